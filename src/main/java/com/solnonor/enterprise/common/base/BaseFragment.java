/*
 * Fragment version of BaseActivity's loading and placeholder helpers: one spinner HUD and one
 * placeholder page, each replaced on every show rather than stacked. Both are built on the host
 * activity and only while it is attached and not finishing, so a call made when getActivity() is
 * null just dismisses whatever is current. setIconDefaultSizeAuto needs a placeholder to have been
 * shown first, because it dereferences defaultView directly.
 */
package com.solnonor.enterprise.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.defaultpage.DefaultView;

public class BaseFragment extends Fragment {
    /**
     * Protected so subclasses can reach the dialog that showLoading created.
     */
    protected KProgressHUD hud;
    private DefaultView defaultView;

    public void showLoading(String str) {
        hideLoading();
        // With no host activity, or one that is finishing, nothing is shown after the old HUD is
        // dismissed.
        if (null != getActivity() && !getActivity().isFinishing()) {
            if (TextUtils.isEmpty(str)) {
                hud = KProgressHUD.create(this.getActivity())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setCancellable(true);
            } else {
                hud = KProgressHUD.create(this.getActivity())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel(str)
                        .setCancellable(true);
            }
            hud.show();
        }

    }

    public void hideLoading() {
        // Unlike the activity version, this does not check whether the host is finishing.
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }


    /**
     * Takes a string resource id, not text.
     */
    public void showToast(int str) {
        ToastUtils.showToast(str, Gravity.CENTER);
    }

    public void showEmptyView(ViewGroup decorView, int peef_user, String s) {
        if (defaultView != null) {
            defaultView.dismiss();
        }
        if (null != getActivity() && !getActivity().isFinishing()) {
            defaultView = new DefaultView(this.getActivity());
            defaultView.setDecorView(decorView);
            defaultView.setIcoRefRes(peef_user);
            defaultView.setTipsStr(s);
            defaultView.show();
        }
    }

    
    public void setIconDefaultSizeAuto(){
        // Throws NullPointerException if neither showEmptyView nor showEmptyViewFit has created a
        // placeholder yet.
        defaultView.setDefaultPageIconSizeAuto();
    }

    public void showEmptyViewFit(ViewGroup decorView, int peef_user, String s, int initType) {
        if (defaultView != null) {
            defaultView.dismiss();
        }

        if (null != getActivity() && !getActivity().isFinishing()) {
            defaultView = new DefaultView(this.getActivity());
            defaultView.setDecorView(decorView);
            defaultView.setIcoRefRes(peef_user);
            defaultView.setTipsStr(s);
            defaultView.showFit(initType);
        }
    }

    public void hideEmptyView() {
        // Logs at error level whether a placeholder exists before dismissing it.
        LogUtils.e("default_view",(defaultView != null)+"");
        if (defaultView != null) {
            defaultView.dismiss();
        }
    }

    public void showNetWorkErrorView(View view) {

    }

    public void hideNetWorkErrorView(View view) {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(AppConstant.TAG.value, "onCreate: " + this.getClass().getName());
    }
}
