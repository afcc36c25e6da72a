/*
 * Supplies the Sonic engine with platform services. createWebResourceResponse wraps a stream as a
 * platform WebResourceResponse, which WebBrowserActivity's request interception casts back.
 */
package com.jaltevio.cetccloud.web;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.tencent.sonic.sdk.SonicRuntime;

import java.io.InputStream;

public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Context context) {
        super(context);
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data) {
        return new WebResourceResponse(mimeType, encoding, data);
    }
}
