/*
 * Opens the product detail screen against the test server for the seeded product 101 and checks
 * what it shows and what its buttons do. The open helper waits until the title has loaded, and
 * text reads a TextView by id. The tests cover the header and tabs, the paid plan popup whose
 * hotline dials, booking the free trial once for a logged-in user on a phone-sized screen, and an
 * unknown product along with recreating the screen.
 */
package com.kk.starclass.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kk.starclass.AppTestSupport;
import com.kk.starclass.R;
import com.kk.starclass.ui.login.LoginActivity;
import com.kk.starclass.util.Setting;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.kk.starclass.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassDetailActivityTest {

    /**
     * The product loads asynchronously, so the helper only returns once the title has text; a
     * product that never loads leaves it waiting.
     */
    private static ClassDetailActivity open(int productId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class).putExtra("productId", productId);
        ClassDetailActivity activity = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();
        await(() -> ((TextView) activity.findViewById(R.id.class_title)).getText().length() > 0);
        return activity;
    }

    private static String text(ClassDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void productDetailShowsItsInfoTabsAndSkus() throws InterruptedException {
        ClassDetailActivity activity = open(101);
        assertEquals("小班英语启蒙", text(activity, R.id.class_title));
        assertEquals("1.3万人在学", text(activity, R.id.learn_num));
        assertEquals("¥199", text(activity, R.id.class_ori_price));
        // The tab strip's navigator exposes each tab's title view by index, so the first and third
        // tab titles are read from it.
        CommonNavigator tabs = (CommonNavigator) ((MagicIndicator) activity.findViewById(R.id.magicIndicator)).getNavigator();
        assertEquals("课程介绍", ((TextView) tabs.getPagerTitleView(0)).getText().toString());
        assertEquals("学员评价", ((TextView) tabs.getPagerTitleView(2)).getText().toString());
        assertEquals("免费体验（3节课）", text(activity, R.id.class_buy_free));

        // logged out, the free trial asks for a login first
        activity.findViewById(R.id.class_buy_free).performClick();
        // No login came before this, so the free trial sends the user to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidPlansShowTheHotlineThatDials() throws InterruptedException {
        ClassDetailActivity activity = open(101);
        activity.findViewById(R.id.class_buy).performClick();
        // The plan chooser is a PopupWindow rather than a dialog, so it is taken from the
        // application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView title = popup.getContentView().findViewById(R.id.choose_buy_title);
        Spanned spanned = (Spanned) title.getText();
        // Only the hotline part of the title is clickable, so the first span's start and end cover
        // just the number.
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals("400-000-0000", spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());
        // Calling the span's onClick directly stands in for a tap on the number and should start a
        // dial intent for it.
        spans[0].onClick(title);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void freeTrialIsBookedOnAChosenDayOnce() throws Exception {
        AppTestSupport.logIn("13300000011");
        ClassDetailActivity activity = open(101);
        // the buttons lie on a phone's screen
        int[] at = new int[2];
        activity.findViewById(R.id.class_buy_free).getLocationInWindow(at);
        // The bottom of the free trial button, its window y plus its height, must not go past the
        // decor view, so it sits on the screen without scrolling.
        assertTrue(at[1] + activity.findViewById(R.id.class_buy_free).getHeight() <= activity.getWindow().getDecorView().getHeight());
        activity.findViewById(R.id.class_buy_free).performClick();
        Dialog selector = ShadowDialog.getLatestDialog();
        RecyclerView days = selector.findViewById(R.id.recycle_view);
        // Both the adapter's item count and the laid-out child count must pass seven, because the
        // loop below only looks from the eighth child on.
        await(() -> days.getAdapter().getItemCount() > 7 && days.getChildCount() > 7);
        TextView orderButton = selector.findViewById(R.id.class_order_btn);
        assertFalse(orderButton.isEnabled());
        // Only cells that have a click listener can be picked; the loop stops at the first one
        // that enables the order button.
        for (int i = 7; i < days.getChildCount() && !orderButton.isEnabled(); i++) {
            View cell = days.getChildAt(i).findViewById(R.id.txt);
            if (cell.hasOnClickListeners()) {
                cell.performClick();
            }
        }
        assertTrue("an available day was chosen", orderButton.isEnabled());
        assertEquals(View.VISIBLE, selector.findViewById(R.id.layout_select_time).getVisibility());
        orderButton.performClick();
        // Booking goes through the server, so the success view appears asynchronously.
        await(() -> selector.findViewById(R.id.order_success_view).getVisibility() == View.VISIBLE);

        TextView free = activity.findViewById(R.id.class_buy_free);
        assertEquals("已领取（3节课）", free.getText().toString());
        assertFalse(free.isEnabled());
        // Booking the trial has to create three ready periods for this user on the server.
        assertEquals(3, AppTestSupport.call("GET", "/mp-business/public/period/student/ready/list?current=1&pageSize=10",
                Setting.getInstance().getToken(), null).getAsJsonObject("data").get("total").getAsInt());

        selector.findViewById(R.id.order_go_btn).performClick();
        // Leaving from the success view closes the screen with RESULT_OK, which the home screen
        // reacts to.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // opened again, the server says it is taken
        ClassDetailActivity again = open(101);
        // The button is disabled only after the reloaded product reports the trial as already
        // taken.
        await(() -> !again.findViewById(R.id.class_buy_free).isEnabled());
    }

    @Test
    public void theBuyButtonWaitsForTheProductAndTheProductSurvivesATurn() throws InterruptedException {
        // a product the server does not have
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class).putExtra("productId", 999);
        ClassDetailActivity failed = Robolectric.buildActivity(ClassDetailActivity.class, unknown).setup().get();
        // With the product never loaded, tapping buy must not crash, and the title stays empty.
        failed.findViewById(R.id.class_buy).performClick();
        // Checked right away, with no wait, since this product never loads.
        assertEquals(0, ((TextView) failed.findViewById(R.id.class_title)).getText().length());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class).putExtra("productId", 101);
        ActivityController<ClassDetailActivity> controller = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup();
        await(() -> ((TextView) controller.get().findViewById(R.id.class_title)).getText().length() > 0);
        // recreate rebuilds the activity as a configuration change would; the title must show the
        // product again afterwards.
        controller.recreate();
        await(() -> "小班英语启蒙".equals(text(controller.get(), R.id.class_title)));
    }
}
