/*
 * Checks the three pages of the class tab in MainActivity against the test server: upcoming
 * classes at index 0, past classes at 1 and course materials at 2, each reached through
 * AppTestSupport.classTabPage. Tests that need a student log in with their own phone number and
 * seed orders and the server clock or class time. They then build the main screen and use await
 * until the page's RecyclerView has rows both in its adapter and laid out. The result of a click
 * is read from the next intent started by the main screen, from the latest toast or from the
 * clipboard.
 */
package com.kk.starclass.ui.main;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kk.starclass.AppTestSupport;
import com.kk.starclass.R;
import com.kk.starclass.TestMyApplication;
import com.kk.starclass.http.ServerConfig;
import com.kk.starclass.ui.MainActivity;
import com.kk.starclass.ui.WorkFilePreviewActivity;
import com.kk.starclass.ui.WorkFileReviewActivity;
import com.kk.starclass.ui.login.FillChildrenInfoActivity;
import com.kk.starclass.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalTime;

import static com.kk.starclass.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassTabTest {

    /**
     * Set by page(), or directly by a test that keeps its controller, so that next() reads intents
     * from the current main screen; it must be set before next() is called.
     */
    private MainActivity main;

    /**
     * Builds and fully sets up a fresh MainActivity, stores it in main, and returns the class tab
     * page at the given index.
     */
    private View page(int index) throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return AppTestSupport.classTabPage(main, index);
    }

    private static RecyclerView rows(View page) {
        return page.findViewById(R.id.recyclerview);
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    /**
     * Takes the oldest started-activity intent not yet read from main, so each call consumes one;
     * it gives null when nothing was started.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void loggedOutClassPagesAskForALogin() throws InterruptedException {
        // Without a login, the upcoming page shows its login placeholder, and its login link opens
        // LoginActivity.
        View ready = page(0);
        assertEquals(View.VISIBLE, ready.findViewById(R.id.layout_empty_login).getVisibility());
        ready.findViewById(R.id.text_login).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void upcomingClassesShowTheBookedPeriods() throws Exception {
        AppTestSupport.logIn("13200000012");
        // With the class two hours from now, the enter button shows the waiting state and refuses
        // entry with the toast checked below.
        TestMyApplication.server().setClassTime(LocalTime.now().plusHours(2));
        AppTestSupport.order(101, 1);
        View ready = page(0);
        // Waits until the adapter holds at least three items and at least one row is laid out,
        // because getChildAt(0) below needs a bound view.
        await(() -> rows(ready).getAdapter().getItemCount() >= 3 && rows(ready).getChildCount() > 0);

        View first = rows(ready).getChildAt(0);
        assertEquals("Colors", text(first, R.id.text_title).getText().toString());
        assertTrue(text(first, R.id.text_time).getText().toString().endsWith("开课"));
        assertEquals("待上课", text(first, R.id.text_enter).getText().toString());
        text(first, R.id.text_enter).performClick();
        assertEquals("开课前10分钟可进入教室", AppTestSupport.latestToast());

        // the lesson has a preview to do and documents to look at
        text(first, R.id.tv_preview_finish).performClick();
        Intent preview = next();
        assertEquals(H5ViewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview page gets the login token as a query parameter on the preview URL.
        assertTrue(preview.getStringExtra("web_url").startsWith(ServerConfig.URL_PRE_VIEW.value() + "?token="));
        text(first, R.id.tv_preview_files).performClick();
        Intent documents = next();
        assertEquals(WorkFilePreviewActivity.class.getName(), documents.getComponent().getClassName());
        assertEquals("[img/lesson_1001.png]", documents.getStringArrayListExtra("imgs").toString());

        // the profile is not complete yet: the banner opens the child info without a skip
        assertEquals(View.VISIBLE, ready.findViewById(R.id.layout_to_modify).getVisibility());
        ready.findViewById(R.id.layout_to_modify).performClick();
        Intent fill = next();
        assertEquals(FillChildrenInfoActivity.class.getName(), fill.getComponent().getClassName());
        // The default of true makes the assertion fail when the extra is absent, so the intent
        // must carry need_skip set to false.
        assertFalse(fill.getBooleanExtra("need_skip", true));
    }

    @Test
    public void finishedPreviewShowsOnTheUpcomingList() throws Exception {
        AppTestSupport.logIn("13200000015");
        TestMyApplication.server().setClassTime(LocalTime.now().plusHours(2));
        AppTestSupport.order(101, 1);
        // This test keeps the controller so that it can pause and resume the main screen later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        View ready = AppTestSupport.classTabPage(main, 0);
        TextView previewState = AppTestSupport.row(rows(ready), 0).findViewById(R.id.tv_preview_finish);
        assertEquals("去完成", previewState.getText().toString());
        previewState.performClick();
        H5ViewActivity preview = Robolectric.buildActivity(H5ViewActivity.class, next()).setup().get();
        WebView page = preview.findViewById(R.id.wvView);
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertTrue(AppTestSupport.page(url.toString()).contains("<title>课前预习</title>"));

        // the page's done button, played as the WebView would run it: the server records the
        // preview of the period the page was given, then the page closes
        AppTestSupport.call("POST", "/mp-business/public/period/preview?periodId=" + url.getQueryParameter("periodId"), url.getQueryParameter("token"), null);
        ((H5ViewActivity.JsObject) shadowOf(page).getJavascriptInterface("AndroidJS")).receiveCmdMsgInfo("{\"cmd\":\"30030001\"}");
        // The WebView runs no JavaScript under Robolectric, so the page's done step is replayed
        // above from the periodId and token in the loaded URL. Idling lets the bridge's posted
        // work run, so the preview activity has begun finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.isFinishing());
        // Pausing and resuming the main screen makes the upcoming page fetch again; the await then
        // polls the first row until its preview state reads as done.
        controller.pause().resume();
        await(() -> "已完成".equals(((TextView) rows(ready).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_preview_finish)).getText().toString()));
    }

    @Test
    public void pastClassesShowGroupAndOneToOnePeriods() throws Exception {
        AppTestSupport.logIn("13200000013");
        AppTestSupport.order(101, 1);
        AppTestSupport.order(102, 3);
        // With the server clock 20 days ahead, the page is expected to list four past periods from
        // the two orders.
        TestMyApplication.server().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(20)));
        View past = page(1);
        await(() -> rows(past).getAdapter().getItemCount() == 4 && rows(past).getChildCount() > 0);
        String oneToOneState = null;
        int groupRows = 0;
        // RecyclerView binds only the rows near the viewport, so each position is scrolled to and
        // awaited before its view holder is read.
        for (int i = 0; i < 4; i++) {
            int position = i;
            rows(past).scrollToPosition(position);
            await(() -> rows(past).findViewHolderForAdapterPosition(position) != null);
            View row = rows(past).findViewHolderForAdapterPosition(position).itemView;
            // A row with tv_state is taken as the one-to-one layout and the rest as group rows.
            // The check groupRows++ == 0 is true only for the first group row, while it still
            // counts every group row, so that row alone has its files button clicked.
            if (row.findViewById(R.id.tv_state) != null) {
                oneToOneState = text(row, R.id.tv_state).getText().toString();
            } else if (groupRows++ == 0) {
                text(row, R.id.tv_preview_files).performClick();
                Intent homework = next();
                assertEquals(WorkFileReviewActivity.class.getName(), homework.getComponent().getClassName());
            }
        }
        // Of the four rows, three are group rows, so exactly one one-to-one row set oneToOneState.
        assertEquals(3, groupRows);
        assertEquals("正常完成", oneToOneState);
    }

    @Test
    public void courseMaterialsAreGroupedAndCopied() throws Exception {
        AppTestSupport.logIn("13200000014");
        View materials = page(2);
        await(() -> rows(materials).getAdapter().getItemCount() == 2 && rows(materials).getChildCount() == 2);
        View group = rows(materials).getChildAt(0);
        assertEquals("绘本", text(group, R.id.work_title).getText().toString());
        RecyclerView items = group.findViewById(R.id.work_recycler);
        await(() -> items.getChildCount() == 2);
        // Copying the first item puts its link on the clipboard; fetching that link from the test
        // server must return a PDF.
        text(items.getChildAt(0), R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link.endsWith("/material/colors.pdf"));
        assertTrue(AppTestSupport.page(link).startsWith("%PDF"));
        assertEquals("链接已复制", AppTestSupport.latestToast());
    }
}
