// Stand-in for the Sonic SDK (com.tencent.sonic.sdk), which no registry here serves: a small working replacement written from the app's calls.
package com.tencent.sonic.sdk;

public abstract class SonicCacheInterceptor {

    final SonicCacheInterceptor next;

    public SonicCacheInterceptor(SonicCacheInterceptor next) {
        this.next = next;
    }

    public abstract String getCacheData(SonicSession session);
}
