/*
 * Checks entry to a group class from the ready list. enterButton logs in, completes the profile,
 * sets the class five minutes ahead, orders product 101 with sku 1, grants the class permissions
 * and opens MainActivity, which it keeps in main. A click on enter downloads the lesson, so
 * ClassRoomActivity starts with the cached course path. With the server stopped, the download
 * dialog closes by itself.
 */
package com.kk.starclass.ui.classroom;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.kk.starclass.AppTestSupport;
import com.kk.starclass.R;
import com.kk.starclass.TestMyApplication;
import com.kk.starclass.ui.MainActivity;
import com.kk.starclass.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalTime;

import static com.kk.starclass.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnterClassTest {

    /**
     * Set by enterButton; each test calls that before using main.
     */
    private MainActivity main;

    /**
     * The enter button of a booked group class that begins in five minutes, for a student with a
     * complete profile who has given the class permissions.
     */
    private TextView enterButton(String phone, String name, int gender) throws Exception {
        AppTestSupport.logIn(phone);
        AppTestSupport.completeProfile(name, gender, "2016");
        TestMyApplication.server().setClassTime(LocalTime.now().plusMinutes(5));
        AppTestSupport.order(101, 1);
        AppTestSupport.grantClassPermissions();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View ready = AppTestSupport.classTabPage(main, 0);
        return AppTestSupport.row(ready.findViewById(R.id.recyclerview), 0).findViewById(R.id.text_enter);
    }

    @Test
    public void groupClassIsPreparedAndEnteredFromTenMinutesBefore() throws Exception {
        TextView enter = enterButton("12700000020", "Mia", 0);
        // Five minutes ahead falls inside the ten-minute window, so the button reads 进入教室.
        assertEquals("进入教室", enter.getText().toString());
        enter.performClick();
        // Starts the download service the click relies on, so the course files are fetched before
        // the room is checked.
        AppTestSupport.startDownloadService();

        Intent room = AppTestSupport.nextStarted(main, ClassRoomActivity.class);
        String cache = Util.getWordCacheDir(main);
        assertEquals(1001, room.getIntExtra("lessonId", 0));
        // The xml path is the word cache dir followed by the lesson id, e.g. cache + "1001", and
        // course.xml lies inside that folder.
        assertEquals(cache + "1001", room.getStringExtra("xmlpath"));
        assertTrue(new File(cache + "1001/course.xml").isFile());
        // The page files sit in a folder named 1.0.1 in the same cache.
        assertTrue(new File(cache + "1.0.1/index.html").isFile());
    }

    @Test
    public void theDownloadDialogClosesWhenTheServerCannotBeReached() throws Exception {
        TextView enter = enterButton("12700000021", "Leo", 1);

        // Stopping the server before the click makes the download fail.
        TestMyApplication.server().stop();
        enter.performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download.isShowing());
        // The dialog closes only after the failure, so this waits for it.
        await(() -> !download.isShowing());
    }
}
