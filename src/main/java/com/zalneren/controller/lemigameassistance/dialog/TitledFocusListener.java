/*
 * Toggles a TitledDialog button between a focused look (dialog_button_focus, white text) and an
 * unfocused look (dialog_button, gray text). The unfocused look matches what styleButton sets.
 */
package com.zalneren.controller.lemigameassistance.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalneren.controller.lemigameassistance.R;

class TitledFocusListener implements View.OnFocusChangeListener 
{
	final TitledDialog dialog;
	
	TitledFocusListener(TitledDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onFocusChange(View v, boolean hasFocus)
	{
		// The cast holds because styleButton attaches this listener only to TextView buttons.
		TextView button = (TextView) v;
		if (hasFocus) {
			button.setBackgroundResource(R.drawable.dialog_button_focus);
			button.setTextColor(Color.WHITE);
		} else {
			button.setBackgroundResource(R.drawable.dialog_button);
			button.setTextColor(Color.GRAY);
		}
	}
}
