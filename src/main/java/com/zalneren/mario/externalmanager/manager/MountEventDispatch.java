/*
 * A Dispatch that carries one broadcast's context and intent and hands both to a listener's
 * onMount. MountNotifier creates one per event and runs it once for each live listener.
 */
package com.zalneren.mario.externalmanager.manager;

import android.content.Context;
import android.content.Intent;

class MountEventDispatch implements MountNotifier.Dispatch {

    final Context context;
    final Intent intent;

    /**
     * The same instance is shared by every listener of one event, so the context and intent must
     * not be changed after construction.
     */
    MountEventDispatch(final Context context, final Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void invoke(MountNotifier.MountListener listener) {
        listener.onMount(context, intent);
    }

}
