/*
 * Drives account deletion end to end against the test server. A logged-in student opens the my tab
 * and taps the deletion entry, and the resulting intent builds the deletion page. The page's
 * confirm step is then replayed in two parts: the server's DELETE endpoint is called with the
 * token read from the loaded URL, and the page's JavaScript bridge is handed the command the page
 * would send. The test checks the server, the stored login and the result dialog, and that the
 * activity finishes only after the dialog's left button. Logging in again with the same phone must
 * give a different student ID.
 */
package com.kk.starclass.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.kk.starclass.AppTestSupport;
import com.kk.starclass.R;
import com.kk.starclass.TestMyApplication;
import com.kk.starclass.ui.MainActivity;
import com.kk.starclass.util.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountDestoryH5ViewActivityTest {

    /**
     * Sends a command to the page's AndroidJS bridge as a JSON object with a single cmd field, the
     * form the page itself would post. It then idles the main looper, so whatever the bridge posts
     * to the UI thread has run before the caller asserts.
     */
    private static void command(AccountDestoryH5ViewActivity activity, String cmd) {
        WebView page = activity.findViewById(R.id.wvView);
        ((AccountDestoryH5ViewActivity.JsObject) shadowOf(page).getJavascriptInterface("AndroidJS")).receiveCmdMsgInfo("{\"cmd\":\"" + cmd + "\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmedDeletionRemovesTheStudentAndEndsTheLogin() throws Exception {
        String phone = "12800000019";
        AppTestSupport.logIn(phone);
        long student = Setting.getInstance().getUserID();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_my).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_account_destory).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        AccountDestoryH5ViewActivity activity = Robolectric.buildActivity(AccountDestoryH5ViewActivity.class, intent).setup().get();
        String url = shadowOf((WebView) activity.findViewById(R.id.wvView)).getLastLoadedUrl();
        assertTrue(AppTestSupport.page(url).contains("<title>注销账号</title>"));

        // the page's confirm, played as the WebView would run it: the server deletes the student
        // of the token the page was given, then the page tells the app
        AppTestSupport.call("DELETE", "/mp-business/public/student", Uri.parse(url).getQueryParameter("token"), null);
        command(activity, "30020001");
        assertEquals(0, TestMyApplication.server().studentOf(phone));
        assertEquals("", Setting.getInstance().getToken());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("注销成功", ((TextView) done.findViewById(R.id.tvMessage)).getText().toString());
        assertFalse(activity.isFinishing());
        done.findViewById(R.id.tvLeft).performClick();
        assertTrue(activity.isFinishing());

        // the phone signs up anew
        AppTestSupport.logIn(phone);
        assertNotEquals(student, Setting.getInstance().getUserID());
    }
}
