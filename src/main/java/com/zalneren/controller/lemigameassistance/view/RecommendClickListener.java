/*
 * Handles clicks on a RecommendCard. It logs any event tagged on the card, then by content type
 * opens a game detail page, a subject detail page, or, for any other type, a lottery page, with
 * login first when needed. The card's title and subtitle carry the values these screens take.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.text.TextUtils;
import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.account.GameMasterAccountManager;
import com.zalneren.controller.lemigameassistance.activity.GameDetailActivity;
import com.zalneren.controller.lemigameassistance.activity.LotteryActivity;
import com.zalneren.controller.lemigameassistance.activity.SubjectDetailActivity;
import com.zalneren.controller.lemigameassistance.utils.LogHelper;

class RecommendClickListener implements View.OnClickListener {

    final RecommendCard card;

    RecommendClickListener(RecommendCard recommendCard) {
        card = recommendCard;
    }

    @Override
    public void onClick(View view) {
        // A null or empty title makes the click do nothing, not even event logging.
        if (!TextUtils.isEmpty(card.title)) {
            String event = (String) card.getTag(R.id.recommend_card_event);
            if (event != null) {
                LogHelper.logEvent(event);
            }
            if (card.contentType == RecommendCard.RecommendCardContentType.GAME) {
                GameDetailActivity.launch(card.getContext(), card.title);
            } else if (card.contentType == RecommendCard.RecommendCardContentType.SUBJECT) {
                // The title must parse as a long here, or Long.valueOf throws
                // NumberFormatException. The subtitle is passed as text.
                SubjectDetailActivity.launch(card.getContext(), Long.valueOf(card.title), card.subtitle);
            } else {
                if (GameMasterAccountManager.getInstance().isLoggedIn()) {
                    // Both title and subtitle must parse as longs.
                    LotteryActivity.launch(card.getContext(), Long.valueOf(card.title), Long.valueOf(card.subtitle));
                } else {
                    // Login goes through the card. LoginResultCallback opens the lottery with the
                    // same title and subtitle after a successful login.
                    card.loginAccount();
                }
            }
        }
    }
}
