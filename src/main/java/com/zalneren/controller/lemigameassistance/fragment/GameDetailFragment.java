/*
 * Shows the detail page of one game, looked up by the package name passed in the fragment
 * arguments. initView reads the arguments and binds every view, and prepareData puts the tips view
 * in its loading state. loadData then starts a GameLoadTask, which queries the games for that
 * package and keeps the first one. When the task finishes, onPostExecute either marks the tips as
 * failed or hides them and fills the views through showGameDetail. loadGameDetail can be called
 * again through the tips refresh listener: it cancels the earlier task and hides the content until
 * the new result arrives.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.constants.ArgumentKeys;
import com.zalneren.controller.lemigameassistance.fragment.base.AsyncLoadFragment;
import com.zalneren.controller.lemigameassistance.model.GameListModel;
import com.zalneren.controller.lemigameassistance.model.GameModel;
import com.zalneren.controller.lemigameassistance.net.GameListApi;
import com.zalneren.controller.lemigameassistance.net.filter.GameOptionFields;
import com.zalneren.controller.lemigameassistance.utils.AsyncTaskRunner;
import com.zalneren.controller.lemigameassistance.utils.GameLabelUtils;
import com.zalneren.controller.lemigameassistance.utils.LogHelper;
import com.zalneren.controller.lemigameassistance.view.DetailPosterView;
import com.zalneren.controller.lemigameassistance.view.DownloadUnzipRoundBar;
import com.zalneren.controller.lemigameassistance.view.NetAppButton;
import com.zalneren.controller.lemigameassistance.view.TipsView;
import com.zalneren.mario.base.utils.FileSizeUtils;
import com.zalneren.mario.base.utils.ResourceUtils;
import com.zalneren.mario.image.view.AsyncImageView;

public class GameDetailFragment extends AsyncLoadFragment {

    private String packageName;
    private GameModel game;
    private GameLoadTask loadTask;
    private AsyncImageView iconView;
    private TextView nameView;
    private TextView sizeView;
    private TextView downloadCountView;
    private TextView playModeView;
    private ImageView joystickIcon;
    private ImageView controlPanelIcon;
    private ImageView mouseIcon;
    private NetAppButton downloadButton;
    private TextView noticeTitleView;
    private TextView noticeMessageView;
    private TextView descriptionTitleView;
    private TextView descriptionView;
    private LinearLayout screenShotContainer;
    private RelativeLayout containerView;
    private DownloadUnzipRoundBar progressBar;
    private TipsView tipsView;

    /**
     * Created when the field is initialised, holding this fragment; bindViews attaches it to
     * tipsView.
     */
    TipsView.TipsRefreshListener refreshListener = new GameDetailTipsListener(this);

    private void readArguments() {
        Bundle argument = getArguments();
        // With no arguments, packageName stays null and nothing is thrown; only a present but null
        // or empty package name throws.
        if (argument != null) {
            packageName = argument.getString(ArgumentKeys.KEY_PACKAGE_NAME);
            if (TextUtils.isEmpty(packageName)) {
                throw new IllegalArgumentException("packageName can not be null");
            }
        }
    }

    private void bindViews() {
        // Must run before prepareData and loadGameDetail, which use tipsView and containerView.
        screenShotContainer = (LinearLayout) rootView
                .findViewById(R.id.game_detail_sreen_shot_container);
        containerView = (RelativeLayout) rootView.findViewById(R.id.game_detail_container);
        iconView = (AsyncImageView) rootView.findViewById(R.id.game_detail_icon);
        nameView = (TextView) rootView.findViewById(R.id.game_detail_name);
        sizeView = (TextView) rootView.findViewById(R.id.game_detail_size);
        downloadCountView = (TextView) rootView.findViewById(R.id.game_detail_download_count);
        playModeView = (TextView) rootView.findViewById(R.id.game_detail_play_mode);
        joystickIcon = (ImageView) rootView.findViewById(R.id.game_detail_operation_joystick);
        controlPanelIcon = (ImageView) rootView
                .findViewById(R.id.game_detail_operation_control_panel);
        mouseIcon = (ImageView) rootView.findViewById(R.id.game_detail_operation_mouse);
        downloadButton = (NetAppButton) rootView.findViewById(R.id.game_detail_download_button);
        progressBar = (DownloadUnzipRoundBar) rootView.findViewById(
                R.id.game_detail_round_progressbar);
        tipsView = (TipsView) rootView.findViewById(R.id.tips_view);
        tipsView.setOnRefreshListener(refreshListener);
        tipsView.setOnFocusLostListener(new GameDetailTipsListener(this));
        noticeTitleView = (TextView) rootView.findViewById(R.id.game_detail_notice_title);
        noticeMessageView = (TextView) rootView.findViewById(R.id.game_detail_notice_message);
        descriptionTitleView = (TextView) rootView.findViewById(
                R.id.game_detail_description_title);
        descriptionView = (TextView) rootView.findViewById(R.id.game_detail_description_message);
    }

    final void loadGameDetail() {
        // The earlier task is cancelled through AsyncTaskRunner before a new one starts, so a
        // reload replaces any load still running.
        if (loadTask != null) {
            AsyncTaskRunner.cancel(loadTask);
        }
        // Content stays hidden until showResult gets a game.
        containerView.setVisibility(View.GONE);
        loadTask = new GameLoadTask();
        // An empty parameter array is passed; fetchGame does not read it.
        AsyncTaskRunner.execute(loadTask, new Void[0]);
    }

    private void showGameDetail() {
        // The button and the progress bar are bound to the loaded game and its package.
        downloadButton.setData(game);
        progressBar.setData(packageName);
        LogHelper.d(game.getName());
        iconView.loadImage(game.getIconUrl(), R.drawable.icon_defualt);
        nameView.setText(game.getName());
        // apkSize must hold a number, because Float.valueOf throws NumberFormatException
        // otherwise; for example "1048576" becomes 1048576.0f before formatting. When apkSize is
        // empty, sizeView keeps whatever text it already had.
        if (!TextUtils.isEmpty(game.getApkSize())) {
            sizeView.setText(ResourceUtils.formatString(R.string.game_size,
                    FileSizeUtils.formatSize(Float.valueOf(game.getApkSize()))));
        }
        downloadCountView.setText(ResourceUtils.formatString(R.string.game_download_total,
                game.getDownloadCount()));
        playModeView.setText(ResourceUtils.formatString(R.string.game_palypode,
                GameLabelUtils.buildGameTags(game.getPlayMode(), game.getPersonMode(), game.getCategory())));
        GameLabelUtils.updateModeIcons(game.getOperationMode(), joystickIcon, controlPanelIcon,
                mouseIcon);
        String notice = game.getNotice();
        // With no notice, both its title and its message are hidden, not left blank.
        if (!TextUtils.isEmpty(notice)) {
            noticeTitleView.setText(R.string.game_notice);
            noticeMessageView.setText(notice);
            noticeTitleView.setVisibility(View.VISIBLE);
            noticeMessageView.setVisibility(View.VISIBLE);
        } else {
            noticeTitleView.setVisibility(View.GONE);
            noticeMessageView.setVisibility(View.GONE);
        }
        descriptionTitleView.setText(R.string.game_depiction);
        descriptionView.setText(game.getDescription());

        // Screenshots are added first, then focus goes to the download button.
        showScreenShots();
        requestButtonFocus();
    }

    private void showScreenShots() {
        // Each image with a non-empty URL adds a new poster to the container, and images with
        // empty URLs are skipped. The container is not cleared first, so each call adds more
        // posters.
        if (game.getImages() != null && game.getImages().size() > 0) {
            for (int i = 0; i < game.getImages().size(); i++) {
                // isAdded is checked on every pass, so no posters are added once the fragment is
                // detached.
                if (isAdded() && game.getImages() != null && !TextUtils.isEmpty(game.getImages()
                        .get(i).getUrl())) {
                    AsyncImageView poster = DetailPosterView.inflate(screenShotContainer);
                    screenShotContainer.addView(poster);
                    poster.loadImage(game.getImages().get(i).getUrl(),
                            R.drawable.detail_poster_default);
                }
            }
        }
    }

    void requestButtonFocus() {
        downloadButton.requestFocus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.game_detail_fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        readArguments();
        bindViews();
    }

    @Override
    protected void prepareData() {
        // Shown until showResult sets the tips view to failed or gone.
        tipsView.setStatus(TipsView.TipsStatus.LOADING);
    }

    @Override
    protected void loadData() {
        loadGameDetail();
    }

    /**
     * Non-static inner task that reads packageName and writes the fragment's game and views.
     */
    private final class GameLoadTask extends AsyncTask<Void, Void, GameModel> {

        @Override
        protected GameModel doInBackground(Void... params) {
            return fetchGame(params);
        }

        @Override
        protected void onPostExecute(GameModel result) {
            showResult(result);
        }

        protected GameModel fetchGame(Void... params) {
            GameListModel gamelist = GameListApi.getGameByPackage(packageName, GameOptionFields.ALL
                    .getOptionFields());
            // Returns the first game, or null when the list or its games are missing or empty.
            return gamelist != null && gamelist.getGames() != null && gamelist.getGames().size() >= 1 ? gamelist
                    .getGames().get(0) : null;
        }

        protected void showResult(GameModel result) {
            super.onPostExecute(result);
            // A null result marks the tips as failed and leaves the content hidden.
            if (result == null) {
                tipsView.setStatus(TipsView.TipsStatus.FAILED);
            } else {
                tipsView.setStatus(TipsView.TipsStatus.GONE);
                containerView.setVisibility(View.VISIBLE);
                // game must be set before showGameDetail, which reads it.
                game = result;
                showGameDetail();
            }
        }
    }
}
