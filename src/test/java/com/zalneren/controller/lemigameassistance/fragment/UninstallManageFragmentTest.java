/*
 * The uninstall manager from the start command, on a TV that has two store games installed, one
 * of them built into the system: Explore, Settings, Uninstall lists both; the system one is
 * refused with its toast and stays, the other is uninstalled and its row leaves.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.TvHost;
import com.zalneren.controller.lemigameassistance.activity.SettingsActivity;
import com.zalneren.mario.appmanager.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class UninstallManageFragmentTest {
    /**
     * Castle Quest is installed as an ordinary app and Sky Race as a system app, by the flags
     * passed to installed below.
     */
    private static final String USER_GAME = "com.example.store.castlequest";
    private static final String SYSTEM_GAME = "com.example.store.skyrace";

    @Test
    public void listsInstalledGamesAndUninstallsOne() {
        // Both packages are registered before TvHost starts, so they are already installed when
        // the uninstall list loads.
        installed(SYSTEM_GAME, ApplicationInfo.FLAG_SYSTEM);
        installed(USER_GAME, 0);
        TvHost tv = new TvHost().start();
        // The eight keys lead from the start focus to the uninstall card and open its page.
        for (String key : "UP RIGHT RIGHT DOWN RIGHT RIGHT DOWN ENTER".split(" ")) {
            tv.press(key);
        }

        assertTrue(tv.current() instanceof SettingsActivity);
        assertTrue(tv.texts().toString(), tv.texts().containsAll(Arrays.asList("Sky Race", "Castle Quest")));
        assertEquals(R.id.uninstall_manage_button, tv.focused().getId());

        // ENTER on the focused first row asks to uninstall the system game. The app refuses with a
        // toast, and the package stays installed.
        tv.press("ENTER");
        assertEquals("System apps cannot be uninstalled", ShadowToast.getTextOfLatestToast());
        assertTrue(AppManager.getInstance().isInstalled(SYSTEM_GAME));

        // DOWN moves to the next row, the user game. ENTER uninstalls it, and its title leaves the
        // screen while Sky Race stays.
        tv.press("DOWN").press("ENTER");
        assertFalse(AppManager.getInstance().isInstalled(USER_GAME));
        assertFalse(tv.texts().contains("Castle Quest"));
        assertTrue(tv.texts().contains("Sky Race"));
    }

    /**
     * Registers a package with Robolectric's package manager under the given ApplicationInfo
     * flags. FLAG_SYSTEM gives the package the app must refuse, and 0 gives an ordinary one. The
     * sourceDir follows the usual /data/app layout of an installed APK.
     */
    private static void installed(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
