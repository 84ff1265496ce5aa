/*
 * One page of the startup posters (layout start_up_item): shows a poster from its local file.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalneren.controller.lemigameassistance.R;

import java.io.FileInputStream;
import java.io.IOException;

public class StartUpPosterView extends FrameLayout {

    private ImageView imageView;

    public StartUpPosterView(Context context) {
        super(context);
    }

    public StartUpPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static StartUpPosterView newInstance(Context context) {
        return (StartUpPosterView) LayoutInflater.from(context).inflate(R.layout.start_up_item, null);
    }

    /**
     * Shows the poster file at the path; an unreadable file leaves the default image.
     */
    public void setData(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            Bitmap poster = BitmapFactory.decodeStream(in);
            if (poster != null) {
                imageView.setImageBitmap(poster);
            }
        } catch (IOException e) {
            // The default image stays.
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ImageView) findViewById(R.id.start_up_image);
    }
}
