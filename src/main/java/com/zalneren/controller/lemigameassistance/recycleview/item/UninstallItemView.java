/*
 * One row in an uninstall list. It shows a game's icon, name and size and has a single manage
 * button that starts uninstalling that game's package. Views are found after inflation, and bind
 * fills them from a GameModel before wiring the button, which reports focus changes with the row
 * position read from the row's tags. System apps get a toast instead of being uninstalled.
 */
package com.zalneren.controller.lemigameassistance.recycleview.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.model.GameModel;
import com.zalneren.controller.lemigameassistance.recycleview.listener.OnItemSelectedListener;
import com.zalneren.controller.lemigameassistance.recycleview.tag.ViewTags;
import com.zalneren.controller.lemigameassistance.utils.PackageHelper;
import com.zalneren.controller.lemigameassistance.utils.ViewUtils;
import com.zalneren.mario.appmanager.AppManager;
import com.zalneren.mario.base.utils.ToastUtils;
import com.zalneren.mario.image.view.AsyncImageView;

public class UninstallItemView extends RelativeLayout {

    /**
     * Null until the first successful bind; the click handler reads this field at click time, so
     * it acts on the package bound most recently.
     */
    String packageName;
    private AsyncImageView iconView;
    private TextView nameView;
    private TextView infoView;
    private Button manageButton;

    public String getPackageName() {
        return packageName;
    }

    public UninstallItemView(Context context) {
        super(context);
    }

    public UninstallItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UninstallItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static UninstallItemView inflate(ViewGroup container) {
        return (UninstallItemView) ViewUtils.inflateView(container, R.layout.uninstall_item_layout);
    }

    private void initViews() {
        this.iconView = (AsyncImageView) findViewById(R.id.uninstall_icon);
        this.nameView = (TextView) findViewById(R.id.uninstall_name);
        this.infoView = (TextView) findViewById(R.id.uninstall_info);
        this.manageButton = (Button) findViewById(R.id.uninstall_manage_button);
    }

    private void attachListeners() {
        final OnItemSelectedListener focusListener = ViewTags.getFocusChangeListener(this);
        // Unboxing the position tag throws if it was never set, so the position must be tagged
        // before bind or refreshListeners runs.
        final int position = ViewTags.getItemPosition(this);

        this.manageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                uninstall(packageName);
            }
        });

        this.manageButton.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusListener != null) {
                    // The row itself is reported rather than the button, so receivers get the item
                    // view for this position.
                    focusListener.onItemSelected(UninstallItemView.this, position, hasFocus);
                }
            }
        });
    }

    public void refreshListeners() {
        attachListeners();
    }

    /**
     * A null model returns early and leaves the previous content and listeners in place.
     */
    public void bind(GameModel gameModel) {
        if (null == gameModel) {
            return;
        }

        this.packageName = gameModel.getPackageName();

        this.iconView.loadImage(gameModel.getIconUrl(), R.drawable.icon_defualt);
        this.nameView.setText(gameModel.getName());
        // The APK size goes into the string as given, followed by " MB", with no unit conversion
        // here.
        this.infoView.setText(getContext().getString(R.string.game_size, gameModel.getApkSize() + " MB"));

        attachListeners();
    }

    private void uninstall(String packageName) {
        // The system-app check runs first, so a system package never reaches AppManager's
        // uninstall.
        if (PackageHelper.isSystemApp(packageName)) {
            ToastUtils.showToast(R.string.uninstall_system_app);
            return;
        }

        AppManager.getInstance().uninstall(packageName);
    }

    public void requestManageFocus() {
        this.manageButton.requestFocus();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the layout's children exist, so the fields stay null for instances not created
        // by inflation.
        initViews();
    }
}
