/*
 * Wires the index fragment's views into its fields: the refresh frame and scroll view, summary
 * counts, store header, the user's profile card, a menu grid, the sales, service and project
 * charts, comment lines, the works list and the latest-video card. The constructor takes the root
 * view explicitly, so the fragment calls it after inflating its layout, and each field is set once
 * by id lookup. unbind nulls all of those fields and forgets the fragment, so it must run on a
 * still-bound instance.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.solnonor.enterprise.common.view.fulllistview.FullGridView;
import com.solnonor.enterprise.manager.common.baseview.SaleTypeDetailView;
import com.solnonor.enterprise.manager.common.chart.PeafLineChart;
import com.solnonor.enterprise.stylist.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class IndexFragment_ViewBinding implements Unbinder {
    private IndexFragment target;

    /**
     * Unlike the activity binding there is no single-argument form; the caller passes the inflated
     * root, and every lookup below is relative to it.
     */
    @UiThread
    public IndexFragment_ViewBinding(IndexFragment target, View source) {
        this.target = target;

        // Every lookup is required: if the layout lacks an id or holds a different widget class,
        // binding throws here and the fields set before that point stay assigned.
        target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.peaf_index_refresh_frame, "field 'ptrFrameLayout'", PtrFrameLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.peaf_index_scroll_view, "field 'scrollView'", ScrollView.class);
        target.reserveCountTextview = Utils.findRequiredViewAsType(source, R.id.peaf_index_reserve_count_textview, "field 'reserveCountTextview'", TextView.class);
        target.consumeCustomerCountTextview = Utils.findRequiredViewAsType(source, R.id.peaf_index_consume_customer_count_textview, "field 'consumeCustomerCountTextview'", TextView.class);
        target.preformenceCountTextview = Utils.findRequiredViewAsType(source, R.id.peaf_index_preformence_count_textview, "field 'preformenceCountTextview'", TextView.class);
        target.storeNameView = Utils.findRequiredViewAsType(source, R.id.peaf_index_store_name_textview, "field 'storeNameView'", TextView.class);
        // Field and id names differ in several lookups, such as this arrow bound to
        // storearrowView; the match comes from the id alone, and the quoted string is only the
        // error label.
        target.storearrowView = Utils.findRequiredViewAsType(source, R.id.peaf_index_change_store_panel_arrow, "field 'storearrowView'", ImageView.class);
        target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
        target.mUserInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'mUserInfo'", LinearLayout.class);
        target.mUserPosition = Utils.findRequiredViewAsType(source, R.id.user_position, "field 'mUserPosition'", TextView.class);
        target.mUserPositionYears = Utils.findRequiredViewAsType(source, R.id.user_position_years, "field 'mUserPositionYears'", TextView.class);
        target.mUserAdvantageFirst = Utils.findRequiredViewAsType(source, R.id.user_advantage_first, "field 'mUserAdvantageFirst'", TextView.class);
        target.mUserAdvantageSecond = Utils.findRequiredViewAsType(source, R.id.user_advantage_second, "field 'mUserAdvantageSecond'", TextView.class);
        target.mUserAdvantageThree = Utils.findRequiredViewAsType(source, R.id.user_advantage_three, "field 'mUserAdvantageThree'", TextView.class);
        target.mPeafIndexGridview = Utils.findRequiredViewAsType(source, R.id.peaf_index_gridview, "field 'mPeafIndexGridview'", FullGridView.class);
        // The sales-type detail view and the line chart come from the manager module's shared
        // views, so the layout must use those classes or subclasses for the type check to pass.
        target.mSaleTypeDetailView = Utils.findRequiredViewAsType(source, R.id.sale_type_detail, "field 'mSaleTypeDetailView'", SaleTypeDetailView.class);
        // The bar, radar and horizontal bar chart fields use MPAndroidChart classes, and the
        // layout's widgets must match those types.
        target.mSaleTypeBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mSaleTypeBarChart'", BarChart.class);
        target.serviceRandar = Utils.findRequiredViewAsType(source, R.id.service_randar, "field 'serviceRandar'", RadarChart.class);
        target.serviceRanting = Utils.findRequiredViewAsType(source, R.id.service_ranting, "field 'serviceRanting'", HorizontalBarChart.class);
        target.commentOne = Utils.findRequiredViewAsType(source, R.id.comment_one, "field 'commentOne'", TextView.class);
        target.commentTwo = Utils.findRequiredViewAsType(source, R.id.comment_two, "field 'commentTwo'", TextView.class);
        target.projectChart = Utils.findRequiredViewAsType(source, R.id.project_chart, "field 'projectChart'", PeafLineChart.class);
        target.mRecyclerViewWorks = Utils.findRequiredViewAsType(source, R.id.peaf_index_staff_works, "field 'mRecyclerViewWorks'", RecyclerView.class);
        // The video card binds three views, the cover image, title and read count, and all three
        // are required.
        target.mVideoCardview = Utils.findRequiredViewAsType(source, R.id.peaf_index_least_video_imageview, "field 'mVideoCardview'", ImageView.class);
        target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.peaf_index_least_video_title, "field 'mVideoTitle'", TextView.class);
        target.mVideoReadcount = Utils.findRequiredViewAsType(source, R.id.peaf_index_least_video_readcount, "field 'mVideoReadcount'", TextView.class);
        target.mAchievementAnalysis = Utils.findRequiredViewAsType(source, R.id.achievement_analysis, "field 'mAchievementAnalysis'", TextView.class);
        target.mPeafLinechartDefault = Utils.findRequiredViewAsType(source, R.id.peaf_linechart_default, "field 'mPeafLinechartDefault'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexFragment target = this.target;
        // Throws on a second call, because the first call nulls the reference before it clears the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is nulled here so the fragment holds no views after
        // its own view is gone. A field added above needs a matching line here.
        target.ptrFrameLayout = null;
        target.scrollView = null;
        target.reserveCountTextview = null;
        target.consumeCustomerCountTextview = null;
        target.preformenceCountTextview = null;
        target.storeNameView = null;
        target.storearrowView = null;
        target.mUserIcon = null;
        target.mUserName = null;
        target.mUserInfo = null;
        target.mUserPosition = null;
        target.mUserPositionYears = null;
        target.mUserAdvantageFirst = null;
        target.mUserAdvantageSecond = null;
        target.mUserAdvantageThree = null;
        target.mPeafIndexGridview = null;
        target.mSaleTypeDetailView = null;
        target.mSaleTypeBarChart = null;
        target.serviceRandar = null;
        target.serviceRanting = null;
        target.commentOne = null;
        target.commentTwo = null;
        target.projectChart = null;
        target.mRecyclerViewWorks = null;
        target.mVideoCardview = null;
        target.mVideoTitle = null;
        target.mVideoReadcount = null;
        target.mAchievementAnalysis = null;
        target.mPeafLinechartDefault = null;
    }
}
