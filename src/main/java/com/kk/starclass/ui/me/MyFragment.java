/*
 * Shows the "my" tab from the stored login. onResume switches between the login prompt and the
 * user panel and, when logged in, asks UserInfoPresenter for fresh info; that answer redraws the
 * tab through onGetUserInfo. Clicks open login, the profile editor or the account deletion page,
 * or log out. Logout calls the server, and on either answer it clears the stored login, redraws
 * the tab as logged out and starts MainActivity.
 */
package com.kk.starclass.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kk.framework.config.Constant;
import com.kk.framework.http.BookApiService;
import com.kk.framework.http.KKRetrofitClient;
import com.kk.framework.http.RxSchedulers;
import com.kk.framework.model.BaseBean;
import com.kk.framework.model.UserInfoBean;
import com.kk.framework.model.UserInfoModel;
import com.kk.starclass.R;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.http.BaseObserver;
import com.kk.starclass.http.HttpRequestFormater;
import com.kk.starclass.http.ServerConfig;
import com.kk.starclass.http.presenter.IUpdateView;
import com.kk.starclass.http.presenter.UserInfoPresenter;
import com.kk.starclass.ui.MainActivity;
import com.kk.starclass.ui.adapter.MyClassAdapter;
import com.kk.starclass.ui.login.LoginActivity;
import com.kk.starclass.ui.main.AccountDestoryH5ViewActivity;
import com.kk.starclass.util.GlideUtil;
import com.kk.starclass.util.Setting;

/**
 * The "my" tab: the logged-in student with the courses, the profile, account deletion and logout;
 * logged out, a login prompt.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, IUpdateView {

    private View layoutLogin;
    private View layoutUser;
    private ImageView imgPortrait;
    private TextView tvName;
    private TextView tvDiamonds;
    private MyClassAdapter myClassAdapter;
    /**
     * Created with the fragment as its view, so its answers arrive in the IUpdateView callbacks
     * below.
     */
    private UserInfoPresenter userInfoPresenter = new UserInfoPresenter(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my, container, false);
        layoutLogin = rootView.findViewById(R.id.layout_login);
        layoutUser = rootView.findViewById(R.id.layout_user);
        imgPortrait = rootView.findViewById(R.id.img_portrait);
        tvName = rootView.findViewById(R.id.tv_name);
        tvDiamonds = rootView.findViewById(R.id.tv_diamonds);
        ListView listClass = rootView.findViewById(R.id.list_class);
        myClassAdapter = new MyClassAdapter(getContext());
        listClass.setAdapter(myClassAdapter);
        rootView.findViewById(R.id.text_login).setOnClickListener(this);
        rootView.findViewById(R.id.tv_modify).setOnClickListener(this);
        rootView.findViewById(R.id.tv_account_destory).setOnClickListener(this);
        rootView.findViewById(R.id.tv_logout).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drawn first from stored data, then again when the server answers.
        showUser();
        if (isLogin()) {
            userInfoPresenter.getUserInfo();
        }
    }

    private boolean isLogin() {
        // Logged in needs both a non-empty token and a non-zero user id, so a token with id 0
        // counts as logged out.
        return !TextUtils.isEmpty(Setting.getInstance().getToken()) && Setting.getInstance().getUserID() != 0;
    }

    private void showUser() {
        // The two layouts swap, so the prompt shows only when logged out.
        layoutLogin.setVisibility(isLogin() ? View.GONE : View.VISIBLE);
        layoutUser.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
        if (!isLogin()) {
            // When logged out the course list is emptied, so an earlier student's courses do not
            // stay.
            myClassAdapter.clearData();
            return;
        }
        // Name, diamonds and portrait come from the stored user info. A null course list leaves
        // the adapter's current rows.
        UserInfoModel user = Setting.getInstance().getUserInfo();
        tvName.setText(user.getStudentName());
        tvDiamonds.setText(String.valueOf(user.getDiamonds()));
        GlideUtil.loadPortrait(getContext(), imgPortrait, user.getHeadPortraitUrl(), R.drawable.app_portrait_default);
        if (user.getCourseList() != null) {
            myClassAdapter.refreshData(user.getCourseList());
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id. Each case matches a click listener set in onCreateView.
        switch (v.getId()) {
            case R.id.text_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.tv_modify:
                startActivity(new Intent(getActivity(), UserInfoModify.class));
                break;
            case R.id.tv_account_destory:
                Intent intent = new Intent(getActivity(), AccountDestoryH5ViewActivity.class);
                // the deletion page deletes the account of the login it is given
                intent.putExtra(Constant.INTENT_KEY_WEB_URL, ServerConfig.URL_ACCOUNT_DESTORY.value() + "?token=" + Setting.getInstance().getToken()
                        + "&userId=" + Setting.getInstance().getUserID());
                startActivity(intent);
                break;
            case R.id.tv_logout:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * The server ends the login first; the stored login is cleared whatever it answers, and the
     * home tab shows.
     */
    private void logout() {
        // Bound to the fragment's lifecycle, so an answer that comes after the fragment is gone
        // runs neither handler.
        KKRetrofitClient.getInstance().obtainService(BookApiService.class)
                .logout(HttpRequestFormater.getlogout())
                .compose(RxSchedulers.<BaseBean>compose())
                .compose(this.<BaseBean>bindToLifecycle())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean baseBean) {
                        loggedOut();
                    }

                    @Override
                    protected void onFailed(String code, String msg) {
                        loggedOut();
                    }
                });
    }

    private void loggedOut() {
        // Clearing first makes showUser draw the logged-out state.
        Setting.getInstance().clear();
        showUser();
        startActivity(new Intent(getActivity(), MainActivity.class));
    }

    /**
     * A profile update needs no redraw here.
     */
    @Override
    public void onUserInfoUpdateSuccess() {
    }

    @Override
    public void onGetUserInfo(UserInfoBean userInfoBean) {
        // Redraws from the stored settings; userInfoBean itself is not read.
        showUser();
    }
}
