/*
 * Empty interface that ChangeListenerWrapper implements for BaseModelAdapter.
 */
package com.zalneren.controller.lemigameassistance.recycleview.listener;

public interface OnItemChangeListener {
}
