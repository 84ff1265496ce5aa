/*
 * The startup-screen fields a store request asks for, as a comma list: its id, window and posters.
 */
package com.zalneren.controller.lemigameassistance.net.filter;

public enum StartupOptionFields {
    RECOMMEND_LITE("sid,name,startTime,stopTime,posters");

    private final String optionFields;

    StartupOptionFields(String optionFields) {
        this.optionFields = optionFields;
    }

    public String getOptionFields() {
        return optionFields;
    }
}
