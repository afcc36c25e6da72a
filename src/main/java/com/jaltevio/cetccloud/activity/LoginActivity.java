package com.jaltevio.cetccloud.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltevio.cetccloud.R;
import com.jaltevio.cetccloud.bean.ExitEvent;
import com.jaltevio.cetccloud.dialog.TipDialogFragment;
import com.jaltevio.cetccloud.utils.AndroidBug5497Workaround;
import com.jaltevio.cetccloud.utils.SPUtils;
import com.jaltevio.cetccloud.web.SonicRuntimeImpl;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends AppCompatActivity {
    private final String TAG = "LoginActivity";

    /**
     * Intent extra keys that startSelf writes and initWebViewInfo reads back; callers must use
     * these keys or the values are ignored.
     */
    public static final String PARAM_URL = "param_url";
    public static final String PARAM_TITLE = "param_title";
    public static final String PARAM_MODE = "param_mode";
    public static final String PARAM_LOADING = "param_loading";

    /**
     * Released and cleared in onDestroy whenever it is non-null.
     */
    private SonicSession sonicSession;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.ll_loadding)
    LinearLayout llLoading;

    /**
     * Applied to the status spacer view in onCreate before the page loads; as declared it starts
     * at 0, which gives the spacer zero height.
     */
    public int statusBarHeight;
    private TipDialogFragment tipDialogFragment;

    /**
     * Controls whether the loading overlay is toggled on page start and finish; it defaults to
     * true and is replaced by the PARAM_LOADING extra when one is present.
     */
    boolean showLoadding = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_web);
        AndroidBug5497Workaround.assistActivity(this);
        // Binding must come before updateStatusHeight and initWebViewInfo, because both
        // dereference the bound views, which are null until this call.
        ButterKnife.bind(this);
        updateStatusHeight(statusBarHeight);
        initWebViewInfo();
    }

    /**
     * Packs url, title, mode and the loading flag under the PARAM_ keys, so the new instance picks
     * them up in initWebViewInfo.
     */
    public static void startSelf(Context context, String url, String title, int mode, boolean loading) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(PARAM_URL, url);
        intent.putExtra(PARAM_TITLE, title);
        intent.putExtra(PARAM_MODE, mode);
        intent.putExtra(PARAM_LOADING, loading);
        context.startActivity(intent);
    }


    /**
     * Reads the launch extras, configures and loads the WebView, and prepares the consent dialog;
     * it must run after view binding because it uses webview.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initWebViewInfo() {
        Intent intent = getIntent();
        String url = intent.getStringExtra(PARAM_URL);
        // A missing or empty URL extra falls back to the built-in login page, so the screen still
        // loads when started with no extras.
        if (TextUtils.isEmpty(url)) {
            url = "https://portal.cetccloud.com/#/login?source=ywcx";
        }

        String title = intent.getStringExtra(PARAM_TITLE);
        // The current field value (true) is the default, so leaving out PARAM_LOADING keeps the
        // overlay behaviour on.
        showLoadding = intent.getBooleanExtra(PARAM_LOADING, showLoadding);
        int openMode = intent.getIntExtra(PARAM_MODE, MainActivity.MODE_DEFAULT);
        if (TextUtils.isEmpty(url)) {
            url = intent.getDataString();
            if (url == null) {
                finish();
                return;
            }
        }

        // Creates the process-wide Sonic engine only once; if another screen already created it,
        // the existing instance is kept.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getApplication()), new SonicConfig.Builder().build());
        }

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js

        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);//允许访问文件

        // 开启本地DOM存储
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(false);

        // 禁止保存密码
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);

        webSettings.setUseWideViewPort(true); //支持viewport
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Installs the client that decides which navigations stay inside the WebView and drives
        // the loading overlay.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // This is the older string callback. parseUrl consumes htoa links; other URLs fall
                // to the default handling, which lets this WebView load them.
                if (parseUrl(s)) return true;
                return super.shouldOverrideUrlLoading(view, s);
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                String url = webResourceRequest.getUrl().toString();
                if (parseUrl(url)) return true;
                return false;
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // The overlay is shown only when enabled; onPageFinished hides it under the same
                // flag, so showing and hiding stay paired.
                if (showLoadding) {
                    llLoading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView abort the load on any certificate error, with no
                // prompt shown to the user.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                if (showLoadding) {
                    llLoading.setVisibility(View.GONE);
                }
            }

        });

        // Loading starts before the dialog is built, so the page loads behind the consent dialog.
        webview.loadUrl(url);


        // Position 0 declines and closes the activity. Position 1 accepts and stores first=false,
        // so the dialog is not shown on later launches.
        tipDialogFragment = new TipDialogFragment();
        tipDialogFragment.setOnClickListener(new TipDialogFragment.OnClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case 0: //拒绝
                        tipDialogFragment.dismiss();
                        // Declining leaves "first" true, so the dialog appears again on the next
                        // launch.
                        finish();
                        break;
                    case 1: //同意
                        tipDialogFragment.dismiss();
                        SPUtils.commitBoolean("first", false);
                        break;
                    default:
                        break;
                }
            }
        });

        // The dialog is shown only while "first" is still true, which is the default when the flag
        // was never stored; isAdded stops the same fragment from being shown twice.
        if (SPUtils.getBoolean("first", true) && tipDialogFragment != null && !tipDialogFragment.isAdded()) {
            tipDialogFragment.show(getSupportFragmentManager(), "");
        }
    }


    /**
     * Handles an in-page navigation URL by its prefix. It returns true when it consumes the URL,
     * so the WebView does not load it, and false for ordinary URLs; since matching uses
     * startsWith, anything after the prefix still matches.
     */
    private boolean parseUrl(String s) {

        if (s.startsWith("htoa://sendTokne")) {
            // The URL is split at '?', then at '&', then each pair at its first '=' only, so
            // values may contain '='. Text after a second '?' is ignored, pairs with no '=' are
            // dropped, and a repeated key keeps its last value. Example:
            // "...?token=a%3Db&username=x" gives token "a=b" and username "x".
            String params[] = s.split("\\?");
            HashMap<String, String> paramsMap = new HashMap<>();
            if (params.length >= 2) {
                String ps[] = params[1].split("&");
                for (int i = 0; i < ps.length; i++) {
                    String p[] = ps[i].split("=", 2);
                    if (p.length >= 2)
                        paramsMap.put(p[0], Uri.decode(p[1]));
                }
            }
            // A key absent from the URL yields null here, and that null is what gets passed to
            // SPUtils.
            SPUtils.commitString("token", paramsMap.get("token"));
            SPUtils.commitString("jobtoken", paramsMap.get("jobtoken"));
            SPUtils.commitString("username", paramsMap.get("username"));
            // isLogin is set to true even when the URL carried no token.
            SPUtils.commitBoolean("isLogin", true);

            Intent intent = new Intent(this, Home2Activity.class);
            // NEW_TASK together with CLEAR_TASK removes this screen and every other activity in
            // the task, so pressing back on the home screen cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return true;
        } else if (s.startsWith("htoa://expiredToken")) { //token过期
            // Starts a fresh instance with no extras, so it loads the default login page; finish
            // then removes the current instance.
            startActivity(new Intent(LoginActivity.this, LoginActivity.class));
            finish();
            return true;
        } else if (s.startsWith("htoa://logout")) { //退出登录
            // The navigation is blocked and no other action is taken.
            return true;
        } else if (s.startsWith("htoa://quitapp")) {  //退出应用
            // Posts ExitEvent on the default EventBus, then closes this screen.
            EventBus.getDefault().post(new ExitEvent());
            finish();
            return true;
        } else if (s.startsWith("htoa://checkservice")) { //服务条款
            // Opens ServiceActivity with the title and body taken from string resources, passed
            // under key_title and key_content; this screen stays open underneath.
            startActivity(
                    new Intent(this, ServiceActivity.class)
                            .putExtra("key_title", getString(R.string.service_title))
                            .putExtra("key_content", getString(R.string.service_content))
            );
            return true;
        } else if (s.startsWith("htoa://checkprivacy")) { //隐私权
            startActivity(
                    new Intent(this, ServiceActivity.class)
                            .putExtra("key_title", getString(R.string.private_title))
                            .putExtra("key_content", getString(R.string.private_content))
            );
            return true;
        } else {
            return false;
        }
    }


    private class MyChromeWebClient extends WebChromeClient {
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            android.util.Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            android.util.Log.d(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            android.util.Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            android.util.Log.d(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            return true;
        }
    }

    private Uri imageUri;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //点击返回键返回上一个页面
        // Back returns to the previous page in the WebView history when there is one; otherwise
        // the activity's default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // dispatchKeyEvent runs before onKeyDown, so this check for back-with-history consumes the
        // press first. Only ACTION_DOWN is consumed; other actions go to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
                webview.goBack();
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }


    /**
     * Sets the spacer view's height to the given pixel value, and does nothing when viewStatus has
     * not been bound.
     */
    public void updateStatusHeight(int statusBarHeight) {
        if (viewStatus != null) {
            ViewGroup.LayoutParams layoutParams = viewStatus.getLayoutParams();
            layoutParams.height = statusBarHeight;
            viewStatus.setLayoutParams(layoutParams);
        }
    }


    @Override
    protected void onDestroy() {

        // The session is released first; then the WebView is hidden and destroyed before
        // super.onDestroy runs.
        if (null != sonicSession) {
            sonicSession.destroy();
            sonicSession = null;
        }

        if (null != webview) {
            webview.setVisibility(View.GONE);
            webview.destroy();
        }

        super.onDestroy();
    }
}
