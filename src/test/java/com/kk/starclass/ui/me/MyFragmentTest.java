/*
 * Tests the my tab of MainActivity. Logged out, it shows a login area that opens LoginActivity.
 * Logged in, it shows the student's name and booked courses, opens UserInfoModify, and logs out
 * both locally and on the server. myTab() builds the main screen, clicks the my tab and idles the
 * looper, so the fragment is shown before any view is looked up.
 */
package com.kk.starclass.ui.me;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.starclass.AppTestSupport;
import com.kk.starclass.R;
import com.kk.starclass.ui.MainActivity;
import com.kk.starclass.ui.login.LoginActivity;
import com.kk.starclass.util.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.kk.starclass.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private static MainActivity myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_my).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void loggedOutMyTabAsksForALogin() {
        MainActivity main = myTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_login).getVisibility());
        main.findViewById(R.id.text_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myTabShowsTheStudentAndCoursesAndLogsOut() throws Exception {
        // The token is kept so the test can show, after logout, that the server no longer accepts
        // it.
        String token = AppTestSupport.logIn("13000000016");
        AppTestSupport.completeProfile("Lucy", 0, "2017");
        AppTestSupport.order(101, 1);
        MainActivity main = myTab();
        assertEquals("Lucy", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        ListView courses = main.findViewById(R.id.list_class);
        // the header and the course booked, refreshed from the server
        await(() -> courses.getAdapter().getCount() == 2);

        main.findViewById(R.id.tv_modify).performClick();
        assertEquals(UserInfoModify.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.tv_logout).performClick();
        // Logout completes asynchronously, so the test waits for the stored user ID to drop to 0
        // before it checks the token and the login area.
        await(() -> Setting.getInstance().getUserID() == 0);
        assertEquals("", Setting.getInstance().getToken());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_login).getVisibility());
        // the server ended the login too
        assertEquals("10012", AppTestSupport.call("GET", "/mp-business/public/material/list", token, null)
                .getAsJsonObject("error").get("code").getAsString());
        // Logout ends by starting MainActivity again.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
