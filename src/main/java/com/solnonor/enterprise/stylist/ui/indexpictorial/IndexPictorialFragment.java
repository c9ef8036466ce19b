/*
 * Shows pictorial articles as a swipeable DeckView whose data source is the mEntries list.
 * onActivityCreated registers with EventBus, puts one placeholder card in mEntries and gives the
 * deck a callback that reads that list, binds cards, removes dismissed ones and opens an article
 * on tap. The fragment asks PictorialPresenter for data when it becomes visible holding at most
 * one entry, or when a PictorialRefreshBean event arrives. successQueryPictorialList then rebuilds
 * mEntries from the response and tells the deck to redraw. getData uses mPresenter, which exists
 * only after onActivityCreated has run.
 */
package com.solnonor.enterprise.stylist.ui.indexpictorial;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

/**
 * Main fragment with a DeckView
 */

public class IndexPictorialFragment extends BaseFragment implements PictorialContract.View {

    private DeckView<Datum> mDeckView;

    private PictorialPresenter mPresenter;

    // Datasource for the deck.
    private ArrayList<Datum> mEntries;

    private View mView;
    private Context mContext;
    private DeckViewTouchHandler mTouchHandler;

    public static IndexPictorialFragment newInstance() {
        IndexPictorialFragment fragment = new IndexPictorialFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.index_pictorial_fragment, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The isRegistered check stops a second onActivityCreated on the same instance from
        // registering again, because greenrobot EventBus throws when an already registered
        // subscriber registers.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mContext = getActivity();

        mDeckView = (DeckView) mView.findViewById(R.id.deckview);

        // initData sets up mEntries and the deck callback, and the presenter that getData calls
        // exists only from the next line on.
        initData();
        mPresenter = new PictorialPresenter(getActivity(), this);
        mTouchHandler = mDeckView.mTouchHandler;
        // Both callbacks are empty here; MagazineListFragment uses the same hook to hide and show
        // its back icon.
        mTouchHandler.setOnScrollToListener(new DeckViewTouchHandler.OnScrollToListener() {
            @Override
            public void onScrollToListener() {
            }

            @Override
            public void onScrollEnd() {
            }
        });
    }

    /**
     * Paging state for queryPictorialList. pageSize 200 is also the threshold notifyData uses to
     * set isLastPage, and lastBlogCreateTime carries the create time of the last item of the
     * latest response into the next request.
     */
    private int pageNo = 1;
    private int pageSize = 200;
    private boolean isLastPage = false;
    private String lastBlogCreateTime = "";

    private void getData() {
        // On page 1 the cursor is cleared so no create time from an earlier load is sent; the
        // empty last argument is the hot type, which MagazineListFragment fills from its
        // arguments.
        if (pageNo == 1) {
            lastBlogCreateTime = "";
        }
        mPresenter.queryPictorialList(pageNo, pageSize, lastBlogCreateTime, "");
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Setting the status bar color needs API 21. mContext is set in onActivityCreated, so the
        // status bar styling is skipped until then.
        if (isVisibleToUser && getActivity() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mContext != null) {
                    Window window = getActivity().getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(getActivity().getResources().getColor(R.color.c47));
                }
            }

            // At most one entry covers the lone placeholder, or a deck dismissed down to one card
            // or none, and starts a fetch; a deck that already holds loaded cards is not fetched
            // again on each visibility change.
            if (mEntries == null || mEntries.size() <= 1) {
                getData();
            }
        }
    }

    /**
     * A static counter shared by every instance of this class. The pre-increment makes the first
     * id 1, then 2, 3 and so on, so ids stay distinct across reloads within the process and equals
     * can tell cards apart.
     */
    private static int KEY = 0;

    private static int generateUniqueKey() {
        return ++KEY;
    }

    @Override
    public void successQueryPictorialList(ArrayList<PictorialBean> pictorialBeans) {
        // The last element's create time becomes the cursor for the next request, so for a
        // response [A, B, C] it is C's.
        if (pictorialBeans != null && pictorialBeans.size() > 0) {
            int size = pictorialBeans.size() - 1;
            if (size >= 0) {
                lastBlogCreateTime = pictorialBeans.get(size).getCreateTime();
            }
        }

        notifyData(pictorialBeans);
    }

    private void notifyData(ArrayList<PictorialBean> pictorialBeans) {
        // A null list marks the last page and leaves the deck as it is; an empty list changes
        // neither the flags nor the deck.
        if (pictorialBeans == null) {
            isLastPage = true;
            return;
        }
        if (pictorialBeans.size() == 0) {
            return;
        }

        // With pageSize 200, a full page of 200 sets isLastPage false and sets mIsLastOne on the
        // touch handler, while 150 items mark the last page. A response larger than 200 changes
        // neither flag.
        if (pictorialBeans.size() == pageSize) {
            isLastPage = false;
            mTouchHandler.mIsLastOne = true;
        }

        if (pictorialBeans.size() < pageSize) {
            isLastPage = true;
        }

        // pageNo is only ever assigned 1 in this class, so every non-empty response replaces the
        // whole list, placeholder included, rather than appending to it.
        if (pageNo == 1) {
            mEntries.clear();
        }

        // Walking backwards appends the response in reverse, so [A, B, C] becomes entries C, B, A.
        // Each card gets a fresh id from generateUniqueKey, and the nickname is URL-decoded with
        // Uri.decode.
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
            // Only the first response item's create time (A's in the example) is saved under
            // pictorialLastCreateTime, while lastBlogCreateTime holds the last item's.
            if (i == 0) {
                SPUtils.put("pictorialLastCreateTime", pictorialBean.getCreateTime());
            }
            mEntries.add(datum);
        }

        // The deck reads this same list object through the callback's getData, so the rebuilt
        // entries reach it through this notification.
        mDeckView.notifyDataSetChanged();
    }

    /*
     * Initialize the placeholder data and the deck callback.
     */
    private void initData() {
        // The null check keeps existing entries if onActivityCreated runs again on the same
        // instance. The loop runs once and adds a single placeholder whose blog ids are 0.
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

        // onViewDismissed removes the card through equals, that is by id, and redraws. onItemClick
        // passes the card's Long ids as the extras "blogId" and "originalId", so tapping the
        // placeholder passes 0 for both.
        final DeckView.Callback<Datum> callback =
                new DeckView.Callback<Datum>() {
                    @Override
                    public ArrayList<Datum> getData() {
                        return mEntries;
                    }

                    @Override
                    public void loadViewData(final WeakReference<DeckChildView<Datum>> wr,
                                             Datum d) {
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
        // Any posted PictorialRefreshBean reloads page 1 whatever it contains. With no threadMode
        // given, EventBus calls this on the posting thread.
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
     * A failed query changes nothing: entries, cursor and flags keep their last values.
     */
    @Override
    public void failedQueryPictorialList(String msg) {

    }

    @Override
    public void success(Object o) {

    }

}
