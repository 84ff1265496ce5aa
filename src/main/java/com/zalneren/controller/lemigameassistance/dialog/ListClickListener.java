/*
 * Reports the clicked button's child index in buttonLayout to the dialog's callback, then always
 * dismisses the dialog.
 */
package com.zalneren.controller.lemigameassistance.dialog;

import android.view.View;

// 按钮点击定义
class ListClickListener implements View.OnClickListener 
{
	final ListDialog dialog;
	
	ListClickListener(ListDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(View v)
	{
		for (int i = 0; i < dialog.buttonLayout.getChildCount(); i++) {
			// The callback check sits inside the loop, so with no callback nothing is reported but
			// the dialog is still dismissed.
			if (dialog.callback != null && v == dialog.buttonLayout.getChildAt(i)) {
				dialog.callback.select(i);
				break;
			}
		}
		dialog.dismiss();
	}
}
