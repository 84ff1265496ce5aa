/*
 * Builds a thread-safe pooled Apache HttpClient with the given timeouts, HTTP on port 80 and, when
 * the SSL factory can be set up, HTTPS on 443. If constructing the client throws, it falls back to
 * posting ClientReadyTask to the main looper, or running it in place on the main thread, and
 * blocking until that task fills a shared one-slot array.
 */
package com.zalneren.mario.rpc.http.client;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientFactory {
    /**
     * Both timeouts are in milliseconds; DefaultHttpClient passes 60000 and 30000.
     */
    public static HttpClient createClient(int socketTimeout, int connectionTimeout) {
        final HttpParams params = new BasicHttpParams();

        // Stale checking is off, so a pooled connection is not probed before it is reused.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
        HttpConnectionParams.setSoTimeout(params, socketTimeout);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        params.setParameter(CoreProtocolPNames.USER_AGENT, "lemi");
        HttpClientParams.setRedirecting(params, true);

        final SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http",
                PlainSocketFactory.getSocketFactory(), 80));
        try {
            SSLSocketFactory factory = SSLSocketFactory.getSocketFactory();
            factory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            schemeRegistry.register(new Scheme("https", factory, 443));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // One ThreadSafeClientConnManager lets many threads share the pooled connections.
        final ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);

        HttpClient client = null;

        try {
            client = createWithManager(cm, params);
        } catch (Exception e) {
            //create the client on the UI thread instead
            final HttpClient[] STORE = new HttpClient[1];
            ClientReadyTask task = new ClientReadyTask(STORE, cm, params);
            // On the UI thread a posted task could not run while this thread waits for it, so it
            // runs here.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                new Handler(Looper.getMainLooper()).post(task);
            }
            //wait for it to be ready
            synchronized (STORE) {
                try {
                    // Checking the slot before each wait covers a task that finished before this
                    // thread took the lock, and a wakeup before the slot is set. If the wait is
                    // interrupted, the interrupt is kept and no client is made.
                    while (STORE[0] == null) {
                        STORE.wait();
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(ex);
                }
            }
            //grab the result
            client = STORE[0];
        }

        return client;
    }

    private static HttpClient createWithManager(ClientConnectionManager cm, HttpParams params) {
        return new PooledHttpClient(cm, params);
    }
}
