/*
 * Groups the task status codes: 189, 191 and 192 run, 193, 196 and 197 wait, 200 is success,
 * 299 and 300 mean cancelled, and every code from 400 up is a failure.
 */
package com.zalneren.mario.download.utils;

public class DownloadStatusUtils {

    /**
     * A task that runs, waits or failed can be started again once nothing runs it.
     */
    public static boolean isResumable(int status) {
        return status >= 189 && status <= 197 || status >= 400;
    }

    public static boolean isFinished(int status) {
        return status == 200 || status >= 400;
    }

    /**
     * Until it succeeds or is cancelled, a started task keeps its bytes in its temporary file.
     */
    public static boolean expectsTempFile(int status) {
        return isResumable(status);
    }

    public static boolean expectsFinalFile(int status) {
        return status == 200;
    }
}
