/*
 * Wraps one private SharedPreferences file in static getters and synchronous writers.
 */
package com.jaltevio.cetccloud.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存登录信息等简单数据的 SharedPreferences 工具，由 App 初始化。
 */
public class SPUtils {

    private static final String FILE_NAME = "cetccloud";

    /**
     * Null until init runs; any get or commit before that throws NullPointerException.
     */
    private static SharedPreferences sp;

    public static void init(Context context) {
        // The application context is used so the static field never holds an activity.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static boolean commitString(String key, String value) {
        // commit writes synchronously and returns whether the write succeeded.
        return sp.edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static boolean commitBoolean(String key, boolean value) {
        return sp.edit().putBoolean(key, value).commit();
    }
}
