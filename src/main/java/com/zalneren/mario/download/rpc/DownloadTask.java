/*
 * One row of the downloads table in memory. DownloadDao fills it, RpcDownloadTask and its listeners
 * change it while holding its lock, and copy() hands the notifier a snapshot. While the download
 * runs its bytes go to getTargetPath(), the temporary file that becomes filePath once every byte
 * is in.
 */
package com.zalneren.mario.download.rpc;

import com.twmacinta.util.MD5State;
import com.zalneren.mario.download.model.segments.DownloadConfigInfo;

public class DownloadTask implements Cloneable {
    public long id;
    public long currentBytes;
    public long totalBytes;
    public long lastModified;
    public long duration;
    public long speedLimit;
    public String description;
    public String filePath;
    /** The directory of the download, as DownloadDao.insert stores it. */
    public String directory;
    public String mimeType;
    public String url;
    public String notificationClass;
    public String resourceIdentity;
    public String resourceExtras;
    public String title;
    public String etag;
    public String useAgent;
    public String source;
    public String iconUrl;
    public String expectedChecksum;
    public String md5Checksum;
    public String retriedUrls;
    public boolean roamingAllowed;
    public boolean visible;
    public boolean noIntegrity;
    public int failedTimes;
    public int checkSize;
    public int lastUrlRetriedTimes;
    public int downloadMode;
    public DownloadConstants.ResourceType resourceType;
    public DownloadConstants.VerifyType verifyType;
    public DownloadConfigInfo segmentConfig;
    public MD5State md5State;
    private int status;
    private long speed;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    /**
     * The file the bytes are written to until the download succeeds, beside filePath; null while
     * filePath is unknown.
     */
    public String getTargetPath() {
        return filePath == null ? null : filePath + ".tmp";
    }

    /**
     * A field-by-field snapshot; segmentConfig and md5State are shared with this task.
     */
    public DownloadTask copy() {
        try {
            return (DownloadTask) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
