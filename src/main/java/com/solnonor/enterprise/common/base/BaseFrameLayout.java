/*
 * Container that overlays an empty-state page, a loading indicator and a network-error page on top
 * of its own content. The three overlay layouts are inflated once and re-added as the last child
 * on each show call, so they draw above the other children. Hide calls detach them, and the
 * loading overlay is detached only after a one-second fade. The icon and tip views are looked up
 * once and updated in place; a text resource of 0 keeps the previous text.
 */
package com.solnonor.enterprise.common.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.R;
import com.wang.avi.AVLoadingIndicatorView;

public class BaseFrameLayout extends FrameLayout {

    private View emptyLayout;
    public ImageView emptyImageView;
    private TextView emptyTipsView;
    private View loadingLayout;
    private AVLoadingIndicatorView loadingView;
    private View netWorkErrorLayout;
    private ImageView netWorkImageView;
    private TextView netWorkTipsView;
    private ObjectAnimator loadingAnimator;

    public BaseFrameLayout(Context context) {
        this(context, null);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layouts are inflated without a parent, so their root layout attributes are dropped, and
     * addView later gives each overlay FrameLayout's default match-parent params.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        emptyLayout = inflater.inflate(R.layout.peaf_manager_default_page_layout, null);
        loadingLayout = inflater.inflate(R.layout.peaf_loading_layout, null);
        netWorkErrorLayout = inflater.inflate(R.layout.peaf_network_error_layout, null);

        emptyImageView = (ImageView) emptyLayout.findViewById(R.id.peaf_default_page_icon);
        emptyTipsView = (TextView) emptyLayout.findViewById(R.id.peaf_default_page_tips_text);

        loadingView = (AVLoadingIndicatorView) loadingLayout.findViewById(R.id.loading_view);

        netWorkImageView = (ImageView) netWorkErrorLayout.findViewById(R.id.img_network_icon);
        netWorkTipsView = (TextView) netWorkErrorLayout.findViewById(R.id.tv_network_reload);
    }

    /**
     * 显示空白布局
     */
    public void showEmptyView(int icon, int strRes) {
        // The existing copy is removed before being added again, because adding a view that
        // already has a parent throws IllegalStateException.
        if (BaseFrameLayout.this.indexOfChild(emptyLayout) >= 0) {
            BaseFrameLayout.this.removeView(emptyLayout);
        }
        // addView appends the overlay as the last child, which FrameLayout draws on top.
        this.addView(emptyLayout);
        emptyImageView.setImageResource(icon);
        // 0 means no text resource, so the tip keeps whatever text it showed before.
        if (strRes != 0) {
            emptyTipsView.setText(strRes);
        }
    }

    public void hideEmptyView() {
        if (BaseFrameLayout.this.indexOfChild(emptyLayout) >= 0) {
            BaseFrameLayout.this.removeView(emptyLayout);
        }
    }

    /**
     * 显示网络错误布局
     */
    public void showNetWorksView(int icon, int str) {
        if (BaseFrameLayout.this.indexOfChild(netWorkErrorLayout) > 0) {
            BaseFrameLayout.this.removeView(netWorkErrorLayout);
        }
        this.addView(netWorkErrorLayout);
        netWorkImageView.setImageResource(icon);
        if (str != 0) {
            netWorkTipsView.setText(str);
        }
    }

    /**
     * 隐藏网络错误布局
     */
    public void hideNetWorkErrView() {
        if (BaseFrameLayout.this.indexOfChild(netWorkErrorLayout) > 0) {
            BaseFrameLayout.this.removeView(netWorkErrorLayout);
        }
    }

    /**
     * 显示加载中布局
     */
    public void showLoading() {
        if (BaseFrameLayout.this.indexOfChild(loadingLayout) >= 0) {
            BaseFrameLayout.this.removeView(loadingLayout);
        }
        resetLoadingLayout();
        this.addView(loadingLayout);
        // Starts the indicator animation once the overlay is attached.
        loadingView.show();
    }

    /**
     * 显示加载中布局
     */
    public void showLoading(int stringRes) {
        if (BaseFrameLayout.this.indexOfChild(loadingLayout) >= 0) {
            BaseFrameLayout.this.removeView(loadingLayout);
        }
        resetLoadingLayout();
        this.addView(loadingLayout);
        loadingView.show();
    }

    private void resetLoadingLayout() {
        if (loadingAnimator != null) {
            loadingAnimator.removeAllListeners();
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        loadingLayout.setAlpha(1f);
    }

    /**
     * 隐藏加载中布局
     */
    public void hideLoading() {
        if (BaseFrameLayout.this.indexOfChild(loadingLayout) >= 0) {
            // Fades the overlay from fully opaque to transparent over 1000 ms.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(loadingLayout, View.ALPHA, 1f, 0f).setDuration(1000);
            objectAnimator.start();
            loadingAnimator = objectAnimator;
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The overlay is detached only when the fade ends, so it stays in the
                    // hierarchy during the animation.
                    BaseFrameLayout.this.removeView(loadingLayout);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }


}
