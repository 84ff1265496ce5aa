/*
 * The HTTP worker of one block, run on the engine's ExecutorService. It asks for the block's bytes
 * from its saved position on (with a Range header once some are in), follows up to five redirects
 * itself, writes what arrives into the task's temporary file through TaskFile and reports the file
 * size, the ETag, each piece of data, the time it spent and every status change to its
 * BlockListener. Once stop() is called it ends after the read under way, writes nothing more and
 * reports nothing more.
 */
package com.zalneren.mario.download.rpc;

import android.content.Context;
import android.text.TextUtils;

import com.zalneren.mario.base.utils.FileNameUtil;
import com.zalneren.mario.base.utils.UrlUtils;
import com.zalneren.mario.download.listener.BlockListener;
import com.zalneren.mario.download.listener.NetworkStatusStub;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;

public class BlockDownloadTask implements Runnable {
    private static final int MAX_REDIRECTS = 5;
    private static final int TIMEOUT_MS = 30000;

    private final BlockRequest request;
    private final BlockListener listener;
    private final NetworkStatusStub networkStatus;
    private final ExecutorService executorService;
    private volatile boolean stopped;
    private volatile BlockStatus status = BlockStatus.PENDING;
    private volatile int httpCode;

    public BlockDownloadTask(Context context, BlockRequest request, BlockListener listener, NetworkStatusStub networkStatus, ExecutorService executorService) {
        this.request = request;
        this.listener = listener;
        this.networkStatus = networkStatus;
        this.executorService = executorService;
    }

    /**
     * Reports PENDING at once, then waits for a thread of the executor.
     */
    public void start() {
        setStatus(BlockStatus.PENDING);
        executorService.execute(this);
    }

    /**
     * Does not wait for the read under way: the caller holds the task's lock.
     */
    public void stop() {
        stopped = true;
    }

    public int getBlockId() {
        return request.blockId;
    }

    public BlockStatus getStatus() {
        return status;
    }

    public int getHttpCode() {
        return httpCode;
    }

    /**
     * The time spent is reported through addDuration, which adds it to the task's duration.
     */
    @Override
    public void run() {
        if (stopped) {
            return;
        }
        long begin = System.currentTimeMillis();
        BlockStatus result = download();
        listener.addDuration(request.blockId, System.currentTimeMillis() - begin);
        if (!stopped) {
            setStatus(result);
        }
    }

    private void setStatus(BlockStatus status) {
        this.status = status;
        listener.onBlockStatusChanged(request.blockId, status);
    }

