/*
 * Hosts the bottom-tab screen. Three tab layouts switch between the home, class and "my" fragments
 * through switchTab, which dims the previously selected tab and highlights the new one. On
 * creation and on each new intent, a notification-type extra is checked first. If that check does
 * not settle the intent, handleIntent selects home and may open login on logout. Each resume
 * uploads the push client id when a user id and token are stored, and enqueues logger work.
 */
package com.kk.starclass.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mobstat.StatService;
import com.kk.framework.config.Constant;
import com.kk.framework.http.BookApiService;
import com.kk.framework.http.KKRetrofitClient;
import com.kk.framework.http.RxSchedulers;
import com.kk.framework.model.BaseBean;
import com.kk.framework.util.ResourceUtil;
import com.kk.starclass.R;
import com.kk.starclass.base.BaseActivity;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.http.BaseObserver;
import com.kk.starclass.http.HttpRequestFormater;
import com.kk.starclass.logger.LoggerManager;
import com.kk.starclass.ui.home.HomeFragment;
import com.kk.starclass.ui.login.LoginActivity;
import com.kk.starclass.ui.main.ClassNewFragment;
import com.kk.starclass.ui.me.MyFragment;
import com.kk.starclass.util.NotificationUtil;
import com.kk.starclass.util.Setting;

import java.util.List;

