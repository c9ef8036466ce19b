/*
 * Shows one course's title, description, professor photo, name and resume. onCreateView inflates
 * the layout and binds the view fields. onActivityCreated then reads a serialized Course from the
 * arguments under the key "course" and copies its fields into those views. onDestroyView releases
 * the binding again.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solnonor.enterprise.R;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Course;
import com.solnonor.enterprise.common.utils.ImageUtils;

/**
 * 课程详情 课程简介
 */
public class VedioDescFragment extends BaseFragment {


    @BindView(R.id.peaf_vedio_comment_list)
    TextView vedioDetailTitleView;
    @BindView(R.id.vedio_comment_input_view)
    TextView vedioDetailDescView;
    @BindView(R.id.vedio_comment_item_customer_image)
    ImageView vedioDetailAuthorImage;
    @BindView(R.id.vedio_comment_item_customer_name)
    TextView vedioDetailAuthorame;
    @BindView(R.id.vedio_comment_item_comment_content)
    TextView vedioDetailAuthorDesc;

    /**
     * Holds the binder returned by ButterKnife.bind so that onDestroyView can clear the view
     * fields; it is null until onCreateView runs.
     */
    private Unbinder unbinder;


    /**
     * Creates the fragment with no arguments, so the caller has to set a Bundle before
     * onActivityCreated, because updateDataToView reads getArguments.
     */
    public static VedioDescFragment newInstance() {
        VedioDescFragment vedioDescFragment = new VedioDescFragment();
        return vedioDescFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater
                .inflate(com.solnonor.enterprise.stylist.R.layout.peaf_vedio_detail_desc_frgment_layout, container, false);
        // Binding has to happen here, before onActivityCreated writes into the fields; until then
        // they are null.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views already exist when the course is copied into
        // them.
        updateDataToView();
    }

    /**
     * Does nothing when the arguments hold no "course" entry, which leaves the layout's default
     * text in place; the cast assumes the stored Serializable is a Course.
     */
    public void updateDataToView() {
        if (getArguments().getSerializable("course") != null) {
            Course course = (Course) getArguments().getSerializable("course");
            updateDataToView(course);
        }
    }

    //更新到界面
    public void updateDataToView(Course course) {


        // Each getter result goes straight into its own view, so the views always show exactly the
        // Course passed in.
        vedioDetailTitleView.setText(course.getName());
        vedioDetailDescView.setText(course.getDescription());


        ImageUtils.loadRounded(course.getProfessorPhoto(), vedioDetailAuthorImage, 5, 2 * 52);
        vedioDetailAuthorame.setText(course.getProfessorName());
        vedioDetailAuthorDesc.setText(course.getProfessorResume());


    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * 当前Fragment是否已添加
     */
    public boolean isActive() {
        // True only while the fragment is attached to an activity, as isAdded reports.
        return isAdded();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields once the view hierarchy is gone; with the binding class
        // shown, a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
