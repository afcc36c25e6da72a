package com.jaltevio.cetccloud.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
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
import butterknife.Unbinder;

import com.jaltevio.cetccloud.R;
import com.jaltevio.cetccloud.activity.Home2Activity;
import com.jaltevio.cetccloud.activity.LoginActivity;
import com.jaltevio.cetccloud.activity.MainActivity;
import com.jaltevio.cetccloud.activity.ServiceActivity;
import com.jaltevio.cetccloud.dialog.SelectDialogFragment;
import com.jaltevio.cetccloud.utils.CommonUtils;
import com.jaltevio.cetccloud.utils.FileUtil;
import com.jaltevio.cetccloud.utils.OfflinePkgSessionConnection;
import com.jaltevio.cetccloud.utils.SPUtils;
import com.jaltevio.cetccloud.web.SonicJavaScriptInterface;
import com.jaltevio.cetccloud.web.SonicRuntimeImpl;
import com.jaltevio.cetccloud.web.SonicSessionClientImpl;
import com.tencent.sonic.sdk.SonicCacheInterceptor;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;
import com.tencent.sonic.sdk.SonicSessionConnection;
import com.tencent.sonic.sdk.SonicSessionConnectionInterceptor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：webview加载线上页面。
 * 例如：获取权限，进行授权
 */
public class TabFragment extends Fragment {

    /**
     * Log tag, used only when no Context is available for the geolocation database path.
     */
    private static final String TAG = TabFragment.class.getSimpleName();

    /**
     * Appended to the generated photo file name in gotoCamera.
     */
    public static final String PICTURE_SUFFIX = ".jpg";

