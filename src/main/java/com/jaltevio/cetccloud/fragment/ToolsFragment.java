/*
 * Shows four web tools, each with one button that opens the tool's page in WebBrowserActivity and
 * one that pins a launcher shortcut to that page. Views are bound in onCreateView and released in
 * onDestroyView through the stored Unbinder. initView attaches all eight listeners right after
 * binding, so the listeners can rely on the fields being set. A shortcut click goes through
 * tryAddShortCut: with the install-shortcut permission it calls addShortCut at once, otherwise it
 * requests the permission with the same code and onRequestPermissionsResult finishes the job. Each
 * request code also acts as the key that addShortCut uses to pick the icon, label, page and
 * shortcut id.
 */
package com.jaltevio.cetccloud.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltevio.cetccloud.R;
import com.jaltevio.cetccloud.activity.MainActivity;
import com.jaltevio.cetccloud.activity.WebBrowserActivity;
import com.jaltevio.cetccloud.utils.AddShortcutUtils;
import com.jaltevio.cetccloud.widgets.CommonShapeButton;

public class ToolsFragment extends Fragment {

    //小护士地址
    private static final String URL_LITTLE_NURSE = "https://2019ncov.platform.example/";
    //小管家地址
    private static final String URL_HOUSE_KEEPER = "https://2019ncov.platform.example/xiaoguanjia/";
    //小钢枪地址
    private static final String URL_LITTLE_WARRIOR = "https://soldier.platform.example/#/";
    //业务小助手地址
    private static final String URL_BUSINESS_HELPER = "https://asst.platform.example/#/";
    //添加小护士快捷键
    private static final int PERMISSION_REQUEST_CODE_SHORTCUT_1 = 0x0001;
    //添加小管家快捷键
    private static final int PERMISSION_REQUEST_CODE_SHORTCUT_2 = 0x0002;
    //添加小钢枪快捷键
    private static final int PERMISSION_REQUEST_CODE_SHORTCUT_3 = 0x0004;
    //添加业务小助手快捷键
    private static final int PERMISSION_REQUEST_CODE_SHORTCUT_4 = 0x0008;
    /**
     * Set by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which clears the
     * button fields, so it must be set before the view is destroyed.
     */
    Unbinder unbinder;

