/*
 * A clock text view for the title bar, after the platform's TextClock: it shows the time in the
 * 12- or 24-hour pattern (attributes format12Hour, format24Hour, timeZone) that follows the
 * system setting, redraws every whole second while attached, and chooses the pattern again when
 * the 12/24-hour setting changes.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalneren.controller.lemigameassistance.R;

import java.util.Calendar;
import java.util.TimeZone;

public class TextClock extends TextView {

    final Runnable ticker = new ClockTicker(this);
    /**
     * These defaults stay when the layout gives no format12Hour or format24Hour.
     */
    private CharSequence format12 = "h:mm a";
    private CharSequence format24 = "H:mm";
    private CharSequence format;
    private String timeZone;
    private ClockChangeObserver observer;

    public TextClock(Context context) {
        super(context);
        chooseFormat();
    }

    public TextClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextClock);
        if (a.getText(R.styleable.TextClock_format12Hour) != null) {
            format12 = a.getText(R.styleable.TextClock_format12Hour);
        }
        if (a.getText(R.styleable.TextClock_format24Hour) != null) {
            format24 = a.getText(R.styleable.TextClock_format24Hour);
        }
        // Null when the attribute is absent; onTimeChanged then uses the device's default zone.
        timeZone = a.getString(R.styleable.TextClock_timeZone);
        a.recycle();
        chooseFormat();
    }

    void chooseFormat() {
        // Reads the system 12/24-hour setting each time, so the result changes when that setting
        // changes.
        format = DateFormat.is24HourFormat(getContext()) ? format24 : format12;
    }

    void onTimeChanged() {
        // An id that TimeZone.getTimeZone does not know falls back to GMT.
        Calendar time = TextUtils.isEmpty(timeZone) ? Calendar.getInstance()
                : Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        // For example, at 14:05 the pattern "h:mm a" gives "2:05 PM" and "H:mm" gives "14:05".
        setText(DateFormat.format(format, time));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // getHandler is only available once the view is attached, so the observer is built here
        // rather than in a constructor.
        observer = new ClockChangeObserver(this, getHandler());
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.TIME_12_24), true, observer);
        // The setting may have changed while the view was detached and nothing was observing it.
        chooseFormat();
        // Shows the time at once instead of waiting for the first tick.
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here, with the ticker removed below, stops a detached clock from updating
        // or staying registered with the content resolver.
        getContext().getContentResolver().unregisterContentObserver(observer);
        removeCallbacks(ticker);
    }
}
