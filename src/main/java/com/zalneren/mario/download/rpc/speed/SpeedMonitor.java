/*
 * Counts the bytes that all downloads of the process have received.
 */
package com.zalneren.mario.download.rpc.speed;

import java.util.concurrent.atomic.AtomicLong;

public class SpeedMonitor {
    private static final SpeedMonitor INSTANCE = new SpeedMonitor();
    private final AtomicLong totalBytes = new AtomicLong();

    private SpeedMonitor() {
    }

    public static SpeedMonitor getInstance() {
        return INSTANCE;
    }

    public void record(int count) {
        totalBytes.addAndGet(count);
    }
}
