/*
 * The download button's walk on a ZIP game's page, from the start command: OK downloads with the
 * round bar moving, OK pauses, OK resumes, the finished ZIP unzips its data, the system is asked to
 * install its APK, and the button reads Open.
 */
package com.zalneren.controller.lemigameassistance.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.TvHost;
import com.zalneren.controller.lemigameassistance.download.DownloadManager;
import com.zalneren.mario.appmanager.SystemHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The qualifiers give a landscape 1920 by 1080 mdpi screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class NetAppButtonTest {
    private static final String GAME = "com.example.store.castlequest";

    @Test
    public void walksFromInstallThroughPauseAndUnzipToOpen() throws Exception {
        // After the start and one ENTER, the focused view must be the download button, or the cast
        // fails.
        TvHost tv = new TvHost().start().press("ENTER");
        final NetAppButton button = (NetAppButton) tv.focused();
        final DownloadUnzipRoundBar bar = (DownloadUnzipRoundBar) tv.current().findViewById(R.id.game_detail_round_progressbar);
        // Each distinct label the button shows, in order, starting with its current one.
        final List<String> walk = new ArrayList<>();
        walk.add(button.getText().toString());
        button.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A label is added only when it differs from the last one, so setting the same
                // text again adds nothing.
                if (!walk.get(walk.size() - 1).equals(s.toString())) {
                    walk.add(s.toString());
                }
            }
        });

        tv.press("ENTER");
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Progress is read from the bar's private progress field. The wait passes once it rises
        // above the value first shown.
        final int shown = progress(bar);
        SystemHost.await(() -> progress(bar) > shown);
        tv.press("ENTER");
        // The downloaded size is read right after the pause press. After settling, the size must
        // be unchanged, which shows no bytes arrived once paused.
        long paused = DownloadManager.getInstance().getDownloadInfo(GAME).getDownloadedSize();
        tv.settle();
        assertEquals("Resume", button.getText().toString());
        assertEquals(paused, DownloadManager.getInstance().getDownloadInfo(GAME).getDownloadedSize());
        tv.press("ENTER");
        // Settles at most ten times, stopping early once the button reads Open.
        for (int i = 0; i < 10 && !"Open".equals(button.getText().toString()); i++) {
            tv.settle();
        }

        // Downloading then Pause appears twice, once before the pause and once after the resume,
        // before the unzip and install steps.
        assertEquals(Arrays.asList("Install", "Downloading", "Pause", "Resume", "Downloading", "Pause", "Unzipping", "Installing", "Open"), walk);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        // The unzipped data lands at Android/obb/<package>/main.7.<package>.obb, where 7 matches
        // the version code checked next.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/obb/" + GAME + "/main.7." + GAME + ".obb").isFile());
        // The host installed the downloaded APK, whose version is the catalog's.
        assertEquals(7, tv.current().getPackageManager().getPackageInfo(GAME, PackageManager.GET_META_DATA).versionCode);
    }

    private static int progress(DownloadUnzipRoundBar bar) {
        // The field is private, so it is read by reflection under the name progress.
        return ReflectionHelpers.getField(bar, "progress");
    }
}
