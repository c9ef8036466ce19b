/*
 * Hosts two card-list tabs, stored-value cards and time cards, in a ViewPager driven by a
 * TabCategoryView header. Each tab is a CardListFragemnt that learns its type from a "cardType"
 * argument. The nav bar's right button builds a recharge QR-code request for the current store and
 * staff member and shows it in a CardQrCodeDialog.
 */
package com.solnonor.enterprise.stylist.ui.card;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡列表.
 */
public class CardListActivity extends BaseActivity implements  TabCategoryView.CategoryClickListener{

    private static final String TAG = "CardListActivity";
    ViewPager cardViewPager;

    /**
     * Index i in this list, in titles and in cars refers to the same tab, so the three must stay
     * in the same order.
     */
    private List<CardListFragemnt> fragemnts = new ArrayList<>();
    private TabCategoryView mCategoryLay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_activity_card_layout);
        initNav();
        initViews();
    }

    private void initViews() {
        mCategoryLay = (TabCategoryView) findViewById(R.id.tab_card_category);
        cardViewPager = (ViewPager) findViewById(R.id.vp_card_content);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("储值卡");
        titles.add("次卡");

        // 1：储值卡，2：次卡
        int[] cars = new int[]{1, 2};
        // One fragment per type; the fragment reads the "cardType" argument in its initVar.
        for (int i = 0; i < cars.length; i++) {
            CardListFragemnt fragemnt = CardListFragemnt.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("cardType", cars[i]);
            fragemnt.setArguments(bundle);
            fragemnts.add(fragemnt);
        }
        // The adapter keeps these same lists rather than copies, so it serves exactly the
        // fragments built above.
        CardListFragmentPagerAdapter mAdapter = new CardListFragmentPagerAdapter(getSupportFragmentManager(), fragemnts, titles);
        // With only two pages, a limit of 2 keeps both fragments attached, so swiping between them
        // does not destroy and reload either list.
        cardViewPager.setOffscreenPageLimit(2);
        cardViewPager.setAdapter(mAdapter);
        cardViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCategoryLay.updateSelectedStatus(position);
            }
        });
        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        // Highlights the first title, matching setCurrentItem(0) below.
        mCategoryLay.updateItem(titles, titles.get(0),false);
        mCategoryLay.setCategoryClickListener(this);
        cardViewPager.setCurrentItem(0);
    }

    @Override
    public void onCategoryClick(int categoryPosition) {
        // Moves the pager and then updates the header highlight to the same position.
        cardViewPager.setCurrentItem(categoryPosition);
        mCategoryLay.updateSelectedStatus(categoryPosition);
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // The recharge QR payload identifies the current store and the staff member who is showing
        // the code.
        JsonObject object = new JsonObject();
        object.addProperty("type", "cardRecharge");//cardRecharge为会员卡充值二维码
        object.addProperty("storeId", CommonResources.currentStoreId);
        object.addProperty("staffId", CommonResources.currentStaffId);  //员工Id
        object.addProperty("storeName", CommonResources.currentStoreName);
        object.addProperty("staffName", CommonResources.getNickName());
        // Percent-encodes the JSON text so it can sit inside the content query parameter.
        String content = Uri.encode(object.toString(), "utf-8");
        // The URL points at the QR service with the encoded payload as content and asks for a logo
        // in the image.
        String url = ApiConstant.CARD_QR_BAR_URL + "?content=" + content + "&hasLogo=true";
        new CardQrCodeDialog(this, url, "充值二维码").show();

    }

    /**
     * Serves the prebuilt fragment instances by position instead of creating new ones, so each
     * fragment keeps the arguments it was given.
     */
    class CardListFragmentPagerAdapter extends FragmentPagerAdapter {
        // 定义一个ArrayList来存放Fragment
        private List<CardListFragemnt> fragments;
        private ArrayList<String> titles;

        // 构造方法
        public CardListFragmentPagerAdapter(FragmentManager fm, List<CardListFragemnt> fragments, ArrayList<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
