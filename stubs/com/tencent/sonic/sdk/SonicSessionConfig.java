// Stand-in for the Sonic SDK (com.tencent.sonic.sdk), which no registry here serves: a small working replacement written from the app's calls.
package com.tencent.sonic.sdk;

public class SonicSessionConfig {

    final boolean supportLocalServer;
    final SonicCacheInterceptor cacheInterceptor;
    final SonicSessionConnectionInterceptor connectionInterceptor;

    SonicSessionConfig(Builder builder) {
        supportLocalServer = builder.supportLocalServer;
        cacheInterceptor = builder.cacheInterceptor;
        connectionInterceptor = builder.connectionInterceptor;
    }

    public static class Builder {

        private boolean supportLocalServer;
        private SonicCacheInterceptor cacheInterceptor;
        private SonicSessionConnectionInterceptor connectionInterceptor;

        public Builder setSupportLocalServer(boolean supportLocalServer) {
            this.supportLocalServer = supportLocalServer;
            return this;
        }

        public Builder setCacheInterceptor(SonicCacheInterceptor cacheInterceptor) {
            this.cacheInterceptor = cacheInterceptor;
            return this;
        }

        public Builder setConnectionInterceptor(SonicSessionConnectionInterceptor connectionInterceptor) {
            this.connectionInterceptor = connectionInterceptor;
            return this;
        }

        public SonicSessionConfig build() {
            return new SonicSessionConfig(this);
        }
    }
}
