/*
 * Covers BridgeActivity, the launch screen. On first launch it shows a privacy dialog, and
 * agreeing stores is_agree and, after a delay, starts MainActivity and finishes. Refusing and then
 * confirming closes it without storing consent or starting anything. For a logged-in student, the
 * token is replaced when the stored token time is a day old and kept when it is current.
 * splashToMain steps the looper until the activity finishes.
 */
package com.kk.starclass.ui.bridge;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.kk.framework.util.StorageUtil;
import com.kk.starclass.AppTestSupport;
import com.kk.starclass.R;
import com.kk.starclass.ui.MainActivity;
import com.kk.starclass.util.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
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
        // MainActivity opens after a launch delay; five seconds of looper time cover it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void refusingAndConfirmingClosesWithoutConsent() {
        ActivityController<BridgeActivity> controller = Robolectric.buildActivity(BridgeActivity.class).setup();
        // Refusing brings a second dialog, whose left button confirms closing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_agree).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.tvLeft).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(controller.get().isFinishing());
        assertFalse(StorageUtil.getInstance().readBoolean("is_agree"));
        // Null means no activity was started.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    private static String logIn(long tokenTime) throws IOException {
        String token = AppTestSupport.logIn("13700000003");
        // Overwrites the time the token was saved, which decides whether the launch refreshes it.
        Setting.getInstance().saveTokenTime(tokenTime);
        return token;
    }

    private static BridgeActivity splashToMain() throws InterruptedException {
        BridgeActivity activity = Robolectric.buildActivity(BridgeActivity.class).setup().get();
        // Up to 200 rounds of 100 ms of looper time, 20 seconds in all, each with 10 ms of real
        // sleep so that work on other threads can post its results.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Fails if the loop ran out before MainActivity was started.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return activity;
    }

    @Test
    public void tokenIsRefreshedOnTheFirstStartOfADay() throws Exception {
        // A token time one day back is not from today, so the launch must refresh the token.
        String token = logIn(System.currentTimeMillis() - Duration.ofDays(1).toMillis());
        splashToMain();
        assertNotEquals(token, Setting.getInstance().getToken());
        // The new token time lies within the last minute, so it was saved during this launch.
        assertTrue(Setting.getInstance().getTokenTime() > System.currentTimeMillis() - Duration.ofMinutes(1).toMillis());
    }

    @Test
    public void tokenIsNotRefreshedTwiceADay() throws Exception {
        // A token time of now must leave the same token in place.
        String token = logIn(System.currentTimeMillis());
        splashToMain();
        assertEquals(token, Setting.getInstance().getToken());
    }
}
