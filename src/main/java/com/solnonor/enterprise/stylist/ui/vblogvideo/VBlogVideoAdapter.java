/*
 * Supplies the video pager with fragments built from a list of argument Bundles shared with
 * VBlogVideoActivity. Changes to that list appear after notifyDataSetChanged.
 */
package com.solnonor.enterprise.stylist.ui.vblogvideo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class VBlogVideoAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fragmentManager;
    private List<Bundle> videoArgs;

    public VBlogVideoAdapter(FragmentManager fm, List<Bundle> videoArgs) {
        super(fm);
        fragmentManager = fm;
        this.videoArgs = videoArgs;
    }


    /**
     * Each page's fragment comes from VblogVideoFragment.getInstance for its position, with the
     * Bundle at that position as its arguments. A null placeholder entry gives null arguments.
     */
    @Override
    public Fragment getItem(int position) {
        //自定义的Fragment替换
        VblogVideoFragment fragment = VblogVideoFragment.getInstance(position);
        Bundle args = videoArgs.get(position);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getCount() {
        return videoArgs.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position );
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * Empties the shared list itself, which is the same list the activity holds.
     */
    public void clearObject(){
        if (videoArgs != null && !videoArgs.isEmpty()) {
            videoArgs.clear();
        }
    }

    /**
     * POSITION_NONE makes every notifyDataSetChanged drop the current fragments and build them
     * again, so pages from replaced Bundles are not reused.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
