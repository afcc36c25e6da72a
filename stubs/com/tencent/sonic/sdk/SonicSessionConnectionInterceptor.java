// Stand-in for the Sonic SDK (com.tencent.sonic.sdk), which no registry here serves: a small working replacement written from the app's calls.
package com.tencent.sonic.sdk;

import android.content.Intent;

public abstract class SonicSessionConnectionInterceptor {

    public abstract SonicSessionConnection getConnection(SonicSession session, Intent intent);
}
