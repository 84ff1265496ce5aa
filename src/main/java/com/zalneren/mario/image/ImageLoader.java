/*
 * Serves bitmaps through one pipeline: loadImage checks the memory cache, then either joins a
 * request already running for the same cache key or builds one through a RequestFactory. Fetches
 * run as tasks on the runner or through Volley, and report back through a ResultForwarder to
 * deliverBitmap. deliverBitmap hops to the main thread, caches the bitmap and moves its BatchEntry
 * into batchedResults. A BatchDispatcher flushes that map to the containers after 100 ms. The
 * request maps are plain HashMaps shared without locks, so the loading and delivery paths must run
 * on the main thread.
 */
package com.zalneren.mario.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.zalneren.mario.base.http.BaseApiHttpClient;
import com.zalneren.mario.base.utils.DrawableUtils;
import com.zalneren.mario.image.cache.CacheWriter;
import com.zalneren.mario.image.cache.MemoryCache;
import com.zalneren.mario.image.disk.DiskCache;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 * Loads bitmaps from the memory cache, the disk cache, resources and the
 * network, and delivers the results on the main thread.
 * </p>
 */
public class ImageLoader {
    /**
     * The disk cache instance
     */
    final DiskCache diskCache;

    /**
     * The memory cache instance
     */
    final MemoryCache memoryCache;

    /**
     * Fetcher for network server loading
     */
    private final com.android.volley.toolbox.ImageLoader imageRequester;

    /**
     * Worker executor for disk and resource operations which should not
     * run in the UI thread.
     */
    private final TaskRunner workerRunner;

    /**
     * Requests currently being executed, keyed by cache key so that duplicate
     * requests share one fetch.
     */
    private final HashMap<String, BatchEntry> inFlightRequests =
            new HashMap<String, BatchEntry>();

    /**
     * Main thread handler, used for result delivery in main thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Fetched results waiting for batched delivery by {@link #pendingRunnable}.
     */
    final HashMap<String, BatchEntry> batchedResults =
            new HashMap<String, BatchEntry>();

    /**
     * Requests held back while loading is paused.
     */
    private final HashMap<String, BatchEntry> batchedRequests =
            new LinkedHashMap<String, BatchEntry>();

    /**
     * The pending runnable delivering {@link #batchedResults}.
     */
    Runnable pendingRunnable;

    /**
     * Whether image loading is enabled. If not, requests deliver null at once.
     */
    private boolean enabled = true;

    /**
     * Switcher about if image loading should wait until not paused. If set,
     * loaded results are not delivered in time but retried later.
     */
    boolean paused = false;

    /**
     * Resource for common drawable loading
     */
    private Resources resources = null;

    /**
     * Constructs a new ImageLoader.
     *
     * @param context     The context used for the request queue.
     * @param imageConfig The configuration for caches and threads.
     * @param byteCache   The byte array pool, a default one is created if null.
     */
    public ImageLoader(Context context, ImageConfig imageConfig, ByteArrayPool byteCache) {
        // The default pool keeps up to 4 * 1024 * 32 = 131072 bytes of buffers. One pool is shared
        // by the Volley network layer and the DiskCache.
        if (byteCache == null) byteCache = new ByteArrayPool(4 * 1024 * 32);
        // Runs disk, resource and cache-store tasks. It is sized by the worker thread count, not
        // the network thread count.
        this.workerRunner = new TaskRunner(imageConfig.getWorkerThreadCount());
        // Init memory cache
        this.memoryCache = new MemoryCache(imageConfig.getMemoryCacheSize());
        // Gives Volley's loader a cache that always misses, so in-memory caching happens only in
        // memoryCache, written by deliverBitmap.
        this.imageRequester = createImageRequester(context, imageConfig, byteCache, new NoOpImageCache());
        // Built from imageConfig.getContext(), not the context parameter, which only feeds the
        // request queue.
        this.diskCache = new DiskCache(imageConfig.getContext(), byteCache);
        this.resources = imageConfig.getResources();
    }

    /**
     * The loader the app creates at start, shared by every AsyncImageView.
     */
    private static ImageLoader instance;

