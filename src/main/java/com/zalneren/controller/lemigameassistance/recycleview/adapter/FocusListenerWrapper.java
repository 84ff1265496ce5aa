/*
 * Keeps the owning adapter but declares no methods; BaseModelAdapter hands it to ViewTags for
 * every bound row.
 */
package com.zalneren.controller.lemigameassistance.recycleview.adapter;

import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemFocusListener;

class FocusListenerWrapper implements OnItemFocusListener {

    final BaseModelAdapter adapter;

    FocusListenerWrapper(BaseModelAdapter adapter) {
        this.adapter = adapter;
    }
}
