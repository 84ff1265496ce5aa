/*
 * GameListApi against the store stand-in: one call of each kind, and a store that is not there.
 */
package com.zalneren.controller.lemigameassistance.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalneren.controller.lemigameassistance.AppPrefs;
import com.zalneren.controller.lemigameassistance.model.GameListModel;
import com.zalneren.controller.lemigameassistance.model.GameModel;
import com.zalneren.controller.lemigameassistance.model.GamesTimeLineModel;
import com.zalneren.controller.lemigameassistance.net.filter.GameOptionFields;
import com.zalneren.stub.store.StoreServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameListApiTest {

    @Before
    public void pointAtStandIn() {
        AppPrefs.setStoreAddress(StoreServer.start());
    }

    @Test
    public void fetchGamesPagesThroughACategory() {
        // Pages by offset and size: offset 0 with size 2 gives two games, and offset 2 with size 2
        // gives the one left of the three racing games.
        GamesTimeLineModel first = GameListApi.fetchGames(0, 2, "racing", GameOptionFields.CATEGORY_LITE.getOptionFields());
        GamesTimeLineModel rest = GameListApi.fetchGames(2, 2, "racing", GameOptionFields.CATEGORY_LITE.getOptionFields());

        assertEquals(0, first.getRet());
        // The count is the category's total, 3, not the size of the page.
        assertEquals(3, first.getCount());
        assertEquals(2, first.getGames().size());
        assertEquals(1, rest.getGames().size());
        // The second page does not repeat the last game of the first page.
        assertNotEquals(first.getGames().get(1).getPackageName(), rest.getGames().get(0).getPackageName());
    }

    @Test
    public void getGameByPackageGivesTheWholeGame() {
        // ALL fields asks for the whole game record, which the checks below need: category, images
        // and size.
        GameModel game = GameListApi.getGameByPackage("com.example.store.castlequest",
                GameOptionFields.ALL.getOptionFields()).getGames().get(0);

        assertEquals("Castle Quest", game.getName());
        assertTrue(game.getApkUrl().endsWith(".zip"));
        assertEquals("Action", game.getCategory().get(0).getName());
        assertEquals(3, game.getImages().size());
        // The size comes back as a string of megabytes; it must parse as a positive float.
        assertTrue(Float.parseFloat(game.getRealSize()) > 0);
    }

    @Test
    public void getGamesByPackagesLeavesUnknownPackagesOut() {
        // The unknown package sits in the middle. The result drops it and keeps the others in the
        // order they were asked for.
        GameListModel list = GameListApi.getGamesByPackages(Arrays.asList("com.example.store.skyrace",
                "com.example.unknown", "com.example.store.blockdrop"), GameOptionFields.ALL.getOptionFields());

        assertEquals(0, list.getRet());
        assertEquals(2, list.getGames().size());
        assertEquals("com.example.store.skyrace", list.getGames().get(0).getPackageName());
        assertEquals("com.example.store.blockdrop", list.getGames().get(1).getPackageName());
    }

    @Test
    public void checkVersionOffersOnlyANewerVersion() {
        // Version 1 is offered an update URL; for version 2 the URL is an empty string, not null.
        assertFalse(GameListApi.checkVersion(1).getApkUrl().isEmpty());
        assertTrue(GameListApi.checkVersion(2).getApkUrl().isEmpty());
    }

    @Test
    public void aStoreThatIsNotThereGivesNull() throws Exception {
        int port;
        // Binds a free port and closes it again, so nothing listens on that port and the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        AppPrefs.setStoreAddress("http://127.0.0.1:" + port + "/api/");

        // A refused connection gives null rather than an exception.
        assertNull(GameListApi.checkVersion(1));
    }
}
