/*
 * A subject tab card (layout subject_card): its image shows the subject's icon, takes focus and
 * opens the subject's page when clicked.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.model.SubjectModel;
import com.zalneren.controller.lemigameassistance.utils.ViewUtils;
import com.zalneren.mario.image.view.AsyncImageView;

public class SubjectCard extends FrameLayout {

    /**
     * Null until setData binds a model, and each setData call replaces it.
     */
    SubjectModel subject;
    private AsyncImageView imageView;

    public SubjectCard(Context context) {
        super(context);
    }

    public SubjectCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast holds only if the root of subject_card is a SubjectCard.
     */
    public static SubjectCard newInstance(ViewGroup parent) {
        return (SubjectCard) ViewUtils.inflateView(parent, R.layout.subject_card);
    }

    public void setData(SubjectModel subjectModel) {
        subject = subjectModel;
        // setData must come after inflation, because imageView is only looked up in
        // onFinishInflate; subject_card_default is passed alongside the icon url.
        imageView.loadImage(subjectModel.getIconUrl(), R.drawable.subject_card_default);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (AsyncImageView) findViewById(R.id.subject_image);
        // The listener is set on the image rather than on the card, so the image takes the clicks;
        // the listener is handed this card, not a model.
        imageView.setOnClickListener(new SubjectClickListener(this));
    }
}
