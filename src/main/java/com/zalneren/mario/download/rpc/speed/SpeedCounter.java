/*
 * Counts the bytes one task receives, so that its ProgressTicker can turn them into a speed.
 */
package com.zalneren.mario.download.rpc.speed;

import java.util.concurrent.atomic.AtomicLong;

public class SpeedCounter {
    private final AtomicLong bytes = new AtomicLong();

    public void add(int count) {
        bytes.addAndGet(count);
    }

    /**
     * Bytes per second over the given period, counting the bytes added since the last call.
     */
    public long takeSpeed(long periodMs) {
        return bytes.getAndSet(0) * 1000L / periodMs;
    }
}
