/*
 * Binds a subject bundle into a vertical column of small game tiles with the same reuse-and-trim
 * approach as the category layout. Card i shows the bundle's game i. Missing cards are created and
 * appended, and cards past the bundle's size are removed afterward.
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

public class SubjectDetailItem extends VerticalCardContainer {

    public SubjectDetailItem(Context context) {
        super(context);
    }

    public SubjectDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public static SubjectDetailItem inflate(ViewGroup container) {
        return (SubjectDetailItem) ViewUtils.inflateView(container, R.layout.subject_detail_item_container);
    }

    public void bind(GameListHolder listHolder) {
        int childLength = 0;
        if (null != listHolder && !CollectionUtils.isEmpty(listHolder.getGameList())) {
            childLength = listHolder.getGameList().size();
            for (int i = 0;i< childLength;i++) {
                GameItemView itemView = (GameItemView) getCardAt(i);
                // A new tile is built only when no card exists at this index; otherwise the
                // existing tile is rebound, so repeated binds do not re-inflate rows.
                if (itemView == null) {
                    itemView = GameItemView.create(this, GameItemView.Type.LITTLE);
                    addView(itemView);
                }
                itemView.setVisibility(View.VISIBLE);
                itemView.bind(listHolder.getGameList().get(i));
            }
        }
        // A null holder or an empty game list gives childLength 0, so every existing tile is
        // removed and the container ends up empty.
        removeViewsFrom(childLength);
    }


    // Drops leftover child views from the given index on.
    private void removeViewsFrom(int i) {
        while (i < getChildCount()) {
            removeViewAt(i);
        }
    }
}
