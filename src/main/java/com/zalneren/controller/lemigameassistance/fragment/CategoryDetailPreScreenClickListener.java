/*
 * Click handler on the category detail screen that scrolls to the previous screen, then shows it
 * with a null argument.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.view.View;

class CategoryDetailPreScreenClickListener implements View.OnClickListener {

    final CategoryDetailFragment owner;

    CategoryDetailPreScreenClickListener(CategoryDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.scrollPrevious();
        owner.showPrevious(null);
    }
}
