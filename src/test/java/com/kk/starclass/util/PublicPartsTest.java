/*
 * Calls utility classes directly, one helper per test. DownloadManager runs against the test
 * server, and the number-to-clip list and AudioEffectPlayer run on Robolectric's SoundPool.
 * NotificationUtil runs against the shadow NotificationManager, and Mp4Player runs on
 * ShadowMediaPlayer with registered media info and failures. DeviceInfo and StorageUtil's folder
 * naming are also covered. The download, audio and video tests end by clearing or destroying the
 * helper they used.
 */
package com.kk.starclass.util;

import android.app.NotificationManager;
import android.content.Context;
import android.media.SoundPool;

import com.kk.framework.download.DownloadCallBack;
import com.kk.framework.download.DownloadManager;
import com.kk.framework.util.StorageUtil;
import com.kk.starclass.R;
import com.kk.starclass.TestMyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.kk.starclass.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The public helpers nothing in the app calls yet, each through its public call.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicPartsTest {

    @Test
    public void downloadManagerFetchesAFileWithProgressOncePerUrl() throws Exception {
        String url = "http://127.0.0.1:" + TestMyApplication.server().port() + "/img/banner_1.png";
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "banner.png");
        List<String> events = new ArrayList<>();
        // Records each callback as a string, so the test can count starts and successes without
        // depending on their order.
        DownloadCallBack callBack = new DownloadCallBack() {
            @Override
            public void onProgress(int progress) {
                events.add("progress " + progress);
            }

            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onError(Throwable throwable) {
                events.add("error");
            }

            @Override
            public void onLoadStart() {
                events.add("start");
            }
        };
        DownloadManager.getInstance().start(url, file.getPath(), callBack);
        await(() -> events.contains("success"));
        // The downloaded file must match the served one in length; the served file is read from
        // the stub directory relative to the working directory.
        assertEquals(new File("stubs/server/files/img/banner_1.png").length(), file.length());
        assertTrue(events.contains("progress 100"));

        // the same url is ignored until it is removed
        DownloadManager.getInstance().start(url, file.getPath(), callBack);
        assertEquals(1, events.stream().filter("start"::equals).count());
        // After remove, the same URL is accepted again, and it must end in a second success event.
        DownloadManager.getInstance().remove(url);
        DownloadManager.getInstance().start(url, file.getPath(), callBack);
        await(() -> events.stream().filter("success"::equals).count() == 2);
        DownloadManager.getInstance().clear();
    }

    @Test
    public void numbersAreReadAloudFromTheirClips() {
        // 235 becomes the clips for two, hundred, three, ten and five: each digit followed by the
        // clip for its place, with nothing for the units place.
        List<Integer> clips = NumberToResultUtil.intToChinese(235);
        assertEquals(Arrays.asList(R.raw.classroom_over_2, R.raw.classroom_over_100, R.raw.classroom_over_3,
                R.raw.classroom_over_10, R.raw.classroom_over_5), clips);
        AudioEffectPlayer player = new AudioEffectPlayer(clips.get(0), clips.get(1));
        // play(1) plays the second clip the player was built with, so the hundred clip is played
        // and the two clip is not.
        player.play(1);
        // The player's SoundPool is read by reflection so that its shadow can report which
        // resources were played.
        SoundPool pool = ReflectionHelpers.getField(player, "soundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.classroom_over_100));
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.classroom_over_2));
        player.destroy();
    }

    @Test
    public void notificationPermissionIsReadFromTheSystem() {
        assertTrue(NotificationUtil.isNotificationEnabled(RuntimeEnvironment.getApplication()));
        // Notifications start enabled under Robolectric; turning them off in the shadow must flip
        // the helper's answer.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertFalse(NotificationUtil.isNotificationEnabled(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void mp4PlayerPlaysOnceItIsPrepared() {
        String url = "http://127.0.0.1/aliyun/lesson_1001.mp4";
        // Registers a media length of 60000 ms with no preparation delay for this URL, so
        // ShadowMediaPlayer can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Mp4Player player = new Mp4Player();
        // a source the player cannot open stays unset when it is tried again
        String missing = "http://127.0.0.1/aliyun/none.mp4";
        // Setting this source throws IOException in the shadow. setSourceUrl returns false both
        // times, so a failed source is not kept as set.
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new IOException("not found"));
        assertFalse(player.setSourceUrl(missing));
        assertFalse(player.setSourceUrl(missing));
        assertTrue(player.setSourceUrl(url));
        assertTrue(player.prepare());
        // Idling runs the prepared callback, after which the player is expected to be playing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertEquals(60000, player.getDuration());
        assertTrue(player.pause());
        assertEquals(Mp4Player.State.Paused, player.getState());
        player.destroy();
    }

    @Test
    public void deviceInfoAnswersWithoutALocationOrANetworkName() {
        DeviceInfo info = new DeviceInfo(RuntimeEnvironment.getApplication());
        assertNull(info.getCurrentLocation());
        assertNull(info.getAPN());
    }

    @Test
    public void folderNameIsTheHostAndPathBeforeTheFile() {
        // The folder name is the host plus the path up to the last slash; a URL with no path gives
        // an empty string.
        assertEquals("media.example/live", StorageUtil.getFlordNameFromString("http://media.example/live/demo.flv"));
        assertEquals("", StorageUtil.getFlordNameFromString("http://media.example"));
    }
}
