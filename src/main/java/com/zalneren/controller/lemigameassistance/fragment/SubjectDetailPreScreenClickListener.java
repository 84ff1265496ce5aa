/*
 * Click handler that moves the subject detail view back: it scrolls to the previous position, then
 * shows the previous content with a null argument.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.view.View;

class SubjectDetailPreScreenClickListener implements View.OnClickListener {

    final SubjectDetailFragment owner;

    SubjectDetailPreScreenClickListener(SubjectDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.scrollPrevious();
        owner.showPrevious(null);
    }
}