    public static void init(Context context) {
        instance = new ImageLoader(context, new DefaultImageConfig(context), null);
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * Builds and starts the Volley queue. It combines a disk cache under the configured path with
     * an HTTP stack chosen by platform level.
     */
    private static RequestQueue createRequestQueue(Context context, ImageConfig imageConfig,
                                                   ByteArrayPool byteCache) {
        // Volley's HTTP cache lives in a "volley" subfolder of the configured path, bounded by
        // getDiskCacheSize bytes.
        File cacheDir = new File(imageConfig.getCachePath(), "volley");
        DiskBasedCache diskCache = new DiskBasedCache(cacheDir, imageConfig.getDiskCacheSize());

        String userAgent = context.getPackageName();
        HttpStack stack;
        // From Gingerbread on, HurlStack is used. Older platforms use an AndroidHttpClient that
        // sends the package name as its user agent, which is the only place userAgent is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            stack = new HurlStack();
        } else {
            stack = new HttpClientStack(BaseApiHttpClient.wrap(AndroidHttpClient.newInstance(userAgent)));
        }

        BasicNetwork network = new BasicNetwork(stack, byteCache);
        RequestQueue queue = new RequestQueue(diskCache, network, imageConfig.getNetworkThreadCount());
        // A Volley RequestQueue does not serve requests until its dispatchers are started.
        queue.start();
        return queue;
    }

    private static com.android.volley.toolbox.ImageLoader createImageRequester(Context context, ImageConfig
            imageConfig, ByteArrayPool byteCache, com.android.volley.toolbox.ImageLoader.ImageCache imageCache) {
        RequestQueue imageQueue = createRequestQueue(context, imageConfig, byteCache);
        return new com.android.volley.toolbox.ImageLoader(imageQueue, imageCache);
    }

    /**
     * Interface for callback, notify that a bitmap has been fetched.
     */
    interface Callback {
        /**
         * May be called on any thread; the ResultForwarder implementation moves the result to the
         * main thread through deliverBitmap.
         */
        public void onBitmapLoaded(Bitmap b);
    }

    /**
     * For common request, new type interface as structure to combine method
     * with creation. Useful for request handle.
     */
    interface RequestFactory {
        /**
         * Create a new fetch request.
         */
        Request createFetch(Callback callback);

        /**
         * Get the cache key applied for caching.
         */
        String getKey();
    }

    /**
     * Basic class for all Request type, to uniform cancel and bitmap deliver
     */
    abstract class Request {
        // Enclosing loader, used by the fetch callables
        final ImageLoader loader = ImageLoader.this;
        // Size of bitmap will load
        protected final int width, height;
        // Callback after resource get from cache or initial request.
        protected final Callback callback;

        /**
         * A width or height of 0 means no scaling; the local, future and url fetches always pass
         * 0, 0.
         */
        Request(Callback callback, int width, int height) {
            this.width = width;
            this.height = height;
            this.callback = callback;
        }

        /**
         * Called by loadImage at most once, and only when loading is not paused.
         */
        abstract void start();

        /**
         * May be called before start, when the request was held back while paused. The fetch
         * classes handle this by skipping cancellation while their task is still null.
         */
        abstract void cancel();
    }

    /**
     * Groups the containers waiting on one request with the same cache key.
     */
    static class BatchEntry {
        // Loaded bitmap to deliver
        Bitmap bitmap;

        // Containers for notification
        final LinkedList<ImageContainer> containers =
                new LinkedList<ImageContainer>();

        // Request to cancel once no container is left
        private final Request request;

        /**
         * An entry always starts with the container that caused its creation, so it is never empty
         * while stored in a map.
         */
        public BatchEntry(Request request, ImageContainer container) {
            super();
            this.request = request;
            this.containers.add(container);
        }

        /**
         * Store container used for success routine.
         */
        public void addContainer(ImageContainer container) {
            this.containers.add(container);
        }

        /**
         * Remove container, cancels the request when none is left.
         */
        public boolean removeContainer(ImageContainer container) {
            // Returns true only when this removal left no containers, after cancelling the shared
            // request. Callers use that result to drop the entry from its map. Removing a
            // container that is not in the list does nothing, but still cancels if the list is
            // already empty.
            this.containers.remove(container);
            if (this.containers.isEmpty()) {
                request.cancel();
                return true;
            }
            return false;
        }
    }

