/*
 * Shows a title, a message and one or two side-by-side text buttons in the dialog_big layout, and
 * reports which button was pressed to a TitledDialog.SelectionListener. Button labels come from
 * the constructor, and title and message come from setTitleRes and setMessageRes. All of these
 * must be set before the dialog is first shown, because onCreate reads them only once. styleButton
 * hooks every button to a BigDialogFocusListener, which swaps its look on focus, and a
 * BigDialogClickListener, which maps the button to its index in buttonLayout and then dismisses
 * the dialog.
 */
package com.zalneren.controller.lemigameassistance.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.controller.lemigameassistance.R;

public class BigMessageDialog extends Dialog {
	View.OnFocusChangeListener focusListener = new BigDialogFocusListener(this);
	private String title = "";
	private String message = "";
	private String primaryText = "";
	private String secondaryText = "";
	private View.OnClickListener clickListener = new BigDialogClickListener(this);
	private TextView primaryButton = null;
	private TextView secondaryButton = null;
	private Context context;
	/**
	 * BigDialogClickListener reads this layout; it stays null until onCreate runs.
	 */
	LinearLayout buttonLayout;
	TitledDialog.SelectionListener callback;

	public BigMessageDialog(Context context, TitledDialog.SelectionListener callback,
			int primaryTextId, int secondaryTextId) {
		super(context, R.style.DialogStyle);
		this.context = context;
		this.callback = callback;
		this.primaryText = context.getString(primaryTextId);
		// A secondaryTextId of zero or below leaves secondaryText empty, and onCreate treats that
		// as the one-button case.
		if (secondaryTextId > 0) {
			this.secondaryText = context.getString(secondaryTextId);
		}
	}

	/**
	 * Gives a button the unfocused look (gray text, dialog_button background) that
	 * BigDialogFocusListener restores when focus leaves, and makes it focusable so it can take key
	 * focus.
	 */
	private void styleButton(TextView btn) {
		if (btn != null) {
			btn.setFocusable(true);
			btn.setClickable(true);
			btn.setTextColor(Color.GRAY);
			btn.setVisibility(View.VISIBLE);
			btn.setGravity(Gravity.CENTER);
			btn.setTextSize(26.0f);
			btn.setBackgroundResource(R.drawable.dialog_button);
			btn.setOnFocusChangeListener(focusListener);
			btn.setOnClickListener(clickListener);
		}
	}

	public void setTitleRes(int resId) {
		title = context.getString(resId);
	}

	public void setMessageRes(int resId) {
		message = context.getString(resId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_big);

		TextView titleView = (TextView) findViewById(R.id.dialog_big_title);
		TextView msgView = (TextView) findViewById(R.id.dialog_big_message);

		buttonLayout = (LinearLayout) findViewById(R.id.dialog_bbts_layout);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

		int mario_171dp = context.getResources().getDimensionPixelSize(R.dimen.mario_171dp);
		int mario_480dp = context.getResources().getDimensionPixelSize(R.dimen.mario_480dp);
		// Both buttons share this one LayoutParams object, so they always get the same width and
		// the same left margin.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(mario_171dp, 
				LayoutParams.MATCH_PARENT);

		primaryButton = new TextView(context);
		styleButton(primaryButton);
		primaryButton.setText(primaryText);
		if(secondaryText.equals("")){
			// Example with widths of 100 and 400 px: one button gets a left margin of (400-100)/2
			// = 150, and two buttons each get (400-200)/3 = 66, with integer division dropping the
			// remainder.
			ll.setMargins((mario_480dp - mario_171dp) / 2, 0, 0, 0);
		}else{
			ll.setMargins((mario_480dp - mario_171dp * 2) / 3, 0, 0, 0);
			secondaryButton = new TextView(context);
			styleButton(secondaryButton);
			secondaryButton.setText(secondaryText);
		}
		ll.gravity = Gravity.CENTER;
		primaryButton.setLayoutParams(ll);
		buttonLayout.addView(primaryButton);
		if(secondaryButton != null){
			secondaryButton.setLayoutParams(ll);
			buttonLayout.addView(secondaryButton);
		}
		// Focus starts on the primary button, so it shows the focused look at once.
		primaryButton.requestFocus();

		titleView.setText(title);
		msgView.setText(message);
	}
}
