/*
 * Downloads poster images into a poster folder under the app cache directory, naming each file
 * after the last segment of its URL. downloadAll fetches the URLs one after another on the calling
 * thread. Each download writes to a ".tmp" file first and then moves it into place, and a poster
 * that already exists is never fetched again. getPosterPath lets callers find a poster's local
 * file without downloading it.
 */
package com.zalneren.controller.lemigameassistance.media;

import android.os.Looper;
import android.text.TextUtils;

import com.zalneren.controller.lemigameassistance.config.AppCacheConstants;
import com.zalneren.mario.base.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class PosterDownloader {
    private static final String posterDir = AppCacheConstants.cacheDir + File.separator + "poster";

    private static void ensurePosterDir() {
        if (!StringUtils.exists(posterDir)) {
            StringUtils.mkdirs(posterDir);
        }
    }

    private static String tempPathOf(String path) {
        return path + ".tmp";
    }

    public static String getPosterPath(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            URL url = null;
            try {
                url = new URL(imageUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (url != null) {
                String urlpath = url.getFile();
                if (!TextUtils.isEmpty(urlpath)) {
                    String filename = urlpath.substring(urlpath.lastIndexOf("/") + 1);
                    return posterDir + File.separator + filename;
                }
            }

        }
        return null;
    }

    public static void downloadAll(List<String> imageUrls) {
        // Does blocking network and file I/O, so a call on the main thread is refused with an
        // exception.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("SyncDownload can not be used in main thread.");
        }
        if (imageUrls == null || imageUrls.size() <= 0) {
            return;
        }
        for (String url : imageUrls) {
        	downloadOne(url);
        }
    }

    private static void downloadOne(String url) {
        String targetPath = getPosterPath(url);
        // An existing file is taken as a finished poster, since data is only ever written to the
        // tmp path.
        if (StringUtils.exists(targetPath)) {
            return;
        }
        String tmpPath = tempPathOf(targetPath);
        // Clears any tmp file left by an earlier run before writing a new one.
        StringUtils.delete(tmpPath);
        InputStream in = null;
        boolean succeeded = false;
        try {
            URL requestUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection)requestUrl.openConnection();
            in = conn.getInputStream();
            // The folder is made only once the connection has returned a stream.
            ensurePosterDir();
            // download into a temporary file, then move it into place
            if (writeStream(tmpPath, in) != null) {
                StringUtils.moveFile(tmpPath, targetPath);
                StringUtils.delete(tmpPath);
                succeeded = true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike; every error is only printed, so downloadAll goes
            // on to the next URL.
            try {
                if (in != null) {
                    in.close();
                }
                // drop a partial poster when the download failed
                if (!succeeded) {
                    StringUtils.delete(targetPath);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1 or 0. Errors are printed rather than thrown, and
     * null is returned for an empty path or a copy that stopped early, so no partial poster is
     * taken as finished.
     */
    private static File writeStream(String fpath, InputStream in) {
        if (!TextUtils.isEmpty(fpath)) {
            File file = null;
            OutputStream os = null;
            try {
                file = new File(fpath);
                os = new FileOutputStream(file);
                byte[] buff = new byte[1024];
                int size = 0;
                while ((size = in.read(buff)) > 0) {
                    os.write(buff, 0, size);
                }
                os.flush();
            } catch (Exception e) {
                e.printStackTrace();
                file = null;
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return file;
        }
        return null;
    }
}
