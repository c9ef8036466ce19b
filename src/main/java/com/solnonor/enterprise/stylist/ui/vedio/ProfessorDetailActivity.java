/*
 * Lists the professors of a course passed in the launching intent, and lets the user open a
 * professor's staff page or follow a professor. The course is read from the "course" extra, and
 * its professor list and description feed a ProfessorRecyclerAdapter. Follow clicks go through
 * CommonPresenter. The clicked view and position are kept in fields so that successAttention,
 * called later, can hide that view and mark the same list entry as followed. Of the
 * CommonContract.View callbacks, only the two attention results have any effect.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Course;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.ProfessorListBean;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.ui.common.CommonContract;
import com.solnonor.enterprise.stylist.ui.common.CommonPresenter;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;

import java.util.ArrayList;

public class ProfessorDetailActivity extends BaseActivity implements CommonContract.View {
    private RecyclerView mRecyclerView;

    /**
     * Must arrive as a Serializable "course" extra, because onCreate reads its professor list
     * right away.
     */
    private Course mCourse;

    private ArrayList<ProfessorListBean> mProfessorList;

    //点击关注的position
    private int mPositionAttention;
    /**
     * Set on each follow click and read in successAttention. A second click before the first reply
     * replaces both, so that reply is applied to the row clicked last.
     */
    private View mViewAttention;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_professor_detail);

        //获取数据
        mCourse = (Course) getIntent().getSerializableExtra("course");

        //导航
        initNav();

        //list
        mProfessorList = mCourse.getProfessorList();
        //RecyclerView
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        final ProfessorRecyclerAdapter adapter = new ProfessorRecyclerAdapter(this, mProfessorList, mCourse.getDescription());
        mRecyclerView.setAdapter(adapter);
        // Given this activity as both context and view, so attention results come back to
        // successAttention or failedAttention.
        final CommonPresenter presenter = new CommonPresenter(this,this);
        adapter.setItemItemOnClickListener(new ProfessorRecyclerAdapter.ItemItemOnClickListener() {
            @Override
            public void itemItemOnClickListener(View view, int position) {

                Intent intent = new Intent(ProfessorDetailActivity.this, StaffMainActivityNew.class);
                // Opens the staff page with the professor's app user id as targetUserId.
                intent.putExtra("targetUserId", mProfessorList.get(position).getProfessor().getAppUserId());
                startActivity(intent);
            }

            @Override
            public void itemAttentionOnClickListener(View view, int position) {
                // An empty customer id means no one is logged in, so the login screen opens
                // instead of a follow request.
                if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
                    mViewAttention = view;
                    mPositionAttention = position;
                    // The follow request uses the professor id, not the app user id used for the
                    // staff page.
                    presenter.attention(CommonResources.getCustomerId() ,mProfessorList.get(position).getProfessor().getProfessorId(),"0");
                } else {
                    startActivity(new Intent(ProfessorDetailActivity.this, LoginActivity.class));
                }
            }
        });
    }

    /**
     * This callback and the ones after it have empty bodies, apart from the two attention results,
     * so loading and other errors are not shown on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void failed(String message) {

    }

    @Override
    public void success(Object object) {

    }

    @Override
    public void successCollect() {

    }

    @Override
    public void failedCollect(String message) {

    }

    @Override
    public void successComment() {

    }

    @Override
    public void failedComment(String message) {

    }

    @Override
    public void successDelete() {

    }

    @Override
    public void failedDelete(String message) {

    }

    @Override
    public void successAttention() {
        ToastUtils.showStringToast("关注成功!");
        // Hides the clicked follow button and records the follow in the list entry at the
        // remembered position.
        mViewAttention.setVisibility(View.GONE);
        mProfessorList.get(mPositionAttention).setFollow(true);
    }

    @Override
    public void failedAttention(String message) {
        // The presenter's message is not shown; a fixed text is used instead.
        ToastUtils.showStringToast("关注失败,请稍后再试!");
    }

    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> mRecommendDatas) {

    }

    @Override
    public void failedAttentionContainRecommend(String message) {

    }

    @Override
    public void successLikeFollow() {

    }

    @Override
    public void failedLikeFollow(String message) {

    }

    @Override
    public void successDeleteComment() {

    }

    @Override
    public void failedDeleteComment(String message) {

    }
}
