/*
 * A game list tile used for both the small and large item layouts. create inflates one of two
 * layout resources whose root is this class, onFinishInflate looks up the child views and attaches
 * the focus scale helper to the clickable item layout, and bind fills the tile from a GameModel. A
 * click is resolved from the last bound model at the moment it happens, so a list can rebind the
 * same tile without installing new listeners. After each layout pass the scale helper is asked to
 * play any pending animation on the item layout.
 */
package com.zalneren.controller.lemigameassistance.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.activity.GameDetailActivity;
import com.zalneren.controller.lemigameassistance.focus.anim.ScaleAnimHelper;
import com.zalneren.controller.lemigameassistance.model.GameModel;
import com.zalneren.controller.lemigameassistance.recycleview.model.MyGameModel;
import com.zalneren.controller.lemigameassistance.utils.GameLabelUtils;
import com.zalneren.controller.lemigameassistance.utils.PackageHelper;
import com.zalneren.mario.appmanager.AppManager;
import com.zalneren.mario.base.utils.ToastUtils;
import com.zalneren.controller.lemigameassistance.utils.ViewUtils;
import com.zalneren.mario.image.view.AsyncImageView;

/**
 * 游戏列表item view，对应小图标和大图标两种item，都使用同一个view
 */
public class GameItemView extends LinearLayout {

    /**
     * Chooses which layout create inflates: LITTLE maps to the small item layout, and every other
     * value maps to the large one.
     */
    public enum Type {
        LITTLE,
        LARGE
    }

    private String packageName;
    private RelativeLayout itemLayout;
    private RelativeLayout underLayout;
    private AsyncImageView iconView;
    private ImageView stateView;
    private ImageView joystickIcon;
    private ImageView controlPanelIcon;
    private ImageView mouseIcon;
    private TextView downloadCountView;
    private TextView nameView;
    private GameModel gameModel;
    private ClickHandler clickHandler = new ClickHandler();

    private ScaleAnimHelper scaleAnimHelper;

    /**
     * The cast depends on the chosen layout's root element being a GameItemView; any other root
     * throws ClassCastException here.
     */
    public static GameItemView create(ViewGroup parent, Type type) {
        if (type == Type.LITTLE) {
            return (GameItemView) ViewUtils.inflateView(parent, R.layout.game_little_item);
        } else {
            return (GameItemView) ViewUtils.inflateView(parent, R.layout.game_large_item);
        }
    }

    /**
     * Launches the bound package only when AppManager reports it as installed; otherwise a toast
     * says the app is uninstalled and nothing is launched.
     */
    private void openGame() {
        if (!AppManager.getInstance().isInstalled(packageName)) {
            ToastUtils.showToast(R.string.net_button_app_is_uninstall);
        } else {
            PackageHelper.launchApp(getContext(), packageName);
        }
    }

    /**
     * A null model is ignored, so the tile keeps whatever it showed before. Every non-null bind
     * hides the under layout, passes the default drawable as the icon fallback, and refreshes the
     * installed marker, the operation mode icons, the download count and the name.
     */
    public void bind(GameModel gameModel) {
        if (gameModel != null) {
            this.gameModel = gameModel;
            this.packageName = gameModel.getPackageName();
            itemLayout.setOnClickListener(clickHandler);            //设置item的点击事件
            underLayout.setVisibility(GONE);
            iconView.loadImage(gameModel.getIconUrl(), R.drawable.icon_defualt);
            GameLabelUtils.setInstalledVisibility(gameModel.getPackageName(), stateView);
            GameLabelUtils.updateModeIcons(gameModel.getOperationMode(),
                    joystickIcon, controlPanelIcon, mouseIcon);
            downloadCountView.setText(String.valueOf(gameModel.getDownloadCount()));
            nameView.setText(String.valueOf(gameModel.getName()));
        }

    }

    /**
     * One instance serves every bind because it reads packageName and gameModel only when clicked.
     * An empty package name makes the click do nothing, a MyGameModel launches the installed game,
     * and any other model opens its detail screen.
     */
    private class ClickHandler implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(packageName)) {
                if (gameModel instanceof MyGameModel) {
                    openGame();
                } else {
                    GameDetailActivity.start(getContext(), packageName);
                }
            }
        }
    }


    public GameItemView(Context context) {
        super(context);
    }

    /**
     * Used for XML inflation. It builds the scale helper from the layout attributes, and
     * onFinishInflate and onLayout then depend on that helper.
     */
    public GameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleAnimHelper = new ScaleAnimHelper(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both item layouts must define every one of these ids. The scale effect is attached to
        // the item layout, which is also the view that receives clicks.
        itemLayout = (RelativeLayout) findViewById(R.id.game_item_layout);
        underLayout = (RelativeLayout) findViewById(R.id.game_item_under_layout);
        iconView = (AsyncImageView) findViewById(R.id.game_item_icon);
        stateView = (ImageView) findViewById(R.id.game_item_state);
        joystickIcon = (ImageView) findViewById(R.id.game_item_operation_joystick);
        controlPanelIcon = (ImageView) findViewById(R.id.game_item_operation_control_panel);
        mouseIcon = (ImageView) findViewById(R.id.game_item_operation_mouse);
        downloadCountView = (TextView) findViewById(R.id.game_item_download_count);
        nameView = (TextView) findViewById(R.id.game_item_name);

        scaleAnimHelper.setupFocusListener(itemLayout);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scaleAnimHelper.playPendingAnimation(itemLayout);
    }
}
