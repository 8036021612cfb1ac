/*
 * Binds a phone number to a third-party login using a code sent by SMS, then sends the user either
 * back to the caller or on to fill in a child's details. Taps on the get-code and bind buttons go
 * to LoginPresenter, and its ILoginView callbacks come back here. A 60-second countdown runs on a
 * Handler, and it shares the refreshTime counter and the get-code button's enabled state with the
 * text watcher. The text watcher leaves the button alone while a tick is still queued.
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.kk.framework.model.UserInfoBean;
import com.kk.framework.model.UserInfoModel;
import com.kk.starclass.R;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.http.presenter.ILoginView;
import com.kk.starclass.http.presenter.LoginPresenter;
import com.umeng.socialize.UMAuthListener;

public class BindPhoneFragment extends BaseFragment implements View.OnClickListener, ILoginView {

    private View rootView;

    private ImageView imgBack;
    private TextView tvTitle;
    private EditText etPhoneNum;
    private EditText etVicode;
    private TextView tvGetVicode;
    private TextView tvLogin;

    /**
     * The id read from the fragment arguments in onCreateView and sent with the phone number and
     * code when binding.
     */
    private String thridpartId;

    /**
     * Seconds left in the resend countdown. setRetryDisEnable resets it to 60 and each Handler
     * tick takes one off.
     */
    private int refreshTime = 60;

    private LoginPresenter loginPresenter = new LoginPresenter(this);


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments must carry "thridpartId". getArguments() is used without a null check, so
        // creating this fragment without arguments fails here.
        rootView = inflater.inflate(R.layout.fragment_bind_phone, container, false);

        Bundle bundle = getArguments();
        thridpartId = bundle.getString("thridpartId");

        init();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // Drops any queued countdown tick so that handleMessage never updates views after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void init() {
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        imgBack = rootView.findViewById(R.id.img_back);
        tvTitle = rootView.findViewById(R.id.tv_title);
        etPhoneNum = rootView.findViewById(R.id.et_phone_num);
        etVicode = rootView.findViewById(R.id.et_vicode);
        tvGetVicode = rootView.findViewById(R.id.tv_get_vicode);
        tvLogin = rootView.findViewById(R.id.tv_login);

        imgBack.setOnClickListener(this);
        tvGetVicode.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        // Both fields share one watcher class, so an edit to either one re-checks both buttons
        // against the current text of both fields.
        etPhoneNum.addTextChangedListener(new MyLoginTextWathcher());
        etVicode.addTextChangedListener(new MyLoginTextWathcher());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                getActivity().onBackPressed();
                break;
            case R.id.tv_get_vicode:
                // Asks the presenter to send a code to the typed number. The countdown starts only
                // when onRequestViCodeSuccess is called back, not on the tap itself.
                loginPresenter.requestViaCodeLogin(etPhoneNum.getText().toString(), 2);
                break;
            case R.id.tv_login:
                loginPresenter.requestBindPhone(thridpartId, etPhoneNum.getText().toString(), etVicode.getText().toString());
                break;
        }
    }

    @Override
    public void onRequestViCodeSuccess() {
        // Called after the code request succeeds. It locks the get-code button and starts the
        // 60-second resend countdown.
        setRetryDisEnable();
    }

    @Override
    public void onLoginSuccess(String phoneNum, UserInfoModel userInfo) {
        // A value of 1 counts as complete profile info. The caller gets RESULT_OK and the screen
        // closes. Anything else opens the fill-info screen with "need_skip" set, the key
        // FillChildrenInfoFragment reads to show Skip instead of Back.
        if(userInfo.getHasCompleteInfo() == 1){
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }else{
            Intent intent = new Intent(getActivity(), FillChildrenInfoActivity.class);
            intent.putExtra("need_skip", true);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onGetUserInfo(UserInfoBean userInfoBean) {
        // Same routing as onLoginSuccess, except the flag is read from the bean's data object.
        if(userInfoBean.getData().getHasCompleteInfo() == 1){
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }else{
            Intent intent = new Intent(getActivity(), FillChildrenInfoActivity.class);
            intent.putExtra("need_skip", true);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void goBindView(String string) {

    }

    @Override
    public void onWeChatAuth(UMAuthListener umAuthListener) {

    }



    private class MyLoginTextWathcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Runs after every edit to either field. Bind is enabled only for an 11-character phone
         * number with a code of at least 6 characters. For example, "13800000000" with "12345"
         * keeps it disabled, and a sixth digit enables it.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // 判断手机号是否合格
            if (TextUtils.isEmpty(etPhoneNum.getText().toString()) || etPhoneNum.getText().toString().length() != 11 || etVicode.getText().toString().length() < 6) {
                tvLogin.setEnabled(false);
            } else {
                tvLogin.setEnabled(true);
            }

            // While the countdown runs, with its next tick queued, typing must not re-enable the
            // get-code button. Once the countdown ends, edits toggle it again.
            if(handler.hasMessages(0)){
                return;
            }

            // Outside a countdown, the get-code button follows the phone number alone: exactly 11
            // characters enables it.
            if (TextUtils.isEmpty(etPhoneNum.getText().toString()) || etPhoneNum.getText().toString().length() != 11) {
                tvGetVicode.setEnabled(false);
            } else {
                tvGetVicode.setEnabled(true);
            }
        }
    }

    /**
     * Runs when the countdown reaches zero. It re-enables the button whatever the phone field
     * holds, until the next edit re-checks it.
     */
    private void setRetryEnable(){
        tvGetVicode.setEnabled(true);
        tvGetVicode.setText(R.string.send_code_retry);
    }

    private void setRetryDisEnable(){
        refreshTime = 60;
        tvGetVicode.setEnabled(false);
        tvGetVicode.setText( refreshTime + getResources().getString(R.string.identufying_refresh_time));
        // Queues the first tick one second later. Message what 0 is the marker the text watcher
        // tests with hasMessages(0).
        handler.sendEmptyMessageDelayed(0, 1000);
    }


    /**
     * Each tick subtracts one second and either shows the new count and queues the next tick, or
     * ends the countdown. Starting from 60, the label shows 59, 58 … 1 a second apart, and the
     * 60th tick reaches 0 and shows the retry text.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshTime = refreshTime -1;
            if(refreshTime <= 0){
                setRetryEnable();
            }else{
                tvGetVicode.setText(refreshTime + getResources().getString(R.string.identufying_refresh_time));
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

}
