/*
 * The start command: the app under Robolectric, its host here, run as a TV runs it (see README):
 *   mvn -B test -Dtest=AppStart -Dkeys="DOWN DOWN ENTER BACK"
 * The store stand-in starts, the launcher activity is created, and each key goes to the focused window in
 * turn. After the start and after each key, once background work settles, and on each screen that the app
 * leaves meanwhile, it prints the activity, the focused view and the visible texts, and saves a PNG of the
 * screen under target/screens/; at the end, once the store has answered every request, the last screen.
 * Once no activity is left, it prints that the app has closed, with no PNG.
 */
package com.zalneren.controller.lemigameassistance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = TvHost.Volumes.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        final TvHost tv = new TvHost();
        tv.onScreenLeft(() -> show(tv, tv.current().getClass().getSimpleName()));
        tv.start();
        show(tv, "start");
        for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
            if (!key.isEmpty()) {
                show(tv.press(key), key);
            }
        }
        show(tv.settleAll(), "end");
    }

    private int step;

    private void show(TvHost tv, String label) {
        if (tv.current() == null) {
            System.out.println("== " + label + ": the app has closed ==\n" + tv.describe() + "\n");
            return;
        }
        File png = new File("target/screens", String.format("%02d-%s.png", step++, label));
        try {
            tv.screenshot(png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("== " + png.getName() + " ==\n" + tv.describe() + "\n");
    }
}
