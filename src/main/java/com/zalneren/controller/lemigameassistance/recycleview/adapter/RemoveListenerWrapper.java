/*
 * Keeps the owning adapter but declares no methods; BaseModelAdapter hands it to ViewTags for
 * every bound row.
 */
package com.zalneren.controller.lemigameassistance.recycleview.adapter;

import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemRemoveListener;

class RemoveListenerWrapper implements OnItemRemoveListener {

    final BaseModelAdapter adapter;

    RemoveListenerWrapper(BaseModelAdapter adapter) {
        this.adapter = adapter;
    }
}
