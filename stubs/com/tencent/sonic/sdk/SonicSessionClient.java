// Stand-in for the Sonic SDK (com.tencent.sonic.sdk), which no registry here serves: a small working replacement written from the app's calls.
package com.tencent.sonic.sdk;

public abstract class SonicSessionClient {

    SonicSession session;

    public void pageFinish(String url) {
        if (session != null) {
            session.onPageFinish(url);
        }
    }

    public Object requestResource(String url) {
        return session != null ? session.onRequestResource(url) : null;
    }

    public void clientReady() {
        if (session != null) {
            session.onClientReady();
        }
    }

    public abstract void loadUrl(String url);
}
