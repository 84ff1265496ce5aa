/*
 * Names of the values that screens pass to each other in intent extras and fragment arguments.
 */
package com.zalneren.controller.lemigameassistance.constants;

public final class ArgumentKeys {
    public static final String KEY_START_TIME = "start_time";
    public static final String KEY_END_TIME = "end_time";
    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String CATEGORY_ID = "category_id";
    public static final String TOTAL_COUNT = "total_count";
    public static final String SUBJECT_ID = "subject_id";

    private ArgumentKeys() {
    }
}
