/*
 * Shows one text in the message view of the dialog_no_title layout, an optional image, and one or
 * two text buttons. It reports the pressed button's index to a TitledDialog.SelectionListener. The
 * text comes from setTitleRes or setTitleText and its alignment from setGravity. onCreate reads
 * these only once, so they must be set before the first show. NoTitleFocusListener swaps the
 * button look on focus, and NoTitleClickListener reports the child index and dismisses.
 */
package com.zalneren.controller.lemigameassistance.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneren.controller.lemigameassistance.R;

public class NoTitleDialog extends Dialog {
	View.OnFocusChangeListener focusListener = new NoTitleFocusListener(this);
	private String title = "";
	private String primaryText = "";
	private String secondaryText = "";
	/**
	 * -1 means no image; onCreate shows the image only for a positive id.
	 */
	private int imageResId = -1;
	// 图片
	private ImageView icon;
	/**
	 * Alignment for the message text, applied in onCreate. The default is left and vertically
	 * centered.
	 */
	private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
	private View.OnClickListener clickListener = new NoTitleClickListener(this);
	// 按钮
	private TextView primaryButton = null;
	private TextView secondaryButton = null;
	private Context context;
	/**
	 * NoTitleClickListener reads this layout; it stays null until onCreate runs.
	 */
	LinearLayout buttonLayout;
	TitledDialog.SelectionListener callback;

	public NoTitleDialog(Context context, TitledDialog.SelectionListener callback,
			int primaryTextId, int secondaryTextId) {
		super(context, R.style.DialogStyle);
		this.context = context;
		this.callback = callback;
		this.primaryText = context.getString(primaryTextId);
		// A secondaryTextId of zero or below keeps the single-button layout.
		if (secondaryTextId > 0) {
			this.secondaryText = context.getString(secondaryTextId);
		}
	}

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

	public void setTitleText(String title) {
		this.title = title;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_no_title);

		icon = (ImageView) findViewById(R.id.dialog_1_image);
		TextView msgView = (TextView) findViewById(R.id.dialog_1_message);

		buttonLayout = (LinearLayout) findViewById(R.id.dialog_1bts_layout);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

		// A non-positive id hides the image with GONE, so it takes no space in the layout.
		if (imageResId > 0) {
			icon.setImageResource(imageResId);
		} else {
			icon.setVisibility(View.GONE);
		}

		int mario_171dp = context.getResources().getDimensionPixelSize(R.dimen.mario_171dp);
		int mario_480dp = context.getResources().getDimensionPixelSize(R.dimen.mario_480dp);
		// Both buttons share these LayoutParams and so get identical width and margin.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(mario_171dp, 
				LayoutParams.MATCH_PARENT);

		primaryButton = new TextView(context);
		styleButton(primaryButton);
		msgView.setGravity(gravity);
		primaryButton.setText(primaryText);
		// Example with widths of 100 and 400 px: a lone button gets a margin of 150, and each of
		// two buttons gets (400-200)/3 = 66.
		if(secondaryText.equals("")){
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

		// The title string goes into the message view; no separate title view is filled.
		msgView.setText(title);
	}
}
