/*
 * Hosts the playback screen. Before the base class sets up, it makes the window fullscreen,
 * hardware accelerated, kept awake, and free of the title and navigation bars, then inflates the
 * layout. The base class asks for the fragment container id and the fragment through the two
 * overrides, and getFragment passes the intent's xmlpath and EntriesBean extras to the playback
 * fragment as arguments. Back presses ask for confirmation before finishing.
 */
package com.kk.starclass.ui.playback;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.kk.starclass.R;
import com.kk.starclass.base.BaseActivity;
import com.kk.starclass.base.BaseFragment;
import com.kk.starclass.util.Util;

public class PlayBackActivity extends BaseActivity {

    private PlayBackFragment playBackFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //隐藏底部的标题栏
        final Window window = getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes( attributes);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before any content is set, so these window changes sit
        // ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);
    }

    @Override
    public int getFragmentContainer() {
        return R.id.fragment_container;
    }

    @Override
    public BaseFragment getFragment() {
        // The fragment is created once and then reused, but each call still rebuilds its arguments
        // from the current intent extras.
        if (null == playBackFragment) {
            playBackFragment = new PlayBackFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("xmlpath",getIntent().getStringExtra("xmlpath"));
        bundle.putSerializable("EntriesBean",getIntent().getSerializableExtra("EntriesBean"));
        playBackFragment.setArguments(bundle);
        return playBackFragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly: the positive button finishes the activity and the
        // negative one only dismisses the dialog.
        Util.showNotifyDialog(PlayBackActivity.this,"", "确认退出回放吗？", (dialog, which) -> finish(), (dialog, which) -> dialog.dismiss(), true);
    }
}
