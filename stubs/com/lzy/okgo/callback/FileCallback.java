// Stand-in for the OkGo HTTP library (not served by any registry): callback that saves the body to a file.
package com.lzy.okgo.callback;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Saves the body as {@code <external storage>/download/<last path segment of the URL>} and hands
 * on that file. A non-2xx response is not saved and counts as an error.
 */
public abstract class FileCallback extends AbsCallback<File> {
    public FileCallback() {
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("no body");
        }
        // The name comes from the URL that was asked for, not from where a redirect led.
        okhttp3.Response first = response;
        while (first.priorResponse() != null) {
            first = first.priorResponse();
        }
        // Unlike OkGo, which looks at a Content-Disposition file name first, this takes the name
        // only from the URL.
        String name = "download";
        List<String> segments = first.request().url().pathSegments();
        for (String segment : segments) {
            if (!segment.isEmpty()) name = segment;
        }
        File folder = new File(Environment.getExternalStorageDirectory(), "download");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File file = new File(folder, name);
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
