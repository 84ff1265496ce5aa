/*
 * The app's view of one download, taken from the download engine's task: its key (the package
 * name, or "GameMaster" for the app's own update), URL, name, icon, file, bytes, kind and status.
 */
package com.zalneren.controller.lemigameassistance.download;

import com.zalneren.mario.download.rpc.DownloadConstants;
import com.zalneren.mario.download.rpc.DownloadTask;

public class DownloadInfo {
    final long downloadId;
    private final String id;
    private final String url;
    private final String name;
    private final String iconUrl;
    private final String filePath;
    private final long downloadedSize;
    private final long totalSize;
    private final Status status;
    private final ContentType contentType;

    DownloadInfo(DownloadTask task) {
        downloadId = task.id;
        id = task.resourceIdentity;
        url = task.url;
        name = task.title;
        iconUrl = task.iconUrl;
        filePath = task.filePath;
        downloadedSize = task.currentBytes;
        totalSize = task.totalBytes;
        status = Status.of(task.getStatus());
        contentType = ContentType.of(task.resourceType);
    }

    public String getPackageName() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public Status getStatus() {
        return status;
    }

    public ContentType getContentType() {
        return contentType;
    }

    /**
     * Each status with the engine's status codes it stands for; every code not listed is FAILED.
     */
    public enum Status {
        CREATED(189),
        PENDING(191),
        DOWNLOADING(192),
        PAUSED(193, 196, 197),
        SUCCESS(200),
        CANCELED(299),
        DELETED(300),
        FAILED(400, 401, 402, 403, 404, 405, 406, 407, 408, 409, 410, 411, 412, 413, 414, 415, 416, 417, 418,
                419, 420, 421, 422, 423, 424, 473, 474, 476, 479, 480, 481, 482, 485, 486, 491, 492, 496, 497, 498,
                499, 501, 1000, 1001, 3001);

        final int[] codes;

        Status(int... codes) {
            this.codes = codes;
        }

        static Status of(int code) {
            for (Status status : values()) {
                for (int c : status.codes) {
                    if (c == code) {
                        return status;
                    }
                }
            }
            return FAILED;
        }
    }

    /**
     * What is downloaded: a game's APK, a game's ZIP, or the app's own update.
     */
    public enum ContentType {
        APP, ZIP, UPGRADE;

        static ContentType of(DownloadConstants.ResourceType type) {
            return type == null || type == DownloadConstants.ResourceType.UNKNOWN ? null : valueOf(type.name());
        }

        DownloadConstants.ResourceType toResourceType() {
            return DownloadConstants.ResourceType.valueOf(name());
        }
    }
}
