/*
 * Exercises LoginActivity against the shared test server: phone and SMS code login, rejection of
 * bad input and error codes, WeChat login that binds a phone, the terms link, and the server
 * switch dialog. SMS codes are read from the server with lastSmsCode, and a successful login is
 * seen through the user id in Setting. The WeChat account is set through UMShareAPI, and the After
 * method clears it so it does not leak into the next test.
 */
package com.kk.starclass.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.kk.starclass.AppTestSupport;
import com.kk.starclass.R;
import com.kk.starclass.TestMyApplication;
import com.kk.starclass.http.ServerConfig;
import com.kk.starclass.server.ClassServer;
import com.kk.starclass.ui.main.H5ViewActivity;
import com.kk.starclass.util.Setting;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static com.kk.starclass.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The server owned by the test application, used to read sent SMS codes and to map phone
     * numbers to student ids.
     */
    private final ClassServer server = TestMyApplication.server();

    @After
    public void noWeChatAccount() {
        // Clears the social account that the WeChat test installs.
        UMShareAPI.setAccount(null);
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String toast() {
        return AppTestSupport.latestToast();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static Intent next(LoginActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void phoneAndSmsCodeLogIn() throws InterruptedException {
        // setup() runs the activity up to resumed.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String phone = "13900000002";
        type(activity, R.id.et_phone_num, phone);
        activity.findViewById(R.id.tv_get_vicode).performClick();
        // The code is sent asynchronously, so the test waits until the server has recorded one for
        // this phone.
        await(() -> server.lastSmsCode(phone) != null);
        type(activity, R.id.et_vicode, server.lastSmsCode(phone));
        // Login is only enabled once the agreement box is ticked.
        activity.findViewById(R.id.checkbox).performClick();
        assertTrue(activity.findViewById(R.id.tv_login).isEnabled());
        activity.findViewById(R.id.tv_login).performClick();
        // The user id in Setting stays 0 until the login response has been stored.
        await(() -> Setting.getInstance().getUserID() != 0);

        assertEquals(server.studentOf(phone), Setting.getInstance().getUserID());
        assertFalse(Setting.getInstance().getToken().isEmpty());
        assertEquals(phone, Setting.getInstance().getUserInfo().getMobile());
        Intent fill = next(activity);
        assertEquals(FillChildrenInfoActivity.class.getName(), fill.getComponent().getClassName());
        // A first login goes to the child info screen with skipping allowed.
        assertTrue(fill.getBooleanExtra("need_skip", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneAndCodeAreCheckedAndServerCodesShown() throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_phone_num, "1390000");
        // Seven digits are not enough to enable the send button.
        assertFalse(activity.findViewById(R.id.tv_get_vicode).isEnabled());
        // performClick runs the listener even on a disabled view, so the phone check still runs
        // and shows its toast.
        activity.findViewById(R.id.tv_get_vicode).performClick();
        assertEquals(text(R.string.please_input_phonenum), toast());

        String phone = "13900000004";
        type(activity, R.id.et_phone_num, phone);
        activity.findViewById(R.id.tv_get_vicode).performClick();
        await(() -> text(R.string.send_success).equals(toast()));
        // Of the two codes, the one typed is never the code the server sent, so it is always
        // wrong.
        type(activity, R.id.et_vicode, "000000".equals(server.lastSmsCode(phone)) ? "111111" : "000000");
        assertFalse("the agreement is not ticked", activity.findViewById(R.id.tv_login).isEnabled());
        activity.findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.tv_login).performClick();
        await(() -> text(R.string.please_input_viacode).equals(toast()));
        // A rejected code stores no user.
        assertEquals(0, Setting.getInstance().getUserID());

        // asked again within the minute: the server's 31003
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.et_phone_num, phone);
        again.findViewById(R.id.tv_get_vicode).performClick();
        await(() -> text(R.string.vicode_resend_60s).equals(toast()));
    }

    @Test
    public void weChatAccountWithoutPhoneIsBoundToOne() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package with this name makes the app treat WeChat as installed, which shows
        // the WeChat login.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Map<String, String> profile = new HashMap<>();
        profile.put("unionid", "wx-union-1");
        profile.put("name", "Lily");
        profile.put("profile_image_url", "img/teacher_11.png");
        // The union id identifies the account across logins; this account has no phone bound yet.
        UMShareAPI.setAccount(profile);

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_wechat_login).getVisibility());
        activity.findViewById(R.id.img_wechat_login).performClick();
        // Without the agreement ticked, WeChat login only shows a toast.
        assertEquals(text(R.string.login_wx_check), toast());
        activity.findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.img_wechat_login).performClick();
        // An account with no phone leads to the bind phone fragment, which must be resumed before
        // its views are used.
        await(() -> activity.bindPhoneFragment.isResumed());

        String phone = "13900000005";
        View bind = activity.bindPhoneFragment.getView();
        ((EditText) bind.findViewById(R.id.et_phone_num)).setText(phone);
        bind.findViewById(R.id.tv_get_vicode).performClick();
        await(() -> server.lastSmsCode(phone) != null);
        ((EditText) bind.findViewById(R.id.et_vicode)).setText(server.lastSmsCode(phone));
        bind.findViewById(R.id.tv_login).performClick();
        await(() -> Setting.getInstance().getUserID() != 0);
        // The bound phone's student is the one logged in.
        assertEquals(server.studentOf(phone), Setting.getInstance().getUserID());
        assertEquals(FillChildrenInfoActivity.class.getName(), next(activity).getComponent().getClassName());

        // the same WeChat account now logs in straight away
        Setting.getInstance().clear();
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        second.findViewById(R.id.checkbox).performClick();
        second.findViewById(R.id.img_wechat_login).performClick();
        // The union id is now bound, so no bind step comes before the user id is set.
        await(() -> Setting.getInstance().getUserID() != 0);
        assertEquals(server.studentOf(phone), Setting.getInstance().getUserID());
    }

    @Test
    public void agreementOpensTheTermsPage() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.login_tip).performClick();
        Intent page = next(activity);
        assertEquals(H5ViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ServerConfig.URL_SERVICE_TERM.value(), page.getStringExtra("web_url"));
        assertEquals(text(R.string.user_rule), page.getStringExtra("web_name"));
        // The terms URL must be served by the test server as the user agreement page.
        assertTrue(AppTestSupport.page(page.getStringExtra("web_url")).contains("<title>用户协议</title>"));
    }

    @Test
    public void serverSwitchStoresTheChosenTypeAndKeepsServerHost() {
        // A token is stored before the screen opens, so the state the switch leaves behind can be
        // checked.
        Setting.getInstance().saveToken("old");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View switchServer = activity.findViewById(R.id.switch_server);
        assertEquals(View.VISIBLE, switchServer.getVisibility());
        switchServer.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup list = (ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        // The dialog's content holds one container whose children are the server type rows, each a
        // TextView.
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The debug row is found by its label, so the order of the rows does not matter.
            if ("debug".equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        assertEquals(ServerConfig.SERVERTYPE_DEBUG, ServerConfig.getServerType());
        assertEquals(ServerConfig.SERVERTYPE_DEBUG, Setting.getInstance().getString(ServerConfig.SERVERTYPE_KEY));
        assertEquals("", Setting.getInstance().getString("to"));
        // Even after the switch, the stored host still points at the local test server on its
        // port.
        assertEquals("http://127.0.0.1:" + server.port(), Setting.getInstance().getString(Setting.KEY_SERVER_HOST));
        assertFalse(dialog.isShowing());
    }
}
