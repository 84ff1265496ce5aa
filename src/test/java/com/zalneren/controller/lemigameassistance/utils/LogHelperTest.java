/*
 * Usage events recorded through LogHelper, against the store stand-in's event endpoint: an event
 * arrives once, and one that could not be sent while the stand-in was down goes with the next try.
 */
package com.zalneren.controller.lemigameassistance.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalneren.controller.lemigameassistance.AppPrefs;
import com.zalneren.stub.store.StoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LogHelperTest {

    @Test
    public void anEventReachesTheStoreOnce() {
        AppPrefs.setStoreAddress(StoreServer.start());
        LogHelper.logSettingsEvent("ONCE");
        waitForReporter();
        LogHelper.logLotteryEvent("AFTER_ONCE");
        waitForReporter();

        assertEquals(1, received("\"ONCE\""));
        assertEquals(1, received("\"AFTER_ONCE\""));
    }

    @Test
    public void anEventNotSentWhileTheStoreIsDownGoesWithTheNextTry() {
        AppPrefs.setStoreAddress(StoreServer.start());
        StoreServer.stop();
        LogHelper.logAccountEvent("WHILE_DOWN");
        waitForReporter();
        AppPrefs.setStoreAddress(StoreServer.start());
        LogHelper.logEvent("WHEN_UP");
        waitForReporter();

        assertEquals(1, received("\"WHILE_DOWN\""));
        assertEquals(1, received("\"WHEN_UP\""));
    }

    // Runs what the reporter's worker thread holds, sends included.
    private static void waitForReporter() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().startsWith("log-")) {
                shadowOf(looper).idle();
            }
        }
    }

    private static int received(String action) {
        int count = 0;
        for (String batch : StoreServer.receivedEvents()) {
            count += batch.split(action, -1).length - 1;
        }
        return count;
    }
}