    /**
     * <p>
     * Container object for a requested image.
     * </p>
     * <p>
     * Each is responsible for maintaining the {@link ImageListener} callback
     * routine along with cancellation of its request.
     * </p>
     */
    public class ImageContainer {
        private Bitmap bitmap;
        private final ImageListener listener;
        private final String requestKey;
        private final String cacheKey;
        /**
         * Set and signalled under its own monitor in deliver, so a thread waiting on this object
         * wakes once a bitmap has been handed over.
         */
        private final AtomicBoolean done = new AtomicBoolean(false);
        private final AtomicBoolean cancelled = new AtomicBoolean(false);

        /**
         * cacheKey is null when loading is disabled. That container is delivered at once and its
         * key is never looked up.
         */
        ImageContainer(String requestUrl, String key, ImageListener imageListener) {
            this.requestKey = requestUrl;
            this.cacheKey = key;
            this.listener = imageListener;
        }

        /**
         * Calls the listener with a null bitmap and true. loadImage does this once on every
         * memory-cache miss, before any fetch starts.
         */
        public void notifyCacheMiss() {
            if (listener != null) {
                listener.onResponse(null, true);
            }
        }

        /**
         * The listener runs before done is set, so a waiter on done wakes only after the listener
         * has returned.
         */
        public void deliver(final Bitmap bitmapLoaded) {
            this.bitmap = bitmapLoaded;
            if (listener != null)
                listener.onResponse(bitmapLoaded, false);
            synchronized (done) {
                done.set(true);
                done.notifyAll();
            }
        }

        public String getRequestKey() {
            return requestKey;
        }

        public boolean isCancelled() {
            return cancelled.get();
        }

        /**
         * Clean up reference about resource, cancel request
         */
        public void cancel() {

            // Looks up the key in three maps in order: held back while paused, then in flight,
            // then fetched and waiting for the batch flush.
            if (cancelled.get()) { // In case has been cancel before
                return;
            }

            // Tell the ImageLoader to cancel the request
            BatchEntry request = batchedRequests.get(cacheKey);
            // When the last container leaves a held-back entry, its request is cancelled and the
            // entry dropped, so it is never started.
            if (request != null) { // Held back while paused
                boolean cancelled = request.removeContainer(this);
                if (cancelled) { // No more other views need to hold this request
                    batchedRequests.remove(cacheKey);
                }
            } else { // Fetch in progress
                // When the last container leaves an in-flight entry, the fetch is cancelled and
                // removed. A result arriving later is still cached by deliverBitmap but reaches no
                // container.
                request = inFlightRequests.get(cacheKey);
                if (request != null) {
                    boolean cancelled = request.removeContainer(this);
                    if (cancelled) {
                        inFlightRequests.remove(cacheKey);
                    }
                } else { // Fetch ok, and just wait for delivery
                    // The fetch has finished, so removing the container only keeps BatchDispatcher
                    // from delivering to it. An empty entry is dropped from the pending batch.
                    request = batchedResults.get(cacheKey);
                    if (request != null) {
                        request.removeContainer(this);
                        if (request.containers.size() == 0) {
                            batchedResults.remove(cacheKey);
                        }
                    }
                }
            }
            // Set whichever map held the request; BatchDispatcher reads it to skip the container.
            cancelled.set(true);
        }

    }

