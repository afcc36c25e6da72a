// Stand-in for the Sonic SDK (com.tencent.sonic.sdk), which no registry here serves: a small working replacement written from the app's calls.
package com.tencent.sonic.sdk;

import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;

public abstract class SonicSessionConnection {

    protected final SonicSession session;
    protected final Intent intent;

    public SonicSessionConnection(SonicSession session, Intent intent) {
        this.session = session;
        this.intent = intent;
    }

    protected abstract InputStream getResponseStream() throws IOException;
}
