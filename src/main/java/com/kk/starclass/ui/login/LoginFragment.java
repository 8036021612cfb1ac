/*
 * Drives the phone-number login screen. Two text watchers and the agreement checkbox call
 * checkLoginBtn, which enables login only for an 11-character number, a code of at least 6
 * characters and a ticked box. Clicks go to a LoginPresenter, which reports back through the
 * ILoginView callbacks below. A successful code request starts a 60-second countdown on a Handler
 * that reposts one message per second, and checkLoginBtn leaves the send-code button alone while
 * that message is queued. Login results either finish the host with RESULT_OK, open the
 * children-info form first, or pass a third-party id to the host's bind-phone fragment.
 */
package com.kk.starclass.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.kk.framework.config.Constant;
import com.kk.framework.model.UserInfoBean;
import com.kk.framework.model.UserInfoModel;
import com.kk.framework.util.ResourceUtil;
import com.kk.framework.util.ToastUtil;
import com.kk.framework.util.Util;
import com.kk.starclass.R;
import com.kk.starclass.ServerDialog;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.config.ReleaseConfig;
import com.kk.starclass.http.ServerConfig;
import com.kk.starclass.http.presenter.ILoginView;
import com.kk.starclass.http.presenter.LoginPresenter;
import com.kk.starclass.ui.main.H5ViewActivity;
import com.kk.starclass.util.Setting;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Serves as the click listener for each button registered in initView and as the view that the
 * presenter calls back.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, ILoginView {

    private ImageView imgBack;
    private View checkbox;
    private EditText etPhoneNum;
    private EditText etVicode;
    private TextView tvGetVicode;
    private TextView tvLogin;
    private LinearLayout layoutWechatLogin;
    private ImageView imgWechatLogin;
    private LoginActivity loginActivity;
    private View rootView;
    /**
     * Built together with the fragment and given this fragment as its ILoginView, so presenter
     * results arrive in the on... methods below.
     */
    private LoginPresenter loginPresenter = new LoginPresenter(this);

    /**
     * One instance is attached to each input field, and any edit re-checks both buttons: typing
     * the 11th digit enables send-code, and the 6th code character can enable login.
     */
    private class MyLoginTextWathcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkLoginBtn();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        init();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Drops any queued countdown tick so the handler does not touch the views of a destroyed
        // fragment.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for goBindView, which swaps in the activity's bind-phone fragment; attaching to any
        // other activity type throws ClassCastException here.
        loginActivity = (LoginActivity) context;
    }

    private void init() {
        initView();
    }

    private void initView() {
        imgBack = rootView.findViewById(R.id.img_back);
        checkbox = rootView.findViewById(R.id.checkbox);
        etPhoneNum = (EditText) rootView.findViewById(R.id.et_phone_num);
        etVicode = (EditText) rootView.findViewById(R.id.et_vicode);
        tvGetVicode = (TextView) rootView.findViewById(R.id.tv_get_vicode);
        tvLogin = (TextView) rootView.findViewById(R.id.tv_login);
        layoutWechatLogin = (LinearLayout) rootView.findViewById(R.id.layout_wechat_login);
        imgWechatLogin = (ImageView) rootView.findViewById(R.id.img_wechat_login);

        imgBack.setOnClickListener(this);
        checkbox.setOnClickListener(this);
        etPhoneNum.addTextChangedListener(new MyLoginTextWathcher());
        etVicode.addTextChangedListener(new MyLoginTextWathcher());

        rootView.findViewById(R.id.login_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), H5ViewActivity.class);
                intent.putExtra(Constant.INTENT_KEY_WEB_URL, ServerConfig.URL_SERVICE_TERM.value());
                intent.putExtra(Constant.INTENT_KEY_WEB_TITLE, ResourceUtil.getString(R.string.user_rule));
                startActivity(intent);
            }
        });
        tvGetVicode.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        imgWechatLogin.setOnClickListener(this);
        // The WeChat login row is shown only when Util.checkWeChat returns true.
        if(Util.checkWeChat()) {
            layoutWechatLogin.setVisibility(View.VISIBLE);
        } else {
            layoutWechatLogin.setVisibility(View.GONE);
        }
        // Prefills the number saved after the last successful login; setText fires the watcher
        // added above, so a saved 11-digit number enables send-code at once.
        if(!TextUtils.isEmpty(Setting.getInstance().getLoginPhoneNum())) {
            etPhoneNum.setText(Setting.getInstance().getLoginPhoneNum());
            etVicode.setEnabled(true);
        }
        TextView textView = rootView.findViewById(R.id.switch_server);
        // The server switch is visible only on internal channels.
        textView.setVisibility(ReleaseConfig.isInternalChannel() ? View.VISIBLE : View.GONE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServerDialog dialog = new ServerDialog(getContext(), R.style.translucentDialogTheme);
                dialog.setOnServerListener(new ServerDialog.OnServerListener() {
                    @Override
                    public void onClick(String s) {
                        // Stored settings are cleared before the new server type is stored and the
                        // process is killed, so the next launch runs against the chosen server
                        // with no session left from the old one.
                        Setting.getInstance().clear();
                        ServerConfig.setServerType(s);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                getActivity().onBackPressed();
                break;
            case R.id.checkbox:
                checkbox.setSelected(!checkbox.isSelected());
                checkLoginBtn();
                break;
            case R.id.tv_get_vicode:
                // The literal 1 is passed through to the presenter unchanged; a successful request
                // comes back through onRequestViCodeSuccess.
                loginPresenter.requestViaCodeLogin(etPhoneNum.getText().toString(), 1);
                break;
            case R.id.tv_login:
                // Sends the raw field contents; the only length checks are the ones checkLoginBtn
                // applies to the button's enabled state.
                loginPresenter.requestLogin(etPhoneNum.getText().toString(), etVicode.getText().toString());
                break;
            case R.id.img_wechat_login:
                // WeChat login needs the agreement box ticked; otherwise a toast is shown and no
                // request is made.
                if (!checkbox.isSelected()) {
                    ToastUtil.showToast(R.string.login_wx_check);
                    return;
                }
                loginPresenter.loginWeChat();
                break;
        }
    }

    /**
     * 刷新按钮
     */
    private int refreshTime = 60;
    /**
     * Each message decrements refreshTime; while the value is above zero it updates the label and
     * posts the next message one second later, and at zero it re-enables the button. For example,
     * after setRetryDisEnable sets 60, the label reads 59 one second later, and the button returns
     * on the 60th tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshTime--;
            if (refreshTime <= 0) {
                //如果到时间了
                setRetryEnable();
            } else {
                tvGetVicode.setText(refreshTime + getResources().getString(R.string.identufying_refresh_time));
                handler.sendEmptyMessageDelayed(0,1000);
            }
        }
    };
    /**
     * 检验登录按钮是否可点击
     */
    private void checkLoginBtn() {
        // For example, 11 digits with a 5-character code, or with the box unticked, keeps login
        // disabled.
        if (!TextUtils.isEmpty(etPhoneNum.getText().toString()) && etPhoneNum.getText().toString().length() == 11 &&
                etVicode.getText().toString().length() >= 6 && checkbox.isSelected()) {
            tvLogin.setEnabled(true);
        } else {
            tvLogin.setEnabled(false);
        }

        // The countdown runs while its next tick is queued.
        if (handler.hasMessages(0)) {
            return;
        }
        // Outside a countdown, send-code depends only on the 11-character rule and not on the
        // checkbox.
        if (!TextUtils.isEmpty(etPhoneNum.getText().toString()) && etPhoneNum.getText().toString().length() == 11) {
            tvGetVicode.setEnabled(true);
        } else {
            tvGetVicode.setEnabled(false);
        }
    }

    @Override
    public void onRequestViCodeSuccess() {
        // The countdown starts only once the presenter reports that the code was sent, so a failed
        // request leaves the button usable.
        setRetryDisEnable();
    }

    @Override
    public void onLoginSuccess(String phoneNum, UserInfoModel userInfoModel) {
        // The number is saved for prefilling only when the presenter supplied one.
        if (!TextUtils.isEmpty(phoneNum)) {
            Setting.getInstance().saveLoginPhoneNum(phoneNum);
        }
        // A non-empty mobile counts as logged in. A hasCompleteInfo of 1 finishes with RESULT_OK;
        // any other value also sets RESULT_OK but first opens FillChildrenInfoActivity with
        // need_skip.
        if (!TextUtils.isEmpty(userInfoModel.getMobile())) {
            if (userInfoModel.getHasCompleteInfo() == 1) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                Intent intent = new Intent(getActivity(), FillChildrenInfoActivity.class);
                intent.putExtra("need_skip", true);
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        } else {
            //登录失败
            Toast.makeText(getActivity(), R.string.get_user_info_failured, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void goBindView(String thridpartId) {
        Bundle bundle = new Bundle();
        bundle.putString("thridpartId", thridpartId);
        // The id reaches the bind-phone fragment as its arguments under the key thridpartId, and
        // it is set before the replace so the fragment has it when it is created.
        loginActivity.bindPhoneFragment.setArguments(bundle);
        loginActivity.replaceFragment(loginActivity.bindPhoneFragment);
    }

    @Override
    public void onGetUserInfo(UserInfoBean userInfoBean) {
        // Uses the same routing as onLoginSuccess, but reads the fields from the bean's data and
        // saves no phone number.
        if (!TextUtils.isEmpty(userInfoBean.getData().getMobile())) {
            //登陆成功
            if (userInfoBean.getData().getHasCompleteInfo() == 1) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                Intent intent = new Intent(getActivity(), FillChildrenInfoActivity.class);
                intent.putExtra("need_skip", true);
                getActivity().startActivity(intent);
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

        } else {
            //登录失败
            Toast.makeText(getActivity(), R.string.get_user_info_failured, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onWeChatAuth(UMAuthListener umAuthListener) {
        // Asks the Umeng SDK for WeChat user info; the result goes to the listener that the
        // presenter supplied.
        UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    private void setRetryEnable() {
        // Leaves refreshTime at zero; setRetryDisEnable resets it before the next countdown
        // starts.
        tvGetVicode.setEnabled(true);
        tvGetVicode.setText(R.string.send_code_retry);
    }

    private void setRetryDisEnable() {
        // Resets the counter to 60 and shows that value immediately; the first decrement comes one
        // second later in the handler.
        refreshTime = 60;
        tvGetVicode.setEnabled(false);
        tvGetVicode.setText(refreshTime+getResources().getString(R.string.identufying_refresh_time));
        handler.sendEmptyMessageDelayed(0,1000);
    }
}