    /**
     * Retrieve a bitmap for a drawable resource, using the memory cache first.
     */
    public Bitmap loadResourceBitmap(Context context, int resID) {
        // The resource id doubles as the cache key; for example id 42 is cached under "42".
        String cacheKey = String.valueOf(resID);
        Bitmap cachedBitmap = null;
        // Prefer to root cache
        if (memoryCache != null) {
            // Uses the memory cache's resource lookup, not the get that loadImage uses.
            cachedBitmap = memoryCache.getResource(cacheKey);
            if (cachedBitmap != null) {
                return cachedBitmap;
            }
        }
        Bitmap bitmap = null;
        Drawable drawable = null;
        try {
            // Resources from the configuration win; the caller's context is used only when none
            // were configured.
            if (resources != null) {
                drawable = resources.getDrawable(resID);
            } else {
                drawable = context.getResources().getDrawable(resID);
            }
        } catch (Resources.NotFoundException ex) {
            // A missing resource returns null and nothing is cached.
            ex.printStackTrace();
            return null;
        }
        bitmap = DrawableUtils.toBitmap(drawable);
        // Post the bitmap store routine
        if (bitmap != null) { // Cache after image bitmap load ok
            // The store runs later on the runner while the bitmap is returned now, so a repeat
            // call before it runs decodes the drawable again.
            workerRunner.submit(new BitmapStoreTask(this, cacheKey, bitmap));
        }
        return bitmap;
    }

    /**
     * Generates a cache key so different scale can load image.
     */
    static String makeCacheKey(String url, int maxWidth, int maxHeight) {
        // Width and height come first, so for url "img.png" at 100 by 50 the key is
        // "#W100#H50img.png". Without scaling it is "#W0#H0img.png", which differs from the raw
        // url used as the key by local, future and url loads.
        return "#W" + maxWidth + "#H" + maxHeight + url;
    }

    // No operation impl
    private static class NoOpImageCache implements com.android.volley.toolbox.ImageLoader.ImageCache {
        /**
         * Always misses, so Volley always goes to its request queue, and the bitmaps it loads are
         * never held here.
         */
        @Override
        public Bitmap getBitmap(String url) {
            return null;
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
        }
    }

