/*
 * Fills a vertical container with subject cards loaded from the network and keeps remote-style
 * focus moving among them. After initView wires the tips view, prepareData shows the loading tip
 * and loadData starts a LoadSubjectsTask. Its result either switches the tip to failed, or hides
 * it and adds one SubjectCard per subject. While the tips view is visible in any state, every
 * focus request is steered to it; only once it is GONE do the focus methods reach the cards.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.focus.navigation.FocusBoundaryHandler;
import com.zalneren.controller.lemigameassistance.focus.util.FocusHelper;
import com.zalneren.controller.lemigameassistance.fragment.base.AsyncLoadFragment;
import com.zalneren.controller.lemigameassistance.fragment.tabhost.TabHostFragment;
import com.zalneren.controller.lemigameassistance.model.SubjectListModel;
import com.zalneren.controller.lemigameassistance.net.GameListApi;
import com.zalneren.controller.lemigameassistance.net.filter.SubjectOptionFields;
import com.zalneren.controller.lemigameassistance.utils.AsyncTaskRunner;
import com.zalneren.controller.lemigameassistance.view.SubjectCard;
import com.zalneren.controller.lemigameassistance.view.TipsView;
import com.zalneren.controller.lemigameassistance.view.VerticalCardContainer;
import com.zalneren.mario.base.utils.CollectionUtils;

public class SubjectFragment extends AsyncLoadFragment implements FocusBoundaryHandler {

    private VerticalCardContainer cardContainer;
    private TipsView tipsView;

    /**
     * Ancestor depth handed to FocusHelper.getAncestor when passing focus handling to the card
     * container.
     */
    private int ancestorDepth = 1;
    private LoadSubjectsTask loadTask;

    TipsView.TipsRefreshListener refreshListener = new SubjectTipsRefreshListener(this);

    /**
     * Does nothing when the container is not yet set up or no card exists at that index.
     */
    private void focusCard(int cardIndex) {
        if (cardContainer == null) {
            return;
        }
        View card = cardContainer.getCardAt(cardIndex);
        if (card != null) {
            card.requestFocus();
        }
    }

    private boolean hasSubjects(SubjectListModel model) {
        return model != null
                && !CollectionUtils.isEmpty(model.getSubjects());
    }

    private void addCards(SubjectListModel subjectData) {
        // Null subjects are skipped without a card, so card indexes can fall behind subject
        // indexes when the list has gaps.
        for (int i = 0; i < subjectData.getSubjects().size(); i++) {
            if (subjectData.getSubjects().get(i) != null) {
                SubjectCard card = SubjectCard.newInstance(cardContainer);
                card.setData(subjectData.getSubjects().get(i));
                cardContainer.addView(card);
            }
        }
    }

    private void initViews() {
        cardContainer = (VerticalCardContainer) rootView.findViewById(R.id.subject_card_container);
        tipsView = (TipsView) rootView.findViewById(R.id.tips_view);
        tipsView.setOnRefreshListener(refreshListener);
    }

    final void refreshData() {
        // Any task still in flight is cancelled first so an older result cannot arrive after a
        // newer request; a fresh task is built each time because an AsyncTask instance can only be
        // executed once.
        if (loadTask != null) {
            AsyncTaskRunner.cancel(loadTask);
        }

        loadTask = new LoadSubjectsTask();
        AsyncTaskRunner
                .execute(loadTask, new Void[0]);
    }

    private void setupFocusLost() {
        tipsView.setOnFocusLostListener(new SubjectTipsFocusLostListener(this));
    }

    final void restoreFocusIfSelected() {
        Fragment parentFragment = getParentFragment();
        if (!(parentFragment instanceof TabHostFragment)) {
            return;
        }
        TabHostFragment hostFragment = (TabHostFragment) parentFragment;
        Fragment currentFragment = hostFragment.getCurrentFragment();
        // Only the fragment showing as the host's current tab takes focus, so a hidden tab does
        // not pull focus to itself.
        if (equals(currentFragment)) {
            focusCard(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.subject_fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initViews();

        setupFocusLost();
    }

    @Override
    public boolean handleFocus(View focus) {
        // While a tip is shown, the focus move is reported as handled so it stays put; otherwise
        // the container decides, based on the focused view's ancestor.
        if (tipsView != null && tipsView.getTipsStatus() != TipsView.TipsStatus.GONE) {
            return true;
        }
        return cardContainer.handleFocus(FocusHelper.getAncestor(focus, ancestorDepth));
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
    public void focusLeadingItem() {
        if (tipsView != null && tipsView.getTipsStatus() != TipsView.TipsStatus.GONE) {
            tipsView.requestFocus();
        } else {
            focusCard(0);
        }
    }

    @Override
    public void focusTrailingItem() {
        if (tipsView != null && tipsView.getTipsStatus() != TipsView.TipsStatus.GONE) {
            tipsView.requestFocus();
        } else {
            // The trailing target is the card at index 2, reached through focusCard and its null
            // checks.
            focusCard(2);
        }
    }

    @Override
    public void restoreLastFocus() {
        if (tipsView != null && tipsView.getTipsStatus() != TipsView.TipsStatus.GONE) {
            tipsView.requestFocus();
        } else {
            focusCard(0);
        }
    }

    private class LoadSubjectsTask extends AsyncTask<Void, Void, SubjectListModel> {

        protected SubjectListModel fetchSubjects(Void... params) {
            // Runs on the background thread through doInBackground; SUBJECT_LITE selects the
            // fields requested.
            return GameListApi.getSubjectList(0, 9, SubjectOptionFields.SUBJECT_LITE.getOptionFields());
        }

        protected void onSubjectsLoaded(SubjectListModel subjectData) {
            // Called from onPostExecute on the main thread, so views may be touched; a null model
            // or an empty subject list counts as failure.
            if (!hasSubjects(subjectData)) {
                tipsView.setStatus(TipsView.TipsStatus.FAILED);
            } else {
                tipsView.setStatus(TipsView.TipsStatus.GONE);
                addCards(subjectData);

            }
        }

        @Override
        protected SubjectListModel doInBackground(Void... params) {
            return fetchSubjects(params);
        }

        @Override
        protected void onPostExecute(SubjectListModel subjectData) {
            onSubjectsLoaded(subjectData);
        }
    }
}
