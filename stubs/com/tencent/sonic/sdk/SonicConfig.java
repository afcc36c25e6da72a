// Stand-in for the Sonic SDK (com.tencent.sonic.sdk), which no registry here serves: a small working replacement written from the app's calls.
package com.tencent.sonic.sdk;

public class SonicConfig {

    SonicConfig() {
    }

    public static class Builder {

        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
