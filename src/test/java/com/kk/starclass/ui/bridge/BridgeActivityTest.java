package com.kk.starclass.ui.bridge;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kk.framework.util.StorageUtil;
import com.kk.starclass.R;
import com.kk.starclass.TestMyApplication;
import com.kk.starclass.ui.MainActivity;
import com.kk.starclass.util.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BridgeActivityTest {

    @Test
    public void firstLaunchAgreeStoresConsentAndOpensMain() {
        ActivityController<BridgeActivity> controller = Robolectric.buildActivity(BridgeActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        privacy.findViewById(R.id.tv_agree).performClick();
        assertTrue(StorageUtil.getInstance().readBoolean("is_agree"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void refusingAndConfirmingClosesWithoutConsent() {
        ActivityController<BridgeActivity> controller = Robolectric.buildActivity(BridgeActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_agree).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.tvLeft).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(controller.get().isFinishing());
        assertFalse(StorageUtil.getInstance().readBoolean("is_agree"));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /**
     * A student logged in on the server, stored as the app stores a login, with consent given.
     */
    private static String logIn(long tokenTime) throws IOException {
        String phone = "13700000003";
        String host = "http://127.0.0.1:" + TestMyApplication.server().port() + "/mp-business/public/acl/student/";
        new URL(host + "sms?smsType=1&mobile=" + phone).openStream().close();
        HttpURLConnection login = (HttpURLConnection) new URL(host + "mobile/login").openConnection();
        login.setRequestMethod("POST");
        login.setDoOutput(true);
        try (OutputStream out = login.getOutputStream()) {
            out.write(("{\"mobile\":\"" + phone + "\",\"verifyCode\":\"" + TestMyApplication.server().lastSmsCode(phone) + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject data = JsonParser.parseReader(new InputStreamReader(login.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        StorageUtil.getInstance().commitBoolean("is_agree", true);
        Setting.getInstance().saveUserID(data.getAsJsonObject("user").get("id").getAsLong());
        Setting.getInstance().saveToken(data.get("token").getAsString());
        Setting.getInstance().saveTokenTime(tokenTime);
        return data.get("token").getAsString();
    }

    private static BridgeActivity splashToMain() throws InterruptedException {
        BridgeActivity activity = Robolectric.buildActivity(BridgeActivity.class).setup().get();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return activity;
    }

    @Test
    public void tokenIsRefreshedOnTheFirstStartOfADay() throws Exception {
        String token = logIn(System.currentTimeMillis() - Duration.ofDays(1).toMillis());
        splashToMain();
        assertNotEquals(token, Setting.getInstance().getToken());
        assertTrue(Setting.getInstance().getTokenTime() > System.currentTimeMillis() - Duration.ofMinutes(1).toMillis());
    }

    @Test
    public void tokenIsNotRefreshedTwiceADay() throws Exception {
        String token = logIn(System.currentTimeMillis());
        splashToMain();
        assertEquals(token, Setting.getInstance().getToken());
    }
}
