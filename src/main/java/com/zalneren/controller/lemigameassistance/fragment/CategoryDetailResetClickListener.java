/*
 * Click handler on the category detail screen that scrolls to the next screen, then shows it with
 * a null argument.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.view.View;

class CategoryDetailResetClickListener implements View.OnClickListener {

    final CategoryDetailFragment owner;

    CategoryDetailResetClickListener(CategoryDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.scrollNextScreen();
        owner.showNextScreen(null);
    }
}
