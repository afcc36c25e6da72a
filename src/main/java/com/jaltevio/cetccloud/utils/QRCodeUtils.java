/*
 * Starts the ZXing scanner for an activity with one call through IntentIntegrator.
 */
package com.jaltevio.cetccloud.utils;

import android.app.Activity;

import com.google.zxing.integration.android.IntentIntegrator;

public class QRCodeUtils {

    /**
     * 打开扫码界面，结果回到该 Activity 的 onActivityResult
     */
    public static void startScan(Activity activity) {
        new IntentIntegrator(activity).initiateScan();
    }
}
