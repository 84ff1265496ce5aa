/*
 * Title bar of the screens (layout main_title): the screen title on the left, and on the right a
 * gamepad icon, the network icon and a clock. Once attached it brings title and icons up to date,
 * then refreshes the network status every two seconds until it is detached.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.utils.NetworkUtils;

public class TitleView extends RelativeLayout {

    static final long REFRESH_INTERVAL = 2000L;
    final Runnable refreshTask = new TitleRefreshTask(this);
    private String title;
    private TextView titleText;
    private ImageView networkIcon;
    private ImageView gamepadIcon;

    public TitleView(Context context) {
        super(context);
        init(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.main_title, this);
        titleText = (TextView) findViewById(R.id.title_text);
        networkIcon = (ImageView) findViewById(R.id.title_network);
        gamepadIcon = (ImageView) findViewById(R.id.title_gamepad);
    }

    /**
     * Shows the text as the title; null or empty keeps the app name.
     */
    public void setTitle(String text) {
        title = text;
        post(new TitleUpdateTask(this));
    }

    void updateTitle() {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    void updateIcons() {
        boolean gamepad = false;
        for (int id : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(id);
            if (device != null && (device.getSources() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
                gamepad = true;
            }
        }
        gamepadIcon.setVisibility(gamepad ? VISIBLE : GONE);
    }

    void updateStatus() {
        NetworkUtils.updateNetworkIcon(getContext(), networkIcon);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new TitleUpdateTask(this).run();
        getHandler().postDelayed(refreshTask, REFRESH_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(refreshTask);
        super.onDetachedFromWindow();
    }
}
