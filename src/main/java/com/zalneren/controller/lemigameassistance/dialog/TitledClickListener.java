/*
 * Finds the clicked view's index among buttonLayout's children and hands it to the callback when
 * one exists. The dialog is dismissed in every case.
 */
package com.zalneren.controller.lemigameassistance.dialog;

import android.view.View;

class TitledClickListener implements View.OnClickListener 
{
	final TitledDialog dialog;
	
	TitledClickListener(TitledDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(View v)
	{
		if (dialog.callback != null) {
			for (int i = 0; i < dialog.buttonLayout.getChildCount(); i++) {
				// The primary button is added first, so it reports 0, and the secondary reports 1.
				if (v == dialog.buttonLayout.getChildAt(i)) {
					dialog.callback.select(i);
					break;
				}
			}
		}
		dialog.dismiss();
	}
}
