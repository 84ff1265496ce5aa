/*
 * The app's entry to downloads, one per process. It turns a DownloadRequest into a task of the
 * download engine and starts DownloadService for it; it pauses, resumes and cancels downloads off
 * the main thread, answers queries with DownloadInfo (on the caller's thread, which must not be
 * the main one), and hands every progress tick and status change of the engine to its listeners on
 * the main thread. Listeners are held weakly, since the views that add themselves never leave, so
 * whoever adds one keeps a reference to it.
 */
package com.zalneren.controller.lemigameassistance.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zalneren.controller.lemigameassistance.utils.ThreadPool;
import com.zalneren.mario.base.app.AppContext;
import com.zalneren.mario.download.listener.TaskObserver;
import com.zalneren.mario.download.rpc.DownloadEngine;
import com.zalneren.mario.download.rpc.DownloadRepository;
import com.zalneren.mario.download.rpc.DownloadTask;
import com.zalneren.mario.download.rpc.InnerDownloadRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadManager implements TaskObserver {
    private static DownloadManager instance;
    private final Context context;
    private final DownloadRepository repository;
    private final DownloadEngine engine;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<WeakReference<DownloadListener>> listeners = new ArrayList<WeakReference<DownloadListener>>();

    private DownloadManager(Context context) {
        this.context = context;
        this.repository = DownloadRepository.getInstance(context);
        this.engine = new DownloadEngine(context, new ConnectivityNetworkStatus(context), this);
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager(AppContext.get());
        }
        return instance;
    }

    public void addListener(DownloadListener listener) {
        synchronized (listeners) {
            for (WeakReference<DownloadListener> reference : listeners) {
                if (reference.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<DownloadListener>(listener));
        }
    }

    /**
     * Starts the download in the background; a null request (no room for it) is ignored. A
     * download under the same key that still runs is left alone, and an ended one is replaced.
     */
    public void startDownload(final DownloadRequest request) {
        if (request == null) {
            return;
        }
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                DownloadTask old = repository.queryTaskByIdentity(request.keyForResume);
                if (old != null && (old.getStatus() == 189 || old.getStatus() == 191 || old.getStatus() == 192)) {
                    return;
                }
                if (old != null) {
                    repository.deleteTask(old.id);
                }
                // DownloadDao stores a request's title as the task's identity, its file name as the
                // task's title, its MIME type as the icon URL and its extra as the saved file's name.
                InnerDownloadRequest innerRequest = new InnerDownloadRequest.Builder(request.url, request.contentType.toResourceType())
                        .setTitle(request.keyForResume)
                        .setFileName(request.title)
                        .setMimeType(request.iconUrl)
                        .setDirectory(request.downloadPath)
                        .setExtra(request.fileName)
                        .build();
                if (engine.start(innerRequest) != null) {
                    startService();
                }
            }
        });
    }

    /**
     * Pauses a download that runs or waits to run, and starts a paused or failed one again.
     */
    public void handleDownload(final DownloadInfo info) {
        if (info == null) {
            return;
        }
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                switch (info.getStatus()) {
                    case CREATED:
                    case PENDING:
                    case DOWNLOADING:
                        engine.pause(info.downloadId);
                        break;
                    case PAUSED:
                    case FAILED:
                        startService();
                        engine.resume(info.downloadId);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Stops the download and removes its record; listeners hear CANCELED, then DELETED.
     */
    public void cancel(final DownloadInfo info) {
        if (info == null) {
            return;
        }
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                engine.cancel(info.downloadId);
            }
        });
    }

    /**
     * The newest download stored under the key, or null.
     */
    public DownloadInfo getDownloadInfo(String packageName) {
        DownloadTask task = repository.queryTaskByIdentity(packageName);
        return task == null ? null : new DownloadInfo(task);
    }

    public List<DownloadInfo> queryDownloads(DownloadQuery query) {
        return toInfos(repository.queryTasks(query.filter, 0, 0, null, false));
    }

    public List<DownloadInfo> queryDownloadsByPackages(List<String> packageNames) {
        return toInfos(repository.queryTasksByIdentities(packageNames));
    }

    public int getCount(DownloadQuery query) {
        return queryDownloads(query).size();
    }

    /**
     * No part of the engine sends messages.
     */
    @Override
    public void onTaskMessage(long downloadId, String message) {
    }

    /**
     * The engine's progress tick of a running download.
     */
    @Override
    public void onTaskProgress(DownloadTask task) {
        deliver(new DownloadInfo(task), true);
    }

    /**
     * The engine's event for each status change of a download.
     */
    @Override
    public void onTaskChanged(DownloadTask task) {
        deliver(new DownloadInfo(task), false);
    }

    private void startService() {
        context.startService(new Intent(context, DownloadService.class));
    }

    private static List<DownloadInfo> toInfos(List<DownloadTask> tasks) {
        List<DownloadInfo> infos = new ArrayList<DownloadInfo>(tasks.size());
        for (DownloadTask task : tasks) {
            infos.add(new DownloadInfo(task));
        }
        return infos;
    }

    private void deliver(final DownloadInfo info, final boolean progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : liveListeners()) {
                    if (progress) {
                        listener.onDownloadProgress(info);
                    } else {
                        listener.onDownloadStatusChanged(info);
                    }
                }
            }
        });
    }

    private List<DownloadListener> liveListeners() {
        List<DownloadListener> live = new ArrayList<DownloadListener>();
        synchronized (listeners) {
            for (Iterator<WeakReference<DownloadListener>> iterator = listeners.iterator(); iterator.hasNext(); ) {
                DownloadListener listener = iterator.next().get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    live.add(listener);
                }
            }
        }
        return live;
    }
}
