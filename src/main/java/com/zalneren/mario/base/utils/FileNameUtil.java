/*
 * Makes a string safe as a file name by replacing path separators and reserved characters.
 */
package com.zalneren.mario.base.utils;

public final class FileNameUtil {
    private FileNameUtil() {
    }

    public static String toFileName(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }
}
