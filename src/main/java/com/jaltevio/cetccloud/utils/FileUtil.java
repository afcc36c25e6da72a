/*
 * Creates files in fixed folders under the external storage root.
 */
package com.jaltevio.cetccloud.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * 应用在外部存储中的目录，res/xml/file_paths.xml 对 FileProvider 开放了这些目录
     */
    public enum PATH {
        ETC_PHOTO("cetccloud/photo");

        private final String dir;

        PATH(String dir) {
            this.dir = dir;
        }
    }

    /**
     * 在指定目录中创建文件，目录不存在时先创建
     */
    public static File createFile(PATH path, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), path.dir);
        // A failed mkdirs is only logged, and file creation is still attempted below.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "mkdirs failed: " + dir);
        }
        File file = new File(dir, name);
        try {
            // Returns false without error when the file already exists, so an existing file is
            // reused.
            file.createNewFile();
        } catch (IOException e) {
            Log.e(TAG, "createNewFile failed: " + file, e);
        }
        // The File is returned even if creation failed, so callers cannot assume it exists.
        return file;
    }
}
