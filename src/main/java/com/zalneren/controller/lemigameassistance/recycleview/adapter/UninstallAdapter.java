/*
 * Adapter that inflates an UninstallItemView for each row. It binds a model fully only when the
 * model differs from the one last stored on that view, and otherwise just refreshes the view's
 * listeners.
 */
package com.zalneren.controller.lemigameassistance.recycleview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.model.GameModel;
import com.zalneren.controller.lemigameassistance.recycleview.item.UninstallItemView;
import com.zalneren.controller.lemigameassistance.recycleview.tag.ViewTags;

public class UninstallAdapter extends BaseModelAdapter<RecyclerView.ViewHolder, GameModel> {

    public static final class UninstallViewHolder extends RecyclerView.ViewHolder {
        public UninstallViewHolder(View itemView) {
            super(itemView);
        }
    }

    public UninstallViewHolder createUninstallViewHolder(ViewGroup parent, int viewType) {
        return new UninstallViewHolder(UninstallItemView.inflate(parent));
    }

    public void bindUninstallViewHolder(UninstallViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The null check also keeps the equals call below from running on a null model. On a
        // view's first bind its tag is usually empty, so equals returns false and the full bind
        // path runs.
        if (items.size() > position && items.get(position) != null
                && holder.itemView instanceof UninstallItemView) {
            // Same model already bound to this view: only refresh, otherwise rebind
            if(items.get(position).equals(holder.itemView.getTag(R.id.recycle_view_item_model))) {
                ((UninstallItemView)holder.itemView).refreshListeners();
            } else {
                // The model is stored on the view before bind, so that a later bind of an equal
                // model, such as a rebind from refreshItemsFrom, can take the lighter refresh
                // branch.
                ViewTags.setItemModel(holder.itemView, items.get(position));
                ((UninstallItemView) holder.itemView).bind(items.get(position));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUninstallViewHolder((UninstallViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUninstallViewHolder(parent, viewType);
    }
}
