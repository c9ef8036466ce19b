/*
 * Shows a submitted course read-only, under a banner whose wording and colours depend on its
 * review status. initView takes the MyCourseBean from the "course_data" extra. It has
 * setPromptContent set the banner and page title, then fills name, description, category and cover
 * from the bean.
 */
package com.solnonor.enterprise.stylist.ui.vedio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.vedio.bean.MyCourseBean;

/**
 * 课程审核状态详情页
 */
public class CourseReviewedActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mPromptLay;    //提示语布局
    private TextView mCourseNameTv;        //课程名称
    private TextView mCourseIntroTextTv;//课程介绍
    private TextView mCourseIntroTv;    //课程介绍
    private TextView mCategoryNameTv;    //分类名称

    private TextView mPromptTitleTv;   //提示语标题
    private TextView mPromptIntroTv;   //提示语内容
    private MyCourseBean myCourseBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_reviewed_lay);

        initView();
    }

    private void initView() {
        initNav();
        // The bean is used below without a null check, so callers must always supply
        // "course_data".
        myCourseBean = (MyCourseBean) getIntent().getSerializableExtra("course_data");

        mPromptLay = (LinearLayout) findViewById(R.id.prompt_lay);
        mCourseNameTv= (TextView) findViewById(R.id.course_name);
        mCourseIntroTextTv = (TextView) findViewById(R.id.course_intro_text);
        mCourseIntroTv = (TextView) findViewById(R.id.course_intro);
        mCategoryNameTv = (TextView) findViewById(R.id.category_name);
        findViewById(R.id.more_category_lay).setOnClickListener(this);
        mPromptTitleTv = (TextView) findViewById(R.id.prompt_title);
        mPromptIntroTv = (TextView) findViewById(R.id.prompt_intro);
        setPromptContent(myCourseBean.getStatus());

        mCourseNameTv.setText(myCourseBean.getCourseName());
        mCourseIntroTv.setText(myCourseBean.getCourseDesc());
        mCategoryNameTv.setText(myCourseBean.getCategoryName());
        ImageView mCourseCoverImg = (ImageView) findViewById(R.id.course_cover);
        // The cover is loaded from the bean's image URL, with R.drawable.video_fragment_default
        // passed as the default drawable.
        ImageLoader.loadMiddleImg(myCourseBean.getImgUrl(),this,mCourseCoverImg,R.drawable.video_fragment_default);
        // With no description only the intro label is hidden; the empty description view itself
        // stays visible.
        if (TextUtils.isEmpty(myCourseBean.getCourseDesc())) {
            mCourseIntroTextTv.setVisibility(View.GONE);
        }
    }

    /**
     * Status "0" shows a waiting banner with c83 text on c85, "1" hides the banner and titles the
     * page as details, and "2" shows the removal notice plus the bean's put-down message in c66 on
     * c86. Any other value leaves the layout's banner and the navigation title as they are.
     */
    private void setPromptContent(String status) {
        if ("0".equals(status)) {
            navigationView.setTitleText("正在审核");
            mPromptTitleTv.setText("请等待");
            mPromptTitleTv.setTextColor(getResources().getColor(R.color.c83));
            mPromptIntroTv.setText("审核结果将在1-3个工作日内反馈");
            mPromptIntroTv.setTextColor(getResources().getColor(R.color.c83));
            mPromptLay.setBackgroundColor(getResources().getColor(R.color.c85));
        } else if ("1".equals(status)) {
            navigationView.setTitleText("视频详情");
            mPromptLay.setVisibility(View.GONE);
        } else if ("2".equals(status)) {
            navigationView.setTitleText("已下架");
            mPromptTitleTv.setText("下架通知");
            mPromptTitleTv.setTextColor(getResources().getColor(R.color.c66));
            mPromptIntroTv.setText("管理员将你的视频下架，原因是：" + myCourseBean.getPutDownMessage());
            mPromptIntroTv.setTextColor(getResources().getColor(R.color.c66));
            mPromptLay.setBackgroundColor(getResources().getColor(R.color.c86));
        }
    }

    @Override
    public void onClick(View view) {

    }

}
