/*
 * Adapter that inflates a DownloadingItemView for each row. It binds a model fully only when the
 * model differs from the one last stored on that view, and otherwise just refreshes the view's
 * listeners. This matters because BaseModelAdapter rebinds every row after an insert or remove
 * point.
 */
package com.zalneren.controller.lemigameassistance.recycleview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.download.DownloadInfo;
import com.zalneren.controller.lemigameassistance.recycleview.item.DownloadingItemView;
import com.zalneren.controller.lemigameassistance.recycleview.tag.ViewTags;

public class DownloadingAdapter extends BaseModelAdapter<RecyclerView.ViewHolder, DownloadInfo> {

    public static final class DownloadingViewHolder extends RecyclerView.ViewHolder {
        public DownloadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public DownloadingViewHolder createDownloadingViewHolder(ViewGroup parent, int viewType) {
        return new DownloadingViewHolder(DownloadingItemView.inflate(parent));
    }

    public void bindDownloadingViewHolder(DownloadingViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The null check also keeps the equals call below from running on a null model. On a
        // view's first bind its tag is usually empty, so equals returns false and the full bind
        // path runs.
        if (items.size() > position && items.get(position) != null
                && holder.itemView instanceof DownloadingItemView) {
            // Same model already bound to this view: only refresh, otherwise rebind
            if(items.get(position).equals(holder.itemView.getTag(R.id.recycle_view_item_model))) {
                ((DownloadingItemView)holder.itemView).refreshListeners();
            } else {
                // The model is stored on the view before bind, so that a later bind of an equal
                // model, such as a rebind from refreshItemsFrom, can take the lighter refresh
                // branch.
                ViewTags.setItemModel(holder.itemView, items.get(position));
                ((DownloadingItemView) holder.itemView).bind(items.get(position));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDownloadingViewHolder((DownloadingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDownloadingViewHolder(parent, viewType);
    }
}
