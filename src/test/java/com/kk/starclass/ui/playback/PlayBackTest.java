/*
 * Tests playback of a past group class. With the server clock five days ahead, tapping the image
 * of the first past row leads to PlayBackActivity. The first test checks the whiteboard page URL
 * and that outside addresses are not followed. It also checks that the page's ready command and
 * the pause button exchange state with the page through javascript: URLs. The second test stops
 * the server and expects the download dialog to close on its own.
 */
package com.kk.starclass.ui.playback;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.kk.starclass.AppTestSupport;
import com.kk.starclass.R;
import com.kk.starclass.TestMyApplication;
import com.kk.starclass.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Clock;
import java.time.Duration;

import static com.kk.starclass.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayBackTest {

    @Test
    public void recordedGroupClassPlaysInStepWithTheWhiteboard() throws Exception {
        AppTestSupport.logIn("12300000027");
        AppTestSupport.order(101, 1);
        TestMyApplication.server().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(5)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = AppTestSupport.row(AppTestSupport.classTabPage(main, 1).findViewById(R.id.recyclerview), 0);
        row.findViewById(R.id.layout_image_content).performClick();
        // The download service is started by hand before the test looks for the playback intent
        // among the started activities.
        AppTestSupport.startDownloadService();
        Intent intent = AppTestSupport.nextStarted(main, PlayBackActivity.class);
        assertTrue(intent.getStringExtra("xmlpath").endsWith("1003"));

        PlayBackActivity playBack = Robolectric.buildActivity(PlayBackActivity.class, intent).setup().get();
        WebView board = playBack.findViewById(R.id.webview);
        assertTrue(shadowOf(board).getLastLoadedUrl().contains("index.html?periodId="));
        assertTrue(shadowOf(board).getLastLoadedUrl().contains("&isPlayBack=1&"));
        // the page opens no outside address
        String page = shadowOf(board).getLastLoadedUrl();
        // Returning true tells the WebView that the app handled the address; the last loaded URL
        // staying the same shows that nothing else was loaded.
        assertTrue(shadowOf(board).getWebViewClient().shouldOverrideUrlLoading(board, "http://outside.example/"));
        assertEquals(page, shadowOf(board).getLastLoadedUrl());

        // the page is ready: the teacher's video starts and the page is told where it is
        ((PlayBackFragment.JsObject) shadowOf(board).getJavascriptInterface("AndroidJS")).receiveCmdMsgInfo("{\"cmd\":\"30090001\"}");
        // The activity talks back to the page by loading javascript: URLs, so a last URL carrying
        // paused 0 shows the page was told playback runs. The control button is expected to be
        // enabled by then.
        await(() -> shadowOf(board).getLastLoadedUrl().contains("\"paused\":0") && playBack.findViewById(R.id.img_control).isEnabled());
        assertEquals("30:00", ((android.widget.TextView) playBack.findViewById(R.id.tv_all_play_time)).getText().toString());

        // pausing the video pauses the page
        playBack.findViewById(R.id.img_control).performClick();
        // Pausing sends the page a command with paused set to 1 through window.sendCmdMsgInfo.
        assertEquals("javascript:window.sendCmdMsgInfo('{\"cmd\":\"30090003\",\"payload\":{\"paused\":1}}')", shadowOf(board).getLastLoadedUrl());
    }

    @Test
    public void theDownloadDialogClosesWhenTheServerCannotBeReached() throws Exception {
        AppTestSupport.logIn("12300000028");
        AppTestSupport.order(101, 1);
        TestMyApplication.server().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(5)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = AppTestSupport.row(AppTestSupport.classTabPage(main, 1).findViewById(R.id.recyclerview), 0);
        // Stopping the server before the click makes the download fail; the dialog shows at once
        // and must then close by itself.
        TestMyApplication.server().stop();
        row.findViewById(R.id.layout_image_content).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download.isShowing());
        await(() -> !download.isShowing());
    }
}
