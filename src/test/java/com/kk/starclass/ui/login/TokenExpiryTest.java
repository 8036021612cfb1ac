package com.kk.starclass.ui.login;

import android.content.Intent;

import com.kk.starclass.AppTestSupport;
import com.kk.starclass.TestMyApplication;
import com.kk.starclass.ui.MainActivity;
import com.kk.starclass.util.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Clock;
import java.time.Duration;

import static com.kk.starclass.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TokenExpiryTest {

    /**
     * The main screen asks the server with the stored token; the refused token ends the login and
     * brings the login page back.
     */
    @Test
    public void expiredTokenReturnsToLogin() throws Exception {
        AppTestSupport.logIn("13400000009");
        TestMyApplication.server().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(31)));
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> Setting.getInstance().getUserID() == 0);
        assertEquals("", Setting.getInstance().getToken());
        Intent logout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (logout != null && !logout.getBooleanExtra("logout", false)) {
            logout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(logout != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logout).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
