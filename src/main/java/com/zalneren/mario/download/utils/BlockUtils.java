/*
 * Checks on the blocks of a segmented download.
 */
package com.zalneren.mario.download.utils;

import com.zalneren.mario.download.model.segments.DownloadBlockInfo;

public class BlockUtils {

    /**
     * A block is complete once its bytes reach past its known last byte.
     */
    public static boolean isComplete(DownloadBlockInfo block) {
        return block.getEndPos() > 0 && block.getStartPos() + block.getCurrentSize() > block.getEndPos();
    }
}
