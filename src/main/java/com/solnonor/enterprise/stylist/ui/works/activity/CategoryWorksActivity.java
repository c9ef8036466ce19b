/*
 * Shows the works of one small category: the title comes from the "category_name" extra and a
 * WorksFragment is given the "mini_category_id" extra as its argument.
 */
package com.solnonor.enterprise.stylist.ui.works.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.works.fragment.WorksFragment;

/**
 * 某个作品小分类下的作品墙：标题为分类名，列表由 WorksFragment 按 mini_category_id 查询
 */
public class CategoryWorksActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_works_lay);
        initNav();
        navigationView.setTitleText(getIntent().getStringExtra("category_name"));
        // On recreation the fragment manager restores the fragment by itself, so it is only added
        // on first creation; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            WorksFragment fragment = new WorksFragment();
            Bundle data = new Bundle();
            data.putString("mini_category_id", getIntent().getStringExtra("mini_category_id"));
            fragment.setArguments(data);
            // commitAllowingStateLoss does not throw if state has already been saved, at the cost
            // of the commit possibly being lost.
            getSupportFragmentManager().beginTransaction().add(R.id.main_contain, fragment).commitAllowingStateLoss();
        }
    }
}