    /**
     * Convenience helper to thread checking.
     */
    private static void checkMainThread() {
        // Compares loopers, so a background thread with its own looper still fails. The shared
        // request maps rely on this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ImageLoader must be invoked from " +
                    "the main thread.");
        }
    }

    /**
     * Basic getter for the disk cache.
     */
    public DiskCache getDiskCache() {
        return diskCache;
    }


    /**
     * Fetch image from the disk cache.
     */
    public ImageContainer fetchImageLocal(String requestUrl, ImageListener imageListener) {
        // Keyed by the raw url, so it shares memory-cache entries and in-flight requests with
        // fetchImageFuture and fetchImageUrl for the same url.
        return loadImage(requestUrl, imageListener, new LocalRequestFactory(this,
                requestUrl));
    }

    /**
     * Fetch image from the disk cache with caller defined size.
     */
    public ImageContainer fetchImageSized(String requestUrl, ImageListener imageListener, int maxWidth, int maxHeight) {
        // Uses the same sized key format as getImageSized, so a disk load and a network load of
        // one url at one size join the same request and cache entry.
        return loadImage(requestUrl, imageListener, new SizedRequestFactory(this, requestUrl,
                maxWidth, maxHeight));
    }

    /**
     * Fetch image with the future loading of the disk cache.
     */
    public ImageContainer fetchImageFuture(String requestUrl, ImageListener imageListener) {
        // Reads through the disk cache's getFuture on the runner, keyed by the raw url.
        return loadImage(requestUrl, imageListener, new FutureRequestFactory(this,
                requestUrl));
    }

    /**
     * Fetch image from url
     */
    public ImageContainer fetchImageUrl(String requestUrl, ImageListener imageListener) {
        // The fetch runs as a UrlFetchCallable task on the runner, keyed by the raw url.
        return loadImage(requestUrl, imageListener, new UrlRequestFactory(this,
                requestUrl));
    }

    /**
     * No pre-scale
     */
    public ImageContainer getImage(String requestUrl, ImageListener imageListener) {
        // Passing 0, 0 requests no scaling, giving the key "#W0#H0" followed by the url.
        return getImageSized(requestUrl, imageListener, 0, 0);
    }

    /**
     * Load image through the network loader. If loading is disabled, null is
     * delivered at once.
     *
     * @param requestUrl    request url
     * @param imageListener handler
     * @param maxWidth      scale by width 0 if not needed
     * @param maxHeight     scale by height
     * @return instance to cancel request, and get related bitmap.
     */
    public ImageContainer getImageSized(String requestUrl, ImageListener imageListener,
                                        final int maxWidth, final int maxHeight) {
        ImageContainer imageContainer = null;
        // Check if mode is in use
        if (!this.enabled) {
            imageContainer = new ImageContainer(requestUrl, null, imageListener);
            imageContainer.deliver(null);
        } else {
            imageContainer = loadImage(requestUrl, imageListener, new VolleyRequestFactory(this,
                    requestUrl, maxWidth, maxHeight));
        }
        return imageContainer;
    }

    /**
     * Look up the memory cache, then join a running request or start the one
     * built by the factory.
     */
    private ImageContainer loadImage(String requestKey,
                                     ImageListener imageListener, RequestFactory factory) {
        // Throws when off the main thread, before any map is touched.
        checkMainThread();
        // Create and return the ImageContainer
        String cacheKey = factory.getKey();
        // The container is created before the lookup, so every path returns one the caller can
        // cancel.
        ImageContainer imageContainer = new ImageContainer(requestKey, cacheKey, imageListener);
        // If we have already cached it
        Bitmap cachedBitmap = memoryCache.get(cacheKey);
        // A memory hit is delivered synchronously inside this call, so the listener may run before
        // the caller has the container back.
        if (cachedBitmap != null) {
            imageContainer.deliver(cachedBitmap);
            return imageContainer;
        }

        // Not found in the cache
        imageContainer.notifyCacheMiss();

        // Check if correct request currently in progress
        BatchEntry existsRequest = inFlightRequests.get(cacheKey);
        // A key already in flight gains one more container and no second fetch. After a miss the
        // listener has already been called once with null and true.
        if (existsRequest != null) {
            // Request has been added.
            existsRequest.addContainer(imageContainer);
            return imageContainer;
        }
        // The request is not already in flight... Create it
        Request request =
                factory.createFetch(new ResultForwarder(this, cacheKey));
        // The fetch object is built before the paused check. When a held-back entry for the key
        // already exists, the new fetch is simply not stored, and the container joins the existing
        // entry.
        if (paused) { // Currently paused, just add to request
            BatchEntry batchedRequest = batchedRequests.get(cacheKey);
            if (batchedRequest != null) {
                batchedRequest.addContainer(imageContainer);
            } else {
                // Create pending request in pause state
                BatchEntry pendingRequest = new BatchEntry(request, imageContainer);
                batchedRequests.put(cacheKey, pendingRequest);
            }
        } else {
            // Not paused, start immediately
            request.start();
            BatchEntry pendingRequest = new BatchEntry(request, imageContainer);
            inFlightRequests.put(cacheKey, pendingRequest);
        }
        return imageContainer;
    }

    /**
     * Clean up callback method used for image bitmap deliver
     */
    void deliverBitmap(String key, Bitmap bitmap) {
        // Results from worker or Volley threads are posted back to the main handler and go through
        // this method again there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Deliver on the UI thread
            mainHandler.post(new MainThreadDelivery(this, key, bitmap));
            return;
        }

        // If the ImageLoader is paused, retry later
        if (paused) {
            // While paused, nothing is cached or delivered; the result is retried through
            // DelayedDelivery every 200 ms.
            mainHandler.postDelayed(new DelayedDelivery(this, key, bitmap), 200);
            return;
        }

        // Null results are delivered but not cached, so a later request for the same key fetches
        // again.
        if (bitmap != null) {
            CacheWriter.put(this.memoryCache, key, bitmap);
        }
        // Remove the request from the in flight requests.
        BatchEntry request = inFlightRequests.remove(key);
        // No entry means every container cancelled the request first; the bitmap is still cached
        // above.
        if (request != null) {
            request.bitmap = bitmap;
            scheduleBatch(key, request);
        }
    }

    /**
     * Schedule bitmap delivery with entry helper
     */
    private void scheduleBatch(String key, BatchEntry request) {
        // Add it to the batch for the coming flush
        batchedResults.put(key, request);
        // There is no pending runnable to dispatch, enqueue one
        if (pendingRunnable == null) {
            // Only one dispatcher is pending at a time, so all results arriving within its 100 ms
            // delay are delivered in one pass.
            pendingRunnable = new BatchDispatcher(this);
            mainHandler.postDelayed(pendingRunnable, 100);
        }
    }


    /**
     * <p>
     * The fetch created by {@link FutureRequestFactory#createFetch(Callback)}
     * </p>
     * <p>
     * Helper fetch with loading execution works in {@link ImageLoader#workerRunner}
     * </p>
     */
    class FutureFetch extends Request {
        /**
         * Assigned only in start; cancel checks for null because a held-back fetch may be
         * cancelled without having started.
         */
        private FutureTask task;
        final String key;

        FutureFetch(String requestUrl, Callback callback) {
            super(callback, 0, 0);
            this.key = requestUrl;
        }

        @Override
        void start() {
            // The FutureTask wrapper gives cancel a handle for interrupting the load and
            // withdrawing it from the runner.
            task = new FutureTask<Void>(new FutureFetchCallable(this));
            workerRunner.submit(task);
        }

        @Override
        void cancel() {
            // Interrupts the task if it is running, then asks the runner to drop it if it is still
            // queued.
            if (task != null) {
                task.cancel(true);
                workerRunner.cancel(task, true);
            }
        }

    }

    /**
     * Load image through the Volley image loader
     */
    class VolleyFetch extends Request {
        private final String key;
        private com.android.volley.toolbox.ImageLoader.ImageContainer request;

        VolleyFetch(String requestUrl, int width, int height, Callback callback) {
            super(callback, width, height);
            this.key = requestUrl;
        }

        @Override
        void start() {
            // Volley scales to the given width and height, with 0 meaning no limit. The returned
            // container is kept so that cancel can call cancelRequest on it.
            request = imageRequester.get(key, new VolleyResponseListener(this), width, height);
        }

        @Override
        void cancel() {
            // A fetch that never started has no Volley container, so there is nothing to cancel.
            if (request != null) {
                request.cancelRequest();
            }
        }

    }

    /**
     * The fetch created by {@link LocalRequestFactory#createFetch(Callback)}
     */
    class LocalFetch extends Request {
        /**
         * Null until start runs; cancel skips cancelling when it is still null.
         */
        private FutureTask task;
        final String key;

        LocalFetch(String key, Callback callback) {
            super(callback, 0, 0);
            this.key = key;
        }

        @Override
        void start() {
            // The disk read runs as a LocalFetchCallable task on the runner.
            task = new FutureTask<Void>(new LocalFetchCallable(this));
            workerRunner.submit(task);
        }

        @Override
        void cancel() {
            if (task != null) {
                task.cancel(true);
                workerRunner.cancel(task, true);
            }
        }

    }

    /**
     * The fetch created by {@link SizedRequestFactory#createFetch(Callback)}
     */
    class SizedFetch extends Request {
        /**
         * Null until start runs; width and height from the request are passed on to the disk read.
         */
        private FutureTask task;
        final String key;

        SizedFetch(String requestUrl, int width, int height, Callback callback) {
            super(callback, width, height);
            this.key = requestUrl;
        }

        @Override
        void start() {
            // The scaled disk read runs as a SizedFetchCallable task on the runner.
            task = new FutureTask<Void>(new SizedFetchCallable(this));
            workerRunner.submit(task);
        }

        @Override
        void cancel() {
            if (task != null) {
                task.cancel(true);
                workerRunner.cancel(task, true);
            }
        }

    }

    /**
     * The fetch created by {@link UrlRequestFactory#createFetch(Callback)}
     */
    class UrlFetch extends Request {
        /**
         * Null until start runs, so cancel before start does nothing.
         */
        final String key;
        private FutureTask task;

        UrlFetch(String requestUrl, Callback callback) {
            super(callback, 0, 0);
            this.key = requestUrl;
        }

        @Override
        void start() {
            // The task body is a UrlFetchCallable built around this fetch.
            task = new FutureTask<>(new UrlFetchCallable(this));
            workerRunner.submit(task);
        }

        @Override
        void cancel() {
            if (task != null) {
                task.cancel(true);
                workerRunner.cancel(task, true);
            }
        }

    }
}
