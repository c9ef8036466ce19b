/*
 * Shows articles of one hot type as a swipeable DeckView and fetches them as soon as the activity
 * is created. It works like IndexPictorialFragment: mEntries starts with one placeholder card, the
 * deck callback reads and edits that list, and successQueryPictorialList rebuilds it from the
 * presenter's response. It also reads hot_type from its arguments and sends it with each query.
 * The back icon is hidden while the deck scrolls and shown again once scrolling stops, and tapping
 * it finishes the host activity.
 */
package com.solnonor.enterprise.stylist.ui.indexpictorial;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.appeaser.deckview.views.DeckChildView;
import com.appeaser.deckview.views.DeckView;
import com.appeaser.deckview.views.DeckViewTouchHandler;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.pictorial.PictorialBean;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.ArticleDetailActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MagazineListFragment extends BaseFragment implements PictorialContract.View, View.OnClickListener {

    private DeckView<Datum> mDeckView;
    private PictorialPresenter mPresenter;
    // Datasource for the deck.
    private ArrayList<Datum> mEntries;
    private View mView;
    private DeckViewTouchHandler mTouchHandler;
    private String mHotType;
    private ImageView mBackIcon;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.magazine_list_fragment_lay, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getArguments must be non-null here, so the fragment has to be created with an arguments
        // Bundle, as MagazineListActivity does; a missing key gives a null hot type for the query.
        mHotType = getArguments().getString("hot_type");
        mDeckView = (DeckView) mView.findViewById(R.id.deckview);
        mBackIcon = (ImageView) mView.findViewById(R.id.back_icon);
        mBackIcon.setOnClickListener(this);
        initData();
        // The presenter is created after initData and before the getData call at the end, so the
        // first fetch always has a presenter.
        mPresenter = new PictorialPresenter(getActivity(), this);
        mTouchHandler = mDeckView.mTouchHandler;
        // Scrolling hides the back icon at once. 200ms after scrolling ends, showBackIcon starts
        // checking, so the icon comes back only once the stack scroller has settled.
        mTouchHandler.setOnScrollToListener(new DeckViewTouchHandler.OnScrollToListener() {
            @Override
            public void onScrollToListener() {
                mBackIcon.setVisibility(View.GONE);
            }

            @Override
            public void onScrollEnd() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showBackIcon();
                    }
                }, 200);
            }
        });
        // Unlike IndexPictorialFragment, which waits for setUserVisibleHint, this fragment loads
        // as soon as its view is ready.
        getData();
    }

    // Shows the back icon once the deck has stopped scrolling, polling every 200ms.
    private void showBackIcon() {
        // Each pass re-posts itself 200ms later while isScrolling() is true. For example, if the
        // deck is still moving at the checks 200ms and 400ms after scrolling ends but has stopped
        // by 600ms, the icon appears on the third check.
        if (mDeckView.mStackScroller.isScrolling()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showBackIcon();
                }
            }, 200);
        } else {
            mBackIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Paging state for queryPictorialList. pageSize 200 is also the threshold notifyData uses to
     * set isLastPage, and lastBlogCreateTime carries the create time of the last item of the
     * latest response.
     */
    private int pageNo = 1;
    private int pageSize = 200;
    private boolean isLastPage = false;
    private String lastBlogCreateTime = "";

    private void getData() {
        // On page 1 the cursor is cleared, and every request carries mHotType, "article" when
        // opened from MagazineListActivity.
        if (pageNo == 1) {
            lastBlogCreateTime = "";
        }
        mPresenter.queryPictorialList(pageNo, pageSize, lastBlogCreateTime, mHotType);
    }

    /*
     * Binds the datum's content to the child view if it is still alive.
     */
    void loadViewDataInternal(Datum d, WeakReference<DeckChildView<Datum>> wr) {
        if (wr.get() != null) {
            wr.get().onDataLoaded(d, d.showImg, d.userIcon, d.userName, d.articleTitle, d.articleIntroduction);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
    /**
     * This counter is separate from IndexPictorialFragment's, so ids are distinct only among this
     * class's cards, which is enough because each deck compares only its own entries.
     */
    private static int KEY = 0;

    private static int generateUniqueKey() {
        return ++KEY;
    }

    @Override
    public void successQueryPictorialList(ArrayList<PictorialBean> pictorialBeans) {
        // For a response [A, B, C] the cursor becomes C's create time.
        if (pictorialBeans != null && pictorialBeans.size() > 0) {
            int size = pictorialBeans.size() - 1;
            if (size >= 0) {
                lastBlogCreateTime = pictorialBeans.get(size).getCreateTime();
            }
        }

        notifyData(pictorialBeans);
    }

    private void notifyData(ArrayList<PictorialBean> pictorialBeans) {
        // A null list marks the last page; an empty list changes neither the flags nor the deck.
        if (pictorialBeans == null) {
            isLastPage = true;
            return;
        }
        if (pictorialBeans.size() == 0) {
            return;
        }

        // A full page of 200 sets isLastPage false and sets mIsLastOne, 150 items mark the last
        // page, and more than 200 changes neither flag.
        if (pictorialBeans.size() == pageSize) {
            isLastPage = false;
            mTouchHandler.mIsLastOne = true;
        }

        if (pictorialBeans.size() < pageSize) {
            isLastPage = true;
        }

        // pageNo is only ever assigned 1 here, so each non-empty response replaces the whole list,
        // the placeholder included.
        if (pageNo == 1) {
            mEntries.clear();
        }

        // Items are appended in reverse, so [A, B, C] becomes C, B, A, each with a new id and a
        // URL-decoded nickname.
        for (int i = pictorialBeans.size() - 1; i >= 0; i--) {
            PictorialBean pictorialBean = pictorialBeans.get(i);
            Datum datum = new Datum();
            datum.id = generateUniqueKey();
            datum.userIcon = pictorialBean.getImgUrl();
            datum.userName = Uri.decode(pictorialBean.getStaffNickName());
            datum.articleTitle = pictorialBean.getShowTitle();
            datum.articleIntroduction = pictorialBean.getShowSummary();
            datum.showImg = pictorialBean.getShowImg();
            datum.blogId = pictorialBean.getBlogId();
            datum.blogOriginalId = pictorialBean.getBlogOriginalId();
            // This writes the same pictorialLastCreateTime key as IndexPictorialFragment, so
            // whichever of the two loads last decides the stored value.
            if (i == 0) {
                SPUtils.put("pictorialLastCreateTime", pictorialBean.getCreateTime());
            }
            mEntries.add(datum);
        }

        // The deck reads this same list through the callback's getData, and this call makes it
        // redraw from the rebuilt entries.
        mDeckView.notifyDataSetChanged();
    }

    /*
     * Initialize the placeholder data and the deck callback.
     */
    private void initData() {
        // Only the first call on an instance creates the list, with a single placeholder whose
        // blog ids are 0.
        if (mEntries == null) {
            mEntries = new ArrayList<Datum>();
            for (int i = 0; i < 1; i++) {
                Datum datum = new Datum();
                datum.id = generateUniqueKey();
                datum.userIcon = "7cdf3cedd9bf643fc0b1e307c53ee325";
                datum.userName = "Demo官方";
                datum.articleTitle = "中国心理资本学创始人的零距离";
                datum.articleIntroduction = "如何成为三维一体的实战美业人";
                datum.showImg = "7cdf3cedd9bf643fc0b1e307c53ee325";
                datum.blogId = 0L;
                datum.blogOriginalId = 0L;

                mEntries.add(datum);
            }
        }

        // Dismissal removes a card through equals, that is by id. A tap opens
        // ArticleDetailActivity with "blogId" and "originalId" as Long extras.
        final DeckView.Callback<Datum> callback =
                new DeckView.Callback<Datum>() {
                    @Override
                    public ArrayList<Datum> getData() {
                        return mEntries;
                    }

                    @Override
                    public void loadViewData(final WeakReference<DeckChildView<Datum>> wr, Datum d) {
                        loadViewDataInternal(d, wr);
                    }

                    @Override
                    public void unloadViewData(Datum d) {
                    }

                    @Override
                    public void onViewDismissed(Datum d) {
                        mEntries.remove(d);
                        mDeckView.notifyDataSetChanged();
                    }

                    @Override
                    public void onItemClick(Datum d) {
                        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                        intent.putExtra("blogId", d.blogId);
                        intent.putExtra("originalId", d.blogOriginalId);
                        startActivity(intent);
                    }

                    @Override
                    public void onNoViewsToDeck() {
                        Toast.makeText(getActivity(), "No views to show", Toast.LENGTH_SHORT)
                                .show();
                    }
                };

        mDeckView.initialize(callback, getActivity());
    }

    /**
     * 刷新首页
     *
     * @param pictorialRefreshBean
     */
    @Subscribe
    public void refreshHomePage(PictorialRefreshBean pictorialRefreshBean) {
        // This also subscribes to PictorialRefreshBean, so one posted event reloads page 1 here
        // and in IndexPictorialFragment while both are registered.
        refreshData();
    }

    private void refreshData() {
        pageNo = 1;
        getData();
    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void showEmptyTips() {

    }

    /**
     * Failures are ignored, and the deck keeps whatever it last showed.
     */
    @Override
    public void failedQueryPictorialList(String msg) {

    }

    @Override
    public void success(Object o) {

    }

    @Override
    public void onClick(View v) {
        // Only back_icon is given this listener, and tapping it finishes the host activity.
        switch (v.getId()) {
            case R.id.back_icon:
                getActivity().finish();
                break;
        }
    }
}
