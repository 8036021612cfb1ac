package com.kk.starclass.ui.classroom;

import android.content.Intent;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalTime;

import static com.kk.starclass.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveClassTest {

    private static JsonObject firstReady() throws Exception {
        return AppTestSupport.call("GET", "/mp-business/public/period/student/ready/list?current=1&pageSize=10",
                Setting.getInstance().getToken(), null).getAsJsonObject("data").getAsJsonArray("entries").get(0).getAsJsonObject();
    }

    @Test
    public void classroomJoinsTheSmallClassAndShowsTheWhiteboard() throws Exception {
        TestMyApplication.server().setClassTime(LocalTime.now().plusMinutes(5));
        AppTestSupport.logIn("12600000021");
        AppTestSupport.completeProfile("Ben", 1, "2016");
        AppTestSupport.order(101, 1);
        AppTestSupport.logIn("12600000022");
        AppTestSupport.completeProfile("Zoe", 0, "2016");
        AppTestSupport.order(101, 1);
        JsonObject period = firstReady();
        int periodId = period.get("periodId").getAsInt();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassRoomActivity.class)
                .putExtra("periodId", periodId).putExtra("lessonId", 1001).putExtra("xmlpath", "/course/1001");
        ClassRoomActivity room = Robolectric.buildActivity(ClassRoomActivity.class, intent).setup().get();
        WebView board = room.findViewById(R.id.webview);
        await(() -> shadowOf(board).getLastLoadedUrl() != null);
        assertTrue(shadowOf(board).getLastLoadedUrl().contains("index.html?periodId=" + periodId));
        assertTrue(shadowOf(board).getLastLoadedUrl().contains("xmlpath=/course/1001"));
        // the class has not begun: the countdown shows over the room
        assertEquals(1, ((ViewGroup) room.findViewById(R.id.layout_count_down)).getChildCount());

        // the engine joined the small class channel as this student
        File agoraLog = new File(room.getExternalCacheDir(), "class/file/log/agorasdk.log");
        String log = new String(Files.readAllBytes(agoraLog.toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("joinChannel small_") && log.contains(" " + Setting.getInstance().getUserID()));

        // the classmate's sound and picture can be turned off, once the classmates have come
        await(() -> {
            room.findViewById(R.id.img_streams).performClick();
            return ((TextView) room.findViewById(R.id.tv_student_name_1)).getText().length() > 0;
        });
        assertEquals("Ben", ((TextView) room.findViewById(R.id.tv_student_name_1)).getText().toString());
        assertEquals(View.GONE, room.findViewById(R.id.layout_student_stream_2).getVisibility());
    }
}
