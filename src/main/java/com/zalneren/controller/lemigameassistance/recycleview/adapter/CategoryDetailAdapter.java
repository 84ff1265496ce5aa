/*
 * Adapter that inflates a CategoryDetailItem for each row. It binds the model at each position
 * into that view after the base class has recorded the row's position and wrappers.
 */
package com.zalneren.controller.lemigameassistance.recycleview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalneren.controller.lemigameassistance.recycleview.item.CategoryDetailItem;
import com.zalneren.controller.lemigameassistance.recycleview.model.GameListHolder;

public class CategoryDetailAdapter extends BaseModelAdapter<RecyclerView.ViewHolder, GameListHolder> {

    public static final class CategoryDetailViewHolder extends RecyclerView.ViewHolder {
        public CategoryDetailViewHolder(View itemView) {
            super(itemView);
        }
    }

    public CategoryDetailViewHolder createCategoryDetailViewHolder(ViewGroup parent, int viewType) {
        return new CategoryDetailViewHolder(CategoryDetailItem.inflate(parent));
    }

    public void bindCategoryDetailViewHolder(CategoryDetailViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Binding is skipped when the position is past the list end, the model is null, or the
        // view is not a CategoryDetailItem; the base tagging has still run.
        if (items.size() > position && items.get(position) != null
                && holder.itemView instanceof CategoryDetailItem) {
            ((CategoryDetailItem) holder.itemView).bind(items.get(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes CategoryDetailViewHolder.
        bindCategoryDetailViewHolder((CategoryDetailViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryDetailViewHolder(parent, viewType);
    }
}
