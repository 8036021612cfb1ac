package com.kk.starclass;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kk.framework.model.UserInfoModel;
import com.kk.framework.util.StorageUtil;
import com.kk.starclass.ui.MainActivity;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import com.kk.starclass.util.Setting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app tests share: waiting for answers of the server, and a student logged in on it.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Runs the main looper, its clock going on with real time, until the condition holds (the
     * server answers on other threads).
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The text of the latest toast, plain or in the framework's toast layout.
     */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(com.kk.framework.R.id.tvContent)).getText().toString();
    }

    public static JsonObject call(String method, String path, String token, String body) throws IOException {
        return call(TestMyApplication.server().port(), method, path, token, body);
    }

    /**
     * One request to the replacement server on this port, as the app sends them; the answer's JSON.
     */
    public static JsonObject call(int port, String method, String path, String token, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /**
     * The text of a web page the app loads; the server must answer 200.
     */
    public static String page(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, connection.getResponseCode());
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * The intent that starts an activity of this type from the given one, once it comes.
     */
    public static Intent nextStarted(Activity from, Class<?> type) throws InterruptedException {
        await(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(type.getName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Completes the logged-in student's profile on the server and in the stored login.
     */
    public static void completeProfile(String name, int gender, String birthYear) throws IOException {
        call("PUT", "/mp-business/public/student", Setting.getInstance().getToken(),
                "{\"studentName\":\"" + name + "\",\"gender\":\"" + gender + "\",\"birthday\":\"" + birthYear + "\"}");
        JsonObject user = call("GET", "/mp-business/public/student/v1/" + Setting.getInstance().getUserID(), Setting.getInstance().getToken(), null)
                .getAsJsonObject("data");
        Setting.getInstance().saveUserInfo(new Gson().fromJson(user, UserInfoModel.class));
    }

    /**
     * The page of the class tab at index, shown in a new main screen.
     */
    public static View classTabPage(MainActivity main, int index) throws InterruptedException {
        main.findViewById(R.id.layout_class).performClick();
        await(() -> main.findViewById(R.id.viewpager) != null);
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        await(() -> fragment.getView() != null);
        return fragment.getView();
    }

    /**
     * The row at position of a list, once the list shows it.
     */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        await(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Android starts the download service the app asks for (once per process).
     */
    public static void startDownloadService() throws InterruptedException {
        await(() -> FileDownloader.getImpl().isServiceConnected() || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        if (!FileDownloader.getImpl().isServiceConnected()) {
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
        }
    }

    /**
     * The student allowed the microphone, camera and storage that a class needs.
     */
    public static void grantClassPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Books a free trial for the logged-in student on the first day the server offers.
     */
    public static void order(int productId, int skuId) throws IOException {
        String token = Setting.getInstance().getToken();
        long day = call("GET", "/mp-business/public/period/student/availableTime?productId=" + productId + "&skuId=" + skuId, token, null)
                .getAsJsonObject("data").getAsJsonArray("availableDayList").get(0).getAsLong();
        call("POST", "/mp-business/public/order", token, "{\"productId\":\"" + productId + "\",\"skuId\":\"" + skuId + "\",\"startDate\":\"" + day + "\"}");
    }

    /**
     * A student logged in on the server and stored as the app stores a login, with consent given;
     * returns the token.
     */
    public static String logIn(String phone) throws IOException {
        call("GET", "/mp-business/public/acl/student/sms?smsType=1&mobile=" + phone, null, null);
        JsonObject data = call("POST", "/mp-business/public/acl/student/mobile/login", null,
                "{\"mobile\":\"" + phone + "\",\"verifyCode\":\"" + TestMyApplication.server().lastSmsCode(phone) + "\"}")
                .getAsJsonObject("data");
        StorageUtil.getInstance().commitBoolean("is_agree", true);
        MyApplication.init();
        Setting.getInstance().saveUserID(data.getAsJsonObject("user").get("id").getAsLong());
        Setting.getInstance().saveToken(data.get("token").getAsString());
        Setting.getInstance().saveUserInfo(new Gson().fromJson(data.get("user"), UserInfoModel.class));
        return data.get("token").getAsString();
    }
}
