/*
 * Sets up the shared preferences store once per process, before any activity or fragment runs.
 */
package com.jaltevio.cetccloud;

import android.app.Application;

import com.jaltevio.cetccloud.utils.SPUtils;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 在任何界面之前初始化本地存储（CloseContactFragment 的静态常量就会读取它）
        SPUtils.init(this);
    }
}
