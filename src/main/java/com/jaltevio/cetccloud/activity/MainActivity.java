/*
 * Main screen that sets up a custom action bar, asks for runtime permissions, creates the Sonic
 * engine and handles the back key. onCreate binds the views and colours the status bar. initView
 * then inflates the home toolbar, and initData checks permissions. The Sonic engine is created at
 * once when every permission is granted, or else after the permission result arrives. The back key
 * first lets the home or close-contact fragment step back in its own history; otherwise it needs
 * two presses within two seconds to finish.
 */
package com.jaltevio.cetccloud.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jaltevio.cetccloud.R;
import com.jaltevio.cetccloud.dialog.TipDialogFragment;
import com.jaltevio.cetccloud.fragment.CloseContactFragment;
import com.jaltevio.cetccloud.fragment.HomeFragment;
import com.jaltevio.cetccloud.utils.ActivityUtils;
import com.jaltevio.cetccloud.utils.SPUtils;
import com.jaltevio.cetccloud.web.SonicRuntimeImpl;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";

    private Context mContext;

    /**
     * Open modes; LoginActivity uses MODE_DEFAULT as the default for its mode extra.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_SONIC = 1;
    public static final int MODE_SONIC_WITH_OFFLINE_CACHE = 2;

    /**
     * Page indexes that onKeyDown compares with currentPos and that setActionBarCustom uses to
     * pick the toolbar.
     */
    public static final int PAGE_HOME = 0;
    public static final int PAGE_CLOSE = 1;
    public static final int PAGE_TOOLS = 2;

    private HomeFragment homeFragment;
    private CloseContactFragment closeContactFragment;
    /**
     * -1 matches neither PAGE_HOME nor PAGE_CLOSE in onKeyDown, so back goes straight to the exit
     * logic.
     */
    private int currentPos = -1; //当前点击的是哪个按钮
    private MenuItem menuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);


        ActivityUtils.StatusBarLightMode(this);
        ActivityUtils.setStatusBarColor(this, R.color.colorPrimaryDark);

        initView();
        initData();

    }


    private void initView() {
        setActionBarCustom(PAGE_HOME);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    private void startHelpActivity(Context context) {
        startActivity(new Intent(context, HelpActivity.class));
    }


    /**
     * PAGE_CLOSE hides the bar, PAGE_TOOLS inflates the tools toolbar with a help button, and any
     * other value, PAGE_HOME included, inflates the home toolbar. The method returns early when
     * the theme provides no action bar.
     */
    private void setActionBarCustom(int page) {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        if (page == PAGE_CLOSE) {
            actionBar.hide();
        } else {
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            View customView = null;
            // The title is turned off and custom display turned on, so the inflated view replaces
            // the default title.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            if (page == PAGE_TOOLS) {
                customView = LayoutInflater.from(this).inflate(R.layout.toolbar_tools, null);
                ImageView imageView = customView.findViewById(R.id.i_help);
                if (imageView != null) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // mContext is set in initData, which runs after initView within
                            // onCreate, so it is already set by the time the button can be tapped.
                            startHelpActivity(mContext);
                        }
                    });
                }
            } else {
                customView = LayoutInflater.from(this).inflate(R.layout.toolbar_home, null);
            }

            actionBar.setCustomView(customView, layoutParams);
            actionBar.show();
        }


    }

    /**
     * Stays true for two seconds after the first back press; a second press within that window
     * finishes the activity.
     */
    private boolean mIsExit;

    private void initData() {

        mContext = this;

        // Sonic is created at once only when every permission is granted; otherwise this waits for
        // onRequestPermissionsResult.
        if (hasPermission()) {
            initSonic();
        } else {
            requestPermission();
        }

        // Unlike LoginActivity, which clears "first" only on accept, this clears the flag as soon
        // as the dialog is shown.
        if (SPUtils.getBoolean("first",true) && tipDialogFragment != null && !tipDialogFragment.isAdded()) {
            tipDialogFragment.show(getSupportFragmentManager(), "");
            SPUtils.commitBoolean("first", false);
        }
    }

    private void initSonic() {
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
        }
    }


    /**
     * On API 23 and above, returns true only when all six permissions are granted; below 23 it
     * always returns true.
     */
    private boolean hasPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            int storagePermisssion = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int locationPermission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            int locationPermission2 = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
            int readPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int installPermisssion = checkSelfPermission("com.android.launcher.permission.INSTALL_SHORTCUT");

            if (storagePermisssion != PackageManager.PERMISSION_GRANTED || locationPermission != PackageManager.PERMISSION_GRANTED ||
                    locationPermission2 != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED ||
                    readPermission != PackageManager.PERMISSION_GRANTED || installPermisssion != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                return false;
            }
            return true;
        } else {
            return true;
        }

    }

    /**
     * Request code linking requestPermission to onRequestPermissionsResult; it covers all six
     * permissions, not only storage.
     */
    private static final int PERMISSION_REQUEST_CODE_STORAGE = 1;

    private void requestPermission() {
        // Nothing is requested below API 23, which matches hasPermission returning true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            "com.android.launcher.permission.INSTALL_SHORTCUT"},
                    PERMISSION_REQUEST_CODE_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PERMISSION_REQUEST_CODE_STORAGE == requestCode) {
            if (grantResults.length == 0) { // 请求被中断，没有结果
                return;
            }
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) { // 拒绝了权限
                if (shouldShowRequestPermissionRationale(permissions[0])) { // 系统还会弹窗时才再次请求
                    requestPermission();
                }
            } else {
                initSonic();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private TipDialogFragment tipDialogFragment;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is offered first to the current page's fragment history, and only then to the
            // exit confirmation.
            if (currentPos == PAGE_CLOSE && closeContactFragment != null && closeContactFragment.canGoBack()) {
                closeContactFragment.goBack();
                return true;
            } else if (currentPos == PAGE_HOME && homeFragment != null && homeFragment.isCanBack()) {
                homeFragment.goBack();
                return true;
            } else if (mIsExit) {
                finish();
            } else {
                Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mIsExit = true;
                // Resets the flag after 2000 ms. Presses at 0 ms and 1500 ms exit; presses at 0 ms
                // and 2500 ms only show the toast again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }
            // Every back press is consumed here, so super.onKeyDown never receives it and the
            // default back handling does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {

    }
}
