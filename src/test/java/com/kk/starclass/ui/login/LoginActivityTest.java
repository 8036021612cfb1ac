package com.kk.starclass.ui.login;

import android.os.Looper;
import android.widget.EditText;

import com.kk.starclass.R;
import com.kk.starclass.TestMyApplication;
import com.kk.starclass.util.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void phoneAndSmsCodeLogIn() throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String phone = "13900000002";
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText(phone);
        activity.findViewById(R.id.tv_get_vicode).performClick();
        await(() -> TestMyApplication.server().lastSmsCode(phone) != null);

        ((EditText) activity.findViewById(R.id.et_vicode)).setText(TestMyApplication.server().lastSmsCode(phone));
        activity.findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.tv_login).performClick();
        await(() -> Setting.getInstance().getUserID() != 0);

        assertEquals(TestMyApplication.server().studentOf(phone), Setting.getInstance().getUserID());
        assertNotNull(Setting.getInstance().getToken());
        assertEquals(phone, Setting.getInstance().getUserInfo().getMobile());
    }
}
