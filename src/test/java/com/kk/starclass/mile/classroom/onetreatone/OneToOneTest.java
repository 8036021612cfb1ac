/*
 * Exercises the one-to-one class flow against the test server. It enters a booked class from the
 * ready tab with the student's name, star count and teacher carried in the intent, and checks that
 * the room's WebView page loads and that enter and leave visits are reported. It also checks that
 * the recording dialog saves into the gallery and closes only after confirmation, and that
 * playback opens only once the server clock is past the point where the record exists. Gallery is
 * a ContentProvider registered under MediaStore's authority that keeps the last insert in static
 * fields for the asserts to read.
 */
package com.kk.starclass.mile.classroom.onetreatone;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.kk.starclass.AppTestSupport;
import com.kk.starclass.R;
import com.kk.starclass.TestMyApplication;
import com.kk.starclass.mile.classroom.record.ScreenRecorder;
import com.kk.starclass.ui.MainActivity;
import com.kk.starclass.ui.widget.RecordShareOptionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalTime;

import static com.kk.starclass.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneToOneTest {

    @Test
    public void oneToOneClassIsEnteredWithTheStudentsNameAndLeft() throws Exception {
        AppTestSupport.logIn("12400000025");
        AppTestSupport.completeProfile("Leo", 1, "2016");
        // The class begins five minutes from now, so it lists as ready and can be entered.
        TestMyApplication.server().setClassTime(LocalTime.now().plusMinutes(5));
        AppTestSupport.order(102, 3);
        AppTestSupport.grantClassPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 0 of the class tab is the ready list; its first row is the class ordered above.
        View ready = AppTestSupport.classTabPage(main, 0);
        View row = AppTestSupport.row(ready.findViewById(R.id.recyclerview), 0);
        row.findViewById(R.id.text_enter).performClick();

        // The enter click must start GeneralAttendClassActivity, and its extras carry what the
        // room shows.
        Intent enter = AppTestSupport.nextStarted(main, GeneralAttendClassActivity.class);
        assertEquals("Leo", enter.getStringExtra("studentName"));
        assertEquals(3, enter.getIntExtra("awardStar", 0));
        assertEquals("Tom", enter.getStringExtra("teacherName"));
        // The period id comes from the server's data, so it is read back, not fixed, and then used
        // to match the page URL and the visit records.
        int periodId = enter.getIntExtra("periodId", 0);

        GeneralAttendClassActivity room = Robolectric.buildActivity(GeneralAttendClassActivity.class, enter).setup().get();
        String page = shadowOf((WebView) room.findViewById(R.id.webview)).getLastLoadedUrl();
        // The room loads the test server's page with periodId as the first query parameter; the
        // URL itself is the failure message.
        assertTrue(page, page.startsWith("http://127.0.0.1:" + TestMyApplication.server().port() + "/?periodId=" + periodId));
        assertTrue(AppTestSupport.page(page).contains("<title>1v1 课堂</title>"));
        // The enter visit reaches the server after the room opens, so it is awaited.
        await(() -> TestMyApplication.server().classVisits().contains("enter " + periodId));

        room.findViewById(R.id.img_record).performClick();
        // recording starts by asking Android to capture the screen
        assertEquals(ScreenRecorder.REQUEST_CODE_RECORD, shadowOf(room).getNextStartedActivityForResult().requestCode);

        // Back asks for confirmation; its left button confirms leaving, and then the activity
        // finishes and reports the leave visit.
        room.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cstoumDialogLeftBtn).performClick();
        assertTrue(room.isFinishing());
        await(() -> TestMyApplication.server().classVisits().contains("leave " + periodId));
    }

    @Test
    public void recordingDialogSavesToTheGalleryAndClosesFromCloseAndBack() throws Exception {
        AppTestSupport.logIn("12400000027");
        // The room is built directly with only a period id of 7, without going through the main
        // screen.
        GeneralAttendClassActivity room = Robolectric.buildActivity(GeneralAttendClassActivity.class,
                new Intent().putExtra("periodId", 7)).setup().get();
        // The recording file the dialog is given; the asserts never read its four bytes, only its
        // path.
        File recording = new File(room.getExternalCacheDir(), "video/1.mp4");
        recording.getParentFile().mkdirs();
        Files.write(recording.toPath(), new byte[]{0, 0, 0, 24});

        // Registers Gallery under MediaStore.AUTHORITY so the save reaches it and its static
        // fields record the insert.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        // as the room shows it when the recording stops
        RecordShareOptionDialog dialog = new RecordShareOptionDialog(room, recording.getPath(), 7);
        dialog.show();
        dialog.findViewById(R.id.save).performClick();
        // Save must insert into the external video collection, with DATA set to the file's
        // absolute path.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Gallery.uri);
        assertEquals(recording.getAbsolutePath(), Gallery.values.getAsString(MediaStore.Video.Media.DATA));
        dialog.findViewById(R.id.share).performClick();
        // no WeChat on this device
        assertEquals("分享失败", AppTestSupport.latestToast());

        // Close asks first; after confirmClose accepts, the dialog must be gone.
        dialog.findViewById(R.id.record_close).performClick();
        confirmClose();
        assertFalse(dialog.isShowing());

        // A fresh dialog shows that back goes through the same confirmation as close.
        dialog = new RecordShareOptionDialog(room, recording.getPath(), 7);
        dialog.show();
        dialog.onBackPressed();
        confirmClose();
        assertFalse(dialog.isShowing());
    }

    /**
     * The media store of a device that lets an app of this target register its own files, as
     * Robolectric's refuses to.
     */
    public static class Gallery extends ContentProvider {
        /**
         * The last URI passed to insert; it is static so the test can read it without a handle on
         * the provider instance.
         */
        static Uri uri;
        /**
         * The ContentValues passed to the last insert, kept as given.
         */
        static ContentValues values;

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so Robolectric's create succeeds.
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Gallery.uri = uri;
            Gallery.values = values;
            // Every insert gets back the collection URI with id 1 appended, so the caller always
            // receives a row URI.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Query, type, delete and update answer null or zero on every call.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The confirmation shown by both close and back: its message text is checked, then its left
     * button is clicked, and the asserts after each call expect the dialog to be closed.
     */
    private static void confirmClose() {
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定关闭录屏预览吗？", ((TextView) ask.findViewById(R.id.tvMessage)).getText().toString());
        ask.findViewById(R.id.tvLeft).performClick();
    }

    @Test
    public void oneToOnePlaybackOpensOnceTheRecordIsReady() throws Exception {
        AppTestSupport.logIn("12400000026");
        AppTestSupport.order(102, 3);
        // The server clock runs three days ahead while the list loads, so the ordered class shows
        // on page 1, the past list.
        TestMyApplication.server().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(3)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View past = AppTestSupport.classTabPage(main, 1);
        View row = AppTestSupport.row(past.findViewById(R.id.recyclerview), 0);

        // the server has not made the record yet
        TestMyApplication.server().setClock(Clock.systemDefaultZone());
        // With the clock back at now, a tap on the row brings up the not-ready notice instead of
        // playback.
        row.findViewById(R.id.layout_image_content).performClick();
        // The notice appears after the server answers, so this waits until the latest dialog
        // exists and is showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("回放生成中，请稍后再试", ((TextView) notice.findViewById(R.id.cstoumDialogMsg)).getText().toString());
        notice.findViewById(R.id.cstoumDialogLeftBtn).performClick();

        // With the clock three days ahead again, the same row now starts PlayBackActivity for
        // lesson 2001.
        TestMyApplication.server().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(3)));
        row.findViewById(R.id.layout_image_content).performClick();
        Intent playback = AppTestSupport.nextStarted(main, PlayBackActivity.class);
        assertEquals(2001, playback.getIntExtra("lessonId", 0));
        PlayBackActivity player = Robolectric.buildActivity(PlayBackActivity.class, playback).setup().get();
        String page = shadowOf((WebView) player.findViewById(R.id.webview)).getLastLoadedUrl();
        // The player loads the server's playback page for that lesson.
        assertTrue(page.contains("/playback/?lessonId=2001"));
        assertTrue(AppTestSupport.page(page).contains("<title>1v1 回放</title>"));
    }
}
