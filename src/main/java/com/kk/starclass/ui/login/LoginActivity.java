package com.kk.starclass.ui.login;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.kk.starclass.R;
import com.kk.starclass.base.BaseActivity;
import com.kk.starclass.base.BaseFragment;

/**
 * Login: the phone login page, which swaps in {@link #bindPhoneFragment} when a WeChat account
 * has no phone yet. The fragments set the result and finish.
 */
public class LoginActivity extends BaseActivity {

    BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_container);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getFragmentContainer() {
        return R.id.fragment_container;
    }

    @Override
    public BaseFragment getFragment() {
        return new LoginFragment();
    }
}
