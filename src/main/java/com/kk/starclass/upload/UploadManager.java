/*
 * Sends a local file to the image host as an HTTP PUT through one shared OkHttpClient and reports
 * back only through the caller's UploadListener. startUpload checks the file, builds a random
 * remote path under upload/<type>/, picks the release or test host and enqueues the call.
 * ProgressBody streams the bytes and reports progress in percent while OkHttp writes the body on
 * its own thread. The callback then reports success with the path, or failure with the exception
 * text or HTTP status code.
 */
package com.kk.starclass.upload;

import androidx.annotation.NonNull;

import com.kk.starclass.http.ServerConfig;
import com.kk.starclass.util.GlideUtil;
import com.kk.starclass.util.Setting;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Uploads files to the image host with a PUT to upload/&lt;type&gt;/&lt;student&gt;_&lt;random&gt;.&lt;type&gt;;
 * the listener gets that path, which GlideUtil and the servers read relative to the host.
 */
public class UploadManager {

    /**
     * Lazily created singleton; getInstance is synchronized so concurrent first calls share one
     * instance and therefore one client.
     */
    private static UploadManager instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    public void startUpload(UploadTask task, final UploadListener listener) {
        final File file = new File(task.getFilePath());
        // A missing path or a directory fails at once, synchronously on the caller's thread,
        // before any request is built.
        if (!file.isFile()) {
            listener.onFailure("no file " + task.getFilePath());
            return;
        }
        // For example, type png and user 42 give upload/png/42_ followed by 32 hex characters and
        // .png; stripping the UUID's dashes leaves only hex digits.
        final String path = "upload/" + task.getFileType() + "/" + Setting.getInstance().getUserID() + "_"
                + UUID.randomUUID().toString().replace("-", "") + "." + task.getFileType();
        String host = ServerConfig.isRelease() ? GlideUtil.BITMAP_BASE_URL : GlideUtil.BITMAP_BASE_TEST_URL;
        Request request = new Request.Builder().url(Setting.atServerHost(host + path)).put(new ProgressBody(file, listener)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                listener.onFailure(e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(path);
                } else {
                    listener.onFailure("HTTP " + response.code());
                }
                // Closing the response releases its connection whether the upload succeeded or
                // not.
                response.close();
            }
        });
    }

    /**
     * The file's bytes, telling the listener the percent written.
     */
    private static class ProgressBody extends RequestBody {
        private final File file;
        private final UploadListener listener;

        ProgressBody(File file, UploadListener listener) {
            this.file = file;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            byte[] buffer = new byte[8192];
            long written = 0;
            try (InputStream in = new FileInputStream(file)) {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, len);
                    written += len;
                    // Bytes written over file length, for example 16384 of 32768 gives 50;
                    // Math.max keeps the divisor at least 1.
                    listener.onProgress((int) (written * 100 / Math.max(1, file.length())));
                }
            }
        }
    }
}
