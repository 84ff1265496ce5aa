/*
 * Reports the clicked button's child index in buttonLayout to the dialog's callback, if one is
 * set, and always dismisses the dialog afterwards.
 */
package com.zalneren.controller.lemigameassistance.dialog;

import android.view.View;

class NoTitleClickListener implements View.OnClickListener 
{
	final NoTitleDialog dialog;
	
	NoTitleClickListener(NoTitleDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(View v)
	{
		for (int i = 0; i < dialog.buttonLayout.getChildCount(); i++) {
			// The index follows the order onCreate adds the buttons: primary first, secondary
			// second.
			if (dialog.callback != null && v == dialog.buttonLayout.getChildAt(i)) {
				dialog.callback.select(i);
				break;
			}
		}
		dialog.dismiss();
	}
}
