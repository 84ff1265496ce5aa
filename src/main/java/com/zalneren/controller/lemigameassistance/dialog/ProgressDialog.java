/*
 * Shows a single message in the dialog_progress layout, taken from a string resource or a plain
 * string. onCreate copies the text into the view once, so setMessage changes what shows only if it
 * is called before the dialog is first shown.
 */
package com.zalneren.controller.lemigameassistance.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zalneren.controller.lemigameassistance.R;

public class ProgressDialog extends Dialog {
	private Context context;
	private String message = "";

	public ProgressDialog(Context context, int messageId) {
		super(context, R.style.DialogStyle);
		this.context = context;
		this.message = context.getString(messageId);
	}

	public ProgressDialog(Context context, String message) {
		super(context, R.style.DialogStyle);
		this.context = context;
		this.message = message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_progress);
		TextView msg = (TextView) findViewById(R.id.dialog_progress_message);
		msg.setText(message);
	}
}
