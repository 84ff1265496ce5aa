/*
 * Shows a vertical card column of large game tiles for one game list, reusing existing tiles where
 * it can. bind walks the holder's games in order and fills card i with game i. It creates and
 * appends a tile only when no card exists at that index, then trims any cards beyond the list
 * length.
 */
package com.zalneren.controller.lemigameassistance.recycleview.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.recycleview.model.GameListHolder;
import com.zalneren.controller.lemigameassistance.view.GameItemView;
import com.zalneren.controller.lemigameassistance.view.VerticalCardContainer;
import com.zalneren.mario.base.utils.CollectionUtils;
import com.zalneren.controller.lemigameassistance.utils.ViewUtils;

public class CategoryDetailItem extends VerticalCardContainer {

    public CategoryDetailItem(Context context) {
        super(context);
    }

    public CategoryDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public static CategoryDetailItem inflate(ViewGroup container) {
        return (CategoryDetailItem) ViewUtils.inflateView(container, R.layout.category_detail_item_container);
    }

    public void bind(GameListHolder listHolder) {
        int childLength = 0;
        if (null != listHolder && !CollectionUtils.isEmpty(listHolder.getGameList())) {
            childLength = listHolder.getGameList().size();
            for (int i = 0;i< childLength;i++) {
                // The cast assumes every card in this container is a GameItemView.
                GameItemView itemView = (GameItemView) getCardAt(i);
                if (itemView == null) {
                    itemView = GameItemView.create(this, GameItemView.Type.LARGE);
                    addView(itemView);
                }
                itemView.setVisibility(View.VISIBLE);
                itemView.bind(listHolder.getGameList().get(i));
            }
        }
        // Trims surplus tiles: with 5 existing cards and a 3-game list, the cards at indexes 3 and
        // 4 are removed. A null holder or an empty list leaves childLength at 0 and removes them
        // all.
        removeViewsFrom(childLength);
    }


    // Drops leftover child views from the given index on.
    private void removeViewsFrom(int i) {
        // i never changes, because each removal shifts the next child down into index i; the loop
        // ends once the child count falls to i.
        while (i < getChildCount()) {
            removeViewAt(i);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
