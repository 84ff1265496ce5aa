/*
 * Toggles the account form's gender between 0 and 1 on each click: (gender + 1) % 2 turns 0 into 1
 * and 1 into 0.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.view.View;

class AccountGenderToggleClickListener implements View.OnClickListener {

    final AccountDetailFragment owner;

    AccountGenderToggleClickListener(AccountDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.setGender((owner.gender + 1) % 2);
    }
}
