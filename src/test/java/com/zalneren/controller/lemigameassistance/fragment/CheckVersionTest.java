/*
 * Check version from the settings tab with a newer build on the store: the update dialog's OK
 * downloads the store's APK, which goes to the system installer as the app's own signed package
 * (TvHost gives both the maker's signature, which Robolectric cannot read from an APK).
 */
package com.zalneren.controller.lemigameassistance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageManager;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.TvHost;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class CheckVersionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() throws Exception {
        TvHost tv = new TvHost().start();
        for (String key : new String[] {"UP", "RIGHT", "RIGHT", "DOWN"}) {
            tv.press(key);
        }
        tv.current().findViewById(R.id.check_version_button).requestFocus();

        tv.press("ENTER");
        assertTrue(tv.texts().contains(app.getString(R.string.new_version_dialog)));
        tv.press("ENTER");
        assertEquals(app.getString(R.string.updating), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 10 && installedVersion() == 1; i++) {
            tv.settle();
        }

        assertEquals(2, installedVersion());
    }

    private int installedVersion() throws PackageManager.NameNotFoundException {
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
    }
}
