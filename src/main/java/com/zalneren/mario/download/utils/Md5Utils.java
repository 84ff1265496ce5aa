/*
 * Feeds downloaded bytes to a task's running MD5 and reads its digest as hex.
 */
package com.zalneren.mario.download.utils;

import com.twmacinta.util.MD5;

public class Md5Utils {

    public static void update(MD5 md5, byte[] data, int offset, int length) {
        md5.update(data, offset, length);
    }

    public static String getHexDigest(MD5 md5) {
        return md5.hexDigest();
    }
}
