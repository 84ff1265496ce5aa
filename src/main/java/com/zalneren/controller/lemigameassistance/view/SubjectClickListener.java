/*
 * Opens the subject detail screen for the card's subject with its sid and name. Clicks before a
 * subject is set are ignored.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.view.View;

import com.zalneren.controller.lemigameassistance.activity.SubjectDetailActivity;

class SubjectClickListener implements View.OnClickListener {

    final SubjectCard card;

    SubjectClickListener(SubjectCard subjectCard) {
        card = subjectCard;
    }

    @Override
    public void onClick(View view) {
        if (card.subject != null) {
            SubjectDetailActivity.launch(card.getContext(), card.subject.getSid(), card.subject.getName());
        }
    }
}
