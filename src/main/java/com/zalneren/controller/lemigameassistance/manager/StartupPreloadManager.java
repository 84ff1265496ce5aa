/*
 * Preloads images in the background: poster and icon URLs from the recommend list, and the posters
 * of a startup screen that is shown only inside a time window. preloadStartup and preloadRecommend
 * hand the work to ThreadPool through small Runnable tasks, which call back into
 * fetchStartupConfig and fetchRecommendImages. The fetched StartupModel stays in a field, and
 * isStartupActive later uses it to decide whether hasStartupPosters reports anything. posterPaths
 * holds local poster paths and is guarded by its own lock, because a worker fills it while callers
 * read it. recordStartupShown stores the sid and day, which keeps the startup inactive until
 * either one differs.
 */
package com.zalneren.controller.lemigameassistance.manager;

import android.text.TextUtils;

import com.zalneren.controller.lemigameassistance.AppPrefs;
import com.zalneren.controller.lemigameassistance.media.PosterDownloader;
import com.zalneren.controller.lemigameassistance.model.GameModel;
import com.zalneren.controller.lemigameassistance.model.RecommendsModel;
import com.zalneren.controller.lemigameassistance.model.StartupModel;
import com.zalneren.controller.lemigameassistance.model.SubjectModel;
import com.zalneren.controller.lemigameassistance.net.GameListApi;
import com.zalneren.controller.lemigameassistance.net.filter.GameOptionFields;
import com.zalneren.controller.lemigameassistance.net.filter.StartupOptionFields;
import com.zalneren.controller.lemigameassistance.net.filter.SubjectOptionFields;
import com.zalneren.controller.lemigameassistance.utils.ThreadPool;
import com.zalneren.mario.base.utils.CollectionUtils;
import com.zalneren.mario.base.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class StartupPreloadManager {
    private static StartupPreloadManager instance;
    /**
     * Local paths of the startup posters. Every read and write locks on this list, and
     * getStartupPosters hands out copies.
     */
    private final List<String> posterPaths = new ArrayList<>();
    /**
     * Last startup config fetched. Each fetchStartupConfig replaces it, even with null, and a null
     * value makes isStartupActive false.
     */
    private StartupModel startupModel;
    /**
     * Preload tasks handed to ThreadPool and not yet awaited.
     */
    private final List<FutureTask<Void>> preloads = new ArrayList<>();

    public static synchronized StartupPreloadManager getInstance() {
        if (instance == null) {
            instance = new StartupPreloadManager();
        }
        return instance;
    }

    private void cachePosters(StartupModel model) {
        // A null model or an empty poster list drops the paths cached by an earlier call, so an
        // old config's posters are never shown for a new one.
        if (model == null || CollectionUtils.isEmpty(model.getPosters())) {
            synchronized (posterPaths) {
                posterPaths.clear();
            }
            return;
        }

        synchronized (posterPaths) {
            // Cleared before refilling, so paths from a previous config never mix with the new
            // ones.
            posterPaths.clear();
            for (GameModel.ImageInnerItem item : model.getPosters()) {
                String posterPath = PosterDownloader.getPosterPath(item.getUrl());
                // Posters whose path comes back empty from PosterDownloader are skipped, so the
                // list can be shorter than the model's posters.
                if (!TextUtils.isEmpty(posterPath)) {
                    posterPaths.add(posterPath);
                }
            }
        }
    }

    private boolean isSidChanged(long sid) {
        long lastSid = AppPrefs.getStartupSid();
        // A stored sid of 0 counts as never shown, so the first config always counts as changed.
        return lastSid == 0 || sid != lastSid;
    }

    // Active when now lies within the startup window and it was not shown yet for this sid or day.
    private boolean isStartupActive() {
        // A start, stop or sid of 0 disables the startup outright.
        if (startupModel == null
                || startupModel.getStartTime() == 0
                || startupModel.getStopTime() == 0
                || startupModel.getSid() == 0) {
            return false;
        }

        // Times are compared in seconds and both bounds are inclusive: with start 100 and stop
        // 200, a now of 200 is still active while 201 is not.
        long now = TimeUtils.currentTimeMillis() / 1000L;
        long start = startupModel.getStartTime();
        long stop = startupModel.getStopTime();
        if (now < start || now > stop) {
            return false;
        }

        // Either test alone is enough: the same sid on a new day returns true, and so does a new
        // sid on the same day.
        return isSidChanged(startupModel.getSid()) || isLastTimeChanged();
    }

    private boolean isLastTimeChanged() {
        long lastTime = AppPrefs.getStartupShownDay();
        long todayMidnight = TimeUtils.today();
        // The stored day is only compared for equality, so any different value from
        // TimeUtils.today(), earlier or later, counts as a new day.
        return lastTime == 0 || todayMidnight != lastTime;
    }

    final void fetchRecommendImages() {
        String gameFields = GameOptionFields.RECOMMEND_LITE.getOptionFields();
        String subjectFields = SubjectOptionFields.SUBJECT_LITE.getOptionFields();
        RecommendsModel model = GameListApi.getRecommends(gameFields, subjectFields);

        // Only a response with ret 0 starts downloads; a null model or any other ret does nothing.
        if (model != null && model.getRet() == 0) {
            PosterDownloader.downloadAll(collectRecommendImageUrls(model));
        }
    }

    final void fetchStartupConfig() {
        String fields = StartupOptionFields.RECOMMEND_LITE.getOptionFields();
        startupModel = GameListApi.getStartup(fields);

        // Posters are downloaded and their paths cached only when the newly fetched config is
        // active right now.
        if (startupModel != null && isStartupActive()) {
            PosterDownloader.downloadAll(collectStartupPosterUrls());
            cachePosters(startupModel);
        }
    }

    private List<String> collectRecommendImageUrls(RecommendsModel model) {
        List<String> urls = new ArrayList<>();
        if (model == null) {
            return urls;
        }

        // Game poster URLs are added without checking them, while subject icons with an empty URL
        // are skipped.
        if (!CollectionUtils.isEmpty(model.getGames())) {
            for (GameModel game : model.getGames()) {
                if (!CollectionUtils.isEmpty(game.getPosters())) {
                    for (GameModel.ImageInnerItem poster : game.getPosters()) {
                        urls.add(poster.getUrl());
                    }
                }
            }
        }

        if (!CollectionUtils.isEmpty(model.getSubjects())) {
            for (SubjectModel subject : model.getSubjects()) {
                if (!TextUtils.isEmpty(subject.getIconUrl())) {
                    urls.add(subject.getIconUrl());
                }
            }
        }

        return urls;
    }

    private List<String> collectStartupPosterUrls() {
        List<String> urls = new ArrayList<>();
        if (startupModel != null && !CollectionUtils.isEmpty(startupModel.getPosters())) {
            for (GameModel.ImageInnerItem poster : startupModel.getPosters()) {
                urls.add(poster.getUrl());
            }
        }
        return urls;
    }

    public void preloadStartup() {
        // Returns at once; the config fetch runs on a ThreadPool worker.
        ThreadPool.execute(track(new PreloadStartupTask(this)));
    }

    public void preloadRecommend() {
        ThreadPool.execute(track(new PreloadRecommendTask(this)));
    }

    private Runnable track(Runnable task) {
        FutureTask<Void> future = new FutureTask<>(task, null);
        synchronized (preloads) {
            preloads.add(future);
        }
        return future;
    }

    /**
     * Blocks until every preload started so far has finished, failed ones included.
     */
    public void awaitPreloads() {
        List<FutureTask<Void>> pending;
        synchronized (preloads) {
            pending = new ArrayList<>(preloads);
            preloads.clear();
        }
        for (FutureTask<Void> future : pending) {
            try {
                future.get();
            } catch (InterruptedException | ExecutionException e) {
                // A failed preload leaves nothing to wait for.
            }
        }
    }

    public void recordStartupShown() {
        // Writes nothing when no config has been fetched. Otherwise it stores both values, so
        // isStartupActive stays false until the sid or the day differs.
        if (startupModel != null) {
            AppPrefs.setStartupSid(startupModel.getSid());
            AppPrefs.setStartupShownDay(TimeUtils.today());
        }
    }

    public boolean hasStartupPosters() {
        // The time window and shown state are checked on every call, so posters cached earlier
        // stop counting once the window ends.
        if (!isStartupActive()) {
            return false;
        }

        synchronized (posterPaths) {
            return !CollectionUtils.isEmpty(posterPaths);
        }
    }

    public List<String> getStartupPosters() {
        // Copies under the lock so the caller can use the list while a worker refills posterPaths.
        // The result is empty, never null.
        List<String> result = new ArrayList<>();
        synchronized (posterPaths) {
            if (!CollectionUtils.isEmpty(posterPaths)) {
                for (String path : posterPaths) {
                    result.add(path);
                }
            }
            return result;
        }
    }
}
