/*
 * Supplies a base activity that connects each screen to push, analytics, system bar styling and
 * one hosted fragment. onCreate registers the push services only when the stored agreement flag is
 * true. It then styles the bars, asks the subclass for its fragment through getFragment, and
 * places that fragment in the container id from getFragmentContainer. The same flag gates the
 * analytics calls in onResume and onPause, and it is read again at each call. The other lifecycle
 * callbacks log the subclass's simple name, and the helper methods build explicit intents and pass
 * permission results on to EasyPermissions.
 */
package com.kk.starclass.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.mobstat.StatService;
import com.gyf.immersionbar.ImmersionBar;
import com.igexin.sdk.PushManager;
import com.kk.framework.logger.Logger;
import com.kk.framework.util.StorageUtil;
import com.kk.starclass.R;
import com.kk.starclass.push.GeTuiIntentService;
import com.kk.starclass.push.GeTuiPushService;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Holds the last transaction built by replaceFragment; each call overwrites it.
     */
    FragmentTransaction transaction;
    private ImmersionBar immersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The agreement flag is read on every onCreate, so push starts in the first activity
        // created after the flag becomes true.
        if (StorageUtil.getInstance().readBoolean(StorageUtil.KEY_IS_AGREE)) {
            PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiPushService.class);
            //注册个推IntentService 用于接收透传消息
            PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);
        }
        Logger.d("=====onCreate[" + getClass().getSimpleName() + "]=====");
        ImmersionBar.with(this)
                .navigationBarColor(R.color.transparent)
                .barColor(R.color.black_50)
                .fullScreen(false)
                .init();

        // Runs on every onCreate, including recreation with a saved state, so the subclass
        // fragment is placed again each time; a null from getFragment leaves the container
        // untouched.
        BaseFragment baseFragment = getFragment();
        replaceFragment(baseFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (StorageUtil.getInstance().readBoolean(StorageUtil.KEY_IS_AGREE)) {
            StatService.onResume(this);
        }
        Logger.d("=====onResume[" + getClass().getSimpleName() + "]=====");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (StorageUtil.getInstance().readBoolean(StorageUtil.KEY_IS_AGREE)) {
            StatService.onPause(this);
        }
        Logger.d("=====onPause[" + getClass().getSimpleName() + "]=====");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d("=====onDestroy[" + getClass().getSimpleName() + "]=====");

        //退出时隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window's decor view has not been created yet; in
        // that case there is no window token to hide the keyboard from.
        View viewObj = getWindow().peekDecorView();
        if (viewObj != null) {
            imm.hideSoftInputFromWindow(viewObj.getWindowToken(), 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d("=====onStop[" + getClass().getSimpleName() + "]=====");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("=====onActivityResult[" + getClass().getSimpleName() + "," +
                requestCode + "," + resultCode + "]=====");

    }

    /**
     * 带Bundle参数的启动Activity
     *
     * @param clazz
     */
    public void startActivity(Class<? extends Activity> clazz, Bundle bundle) {
        // A null bundle starts the target with no extras; otherwise every entry of the bundle is
        // added as an extra.
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 不带参数的启动Activity
     *
     * @param clazz
     */
    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(clazz, null);
    }

    /**
     * Carries no extras; the result comes back to onActivityResult with this requestCode.
     */
    public void startActivityForResult(Class<? extends Activity> clazz, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    /**
     * BaseActivity始终有一个父类布局
     *
     * @return 规定xml中布局的id
     */
    public abstract int getFragmentContainer();

    /**
     * 返回当前的Fragment
     *
     * @return
     */
    public abstract BaseFragment getFragment();

    /**
     * 该方法用于设置当前Fragment
     */
    public void replaceFragment(BaseFragment baseFragment) {
        if (baseFragment == null) {
            return;
        }
        // commit schedules the replacement instead of running it at once, so the container id must
        // exist in the layout by the time the transaction executes, not when this line runs.
        transaction = getSupportFragmentManager().beginTransaction().replace(getFragmentContainer(), baseFragment);
        transaction.commit();
    }

    public Context getThis() {
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this activity lets EasyPermissions deliver the outcome to the activity's
        // permission callbacks or annotated methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                BaseActivity.this);
    }

    /**
     * 隐藏虚拟按键，并且全屏
     */
    protected void hideBottomUIMenu() {

        // API 12 to 18 hide only the navigation bar. API 19 and above also hide the status bar in
        // sticky immersive mode, so a swipe shows the bars briefly before they hide again. API 11
        // and below are left unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();

            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.

            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);

        }

    }
}
