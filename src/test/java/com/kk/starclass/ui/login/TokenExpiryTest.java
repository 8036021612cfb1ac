package com.kk.starclass.ui.login;

import android.content.Intent;
import android.os.Looper;

import com.kk.starclass.AppTestSupport;
import com.kk.starclass.R;
import com.kk.starclass.TestMyApplication;
import com.kk.starclass.ui.MainActivity;
import com.kk.starclass.util.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Clock;
import java.time.Duration;

import static com.kk.starclass.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TokenExpiryTest {

    /**
     * The main screen asks the server with the stored token; the refused token ends the login and
     * brings the login page back.
     */
    @Test
    public void expiredTokenReturnsToOneLogin() throws Exception {
        AppTestSupport.logIn("13400000009");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.layout_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestMyApplication.server().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(31)));
        // on its next resume the main screen and the "my" tab both ask the server with the stored token
        controller.pause().resume();
        await(() -> Setting.getInstance().getUserID() == 0);
        assertEquals("", Setting.getInstance().getToken());
        // both answers have come
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        Intent logout = null;
        int logouts = 0;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getBooleanExtra("logout", false)) {
                logout = next;
                logouts++;
            }
        }
        assertEquals(1, logouts);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logout).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
