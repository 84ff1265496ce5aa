/*
 * Adapter that inflates a CategoryItem for each row. It binds the model at each position into that
 * view after the base class has recorded the row's position and wrappers.
 */
package com.zalneren.controller.lemigameassistance.recycleview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalneren.controller.lemigameassistance.recycleview.item.CategoryItem;
import com.zalneren.controller.lemigameassistance.recycleview.model.CategoryInfoListHolder;

public class CategoryAdapter extends BaseModelAdapter<RecyclerView.ViewHolder, CategoryInfoListHolder> {

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CategoryViewHolder(View itemView) {
            super(itemView);
        }
    }

    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(CategoryItem.inflate(parent));
    }

    public void bindCategoryViewHolder(CategoryViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Binding is skipped when the position is past the list end, the model is null, or the
        // view is not a CategoryItem; the base tagging has still run.
        if (items.size() > position && items.get(position) != null
                && holder.itemView instanceof CategoryItem) {
            ((CategoryItem) holder.itemView).bind(items.get(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes CategoryViewHolder.
        bindCategoryViewHolder((CategoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }
}