    @BindView(R.id.btn_add_logo_launcher1)
    CommonShapeButton btnAddLogoLauncher1;
    @BindView(R.id.btn_start_right_now1)
    CommonShapeButton btnStartRightNow1;
    @BindView(R.id.btn_add_logo_launcher2)
    CommonShapeButton btnAddLogoLauncher2;
    @BindView(R.id.btn_start_right_now2)
    CommonShapeButton btnStartRightNow2;
    @BindView(R.id.btn_add_logo_launcher3)
    CommonShapeButton btnAddLogoLauncher3;
    @BindView(R.id.btn_start_right_now3)
    CommonShapeButton btnStartRightNow3;
    @BindView(R.id.btn_add_logo_launcher4)
    CommonShapeButton btnAddLogoLauncher4;
    @BindView(R.id.btn_start_right_now4)
    CommonShapeButton btnStartRightNow4;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentLayout = inflater.inflate(R.layout.fragment_tools, container, false);
        // Binding must come before initView, because initView dereferences every button field.
        unbinder = ButterKnife.bind(this, fragmentLayout);
        initView();
        return fragmentLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the button fields are null until the next onCreateView binds a new
        // layout.
        unbinder.unbind();
    }

    private void initView() {
        // Shortcut buttons: each passes its tool's request code, which travels unchanged into
        // addShortCut, or through the permission dialog back to onRequestPermissionsResult.
        btnAddLogoLauncher1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryAddShortCut(PERMISSION_REQUEST_CODE_SHORTCUT_1);
            }
        });

        btnAddLogoLauncher2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryAddShortCut(PERMISSION_REQUEST_CODE_SHORTCUT_2);
            }
        });

        btnAddLogoLauncher3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryAddShortCut(PERMISSION_REQUEST_CODE_SHORTCUT_3);
            }
        });

        btnAddLogoLauncher4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryAddShortCut(PERMISSION_REQUEST_CODE_SHORTCUT_4);
            }
        });

        // Open buttons: all use MODE_SONIC; only the first tool passes false for showLoading,
        // while the other three ask for the loading indicator.
        btnStartRightNow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBrowserActivity(URL_LITTLE_NURSE, MainActivity.MODE_SONIC, false);
            }
        });

        btnStartRightNow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBrowserActivity(URL_HOUSE_KEEPER, MainActivity.MODE_SONIC, true);
            }
        });

        btnStartRightNow3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBrowserActivity(URL_LITTLE_WARRIOR, MainActivity.MODE_SONIC, true);
            }
        });
        btnStartRightNow4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBrowserActivity(URL_BUSINESS_HELPER, MainActivity.MODE_SONIC, true);
            }
        });
    }


    /**
     * Returns false only on API 23 or higher, when a context exists and the launcher's
     * install-shortcut permission is not granted. Below API 23, or when getContext() is null
     * because the fragment is detached, it returns true, so tryAddShortCut goes straight to
     * addShortCut.
     */
    private boolean hasPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (null != getContext() && PackageManager.PERMISSION_GRANTED !=
                    getContext().checkSelfPermission("com.android.launcher.permission.INSTALL_SHORTCUT")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Below API 23 nothing is requested and no result callback follows; hasPermission already
     * returns true there, so tryAddShortCut never reaches this branch on those versions.
     */
    private void requestPermission(int requestCode) {
        //申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT"}, requestCode);
        }
    }

    //有权限时直接添加快捷键，否则先申请权限
    private void tryAddShortCut(int requestCode) {
        if (hasPermission()) {
            addShortCut(requestCode);
        } else {
            requestPermission(requestCode);
        }
    }

    //添加快捷健
    private boolean addShortCut(int requestCode) {
        // The same text follows any of the four shortcut calls: it says the shortcut was added
        // and, if it did not appear, asks the user to enable the launcher shortcut permission by
        // hand. No outcome from AddShortcutUtils is checked here.
        Toast toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
        toast.setText("添加成功，如未成功请手动开启桌面快捷方式权限");
        // Example: code 0x0004 selects the third tool's icon, label and page, with shortcut id
        // "intent_warrior". Each known code adds its shortcut, shows the toast and returns true;
        // any other code returns false with no shortcut and no toast.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_SHORTCUT_1:
                AddShortcutUtils.addShortCut(getContext(), R.mipmap.little_nurse_avatar, getString(R.string.little_nurse), Uri.parse(URL_LITTLE_NURSE), "intent_nurse");
                toast.show();
                return true;
            case PERMISSION_REQUEST_CODE_SHORTCUT_2:
                AddShortcutUtils.addShortCut(getContext(), R.mipmap.little_housekeeper_avatar, getString(R.string.little_housekeeper), Uri.parse(URL_HOUSE_KEEPER), "intent_keeper");
                toast.show();
                return true;
            case PERMISSION_REQUEST_CODE_SHORTCUT_3:
                AddShortcutUtils.addShortCut(getContext(), R.mipmap.little_warrior_avatar, getString(R.string.little_warrior), Uri.parse(URL_LITTLE_WARRIOR), "intent_warrior");
                toast.show();
                return true;
            case PERMISSION_REQUEST_CODE_SHORTCUT_4:
                AddShortcutUtils.addShortCut(getContext(), R.mipmap.little_business_helper_avatar, getString(R.string.little_business_helper), Uri.parse(URL_BUSINESS_HELPER), "intent_helper");
                toast.show();
                return true;
            default:
                return false;
        }
    }

    /**
     * Packs the page, the mode, the click time in milliseconds and the loading flag as extras. The
     * key strings, including the spelling "showLoadding", must match wherever WebBrowserActivity
     * reads them. A request code of -1 means no result is delivered back to this fragment.
     */
    private void startBrowserActivity(String url, int mode, boolean showLoading) {
        Intent intent = new Intent(getContext(), WebBrowserActivity.class);
        intent.putExtra("param_url", url);
        intent.putExtra("param_mode", mode);
        intent.putExtra("clickTime", System.currentTimeMillis());
        intent.putExtra("showLoadding", showLoading);
        startActivityForResult(intent, -1);
    }

    /**
     * Handles only the four shortcut codes and passes anything else to the base class. Only one
     * permission is requested each time, so only the first grant result is checked. On grant the
     * same code goes to addShortCut, creating the shortcut the user tapped; otherwise a toast says
     * the shortcut permission is missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_SHORTCUT_1:
            case PERMISSION_REQUEST_CODE_SHORTCUT_2:
            case PERMISSION_REQUEST_CODE_SHORTCUT_3:
            case PERMISSION_REQUEST_CODE_SHORTCUT_4:
                //如果请求被取消,grantResults数组为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addShortCut(requestCode);
                } else {
                    Toast.makeText(getContext(), "没有打开桌面快捷键的权限", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
