/*
 * Builds an empty-state page from an inflated layout holding an icon and a tip text, and attaches
 * it to a host ViewGroup. The one-argument constructor inflates the layout. The chained icon, tips
 * and into calls configure the page, show or showFit adds the inflated root to the host, and
 * dismiss removes it. The inflated root, not the DefaultView itself, is what gets added to the
 * host.
 */
package com.solnonor.enterprise.common.view.defaultpage;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.R;
import com.solnonor.enterprise.common.utils.LogUtils;

/**
 * 通用的默认界面框架
 *
 */
public class DefaultView extends RelativeLayout {
    private ViewGroup rootView;
    private ViewGroup decorView;
    private ImageView iconView;
    private TextView tipsView;
    private int icoRefRes;
    private String tipsStr;
    public RelativeLayout mRl;


    public DefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor calls initView, so the view fields used by the chained methods are set
     * only when the view is built in code with a bare Context.
     */
    public DefaultView(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {
        // Inflating with no parent drops the layout root's own params, so the next lines set
        // MATCH_PARENT to make the page fill the host.
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.peaf_manager_default_page_layout, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(params);
        mRl = (RelativeLayout) rootView.findViewById(R.id.rl);
        iconView = (ImageView) rootView.findViewById(R.id.peaf_default_page_icon);
        tipsView = (TextView) rootView.findViewById(R.id.peaf_default_page_tips_text);

        // A clickable root consumes touches, so taps on the page do not reach host views lying
        // beneath it.
        rootView.setClickable(true);
    }

    public void setDefaultPageIconSizeAuto() {
        // The cast needs the icon and the tip to sit inside a RelativeLayout in the inflated
        // layout. The icon takes its drawable's own size and the tip moves down by the y100
        // dimension.
        LayoutParams layoutParams = (LayoutParams) iconView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        iconView.setLayoutParams(layoutParams);

        LayoutParams tipsLayoutParams = (LayoutParams) tipsView.getLayoutParams();
        tipsLayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.y100);
        tipsView.setLayoutParams(tipsLayoutParams);
    }

    public DefaultView into(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public DefaultView icon(int resId) {
        iconView.setBackgroundResource(resId);
        return this;
    }


    public DefaultView tips(String text) {
        tipsView.setText(text);
        return this;
    }

    public DefaultView htmlTips(String htmlText) {
        tipsView.setText(Html.fromHtml(htmlText));
        return this;
    }

    /**
     * Needs into or setDecorView first, since decorView starts out null.
     */
    public void show() {
        decorView.addView(rootView);
    }

    /**
     * Same as show, but first sizes the icon to its content and sets its top margin in pixels; for
     * example, 120 places the icon 120 px below the top of its parent.
     */
    public void showFit(int topMargin) {
        LayoutParams layoutParams = (LayoutParams) iconView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.topMargin = topMargin;
        iconView.setLayoutParams(layoutParams);
        decorView.addView(rootView);
    }

    public void dismiss() {
        LogUtils.e("decorView_view", (decorView.indexOfChild(rootView) > 0) + "");
        // indexOfChild returns -1 when the page is not attached, so a second dismiss, or one made
        // before show, removes nothing.
        if (decorView.indexOfChild(rootView) >= 0) {
            decorView.removeView(rootView);
        }

    }

    public ViewGroup getDecorView() {
        return decorView;
    }

    public void setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    /**
     * Swapping these references changes which views later calls update; it does not place the new
     * view in the inflated page.
     */
    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    public TextView getTipsView() {
        return tipsView;
    }

    public int getIcoRefRes() {
        return icoRefRes;
    }

    public void setIcoRefRes(int icoRefRes) {
        this.icoRefRes = icoRefRes;
        iconView.setBackgroundResource(icoRefRes);
        this.icoRefRes = icoRefRes;
    }

    public String getTipsStr() {
        return tipsStr;
    }

    public void setTipsStr(String tipsStr) {
        this.tipsStr = tipsStr;
        tipsView.setText(tipsStr);
        this.tipsStr = tipsStr;
    }

    public void setTipsView(TextView tipsView) {
        this.tipsView = tipsView;
    }
}
