/*
 * Exercises the paging list base through a small subclass that lists course purchases two to a
 * page. The subclass supplies the page size and adapter in initPresenterAdapter. Its requestData
 * fetches one page and hands the rows to successAfter, and it records a showDefaultView call in a
 * flag. The tests then read the base's mDatas, isLastRow and load-more wrapper to see what it
 * built from a two-page history and from an empty one.
 */
package com.solnonor.enterprise.stylist.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseRecyclerViewAdapter;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.HttpResultFunc;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.EduService;
import com.solnonor.enterprise.stylist.model.vedio.BuyHistory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestBase;

/** The list base loads the first page, then more pages as the list reaches its end, until a short page. */
public class BaseRecyclerViewActivityTest extends AppTestBase {

    /** A list of course purchases, two a page, as a screen built on the base would be. */
    public static class BuyHistoryActivity extends BaseRecyclerViewActivity<BuyHistory> {
        /**
         * Set only by showDefaultView and polled by the empty-list test, so it stays
         * package-private.
         */
        boolean emptyShown;

        /**
         * A pageSize of 2 splits a three-row history into a full first page and a short second
         * page.
         */
        @Override
        protected void initPresenterAdapter() {
            pageSize = 2;
            // Each row is a bare TextView showing the course name, read from mDatas at bind time.
            mAdapter = new BaseRecyclerViewAdapter<BuyHistory>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    // The empty anonymous subclass is needed because RecyclerView.ViewHolder is
                    // abstract.
                    return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText(mDatas.get(position).getCourseName());
                }

                @Override
                public int getItemCount() {
                    return mDatas.size();
                }
            };
        }

        @Override
        protected void requestData() {
            // pageNo is read on every call, so each later call asks for whatever page the base has
            // moved to; ParamsUtils encodes the parameters before sending.
            HashMap<String, String> params = new HashMap<>();
            params.put("appUserId", getIntent().getStringExtra("appUserId"));
            params.put("pageNo", String.valueOf(pageNo));
            params.put("pageSize", String.valueOf(pageSize));
            // HttpResultFunc unwraps the response into a Pager. The request runs on the io
            // scheduler and delivers on the main thread. The error handler does nothing, so a
            // failed page never reaches successAfter.
            ApiManager.create(EduService.class).queryCourseBuyHistory(ParamsUtils.encoded(params))
                    .map(new HttpResultFunc<Pager<BuyHistory>>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pager -> successAfter(new ArrayList<>(pager.getResult())), e -> { });
        }

        @Override
        protected void showDefaultView() {
            emptyShown = true;
        }
    }

    /**
     * Sets up the activity with the user id that requestData reads back from the intent.
     */
    private static BuyHistoryActivity open(String appUserId) {
        Intent intent = new Intent().putExtra("appUserId", appUserId);
        return Robolectric.buildActivity(BuyHistoryActivity.class, intent).setup().get();
    }

    @Test
    public void loadsPagesUntilAShortOne() {
        BuyHistoryActivity activity = open("10001");
        // page 1 (2 rows) is shown with a "loading more" row, which asks for page 2 (1 row): the end
        assertTrue(waitFor(() -> activity.mDatas.size() == 3));
        // Index 2 is the only row of page 2, so its name shows that the second page was appended
        // after the first.
        assertEquals("剪发进阶", activity.mDatas.get(2).getCourseName());
        // isLastRow is set after the short page, so no further request follows.
        assertTrue(activity.isLastRow);
        // A wrapper count of 3 equals the data rows alone, so no loading-more row is left once the
        // end is reached.
        assertEquals(3, activity.mLoadMoreWrapper.getItemCount());
    }

    @Test
    public void noRowsShowsTheEmptyView() {
        // User 10002's history comes back with no rows on page 1.
        BuyHistoryActivity activity = open("10002");
        assertTrue(waitFor(() -> activity.emptyShown));
        // The wrapper counts 0, meaning neither rows nor a loading-more row are shown.
        assertEquals(0, activity.mLoadMoreWrapper.getItemCount());
    }
}
