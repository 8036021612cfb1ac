package com.kk.starclass.logger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kk.framework.logger.LogStrategy;
import com.kk.framework.logger.Utils;
import com.kk.starclass.http.ServerConfig;
import com.kk.starclass.util.Setting;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Hands log messages to a handler so that the file write happens on the handler's thread.
 */
public class DiskLogStrategy implements LogStrategy {

    @NonNull private final Handler handler;

    public DiskLogStrategy(@NonNull Handler handler) {
        this.handler = Utils.checkNotNull(handler);
    }

    @Override public void log(int level, @Nullable String tag, @NonNull String message) {
        Utils.checkNotNull(message);

        // The level becomes Message.what and the text becomes Message.obj. The file write then
        // runs on the handler's looper thread, not the caller's.
        handler.sendMessage(handler.obtainMessage(level, message));
    }

    static class WriteHandler extends Handler {

        @NonNull private final String folder;
        private final int maxFileSize;
        private final int periodId;

        WriteHandler(@NonNull Looper looper, @NonNull String folder, int maxFileSize, int periodId) {
            super(Utils.checkNotNull(looper));
            this.folder = Utils.checkNotNull(folder);
            this.maxFileSize = maxFileSize;
            this.periodId = periodId;
        }

        @Override public void handleMessage(@NonNull Message msg) {
            // The cast holds for messages posted by log(), where obj is always the message String.
            String content = (String) msg.obj;
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = simpleDateFormat.format(date);
            // The file name is rebuilt for every message, as <server name>_<yyyy-MM-dd>_<user
            // id>_<periodId>. A new day, user or period therefore starts a new file.
            String logName = ServerConfig.HTTP_SERVER.getName()+"_"+dateStr+"_"+Setting.getInstance().getUserID()+"_"+periodId;
            File file = getLogFile(folder, logName);

            FileWriter fileWriter = null;
            try {
                // Opened in append mode, so messages with the same name pile up in one file.
                fileWriter = new FileWriter(file, true);

                writeLog(fileWriter, content);

                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                // If opening or writing fails, the writer is still closed when it was created, also
                // when the flush fails again. A second error is swallowed, so only this one message
                // is lost.
                if (fileWriter != null) {
                    try {
                        fileWriter.flush();
                    } catch (IOException e1) { /* fail silently */ }
                    try {
                        fileWriter.close();
                    } catch (IOException e1) { /* fail silently */ }
                }
            }
        }

        /**
         * Appends the content to the given writer; flushing and closing are done by the caller.
         *
         * @param fileWriter an instance of FileWriter already initialised to the correct file
         */
        private void writeLog(@NonNull FileWriter fileWriter, @NonNull String content) throws IOException {
            Utils.checkNotNull(fileWriter);
            Utils.checkNotNull(content);

            fileWriter.append(content);
        }

        private File getLogFile(@NonNull String folderName, @NonNull String fileName) {
            Utils.checkNotNull(folderName);
            Utils.checkNotNull(fileName);

            File folder = new File(folderName);
            if (!folder.exists()) {
                //TODO: What if folder is not created, what happens then?
                folder.mkdirs();
            }

            // LoggerManager relies on the ".csv" suffix. It swaps it for a zip name and strips it
            // to read the period id after the last underscore.
            File newFile = new File(folder, String.format("%s.csv", fileName));


            return newFile;
        }

    }
}
