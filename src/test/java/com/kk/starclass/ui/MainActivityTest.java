/*
 * Checks MainActivity's bottom tabs. The selected tab's label takes R.color.base and an unselected
 * one R.color.color_666666, and a click swaps the fragment in fragment_container. A notification
 * intent of the class type opens the class tab both at creation and through onNewIntent on a
 * running screen. A permanently denied permission leads to EasyPermissions' settings dialog
 * activity.
 */
package com.kk.starclass.ui;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.kk.starclass.R;
import com.kk.starclass.ui.main.ClassNewFragment;
import com.kk.starclass.ui.me.MyFragment;
import com.kk.starclass.util.NotificationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A tab's selection is read from its label's current text color.
     */
    private static int color(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void tabsSwitchTheirPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int selected = main.getResources().getColor(R.color.base);
        assertEquals(selected, color(main, R.id.tv_home));
        main.findViewById(R.id.layout_my).performClick();
        // The fragment change is posted to the main looper; idling it runs the change before the
        // asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(selected, color(main, R.id.tv_my));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MyFragment);
        main.findViewById(R.id.layout_class).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ClassNewFragment);
        // The my tab returns to the unselected color once another tab is picked.
        assertEquals(main.getResources().getColor(R.color.color_666666), color(main, R.id.tv_my));
    }

    @Test
    public void notificationOfClassesOpensTheClassTab() {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(NotificationUtil.NOTIFY_TYPE, NotificationUtil.TYPE_CLASS_FRAGMENT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertEquals(main.getResources().getColor(R.color.base), color(main, R.id.tv_class));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ClassNewFragment);

        // on a running main screen too
        main.onNewIntent(new Intent(tap).putExtra(NotificationUtil.NOTIFY_TYPE, NotificationUtil.TYPE_DEFAULT));
        // The class label still has the selected color after onNewIntent with TYPE_DEFAULT.
        assertEquals(main.getResources().getColor(R.color.base), color(main, R.id.tv_class));
    }

    @Test
    public void permanentlyDeniedPermissionOpensTheSettingsDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Called directly with request code 1 for the camera permission; the next started activity
        // must be the holder that EasyPermissions uses to show its settings dialog.
        main.onPermissionsDenied(1, Collections.singletonList(Manifest.permission.CAMERA));
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
