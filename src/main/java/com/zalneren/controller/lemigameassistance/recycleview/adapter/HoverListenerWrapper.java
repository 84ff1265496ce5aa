/*
 * Keeps the owning adapter but declares no methods; BaseModelAdapter hands it to ViewTags for
 * every bound row.
 */
package com.zalneren.controller.lemigameassistance.recycleview.adapter;

import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemHoverListener;

class HoverListenerWrapper implements OnItemHoverListener {

    final BaseModelAdapter adapter;

    HoverListenerWrapper(BaseModelAdapter adapter) {
        this.adapter = adapter;
    }
}
