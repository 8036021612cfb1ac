/*
 * Posts push messages as system notifications whose tap opens either the classroom screen, when it
 * is in the foreground, or the main screen. The message action goes along as a string extra under
 * NOTIFY_TYPE. It also reports whether the app may post notifications: on Android O and later it
 * asks the system directly, and on older releases it goes through AppOpsManager by reflection. The
 * NotificationManager is fetched once and kept in a static field shared by later calls.
 */
package com.kk.starclass.util;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.kk.framework.model.PushMessage;
import com.kk.starclass.R;
import com.kk.starclass.ui.MainActivity;
import com.kk.starclass.ui.classroom.ClassRoomActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtil {

    /**
     * Filled lazily by show from whichever context arrives first; isNotificationEnabled does not
     * use it.
     */
    private static NotificationManager sNotificationMgr;

    public static final String TYPE_DEFAULT = "default";
    public static final String NOTIFY_TYPE = "NOTIFY_TYPE";
    /**
     * Matches the extra written for a push whose action is 1, since show stores non-zero actions
     * as their decimal string.
     */
    public static final String TYPE_CLASS_FRAGMENT = "1";

    /**
     * pushMessage and its content must be non-null, because the content's hashCode serves both as
     * the PendingIntent request code and as the notification id.
     */
    public static void show(Context context, PushMessage pushMessage) {
        Intent notificationIntent;
        if (Util.isForeground(context, ClassRoomActivity.class.getName())) {
            notificationIntent = new Intent(context, ClassRoomActivity.class);
        } else {
            notificationIntent = new Intent(context, MainActivity.class);
        }
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Action 0 maps to TYPE_DEFAULT; any other action, for example 1, is stored as "1".
        if (pushMessage.getAction() == 0) {
            notificationIntent.putExtra(NOTIFY_TYPE, TYPE_DEFAULT);
        } else {
            notificationIntent.putExtra(NOTIFY_TYPE, String.valueOf(pushMessage.getAction()));
        }
        //获取manager对象
        if (sNotificationMgr == null) {
            sNotificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // With the content hash as request code and FLAG_UPDATE_CURRENT, two messages with
        // identical content share one PendingIntent, and its extras are replaced by those of the
        // newer message.
        PendingIntent pd = PendingIntent.getActivity(context, pushMessage.getContent().hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification;
        NotificationCompat.Builder builder;
        // Android O and later need a registered channel before the notification can show, so the
        // channel is created before building; older releases use the channel-less builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "starclass";
            String CHANNEL_NAME = "starclass";
            //创建NotificationChannel
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            // 设置通知显示方式
            //是否开启指示灯
            notificationChannel.enableLights(true);
            //指示灯颜色
            notificationChannel.setLightColor(Color.RED);
            //是否显示桌面角标
            notificationChannel.setShowBadge(true);

            sNotificationMgr.createNotificationChannel(notificationChannel);

            //设置Notification
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.push);
        //设置通知内容
        builder.setContentTitle(pushMessage.getTitle())
                .setContentText(pushMessage.getContent())
                .setContentIntent(pd)
                .setWhen(System.currentTimeMillis())//发送时间
                .setPriority(Notification.PRIORITY_DEFAULT)//设置该通知的优先级
                .setOngoing(false)//是否正在处理
                .setAutoCancel(true)
                .setLargeIcon(largeIcon)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSmallIcon(R.drawable.push_small, 10000);
        notification = builder.build();
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Reusing the content hash as id means a repeat of the same content replaces the earlier
        // notification instead of adding another.
        sNotificationMgr.notify(pushMessage.getContent().hashCode(), notification);
    }

    /**
     * 判断通知权限是否开启（Android O 及以上读取系统的通知设置）
     */
    public static boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
        } else {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            // Below O the op check is reached through reflection: checkOpNoThrow is looked up with
            // (int op, int uid, String package), and OP_POST_NOTIFICATION is read as a static
            // field, so the object passed to get is ignored.
            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                int value = (int) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; any other mode gives false.
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when the reflection throws, in which case notifications are reported as
            // enabled.
            return true;
        }
    }
}
