package com.zalneren.mario.log.storage;

import com.zalneren.mario.log.model.LogEventModel;

import java.io.OutputStream;

/**
 * The LogEventStorage interface defines a class capable of storing log events.
 * <p/>
 * Implementations of this class can decide how to store the log events.
 */
public interface LogEventStorage {
    /**
     * Append one log event to the storage.
     *
     * @param event The Log event to append to the storage.
     */
    void append(LogEventModel event);

    /**
     * Mark log events as having been sent.
     *
     * @param eventId The id of the log event to be marked when sent.
     */
    void markSent(long eventId);

    /**
     * Delete log events from the log event storage up to the cutOffBoundary.
     *
     * @param cutOffBoundary The boundary up to which log events are deleted.
     */
    void deleteUpTo(long cutOffBoundary);

    /**
     * Writes the log events into the given stream.
     *
     * @param outputStream The stream to write the log events into.
     */
    public long writeTo(OutputStream outputStream);
}
