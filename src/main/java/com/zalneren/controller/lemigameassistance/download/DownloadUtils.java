/*
 * Static helpers for download bookkeeping. They provide status-based query builders, the
 * running-task count that decides when the service may stop, parent directory creation and a file
 * size check.
 */
package com.zalneren.controller.lemigameassistance.download;

import android.text.TextUtils;

import com.zalneren.mario.base.utils.StringUtils;

import java.io.File;

/**
 * 下载工具类
 */
public class DownloadUtils {

    /**
     * 获取正在活动的下载任务数
     * 
     * @return 活动任务数
     */
    public static int getActiveTaskCount() {
        // Counts tasks in CREATED, DOWNLOADING or PENDING. PAUSED tasks are excluded, so a service
        // with only paused tasks sees zero.
        DownloadQuery query = buildRunningFilter().toQuery();
        return DownloadManager.getInstance().getCount(query);
    }


    /**
     * 创建父目录并返回其绝对路径，路径为空时返回null
     */
    public static String createParentDirectory(String filePath) {

        // An empty or null path returns null without touching the file system.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File destinationFile = new File(filePath);
        destinationFile.getParentFile().mkdirs();
        return destinationFile.getParentFile().getAbsolutePath();
    }

    /**
     * 检测文件大小是否不小于size
     */
    public static synchronized boolean isFileSizeAtLeast(final long size, final String filePath) {
        // Synchronized on the class, so concurrent callers check sizes one at a time.
        return StringUtils.getFileSize(filePath) >= size;
    }

    /**
     * "Pending" here is the running set plus PAUSED. The builder is returned unbuilt so callers
     * can add conditions, as buildResumableFilter does.
     */
    public static DownloadQuery.QueryBuilder buildPendingFilter() {
        return DownloadQuery
                .newBuilder()
                .setStatuses(DownloadInfo.Status.CREATED, DownloadInfo.Status.DOWNLOADING, DownloadInfo.Status.PAUSED, DownloadInfo.Status.PENDING);
    }

    public static DownloadQuery.QueryBuilder buildResumableFilter() {
        return buildPendingFilter().setResumable(true);
    }

    private static DownloadQuery.QueryBuilder buildRunningFilter() {
        return DownloadQuery
                .newBuilder()
                .setStatuses(DownloadInfo.Status.CREATED, DownloadInfo.Status.DOWNLOADING, DownloadInfo.Status.PENDING);
    }

}
