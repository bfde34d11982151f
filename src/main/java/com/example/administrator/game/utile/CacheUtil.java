/*
 * Clears Glide's memory cache on the calling thread, which Glide requires to be the main thread,
 * then on a new thread clears Glide's disk cache and what the two cache folders hold.
 */
package com.example.administrator.game.utile;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Clears the app's caches.
 */
public class CacheUtil {

    /** Clears the app's cache folders and Glide's memory and disk caches. */
    public static void clearAllCache(final Context context) {
        Glide.get(context).clearMemory();
        new Thread(() -> {
            Glide.get(context).clearDiskCache();
            delete(context.getCacheDir());
            delete(context.getExternalCacheDir());
        }).start();
    }

    private static void delete(File dir) {
        // A null folder, such as no external cache, or one that can't be listed leaves nothing to
        // delete.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) delete(file);
            file.delete();
        }
    }
}
