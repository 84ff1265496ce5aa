/*
 * Generic base for the list adapters. It owns the model list, records each bound row's position
 * and a fixed set of wrapper objects on the item view, and rebinds the rows after each insert or
 * remove. Subclasses bind their models after calling onBindViewHolder here. Each wrapper reads
 * selectListener, clickListener or itemRemoveListener when an event fires, so listeners can be
 * swapped without rebinding. setItems must run before any count or bind call, because items starts null.
 */
package com.zalneren.controller.lemigameassistance.recycleview.adapter;

import android.support.v7.widget.RecyclerView;

import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemChangeListener;
import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemClickListener;
import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemFocusListener;
import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemHoverListener;
import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemSelectedListener;
import com.zalneren.controller.lemigameassistance.recycleview.tag.ViewTags;

import java.util.List;

public abstract class BaseModelAdapter<VH extends RecyclerView.ViewHolder, T> extends
        RecyclerView.Adapter<VH> {

    /**
     * Held by reference from setItems, so removeItem and addItem change the caller's own list.
     */
    protected List<T> items;

    public void setItems(List<T> items) {
        if (items == null) {
            throw new IllegalArgumentException("modelData must not be null");
        }
        this.items = items;
    }

    /**
     * Each wrapper is made once per adapter and shared by every bound row.
     */
    private OnItemChangeListener changeDispatcher = new ChangeListenerWrapper(this);
    private RemoveListenerWrapper removeDispatcher = new RemoveListenerWrapper(this);
    OnItemClickListener itemRemoveListener = null;
    private OnItemSelectedListener selectDispatcher = new SelectListenerWrapper(this);
    OnItemSelectedListener selectListener = null;
    private OnItemFocusListener focusDispatcher = new FocusListenerWrapper(this);
    private OnItemHoverListener hoverDispatcher = new HoverListenerWrapper(this);
    private OnItemClickListener clickDispatcher = new ClickListenerWrapper(this);
    OnItemClickListener clickListener = null;

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The position is stored again on every bind, which is why insert and remove rebind the
        // rows after the change point.
        ViewTags.setItemPosition(holder.itemView, position);
        ViewTags.setAddListener(holder.itemView, changeDispatcher);
        ViewTags.setRemoveListener(holder.itemView, removeDispatcher);
        ViewTags.setFocusChangeListener(holder.itemView, selectDispatcher);
        ViewTags.setLongClickListener(holder.itemView, focusDispatcher);
        ViewTags.setTouchListener(holder.itemView, hoverDispatcher);
        ViewTags.setClickListener(holder.itemView, clickDispatcher);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void removeItem(int position)
    {
        // -1 means the last item: with 3 items it removes index 2. Any other out-of-range position
        // is ignored.
        if (position == -1 && getItemCount() > 0) {
            position = getItemCount() - 1;
        }
        if (position > -1 && position < getItemCount()) {
            items.remove(position);
            notifyItemRemoved(position);
            // The rows after the removed one moved down by one, so they are rebound to store their
            // new positions. For example, removing index 1 of 4 rebinds indices 1 and 2.
            refreshItemsFrom(position);
        }
    }

    public void setSelectListener(OnItemSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Called with a row and its position when the row asks to be removed.
     */
    public void setItemRemoveListener(OnItemClickListener removeListener) {
        this.itemRemoveListener = removeListener;
    }

    public void addItem(T item, int position) {
        // -1 appends: with 3 items the new item goes to index 3. There is no range check here, so
        // the list's add rejects other positions outside 0..size.
        if (position == -1) {
            position = getItemCount();
        }
        items.add(position, item);
        notifyItemInserted(position);
        refreshItemsFrom(position);
    }

    private void refreshItemsFrom(int position) {
        for (int i = position; i < getItemCount(); i++) {
            notifyItemChanged(i);
        }
    }
}
