/*
 * Size conversions and display. Float sizes are megabytes, as the store sends them; long sizes
 * are bytes.
 */
package com.zalneren.mario.base.utils;

import java.util.Locale;

public final class FileSizeUtils {
    private static final long KB = 1024L;
    private static final long MB = KB * 1024L;
    private static final long GB = MB * 1024L;

    private FileSizeUtils() {
    }

    /** Megabytes to bytes, e.g. 1.5f gives 1572864. */
    public static long toBytes(float megabytes) {
        return (long) (megabytes * MB);
    }

    /** Bytes to megabytes with two decimals, e.g. 1572864 gives "1.50". */
    public static String toMegabytes(long bytes) {
        return String.format(Locale.US, "%.2f", (double) bytes / MB);
    }

    /** A size in megabytes, shown like formatSize(long). */
    public static String formatSize(float megabytes) {
        return formatSize(toBytes(megabytes));
    }

    /** Bytes in the largest unit that keeps the number at 1 or more: "512 B", "1.5 KB", "2.0 GB". */
    public static String formatSize(long bytes) {
        if (bytes >= GB) {
            return String.format(Locale.US, "%.1f GB", (double) bytes / GB);
        } else if (bytes >= MB) {
            return String.format(Locale.US, "%.1f MB", (double) bytes / MB);
        } else if (bytes >= KB) {
            return String.format(Locale.US, "%.1f KB", (double) bytes / KB);
        }
        return bytes + " B";
    }
}
