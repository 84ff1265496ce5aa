/*
 * The settings page's SD card switch, on a device with a mounted removable card: turning it on
 * copies the app's content to the card, and games downloaded then go there; turning it off asks
 * first and stops; the card's unmounting ends its use too.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.TvHost;
import com.zalneren.controller.lemigameassistance.activity.GameDetailActivity;
import com.zalneren.controller.lemigameassistance.config.AppCacheConstants;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;
import com.zalneren.controller.lemigameassistance.manager.SDCardManager;
import com.zalneren.controller.lemigameassistance.utils.StoragePaths;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = SdCardSwitchTest.CardSlot.class)
public class SdCardSwitchTest {

    private static File card;

    /** The system's volumes, which Robolectric lacks: the primary storage and, while it is mounted, the card. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class CardSlot extends ShadowContextImpl {
        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            File dir = new File(card, "Android/data/" + RuntimeEnvironment.getApplication().getPackageName());
            return new File[] {getExternalFilesDir(type),
                    Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(card)) ? dir : null};
        }
    }

    @Before
    public void insertCard() throws Exception {
        card = ShadowEnvironment.addExternalDir("sdcard");
        system(Intent.ACTION_MEDIA_MOUNTED, Environment.MEDIA_MOUNTED);
    }

    @Test
    public void downloadsGoToTheCardUntilItsUseIsStopped() throws Exception {
        TvHost tv = openSettings();
        assertTrue(tv.texts().toString(), tv.texts().contains("External SD card"));
        File content = new File(AppCacheConstants.CONTENT_DIR, "APP/kept.apk");
        content.getParentFile().mkdirs();
        Files.write(content.toPath(), new byte[10]);

        tv.press("DOWN").press("ENTER");

        assertTrue(SDCardManager.getInstance().isInUse());
        assertEquals("Now using the SD card", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(StoragePaths.getDownloadDir(), "APP/kept.apk").exists());
        GameDetailActivity.launch(tv.current(), "com.example.store.skyrace");
        tv.settle().press("ENTER").press("BACK");
        assertTrue(DownloadManager.getInstance().getDownloadInfo("com.example.store.skyrace").getFilePath()
                .startsWith(card.getPath()));

        tv.press("ENTER");

        assertEquals(Arrays.asList("Stop using the SD card", "Stop using the SD card? Games on it will not be available.",
                "Stop", "Cancel"), tv.texts());
        tv.press("ENTER");
        assertFalse(SDCardManager.getInstance().isInUse());
    }

    @Test
    public void unmountingTheCardEndsItsUse() throws Exception {
        TvHost tv = openSettings().press("DOWN").press("ENTER");
        assertTrue(SDCardManager.getInstance().isInUse());

        system(Intent.ACTION_MEDIA_UNMOUNTED, Environment.MEDIA_UNMOUNTED);
        tv.settle();

        assertFalse(SDCardManager.getInstance().isInUse());
    }

    private static TvHost openSettings() {
        TvHost tv = new TvHost().start().press("UP").press("RIGHT").press("RIGHT").press("DOWN");
        tv.current().findViewById(R.id.settings_button).requestFocus();
        return tv.press("ENTER");
    }

    /**
     * The card's new state, and the system's broadcast of it to the receivers that the manifest declares for it
     * (Robolectric registers those without their data scheme, so that its own broadcast misses them).
     */
    private static void system(String action, String state) throws Exception {
        ShadowEnvironment.setExternalStorageState(card, state);
        Intent intent = new Intent(action, Uri.fromFile(card));
        Application app = RuntimeEnvironment.getApplication();
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(app, intent);
        }
    }
}
