/*
 * An uninstall goes through the system's uninstall screen, and once the system reports the package
 * removed the installed-games cache drops the game, so My games and the uninstall list lose it.
 * The store stand-in knows the game; the test plays the system.
 */
package com.zalneren.controller.lemigameassistance.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalneren.controller.lemigameassistance.AppPrefs;
import com.zalneren.controller.lemigameassistance.model.GameModel;
import com.zalneren.mario.appmanager.AppManager;
import com.zalneren.mario.appmanager.SystemHost;
import com.zalneren.stub.store.StoreServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameCacheManagerTest {
    private static final String PKG = "com.example.store.skyrace";

    /**
     * Names passed to onGameRemoved, in order; the test polls this list because the removal
     * callback only arrives once the main looper has run the package broadcast.
     */
    private final List<String> removed = new ArrayList<String>();

    private final GameCacheManager.GameCacheListener listener = new GameCacheManager.GameCacheListener() {
        public void onGameLoaded(String packageName, GameModel gameModel) {
        }

        public void onGameRemoved(String packageName) {
            removed.add(packageName);
        }
    };

    @Test
    public void uninstalledGameLeavesTheCache() {
        // Nulls the AppManager and GameCacheManager singletons, so the getInstance calls below
        // build fresh managers with nothing cached from an earlier test.
        SystemHost.reset(AppManager.class, GameCacheManager.class);
        AppPrefs.setStoreAddress(StoreServer.start());
        // The package is recorded without a broadcast and before the cache is first created, so
        // the assertion two lines down shows that the cache picks up packages that are already
        // installed when it is built.
        SystemHost.record(PKG);
        GameCacheManager cache = GameCacheManager.getInstance();
        assertTrue(packages(cache.getGames()).contains(PKG));
        // The listener is added only after the first check, so it sees just the removal this test
        // causes.
        cache.addListener(listener);

        AppManager.getInstance().uninstall(PKG);
        // The uninstall call only starts AppManagerService; runService runs its queued work, and
        // that is what starts the uninstall screen read below.
        SystemHost.runService();
        Intent screen = SystemHost.nextScreen();
        assertEquals(Intent.ACTION_DELETE, screen.getAction());
        // The screen targets the package as a URI, here package:com.example.store.skyrace.
        assertEquals("package:" + PKG, screen.getDataString());
        SystemHost.packageRemoved(PKG);
        // Runs the main looper until the cache has told the listener of the removal; it fails
        // after ten seconds.
        SystemHost.await(() -> removed.contains(PKG));

        assertFalse(packages(cache.getGames()).contains(PKG));
    }

    private static List<String> packages(List<GameModel> games) {
        List<String> names = new ArrayList<String>();
        for (GameModel game : games) {
            names.add(game.getPackageName());
        }
        return names;
    }
}
