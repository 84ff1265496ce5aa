/*
 * Toasts and posted work from a worker thread run later on the main thread.
 */
package com.zalneren.mario.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalneren.controller.lemigameassistance.R;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void workerPostsRunOnTheMainThread() throws Exception {
        // Set on the main thread and read on the test thread.
        final AtomicReference<Thread> ranOn = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            ToastUtils.runOnUiThread(() -> ranOn.set(Thread.currentThread()));
            ToastUtils.showToast(R.string.app_name);
        });
        worker.start();
        // After the join the worker has posted both tasks, yet nothing has run, because the main
        // looper has not been idled.
        worker.join();
        assertNull(ranOn.get());

        // Idling the main looper runs the posted task and shows the toast, both on the main
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), ranOn.get());
        assertEquals("Lemi Game Assistance", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void delayedPostWaitsAndCanBeRemoved() {
        final int[] runs = new int[1];
        Runnable kept = () -> runs[0]++;
        Runnable removed = () -> runs[0] += 10;
        ToastUtils.postDelayed(kept, 500L);
        // Both tasks are due at 500 ms. The second is removed through the same handler before it
        // can run.
        ToastUtils.postDelayed(removed, 500L);
        ToastUtils.getHandler().removeCallbacks(removed);

        // At 499 ms nothing has run. One more millisecond runs only the kept task, so runs is 1,
        // not 11.
        shadowOf(Looper.getMainLooper()).idleFor(499, TimeUnit.MILLISECONDS);
        assertEquals(0, runs[0]);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        assertEquals(1, runs[0]);
    }
}
