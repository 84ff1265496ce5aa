/*
 * Drives one download task: it starts one BlockDownloadTask per unfinished segment, or one for the
 * whole file when taskInfo has no segmentConfig. It receives the blocks' callbacks through
 * TaskEventListener, folds the per-block statuses into a single task status, and persists every
 * change through DownloadRepository before notifying DownloadNotifier. The public pause, resume,
 * changeUrl and cancel methods all lock taskInfo, so they are serialized with block callbacks and
 * retry timers that lock the same object. Failed blocks are retried on a Timer with growing delays
 * until a per-block count runs out. Once the task leaves statuses 189, 191 and 192 it is released
 * from TaskReleaseCallback.
 */
package com.zalneren.mario.download.rpc;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.google.gson.Gson;
import com.zalneren.mario.base.concurrent.SerialExecutor;
import com.zalneren.mario.base.utils.StringUtils;
import com.zalneren.mario.download.listener.BlockListener;
import com.zalneren.mario.download.listener.NetworkStatusStub;
import com.zalneren.mario.download.listener.TaskFilter;
import com.zalneren.mario.download.listener.TaskMatcher;
import com.zalneren.mario.download.listener.TaskSizeListener;
import com.zalneren.mario.download.model.DownloadUrlInfo;
import com.zalneren.mario.download.model.segments.DownloadBlockInfo;
import com.zalneren.mario.download.model.segments.DownloadConfigInfo;
import com.zalneren.mario.download.rpc.speed.SpeedCounter;
import com.zalneren.mario.download.utils.BlockUtils;
import com.zalneren.mario.download.utils.DownloadStatusUtils;
import com.zalneren.mario.download.utils.Md5Utils;
import com.zalneren.mario.download.utils.Pf5Utils;
import com.twmacinta.util.MD5;
import com.twmacinta.util.MD5State;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class RpcDownloadTask {
    private static final String TAG = RpcDownloadTask.class.getSimpleName();
    private static final Executor executor = new SerialExecutor(1);
    private final Context context;
    /**
     * Fed with byte counts by TaskEventListener.writeBlockData and shared with ProgressTicker,
     * which reads it while it runs.
     */
    final SpeedCounter speedCounter;

    final DownloadTask taskInfo;
    private final TaskReleaseCallback taskStore;
    private final ExecutorService executorService;
    private final TaskFilter filter;
    private final TaskMatcher matcher;

    final DownloadRepository database;
    /**
     * Running MD5 over the bytes of a download without segmentConfig; null when neither the
     * matcher nor verifyType asks for MD5, and replaced by prepareRestart.
     */
    MD5 md5;
    private final ProgressTicker progressTicker;
    final Gson gson = new Gson();
    private final NetworkStatusStub networkStatus;
    final TaskSizeListener sizeListener;

    /**
     * Time of the last progress write to the database; 0 means none since the last switch to 192,
     * and writeBlockData then only records the time.
     */
    long lastUpdateTime = 0;
    /**
     * Total bytes received by this instance, added to in writeBlockData and never reset here.
     */
    volatile int downloadedBytes = 0;
    private final BlockListener blockListener = new TaskEventListener(this);
    /**
     * Live block downloads keyed by block id, filled by startSegment and emptied by
     * pauseAllBlocks; onBlockStatusChanged ignores callbacks for ids not in this map.
     */
    final Map<Integer, BlockDownloadTask> blockTasks = new HashMap<>();
    // Retry delay multipliers (x 200 ms), indexed by the block's retry count.
    private final int[] retryDelays = new int[]{1, 1, 2, 3, 5};
    /**
     * Failure count per block id, raised by allowRetry and never cleared in this class, so each
     * block gets at most four retries for the life of this instance.
     */
    private final SparseIntArray retryCounts = new SparseIntArray(3);
    /**
     * Pending retry timer per block, kept so that a newer retry, a switch to 192 or a pause can
     * cancel the older one.
     */
    private final HashMap<Integer, TimerTask> timerTasks = new HashMap<>();
    private final RetryCallback retryCallback;

    public RpcDownloadTask(Context context, DownloadTask taskInfo, TaskReleaseCallback taskStore, ExecutorService executorService, TaskFilter filter, TaskMatcher matcher, DownloadRepository database, NetworkStatusStub networkStatus, TaskSizeListener sizeListener) {
        this.context = context;
        this.taskInfo = taskInfo;
        this.taskStore = taskStore;
        this.executorService = executorService;
        this.filter = filter;
        this.matcher = matcher;
        this.database = database;
        this.networkStatus = networkStatus;
        this.sizeListener = sizeListener;
        // The MD5 state is reused from taskInfo when present, so a resumed download continues the
        // digest from its saved state.
        if (this.needsMd5()) {
            if (this.taskInfo.md5State == null) {
                taskInfo.md5State = new MD5State();
            }

            this.md5 = new MD5(context, taskInfo.md5State);
        } else {
            this.md5 = null;
        }

        this.speedCounter = new SpeedCounter();

        this.progressTicker = new ProgressTicker(this.taskInfo, this.speedCounter);
        // Every downloadMode gets RetryHandler, since the switch has only a default branch.
        switch(taskInfo.downloadMode) {
            default:
                this.retryCallback = new RetryHandler();
        }

    }

    /**
     * Final check once all bytes are in: returns 486 when the saved file's length differs from
     * totalBytes, 1000 on an MD5 mismatch, 1001 on a PF5 mismatch or a file PF5 cannot read, 485
     * when the filter rejects the task, else 200. The size and checksum checks are skipped once
     * retriedUrls is non-empty.
     * Example: a 999-byte file with totalBytes 1000 gives 486 without consulting the filter.
     */
    private int checkTaskStatus(DownloadTask task) {
        int status = 200;
        if (!TextUtils.isEmpty(task.filePath) && TextUtils.isEmpty(task.retriedUrls) && (new File(task.filePath)).length() != task.totalBytes) {
            status = 486;
        } else {
            if (task.verifyType != null && !TextUtils.isEmpty(task.expectedChecksum) && TextUtils.isEmpty(task.retriedUrls)) {
                switch(task.verifyType) {
                    case MD5:
                        // A missing md5Checksum counts as a pass and falls through to the filter
                        // check.
                        if (task.md5Checksum != null && !task.expectedChecksum.equals(task.md5Checksum)) {
                            return 1000;
                        }
                        break;
                    case PF5:
                        try {
                            String checksum = Pf5Utils.checksum(this.context, task.filePath);
                            // When Pf5Utils returns an empty checksum the check passes and control
                            // moves on to the filter; a file it cannot read fails the check.
                            if (!TextUtils.isEmpty(checksum) && !TextUtils.isEmpty(task.expectedChecksum) && !task.expectedChecksum.equals(checksum)) {
                                return 1001;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            return 1001;
                        }
                }
            }

            if (this.filter != null && !this.filter.accepts(task)) {
                status = 485;
            }
        }

        return status;
    }

    /**
     * Turns one block's status into a task status, or returns null when another block holds a
     * status of higher priority, so a block cannot override a sibling whose status outranks its
     * own. The highest priority among the other blocks is found first, starting from SUCCESS.
     * Example: block 1 reports SUCCESS while block 2 holds a status ranked above SUCCESS; the
     * result is null and the task keeps its current status.
     */
    Integer mapBlockStatus(BlockDownloadTask.BlockStatus status, BlockDownloadTask blockTask) {
        BlockDownloadTask.BlockStatus activeStatus = BlockDownloadTask.BlockStatus.SUCCESS;
        synchronized(this.blockTasks) {
            Iterator<Map.Entry<Integer, BlockDownloadTask>> iterator = this.blockTasks.entrySet().iterator();

            while(true) {
                if (!iterator.hasNext()) {
                    break;
                }

                Map.Entry<Integer, BlockDownloadTask> entry = iterator.next();
                if (entry.getKey() != blockTask.getBlockId() && activeStatus.getPriority() < entry.getValue().getStatus().getPriority()) {
                    activeStatus = entry.getValue().getStatus();
                }
            }
        }

        if (status.getPriority() < activeStatus.getPriority()) {
            return null;
        } else {
            switch(status) {
                case SUCCESS:
                    return 200;
                case PENDING:
                    return 191;
                case RUNNING:
                    return 192;
                case QUEUED_FOR_WIFI_OR_USB:
                    return 196;
                case CRC_VERIFY_ERROR:
                    return 474;
                case TOO_MANY_REDIRECTS:
                    return 497;
                case RESOLVE_REDIRECT_URL_FAILED:
                    return 479;
                case EXCEED_MAX_RETRY_TIMES:
                    return 481;
                case DOWNLOAD_SIZE_UNKNOWN:
                    return 480;
                case DOWNLOADED_BYTES_OVERFLOW:
                    return 482;
                case FILE_NOT_FOUND:
                    return 476;
                case STORAGE_NOT_READY:
                    return 499;
                case INSUFFICIENT_STORAGE:
                    return 498;
                case NO_WRITE_PERMISSION:
                    return 496;
                case FILE_ERROR:
                    return 492;
                case URL_NULL_ERROR:
                    return 473;
                case QUEUED_FOR_MEDIA:
                    return 197;
                case CONNECTION_TIMEOUT:
                    return 3001;
                case HTTP_ERROR:
                    // HTTP codes 400 to 424 pass through unchanged, and codes of 500 and above
                    // become 501; any other code falls through to 491. Example: 404 gives 404, 503
                    // gives 501, 302 gives 491.
                    if (blockTask.getHttpCode() >= 400 && blockTask.getHttpCode() <= 424) {
                        return blockTask.getHttpCode();
                    }

                    if (blockTask.getHttpCode() >= 500) {
                        return 501;
                    }
                case UNKNOWN_ERROR:
                default:
                    return 491;
            }
        }
    }

    /**
     * Applies a task status derived from a block and persists it. A status of 192 cancels any
     * pending retry for that block, starts the ticker and zeroes lastUpdateTime. A status of
     * 200 moves the file from getTargetPath to filePath, stores the MD5 hex and replaces 200 with
     * the verdict of checkTaskStatus. Any status other than 189 and 191 also stops the ticker
     * and all blocks.
     */
    void updateStatus(int blockId, int status) {
        ContentValues values = new ContentValues();
        switch(status) {
            case 189:
            case 191:
                this.taskInfo.setStatus(status);
                break;
            case 192:
                this.cancelRetry(blockId);
                this.progressTicker.start();
                this.lastUpdateTime = 0L;
                this.taskInfo.setStatus(status);
                break;
            case 200:
                this.progressTicker.stop();
                // The move has to come before checkTaskStatus, which measures and checksums the
                // file at filePath.
                StringUtils.moveFile(this.taskInfo.getTargetPath(), this.taskInfo.filePath);
                setFilePermissions(this.taskInfo.filePath);
                if (this.md5 != null) {
                    this.taskInfo.md5Checksum = Md5Utils.getHexDigest(this.md5);
                    values.put("md5_checksum", this.taskInfo.md5Checksum);
                }

                this.taskInfo.setStatus(this.checkTaskStatus(this.taskInfo));
                break;
            default:
                this.progressTicker.stop();
                this.pauseAllBlocks();
                this.taskInfo.setStatus(status);
        }

        values.put("status", this.taskInfo.getStatus());
        if (this.taskInfo.segmentConfig != null) {
            values.put("segment_config", this.taskInfo.segmentConfig.toJson());
        }

        this.database.updateTask(this.taskInfo.id, values);
        // Only 189, 191 and 192 keep the task held in taskStore; any other result, including a
        // failed final check, releases it.
        if (this.taskInfo.getStatus() != 189 && this.taskInfo.getStatus() != 191 && this.taskInfo.getStatus() != 192) {
            this.taskStore.release(this.taskInfo.id);
        }

        DownloadNotifier.getInstance().notifyTaskChanged(this.taskInfo);
    }

    /**
     * Starts every block of config; blocks that BlockUtils reports complete are skipped inside
     * startBlock. Nothing is started without backup URLs or once the task is in 299 or 300, the
     * statuses cancel sets. The taskInfo lock is taken before the executorService lock.
     */
    private void restartBlocks(DownloadConfigInfo config) {
        List<DownloadUrlInfo> urls = config.getBackupUrls();
        if (urls != null && !urls.isEmpty()) {
            List<DownloadBlockInfo> blocks = config.getBlocks();
            synchronized(this.taskInfo) {
                if (this.taskInfo.getStatus() != 299 && this.taskInfo.getStatus() != 300) {
                    synchronized(this.executorService) {
                        Iterator<DownloadBlockInfo> iterator = blocks.iterator();

                        while(iterator.hasNext()) {
                            DownloadBlockInfo block = iterator.next();
                            this.startBlock(config, block.getBlockId());
                        }
                    }
                }
            }
        }

    }

    /**
     * Counts this failure and allows a retry while the new count stays below 5. Example: the first
     * failure makes the count 1 and allows a retry; the fifth makes it 5 and refuses.
     */
    private boolean allowRetry(int blockId) {
        synchronized(this.retryCounts) {
            int retryCount = this.retryCounts.get(blockId, 0);
            this.retryCounts.put(blockId, ++retryCount);
            return retryCount < 5;
        }
    }

    /**
     * Storage and file errors are never retried; any other status goes to retryCallback, whose
     * true answer means a retry was scheduled and the failure must not reach the task status.
     */
    boolean shouldRetryBlock(int blockId, BlockDownloadTask.BlockStatus status) {
        return status != BlockDownloadTask.BlockStatus.STORAGE_NOT_READY && status != BlockDownloadTask.BlockStatus.INSUFFICIENT_STORAGE && status != BlockDownloadTask.BlockStatus.FILE_ERROR && status != BlockDownloadTask.BlockStatus.FILE_NOT_FOUND ? this.retryCallback.onBlockError(blockId, status) : false;
    }

    /**
     * Builds a BlockRequest for one block and starts it. Block ids are used as indexes into
     * config.getBlocks(), so ids must match list positions. Returns true for a complete block
     * without starting it, and false when URLs or blocks are missing or the task is in 299 or 300.
     */
    private boolean startBlock(DownloadConfigInfo config, int blockId) {
        if (config.getBackupUrls() != null && !config.getBackupUrls().isEmpty() && config.getBlocks() != null && !config.getBlocks().isEmpty()) {
            synchronized(this.taskInfo) {
                if (this.taskInfo.getStatus() != 299 && this.taskInfo.getStatus() != 300) {
                    DownloadBlockInfo info = config.getBlocks().get(blockId);
                    if (!BlockUtils.isComplete(info)) {
                        // The URL comes from taskInfo.segmentConfig at the block's used-URL index,
                        // while the positions come from config.
                        DownloadUrlInfo urlInfo = this.taskInfo.segmentConfig.getBackupUrls().get(info.getUsedUrlIndex());
                        // segmentCount is totalBytes / segSize, e.g. 10,000,000 / 1,000,000 gives
                        // 10, or -1 while the file size is still unknown.
                        long segmentCount = -1L;
                        if (this.taskInfo.totalBytes > 0L) {
                            segmentCount = this.taskInfo.totalBytes / config.getSegSize();
                        }

                        BlockRequest request = new BlockRequest(this.taskInfo, urlInfo.getUrl(), blockId, info.getStartPos(), info.getEndPos(), info.getCurrentSize(), config.getSegInfos(), config.getSegSize(), segmentCount, config.getBlocks().size());
                        this.startSegment(request);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Registers the block in blockTasks before starting it, so status callbacks from the new block
     * find it in the map. Refuses once the task is in 299 or 300.
     */
    private boolean startSegment(BlockRequest request) {
        synchronized(this.taskInfo) {
            if (this.taskInfo.getStatus() != 299 && this.taskInfo.getStatus() != 300) {
                BlockDownloadTask blockTask = new BlockDownloadTask(this.context, request, this.blockListener, this.networkStatus, this.executorService);
                this.blockTasks.put(request.blockId, blockTask);
                blockTask.start();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Replaces any earlier timer for the block and waits retryDelays[count - 1] x 200 ms, where
     * count is the value allowRetry just stored. Example: counts 1 to 4 give delays of 200, 200,
     * 400 and 600 ms. It must run after allowRetry, because a count of 0 would index -1. Each
     * retry gets its own Timer.
     */
    private void scheduleRetry(int blockId) {
        this.cancelRetry(blockId);
        int retryCount = this.retryCounts.get(blockId, 0);
        Timer timer = new Timer();
        RetryTask retryTask = new RetryTask(blockId);
        timer.schedule(retryTask, this.retryDelays[retryCount - 1] * 200L);
        synchronized(this.timerTasks) {
            this.timerTasks.put(blockId, retryTask);
        }
    }

    /**
     * Statuses listed here are never retried by RetryHandler, whatever the retry count.
     */
    private static boolean isFatalError(BlockDownloadTask.BlockStatus status) {
        return status == BlockDownloadTask.BlockStatus.CRC_VERIFY_ERROR || status == BlockDownloadTask.BlockStatus.TOO_MANY_REDIRECTS || status == BlockDownloadTask.BlockStatus.EXCEED_MAX_RETRY_TIMES || status == BlockDownloadTask.BlockStatus.DOWNLOAD_SIZE_UNKNOWN || status == BlockDownloadTask.BlockStatus.CONNECTION_TIMEOUT || status == BlockDownloadTask.BlockStatus.HTTP_ERROR || status == BlockDownloadTask.BlockStatus.URL_NULL_ERROR || status == BlockDownloadTask.BlockStatus.UNKNOWN_ERROR;
    }

    private static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && (new File(path)).exists();
    }

    private void cancelRetry(int blockId) {
        TimerTask retryTask = null;
        synchronized(this.timerTasks) {
            retryTask = this.timerTasks.remove(blockId);
        }

        if (retryTask != null) {
            retryTask.cancel();
        }

    }

    /**
     * Calls android.os.FileUtils.setPermissions through reflection on the moved file; any failure
     * is printed and ignored, and updateStatus carries on.
     */
    private static void setFilePermissions(String file) {
        try {
            Class<?> clazz = Class.forName("android.os.FileUtils");
            Method method = clazz.getMethod("setPermissions", String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE);
            method.invoke(clazz, file, 420, -1, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * MD5 is computed when the matcher matches the task or when the task asks for MD5
     * verification.
     */
    private boolean needsMd5() {
        return this.matcher != null && this.matcher.matches(this.taskInfo) || this.taskInfo.verifyType == DownloadConstants.VerifyType.MD5;
    }

    /**
     * Entry point for retries: a task without segmentConfig restarts as one whole-file request,
     * otherwise only the given block is started.
     */
    private boolean startBlockAt(int blockId) {
        return this.taskInfo.segmentConfig == null ? this.startSegment(new BlockRequest(this.taskInfo)) : this.startBlock(this.taskInfo.segmentConfig, blockId);
    }

    /**
     * Takes a snapshot and empties blockTasks under its lock, then stops each block and cancels
     * its retry timer outside the lock. Because the map is already empty, status callbacks from
     * the stopping blocks find no entry and leave the task status alone.
     */
    private void pauseAllBlocks() {
        LinkedList<BlockDownloadTask> activeBlocks = new LinkedList<>();
        synchronized(this.blockTasks) {
            activeBlocks.addAll(this.blockTasks.values());
            this.blockTasks.clear();
        }

        Iterator<BlockDownloadTask> iterator = activeBlocks.iterator();

        while(iterator.hasNext()) {
            BlockDownloadTask blockTask = iterator.next();
            blockTask.stop();
            this.cancelRetry(blockTask.getBlockId());
        }

    }

    /**
     * True only when segmentConfig holds two or more blocks; single-block tasks learn totalBytes
     * from onFileSize.
     */
    final boolean isMultiBlock() {
        return this.taskInfo.segmentConfig != null && this.taskInfo.segmentConfig.getBlocks().size() > 1;
    }

    /**
     * Resets the task for a download from zero: it clears progress, makes the task's directory
     * a directory path, and deletes any file at filePath. It then sets status 189,
     * starts a fresh MD5 state, zeroes every block's progress and persists all of it. Example:
     * directory "a.b" becomes "a.b/" and that directory is created. Returns whether the database
     * update succeeded; callers start the download again themselves.
     */
    private boolean prepareRestart() {
        ContentValues values = new ContentValues();
        this.taskInfo.currentBytes = 0L;
        if (!TextUtils.isEmpty(this.taskInfo.directory) && !this.taskInfo.directory.endsWith("/")) {
            this.taskInfo.directory = this.taskInfo.directory + "/";
            File dir = new File(this.taskInfo.directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        if (!TextUtils.isEmpty(this.taskInfo.filePath)) {
            File file = new File(this.taskInfo.filePath);
            if (file.exists()) {
                file.delete();
            }
        }

        this.taskInfo.setStatus(189);
        this.taskInfo.md5State = new MD5State();
        // After this, md5 is always non-null, whatever needsMd5 returned in the constructor.
        this.md5 = new MD5(this.context, this.taskInfo.md5State);
        values.put("current_bytes", this.taskInfo.currentBytes);
        values.put("md5_state", (new Gson()).toJson(this.taskInfo.md5State));
        values.put("status", this.taskInfo.getStatus());
        values.put("_data", this.taskInfo.filePath);
        values.put("filename", this.taskInfo.directory);
        if (this.taskInfo.segmentConfig != null) {
            Iterator<DownloadBlockInfo> iterator = this.taskInfo.segmentConfig.getBlocks().iterator();

            while(iterator.hasNext()) {
                DownloadBlockInfo info = iterator.next();
                this.taskInfo.segmentConfig.updateBlockInfo(info.getBlockId(), 0L);
            }

            values.put("segment_config", this.taskInfo.segmentConfig.toJson());
        }

        return this.database.updateTask(this.taskInfo.id, values);
    }

    /**
     * Status 189 is the one prepareRestart sets; the restart goes through retryCallback as one
     * whole-file request.
     */
    public void startIfPending() {
        if (this.taskInfo.getStatus() == 189) {
            this.retryCallback.restart();
        }
    }

    /**
     * Only a task in 189, 191 or 192 can be paused. Blocks are stopped before the status, progress
     * and MD5 state are saved. The task is released and notified only if the database write
     * succeeds; otherwise false is returned and the blocks stay stopped.
     */
    public boolean pause(DownloadConstants.PauseReason reason) {
        synchronized(this.taskInfo) {
            if (this.taskInfo.getStatus() == 189 || this.taskInfo.getStatus() == 191 || this.taskInfo.getStatus() == 192) {
                this.progressTicker.stop();
                this.pauseAllBlocks();
                this.taskInfo.setStatus(reason.getStatus());
                ContentValues values = new ContentValues();
                if (this.taskInfo.segmentConfig != null) {
                    values.put("segment_config", this.taskInfo.segmentConfig.toJson());
                }

                values.put("status", reason.getStatus());
                values.put("current_bytes", this.taskInfo.currentBytes);
                values.put("md5_state", (new Gson()).toJson(this.taskInfo.md5State));
                if (this.database.updateTask(this.taskInfo.id, values)) {
                    this.taskStore.release(this.taskInfo.id);
                    DownloadNotifier.getInstance().notifyTaskChanged(this.taskInfo);
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Switches a stopped task to a new URL and restarts it; refused while the task is in 189, 191,
     * 192, 299 or 300. retriedUrls keeps a comma-separated trail: with "a" recorded, changing to
     * "b" gives "a,b" and a retry count of 1. Asking for the URL already at the end of the trail
     * only raises lastUrlRetriedTimes and returns false without persisting or restarting.
     */
    public boolean changeUrl(String url) {
        synchronized(this.taskInfo) {
            if (this.taskInfo.getStatus() != 299 && this.taskInfo.getStatus() != 300 && this.taskInfo.getStatus() != 192 && this.taskInfo.getStatus() != 189 && this.taskInfo.getStatus() != 191) {
                if (!TextUtils.isEmpty(url) && !url.equals(this.taskInfo.url)) {
                    ContentValues newUrl = new ContentValues();
                    this.taskInfo.totalBytes = 0L;
                    this.taskInfo.url = url;
                    if (!TextUtils.isEmpty(this.taskInfo.retriedUrls)) {
                        // taskInfo.url already holds the new URL at this point, so the test is
                        // made against the new URL.
                        if (this.taskInfo.retriedUrls.endsWith(this.taskInfo.url)) {
                            this.taskInfo.lastUrlRetriedTimes++;
                            return false;
                        }

                        this.taskInfo.retriedUrls = TextUtils.join(",", new String[]{this.taskInfo.retriedUrls, this.taskInfo.url});
                        this.taskInfo.lastUrlRetriedTimes = 1;
                    } else {
                        this.taskInfo.retriedUrls = this.taskInfo.url;
                        this.taskInfo.lastUrlRetriedTimes = 1;
                    }

                    newUrl.put("total_bytes", this.taskInfo.totalBytes);
                    newUrl.put("uri", this.taskInfo.url);
                    newUrl.put("retried_urls", this.taskInfo.retriedUrls);
                    newUrl.put("last_url_retried_times", this.taskInfo.lastUrlRetriedTimes);
                    this.database.updateTask(this.taskInfo.id, newUrl);
                    this.prepareRestart();
                } else if (DownloadStatusUtils.expectsTempFile(this.taskInfo.getStatus()) && !fileExists(this.taskInfo.getTargetPath())) {
                    this.prepareRestart();
                } else if (DownloadStatusUtils.expectsFinalFile(this.taskInfo.getStatus()) && !fileExists(this.taskInfo.filePath)) {
                    this.prepareRestart();
                }

                // Every accepted path, whether or not the task was reset, ends in a fresh
                // whole-file request.
                return this.retryCallback.onUrlChanged(url);
            } else {
                return false;
            }
        }
    }

    /**
     * Accepted from 193, 196 or 197, or from any resumable status while no blocks are live. If the
     * temp file is gone, the task is reset and restarted as a whole-file download, yet false is
     * returned. Otherwise the single request or every block is started again and true is returned.
     */
    public boolean resume() {
        synchronized(this.taskInfo) {
            if (this.taskInfo.getStatus() != 193 && this.taskInfo.getStatus() != 197 && this.taskInfo.getStatus() != 196 && (!DownloadStatusUtils.isResumable(this.taskInfo.getStatus()) || !this.blockTasks.isEmpty())) {
                return false;
            } else {
                if (!fileExists(this.taskInfo.getTargetPath())) {
                    this.prepareRestart();
                    this.startIfPending();
                    return false;
                } else if (this.taskInfo.segmentConfig == null) {
                    this.startSegment(new BlockRequest(this.taskInfo));
                } else {
                    this.restartBlocks(this.taskInfo.segmentConfig);
                }

                return true;
            }
        }
    }

    /**
     * Stops all work and deletes the task row; returns false when the task is already in 299 or
     * 300 or the delete fails. Listeners see 299, skipped when the status already counts as
     * finished, and then 300. The media scan of the target path runs on its own thread after the
     * lock is released.
     */
    public boolean cancel() {
        synchronized(this.taskInfo) {
            if (this.taskInfo.getStatus() == 299) {
                return false;
            } else if (this.taskInfo.getStatus() == 300) {
                return false;
            } else {
                this.progressTicker.stop();
                this.pauseAllBlocks();
                if (!this.database.deleteTask(this.taskInfo.id)) {
                    return false;
                } else {
                    this.taskStore.release(this.taskInfo.id);
                    if (!DownloadStatusUtils.isFinished(this.taskInfo.getStatus())) {
                        this.taskInfo.setStatus(299);
                        DownloadNotifier.getInstance().notifyTaskChanged(this.taskInfo);
                    }

                    this.taskInfo.setStatus(300);
                    DownloadNotifier.getInstance().notifyTaskChanged(this.taskInfo);
                }
            }
        }

        if (!TextUtils.isEmpty(this.taskInfo.getTargetPath())) {
            (new Thread(new ScanFileTask(this))).start();
        }

        return true;
    }

    /**
     * Retry policy hooks: restart runs after a reset, onBlockError reports whether a failure was
     * absorbed by a scheduled retry, and onUrlChanged starts the download on the new URL.
     */
    private static interface RetryCallback {
        void restart();

        boolean onBlockError(int blockId, BlockDownloadTask.BlockStatus status);

        boolean onUrlChanged(String url);
    }

    /**
     * Restarts and URL changes always start a single whole-file request, regardless of
     * segmentConfig.
     */
    private class RetryHandler implements RetryCallback {
        private RetryHandler() {
        }

        @Override
        public void restart() {
            RpcDownloadTask.this.startSegment(new BlockRequest(RpcDownloadTask.this.taskInfo));
        }

        @Override
        public boolean onBlockError(int blockId, BlockDownloadTask.BlockStatus status) {
            if (!RpcDownloadTask.isFatalError(status) && RpcDownloadTask.this.allowRetry(blockId)) {
                RpcDownloadTask.this.scheduleRetry(blockId);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onUrlChanged(String url) {
            RpcDownloadTask.this.startSegment(new BlockRequest(RpcDownloadTask.this.taskInfo));
            return true;
        }
    }

    /**
     * Timer callback for one block's retry. The status check and startBlockAt both hold the
     * taskInfo lock, so a pause or cancel cannot come between them.
     */
    private final class RetryTask extends TimerTask {
        private final int blockId;

        RetryTask(int blockId) {
            this.blockId = blockId;
        }

        @Override
        public void run() {
            synchronized(RpcDownloadTask.this.taskInfo) {
                int status = RpcDownloadTask.this.taskInfo.getStatus();
                // A retry that fires after cancel, or after the task moved to 193, 196 or 197, is
                // dropped.
                if (status == 299 || status == 300 || status == 193 || status == 196 || status == 197) {
                    return;
                }

                RpcDownloadTask.this.startBlockAt(this.blockId);
            }
        }
    }
}
