/*
 * Shows a ListView of strings above one or two text buttons in the dialog_listview layout, and
 * reports the pressed button's index to a TitledDialog.SelectionListener. setItems must run before
 * the first show, because onCreate attaches the adapter only then, and only for a non-null list.
 * The buttons are built as in the other dialogs: ListFocusListener swaps their look on focus, and
 * ListClickListener reports the child index and dismisses. Only the buttons report a choice; rows
 * get no click handling here.
 */
package com.zalneren.controller.lemigameassistance.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalneren.controller.lemigameassistance.R;

import java.util.List;

public class ListDialog extends Dialog {
	View.OnFocusChangeListener focusListener = new ListFocusListener(this);
	private List<String> items;
	private String primaryText = "";
	private String secondaryText = "";
	private View.OnClickListener clickListener = new ListClickListener(this);
	private TextView primaryButton = null;
	private TextView secondaryButton = null;
	private Context context;
	/**
	 * ListClickListener reads this layout; it stays null until onCreate runs.
	 */
	LinearLayout buttonLayout;
	private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
	TitledDialog.SelectionListener callback;

	public ListDialog(Context context, TitledDialog.SelectionListener callback, int primaryTextId,
			int secondaryTextId) {
		super(context, R.style.DialogStyle);
		this.context = context;
		this.callback = callback;
		this.primaryText = context.getString(primaryTextId);
		// A secondaryTextId of zero or below keeps secondaryText empty, so onCreate builds only
		// the primary button.
		if (secondaryTextId > 0) {
			this.secondaryText = context.getString(secondaryTextId);
		}
	}

	/**
	 * Sets the gray, unfocused look that ListFocusListener restores, and attaches the shared focus
	 * and click listeners.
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

	public void setItems(List<String> items) {
		this.items = items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_listview);

		ListView lv = (ListView) findViewById(R.id.dialog_list_message);

		buttonLayout = (LinearLayout) findViewById(R.id.dialog_list_bts_layout);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

		// With a null list the ListView gets no adapter and shows no rows.
		if (items != null) {
			lv.setAdapter(new ItemAdapter());
		}
		
		int mario_171dp = context.getResources().getDimensionPixelSize(R.dimen.mario_171dp);
		int mario_480dp = context.getResources().getDimensionPixelSize(R.dimen.mario_480dp);
		// One LayoutParams object serves both buttons, so any change to it applies to both.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(mario_171dp, 
				LayoutParams.MATCH_PARENT);

		primaryButton = new TextView(context);
		styleButton(primaryButton);
		primaryButton.setText(primaryText);
		if(secondaryText.equals("")){
			// Example with widths of 120 and 480 px: one button gets (480-120)/2 = 180 of left
			// margin, and two buttons each get (480-240)/3 = 80.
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
	}

	/**
	 * Adapter over the items field. It gives one row per string, with every row id 0.
	 */
	class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView item = null;
			// A row is inflated only when the ListView passes no recycled view. Its TextView is
			// stored as the tag, which the else branch relies on to skip findViewById.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.dialog_listview_item, null);
				item = (TextView) convertView.findViewById(R.id.dialog_list_item);
				convertView.setTag(item);
			} else {
				item = (TextView) convertView.getTag();
			}
			item.setText(items.get(position));
			return convertView;
		}
	}
}
