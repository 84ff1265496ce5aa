/*
 * Empty interface that RemoveListenerWrapper implements for BaseModelAdapter.
 */
package com.zalneren.controller.lemigameassistance.recycleview.listener;

public interface OnItemRemoveListener {
}
