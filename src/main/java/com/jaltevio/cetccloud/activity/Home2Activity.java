/*
 * Hosts three tab pages in one container. Each fragment is created the first time its tab is
 * selected and afterwards is only hidden and shown, so pages keep their state across switches.
 * currentPos and the fragments array are shared by showPage, the back key handler and
 * onActivityResult. The back key first lets the War page step back, then needs a second press
 * within two seconds to finish. An ExitEvent on the default EventBus also finishes the activity.
 */
package com.jaltevio.cetccloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltevio.cetccloud.R;
import com.jaltevio.cetccloud.bean.ExitEvent;
import com.jaltevio.cetccloud.fragment.Home2Fragment;
import com.jaltevio.cetccloud.fragment.ToolsFragment;
import com.jaltevio.cetccloud.fragment.WarFragment;
import com.jaltevio.cetccloud.utils.ActivityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录后的主界面：底部三个标签切换首页、资讯和工具
 */
public class Home2Activity extends AppCompatActivity implements View.OnClickListener {

    public static final int PAGE_HOME = 0;
    public static final int PAGE_WAR = 1;
    public static final int PAGE_TOOLS = 2;

    private final Fragment[] fragments = new Fragment[3];
    private TextView[] tabs;
    /**
     * -1 means nothing is shown yet, so the first showPage has nothing to hide.
     */
    private int currentPos = -1; //当前显示的是哪个标签
    /**
     * True for two seconds after a first back press; a second press in that window finishes the
     * activity.
     */
    private boolean mIsExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);

        ActivityUtils.StatusBarLightMode(this);
        ActivityUtils.setStatusBarColor(this, R.color.colorPrimaryDark);

        tabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_war), findViewById(R.id.tv_tab_tools)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        EventBus.getDefault().register(this);
        showPage(PAGE_HOME);
    }

    /**
     * Switches pages in one transaction. Example: going from home (0) to war (1) the first time
     * hides fragments[0] and adds a new WarFragment; returning to 0 only shows the kept
     * Home2Fragment. currentPos is set last because the hide step needs the old value.
     */
    private void showPage(int pos) {
        // Reselecting the current tab does nothing, which also avoids hiding and showing the same
        // fragment.
        if (pos == currentPos) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentPos >= 0) {
            transaction.hide(fragments[currentPos]);
        }
        if (fragments[pos] == null) {
            fragments[pos] = pos == PAGE_HOME ? new Home2Fragment() : pos == PAGE_WAR ? new WarFragment() : new ToolsFragment();
            transaction.add(R.id.fl_content, fragments[pos]);
        } else {
            transaction.show(fragments[pos]);
        }
        transaction.commit();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, i == pos ? R.color.colorPrimary : R.color.tab_normal));
        }
        currentPos = pos;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_home:
                showPage(PAGE_HOME);
                break;
            case R.id.tv_tab_war:
                showPage(PAGE_WAR);
                break;
            case R.id.tv_tab_tools:
                showPage(PAGE_TOOLS);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Null until the War tab has been opened once.
            WarFragment warFragment = (WarFragment) fragments[PAGE_WAR];
            if (currentPos == PAGE_WAR && warFragment != null && warFragment.isCanBack()) {
                warFragment.goBack();
            } else if (mIsExit) {
                finish();
            } else {
                Toast.makeText(Home2Activity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mIsExit = true;
                // Clears the flag after 2000 ms, so a second press that comes later shows the
                // toast again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }
            // Back is always consumed here, so the default handling never finishes the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 网页要求退出应用（htoa://quitapp）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEvent(ExitEvent event) {
        finish();
    }

    /**
     * 扫码界面由本 Activity 打开，结果交给各个页面（Home2Fragment 处理扫码结果）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every created page gets the result, hidden ones included, so each page must check
        // requestCode itself. Pages never opened are null and are skipped.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
