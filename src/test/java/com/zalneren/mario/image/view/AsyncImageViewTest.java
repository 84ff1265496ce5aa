/*
 * AsyncImageView through the ImageLoader the app creates at start: a category icon served by the
 * store stand-in, a url that fails, and a rebind that drops the earlier request.
 */
package com.zalneren.mario.image.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.stub.store.StoreServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AsyncImageViewTest {
    /**
     * The placeholder passed to every loadImage call. It is compared by bitmap width, not by
     * identity.
     */
    private static final int PLACEHOLDER = R.drawable.category_card_default;

    private Activity activity;
    private AsyncImageView view;
    /**
     * Counts only responses with isImmediate false; awaitLoads polls it from the test thread.
     */
    private final AtomicInteger loads = new AtomicInteger();
    private String iconUrl;

    @Before
    public void setUp() throws Exception {
        String api = StoreServer.start();
        try (InputStreamReader in = new InputStreamReader(new URL(api + "categories").openStream(),
                StandardCharsets.UTF_8)) {
            iconUrl = JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("categorys")
                    .get(0).getAsJsonObject().get("iconUrl").getAsString();
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new AsyncImageView(activity) {
            @Override
            public void onResponse(Bitmap bitmap, boolean isImmediate) {
                super.onResponse(bitmap, isImmediate);
                // Immediate responses are left out of the count, so loads counts only responses
                // delivered later.
                if (!isImmediate) {
                    loads.incrementAndGet();
                }
            }
        };
        // The view is attached to a live activity before any load.
        activity.setContentView(view);
    }

    @Test
    public void showsTheServedIcon() throws Exception {
        view.loadImage(iconUrl, PLACEHOLDER);
        // Right after loadImage, before any response, the view shows the placeholder.
        assertEquals(width(activity.getDrawable(PLACEHOLDER)), width(view.getDrawable()));

        awaitLoads(1, 10000);
        // The served icon is 128 pixels wide, unlike the placeholder.
        assertEquals(128, width(view.getDrawable()));
    }

    @Test
    public void keepsThePlaceholderWhenTheUrlFails() throws Exception {
        // Turns, for example, icon.png into icon-missing.png, a URL the test expects to fail.
        view.loadImage(iconUrl.replace(".png", "-missing.png"), PLACEHOLDER);

        // A failed load still counts as one delayed response, and the placeholder stays.
        awaitLoads(1, 10000);
        assertEquals(width(activity.getDrawable(PLACEHOLDER)), width(view.getDrawable()));
    }

    @Test
    public void rebindCancelsTheEarlierRequest() throws Exception {
        view.loadImage(iconUrl, PLACEHOLDER);
        // The second bind replaces the first request before either has answered.
        view.loadImage(iconUrl.replace(".png", "-missing.png"), PLACEHOLDER);

        awaitLoads(1, 10000);
        // After the first response arrives, this waits another second for a second response. Only
        // one may come.
        awaitLoads(2, 1000);
        assertEquals(1, loads.get());
        assertEquals(width(activity.getDrawable(PLACEHOLDER)), width(view.getDrawable()));
    }

    // Runs the main looper, advancing its clock past the loaders' batching delays, until the view
    // got the count of loads or the time is up.
    private void awaitLoads(int count, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (loads.get() < count && System.currentTimeMillis() < end) {
            // Each pass moves the main looper's clock 100 ms. The short sleep gives the loader's
            // own threads time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static int width(Drawable drawable) {
        // Assumes a BitmapDrawable; any other drawable fails the cast.
        return ((BitmapDrawable) drawable).getBitmap().getWidth();
    }
}
