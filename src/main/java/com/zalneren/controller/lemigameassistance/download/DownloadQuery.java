/*
 * Which downloads DownloadManager.queryDownloads and getCount look for: those in the given
 * statuses, and with resumable set also the failed ones, which handleDownload starts again.
 */
package com.zalneren.controller.lemigameassistance.download;

import com.zalneren.mario.download.rpc.InnerDownloadFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns a chosen set of statuses into the InnerDownloadFilter kept in the package-visible filter
 * field. QueryBuilder gathers the statuses and the resumable flag, and toQuery flattens them into
 * status codes.
 */
public class DownloadQuery {
    final InnerDownloadFilter filter;

    private DownloadQuery(InnerDownloadFilter filter) {
        this.filter = filter;
    }

    public static QueryBuilder newBuilder() {
        return new QueryBuilder();
    }

    public static class QueryBuilder {
        private final List<DownloadInfo.Status> statuses = new ArrayList<DownloadInfo.Status>();
        private boolean resumable;

        private QueryBuilder() {
        }

        public QueryBuilder setStatuses(DownloadInfo.Status... statuses) {
            // Each call replaces the statuses set before rather than adding to them, so
            // setStatuses() with no arguments empties the list.
            this.statuses.clear();
            this.statuses.addAll(Arrays.asList(statuses));
            return this;
        }

        public QueryBuilder setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public DownloadQuery toQuery() {
            // A copy, so adding FAILED leaves the builder unchanged and toQuery can be called
            // again. If FAILED was already set, its codes go in twice.
            List<DownloadInfo.Status> wanted = new ArrayList<DownloadInfo.Status>(statuses);
            if (resumable) {
                wanted.add(DownloadInfo.Status.FAILED);
            }
            List<Integer> codes = new ArrayList<Integer>();
            for (DownloadInfo.Status status : wanted) {
                for (int code : status.codes) {
                    codes.add(code);
                }
            }
            InnerDownloadFilter.Builder builder = InnerDownloadFilter.newBuilder();
            // With no codes (for example setStatuses() with resumable false), no status filter is
            // added to the built filter at all.
            if (!codes.isEmpty()) {
                builder.addStatusFilter(codes);
            }
            return new DownloadQuery(builder.build());
        }
    }
}
