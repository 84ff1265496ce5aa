/*
 * Check version from the settings tab with a newer build on the store: the update dialog's OK
 * downloads the store's APK, which goes to the system installer as the app's own signed package.
 * Robolectric cannot read an APK's signatures (its parser gives no archive info when asked for
 * them), so the test plays the system's part: the installed app and the store's update carry the
 * same signature.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.TvHost;
import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.utils.StoragePaths;
import com.zalneren.stub.store.StoreServer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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
        Signature maker = new Signature(new byte[] {0x30, 0x0d, 0x06, 0x09});
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {maker};
        // The store's update as the system reads it, with the signature it cannot read here.
        File apk = File.createTempFile("update", ".apk");
        try (InputStream in = StoreServer.class.getResourceAsStream("apk/" + app.getPackageName() + ".apk")) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        PackageInfo update = app.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        update.signatures = new Signature[] {maker};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(
                new File(StoragePaths.getContentPath(DownloadInfo.ContentType.UPGRADE), "GameMaster.apk").getPath(), update);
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
