/*
 * DownloadManager against the store stand-in: a game package downloads to its file, a pause then a
 * resume goes on with a Range request, a cancel removes the download, a package that is not there
 * fails, a new download is announced on the download list, the service stops once nothing runs,
 * and a saved MD5 state continues a digest. A relay in front of the stand-in notes each Range
 * header and can hold a body after its first 64 KB, so that a download is caught while it runs.
 */
package com.zalneren.controller.lemigameassistance.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.twmacinta.util.MD5;
import com.twmacinta.util.MD5State;
import com.google.gson.Gson;
import com.zalneren.mario.base.app.AppContext;
import com.zalneren.mario.download.rpc.DownloadConstants;
import com.zalneren.mario.download.rpc.DownloadRepository;
import com.zalneren.mario.download.rpc.DownloadTask;
import com.zalneren.mario.download.rpc.InnerDownloadRequest;
import com.zalneren.stub.store.StoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * Package name of the served game; URLs add ".zip" to it, while the failing tests ask for a
     * different name.
     */
    private static final String GAME = "com.example.store.castlequest";
    /**
     * Threshold for holding a body: a response no larger than this is written whole even while the
     * relay is held.
     */
    private static final int HELD_BYTES = 64 * 1024;

    private String files;
    private Relay relay;
    /**
     * Keeps every callback the manager sends, in order, for all keys.
     */
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws IOException {
        Context context = AppContext.get();
        // Makes a connected Wi-Fi network the active one before any download starts.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // StoreServer.start() returns the API base URL; swapping "/api/" for "/files/packages/"
        // turns "…/api/" into "…/files/packages/".
        files = StoreServer.start().replace("/api/", "/files/packages/");
        relay = new Relay(files);
        // Registered before the test starts its download, so the first callbacks are recorded.
        DownloadManager.getInstance().addListener(recorder);
    }

    @After
    public void tearDown() {
        // Opens the gate before stopping, so a handler waiting on it returns at once instead of
        // after its 10-second timeout.
        relay.release();
        relay.server.stop(0);
    }

    @Test
    public void gamePackageDownloadsToItsFile() throws Exception {
        // The Recorder matches this key against each DownloadInfo's package name.
        String key = "job.download";
        // Held before the start, so the download is still running when its first progress arrives.
        relay.hold();
        DownloadManager.getInstance().startDownload(request(key, relay.url(GAME + ".zip")));

        await(() -> recorder.progressOf(key) > 0);
        relay.release();
        await(() -> recorder.last(key) == DownloadInfo.Status.SUCCESS);

        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(key);
        assertArrayEquals(fetch(files + GAME + ".zip"), Files.readAllBytes(new File(info.getFilePath()).toPath()));
        assertEquals(info.getTotalSize(), info.getDownloadedSize());
    }

    @Test
    public void pauseThenResumeGoesOnWithARangeRequest() throws Exception {
        String key = "job.pause";
        relay.hold();
        DownloadManager.getInstance().startDownload(request(key, relay.url(GAME + ".zip")));
        await(() -> recorder.progressOf(key) > 0);

        // The same call on a running download leads to PAUSED; below, on the paused one, it leads
        // to SUCCESS.
        DownloadManager.getInstance().handleDownload(DownloadManager.getInstance().getDownloadInfo(key));
        await(() -> recorder.last(key) == DownloadInfo.Status.PAUSED);
        // With the gate open, the resumed request passes straight through the relay.
        relay.release();
        // Its downloaded size is the offset the resume must ask for: with 65536 bytes saved, the
        // relay should note "bytes=65536-".
        DownloadInfo paused = DownloadManager.getInstance().getDownloadInfo(key);
        DownloadManager.getInstance().handleDownload(paused);
        await(() -> recorder.last(key) == DownloadInfo.Status.SUCCESS);

        assertTrue(paused.getDownloadedSize() > 0);
        // The first request had no Range header and was noted as "null", so only the resumed
        // request can match.
        assertTrue(relay.ranges.contains("bytes=" + paused.getDownloadedSize() + "-"));
        assertArrayEquals(fetch(files + GAME + ".zip"),
                Files.readAllBytes(new File(DownloadManager.getInstance().getDownloadInfo(key).getFilePath()).toPath()));
    }

    @Test
    public void cancelRemovesTheDownload() throws Exception {
        String key = "job.cancel";
        relay.hold();
        DownloadManager.getInstance().startDownload(request(key, relay.url(GAME + ".zip")));
        await(() -> recorder.progressOf(key) > 0);

        DownloadManager.getInstance().cancel(DownloadManager.getInstance().getDownloadInfo(key));
        await(() -> recorder.last(key) == DownloadInfo.Status.DELETED);

        // CANCELED must appear among the statuses even though the last one heard is DELETED.
        assertTrue(recorder.statuses(key).contains(DownloadInfo.Status.CANCELED));
        assertNull(DownloadManager.getInstance().getDownloadInfo(key));
    }

    @Test
    public void packageThatIsNotThereFails() throws Exception {
        String key = "job.missing";
        DownloadManager.getInstance().startDownload(request(key, files + "com.example.store.nothere.apk"));

        await(() -> recorder.last(key) == DownloadInfo.Status.FAILED);
        // Unlike a cancelled download, a failed one keeps its DownloadInfo.
        assertEquals(DownloadInfo.Status.FAILED, DownloadManager.getInstance().getDownloadInfo(key).getStatus());
    }

    @Test
    public void aNewDownloadIsAnnouncedOnTheDownloadList() throws Exception {
        // Synchronized because an observer with no handler may get onChange off the test thread.
        List<Uri> changes = Collections.synchronizedList(new ArrayList<Uri>());
        // With notifyForDescendants false, only changes to this exact URI are collected.
        AppContext.get().getContentResolver().registerContentObserver(DownloadConstants.Downloads.contentUri, false,
                new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        changes.add(uri);
                    }
                });
        String key = "job.listed";
        // A download that fails still gets its row on the list before it fails.
        DownloadManager.getInstance().startDownload(request(key, files + "com.example.store.nothere.apk"));

        await(() -> recorder.last(key) == DownloadInfo.Status.FAILED);
        assertTrue(changes.contains(DownloadConstants.Downloads.contentUri));
    }

    @Test
    public void serviceStopsOnceNoDownloadRuns() throws Exception {
        // Built directly so its shadow can report whether the service stopped itself.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        String key = "job.service";
        DownloadManager.getInstance().startDownload(request(key, files + GAME + ".zip"));

        await(() -> recorder.last(key) == DownloadInfo.Status.SUCCESS);
        // Polled apart from SUCCESS, since the stop may come after the status is heard.
        await(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void savedMd5StateContinuesTheDigest() throws Exception {
        byte[] data = fetch(files + GAME + ".zip");
        DownloadRepository repository = DownloadRepository.getInstance(AppContext.get());
        // Inserts a task row through the repository alone, so no download runs.
        DownloadTask task = repository.insertTask(new InnerDownloadRequest.Builder(files + GAME + ".zip", DownloadConstants.ResourceType.ZIP)
                .setTitle("rule.md5").setDirectory(AppContext.get().getFilesDir().getPath()).setExtra("md5.zip").build());
        MD5State state = new MD5State();
        // Digests bytes 0 to 999 into state; the served file must be longer than 1000 bytes, or
        // the length below goes negative.
        new MD5(AppContext.get(), state).update(data, 0, 1000);
        ContentValues values = new ContentValues();
        // The state is stored as JSON in the task's md5_state column and read back by queryTask as
        // an MD5State.
        values.put("md5_state", new Gson().toJson(state));
        repository.updateTask(task.id, values);

        MD5 resumed = new MD5(AppContext.get(), repository.queryTask(task.id).md5State);
        resumed.update(data, 1000, data.length - 1000);
        // The row is deleted before the assertion, so a failing comparison leaves no task behind.
        repository.deleteTask(task.id);

        assertEquals(hex(MessageDigest.getInstance("MD5").digest(data)), resumed.hexDigest());
    }

    /**
     * Each key gets its own file, key + ".zip", under the files directory's content/ZIP.
     */
    private static DownloadRequest request(String key, String url) {
        return DownloadRequest.newBuilder().setKeyForResume(key).setUrl(url).setContentType(DownloadInfo.ContentType.ZIP)
                .setDownloadPath(new File(AppContext.get().getFilesDir(), "content/ZIP").getPath()).setFileName(key + ".zip")
                .setTitle("Castle Quest").build();
    }

    /**
     * Unlike a Supplier, holds() may throw, so conditions can call code that throws checked
     * exceptions.
     */
    private interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the main looper, where listeners hear the downloads, until the condition holds. */
    private static void await(Condition condition) throws Exception {
        // The condition is checked once more after the deadline passes, just before the timeout
        // assertion fails.
        long end = System.currentTimeMillis() + 10000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Gives the download threads time between rounds.
            Thread.sleep(20L);
        }
    }

    private static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Masking gives a value from 0 to 255, so byte -16 becomes 240 and prints "f0".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** What the listeners heard, per download key. */
    private static final class Recorder implements DownloadListener {
        private final List<DownloadInfo> heard = new ArrayList<DownloadInfo>();
        /**
         * Progress callbacks, kept apart from status changes.
         */
        private final List<DownloadInfo> ticks = new ArrayList<DownloadInfo>();

        @Override
        public void onDownloadProgress(DownloadInfo info) {
            ticks.add(info);
        }

        @Override
        public void onDownloadStatusChanged(DownloadInfo info) {
            heard.add(info);
        }

        /**
         * Returns the downloaded size from the latest progress callback for the key, or 0 if none
         * has come.
         */
        long progressOf(String key) {
            long bytes = 0;
            for (DownloadInfo info : ticks) {
                if (key.equals(info.getPackageName())) {
                    bytes = info.getDownloadedSize();
                }
            }
            return bytes;
        }

        List<DownloadInfo.Status> statuses(String key) {
            List<DownloadInfo.Status> statuses = new ArrayList<DownloadInfo.Status>();
            for (DownloadInfo info : heard) {
                if (key.equals(info.getPackageName())) {
                    statuses.add(info.getStatus());
                }
            }
            return statuses;
        }

        DownloadInfo.Status last(String key) {
            List<DownloadInfo.Status> statuses = statuses(key);
            // Null before any status, so an await condition is simply false rather than throwing.
            return statuses.isEmpty() ? null : statuses.get(statuses.size() - 1);
        }
    }

    /** Passes requests on to the stand-in's files; while held, a body stops after HELD_BYTES until release. */
    private static final class Relay {
        final HttpServer server;
        final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
        private final String target;
        /**
         * Volatile because the test thread sets it and handler threads read it.
         */
        private volatile CountDownLatch gate;

        Relay(String target) throws IOException {
            this.target = target;
            // Port 0 lets the system choose a free loopback port; url() reads the chosen one back.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", this::relay);
            // A cached pool lets a new request, such as a resume, be served while an earlier
            // exchange waits on the gate.
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }

        String url(String name) {
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
        }

        void hold() {
            gate = new CountDownLatch(1);
        }

        void release() {
            if (gate != null) {
                gate.countDown();
            }
        }

        private void relay(HttpExchange exchange) throws IOException {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // Dropping the leading "/" of the path appends the bare file name to the target URL.
            HttpURLConnection connection = (HttpURLConnection) new URL(target + exchange.getRequestURI().getPath().substring(1)).openConnection();
            if (range != null) {
                connection.setRequestProperty("Range", range);
            }
            int code = connection.getResponseCode();
            byte[] body;
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                body = in.readAllBytes();
            }
            // Copied so a partial answer to a Range request keeps the offset it starts at.
            if (connection.getHeaderField("Content-Range") != null) {
                exchange.getResponseHeaders().set("Content-Range", connection.getHeaderField("Content-Range"));
            }
            exchange.sendResponseHeaders(code, body.length);
            // Read once, so a hold() made after this point cannot change this response.
            CountDownLatch held = gate;
            try (OutputStream out = exchange.getResponseBody()) {
                if (held != null && body.length > HELD_BYTES) {
                    out.write(body, 0, HELD_BYTES);
                    out.flush();
                    // Proceeds after 10 seconds even if nobody releases the gate.
                    held.await(10, TimeUnit.SECONDS);
                    out.write(body, HELD_BYTES, body.length - HELD_BYTES);
                } else {
                    out.write(body);
                }
            } catch (InterruptedException e) {
                // Keeps the interrupt visible to the server's thread.
                Thread.currentThread().interrupt();
            } catch (IOException e) {
                // The download stopped reading.
            }
        }
    }
}
