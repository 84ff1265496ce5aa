/*
 * Listens for content changes and, on either onChange overload, makes the TextClock choose its
 * format again before redrawing its time, so the shown time always uses the current format.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * 内容变化监听器，变化时刷新时钟
 */
class ClockChangeObserver extends ContentObserver {

    final TextClock clock;

    ClockChangeObserver(TextClock textClock, Handler handler) {
        super(handler);
        clock = textClock;
    }

    @Override
    public void onChange(boolean selfChange) {
        clock.chooseFormat();
        clock.onTimeChanged();
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        clock.chooseFormat();
        clock.onTimeChanged();
    }

}
