/*
 * Empty interface that HoverListenerWrapper implements for BaseModelAdapter.
 */
package com.zalneren.controller.lemigameassistance.recycleview.listener;

public interface OnItemHoverListener {
}
