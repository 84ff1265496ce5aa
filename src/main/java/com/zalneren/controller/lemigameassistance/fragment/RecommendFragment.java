/*
 * The recommend tab: cards from GameListApi.getRecommends in a StaggeredHorizontalCardContainer,
 * a large card per game (its poster; a click opens the game's page), a little card per subject
 * (its icon; a click opens the subject's page) and a little lottery card (a click signs in and
 * opens the lottery, with the lottery's times when the store tells them, else now). prepareData
 * shows the loading tips, loadData runs a LoadRecommendTask; a failed load shows the retry
 * button. While the tips view shows, focus requests go to it; otherwise to the cards.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.focus.navigation.FocusBoundaryHandler;
import com.zalneren.controller.lemigameassistance.fragment.base.AsyncLoadFragment;
import com.zalneren.controller.lemigameassistance.fragment.tabhost.TabHostFragment;
import com.zalneren.controller.lemigameassistance.model.GameModel;
import com.zalneren.controller.lemigameassistance.model.GetLotteryModel;
import com.zalneren.controller.lemigameassistance.model.RecommendsModel;
import com.zalneren.controller.lemigameassistance.model.SubjectModel;
import com.zalneren.controller.lemigameassistance.net.GameListApi;
import com.zalneren.controller.lemigameassistance.net.filter.GameOptionFields;
import com.zalneren.controller.lemigameassistance.net.filter.SubjectOptionFields;
import com.zalneren.controller.lemigameassistance.utils.AsyncTaskRunner;
import com.zalneren.controller.lemigameassistance.view.RecommendCard;
import com.zalneren.controller.lemigameassistance.view.StaggeredHorizontalCardContainer;
import com.zalneren.controller.lemigameassistance.view.TipsView;
import com.zalneren.mario.base.utils.CollectionUtils;

public class RecommendFragment extends AsyncLoadFragment implements FocusBoundaryHandler {

    private StaggeredHorizontalCardContainer cardContainer;
    private TipsView tipsView;
    private LoadRecommendTask loadTask;

    private boolean isTipsShown() {
        return tipsView != null && tipsView.getTipsStatus() != TipsView.TipsStatus.GONE;
    }

    private void focusCard(int cardIndex) {
        View card = cardContainer == null ? null : cardContainer.getCardAt(cardIndex);
        if (card != null) {
            card.requestFocus();
        }
    }

    /**
     * Whether the card is on the top row, where an up move leaves for the tabs.
     */
    private boolean isTopCard(View card) {
        return card != null && cardContainer.indexOfCard(card) != -1 && card.getTop() <= cardContainer.getPaddingTop();
    }

    private void addCard(boolean large, RecommendCard.RecommendCardContentType type, String title, String subtitle,
            String imageUrl, int imageRes) {
        RecommendCard card = RecommendCard.newInstance(cardContainer, large);
        card.setData(type, title, subtitle, imageUrl, imageRes);
        cardContainer.addView(card);
    }

    private void addCards(RecommendsModel model, GetLotteryModel lottery) {
        if (!CollectionUtils.isEmpty(model.getGames())) {
            for (GameModel game : model.getGames()) {
                String image = CollectionUtils.isEmpty(game.getPosters()) ? game.getIconUrl() : game.getPosters().get(0).getUrl();
                addCard(true, RecommendCard.RecommendCardContentType.GAME, game.getPackageName(), game.getName(),
                        image, R.drawable.recommend_large_card_default);
            }
        }
        if (!CollectionUtils.isEmpty(model.getSubjects())) {
            for (SubjectModel subject : model.getSubjects()) {
                addCard(false, RecommendCard.RecommendCardContentType.SUBJECT, String.valueOf(subject.getSid()),
                        subject.getName(), subject.getIconUrl(), R.drawable.recommend_little_card_default);
            }
        }
        // Lottery times are in seconds.
        boolean known = lottery != null && lottery.getRet() == 0;
        long now = System.currentTimeMillis() / 1000L;
        addCard(false, RecommendCard.RecommendCardContentType.LOTTERY, String.valueOf(known ? lottery.getStartTime() : now),
                String.valueOf(known ? lottery.getStopTime() : now), null, R.drawable.lottery_coin);
    }

    final void refreshData() {
        if (loadTask != null) {
            AsyncTaskRunner.cancel(loadTask);
        }
        loadTask = new LoadRecommendTask();
        AsyncTaskRunner.execute(loadTask, new Void[0]);
    }

    /**
     * Puts focus on the first card when this page is the shown tab.
     */
    final void restoreFocusIfSelected() {
        Fragment parent = getParentFragment();
        if (parent instanceof TabHostFragment && equals(((TabHostFragment) parent).getCurrentFragment())) {
            focusCard(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recommend_fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        cardContainer = (StaggeredHorizontalCardContainer) rootView.findViewById(R.id.recommend_card_container);
        tipsView = (TipsView) rootView.findViewById(R.id.tips_view);
        tipsView.setOnRefreshListener(new RecommendTipsRefreshListener(this));
        tipsView.setOnFocusLostListener(new RecommendTipsFocusLostListener(this));
    }

    @Override
    protected void prepareData() {
        tipsView.setStatus(TipsView.TipsStatus.LOADING);
    }

    @Override
    protected void loadData() {
        refreshData();
    }

    @Override
    public boolean handleFocus(View focusedView) {
        return isTipsShown() || isTopCard(focusedView);
    }

    @Override
    public void focusLeadingItem() {
        if (isTipsShown()) {
            tipsView.requestFocus();
        } else {
            focusCard(0);
        }
    }

    @Override
    public void focusTrailingItem() {
        if (isTipsShown()) {
            tipsView.requestFocus();
            return;
        }
        // The last card of the top row.
        for (int i = cardContainer.getChildCount() - 1; i >= 0; i--) {
            if (isTopCard(cardContainer.getCardAt(i))) {
                focusCard(i);
                return;
            }
        }
    }

    @Override
    public void restoreLastFocus() {
        if (isTipsShown()) {
            tipsView.requestFocus();
        } else {
            focusCard(0);
        }
    }

    private class LoadRecommendTask extends AsyncTask<Void, Void, RecommendsModel> {

        private GetLotteryModel lottery;

        @Override
        protected RecommendsModel doInBackground(Void... params) {
            RecommendsModel model = GameListApi.getRecommends(GameOptionFields.RECOMMEND_LITE.getOptionFields(),
                    SubjectOptionFields.SUBJECT_LITE.getOptionFields());
            lottery = GameListApi.fetchLottery();
            return model;
        }

        @Override
        protected void onPostExecute(RecommendsModel model) {
            if (model == null || model.getRet() != 0
                    || (CollectionUtils.isEmpty(model.getGames()) && CollectionUtils.isEmpty(model.getSubjects()))) {
                tipsView.setStatus(TipsView.TipsStatus.FAILED);
                return;
            }
            tipsView.setStatus(TipsView.TipsStatus.GONE);
            addCards(model, lottery);
            // Right after the start nothing holds focus yet: the first card takes it.
            if (isAdded() && getActivity().getCurrentFocus() == null) {
                restoreFocusIfSelected();
            }
        }
    }
}
