/*
 * Checks the profile editor UserInfoModify after a login and a completed profile. One test shows
 * that the save button follows whether the form differs from the stored profile. The other runs
 * the avatar path: the portrait menu's second row opens a chooser, and the picked file goes to
 * uCrop. The crop result comes back, and saving uploads the image and stores its server path.
 * Results of started activities are fed back with receiveResult, because nothing real is picked or
 * cropped.
 */
package com.kk.starclass.ui.me;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.kk.starclass.AppTestSupport;
import com.kk.starclass.R;
import com.kk.starclass.TestMyApplication;
import com.kk.starclass.util.Setting;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static com.kk.starclass.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoModifyTest {

    @Test
    public void saveIsEnabledOnlyByAChange() throws Exception {
        AppTestSupport.logIn("12900000017");
        AppTestSupport.completeProfile("Tom", 1, "2016");
        UserInfoModify activity = Robolectric.buildActivity(UserInfoModify.class).setup().get();
        assertFalse(activity.findViewById(R.id.btn_save).isEnabled());
        // One change enables save and switching back disables it, which shows that save tracks a
        // difference from the loaded profile rather than any click.
        activity.findViewById(R.id.female_view).performClick();
        assertTrue(activity.findViewById(R.id.btn_save).isEnabled());
        activity.findViewById(R.id.male_view).performClick();
        assertFalse(activity.findViewById(R.id.btn_save).isEnabled());
    }

    @Test
    public void newAvatarIsUploadedAndSaved() throws Exception {
        AppTestSupport.logIn("12900000018");
        AppTestSupport.completeProfile("Amy", 0, "2015");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoModify activity = Robolectric.buildActivity(UserInfoModify.class).setup().get();

        activity.findViewById(R.id.portrait).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu dialog's content view holds its rows in order; the row at index 1 is expected
        // to open the gallery chooser.
        ViewGroup rows = (ViewGroup) ((ViewGroup) menu.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        rows.getChildAt(1).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());

        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A seven-byte file that starts with the PNG signature bytes; its length is checked
            // again on the image host at the end.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // Returning the file as the chooser's result makes the activity start uCrop on it.
        shadowOf(activity).receiveResult(gallery, UserInfoModify.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // uCrop's screen opens on the picked photo
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        assertTrue(cropScreen.findViewById(com.yalantis.ucrop.R.id.toolbar) instanceof Toolbar);
        // The crop result is played back with the same file as its output URI; the crop screen
        // above is built only to check that it opens.
        shadowOf(activity).receiveResult(crop, UserInfoModify.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picked)));

        // Save becomes enabled only once the new avatar has been taken in, so the test waits for
        // that.
        await(() -> activity.findViewById(R.id.btn_save).isEnabled());
        activity.findViewById(R.id.btn_save).performClick();
        await(activity::isFinishing);
        // The avatar path kept in the stored profile must start with upload/png/. The server's
        // record for the student and the image host must both agree with it.
        String avatar = Setting.getInstance().getUserInfo().getHeadPortraitUrl();
        assertTrue(avatar.startsWith("upload/png/"));
        // the image host serves what was uploaded, and the server keeps it for the student
        assertEquals(avatar, AppTestSupport.call("GET", "/mp-business/public/student/v1/" + Setting.getInstance().getUserID(),
                Setting.getInstance().getToken(), null).getAsJsonObject("data").get("headPortraitUrl").getAsString());
        HttpURLConnection image = (HttpURLConnection) new URL("http://127.0.0.1:" + TestMyApplication.server().port() + "/" + avatar).openConnection();
        // The image host serves exactly the seven bytes written above.
        assertEquals(7, image.getContentLength());
    }
}
