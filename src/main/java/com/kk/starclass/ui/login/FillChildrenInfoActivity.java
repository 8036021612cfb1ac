package com.kk.starclass.ui.login;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.kk.starclass.R;
import com.kk.starclass.base.BaseActivity;
import com.kk.starclass.base.BaseFragment;

/**
 * The child's information page; the "need_skip" extra goes on to the fragment, which offers a skip
 * right after a login.
 */
public class FillChildrenInfoActivity extends BaseActivity {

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
        FillChildrenInfoFragment fragment = new FillChildrenInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("need_skip", getIntent().getBooleanExtra("need_skip", false));
        fragment.setArguments(bundle);
        return fragment;
    }
}
