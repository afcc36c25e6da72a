/*
 * Home screen fragment that inflates a tile layout, scales three banner images to a fixed aspect
 * ratio, and routes each click to one of four places: an external link, an in-app browser page
 * carrying the stored token, the close-contact activity or a QR scanner. ButterKnife binds the
 * views and the onClick handler in onCreateView. The returned Unbinder is released in
 * onDestroyView. A successful activity result is treated as a scan and turned into a portal URL,
 * which opens in the in-app browser.
 */
package com.jaltevio.cetccloud.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jaltevio.cetccloud.R;
import com.jaltevio.cetccloud.activity.CloseContactActivity;
import com.jaltevio.cetccloud.activity.MainActivity;
import com.jaltevio.cetccloud.activity.WebBrowserActivity;
import com.jaltevio.cetccloud.utils.QRCodeUtils;
import com.jaltevio.cetccloud.utils.SPUtils;

public class Home2Fragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "Home2Fragment";
    @BindView(R.id.iv_ad1)
    ImageView ivAd1;
    @BindView(R.id.iv_ad2)
    ImageView ivAd2;
    @BindView(R.id.iv_ad3)
    ImageView ivAd3;

    private View view;
    private static final String URL_MONITOR = "https://monitor.serviceapp.example/#/";
    private static final String URL_HOUSE_KEEPER = "https://smartmaster.serviceapp.example/smart-master-entrance/index.html ";
    private static final String URL_MASTER = "https://expert.serviceapp.example/page/web/mobile/login";
    private static final String URL_LITTLE_NURSE = "https://2019ncov.serviceapp.example/#/";
    private static final String URL_BUSINESS_HELPER = "https://asst.serviceapp.example/#/";
    private static final String URL_LITTLE_WARRIOR = "https://soldier.serviceapp.example/#/";
    /**
     * Set in onCreateView and released in onDestroyView, so the bound fields are valid only
     * between the two.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_main, container, false);
        // Binding must come before initView, which reads ivAd1 to ivAd3.
        unbinder = ButterKnife.bind(this, view);
        initView(view);

        return view;
    }

    private void initView(View view) {
        // Posting defers the sizing until after layout, when getWidth returns the measured width
        // rather than zero.
        ivAd1.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp1 = ivAd1.getLayoutParams();
                lp1.width = ivAd1.getWidth();
                // Height keeps a 612:240 ratio using integer division, e.g. a 1080-pixel width
                // gives 1080*240/612 = 423.
                lp1.height = ivAd1.getWidth() * 240 / 612;
                ivAd1.setLayoutParams(lp1);

                ViewGroup.LayoutParams lp2 = ivAd2.getLayoutParams();
                lp2.width = ivAd2.getWidth();
                lp2.height = ivAd2.getWidth() * 240 / 612;
                ivAd2.setLayoutParams(lp2);

                ViewGroup.LayoutParams lp3 = ivAd3.getLayoutParams();
                lp3.width = ivAd3.getWidth();
                lp3.height = ivAd3.getWidth() * 240 / 612;
                ivAd3.setLayoutParams(lp3);
            }
        });
    }

    @OnClick({R.id.iv_ad1, R.id.iv_ad2, R.id.ll_home_daily, R.id.ll_home_master, R.id.ll_home_monitor,
            R.id.ll_home_my_code, R.id.ll_home_nurse, R.id.ll_home_housekeeper, R.id.ll_home_radar,
            R.id.ll_home_helper, R.id.iv_ad3, R.id.ll_home_scan_code})
    @Override
    public void onClick(View v) {
        // Banners open their links outside the app, tiles open token-bearing portal pages in
        // WebBrowserActivity, and unmatched ids fall through without action.
        switch (v.getId()) {
            case R.id.iv_ad1:   //https://www.umetrip.com/outDownload/app.html#cetc
                skipUrl("https://www.umetrip.com/outDownload/app.html#cetc");
                break;
            case R.id.iv_ad2:
                skipUrl("http://yunshi.serviceapp.example/download.html");
                break;
            case R.id.iv_ad3:       //https://w.dianping.com/cube/evoke/meituan.html?lch=mhqiexQ8CaSboRdKjL4etBX1g
                skipUrl("https://w.dianping.com/cube/evoke/meituan.html?lch=mhqiexQ8CaSboRdKjL4etBX1g");
                break;

            case R.id.ll_home_my_code:
                // The token is read at click time, so an empty string is sent when none has been
                // stored.
                startBrowserActivity("https://portal.serviceapp.example/#/passCode?source=ywcx&token=" + SPUtils.getString("token", ""), MainActivity.MODE_SONIC, true, "领取畅行码");
                break;
            case R.id.ll_home_daily:
                startBrowserActivity("https://portal.serviceapp.example/#/reportList?source=ywcx&token=" + SPUtils.getString("token", ""), MainActivity.MODE_SONIC, true, "每日登记");
                break;
            case R.id.ll_home_nurse:
                startBrowserActivity("https://portal.serviceapp.example/#/check?source=ywcx&token=" + SPUtils.getString("token", ""), MainActivity.MODE_SONIC, true, getString(R.string.little_nurse));
                break;
            case R.id.ll_home_housekeeper:
                startBrowserActivity("http://smartmaster.serviceapp.example/smart-master-entrance/index.html", MainActivity.MODE_SONIC, true, getString(R.string.little_housekeeper));
                break;
            case R.id.ll_home_radar:
                // This tile opens a dedicated activity rather than a browser page.
                startActivity(new Intent(getActivity(), CloseContactActivity.class));
                break;
            case R.id.ll_home_helper:
                startBrowserActivity("https://portal.serviceapp.example/#?source=ywcx&token=" + SPUtils.getString("token", ""), MainActivity.MODE_SONIC, true, getString(R.string.little_business_helper));
                break;
            case R.id.ll_home_master:
                startBrowserActivity("https://expert.serviceapp.example", MainActivity.MODE_SONIC, true, getString(R.string.little_master));
                break;
            case R.id.ll_home_monitor:
                startBrowserActivity(URL_MONITOR, MainActivity.MODE_SONIC, true, getString(R.string.little_monitor));
                break;
            case R.id.ll_home_scan_code:
                // The scanner is started with the host activity as the launcher, not this
                // fragment.
                QRCodeUtils.startScan(getActivity());
                break;
        }
    }

    /**
     * Packs the page URL, load mode, title, click timestamp and loading flag into extras; these
     * key strings must match what WebBrowserActivity reads.
     */
    private void startBrowserActivity(String url, int mode, boolean showLoading, String title) {
        Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
        intent.putExtra("param_url", url);
        intent.putExtra("param_mode", mode);
        intent.putExtra("param_title", title);
        intent.putExtra("clickTime", System.currentTimeMillis());
        intent.putExtra("showLoadding", showLoading);
        // A negative request code means Android delivers no result for this launch, so it behaves
        // like a plain startActivity.
        startActivityForResult(intent, -1);
    }

    /**
     * Hands the URL to whichever app the system resolves for ACTION_VIEW on that URI;
     * startActivity throws ActivityNotFoundException if none is found.
     */
    private void skipUrl(String url) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is parsed; cancelled or failed results are ignored.
        if (Activity.RESULT_OK == resultCode) {
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            // Raw scanned text such as "a&b=c" becomes "a%26b%3Dc" once encoded below, so it
            // cannot add parameters to the portal query.
            String result = scanResult.getContents();
            // The scanned contents are encoded after infos=, next to the stored token.
            String openUrl = "https://portal.serviceapp.example/#/personHealthCodeForApp?source=ywcx&token=" + SPUtils.getString("token", "") + "&infos=" + Uri.encode(result) + "&type=qrcode";
            startBrowserActivity(openUrl, MainActivity.MODE_SONIC, true, "畅行码");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings so the fragment no longer holds destroyed views; a second unbind
        // would throw.
        unbinder.unbind();
    }
}
