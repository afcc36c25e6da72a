/*
 * Hosts one CloseContactFragment that fills the window's content area and is told through its
 * arguments to load in Sonic mode. The back key first steps back through that fragment's page
 * history and only then leaves the activity.
 */
package com.jaltevio.cetccloud.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.jaltevio.cetccloud.fragment.CloseContactFragment;

/**
 * 首页雷达入口：用 Sonic 模式显示 CloseContactFragment
 */
public class CloseContactActivity extends AppCompatActivity {

    private CloseContactFragment closeContactFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeContactFragment = new CloseContactFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", MainActivity.MODE_SONIC);
        closeContactFragment.setArguments(bundle);
        // Replacing into android.R.id.content needs no layout of its own. No back-stack entry is
        // added, so once the fragment cannot go back, the default back handling closes the
        // activity.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, closeContactFragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //返回键先返回上一个网页
        if (keyCode == KeyEvent.KEYCODE_BACK && closeContactFragment.canGoBack()) {
            closeContactFragment.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
