/*
 * Constants of the download library: the content URI that addresses the downloads table through
 * DownloadProvider, the kinds of downloaded resource (stored by ordinal, so UNKNOWN, which a NULL
 * column reads as, comes first), the checksum kinds a task can be verified with (stored by name)
 * and the reasons a task can be paused for, each with the status it leaves the task in.
 */
package com.zalneren.mario.download.rpc;

import android.net.Uri;

public class DownloadConstants {

    public static final class Downloads {
        public static final Uri contentUri = Uri.parse("content://com.zalneren.mario.download/downloads");
    }

    public enum ResourceType {
        UNKNOWN, APP, ZIP, UPGRADE
    }

    public enum VerifyType {
        MD5, PF5
    }

    public enum PauseReason {
        BY_USER(193);

        private final int status;

        PauseReason(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
