/*
 * Turns a button click into that button's child index in the dialog's buttonLayout and passes it
 * to the callback when one is set. The dialog is dismissed whether or not there is a callback.
 */
package com.zalneren.controller.lemigameassistance.dialog;

import android.view.View;

// 按钮点击定义
class BigDialogClickListener implements View.OnClickListener 
{
	final BigMessageDialog dialog;
	
	BigDialogClickListener(BigMessageDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(View v)
	{
		if (dialog.callback != null) {
			for (int i = 0; i < dialog.buttonLayout.getChildCount(); i++) {
				// If the layout holds only the buttons onCreate added, the primary reports 0 and
				// the secondary reports 1.
				if (v == dialog.buttonLayout.getChildAt(i)) {
					dialog.callback.select(i);
					break;
				}
			}
		}
		dialog.dismiss();
	}
}
