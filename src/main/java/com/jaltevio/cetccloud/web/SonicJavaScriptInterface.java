/*
 * Exposes load timestamps from an activity's intent to page scripts as a JSON string.
 */
package com.jaltevio.cetccloud.web;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class SonicJavaScriptInterface {

    public static final String PARAM_CLICK_TIME = "clickTime";
    public static final String PARAM_LOAD_URL_TIME = "loadUrlTime";

    private final SonicSessionClientImpl sessionClient;
    private final Intent intent;

    public SonicJavaScriptInterface(SonicSessionClientImpl sessionClient, Intent intent) {
        this.sessionClient = sessionClient;
        this.intent = intent;
    }

    @JavascriptInterface
    public String getLoadTimes() {
        JSONObject result = new JSONObject();
        try {
            result.put(PARAM_CLICK_TIME, intent != null ? intent.getLongExtra(PARAM_CLICK_TIME, -1) : -1);
            result.put(PARAM_LOAD_URL_TIME, intent != null ? intent.getLongExtra(PARAM_LOAD_URL_TIME, -1) : -1);
        } catch (JSONException e) {
            // keys are fixed and values are plain longs: nothing to do
        }
        return result.toString();
    }
}