import okhttp3.RequestBody;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {
    private LinearLayout layoutHome, layoutClass, layoutMy;
    private ImageView imgHome, imgClass, imgMy;
    private TextView tvHome, tvClass, tvMy;
    private HomeFragment homeFragment;
    private MyFragment myFragment;
    private ClassNewFragment classNewFragment;
    private static final int TYPE_HOME = 1;
    private static final int TYPE_CLASS = 2;
    private static final int TYPE_MY = 3;
    /**
     * Because this field is static, its value is shared by every MainActivity instance in the
     * process, and a new instance starts with whatever selection the last one recorded. switchTab
     * compares against this value.
     */
    private static int currentType = TYPE_HOME;

    @Override
    public int getFragmentContainer() {
        return R.id.fragment_container;
    }

    @Override
    public BaseFragment getFragment() {
        // onCreate assigns homeFragment before it calls super.onCreate, so this returns a non-null
        // fragment even when it is called during the base class's onCreate.
        return homeFragment;
    }

    protected void onCreate(Bundle savedInstanceState) {
        StatService.start(this);
        homeFragment = new HomeFragment();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // init must run before the intent is handled, because switchTab relies on the tab views
        // and fragments that init creates.
        init();
        // Null means the launching intent is checked; NOTIFY_TYPE "1" selects the class tab.
        // A consumed notification intent skips handleIntent, which selects the home tab.
        boolean isHandled = getIntentByNotify(null);
        if (!isHandled) handleIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so an upload that failed or was skipped is tried again the next
        // time the screen returns.
        uploadClientId();
        LoggerManager.enqueueWork(this, new Intent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Follows the same order as onCreate: the notification type is checked first, and
        // handleIntent runs only when the intent is not consumed.
        boolean isHandled = getIntentByNotify(intent);
        if (isHandled) return;
        handleIntent(intent);
    }

    /**
     * If the intent is non-null, this always selects the home tab first. It returns true only when
     * the logout extra is set. Neither caller uses the return value.
     */
    private boolean handleIntent(Intent intent) {
        if (intent != null) {
            boolean logout = intent.getBooleanExtra(Constant.INTENT_KEY_LOGOUT, false);
            switchHomeTab();
            if (logout) {
                // LoginActivity is started on top of this activity, which is not finished.
                startActivity(new Intent(this, LoginActivity.class));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the class-detail request switches to the class tab; a cancelled
        // result changes nothing.
        if (RESULT_OK != resultCode) return;
        if (requestCode == HomeFragment.REQ_CODE_CLASS_DETAIL) {
           switchTab(TYPE_CLASS);
        }
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The settings dialog appears only when a permission was permanently denied; a denial the
        // user can still reverse does nothing here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.trip)
                    .setRationale(R.string.rationale_class)
                    .setNegativeButton(R.string.app_cancel)
                    .setPositiveButton(R.string.go_open)
                    .build()
                    .show();
        }
    }

    private void init() {
        // These fragments are created once per activity and reused by switchTab on every switch.
        classNewFragment = new ClassNewFragment();
        myFragment = new MyFragment();
        initView();
    }

    private void initView() {
        layoutHome = (LinearLayout) findViewById(R.id.layout_home);
        imgHome = (ImageView) findViewById(R.id.img_home);
        tvHome = (TextView) findViewById(R.id.tv_home);
        layoutClass = (LinearLayout) findViewById(R.id.layout_class);
        imgClass = (ImageView) findViewById(R.id.img_class);
        tvClass = (TextView) findViewById(R.id.tv_class);
        layoutMy = (LinearLayout) findViewById(R.id.layout_my);
        imgMy = (ImageView) findViewById(R.id.img_my);
        tvMy = (TextView) findViewById(R.id.tv_my);
        layoutHome.setOnClickListener(this);
        layoutClass.setOnClickListener(this);
        layoutMy.setOnClickListener(this);
    }

    /**
     * Returns early if the requested tab is already current. Otherwise it dims the old tab's icon
     * and text, records the new type, and then swaps in the new fragment with its highlight. For
     * example, going from home (1) to class (2) first gives home the unselected icon and the
     * 666666 color, then replaces the fragment with classNewFragment and gives the class tab the
     * selected icon and the base color.
     */
    private synchronized void switchTab(int type) {
        if (currentType == type) return;
        switch (currentType) {
            case TYPE_HOME: {
                imgHome.setImageResource(R.drawable.icon_home_page_unselected);
                tvHome.setTextColor(ResourceUtil.getColor(R.color.color_666666));
                break;
            }
            case TYPE_CLASS: {
                imgClass.setImageResource(R.drawable.icon_class_page_unselected);
                tvClass.setTextColor(ResourceUtil.getColor(R.color.color_666666));
                break;
            }
            case TYPE_MY: {
                imgMy.setImageResource(R.drawable.icon_my_page_unselected);
                tvMy.setTextColor(ResourceUtil.getColor(R.color.color_666666));
                break;
            }
            default:
                break;
        }
        // The field is updated between the two switches, so the second switch reads the new tab.
        // An unknown type dims the old tab but highlights nothing.
        currentType = type;
        switch (currentType) {
            case TYPE_HOME: {
                replaceFragment(homeFragment);
                imgHome.setImageResource(R.drawable.icon_home_page_selected);
                tvHome.setTextColor(ResourceUtil.getColor(R.color.base));
                break;
            }
            case TYPE_CLASS: {
                replaceFragment(classNewFragment);
                imgClass.setImageResource(R.drawable.icon_class_page_selected);
                tvClass.setTextColor(ResourceUtil.getColor(R.color.base));
                break;
            }
            case TYPE_MY: {
                replaceFragment(myFragment);
                imgMy.setImageResource(R.drawable.icon_my_page_selected);
                tvMy.setTextColor(ResourceUtil.getColor(R.color.base));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view ID fall through and do nothing.
        switch (v.getId()) {
            case R.id.layout_home:
                switchTab(TYPE_HOME);
                break;
            case R.id.layout_class:
                switchTab(TYPE_CLASS);
                break;
            case R.id.layout_my:
                switchTab(TYPE_MY);
                break;
        }
    }

    public void switchHomeTab() {
        switchTab(TYPE_HOME);
    }


    /**
     * 更新clientId
     */
    private void uploadClientId() {
        // Skips the upload when the stored user id is 0 or the token is empty.
        if (Setting.getInstance().getUserID() == 0 || TextUtils.isEmpty(Setting.getInstance().getToken()))
            return;
        RequestBody formBody = HttpRequestFormater.getClientId();
        // A null body from HttpRequestFormater cancels the upload.
        if (null == formBody) return;
        KKRetrofitClient.getInstance().obtainService(BookApiService.class)
                .upLoadClientId(formBody)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean baseBean) {
                    }

                    @Override
                    protected void onFailed(String errorCode, String errorMessage) {
                    }
                });
    }

    /**
     * 根据通知启动APP
     */
    private boolean getIntentByNotify(Intent ins) {
        // A null argument means the activity's launching intent is checked instead.
        Intent intent = ins == null ? getIntent() : ins;
        String notifyType = intent.getStringExtra(NotificationUtil.NOTIFY_TYPE);
        if (TextUtils.isEmpty(notifyType)) return false;
        // The default type returns true without switching tabs, so the caller skips handleIntent
        // and the current tab stays selected.
        if (NotificationUtil.TYPE_DEFAULT.equals(notifyType)) return true;
        if (NotificationUtil.TYPE_CLASS_FRAGMENT.equals(notifyType)) {
            switchTab(TYPE_CLASS);
            return true;
        }
        // A non-empty type that matches neither known value returns false, so handleIntent still
        // runs.
        return false;
    }

}