    private BlockStatus download() {
        NetworkStatusStub.NetworkStatus network = networkStatus.currentNetworkStatus();
        if (network == NetworkStatusStub.NetworkStatus.NETWORK_NO_CONNECTION
                || network == NetworkStatusStub.NetworkStatus.NETWORK_MOBILE_CONNECTED && !request.roamingAllowed) {
            return BlockStatus.QUEUED_FOR_WIFI_OR_USB;
        }
        if (TextUtils.isEmpty(request.url)) {
            return BlockStatus.URL_NULL_ERROR;
        }
        String fileName = request.filePath;
        if (TextUtils.isEmpty(fileName)) {
            if (TextUtils.isEmpty(request.directory)) {
                return BlockStatus.FILE_ERROR;
            }
            fileName = request.directory + FileNameUtil.toFileName(UrlUtils.getFileName(request.url));
        }
        long offset = request.startPos + request.currentSize;
        TaskFile file = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(request.url);
            for (int redirects = 0; ; redirects++) {
                if (stopped) {
                    return null;
                }
                conn = (HttpURLConnection) url.openConnection();
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                if (offset > 0 || request.endPos >= 0) {
                    conn.setRequestProperty("Range", "bytes=" + offset + "-" + (request.endPos >= 0 ? String.valueOf(request.endPos) : ""));
                }
                httpCode = conn.getResponseCode();
                if (httpCode < 300 || httpCode >= 400) {
                    break;
                }
                String location = conn.getHeaderField("Location");
                conn.disconnect();
                if (redirects == MAX_REDIRECTS) {
                    return BlockStatus.TOO_MANY_REDIRECTS;
                }
                if (location == null) {
                    return BlockStatus.RESOLVE_REDIRECT_URL_FAILED;
                }
                try {
                    url = new URL(url, location);
                } catch (MalformedURLException e) {
                    return BlockStatus.RESOLVE_REDIRECT_URL_FAILED;
                }
            }
            if (httpCode != HttpURLConnection.HTTP_OK && httpCode != HttpURLConnection.HTTP_PARTIAL) {
                return BlockStatus.HTTP_ERROR;
            }
            // A server that ignores the range sends the whole file again.
            if (httpCode == HttpURLConnection.HTTP_OK) {
                offset = 0;
            }
            long length = parseLong(conn.getHeaderField("Content-Length"));
            if (length < 0) {
                return BlockStatus.DOWNLOAD_SIZE_UNKNOWN;
            }
            long total = length + offset;
            String range = conn.getHeaderField("Content-Range");
            if (httpCode == HttpURLConnection.HTTP_PARTIAL && range != null && parseLong(range.substring(range.lastIndexOf('/') + 1)) > 0) {
                total = parseLong(range.substring(range.lastIndexOf('/') + 1));
            }
            listener.onFileSize(request.blockId, total);
            if (conn.getHeaderField("ETag") != null) {
                listener.setEtag(request.blockId, conn.getHeaderField("ETag"));
            }
            String target = listener.getTargetPath(request.blockId, fileName);
            // A whole file downloaded from its first byte never keeps the bytes of an earlier try.
            if (offset == 0 && request.blockCount <= 1) {
                new File(target).delete();
            }
            try {
                file = new TaskFile(target);
            } catch (FileNotFoundException e) {
                return BlockStatus.NO_WRITE_PERMISSION;
            }
            if (new File(target).getParentFile().getUsableSpace() < length) {
                return BlockStatus.INSUFFICIENT_STORAGE;
            }
            file.seek(offset);
            setStatus(BlockStatus.RUNNING);
            InputStream in = conn.getInputStream();
            byte[] buffer = new byte[8192];
            long size = offset - request.startPos;
            long received = 0;
            int count;
            while ((count = in.read(buffer)) != -1) {
                if (stopped) {
                    return null;
                }
                try {
                    file.write(buffer, 0, count);
                } catch (IOException e) {
                    return BlockStatus.FILE_ERROR;
                }
                size += count;
                received += count;
                if (received > length) {
                    return BlockStatus.DOWNLOADED_BYTES_OVERFLOW;
                }
                listener.writeBlockData(request.blockId, size, buffer, count);
            }
            return received == length ? BlockStatus.SUCCESS : BlockStatus.UNKNOWN_ERROR;
        } catch (SocketTimeoutException e) {
            return BlockStatus.CONNECTION_TIMEOUT;
        } catch (ConnectException e) {
            return BlockStatus.CONNECTION_TIMEOUT;
        } catch (IOException e) {
            return BlockStatus.UNKNOWN_ERROR;
        } finally {
            if (file != null) {
                file.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static long parseLong(String value) {
        try {
            return value == null ? -1L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /**
     * Groups the block statuses: one that runs, one that waits, success and failure.
     */
    public enum BlockParentStatus {
        SUCCESS, RUNNING, PAUSED, FAILED
    }

    /**
     * When the statuses of several blocks are merged into the task's, the higher priority wins: a
     * failure outranks a wait, a wait outranks running, running outranks pending and pending
     * outranks success.
     */
    public enum BlockStatus {
        SUCCESS(0, BlockParentStatus.SUCCESS),
        PENDING(1, BlockParentStatus.RUNNING),
        RUNNING(2, BlockParentStatus.RUNNING),
        QUEUED_FOR_WIFI_OR_USB(3, BlockParentStatus.PAUSED),
        QUEUED_FOR_MEDIA(3, BlockParentStatus.PAUSED),
        CRC_VERIFY_ERROR,
        TOO_MANY_REDIRECTS,
        RESOLVE_REDIRECT_URL_FAILED,
        EXCEED_MAX_RETRY_TIMES,
        DOWNLOAD_SIZE_UNKNOWN,
        DOWNLOADED_BYTES_OVERFLOW,
        FILE_NOT_FOUND,
        STORAGE_NOT_READY,
        INSUFFICIENT_STORAGE,
        NO_WRITE_PERMISSION,
        FILE_ERROR,
        URL_NULL_ERROR,
        CONNECTION_TIMEOUT,
        HTTP_ERROR,
        UNKNOWN_ERROR;

        private final int priority;
        private final BlockParentStatus parentStatus;

        BlockStatus() {
            this(4, BlockParentStatus.FAILED);
        }

        BlockStatus(int priority, BlockParentStatus parentStatus) {
            this.priority = priority;
            this.parentStatus = parentStatus;
        }

        public int getPriority() {
            return priority;
        }

        public BlockParentStatus getParentStatus() {
            return parentStatus;
        }
    }
}
