// Stand-in for the cache helper that the app's build carried under this short name (not served): clears the app's caches.
package rorbin.q.radarview.a;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

public class b_2 {

    /** Clears the app's cache folders and Glide's memory and disk caches. */
    public static void a(final Context context) {
        Glide.get(context).clearMemory();
        new Thread(() -> {
            Glide.get(context).clearDiskCache();
            delete(context.getCacheDir());
            delete(context.getExternalCacheDir());
        }).start();
    }

    private static void delete(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) delete(file);
            file.delete();
        }
    }
}
