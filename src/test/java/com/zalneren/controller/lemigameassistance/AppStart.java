/*
 * The start command: the app under Robolectric, its host here, run as a TV runs it (see README):
 *   mvn -B test -Dtest=AppStart -Dkeys="DOWN DOWN ENTER BACK"
 * The store stand-in starts, the launcher activity is created, and each key goes to the focused window in
 * turn. After the start and after each key, once background work settles, it prints the activity, the
 * focused view and the visible texts, and saves a PNG of the screen under target/screens/.
 */
package com.zalneren.controller.lemigameassistance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TvHost tv = new TvHost().start();
        show(tv, 0, "start");
        String[] keys = System.getProperty("keys", "").trim().split("\\s+");
        int step = 1;
        for (String key : keys) {
            if (key.isEmpty()) {
                continue;
            }
            tv.press(key);
            show(tv, step++, key);
        }
    }

    private static void show(TvHost tv, int step, String key) throws Exception {
        File png = tv.screenshot(new File("target/screens", String.format("%02d-%s.png", step, key)));
        System.out.println("== " + step + ": " + key + " ==\n" + tv.describe() + "\nscreen: " + png.getPath() + "\n");
    }
}
