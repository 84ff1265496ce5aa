/*
 * Turns the app's other records into the models its views take.
 */
package com.zalneren.controller.lemigameassistance.utils;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.model.GameModel;
import com.zalneren.mario.base.utils.FileSizeUtils;

public class ModelConverter {

    /**
     * The game of a download, as far as the download knows it: package, name, icon, package URL
     * and size (in megabytes, as the store gives it), so that a row's buttons can act on it.
     */
    public static GameModel fromDownloadInfo(DownloadInfo info) {
        return new GameModel(0L, info.getName(), info.getUrl(), 0L, FileSizeUtils.toMegabytes(info.getTotalSize()), null,
                0L, null, 0, 0, 0, null, null, 0f, null, info.getPackageName(), null, null, info.getIconUrl(), null, null);
    }
}
