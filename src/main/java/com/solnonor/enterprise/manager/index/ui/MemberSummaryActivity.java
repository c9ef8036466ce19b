/*
 * Hosts a StoreMemberFragment for the member summary and passes on the type extra it was started
 * with. onCreate builds the fragment with that argument and attaches it through replaceFragment,
 * and the filter action opens StoreFilterActivity.
 */
package com.solnonor.enterprise.manager.index.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.search.ui.StoreFilterActivity;
import com.solnonor.enterprise.manager.storeinfo.ui.StoreMemberFragment;

/**
 * 会员汇总
 * StoreMemberFragment
 */
public class MemberSummaryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_summary);
        initNav();

        initView();
        loadData();

        if (savedInstanceState != null) return;
        Fragment fragment = new StoreMemberFragment();
        Bundle args = new Bundle();
        // A missing type extra is stored as null in the fragment arguments.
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
        // A fragment created in onCreate has not been added yet, so the add branch runs there; the
        // show branch only applies to a fragment the manager already holds.
        if (fragment.isAdded())
            transaction.show(fragment);
        else
            transaction.add(R.id.fragment_content, fragment);

        // commitAllowingStateLoss commits even after the activity's state has been saved, at the
        // cost that the change may be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }
}
