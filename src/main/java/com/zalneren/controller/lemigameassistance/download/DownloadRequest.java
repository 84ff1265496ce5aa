/*
 * A download the app asks DownloadManager for: the key it is found again by (a package name, or
 * "GameMaster" for the app's own update), the URL, the kind of content, the directory and file
 * name to save to, and the icon and title shown for it. speedUp and activeError are kept as the
 * callers give them; the engine has no setting that they change.
 */
package com.zalneren.controller.lemigameassistance.download;

public class DownloadRequest {
    final String keyForResume;
    final boolean speedUp;
    final boolean activeError;
    final String url;
    final DownloadInfo.ContentType contentType;
    final String downloadPath;
    final String fileName;
    final String iconUrl;
    final String title;

    private DownloadRequest(Builder builder) {
        keyForResume = builder.keyForResume;
        speedUp = builder.speedUp;
        activeError = builder.activeError;
        url = builder.url;
        contentType = builder.contentType;
        downloadPath = builder.downloadPath;
        fileName = builder.fileName;
        iconUrl = builder.iconUrl;
        title = builder.title;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String keyForResume;
        private boolean speedUp;
        private boolean activeError;
        private String url;
        private DownloadInfo.ContentType contentType;
        private String downloadPath;
        private String fileName;
        private String iconUrl;
        private String title;

        private Builder() {
        }

        public Builder setKeyForResume(String keyForResume) {
            this.keyForResume = keyForResume;
            return this;
        }

        public Builder setSpeedUp(boolean speedUp) {
            this.speedUp = speedUp;
            return this;
        }

        public Builder setActiveError(boolean activeError) {
            this.activeError = activeError;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setContentType(DownloadInfo.ContentType contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
