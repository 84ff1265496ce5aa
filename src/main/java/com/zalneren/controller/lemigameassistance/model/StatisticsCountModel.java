/*
 * Serializable count response on top of the BaseErrorModel fields. A long count is paired with the
 * kind of event it counts, chosen from the nested StatisticsType enum.
 */
package com.zalneren.controller.lemigameassistance.model;

import com.zalneren.controller.lemigameassistance.model.base.BaseErrorModel;

import java.io.Serializable;

public class StatisticsCountModel extends BaseErrorModel implements Serializable {

    public static enum StatisticsType implements Serializable {
        /**
         * 下载
         */
        DOWNLOAD,
        /**
         * 安装
         */
        INSTALLED,
        /**
         * 启动
         */
        STARTUP;
    }

    /**
     * Says which of download, install or startup the count belongs to.
     */
    private StatisticsType type;

    private long count;

    /**
     * @return count
     */
    public long getCount() {
        return count;
    }

    /**
     * @return type
     */
    public StatisticsType getType() {
        return type;
    }

}
