/*
 * Check version from the settings tab when the installed build is the store's latest: no update
 * dialog, the newest-version toast.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.TvHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs under Robolectric with a 1920 by 1080 landscape mdpi screen. At mdpi one dp is one pixel,
 * so the TV layouts get the full-HD size that the remote-key paths in these tests move across.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class NewestVersionTest {

    @Test
    public void checkVersionWithNoneNewerShowsTheToast() {
        // Raising the installed versionCode to 2 makes it match the store's latest. The check
        // version answer then has nothing newer to offer.
        Application app = RuntimeEnvironment.getApplication();
        // The store's latest versionCode (catalog.json's app).
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        // Up, Right, Right, Down reach the settings tab's cards. The check version card is then
        // focused by its id, so the test does not depend on how far it sits from the first card.
        TvHost tv = new TvHost().start().press("UP").press("RIGHT").press("RIGHT").press("DOWN");
        tv.current().findViewById(R.id.check_version_button).requestFocus();

        tv.press("ENTER");

        assertEquals(app.getString(R.string.version_newest), ShadowToast.getTextOfLatestToast());
        // The latest dialog is null only if no dialog was shown at all during the test, including
        // any update prompt.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
