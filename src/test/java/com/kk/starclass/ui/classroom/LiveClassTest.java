/*
 * Drives the classroom screen against the local test server and checks its effects through the
 * video engine's log file and Robolectric shadows. Each test sets the class five minutes ahead so
 * the countdown is still showing, then logs in and orders so a ready period exists. firstReady
 * reads that period from the server, and enter opens the room with it. The tests then cover
 * leaving the room right after entering, joining the small class with the whiteboard and the
 * muting of a classmate, and losing the network.
 */
package com.kk.starclass.ui.classroom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kk.starclass.AppTestSupport;
import com.kk.starclass.R;
import com.kk.starclass.TestMyApplication;
import com.kk.starclass.util.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalTime;
import java.util.concurrent.atomic.AtomicReference;

import static com.kk.starclass.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveClassTest {

    /**
     * Asks the server for page 1, ten per page, of the logged-in student's ready periods and
     * returns the first entry, so an order must come first; with no entries, get(0) throws instead
     * of returning null.
     */
    private static JsonObject firstReady() throws Exception {
        return AppTestSupport.call("GET", "/mp-business/public/period/student/ready/list?current=1&pageSize=10",
                Setting.getInstance().getToken(), null).getAsJsonObject("data").getAsJsonArray("entries").get(0).getAsJsonObject();
    }

    /**
     * The lesson id and xmlpath are fixed values that the whiteboard URL must echo back; setup()
     * runs create, start and resume, so the room is already live when this returns.
     */
    private static ActivityController<ClassRoomActivity> enter(int periodId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassRoomActivity.class)
                .putExtra("periodId", periodId).putExtra("lessonId", 1001).putExtra("xmlpath", "/course/1001");
        return Robolectric.buildActivity(ClassRoomActivity.class, intent).setup();
    }

    /**
     * Reads the whole engine log each time, so a caller sees every line written so far, including
     * those from earlier rooms in the same test.
     */
    private static String agoraLog() {
        File log = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "class/file/log/agorasdk.log");
        try {
            return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Rethrown unchecked so callers, including the lambdas passed to await, need not
            // handle IOException.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The limit of -1 keeps trailing empty pieces, so a match at the very end still counts: "a x b
     * x" split on "x" gives three pieces, which is two matches, while the default limit would drop
     * the last piece and count one. part is read as a regex, which matches literally for the plain
     * words and digits passed here.
     */
    private static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    @Test
    public void leavingRightAfterEnteringLeavesTheChannelAndKeepsTheAppRunning() throws Exception {
        TestMyApplication.server().setClassTime(LocalTime.now().plusMinutes(5));
        AppTestSupport.logIn("12600000023");
        AppTestSupport.order(101, 1);
        // The room is only built once the ordered period comes back from the server.
        ActivityController<ClassRoomActivity> room = enter(firstReady().get("periodId").getAsInt());
        // Waits until the countdown view is attached, so the room has finished entering before it
        // is torn down.
        await(() -> ((ViewGroup) room.get().findViewById(R.id.layout_count_down)).getChildCount() == 1);
        // Runs the full teardown straight away, while the class is still counting down.
        room.pause().stop().destroy();
        // the countdown's animations would go on past their first loop
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String log = agoraLog();
        // The log is the failure message, so a failed run shows the calls the engine got; the
        // engine's destroy call has to be the very last line written.
        assertTrue(log, log.indexOf("leaveChannel") > log.indexOf("joinChannel") && log.endsWith("destroy\n"));
    }

    @Test
    public void classroomJoinsTheSmallClassAndShowsTheWhiteboard() throws Exception {
        TestMyApplication.server().setClassTime(LocalTime.now().plusMinutes(5));
        AppTestSupport.logIn("12600000021");
        // Two students order the same product so that each one sees the other as a classmate.
        AppTestSupport.completeProfile("Ben", 1, "2016");
        AppTestSupport.order(101, 1);
        AppTestSupport.logIn("12600000022");
        AppTestSupport.completeProfile("Zoe", 0, "2016");
        AppTestSupport.order(101, 1);
        // The login above was the second student's, so this period and the user id checked later
        // belong to that student.
        JsonObject period = firstReady();
        int periodId = period.get("periodId").getAsInt();

        ActivityController<ClassRoomActivity> controller = enter(periodId);
        ClassRoomActivity room = controller.get();
        WebView board = room.findViewById(R.id.webview);
        // The whiteboard URL is loaded asynchronously, so the test waits for it before checking
        // its parts.
        await(() -> shadowOf(board).getLastLoadedUrl() != null);
        assertTrue(shadowOf(board).getLastLoadedUrl().contains("index.html?periodId=" + periodId));
        assertTrue(shadowOf(board).getLastLoadedUrl().contains("xmlpath=/course/1001"));
        // the class has not begun: the countdown shows over the room
        assertEquals(1, ((ViewGroup) room.findViewById(R.id.layout_count_down)).getChildCount());

        // the engine joined the small class channel as this student
        String log = agoraLog();
        // The user id comes from Setting, which holds the student logged in last.
        assertTrue(log, log.contains("joinChannel small_") && log.contains(" " + Setting.getInstance().getUserID()));
        // with the student's own picture
        assertTrue(log, log.indexOf("setupLocalVideo") < log.indexOf("startPreview"));
        assertEquals(1, ((ViewGroup) room.findViewById(R.id.layout_local_video)).getChildCount());

        // the classmate's sound and picture can be turned off, once the classmates have come
        await(() -> {
            room.findViewById(R.id.img_streams).performClick();
            // The stream panel fills only once the classmates are known, so it is opened again on
            // every poll until the first name slot has text.
            return ((TextView) room.findViewById(R.id.tv_student_name_1)).getText().length() > 0;
        });
        assertEquals("Ben", ((TextView) room.findViewById(R.id.tv_student_name_1)).getText().toString());
        // With only one classmate, the second slot stays hidden.
        assertEquals(View.GONE, room.findViewById(R.id.layout_student_stream_2).getVisibility());
        // Expected log line for muting the other student's audio, built from that student's server
        // id.
        String ben = "muteRemoteAudioStream " + TestMyApplication.server().studentOf("12600000021") + " true";
        room.findViewById(R.id.img_audio_1).performClick();
        // A single click must write exactly one mute line.
        assertEquals(1, count(agoraLog(), ben));

        // Ben stays unheard in the class entered again
        controller.pause().stop().destroy();
        enter(periodId);
        // Re-entering writes the mute line a second time without any click, which shows the choice
        // outlived the destroyed room.
        await(() -> count(agoraLog(), ben) == 2);
    }

    @Test
    public void lostNetworkAsksOnTheMainThreadUntilTheClassIsLeft() throws Exception {
        TestMyApplication.server().setClassTime(LocalTime.now().plusMinutes(5));
        AppTestSupport.logIn("12600000024");
        AppTestSupport.order(101, 1);
        ActivityController<ClassRoomActivity> room = enter(firstReady().get("periodId").getAsInt());
        await(() -> ((ViewGroup) room.get().findViewById(R.id.layout_count_down)).getChildCount() == 1);
        // the system reports the loss on a thread of its own
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The room has registered a network callback; it is taken from the shadow so the loss can
        // be reported by hand.
        ConnectivityManager.NetworkCallback callback = shadowOf(connectivity).getNetworkCallbacks().iterator().next();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // The null network is only a placeholder; any exception thrown on this non-main thread is
        // caught by the handler and checked below.
        Thread lost = new Thread(() -> callback.onLost(null));
        lost.setUncaughtExceptionHandler((thread, e) -> failure.set(e));
        lost.start();
        lost.join();
        // The callback must not throw when called off the main thread.
        assertNull(failure.get());
        // Runs what the callback posted to the main thread, which is where the dialog appears.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        // closed while the network is still down, the question would come back; leaving ends it
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        room.pause().stop().destroy();
        // Destroying the room must unregister its network callback.
        assertTrue(shadowOf(connectivity).getNetworkCallbacks().isEmpty());
        // Six seconds pass with no new dialog, so the same dialog is still the latest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
