/*
 * Shows a title, a message and one or two text buttons in the dialog_with_title layout, and
 * declares the SelectionListener interface that every dialog here reports to. Button labels come
 * from the constructor, and title and message come from setTitleRes and setMessageRes before the
 * first show. onCreate builds and spaces the buttons. TitledFocusListener swaps their look on
 * focus, and TitledClickListener passes the pressed button's index to the callback and dismisses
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

public class TitledDialog extends Dialog {
	View.OnFocusChangeListener focusListener = new TitledFocusListener(this);
	private String title = "";
	private String message = "";
	private String primaryText = "";
	private String secondaryText = "";
	// 按钮
	private TextView primaryButton = null;
	private TextView secondaryButton = null;
	private View.OnClickListener clickListener = new TitledClickListener(this);
	private Context context;
	/**
	 * TitledClickListener reads this layout; it stays null until onCreate runs.
	 */
	LinearLayout buttonLayout;
	SelectionListener callback;

	public TitledDialog(Context context, SelectionListener callback, int primaryTextId,
			int secondaryTextId) {
		super(context, R.style.DialogStyle);
		this.context = context;
		this.callback = callback;
		this.primaryText = context.getString(primaryTextId);
		// A secondaryTextId of zero or below leaves secondaryText empty, which selects the
		// single-button layout.
		if (secondaryTextId > 0) {
			this.secondaryText = context.getString(secondaryTextId);
		}
	}

	/**
	 * Sets the gray, unfocused look that TitledFocusListener restores, and attaches the shared
	 * listeners.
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

		setContentView(R.layout.dialog_with_title);

		TextView titleView = (TextView) findViewById(R.id.dialog_2_title);
		TextView msgView = (TextView) findViewById(R.id.dialog_2_message);

		buttonLayout = (LinearLayout) findViewById(R.id.dialog_bts_layout);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

		int mario_171dp = context.getResources().getDimensionPixelSize(R.dimen.mario_171dp);
		int mario_480dp = context.getResources().getDimensionPixelSize(R.dimen.mario_480dp);
		// The same LayoutParams object goes to both buttons, so they share width and left margin.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(mario_171dp, LayoutParams.MATCH_PARENT);
		primaryButton = new TextView(context);
		styleButton(primaryButton);
		primaryButton.setText(primaryText);
		if(secondaryText.equals("")){
			// Example with widths of 100 and 400 px: one button gets (400-100)/2 = 150, and two
			// buttons each get (400-200)/3 = 66.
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
		primaryButton.requestFocus();

		titleView.setText(title);
		msgView.setText(message);
	}

	/**
	 * Receives the pressed button's child position in buttonLayout: 0 for the primary and 1 for
	 * the secondary, when the layout holds only those buttons.
	 */
	public static interface SelectionListener {
		void select(int index);
	}
}
