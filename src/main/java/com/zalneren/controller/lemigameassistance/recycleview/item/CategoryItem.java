/*
 * One row of the category tab: a card grid (HorizontalCardContainer) of category cards. bind fills
 * card i with the holder's category i, creating a card only where none exists yet, and removes
 * the cards beyond the holder's length.
 */
package com.zalneren.controller.lemigameassistance.recycleview.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.recycleview.model.CategoryInfoListHolder;
import com.zalneren.controller.lemigameassistance.utils.ViewUtils;
import com.zalneren.controller.lemigameassistance.view.CategoryItemView;
import com.zalneren.controller.lemigameassistance.view.HorizontalCardContainer;
import com.zalneren.mario.base.utils.CollectionUtils;

public class CategoryItem extends HorizontalCardContainer {

    public CategoryItem(Context context) {
        super(context);
    }

    public CategoryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CategoryItem inflate(ViewGroup container) {
        return (CategoryItem) ViewUtils.inflateView(container, R.layout.category_item_container);
    }

    public void bind(CategoryInfoListHolder holder) {
        int childLength = 0;
        if (holder != null && !CollectionUtils.isEmpty(holder.getCategoryInfos())) {
            childLength = holder.getCategoryInfos().size();
            for (int i = 0; i < childLength; i++) {
                CategoryItemView itemView = (CategoryItemView) getOrderedChild(i);
                if (itemView == null) {
                    itemView = CategoryItemView.inflate(this);
                    addView(itemView);
                }
                itemView.bind(holder.getCategoryInfos().get(i));
            }
        }
        while (childLength < getChildCount()) {
            removeViewAt(childLength);
        }
    }
}
