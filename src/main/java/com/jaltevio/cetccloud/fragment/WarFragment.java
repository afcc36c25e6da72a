/*
 * Shows a header image and a list of three articles; tapping one loads that article into an
 * embedded WebView and swaps the list for the web panel. loadUrl and goBack switch between the two
 * panels and keep the isCanBack flag in step, so a caller can check isCanBack before calling
 * goBack. The WebViewClient shows the loading text when a page starts, then hides it and reveals
 * the WebView when the page finishes or fails. onDestroyView destroys the WebView before
 * unbinding, because unbinding nulls the field.
 */
package com.jaltevio.cetccloud.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaltevio.cetccloud.R;
import com.jaltevio.cetccloud.activity.WebBrowserActivity;

public class WarFragment extends Fragment implements View.OnClickListener {

    Unbinder unbinder;
    private View view;

    /**
     * True while the article panel is showing: loadUrl sets it and goBack clears it.
     */
    private boolean isCanBack = false;
    private static final String URL_NEW1 = "http://paper.people.com.cn/rmrb/html/2020-02/20/nw.D110000renmrb_20200220_2-01.htm";
    private static final String URL_NEW2 = "http://paper.people.com.cn/rmrb/html/2020-02/19/nw.D110000renmrb_20200219_3-01.htm";
    private static final String URL_NEW3 = "http://paper.people.com.cn/rmrb/html/2020-02/16/nw.D110000renmrb_20200216_2-01.htm";
    @BindView(R.id.iv_war_head)
    ImageView ivHead;
    @BindView(R.id.wv_war)
    WebView wvWar;
    @BindView(R.id.rl_web)
    RelativeLayout rlWeb;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.ll_new)
    LinearLayout llNew;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_war, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        //设置头图大小
        ivHead.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = ivHead.getLayoutParams();
                params.width = ivHead.getWidth();
                params.height = ivHead.getWidth() * 103 / 340;
                ivHead.setLayoutParams(params);
            }
        });

        initWebView();

    }

    private void startBrowserActivity(String url, int mode, boolean showLoading) {
        Intent intent = new Intent(getContext(), WebBrowserActivity.class);
        intent.putExtra("param_url", url);
        intent.putExtra("param_mode", mode);
        intent.putExtra("clickTime", System.currentTimeMillis());
        intent.putExtra("showLoadding", showLoading);
        startActivityForResult(intent, -1);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        //设置js
        wvWar.getSettings().setJavaScriptEnabled(true);
        // 开启 DOM storage 功能
        wvWar.getSettings().setDomStorageEnabled(true);
        wvWar.getSettings().setDatabaseEnabled(true);
        wvWar.getSettings().setSupportZoom(false);
        wvWar.getSettings().setBuiltInZoomControls(false);
        // A wide viewport combined with overview mode lets pages laid out for wider screens fit
        // the WebView's width, while zoom stays disabled.
        wvWar.getSettings().setUseWideViewPort(true);
        wvWar.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        wvWar.getSettings().setLoadWithOverviewMode(true);

        // This client only passes progress on to the base implementation.
        wvWar.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });

        //使用webviewClient处理加载状态
        wvWar.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                tvLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The views are checked because unbind nulls these fields, and a load can still
                // finish or fail after the view is destroyed.
                if (tvLoading != null) {
                    tvLoading.setVisibility(View.GONE);
                }
                if (wvWar != null) {
                    // goBack hides the WebView, so it becomes visible again here; onReceivedError
                    // does the same, so a failed load also ends with the WebView shown.
                    wvWar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (tvLoading != null) {
                    tvLoading.setVisibility(View.GONE);
                }
                if (wvWar != null) {
                    wvWar.setVisibility(View.VISIBLE);
                }
            }

            // Both overloads return false, so the WebView follows links itself instead of handing
            // them to another app; the String overload covers older API levels.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
    }

    /**
     * Does nothing when the WebView field is null, as it is after unbind.
     */
    private void loadUrl(String url) {
        if (null != wvWar) {
            isCanBack = true;
            wvWar.loadUrl(url);
            rlWeb.setVisibility(View.VISIBLE);
            llNew.setVisibility(View.GONE);
        }
    }

    public boolean isCanBack() {
        return isCanBack;
    }

    /**
     * Hides the web panel, shows the list again and wipes history and cache, so the next article
     * starts with no back stack. The WebView itself is hidden and only reappears when the next
     * page finishes or fails to load.
     */
    public void goBack() {
        isCanBack = false;
        rlWeb.setVisibility(View.GONE);
        llNew.setVisibility(View.VISIBLE);
        wvWar.clearHistory();
        wvWar.clearCache(true);
        wvWar.setVisibility(View.GONE);
    }

    @Override
    @OnClick({R.id.tv_war_new1, R.id.tv_war_new_title1, R.id.tv_war_new2, R.id.tv_war_new_title2, R.id.tv_war_new3, R.id.tv_war_new_title3})
    public void onClick(View view) {
        // Each article has two tappable views, a number label and a title, and both map to the
        // same URL. This method is reached through the listeners that WarFragment_ViewBinding
        // sets.
        switch (view.getId()) {
            case R.id.tv_war_new1:
            case R.id.tv_war_new_title1:
                loadUrl(URL_NEW1);
                break;
            case R.id.tv_war_new2:
            case R.id.tv_war_new_title2:
                loadUrl(URL_NEW2);
                break;
            case R.id.tv_war_new3:
            case R.id.tv_war_new_title3:
                loadUrl(URL_NEW3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before super and unbind, because unbind sets wvWar to null and
        // the WebView could no longer be reached.
        if (wvWar != null) {
            wvWar.setVisibility(View.GONE);
            wvWar.destroy();
        }
        super.onDestroyView();
        unbinder.unbind();
    }
}
