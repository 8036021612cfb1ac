/*
 * Drives LoggerManager's job end to end. A DiskLogAdapter for period 7 writes a CSV into the
 * external cache's class/file/log folder, a file named agorasdk.log is placed beside it, and the
 * job is run directly through onHandleWork. The first test expects the server to receive a period
 * log for pid 7 with a store location under upload/zip/, and expects the CSV to be deleted while
 * agorasdk.log stays. The second test makes the report fail with a token the server never issued,
 * and expects the login to be cleared and both the CSV and its zip to remain.
 */
package com.kk.starclass.logger;

import android.content.Intent;

import com.kk.framework.logger.Logger;
import com.kk.starclass.AppTestSupport;
import com.kk.starclass.TestMyApplication;
import com.kk.starclass.util.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

import static com.kk.starclass.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoggerManagerTest {

    /**
     * The folder the disk adapter writes into and the job reads from, resolved fresh from the
     * Robolectric application on each call.
     */
    private static File logFolder() {
        return new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "class/file/log");
    }

    /**
     * A class of period 7 wrote its log, beside the engine's log.
     */
    private static File classLog() throws Exception {
        Logger.addLogAdapter(new DiskLogAdapter(7));
        Logger.d("teacher on stage");
        // The write may land after Logger.d returns, so this waits for at least one file;
        // listFiles gives null while the folder does not exist yet.
        await(() -> logFolder().listFiles() != null && logFolder().listFiles().length > 0);
        try (FileWriter agora = new FileWriter(new File(logFolder(), "agorasdk.log"))) {
            agora.write("joinChannel small_7 1\n");
        }
        // Exactly one file may end in _7.csv; the suffix carries the period id passed to the
        // adapter.
        File[] csv = logFolder().listFiles((dir, name) -> name.endsWith("_7.csv"));
        assertEquals(1, csv.length);
        return csv[0];
    }

    /**
     * Calls onHandleWork on a created service instead of enqueueing work, so the job starts within
     * this call.
     */
    private static void runJob() {
        Robolectric.buildService(LoggerManager.class).create().get().onHandleWork(new Intent());
    }

    @Test
    public void classLogIsUploadedReportedAndRemoved() throws Exception {
        AppTestSupport.logIn("12500000023");
        File csv = classLog();
        runJob();
        await(() -> !TestMyApplication.server().periodLogs().isEmpty());
        String location = TestMyApplication.server().periodLogs().get(0).get("storeLocation").getAsString();
        assertEquals("7", TestMyApplication.server().periodLogs().get(0).get("pid").getAsString());
        assertTrue(location.startsWith("upload/zip/"));
        // The CSV is removed only after the report, so this waits for it instead of checking at
        // once.
        await(() -> !csv.exists());
        // Only the class log is removed; the engine log beside it is kept.
        assertTrue(new File(logFolder(), "agorasdk.log").exists());
    }

    @Test
    public void classLogStaysWhenTheReportFails() throws Exception {
        AppTestSupport.logIn("12500000024");
        File csv = classLog();
        // Replaces the stored token with one the server never issued, so the report is refused.
        Setting.getInstance().saveToken("not-issued");
        runJob();
        // the server refuses the report: the login ends, and the log and its zip stay for later
        await(() -> Setting.getInstance().getUserID() == 0);
        assertTrue(TestMyApplication.server().periodLogs().isEmpty());
        assertTrue(csv.exists());
        // The zip has the CSV's name with csv replaced by zip, so for example x_7.csv becomes
        // x_7.zip.
        assertTrue(new File(logFolder(), csv.getName().replace("csv", "zip")).exists());
    }
}
