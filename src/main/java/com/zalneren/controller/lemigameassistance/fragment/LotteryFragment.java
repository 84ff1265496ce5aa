/*
 * Shows a lottery screen for the signed-in user. initView reads the start and end times from the
 * fragment arguments, binds the text views and buttons, attaches the click listeners, and then
 * loads the current user. Inside the time window it also fetches other players' awards in the
 * background. Three AsyncTask inner classes call GameListApi and, in onPostExecute, touch views
 * only while isAdded() is true. Draw and award-list results share one result-code scheme: 0 is
 * success, -9 logs the user out and asks for a new login, and a null model shows a network toast.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.AwardFactory;
import com.zalneren.controller.lemigameassistance.constants.ArgumentKeys;
import com.zalneren.controller.lemigameassistance.account.GameMasterAccountManager;
import com.zalneren.controller.lemigameassistance.dialog.ListDialog;
import com.zalneren.controller.lemigameassistance.dialog.NoTitleDialog;
import com.zalneren.controller.lemigameassistance.fragment.base.BaseFragment;
import com.zalneren.controller.lemigameassistance.model.AwardListModel;
import com.zalneren.controller.lemigameassistance.model.AwardModel;
import com.zalneren.controller.lemigameassistance.model.DrawLotteryModel;
import com.zalneren.controller.lemigameassistance.model.OtherAwardListModel;
import com.zalneren.controller.lemigameassistance.model.OtherAwardModel;
import com.zalneren.controller.lemigameassistance.net.GameListApi;
import com.zalneren.controller.lemigameassistance.utils.AsyncTaskRunner;
import com.zalneren.controller.lemigameassistance.utils.LogHelper;
import com.zalneren.mario.accountmanager.model.User;
import com.zalneren.mario.base.utils.ResourceUtils;
import com.zalneren.mario.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class LotteryFragment extends BaseFragment {

    // 抽奖动画任务，请求失败时移除
    Runnable rotateTask = new LotteryRotateTask(this);

    // ui显示素材
    int[] dumplingViewIds = new int[]{
            R.id.lottery_dumpling_10, R.id.lottery_dumpling_11, R.id.lottery_dumpling_12, R.id.lottery_dumpling_13,
            R.id.lottery_dumpling_20, R.id.lottery_dumpling_21, R.id.lottery_dumpling_22, R.id.lottery_dumpling_23,
            R.id.lottery_dumpling_30, R.id.lottery_dumpling_31, R.id.lottery_dumpling_32, R.id.lottery_dumpling_33,
    };

    int[] chopstickViewIds = new int[]{
            R.id.lottery_chopsticks_10, R.id.lottery_chopsticks_11, R.id.lottery_chopsticks_12, R.id.lottery_chopsticks_13,
            R.id.lottery_chopsticks_20, R.id.lottery_chopsticks_21, R.id.lottery_chopsticks_22, R.id.lottery_chopsticks_23,
            R.id.lottery_chopsticks_30, R.id.lottery_chopsticks_31, R.id.lottery_chopsticks_32, R.id.lottery_chopsticks_33,
    };
    // 随机数
    Random random = new Random();
    // 抽奖按钮
    Button drawButton;
    // 中奖信息标题
    private TextView awardsTitleText;
    // 中奖信息
    private TextView awardsText;
    // 领奖按钮
    private Button getAwardsButton;
    // 当前用户
    private User user;
    // 用户昵称
    private TextView nickText;

    // 用户id
    private TextView uidText;
    // 抽奖开始时间（秒）
    private long startTime;
    // 抽奖结束时间（秒）
    private long endTime;
    int selectedIndex = 3;

    ImageView findImageView(int id) {
        return (ImageView) rootView.findViewById(id);
    }

    /**
     * Builds a two-button login prompt with the given tip as its title; the button choice is
     * handled by LotteryLoginCallback, which holds this fragment.
     */
    void showAccountDialog(String tip) {
        NoTitleDialog dialog = new NoTitleDialog(getActivity(), new LotteryLoginCallback(this), R.string.account_login_ok, R.string.account_login_cancel);
        dialog.setTitleText(tip);
        dialog.show();
    }

    /**
     * Always returns six slots: empty, empty, the first two sorted awards, then empty, empty, with
     * an empty award filling any missing one. For example, one award A gives [E, E, A, E, E, E].
     * The incoming list is sorted in place, so the caller's list order changes.
     */
    private List<OtherAwardModel> buildAwardSlots(List<OtherAwardModel> others) {
        Collections.sort(others, new LotteryModelComparator(this));

        List<OtherAwardModel> modelList = new ArrayList<OtherAwardModel>();
        modelList.add(AwardFactory.createEmptyAward());
        modelList.add(AwardFactory.createEmptyAward());
        boolean hit = others.size() > 0;
        if (hit) {
            modelList.add(others.get(0));
        } else {
            modelList.add(AwardFactory.createEmptyAward());
        }

        if (others.size() > 1) {
            modelList.add(others.get(1));
        } else {
            modelList.add(AwardFactory.createEmptyAward());
        }
        modelList.add(AwardFactory.createEmptyAward());
        modelList.add(AwardFactory.createEmptyAward());
        return modelList;
    }

    /**
     * With no arguments bundle both times stay 0, and a missing key also reads as 0 from getLong.
     */
    private void readArguments() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            startTime = bundle.getLong(ArgumentKeys.KEY_START_TIME);
            endTime = bundle.getLong(ArgumentKeys.KEY_END_TIME);
        }
    }

    /**
     * The layout lookups must come first, because bindListeners and loadUserAndAwards use these
     * fields straight away.
     */
    private void bindViews() {
        nickText = (TextView) rootView.findViewById(R.id.lottery_nick);
        uidText = (TextView) rootView.findViewById(R.id.lottery_uid);
        awardsTitleText = (TextView) rootView.findViewById(R.id.lottery_awards_title);
        awardsText = (TextView) rootView.findViewById(R.id.lottery_awards);
        getAwardsButton = (Button) rootView.findViewById(R.id.lottery_getawards);
        drawButton = (Button) rootView.findViewById(R.id.lottery_draw);
        bindListeners();
        loadUserAndAwards();
    }

    private void bindListeners() {
        getAwardsButton.setOnClickListener(new LotteryAwardClickListener(this));
        drawButton.setOnClickListener(new LotteryDrawClickListener(this));
    }

    /**
     * Fills the nick and uid labels and decides whether the other-awards list is fetched. With no
     * signed-in user the labels keep their layout text.
     */
    private void loadUserAndAwards() {
        user = GameMasterAccountManager.getInstance().getCurrentUser();
        LogHelper.logEvent("DUMPLING");
        if (user != null) {
            nickText.append(user.getNick());
            // append adds to whatever text the layout already holds, so the uid label reads as
            // that text, then the fixed prefix, then the numeric uid.
            uidText.append("LM1586");
            uidText.append(String.valueOf(user.getUid()));
        }
        // Times are compared in seconds, and both ends are shifted by one day (86400 s). For
        // example, with startTime 1,000,000 and endTime 1,500,000, the list is fetched only when
        // the current time falls between 1,086,400 and 1,586,400.
        boolean started = this.startTime + 60 * 60 * 24 <= System.currentTimeMillis() / 1000;
        boolean ended = this.endTime + 60 * 60 * 24 >= System.currentTimeMillis() / 1000;
        if (started && ended) {
            AsyncTaskRunner.execute(new OtherAwardsTask(), new Void[0]);
        } else {
            // Outside the window the awards labels are hidden; showAwards makes them visible
            // again.
            awardsTitleText.setVisibility(View.INVISIBLE);
            awardsText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lottery_fragment;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        readArguments();
        bindViews();
    }

    /**
     * Stops the draw animation, which would otherwise keep reposting itself once the screen is
     * gone.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ToastUtils.getHandler().removeCallbacks(rotateTask);
    }

    /**
     * A null list is treated as empty, which still yields six empty slots. The slot texts are
     * joined with no separator, and both labels are made visible before the text is set.
     */
    public void showAwards(List<OtherAwardModel> models) {
        List<OtherAwardModel> list = models == null ? new ArrayList() : models;
        StringBuilder sb = new StringBuilder();
        for (OtherAwardModel model : buildAwardSlots(list)) {
            sb.append(model.toString());
        }
        awardsTitleText.setVisibility(View.VISIBLE);
        awardsText.setVisibility(View.VISIBLE);
        awardsText.setText(sb.toString());
    }

    /**
     * Performs one lottery draw and maps the returned code to feedback. Most outcomes are posted
     * with a delay on the ToastUtils handler rather than shown at once.
     */
    class DrawLotteryTask extends AsyncTask<Void, Void, DrawLotteryModel> {
        @Override
        protected DrawLotteryModel doInBackground(Void... params) {
            return GameListApi.drawLottery();
        }

        @Override
        protected void onPostExecute(DrawLotteryModel model) {
            super.onPostExecute(model);
            if (isAdded()) {
                if (model == null) {
                    // On a network failure the pending animation task is cancelled, and the draw
                    // button is re-enabled so the user can try again.
                    ToastUtils.getHandler().removeCallbacks(rotateTask);
                    ToastUtils.showToast(R.string.network_not_available);
                    drawButton.setEnabled(true);
                } else if (model.getRet() == 0) {
                    // A winning result is shown through LotteryToastRunnable three seconds later.
                    ToastUtils.postDelayed(new LotteryToastRunnable(LotteryFragment.this, model), 3000L);
                } else if (model.getRet() == -9) {
                    ToastUtils.getHandler().removeCallbacks(rotateTask);
                    drawButton.setEnabled(true);
                    GameMasterAccountManager.getInstance().logout();
                    showAccountDialog(ResourceUtils.getString(R.string.account_auth_invalidate_dialog));
                } else {
                    // Any other failure code opens LotteryDialogRunnable after one second, except
                    // -15, which waits three seconds.
                    long delay = 1000L;
                    if (model.getRet() == -15) {
                        delay = 3000L;
                    }
                    ToastUtils.postDelayed(new LotteryDialogRunnable(LotteryFragment.this, model), delay);
                }
            }
        }
    }

    /**
     * Loads the user's own awards and lists each award's toString in a ListDialog. An empty or
     * null award list shows a toast instead, and any unknown code shows the network toast.
     */
    class GetAwardsTask extends AsyncTask<Void, Void, AwardListModel> {
        @Override
        protected AwardListModel doInBackground(Void... params) {
            return GameListApi.fetchAwardList();
        }

        @Override
        protected void onPostExecute(AwardListModel model) {
            super.onPostExecute(model);
            if (isAdded()) {
                if (model == null) {
                    ToastUtils.showToast(R.string.network_not_available);
                } else if (model.getRet() == 0) {
                    if (model.getAwards() != null && model.getAwards().size() > 0) {
                        List<String> list = new ArrayList();
                        for (AwardModel awardModel : model.getAwards()) {
                            list.add(awardModel.toString());
                        }
                        ListDialog dialog = new ListDialog(getActivity(), null, R.string.draw_lottery_dialog_ok, -1);
                        dialog.setItems(list);
                        dialog.show();
                    } else {
                        ToastUtils.showToast(R.string.lottery_no_awards);
                    }
                } else if (model.getRet() == -9) {
                    GameMasterAccountManager.getInstance().logout();
                    showAccountDialog(ResourceUtils.getString(R.string.account_auth_invalidate_dialog));
                } else {
                    ToastUtils.showToast(R.string.network_not_available);
                }
            }
        }
    }

    /**
     * Loads other players' awards for the label area. A non-null model whose award list is null
     * changes nothing on screen, while a null model shows the network toast.
     */
    class OtherAwardsTask extends AsyncTask<Void, Void, OtherAwardListModel> {

        @Override
        protected OtherAwardListModel doInBackground(Void... voids) {
            return GameListApi.fetchOtherAwardList();
        }

        @Override
        protected void onPostExecute(OtherAwardListModel otherAwardListModel) {
            super.onPostExecute(otherAwardListModel);
            if (isAdded()) {
                if (otherAwardListModel != null) {
                    if (otherAwardListModel.getAwards() != null) {
                        showAwards(otherAwardListModel.getAwards());
                    }
                } else {
                    ToastUtils.showToast(R.string.network_not_available);
                }
            }
        }
    }
}
