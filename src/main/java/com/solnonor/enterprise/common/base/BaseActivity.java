/*
 * Common base for activities. It manages one cancellable spinner HUD, one full-page placeholder
 * for empty states, the shared navigation bar and the Umeng analytics session hooks. Each show
 * method first dismisses the current HUD or placeholder, so at most one of each is tracked. No new
 * placeholder is created once the activity is finishing. Subclasses call initNav after setting a
 * layout that contains the nav menu, and may override the right-button callbacks, while the back
 * button maps to onBackPressed.
 */
package com.solnonor.enterprise.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.solnonor.enterprise.common.R;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.defaultpage.DefaultView;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.common.view.menu.OnCommonMenuClickListener;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity implements OnCommonMenuClickListener {
    /**
     * The HUD most recently shown; each showLoading replaces it and it is never reset to null.
     */
    private KProgressHUD hud;
    /**
     * The placeholder most recently shown; every show method dismisses it before creating a new
     * one.
     */
    private DefaultView defaultView;
    public CommonNavigationView navigationView;

    /**
     * A null or empty label gives a spinner without text; otherwise the label is shown with it.
     * The user can cancel the dialog.
     */
    public void showLoading(String str) {
        // Dismissing first stops repeated calls from stacking several dialogs.
        hideLoading();
        if (TextUtils.isEmpty(str)) {
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true);
        } else {
            hud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(str)
                    .setCancellable(true);
        }

        hud.show();

    }

    public void hideLoading() {
        // Dismissal also happens while the activity is finishing, so the dialog does not outlive
        // it; once the activity is destroyed its windows are already gone.
        if (hud != null && hud.isShowing() && !this.isDestroyed()) {
            hud.dismiss();
        }
    }

    public void showToast(String str) {
        ToastUtils.showStringToast(str, Gravity.CENTER);
    }

    public void showEmptyView(ViewGroup decorView, int peef_user, String s) {
        if (defaultView != null) {
            defaultView.dismiss();
        }
        // The old placeholder is dismissed even during finishing, but no new one is created then.
        if (this.isFinishing()) return;
        defaultView = new DefaultView(this);
        defaultView.setDecorView(decorView);
        defaultView.setIcoRefRes(peef_user);
        defaultView.setTipsStr(s);
        defaultView.show();

    }

    /**
     * Same as showEmptyView except that the page is displayed through DefaultView.showFit with the
     * given initType.
     */
    public void showEmptyViewFit(ViewGroup decorView, int peef_user, String s,int initType) {
        if (defaultView != null) {
            defaultView.dismiss();
        }
        if (this.isFinishing()) return;
        defaultView = new DefaultView(this);
        defaultView.setDecorView(decorView);
        defaultView.setIcoRefRes(peef_user);
        defaultView.setTipsStr(s);
        defaultView.showFit(initType);
    }


    public void showEmptyViewFitBlackBack(ViewGroup decorView, int peef_user, String s,int initType) {
        if (defaultView != null) {
            defaultView.dismiss();
        }
        if (this.isFinishing()) return;
        defaultView = new DefaultView(this);
        // The dark background is set on the placeholder's mRl before it is shown.
        defaultView.mRl.setBackgroundColor(getResources().getColor(R.color.c47));
        defaultView.setDecorView(decorView);
        defaultView.setIcoRefRes(peef_user);
        defaultView.setTipsStr(s);
        defaultView.showFit(initType);
    }


    public void showNetWorkErrorView(){

    }

    public void hideEmptyView() {
        if (defaultView != null) {
            defaultView.dismiss();
        }
    }

    public void hideNetWorkErrorView(View view) {
        // Dismisses the same shared placeholder as hideEmptyView.
        if (defaultView != null) {
            defaultView.dismiss();
        }
    }

    public void initNav() {
        // The current layout must contain peaf_common_nav_menu; otherwise findViewById returns
        // null and the next line throws NullPointerException.
        navigationView = (CommonNavigationView) this.findViewById(R.id.peaf_common_nav_menu);
        navigationView.setPeafMenulistener(this);
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onRightItem2Click() {

    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so analytics records each period the activity is in
        // the foreground.
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(AppConstant.TAG.value, "onCreate: " + this.getClass().getName());
    }
}
