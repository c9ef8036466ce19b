/*
 * Shows one ProductFragment page per category in a pager, with a tab strip above it, built from an
 * ordered map of title to value. The map's "type" entry never becomes a page. Its value is handed
 * to every page together with that page's own value and the whole map. The map arrives through the
 * constructor and is written to the saved state so a recreated fragment keeps the same tab order.
 * The view is inflated in onCreateView and the pages are built in onActivityCreated, so mView
 * exists before initView reads it.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.addoreditproduct;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.common.view.viewpager.StaticViewPager;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class ViewPagerTablayoutFragment extends BaseFragment implements TabCategoryView.CategoryClickListener {
    private TabCategoryView mCategoryLay;
    private StaticViewPager mViewPager;
    private View mView;

    /**
     * Each key is a tab title and its value goes to that tab's ProductFragment; the key "type" is
     * reserved and shared by all pages.
     */
    private LinkedHashMap<String,String> mCatoryString;

    /**
     * Used when the framework recreates the fragment; the categories then come back from the saved
     * state in onCreate.
     */
    public ViewPagerTablayoutFragment(){
    }

    public ViewPagerTablayoutFragment(LinkedHashMap<String,String> mCatoryString){
        this.mCatoryString = mCatoryString;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key check skips restoring when no categories were saved, and any map set by the
        // constructor is then kept.
        if (savedInstanceState != null && savedInstanceState.containsKey("catoryKeys")) {
            mCatoryString = restoreCategories(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveCategories(outState, mCatoryString);
    }

    /** Saved as two lists, since a map in a bundle comes back as a HashMap out of order. */
    static void saveCategories(Bundle outState, LinkedHashMap<String, String> categories) {
        outState.putStringArrayList("catoryKeys", new ArrayList<>(categories.keySet()));
        outState.putStringArrayList("catoryValues", new ArrayList<>(categories.values()));
    }

    /**
     * Rebuilds the map by pairing the two lists by index, so it relies on saveCategories having
     * written both lists in the same order and of the same length.
     */
    static LinkedHashMap<String, String> restoreCategories(Bundle savedInstanceState) {
        LinkedHashMap<String, String> categories = new LinkedHashMap<>();
        ArrayList<String> keys = savedInstanceState.getStringArrayList("catoryKeys");
        ArrayList<String> values = savedInstanceState.getStringArrayList("catoryValues");
        for (int i = 0; i < keys.size(); i++) {
            categories.put(keys.get(i), values.get(i));
        }
        return categories;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root's layout parameters from XML are not applied.
        mView=inflater.inflate(R.layout.viewpager_tablayout_fragment, null);
        return  mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }


        private void initView() {
        mCategoryLay = (TabCategoryView) mView.findViewById(R.id.tablayout);
        mViewPager = (StaticViewPager) mView.findViewById(R.id.viewpager);
        ArrayList<String> mTitles=new ArrayList<>();
        ArrayList<Fragment> mFragments=new ArrayList<>();


            // The map's insertion order decides the tab order. For example,
            // {"type"="1","A"="x","B"="y"} gives the titles A and B and the pages
            // ProductFragment("x","1",map) and ProductFragment("y","1",map).
            Set<String> keys = mCatoryString.keySet();
            for (String key : keys) {
                if ("type".equals(key) ) {
                    continue;
                }
                mTitles.add(key);
                // If the map has no "type" key, get returns null and every page receives null as
                // its type.
                mFragments.add( new ProductFragment(mCatoryString.get(key),mCatoryString.get("type"),mCatoryString));
            }
        mViewPager.setAdapter(new CommonFragemntPagerAdapter(getChildFragmentManager(), mFragments, mTitles));
            // With a single page the tab strip is hidden, since there is nothing to switch
            // between.
            if (mFragments.size()==1){
                mCategoryLay.setVisibility(View.GONE);
            } else {
                mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
                // The first title is marked selected to match setCurrentItem(0) below.
                mCategoryLay.updateItem(mTitles,mTitles.get(0),false);
                mCategoryLay.setCategoryClickListener(this);
                mViewPager.setCurrentItem(0);
            }

    }
    /**
     * click category item
     *
     * @param position
     */
    @Override
    public void onCategoryClick(int position) {
        // The pager and the tab strip are updated together so the shown page and the highlighted
        // tab agree.
        mViewPager.setCurrentItem(position);
        mCategoryLay.updateSelectedStatus(position);
    }
}
