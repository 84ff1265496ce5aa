/*
 * Flushes every result gathered in the loader's batchedResults. Each non-cancelled container of
 * each entry gets the entry's bitmap. It is posted with a 100 ms delay by scheduleBatch and runs
 * on the main handler, so it shares the loader's maps without locking.
 */
package com.zalneren.mario.image;

/**
 * Runnable to dispatch for {@link ImageLoader.ImageContainer#deliver(android.graphics.Bitmap)}
 * Notify successful bitmap bind
 */
class BatchDispatcher implements Runnable {

    final ImageLoader loader;

    BatchDispatcher(ImageLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void run() {
        // A null bitmap is delivered too, so listeners receive null with false when a fetch
        // produced nothing.
        for (final ImageLoader.BatchEntry request : loader.batchedResults.values()) {
            for (final ImageLoader.ImageContainer container : request.containers) {
                // Skip containers which have been cancelled
                if (container.isCancelled())
                    continue;
                // Deliver the bitmap
                container.deliver(request.bitmap);

            }
        }
        // Clearing the map and resetting pendingRunnable together lets the next scheduleBatch post
        // a fresh dispatcher.
        loader.batchedResults.clear();
        loader.pendingRunnable = null;
    }

}
