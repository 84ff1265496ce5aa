/*
 * Click handler on the category detail screen that scrolls to the next screen, then shows it with
 * a null argument.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.view.View;

class CategoryDetailNextScreenClickListener implements View.OnClickListener {

    final CategoryDetailFragment owner;

    CategoryDetailNextScreenClickListener(CategoryDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.scrollNext();
        owner.showNext(null);
    }
}
