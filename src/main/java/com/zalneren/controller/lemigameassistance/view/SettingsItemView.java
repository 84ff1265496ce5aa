/*
 * One row of the settings detail page (settings_item_layout): a name, a tip below it and a
 * SwitcherView on the right. bindData sets both texts and the switcher's type.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneren.controller.lemigameassistance.R;

public class SettingsItemView extends RelativeLayout {

    private TextView nameView;

    private TextView messageView;

    private SwitcherView switcherView;

    public SettingsItemView(Context context) {
        this(context, null);
    }

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.settings_item_layout, this, true);
        nameView = (TextView) findViewById(R.id.settings_detail_name);
        messageView = (TextView) findViewById(R.id.settings_detail_message);
        switcherView = (SwitcherView) findViewById(R.id.settings_detail_switcher);
    }

    public void bindData(int nameResId, int messageResId, SwitcherView.SwitcherType type) {
        nameView.setText(nameResId);
        messageView.setText(messageResId);
        switcherView.setSwitcherType(type);
    }
}
