/*
 * Fans each storage mount broadcast out to registered listeners, then refreshes the VolumeManager
 * volume list. dispatchMountEvent wraps the event in a MountEventDispatch. notifyListeners pairs
 * that dispatch with each live listener in a DispatchRunnable and hands it to
 * ToastUtils.runOnUiThread. Listeners are held through weak references, so holding a listener
 * here does not keep it alive. Entries whose referent has been collected are removed the next time
 * an event is dispatched.
 */
package com.zalneren.mario.externalmanager.manager;

import android.content.Context;
import android.content.Intent;

import com.zalneren.mario.base.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MountNotifier {
    private static MountNotifier instance;
    /**
     * WeakReference does not override equals, so this set compares by reference identity, and the
     * same listener wrapped twice gives two entries.
     */
    private final Set<WeakReference<MountListener>> listeners;

    private MountNotifier() {
        listeners = new HashSet<WeakReference<MountListener>>();
    }

    public synchronized static MountNotifier getInstance() {
        if (instance == null) instance = new MountNotifier();
        return instance;
    }

    public void addListener(MountListener listener) {
        synchronized (listeners) {
            listeners.add(new WeakReference<MountListener>(listener));
        }
    }

    private void notifyListeners(final Dispatch action) {
        // Locks the set so that purging cleared references through the iterator cannot collide
        // with other code that changes the set.
        synchronized (listeners) {
            final Iterator<WeakReference<MountListener>> iter = listeners.iterator();
            while (iter.hasNext()) {
                final MountListener l = iter.next().get();
                // A null referent means the listener was collected, so the entry is dropped with
                // iter.remove(), the only removal that is allowed while iterating.
                if (l == null) {
                    iter.remove();
                    continue;
                }
                ToastUtils.runOnUiThread(new DispatchRunnable(action, l));
            }
        }
    }

    /**
     * Listeners are scheduled first and the volume list is reloaded afterwards, both for the same
     * context and intent.
     */
    public void dispatchMountEvent(final Context context, final Intent i) {
        notifyListeners(new MountEventDispatch(context, i));
        VolumeManager.getInstance().onMountChanged(context, i);
    }

    public interface MountListener {
        public void onMount(Context context, Intent i);
    }

    interface Dispatch {
        public void invoke(MountListener listener);
    }
}
