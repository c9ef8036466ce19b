/*
 * Hosts a StoreAchievementFragment for the sales summary and passes on the type extra it was
 * started with. onCreate attaches the fragment through replaceFragment, and the filter action
 * opens StoreFilterActivity marked as coming from the store list.
 */
package com.solnonor.enterprise.manager.index.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.search.ui.StoreFilterActivity;
import com.solnonor.enterprise.manager.storeinfo.ui.StoreAchievementFragment;

/**
 * 销售汇总
 * StoreAchievementFragment
 */
public class SalelSummaryActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_summary);
        initNav();

        initView();
        loadData();

        if (savedInstanceState != null)
            return;
        Fragment fragment = new StoreAchievementFragment();
        Bundle args = new Bundle();
        // The type extra is copied into the fragment arguments and is null if the intent did not
        // carry it.
        args.putString("type", getIntent().getStringExtra("type"));
        fragment.setArguments(args);
        replaceFragment(fragment);
    }

    private void initView() {

    }


    private void loadData() {

    }

    @Override
    public void onRightItem2Click() {
        super.onRightItem2Click();
        Intent intent = new Intent(this, StoreFilterActivity.class);
        intent.putExtra("from", "storelist");
        this.startActivity(intent);
    }


    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment built in onCreate is new, so it is added into fragment_content; show only
        // applies to a fragment that is already attached.
        if (fragment.isAdded())
            transaction.show(fragment);
        else
            transaction.add(R.id.fragment_content, fragment);

        // Commits even if the activity has already saved its state, so this fragment change can be
        // dropped when that state is restored.
        transaction.commitAllowingStateLoss();
    }


}
