/*
 * An ImageView that shows the image of a url, loaded through the app's shared ImageLoader. Until
 * the image arrives, or when it cannot be loaded, it shows its placeholder resource (nothing for
 * -1). Binding a new url cancels the request of the previous one.
 */
package com.zalneren.mario.image.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalneren.mario.image.ImageListener;
import com.zalneren.mario.image.ImageLoader;

public class AsyncImageView extends ImageView implements ImageListener {

    private ImageLoader.ImageContainer container;
    private int defaultResId = -1;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the image of the url, and the placeholder defaultResId until it arrives; -1 for none.
     */
    public void loadImage(String url, int defaultResId) {
        if (container != null) {
            container.cancel();
            container = null;
        }
        this.defaultResId = defaultResId;
        if (TextUtils.isEmpty(url)) {
            onResponse(null, true);
            return;
        }
        container = ImageLoader.getInstance().getImage(url, this);
    }

    @Override
    public void onResponse(Bitmap bitmap, boolean isImmediate) {
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else if (defaultResId != -1) {
            setImageResource(defaultResId);
        } else {
            setImageDrawable(null);
        }
    }
}
