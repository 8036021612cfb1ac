package com.kk.starclass.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.kk.starclass.AppTestSupport;
import com.kk.starclass.R;
import com.kk.starclass.http.ServerConfig;
import com.kk.starclass.util.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountDestoryH5ViewActivityTest {

    private static void command(AccountDestoryH5ViewActivity activity, String cmd) {
        WebView page = activity.findViewById(R.id.wvView);
        ((AccountDestoryH5ViewActivity.JsObject) shadowOf(page).getJavascriptInterface("AndroidJS")).receiveCmdMsgInfo("{\"cmd\":\"" + cmd + "\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void deletedAccountEndsTheLoginAndSaysSo() throws Exception {
        AppTestSupport.logIn("12800000019");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDestoryH5ViewActivity.class)
                .putExtra("web_url", ServerConfig.URL_ACCOUNT_DESTORY.value());
        AccountDestoryH5ViewActivity activity = Robolectric.buildActivity(AccountDestoryH5ViewActivity.class, intent).setup().get();
        command(activity, "30020001");
        assertEquals("", Setting.getInstance().getToken());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("注销成功", ((TextView) done.findViewById(R.id.tvMessage)).getText().toString());
        assertFalse(activity.isFinishing());
        done.findViewById(R.id.tvLeft).performClick();
        assertTrue(activity.isFinishing());
    }
}
