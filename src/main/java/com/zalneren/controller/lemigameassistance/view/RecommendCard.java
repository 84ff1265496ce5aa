/*
 * A card of the recommend tab (layouts recommend_large_card and recommend_little_card). It shows
 * an image and keeps what a click needs: the content type, and a title and subtitle that carry the
 * target (a game's package; a subject's id and name; the lottery's start and end times). Clicks go
 * to RecommendClickListener; loginAccount signs the user in first for the lottery.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.account.GameMasterAccountManager;
import com.zalneren.controller.lemigameassistance.dialog.ProgressDialog;
import com.zalneren.controller.lemigameassistance.utils.ViewUtils;
import com.zalneren.mario.image.view.AsyncImageView;

public class RecommendCard extends FrameLayout {

    public enum RecommendCardContentType {
        GAME, SUBJECT, LOTTERY
    }

    String title;
    String subtitle;
    RecommendCardContentType contentType;
    private AsyncImageView imageView;

    public RecommendCard(Context context) {
        super(context);
    }

    public RecommendCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RecommendCard newInstance(ViewGroup parent, boolean large) {
        return (RecommendCard) ViewUtils.inflateView(parent,
                large ? R.layout.recommend_large_card : R.layout.recommend_little_card);
    }

    /**
     * Binds the card; the image is the url, or the resource when the url is null. The content
     * type also tags the card as its click event.
     */
    public void setData(RecommendCardContentType type, String cardTitle, String cardSubtitle, String imageUrl, int imageRes) {
        contentType = type;
        title = cardTitle;
        subtitle = cardSubtitle;
        setTag(R.id.recommend_card_event, type.name());
        if (imageUrl != null) {
            imageView.loadImage(imageUrl, imageRes);
        } else {
            imageView.setImageResource(imageRes);
        }
    }

    void loginAccount() {
        ProgressDialog progressDialog = new ProgressDialog(getContext(), R.string.account_logining);
        progressDialog.show();
        GameMasterAccountManager.getInstance().registerLoginCallback(new LoginResultCallback(this, progressDialog));
        GameMasterAccountManager.getInstance().login();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (AsyncImageView) findViewById(R.id.recommend_image);
        setOnClickListener(new RecommendClickListener(this));
    }
}
