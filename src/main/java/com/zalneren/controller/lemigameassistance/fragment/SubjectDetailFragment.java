/*
 * Shows one subject as its poster image plus its games, laid out in a horizontal RecyclerView
 * where each item is a screen of up to six games. The base list fragment runs the load: loadData
 * fetches the subject detail and keeps it in subjectModel, then onDataLoaded binds it. Binding
 * copies the games, slices them into GameListHolder groups for the adapter and refreshes the
 * previous/next arrows. Paging by arrow or key moves one group at a time. scrollRequest carries
 * the requested direction until onFocusFallback fires, where the pending scroll is applied and the
 * arrows are updated again.
 */
package com.zalneren.controller.lemigameassistance.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalneren.controller.lemigameassistance.R;
import com.zalneren.controller.lemigameassistance.cache.PagedLoader;
import com.zalneren.controller.lemigameassistance.constants.ArgumentKeys;
import com.zalneren.controller.lemigameassistance.fragment.base.BaseRecycleFragment;
import com.zalneren.controller.lemigameassistance.fragment.base.GroupItemFragment;
import com.zalneren.controller.lemigameassistance.fragment.base.NetworkAsyncListFragment;
import com.zalneren.controller.lemigameassistance.focus.anim.ScrollRequestState;
import com.zalneren.controller.lemigameassistance.model.GameModel;
import com.zalneren.controller.lemigameassistance.model.SubjectContentModel;
import com.zalneren.controller.lemigameassistance.net.GameListApi;
import com.zalneren.controller.lemigameassistance.net.filter.GameOptionFields;
import com.zalneren.controller.lemigameassistance.net.filter.SubjectOptionFields;
import com.zalneren.controller.lemigameassistance.recycleview.adapter.BaseModelAdapter;
import com.zalneren.controller.lemigameassistance.recycleview.adapter.SubjectDetailAdapter;
import com.zalneren.controller.lemigameassistance.recycleview.model.GameListHolder;
import com.zalneren.mario.base.app.AppContext;
import com.zalneren.mario.base.utils.CollectionUtils;
import com.zalneren.mario.base.utils.ListSlicer;
import com.zalneren.mario.image.view.AsyncImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class SubjectDetailFragment extends GroupItemFragment<GameModel> {

    /**
     * Read from the arguments in onCreateView; stays 0 when no arguments were given.
     */
    private long subjectId;
    private List<GameModel> games = new ArrayList<>();
    /**
     * One entry per screen, each wrapping a slice of games; this is the list handed to the adapter
     * in createAdapter.
     */
    private List<GameListHolder> groups = new ArrayList<>();

    private AsyncImageView posterView;
    private RelativeLayout recycleLayout;

    private ImageView preScreenButton;
    private ImageView nextScreenButton;
    /**
     * Remembers a left or right scroll requested by scrollPrevious or scrollNext so it can be
     * applied once the page has actually changed.
     */
    private ScrollRequestState scrollRequest;

    private SubjectContentModel subjectModel;

    private void initScrollRequest() {
        scrollRequest = new ScrollRequestState();
    }

    private void readArguments() {
        Bundle arg = getArguments();
        if (arg != null) {
            subjectId = arg.getLong(ArgumentKeys.SUBJECT_ID);
        }
    }

    /**
     * offset becomes the number of screens, rounded up so a partial last screen still gets one.
     * With 14 games and columnCount 6, offset is ceil(14/6) = 3 and the slices are [0,6), [6,12)
     * and [12,14), the last end clamped to the list size. Relies on columnCount having been set by
     * initPageSize, since it is the divisor.
     */
    private void splitGroups() {
        offset = (int) Math.ceil((double) games.size() / columnCount);

        for (int i = 0; i < offset; i++) {
            int fromIndex = i * columnCount;
            int toIndex = fromIndex + columnCount;

            if (toIndex > games.size()) {
                toIndex = games.size();
            }

            ListSlicer<GameModel> slicer = new ListSlicer<>();
            GameListHolder itemBean = new GameListHolder(slicer.slice(games, fromIndex, toIndex));

            groups.add(itemBean);
        }
        // The insertion notice is sent only when groups holds at least one screen.
        if (groups.size() > 0) {
            adapter.notifyItemRangeInserted(0, offset);
        }
    }

    private void hideArrows() {
        preScreenButton.setVisibility(View.GONE);
        nextScreenButton.setVisibility(View.GONE);
    }

    /**
     * With offset 3: on screen 0 only next shows, on screen 1 both show, on screen 2 only previous
     * shows; with a single screen or none, next never shows.
     */
    private void updateArrows() {
        if (offset <= 1) {
            nextScreenButton.setVisibility(View.GONE);
        } else {
            if (getCurrentPosition() < offset - 1) {
                nextScreenButton.setVisibility(View.VISIBLE);
            } else {
                nextScreenButton.setVisibility(View.GONE);
            }
        }

        if (getCurrentPosition() > 0) {
            preScreenButton.setVisibility(View.VISIBLE);
        } else {
            preScreenButton.setVisibility(View.GONE);
        }
    }

    private void bindSubject(SubjectContentModel subject) {
        if (!CollectionUtils.isEmpty(subject.getSubject().getPosters())) {
            GameModel.ImageInnerItem image = subject.getSubject().getPosters().get(0);
            // Only the first poster is used; when the poster list is null or empty, no image load
            // is started.
            posterView.loadImage(image.getUrl(), -1);
        }

        if (!CollectionUtils.isEmpty(subject.getGames())) {
            recycleLayout.setVisibility(View.VISIBLE);
            games.addAll(subject.getGames());
            splitGroups();
        } else {
            // INVISIBLE rather than GONE keeps the list's space in the layout while showing
            // nothing.
            recycleLayout.setVisibility(View.INVISIBLE);
        }

        updateArrows();
    }

    private void initViews() {
        posterView = (AsyncImageView) rootView.findViewById(R.id.subject_detail_poster);
        recycleLayout = (RelativeLayout) rootView.findViewById(R.id.subject_detail_recycle_layout);

        preScreenButton = (ImageView) rootView.findViewById(R.id.subject_detail_pre_screen_button);
        nextScreenButton = (ImageView) rootView.findViewById(R.id.subject_detail_next_screen_button);

        preScreenButton.setOnClickListener(new SubjectDetailPreScreenClickListener(this));
        nextScreenButton.setOnClickListener(new SubjectDetailNextScreenClickListener(this));
    }

    private void initPageSize() {
        // Six games per screen; splitGroups divides by this value, so it must be set before any
        // result is bound.
        columnCount = 6;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.subject_detail_fragment;
    }

    @Override
    protected List<GameModel> loadData(int start, int count) throws ExecutionException {
        // Throws when either the response or its inner subject is missing. On success the whole
        // model is kept in subjectModel and an empty list, not null, is returned; the games
        // reach the screen through bindSubject rather than through the page result.
        SubjectContentModel subject = GameListApi.getSubjectDetail(subjectId, GameOptionFields.CATEGORY_LITE.getOptionFields(),
                SubjectOptionFields.ALL.getOptionFields());
        if (subject == null || subject.getSubject() == null) {
            throw new ExecutionException(new IllegalStateException("no subject"));
        }
        subjectModel = subject;
        return new ArrayList<>();
    }

    @Override
    protected void onDataLoaded(int start, int count, PagedLoader.PageResult<GameModel> result) {
        // The result itself is ignored; the model saved by loadData is what gets bound.
        bindSubject(subjectModel);
    }

    @Override
    protected void onLoadError(int start, ExecutionException e) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        initViews();
        initPageSize();
        initScrollRequest();

        // Both arrows stay hidden until a loaded subject lets updateArrows decide.
        hideArrows();
        requestFocusAt(0);
    }

    @Override
    protected BaseModelAdapter createAdapter() {
        adapter = new SubjectDetailAdapter();
        ((SubjectDetailAdapter) adapter).setItems(groups);
        return adapter;
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        layoutManager = new LinearLayoutManager(AppContext.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }

    /*
     * Horizontal
     */
    @Override
    protected BaseRecycleFragment.LayoutOrientation getOrientation() {
        return BaseRecycleFragment.LayoutOrientation.HORIZONTAL;
    }

    @Override
    protected int getChildDepth() {
        return 1;
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected NetworkAsyncListFragment.LoadNetworkTimes getLoadTimes() {
        return NetworkAsyncListFragment.LoadNetworkTimes.ONCE;
    }

    @Override
    protected void onFocusFallback() {
        updateArrows();

        // Applies a scroll that was requested before the page change; after a change with no
        // pending request, only the arrows are updated.
        if (scrollRequest.hasPendingHorizontal()) {
            scrollRequest.applyPendingScroll(recyclerView);
        }
    }

    @Override
    protected boolean scrollPrevious() {
        // Scrolls the list to the neighbouring screen and records the direction for onFocusFallback;
        // always returns true.
        recyclerView.smoothScrollToPosition(Math.max(0, getCurrentPosition() - 1));
        scrollRequest.requestScrollLeft();
        return true;
    }

    @Override
    protected boolean scrollNext() {
        recyclerView.smoothScrollToPosition(getCurrentPosition() + 1);
        scrollRequest.requestScrollRight();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView has set up rootView; this is the only place subjectId is
        // filled in.
        readArguments();

        return rootView;
    }

}
