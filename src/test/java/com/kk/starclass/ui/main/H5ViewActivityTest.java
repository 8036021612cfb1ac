/*
 * Exercises H5ViewActivity directly on a page served by the test server. open() builds the
 * activity from an intent carrying web_url and web_name, and command() plays a message from the
 * page into its AndroidJS bridge. The tests cover the title bar, the finishing command with
 * RESULT_OK and the command that clears the stored login. They also cover a load error reported
 * through the WebViewClient, and a file chosen through the WebChromeClient being handed back to
 * the page's callback.
 */
package com.kk.starclass.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.kk.starclass.AppTestSupport;
import com.kk.starclass.R;
import com.kk.starclass.TestMyApplication;
import com.kk.starclass.util.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5ViewActivityTest {

    private static H5ViewActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5ViewActivity.class)
                .putExtra("web_url", "http://127.0.0.1:" + TestMyApplication.server().port() + "/web/activity.html")
                .putExtra("web_name", title);
        return Robolectric.buildActivity(H5ViewActivity.class, intent).setup().get();
    }

    /**
     * Bridge messages are JSON with a cmd field; the looper is idled so that the activity's
     * reaction has run before the caller asserts.
     */
    private static void command(H5ViewActivity activity, String cmd) {
        WebView page = activity.findViewById(R.id.wvView);
        ((H5ViewActivity.JsObject) shadowOf(page).getJavascriptInterface("AndroidJS")).receiveCmdMsgInfo("{\"cmd\":\"" + cmd + "\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void pageShowsItsTitleAndCloseCommandFinishes() {
        H5ViewActivity activity = open("暑期活动");
        WebView page = activity.findViewById(R.id.wvView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/web/activity.html"));
        assertEquals("暑期活动", ((android.widget.TextView) activity.findViewById(R.id.centerTxt)).getText().toString());
        command(activity, "30030001");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void loginClearingCommandEndsTheLogin() throws Exception {
        AppTestSupport.logIn("13100000015");
        H5ViewActivity activity = open("注销");
        command(activity, "30020001");
        assertEquals("", Setting.getInstance().getToken());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadErrorIsToldAndHidesThePage() {
        H5ViewActivity activity = open("");
        WebView page = activity.findViewById(R.id.wvView);
        // Feeds the WebViewClient an error as the WebView would report it; the activity must then
        // toast and hide the page.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR", "http://127.0.0.1/none");
        assertEquals("网络连接错误", AppTestSupport.latestToast());
        assertEquals(android.view.View.GONE, page.getVisibility());
    }

    @Test
    public void theFilePickedForThePageReachesIt() {
        H5ViewActivity activity = open("上传");
        WebView page = activity.findViewById(R.id.wvView);
        List<Uri[]> received = new ArrayList<>();
        // A hand-made FileChooserParams for a single image, shaped as the WebView would pass it.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        // The client must claim the request by returning true and start an activity for result;
        // that result is then played back with one picked URI.
        assertTrue(shadowOf(page).getWebChromeClient().onShowFileChooser(page, received::add, params));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // The page's callback must be called exactly once, with an array that holds just the
        // picked URI.
        assertEquals(1, received.size());
        assertArrayEquals(new Uri[]{picked}, received.get(0));
    }
}
