/*
 * Full-screen classroom host. onCreate sets the window flags (hidden navigation, fullscreen, no
 * title, screen kept on, hardware acceleration) before calling super.onCreate. getFragment builds
 * a ClassroomFragment from the xmlpath, periodId and lessonId extras and places it in
 * R.id.fragment_container. Pressing back asks for confirmation first, and only the left button
 * finishes the activity.
 */
package com.kk.starclass.ui.classroom;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.kk.starclass.R;
import com.kk.starclass.base.BaseActivity;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.ui.widget.ExitDialog;

public class ClassRoomActivity extends BaseActivity {
    private int periodId;
    private int lessonId;
    private ExitDialog exitDialog;
    private ClassroomFragment classroomFragment;


    @Override
    public BaseFragment getFragment() {
        // A missing periodId or lessonId extra becomes 0, and a missing xmlpath is passed on as
        // null.
        classroomFragment = new ClassroomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("xmlpath", getIntent().getStringExtra("xmlpath"));
        bundle.putInt("periodId", getIntent().getIntExtra("periodId", 0));
        bundle.putInt("lessonId", getIntent().getIntExtra("lessonId", 0));
        classroomFragment.setArguments(bundle);
        return classroomFragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        // Applies the hide-navigation and immersive flags through the window attributes before any
        // content view exists.
        wl.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;

        getWindow().setAttributes(wl);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED); //硬件加速的开启

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED); //硬件加速的开启

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//强制全屏
        // requestWindowFeature must run before content is added, so it has to stay ahead of
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom);

        periodId = getIntent().getIntExtra("periodId", 0);

    }

    /**
     * 隐藏虚拟按键
     */
    @Override
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The dialog is created once and reused, while its texts and listeners are set again on
        // every back press.
        if (exitDialog == null) {
            exitDialog = new ExitDialog(this);
        }
        exitDialog.setContentText("确认退出课堂吗？");
        exitDialog.setLeftText("确定");
        exitDialog.setLeftTextColor(Color.parseColor("#FF713F"));
        exitDialog.setRightText("取消");
        exitDialog.setRightTextColor(Color.parseColor("#B0B0B0"));
        // 留在原页面
        exitDialog.setRightClickListener(new ExitDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(ExitDialog dialog) {
                // Cancel only dismisses the dialog and leaves the user in the classroom.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        //退出课堂
        exitDialog.setLeftClickListener(new ExitDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(ExitDialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                finish();
            }
        });
        // A back press while the dialog is already showing does nothing more.
        if (exitDialog.isShowing()) {
            return;
        } else {
            exitDialog.show();
        }
    }

    @Override
    public int getFragmentContainer() {
        return R.id.fragment_container;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
