/*
 * Hosts a two-page ViewPager, with the video picker on page 0 and the image picker on page 1, and
 * two CategoryView headers that act as tabs. Swiping and tapping a header both lead to
 * switchToVideo or switchToPicture. Those methods mark the active header, show the output button
 * only on the image page and move the pager. The output button passes the image picker's selected
 * paths to performJcodec, and the close button finishes the host activity.
 */
package com.solnonor.enterprise.stylist.ui.publish.vblogvideo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.TabLayoutAdapter;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.view.CategoryView;

import java.util.ArrayList;
import java.util.List;

public class VblogResourseChoseFragment extends BaseFragment implements View.OnClickListener {
    private Context mContext;
    private View mView;
    private CategoryView mVideoView;
    private CategoryView mPictureView;
    private TextView mOutputVideoTv;
    private ViewPager mViewpager;

    private List<Fragment> mFragmentList = new ArrayList<>();
    private TabLayoutAdapter fragmentAdapter;
    private ArrayList<String> mTitles = new ArrayList<>();
    /**
     * Kept as a field so that the output button can read this fragment's selection list.
     */
    private VblogImageChoseFragment mVblogImageChoseFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.vblog_resource_chose_lay, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getContext();
        initView();
    }


    private void initView() {
        mView.findViewById(R.id.resource_close).setOnClickListener(this);
        mVideoView = (CategoryView) mView.findViewById(R.id.video_view);
        mPictureView = (CategoryView) mView.findViewById(R.id.picture_view);
        mOutputVideoTv = (TextView) mView.findViewById(R.id.output_video);
        mVideoView.setOnClickListener(this);
        mPictureView.setOnClickListener(this);
        // Set here because setCurrentItem(0) below does not fire onPageSelected when the pager
        // already starts on page 0.
        mVideoView.setSelectedStatus(true);
        mOutputVideoTv.setOnClickListener(this);

        mViewpager = (ViewPager) mView.findViewById(R.id.viewpager);
        VblogVideoChoseFragment mVblogVideoChoseFragment = new VblogVideoChoseFragment();
        mFragmentList.add(mVblogVideoChoseFragment);
        mTitles.add("视频");

        mVblogImageChoseFragment = new VblogImageChoseFragment();
        mFragmentList.add(mVblogImageChoseFragment);
        mTitles.add("图片");

        // Uses the child fragment manager, so the pages belong to this fragment. The order of the
        // fragment list and title list makes page 0 video and page 1 images.
        fragmentAdapter = new TabLayoutAdapter(getChildFragmentManager(), getActivity(), mFragmentList, mTitles);
        mViewpager.setAdapter(fragmentAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any page other than 0 is treated as the image page, since only two pages are
                // added.
                if (position == 0) {
                    switchToVideo();
                } else {
                    switchToPicture();
                }
            }
        });
        mViewpager.setCurrentItem(0);
    }

    private void switchToVideo() {
        mOutputVideoTv.setVisibility(View.GONE);
        mVideoView.setSelectedStatus(true);
        mPictureView.setSelectedStatus(false);
        // When the pager already shows page 0 it reports no new selection, so this method and the
        // page listener do not call each other in a loop.
        mViewpager.setCurrentItem(0);

    }

    private void switchToPicture() {
        mOutputVideoTv.setVisibility(View.VISIBLE);
        mPictureView.setSelectedStatus(true);
        mVideoView.setSelectedStatus(false);
        // Same as switchToVideo: moving to the page already shown fires no onPageSelected, which
        // keeps the listener from re-entering.
        mViewpager.setCurrentItem(1);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
			case R.id.video_view:
				switchToVideo();
				break;
			case R.id.picture_view:

				switchToPicture();

				break;
			case R.id.resource_close:
				getActivity().finish();
				break;

			case R.id.output_video:
				// Reads the image fragment's shared selection list at tap time, with the paths in
				// the order they were picked.
				performJcodec(mVblogImageChoseFragment.getSelectedImgArrayList());
				break;
        }
    }

    private void performJcodec(ArrayList<String> paths) {

    }
}
