/*
 * Feeds GeTui push data into the app and checks the outcome. After login, the main screen sends
 * the stored push client id to the server under the student's id. A message with action 1 becomes
 * a notification whose tap intent opens MainActivity on the class tab. Action 2 clears the token
 * and user id and starts MainActivity with a logout flag. deliver encodes the JSON as UTF-8 and
 * calls the intent service's receive method directly.
 */
package com.kk.starclass.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;
import com.kk.framework.util.StorageUtil;
import com.kk.starclass.AppTestSupport;
import com.kk.starclass.TestMyApplication;
import com.kk.starclass.ui.MainActivity;
import com.kk.starclass.util.NotificationUtil;
import com.kk.starclass.util.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static com.kk.starclass.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static void deliver(String json) {
        new GeTuiIntentService().onReceiveMessageData(RuntimeEnvironment.getApplication(),
                new GTTransmitMessage(json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void clientIdReachesTheServerForTheLoggedInStudent() throws Exception {
        AppTestSupport.logIn("13500000007");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The client id is read from local storage after MainActivity is set up, and it must exist
        // before the server can be checked for it.
        String clientId = StorageUtil.getInstance().readString(StorageUtil.KEY_CLIENT_ID);
        assertNotNull(clientId);
        // The stored user id is a long; it is cast to the int that the server lookup takes.
        int student = (int) Setting.getInstance().getUserID();
        // The upload reaches the server after setup returns, so it is awaited.
        await(() -> clientId.equals(TestMyApplication.server().pushClientId(student)));
    }

    @Test
    public void messageBecomesANotificationThatOpensTheClassTab() {
        deliver("{\"action\":1,\"title\":\"上课提醒\",\"content\":\"今晚19:00上课\"}");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("上课提醒", shadowOf(notification).getContentTitle().toString());
        assertEquals("今晚19:00上课", shadowOf(notification).getContentText().toString());
        // getSavedIntent gives the intent wrapped in the PendingIntent, which is read for its
        // target class and extras.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(NotificationUtil.TYPE_CLASS_FRAGMENT, tap.getStringExtra(NotificationUtil.NOTIFY_TYPE));
    }

    @Test
    public void actionTwoEndsTheLogin() throws Exception {
        AppTestSupport.logIn("13500000008");
        // The title is empty here; the test checks the logout, not a notification.
        deliver("{\"action\":2,\"title\":\"\",\"content\":\"账号在其他设备登录\"}");
        // After logout the token is the empty string and the user id is 0.
        assertEquals("", Setting.getInstance().getToken());
        assertEquals(0, Setting.getInstance().getUserID());
        // This start comes from the application context, so it is read from the application's
        // shadow rather than an activity's.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("logout", false));
    }
}
