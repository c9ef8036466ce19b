/*
 * Bottom tab bar of the picture editor, with a filter button and a rotate button. loadView looks
 * up both buttons and makes this bar their click listener. Each click is turned into a TabType,
 * stored as the current selection and passed to the delegate. The mEnable flag and the delegate
 * both gate this: while the bar is disabled or has no delegate, clicks change nothing.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.pictureeditorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.solnonor.enterprise.stylist.R;

import org.lasque.tusdk.core.view.TuSdkRelativeLayout;
import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;

/**
 * 图片编辑器 - 底部 TabBar
 */

public class PictureEditorTabBar extends TuSdkRelativeLayout implements View.OnClickListener {
    public enum TabType
    {
        FilterTab,// 滤镜
        Tailor,  //编辑

    }
    public interface PictureEditorTabBarDelegate
    {
        // 选中TabType
        void onSelectedTabType(TabType type);
    }
    private PictureEditorTabBarDelegate mDelegate;
    // 滤镜按钮
    protected TuSdkTextButton mFilterTabBtn;
    protected TuSdkTextButton mLsqTabRotateBtn;
    // 选中的Tab类型
    private TabType mSelectedTabType;
    // 是否启用 TabBar
    private boolean mEnable = true;

    public PictureEditorTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setDelegate(PictureEditorTabBarDelegate mDelegate)
    {
        this.mDelegate = mDelegate;
    }
    public PictureEditorTabBarDelegate getDelegate()
    {
        return mDelegate;
    }
    public TabType getSelectedTabType()
    {
        return mSelectedTabType;
    }

    /**
     * 加载控件
     *
     */
    @Override
    public void loadView() {
        // The buttons are looked up only after super.loadView(), and they report clicks only once
        // this method has run.
        super.loadView();

        mFilterTabBtn = (TuSdkTextButton) findViewById(com.solnonor.enterprise.stylist.R.id.lsq_tab_filter_btn);
        mFilterTabBtn.setOnClickListener(this);

        mLsqTabRotateBtn = (TuSdkTextButton)findViewById(R.id.lsq_tab_rotate_btn);
        mLsqTabRotateBtn.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // An ignored click returns before the selection is written, so getSelectedTabType keeps
        // its previous value.
        if(!getEnable()) return;
        if(mDelegate == null
        ) return;
        // If the id matches neither button, mSelectedTabType keeps its old value, which is null
        // before the first click, and the delegate is still called with it.
        int vId = v.getId();
        if (vId == R.id.lsq_tab_filter_btn) {
            mSelectedTabType = TabType.FilterTab;
        } else if (vId == R.id.lsq_tab_rotate_btn) {
            mSelectedTabType = TabType.Tailor;
        }
        mDelegate.onSelectedTabType(mSelectedTabType);
    }
    public void setEnable(boolean enable)
    {
        mEnable = enable;
    }
    public boolean getEnable()
    {
        return mEnable;
    }

}
