/*
 * Runnable that redraws a TextClock and then reposts the clock's ticker on the clock's handler for
 * the next whole second of uptime.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.os.SystemClock;

/**
 * 时钟更新任务，每到下一个整秒刷新一次
 */
class ClockTicker implements Runnable {

    final TextClock clock;

    ClockTicker(TextClock textClock) {
        clock = textClock;
    }

    @Override
    public void run() {
        clock.onTimeChanged();
        long now = SystemClock.uptimeMillis();
        // Rounds up to the next multiple of 1000 ms. At uptime 12,345 this gives 12,345 + 655 =
        // 13,000. At exactly 13,000 it adds a full 1000.
        long next = now + (1000L - now % 1000L);
        clock.getHandler().postAtTime(clock.ticker, next);
    }
}