    /**
     * Bound by ButterKnife in onCreateView and usable only until unbinder.unbind() runs in
     * onDestroyView.
     */
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.ll_loadding)
    LinearLayout llLoadding;
    /**
     * Returned by ButterKnife.bind in onCreateView and released as the last step of onDestroyView.
     */
    Unbinder unbinder;


    //3种不同的模式
    private int mMode = 0;

    /**
     * Target page; also the reference host that geolocation prompts are compared against in
     * MyChromeWebClient.
     */
    private String mUrl;

    /**
     * Non-null only when mMode is not MODE_DEFAULT and the engine returned a session; every
     * WebViewClient callback checks it for null, and onDestroyView destroys and clears it.
     */
    private SonicSession sonicSession;


    /**
     * Tab index read from the "position" argument, defaulting to 0.
     */
    private int mPosition;
    /**
     * Controls whether onPageStarted and onPageFinished toggle the loading layout.
     */
    private boolean mIsLoading;

    /**
     * 获取定位权限的编号
     */
    private static final int PERMISSION_REQUEST_CODE_LOCATION = 1;
    /**
     * 获取相册权限的编号
     */
    private static final int PERMISSION_REQUEST_CODE_FILE = 2;
    /**
     * 获取拍摄权限的编号
     */
    private static final int PERMISSION_REQUEST_CODE_CAMERA = 3;
    /**
     * 调用相册的编号
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 111;
    /**
     * 调用照相
     */
    private static final int REQUEST_CODE_TAKE_CAMERA = 112;
    /**
     * Set by gotoCamera and used as the result when the camera returns no data Intent.
     */
    private Uri photoUri;
    /**
     * 临时文件，用于保存照相得到的图片
     */
    private File tempFile;

    /**
     * 同样作为上传调用图片.
     * 上传交给外部去弄
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * 作为上传调用图片，上传交给内部处理，并且回调到js
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;


    /**
     * Runs before onCreateView, so the values read here are in place when initView builds the
     * page.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments the fields keep their defaults. With arguments, mUrl is replaced by
        // the "url" entry even if that entry is null, overriding an earlier setUrl call.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPosition = bundle.getInt("position", 0);
            mUrl = bundle.getString("url");
            mMode = bundle.getInt("mode", 0);
        }

    }

    /**
     * ButterKnife.bind must come before initView, because initView reads webview and llLoadding
     * straight away.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragmeny_tab, container, false);
            unbinder = ButterKnife.bind(this, view);
            initView();
            initData();
            return view;

    }

    /**
     * Created in initView and shown by showDialog whenever the page asks for a file.
     */
    SelectDialogFragment selectDialogFragment;

    private void initView() {
        // Stays null in default mode or when createSession returns null; a null client selects
        // plain webview.loadUrl at the end of this method.
        SonicSessionClientImpl sonicSessionClient = null;
        // Only carries the load timestamp handed to the JavaScript interface.
        Intent intent = new Intent();


        if (TextUtils.isEmpty(mUrl)) { // 没有传入url时加载用户中心
            mUrl = "https://portal.company.example/#/UserCenter?source=ywcx&token=" + SPUtils.getString("token","");
        }
        // A negative mode skips all setup below, including WebView settings, clients and the
        // selection dialog.
        if (!TextUtils.isEmpty(mUrl) && mMode >= 0) {
            //初始化sonic引擎
            if (!SonicEngine.isGetInstanceAllowed()) {
                // The engine is a process-wide singleton, so it is created only once, the first
                // time any tab gets here.
                SonicEngine.createInstance(new SonicRuntimeImpl(getContext()), new SonicConfig.Builder().build());
            }
            // MODE_DEFAULT skips the Sonic session entirely and leaves loading to the WebView.
            if (mMode != MainActivity.MODE_DEFAULT) {
                SonicSessionConfig.Builder sessionConfigBuilder = new SonicSessionConfig.Builder();
                sessionConfigBuilder.setSupportLocalServer(true);


                // In offline mode the cache interceptor returns no cached data and the connection
                // interceptor swaps the network connection for OfflinePkgSessionConnection, so
                // page content comes from the offline package.
                if (MainActivity.MODE_SONIC_WITH_OFFLINE_CACHE == mMode) { // 离线包模式
                    sessionConfigBuilder.setCacheInterceptor(new SonicCacheInterceptor(null) {
                        @Override
                        public String getCacheData(SonicSession session) {
                            return null; // offline pkg does not need cache
                        }
                    });

                    sessionConfigBuilder.setConnectionInterceptor(new SonicSessionConnectionInterceptor() {
                        @Override
                        public SonicSessionConnection getConnection(SonicSession session, Intent intent) { // 使用离线包连接
                            return new OfflinePkgSessionConnection(getContext(), session, intent);
                        }
                    });
                }


                //  构建sonic 的session
                sonicSession = SonicEngine.getInstance().createSession(mUrl, sessionConfigBuilder.build());
                // When no session is created, sonicSessionClient stays null and the page falls
                // back to direct loading.
                if (sonicSession != null) {
                    sonicSessionClient = new SonicSessionClientImpl();
                    sonicSession.bindClient(sonicSessionClient);

                }
            }


            WebSettings webSettings = webview.getSettings();
            webSettings.setJavaScriptEnabled(true); // 开启js
            webview.removeJavascriptInterface("searchBoxJavaBridge_"); // 移除searchBoxJavaBridge_接口,安全原因
            // The timestamp is taken before loading starts. The JavaScript interface registered
            // under the name "sonic" receives this Intent together with the session client, which
            // is null in default mode.
            intent.putExtra("loadUrlTime", System.currentTimeMillis()); // 添加额外的信息， 加载URL的时间
            //添加一个js接口
            webview.addJavascriptInterface(new SonicJavaScriptInterface(sonicSessionClient, intent), "sonic");




            //  设置相关配置
            webSettings.setAllowContentAccess(true); //允许内容进行访问
            webSettings.setDatabaseEnabled(true); // 允许数据库存储
            // 设置地理位置数据库路径
            Context context = getContext();
            if (context != null) {
                // getDir with mode 0 (MODE_PRIVATE) returns, and creates if needed, an app-private
                // directory named "database".
                String dir = context.getDir("database", 0).getPath();
                webSettings.setGeolocationDatabasePath(dir);
            } else {
                Log.e(TAG, "context is null"); }
            webSettings.setGeolocationEnabled(true); // 允许地理位置
            webSettings.setDomStorageEnabled(true); // dom存储
            webSettings.setAppCacheEnabled(true); // 允许app在webview中的内部缓存
            webSettings.setSavePassword(false); // 不保存密码
            webSettings.setSaveFormData(false); // 不保存表单数据
            webSettings.setUseWideViewPort(true); // 支持viewport
            webSettings.setLoadWithOverviewMode(true); // 加载完全显示
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 可以自动打开窗口

            // Every navigation is first offered to parseUrl. Resource requests are offered to the
            // Sonic session, and the loading layout follows page start and finish.
            webview.setWebViewClient(new WebViewClient() {


                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //解析url 中的数据
                    if (parseUrl(url)) {
                        return true;
                    }

                    return super.shouldOverrideUrlLoading(view, url);
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                    // Returning false lets the WebView load any URL that parseUrl does not claim.
                    String url = request.getUrl().toString();
                    if (parseUrl(url)) {
                        return true;
                    }

                    return false;
                }


                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // The loading layout appears only while mIsLoading is true, and initData sets
                    // it to false.
                    if (mIsLoading) {
                        llLoadding.setVisibility(View.VISIBLE);
                    }

                }

                // The error's details are not inspected, so any SSL error aborts that load.
                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    // 证书无效时不继续加载
                    handler.cancel();
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    //关闭进度条
                    if (mIsLoading) {
                        llLoadding.setVisibility(View.GONE);
                    }

                        // Tells the Sonic session client that the page has finished, so the
                        // session can complete its flow for this URL.
                        if (sonicSession != null) {
                            sonicSession.getSessionClient().pageFinish(url);
                        }

                }

                // Delegates to the String overload so that both API levels share one interception
                // path.
                @TargetApi(21)
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    return shouldInterceptRequest(view, request.getUrl().toString());
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                        //  交给sonic框架拦截
                        if (sonicSession != null) {
                            // requestResource returns a plain Object, hence the cast; a null
                            // response lets the WebView fetch the resource itself.
                            return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                        }

                    // Without a session, every resource is fetched by the WebView as usual.
                    return null;
                }


            });

            // 设置WebChromeClient，处理定位权限和文件选择
            webview.setWebChromeClient(new MyChromeWebClient());
            // 开始启动
            if (sonicSessionClient != null) {
                // The WebView is bound before clientReady is called, so the session client has a
                // view to deliver the page into.
                sonicSessionClient.bindWebView(webview);
                sonicSessionClient.clientReady();
            } else { // default mode
                // Plain loading, used in default mode or when no session could be created.
                webview.loadUrl(mUrl);

            }

            //初始化弹窗
            selectDialogFragment = new SelectDialogFragment();
            //设置对话框的点击事件
            selectDialogFragment.setBtnClickListener(new SelectDialogFragment.BtnClickListener() {
                // Type 0 picks from the gallery, 1 takes a photo and 2 cancels; the dialog is
                // dismissed in every handled case.
                @Override
                public void onClick(int type) {
                    switch (type) {
                        case 0: //第一个按钮
                            // If permission is missing, the request is made here and the pick
                            // continues in onRequestPermissionsResult once the user answers.
                            if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                openImageChooserActivity();
                            } else {
                                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, PERMISSION_REQUEST_CODE_FILE);
                            }
                            selectDialogFragment.dismiss();
                            break;
                        case 1: //第二个按钮
                            if (hasPermission(Manifest.permission.CAMERA)) {
                                gotoCamera(); //跳到系统的相机
                            } else {
                                requestPermission(Manifest.permission.CAMERA, PERMISSION_REQUEST_CODE_CAMERA);
                            }
                            selectDialogFragment.dismiss();
                            break;
                        case 2: //第三个按钮
                            // Cancel passes a null result to the array callback, and only to that
                            // one, through the same path a failed pick takes.
                            onActivityResultAboveL(FILE_CHOOSER_RESULT_CODE, 0, null);
                            selectDialogFragment.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });

        }

    }

    /***
     * 解析 接收到的Weburl
     * @param url   接收到的url
     * @return      返回boolean 表示是否拦截该url 请求
     */
    private boolean parseUrl(String url) {


            //接收服务器下发的token等登录信息
            if (url.startsWith("htoa://sendTokne")) {  //跳转主界面
                //进行字符串截取
                String[] s = url.split("\\?");
                Map<String, String> map = new HashMap<>();
                if (s.length >= 2) {
                    String s1 = s[1];
                    String[] split = s1.split("&");
                    for (int i = 0; i < split.length; i++) {
                        String s2 = split[i];
                        String[] split1 = s2.split("=", 2);
                        if (split1.length >= 2) {
                            map.put(split1[0], Uri.decode(split1[1]));
                        }
                    }
                }
                //将数据保存起来
                SPUtils.commitString("token", map.get("token"));
                // Keys absent from the link give null from map.get, and that null is passed
                // straight to SPUtils.
                SPUtils.commitString("jobtoken", map.get("jobtoken"));
                SPUtils.commitString("username", map.get("username"));
                // The login flag is set to true whether or not a token was present in the link.
                SPUtils.commitBoolean("isLogin", true);
                // The host activity is not finished here, unlike in the expiry and logout
                // branches.
                Intent intent = new Intent(getActivity(), Home2Activity.class);
                startActivity(intent);
                return true;

                //usertoken过期，重新进行登录
            } else if(url.startsWith("htoa://expiredToken")) {
                // Opens the login screen, wipes the stored credentials and WebView data, then
                // finishes the host activity.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                logout();
                getActivity().finish();
                return true;

                //登出
            }else if (url.startsWith("htoa://logout")) {
                // Handled exactly like an expired token.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                logout();
                getActivity().finish();
                return true;

            } else if (url.startsWith("htoa://checkservice")) {

                // ServiceActivity reads its title and body from the "key_title" and "key_content"
                // extras, filled here with the service terms strings.
                Intent intent = new Intent(getActivity(), ServiceActivity.class);
                intent.putExtra("key_title",getString(R.string.service_title));
                intent.putExtra("key_content",getString(R.string.service_content));
                startActivity(intent);
                return true;

            }else if (url.startsWith("htoa://checkprivacy")) {

                // Same screen as the service terms, filled with the privacy strings.
                Intent intent = new Intent(getActivity(), ServiceActivity.class);
                intent.putExtra("key_title",getString(R.string.private_title));
                intent.putExtra("key_content",getString(R.string.private_content));
                startActivity(intent);
                return true;

            } else if (url.startsWith("htoa://quitapp")) {

                // Finishes only the host activity; other activities in the task stay open.
                getActivity().finish();
                return true;


            } else {

                // Any other URL, including ordinary http(s) links, is left for the WebView to
                // load.
                return false;
            }



    }

    /**
     * Credentials are overwritten with empty strings rather than removed. clearCache(true) also
     * deletes the WebView's disk cache, and clearHistory empties the back stack.
     */
    private void logout() {
        SPUtils.commitString("token", "");
        SPUtils.commitString("jobtoken", "");
        SPUtils.commitString("username", "");
        SPUtils.commitString("password", "");
        SPUtils.commitBoolean("isLogin", false);
        webview.clearCache(true);
        webview.clearHistory();
    }

    /**
     * Called from onCreateView after initView, so it sets the flag after the first load has
     * already been started.
     */
    private void initData() {
        mIsLoading = false;
    }


    //显示弹出框
    private void showDialog() {
        // The isAdded check keeps the dialog from being shown twice when another file request
        // arrives while it is still open.
        if (selectDialogFragment != null && !selectDialogFragment.isAdded()) {
            selectDialogFragment.show(getFragmentManager(),"");
        }
    }

    /**
     * 功能描述：开始打开相册
     */
    private void openImageChooserActivity() {
        // The pick result comes back to onActivityResult under FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);

    }

    /**
     * 功能描述：调用系统相机，拍照
     */
    private void gotoCamera() {

        // The file is created in FileUtil's ETC_PHOTO directory under a name built by CommonUtils
        // plus ".jpg".
        String str = CommonUtils.getPhotoFileName() + PICTURE_SUFFIX;
        tempFile = FileUtil.createFile(FileUtil.PATH.ETC_PHOTO, str);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // On newer versions a content URI from FileProvider is passed, with write permission
        // granted so the camera app can write into it. The authority string must match the
        // provider declared in the manifest.
        if (Build.VERSION.SDK_INT > 23) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            //通过Uri.fromFile转换会遇到permission denial的问题，所以使用FileProvider


            photoUri = FileProvider.getUriForFile(getContext(), "com.jaltevio.cetccloud.fileprovider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    photoUri);
        } else {
            photoUri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    photoUri);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);


        // The result returns under REQUEST_CODE_TAKE_CAMERA; the photo lands in tempFile, which
        // photoUri points to.
        startActivityForResult(Intent.createChooser(intent, "拍照"), REQUEST_CODE_TAKE_CAMERA);
    }


    //处理权限申请的结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission is checked again rather than read from grantResults. A denial answers the
        // page with a null result so its callback is not left waiting.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE_FILE) {
            if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                openImageChooserActivity();
            } else {
                // The chooser request code is used so that the guard in onActivityResultAboveL
                // accepts the call.
                onActivityResultAboveL(FILE_CHOOSER_RESULT_CODE, 0, null);
            }
        }
        if (requestCode == PERMISSION_REQUEST_CODE_CAMERA) {
            if (hasPermission(Manifest.permission.CAMERA)) {
                gotoCamera();
            } else {
                onActivityResultAboveL(FILE_CHOOSER_RESULT_CODE, 0, null);
            }
        }

    }


    //上传交给内部处理，并且回调到js
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent param) {

        // && binds tighter than ||, so this returns when the code is neither chooser nor camera,
        // or when there is no array callback to answer.
        if (requestCode != FILE_CHOOSER_RESULT_CODE && requestCode != REQUEST_CODE_TAKE_CAMERA || uploadMessageAboveL == null) {
            return;
        }

        // A null array is what the page receives for a cancelled or failed pick.
        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            if (param != null) {
                String dataString = param.getDataString();
                ClipData clipData = param.getClipData();
                // Multiple selection arrives as ClipData; if a data string is also present, the
                // next step replaces the list with that single URI.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            // Example: the camera returns RESULT_OK with no Intent, so results stays null and
            // falls back to photoUri, the file passed as EXTRA_OUTPUT.
            if (results == null && requestCode == REQUEST_CODE_TAKE_CAMERA) { // 相机不一定返回data
                results = new Uri[]{photoUri};
            }


        }

        // The callback is answered once and then cleared, so a repeated result hits the null guard
        // and the next file request can store its own callback.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    //处理调用相机或者相册的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handles both gallery and camera results; other request codes fall through untouched.
        super.onActivityResult(requestCode, resultCode, intent);


        if (requestCode == FILE_CHOOSER_RESULT_CODE || requestCode == REQUEST_CODE_TAKE_CAMERA) { //处理文件相关的回调
            // Returns when neither a single-URI nor an array callback is waiting.
            if (null == uploadMessage && null == uploadMessageAboveL) {
                return;
            }
            // Computed for the single-URI path only; it is null on cancel or when no Intent came
            // back.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // The array callback takes priority and gets the full handling, including the camera
            // fallback.
            if (uploadMessageAboveL != null) { //处理高版本
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }


    }


    /**
     *
     * 功能描述：是否已有定位权限
     * */
    private boolean hasPermission() {
        // Checks only coarse location. Below Android M, permissions are granted at install time,
        // so the method returns true; it also returns true when the fragment has no Context.
        boolean has = true;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (getContext() == null) {
                return true;
            }
            if (getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                has = false;
            }
        }
        return has;
    }

    /**
     *
     * 功能描述：是否已有指定权限
     * */
    private boolean hasPermission(String permissionName) {
        // Same rules as the location check, for any permission name.
        boolean has = true;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (getContext() == null) {
                return true;
            }
            if (getContext().checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
                has = false;
            }
        }
        return has;
    }

    /**
     *
     * 功能描述：跳转到系统对话框，进行定位权限授权
     * */
    private void requestPermission() {
        // Asks for coarse and fine location together under PERMISSION_REQUEST_CODE_LOCATION; below
        // M nothing is requested.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE_LOCATION);
        }

    }

    /**
     *
     * 功能描述：跳转到系统对话框，进行权限授权
     * 参数String:权限名
     * int code:标志
     * */
    private void requestPermission(String permission, int code) {
        // Below M, hasPermission already returns true, so in practice this is reached only on M
        // and above.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermissions(new String[]{permission}, code);
        }
    }



    /**
     *
     * 功能描述：设置要加载的url地址
     * */
    public void setUrl(String url) {
        // Takes effect only if called before initView runs, and onCreate replaces it when
        // arguments are present.
        mUrl = url;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The session is destroyed before the WebView it may still be bound to.
        if (sonicSession != null) {
            sonicSession.destroy();
            sonicSession = null;
        }

        if (webview != null) {
            // The view is hidden before destroy so it is not drawn while being torn down.
            webview.setVisibility(View.GONE);
            webview.destroy();
        }

        // Runs last, after the bound webview has been used for cleanup.
        unbinder.unbind();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();



    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    //自定义WebChromeClient，处理定位权限和文件选择弹窗
    private class MyChromeWebClient extends WebChromeClient {

        public MyChromeWebClient() {
            super();
        }

        /**
         * Grants geolocation only when the requesting origin's host equals mUrl's host, and
         * retain=false means the page is asked again next time. It then asks for runtime location
         * permission if the app lacks it.
         */
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // 只允许本页面所在的站点定位
            callback.invoke(origin, TextUtils.equals(Uri.parse(origin).getHost(), Uri.parse(mUrl).getHost()), false);
            if (!hasPermission()) {
                requestPermission();
            }
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }


        /**
         * The openFileChooser overloads are not overrides; older WebViews call them by name. Each
         * stores a single-URI callback and opens the selection dialog.
         */
        public  void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            showDialog();
        }
        /**
         * The raw ValueCallback is stored into the typed field unchecked; acceptType is ignored.
         */
        public  void openFileChooser(ValueCallback uploadMsg, String acceptType ) {
            uploadMessage = uploadMsg;

            showDialog();
        }

        /**
         * The capture hint is ignored; the user picks gallery or camera in the dialog.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            //获取上传域的nodevalue
            uploadMessage = uploadMsg;
            showDialog();
        }

        /**
         * Returning true tells the WebView that the app will answer filePathCallback.
         * fileChooserParams, including any accept types, is not used.
         */
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            showDialog();
            return true;
        }

    }
}
