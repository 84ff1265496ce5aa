/*
 * Empty interface that FocusListenerWrapper implements for BaseModelAdapter.
 */
package com.zalneren.controller.lemigameassistance.recycleview.listener;

public interface OnItemFocusListener {
}
