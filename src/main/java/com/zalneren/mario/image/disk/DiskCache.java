/*
 * The loader's disk cache of image bytes, keyed by url, in the "image" folder of the app's cache
 * directory (a size-bounded Volley DiskBasedCache). Reads decode the stored bytes, optionally
 * scaled down to a maximum size; download fetches a url over HTTP and stores what it got. All
 * members block, so they run on worker threads.
 */
package com.zalneren.mario.image.disk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.Cache;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.PoolingByteArrayOutputStream;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DiskCache {

    private final DiskBasedCache cache;
    private final ByteArrayPool bytePool;
    private boolean initialized = false;

    public DiskCache(Context context, ByteArrayPool bytePool) {
        this.cache = new DiskBasedCache(new File(context.getCacheDir(), "image"));
        this.bytePool = bytePool;
    }

    /**
     * The stored image of the url, null when none is stored.
     */
    public Bitmap get(String url) {
        return get(url, 0, 0);
    }

    /**
     * The stored image of the url scaled down by powers of two while it stays at least
     * maxWidth by maxHeight; 0 means no limit.
     */
    public Bitmap get(String url, int maxWidth, int maxHeight) {
        Cache.Entry entry = cache().get(url);
        return entry == null ? null : decode(entry.data, maxWidth, maxHeight);
    }

    /**
     * The stored image of the url, downloaded first when none is stored.
     */
    public Bitmap getFuture(String url) {
        Bitmap bitmap = get(url);
        return bitmap != null ? bitmap : download(url);
    }

    /**
     * Downloads the url and stores the bytes when they decode; null on any failure.
     */
    public Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            byte[] data = readAll(connection.getInputStream(), connection.getContentLength());
            Bitmap bitmap = decode(data, 0, 0);
            if (bitmap != null) {
                Cache.Entry entry = new Cache.Entry();
                entry.data = data;
                cache().put(url, entry);
            }
            return bitmap;
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private synchronized DiskBasedCache cache() {
        if (!initialized) {
            cache.initialize();
            initialized = true;
        }
        return cache;
    }

    private byte[] readAll(InputStream in, int length) throws IOException {
        PoolingByteArrayOutputStream bytes = new PoolingByteArrayOutputStream(bytePool, Math.max(length, 256));
        byte[] buffer = bytePool.getBuf(1024);
        try {
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            bytePool.returnBuf(buffer);
            bytes.close();
            in.close();
        }
    }

    private static Bitmap decode(byte[] data, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (maxWidth > 0 || maxHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inJustDecodeBounds = false;
            int sample = 1;
            while ((maxWidth == 0 || options.outWidth / (sample * 2) >= maxWidth)
                    && (maxHeight == 0 || options.outHeight / (sample * 2) >= maxHeight)) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
