/*
 * Builds photo file names as IMG_ plus a date, time and millisecond stamp; Locale.US keeps the
 * digits ASCII.
 */
package com.jaltevio.cetccloud.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    /**
     * 用当前时间生成照片文件名（不含扩展名）
     */
    public static String getPhotoFileName() {
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
