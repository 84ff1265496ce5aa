/*
 * Adapter that inflates a SubjectDetailItem for each row. It binds the model at each position into
 * that view after the base class has recorded the row's position and wrappers.
 */
package com.zalneren.controller.lemigameassistance.recycleview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalneren.controller.lemigameassistance.recycleview.item.SubjectDetailItem;
import com.zalneren.controller.lemigameassistance.recycleview.model.GameListHolder;

public class SubjectDetailAdapter extends BaseModelAdapter<RecyclerView.ViewHolder, GameListHolder> {

    public static final class SubjectDetailViewHolder extends RecyclerView.ViewHolder {
        public SubjectDetailViewHolder(View itemView) {
            super(itemView);
        }
    }

    public SubjectDetailViewHolder createSubjectDetailViewHolder(ViewGroup parent, int viewType) {
        return new SubjectDetailViewHolder(SubjectDetailItem.inflate(parent));
    }

    public void bindSubjectDetailViewHolder(SubjectDetailViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Binding is skipped when the position is past the list end, the model is null, or the
        // view is not a SubjectDetailItem; the base tagging has still run.
        if (items.size() > position && items.get(position) != null
                && holder.itemView instanceof SubjectDetailItem) {
            ((SubjectDetailItem) holder.itemView).bind(items.get(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes SubjectDetailViewHolder.
        bindSubjectDetailViewHolder((SubjectDetailViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSubjectDetailViewHolder(parent, viewType);
    }
}
