/*
 * The PF5 checksum of a stored file, which a task whose verify type is PF5 is checked against:
 * the hex MD5 of the file as it lies on disk, read back after the download.
 */
package com.zalneren.mario.download.utils;

import android.content.Context;

import com.twmacinta.util.MD5;
import com.twmacinta.util.MD5State;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Pf5Utils {

    public static String checksum(Context context, String filePath) throws IOException {
        MD5 md5 = new MD5(context, new MD5State());
        InputStream in = new FileInputStream(filePath);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                md5.update(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        return md5.hexDigest();
    }
}
