/*
 * The subject fields a store request asks for, as a comma list: ALL for a subject's page with its
 * posters, SUBJECT_LITE for the subject cards.
 */
package com.zalneren.controller.lemigameassistance.net.filter;

public enum SubjectOptionFields {
    ALL("sid,name,iconUrl,posters"),
    SUBJECT_LITE("sid,name,iconUrl");

    private final String optionFields;

    SubjectOptionFields(String optionFields) {
        this.optionFields = optionFields;
    }

    public String getOptionFields() {
        return optionFields;
    }
}
