/*
 * Plays the TV for the app under Robolectric: a remote-driven device with its own id, on ethernet, not in touch mode.
 * It starts the store stand-in, points the app at it, creates
 * the launcher activity and each activity the app starts, finishes them as the app does, sends remote
 * keys to the focused window, and does the system's part of installs and uninstalls (records the package
 * in the package manager and sends the package added or removed broadcast) and of a removable SD card
 * going in and out (CARD_IN, CARD_OUT). Used by the start command (AppStart) and the screen tests.
 */
package com.zalneren.controller.lemigameassistance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.TextView;
import android.widget.Toast;

import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.utils.StoragePaths;
import com.zalneren.stub.store.StoreServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class TvHost {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private Runnable screenLeft;

    /** The removable SD card, once it has gone into the TV's slot. */
    private static File card;

    /** The system's volumes, which Robolectric lacks: the primary storage and, while it is mounted, the SD card. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class Volumes extends ShadowContextImpl {
        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            boolean mounted = card != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(card));
            return new File[] {getExternalFilesDir(type),
                    mounted ? new File(card, "Android/data/" + RuntimeEnvironment.getApplication().getPackageName()) : null};
        }
    }

    public TvHost() {
        card = null;
    }

    /** Starts the store stand-in and the app from its launcher; waits until the start has settled. */
    public TvHost start() {
        AppPrefs.setStoreAddress(StoreServer.start());
        return launch();
    }

    /** Starts the app from its launcher at the store address already set, up or down; waits until it has settled. */
    public TvHost launch() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // A TV is wired: its network is Ethernet, not Robolectric's default mobile one.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        signedByTheMaker();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        settle();
        return this;
    }

    /**
     * The system's reading of signatures, which Robolectric lacks (it parses no signature of an APK): the
     * installed app and the store's update of it, where the app downloads it, carry its maker's signature.
     */
    private void signedByTheMaker() {
        PackageManager pm = app.getPackageManager();
        Signature maker = new Signature(new byte[] {0x30, 0x0d, 0x06, 0x09});
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {maker};
        try (InputStream in = StoreServer.class.getResourceAsStream("apk/" + app.getPackageName() + ".apk")) {
            File apk = File.createTempFile("update", ".apk");
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
            PackageInfo update = pm.getPackageArchiveInfo(apk.getPath(), 0);
            update.signatures = new Signature[] {maker};
            shadowOf(pm).setPackageArchiveInfo(
                    new File(StoragePaths.getContentPath(DownloadInfo.ContentType.UPGRADE), "GameMaster.apk").getPath(), update);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The activity on top, the one the remote talks to. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Sends one key (a KeyEvent name without KEYCODE_, e.g. DOWN, ENTER, BACK) to the focused window, through
     * its view root as the system delivers it, or puts the SD card in or takes it out (CARD_IN, CARD_OUT),
     * and waits for the app to settle.
     */
    public TvHost press(String key) {
        if (key.equals("CARD_IN") || key.equals("CARD_OUT")) {
            card(key.equals("CARD_IN"));
            return settle();
        }
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + (isDirection(key) ? "DPAD_" + key : key));
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            throw new IllegalArgumentException("unknown key " + key);
        }
        View window = window();
        if (window != null) {
            ViewRootImpl root = window.getViewRootImpl();
            root.windowFocusChanged(true);
            shadowOf(Looper.getMainLooper()).idle();
            long now = SystemClock.uptimeMillis();
            root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
            root.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
        }
        settle();
        return this;
    }

    /** The SD card's path, or null before it first goes in. */
    public File card() {
        return card;
    }

    /**
     * The card's new volume state, and the system's broadcast of it to the receivers that the manifest declares for
     * it (Robolectric registers those without their data scheme, so that its own broadcast misses them).
     */
    private void card(boolean in) {
        if (card == null) {
            card = ShadowEnvironment.addExternalDir("sdcard");
        }
        ShadowEnvironment.setExternalStorageState(card, in ? Environment.MEDIA_MOUNTED : Environment.MEDIA_UNMOUNTED);
        Intent intent = new Intent(in ? Intent.ACTION_MEDIA_MOUNTED : Intent.ACTION_MEDIA_UNMOUNTED, Uri.fromFile(card));
        System.out.println("host: SD card " + (in ? "mounted" : "unmounted"));
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                        .onReceive(app, intent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static boolean isDirection(String key) {
        return key.equals("UP") || key.equals("DOWN") || key.equals("LEFT") || key.equals("RIGHT") || key.equals("CENTER");
    }

    /**
     * Runs the main looper and follows the app's activity starts and finishes, as time goes by, until the
     * screen has not changed for a second of real time (background work included) and no posted work is due
     * within ten seconds (or the screen has stood for ten seconds); at most a minute.
     */
    public TvHost settle() {
        String last = null;
        long stableReal = 0;
        long stableUptime = 0;
        long deadline = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = followActivities();
            String state = describe();
            if (changed || !state.equals(last)) {
                last = state;
                stableReal = System.currentTimeMillis();
                stableUptime = SystemClock.uptimeMillis();
            } else if (System.currentTimeMillis() - stableReal >= 1000) {
                long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
                long now = SystemClock.uptimeMillis();
                if (next == 0 || next - now > 10000 || now - stableUptime >= 10000) {
                    break;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return this;
    }

    /** Settles until the store stand-in has answered every request (downloads included), at most a minute. */
    public TvHost settleAll() {
        long deadline = System.currentTimeMillis() + 60000;
        do {
            settle();
        } while (StoreServer.busy() && System.currentTimeMillis() < deadline);
        return this;
    }

    /** Called on each screen that the app leaves for another activity, before the next one is created. */
    public TvHost onScreenLeft(Runnable hook) {
        screenLeft = hook;
        return this;
    }

    private boolean followActivities() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            changed = true;
            if (!hostAction(next)) {
                if (screenLeft != null && current() != null) {
                    screenLeft.run();
                }
                open(next);
            }
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            changed = true;
            runService(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                changed = true;
                stack.remove(i);
                c.pause().stop().destroy();
                if (i == stack.size() && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume().visible();
                }
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        if (intent.getComponent() == null) {
            return;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            c.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void runService(Intent intent) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The system's part of an install or uninstall asked for by the app. */
    private boolean hostAction(Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        if (data == null) {
            return false;
        }
        PackageManager pm = app.getPackageManager();
        if (Intent.ACTION_INSTALL_PACKAGE.equals(action)
                || (Intent.ACTION_VIEW.equals(action) && "application/vnd.android.package-archive".equals(intent.getType()))) {
            PackageInfo info = null;
            try (InputStream in = app.getContentResolver().openInputStream(data)) {
                File apk = File.createTempFile("install", ".apk");
                Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
                info = pm.getPackageArchiveInfo(apk.getPath(), 0);
            } catch (IOException e) {
                System.out.println("host: cannot read " + data + ": " + e);
            }
            if (info != null) {
                shadowOf(pm).installPackage(info);
                broadcast(Intent.ACTION_PACKAGE_ADDED, info.packageName);
            }
            return true;
        }
        if (Intent.ACTION_DELETE.equals(action) || Intent.ACTION_UNINSTALL_PACKAGE.equals(action)) {
            // Gone for good: deletePackage would keep it as uninstalled with its data.
            shadowOf(pm).removePackage(data.getSchemeSpecificPart());
            broadcast(Intent.ACTION_PACKAGE_REMOVED, data.getSchemeSpecificPart());
            return true;
        }
        return false;
    }

    private void broadcast(String action, String packageName) {
        System.out.println("host: " + (Intent.ACTION_PACKAGE_ADDED.equals(action) ? "installed " : "uninstalled ") + packageName);
        app.sendBroadcast(new Intent(action, Uri.fromParts("package", packageName, null)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The focused view of the focused window, by id name and class. */
    public View focused() {
        View root = window();
        return root == null ? null : root.findFocus();
    }

    private View window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return current() == null ? null : current().getWindow().getDecorView();
    }

    /** The texts shown on the focused window, in layout order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collectTexts(window(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view == null || !view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    public String describe() {
        View focus = focused();
        String name = "none";
        if (focus != null) {
            name = focus.getClass().getSimpleName();
            if (focus.getId() != View.NO_ID) {
                name = focus.getResources().getResourceEntryName(focus.getId()) + " (" + name + ")";
            }
            Rect bounds = new Rect();
            focus.getGlobalVisibleRect(bounds);
            name += " at " + bounds.toShortString();
        }
        Activity top = current();
        return "activity: " + (top == null ? "none" : top.getClass().getSimpleName())
                + "\nfocused: " + name
                + "\ntexts: " + texts()
                + "\ntoast: " + toastText();
    }

    /** The latest toast's text, or that of its text view when the app gave it one (such as the lottery's award). */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && toast.getView() instanceof TextView
                ? ((TextView) toast.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Draws the focused window into a PNG file. */
    public File screenshot(File file) throws IOException {
        View root = window();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
