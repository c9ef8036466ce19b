/*
 * Hosts MagazineListFragment for the "article" hot type. onCreate sets the layout, then initView
 * attaches the fragment with a hot_type argument and, on Lollipop and later, sets a stable layout
 * flag and the c47 status bar color.
 */
package com.solnonor.enterprise.stylist.ui.indexpictorial;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.stylist.R;

public class MagazineListActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magazine_list_lay);
        initView();
    }

    private void initView() {
        MagazineListFragment magazineListFragment = new MagazineListFragment();
        Bundle bundle = new Bundle();
        // MagazineListFragment reads hot_type in onActivityCreated and sends it with every query,
        // so the argument must be set before the fragment is attached.
        bundle.putString("hot_type", "article");
        magazineListFragment.setArguments(bundle);
        replaceFragment(magazineListFragment);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(getResources().getColor(R.color.c47));
        }
    }

    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_contain, fragment);
        // commitAllowingStateLoss does not throw when called after the activity state has been
        // saved, but the replacement may then be lost when that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
