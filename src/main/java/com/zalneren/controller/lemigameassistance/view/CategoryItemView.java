/*
 * A category card that shows an icon and opens the category's detail screen when clicked. It is
 * inflated from category_card_item, and onFinishInflate finds the child views and wires focus
 * scaling. bind fills the views from a CategoryInfo, and onLayout lets ScaleAnimHelper play any
 * animation queued before layout.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.activity.CategoryDetailActivity;
import com.zalneren.controller.lemigameassistance.focus.anim.ScaleAnimHelper;
import com.zalneren.controller.lemigameassistance.recycleview.model.CategoryInfo;
import com.zalneren.controller.lemigameassistance.utils.ViewUtils;
import com.zalneren.mario.image.view.AsyncImageView;

public class CategoryItemView extends LinearLayout {
    private RelativeLayout itemLayout;
    private AsyncImageView iconView;
    private CategoryInfo categoryInfo;
    /**
     * One listener instance serves every bind and reads categoryInfo at click time, so rebinding
     * redirects it.
     */
    private CardClickListener clickListener = new CardClickListener();
    private ScaleAnimHelper animHelper;

    public CategoryItemView(Context context) {
        super(context);
    }

    public CategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor creates animHelper, which onFinishInflate and onLayout both use.
        animHelper = new ScaleAnimHelper(context,attrs);

    }

    public static CategoryItemView inflate(ViewGroup parent) {
        return (CategoryItemView) ViewUtils.inflateView(parent, R.layout.category_card_item);
    }

    /**
     * Needs onFinishInflate to have run, since itemLayout and iconView come from it. A null
     * argument leaves the previous content in place.
     */
    public void bind(final CategoryInfo categoryInfo) {
        if (categoryInfo != null) {
            this.categoryInfo = categoryInfo;
            if (categoryInfo.isEmpty()) {
                // INVISIBLE rather than GONE keeps the card's space in its parent.
                setVisibility(View.INVISIBLE);
                itemLayout.setVisibility(View.INVISIBLE);
            } else {
                setVisibility(View.VISIBLE);
                itemLayout.setVisibility(View.VISIBLE);
                itemLayout.setOnClickListener(clickListener);
                // A bundled resource id wins; the URL is loaded only when the id is 0 or less,
                // with category_card_default as the placeholder.
                if (categoryInfo.getIconResId() > 0) {
                    iconView.setImageResource(categoryInfo.getIconResId());

                } else {
                    iconView.loadImage(categoryInfo.getIconUrl(),R.drawable.category_card_default);
                }

            }

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        itemLayout = (RelativeLayout) this.findViewById(R.id.category_item);
        iconView = (AsyncImageView) this.findViewById(R.id.category_item_icon);
        animHelper.setupFocusListener(itemLayout);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after every layout pass, so an animation queued by the helper starts only once the
        // card has been laid out.
        animHelper.playPendingAnimation(itemLayout);
    }

    private class CardClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            CategoryDetailActivity.launch(getContext(), categoryInfo.getCid(), categoryInfo.getName(),categoryInfo.getCount());

        }
    }

}
