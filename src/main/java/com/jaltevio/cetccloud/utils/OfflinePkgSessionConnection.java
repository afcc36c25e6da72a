/*
 * Serves a Sonic session's response from the app's assets, mapping the URL path to an asset name.
 */
package com.jaltevio.cetccloud.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConnection;

import java.io.IOException;
import java.io.InputStream;

public class OfflinePkgSessionConnection extends SonicSessionConnection {

    private final Context context;

    public OfflinePkgSessionConnection(Context context, SonicSession session, Intent intent) {
        super(session, intent);
        this.context = context;
    }

    @Override
    protected InputStream getResponseStream() throws IOException {
        String path = Uri.parse(session.getUrl()).getPath();
        // Host and query are ignored. A path /a/b.html maps to a/b.html, and an empty or root path
        // maps to index.html. A missing asset makes open throw.
        String name = (path == null || path.isEmpty() || "/".equals(path)) ? "index.html" : path.substring(path.startsWith("/") ? 1 : 0);
        return context.getAssets().open(name);
    }
}
