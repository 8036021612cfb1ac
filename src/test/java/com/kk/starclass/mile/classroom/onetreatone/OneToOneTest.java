package com.kk.starclass.mile.classroom.onetreatone;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.kk.starclass.AppTestSupport;
import com.kk.starclass.R;
import com.kk.starclass.TestMyApplication;
import com.kk.starclass.mile.classroom.record.ScreenRecorder;
import com.kk.starclass.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalTime;

import static com.kk.starclass.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneToOneTest {

    @Test
    public void oneToOneClassIsEnteredWithTheStudentsNameAndLeft() throws Exception {
        AppTestSupport.logIn("12400000025");
        AppTestSupport.completeProfile("Leo", 1, "2016");
        TestMyApplication.server().setClassTime(LocalTime.now().plusMinutes(5));
        AppTestSupport.order(102, 3);
        AppTestSupport.grantClassPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View ready = AppTestSupport.classTabPage(main, 0);
        View row = AppTestSupport.row(ready.findViewById(R.id.recyclerview), 0);
        row.findViewById(R.id.text_enter).performClick();

        Intent enter = AppTestSupport.nextStarted(main, GeneralAttendClassActivity.class);
        assertEquals("Leo", enter.getStringExtra("studentName"));
        assertEquals(3, enter.getIntExtra("awardStar", 0));
        assertEquals("Tom", enter.getStringExtra("teacherName"));
        int periodId = enter.getIntExtra("periodId", 0);

        GeneralAttendClassActivity room = Robolectric.buildActivity(GeneralAttendClassActivity.class, enter).setup().get();
        String page = shadowOf((WebView) room.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page, page.startsWith("http://127.0.0.1:" + TestMyApplication.server().port() + "/?periodId=" + periodId));
        assertTrue(AppTestSupport.page(page).contains("<title>1v1 课堂</title>"));
        await(() -> TestMyApplication.server().classVisits().contains("enter " + periodId));

        room.findViewById(R.id.img_record).performClick();
        // recording starts by asking Android to capture the screen
        assertEquals(ScreenRecorder.REQUEST_CODE_RECORD, shadowOf(room).getNextStartedActivityForResult().requestCode);

        room.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cstoumDialogLeftBtn).performClick();
        assertTrue(room.isFinishing());
        await(() -> TestMyApplication.server().classVisits().contains("leave " + periodId));
    }

    @Test
    public void oneToOnePlaybackOpensOnceTheRecordIsReady() throws Exception {
        AppTestSupport.logIn("12400000026");
        AppTestSupport.order(102, 3);
        TestMyApplication.server().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(3)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View past = AppTestSupport.classTabPage(main, 1);
        View row = AppTestSupport.row(past.findViewById(R.id.recyclerview), 0);

        // the server has not made the record yet
        TestMyApplication.server().setClock(Clock.systemDefaultZone());
        row.findViewById(R.id.layout_image_content).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("回放生成中，请稍后再试", ((TextView) notice.findViewById(R.id.cstoumDialogMsg)).getText().toString());
        notice.findViewById(R.id.cstoumDialogLeftBtn).performClick();

        TestMyApplication.server().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(3)));
        row.findViewById(R.id.layout_image_content).performClick();
        Intent playback = AppTestSupport.nextStarted(main, PlayBackActivity.class);
        assertEquals(2001, playback.getIntExtra("lessonId", 0));
        PlayBackActivity player = Robolectric.buildActivity(PlayBackActivity.class, playback).setup().get();
        String page = shadowOf((WebView) player.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page.contains("/playback/?lessonId=2001"));
        assertTrue(AppTestSupport.page(page).contains("<title>1v1 回放</title>"));
    }
}
