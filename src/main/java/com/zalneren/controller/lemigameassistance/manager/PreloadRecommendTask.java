/*
 * Runnable that calls fetchRecommendImages on the given manager, so preloadRecommend can hand the
 * recommend image fetch to ThreadPool.
 */
package com.zalneren.controller.lemigameassistance.manager;

class PreloadRecommendTask implements Runnable {
    final StartupPreloadManager startupManager;

    PreloadRecommendTask(StartupPreloadManager manager) {
        startupManager = manager;
    }

    @Override
    public void run() {
        startupManager.fetchRecommendImages();
    }
}
