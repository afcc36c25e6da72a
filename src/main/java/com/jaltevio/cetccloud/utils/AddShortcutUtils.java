/*
 * Asks the launcher to pin a home screen shortcut that opens a URI with an ACTION_VIEW intent.
 */
package com.jaltevio.cetccloud.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

public class AddShortcutUtils {

    /**
     * 在桌面添加一个打开指定地址的快捷方式
     */
    public static void addShortCut(Context context, int iconId, String name, Uri uri, String id) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // id identifies the shortcut, name is its label and iconId is a drawable resource of this
        // app.
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, id)
                .setIcon(IconCompat.createWithResource(context, iconId))
                .setShortLabel(name)
                .setIntent(intent)
                .build();
        // No callback is passed, so nothing is notified when the shortcut is pinned.
        ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }
}
