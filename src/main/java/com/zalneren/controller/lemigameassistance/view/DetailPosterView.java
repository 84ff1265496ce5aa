/*
 * An AsyncImageView subtype whose static inflate builds it from the detail_poster_image_view
 * layout; that layout's root must be this class for the cast to succeed.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.utils.ViewUtils;
import com.zalneren.mario.image.view.AsyncImageView;

public class DetailPosterView extends AsyncImageView{
    public DetailPosterView(Context context) {
        super(context);
    }

    public DetailPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailPosterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static DetailPosterView inflate(ViewGroup parent) {
        return (DetailPosterView) ViewUtils.inflateView(parent, R.layout.detail_poster_image_view);
    }
}
