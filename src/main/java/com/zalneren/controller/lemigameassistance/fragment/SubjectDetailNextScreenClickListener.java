/*
 * Click handler that moves the subject detail view forward: it scrolls to the next position, then
 * shows the next content with a null argument.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.view.View;

class SubjectDetailNextScreenClickListener implements View.OnClickListener {

    final SubjectDetailFragment owner;

    SubjectDetailNextScreenClickListener(SubjectDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.scrollNext();
        owner.showNext(null);
    }
}
