/*
 * Home component for the picture editor. On first use it inflates a bottom panel holding the
 * editor tab bar, gives the bar the controller's tab-change listener and loads its view. attach
 * adds this panel to the controller's bottom container.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.pictureeditorview;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.PictureEditorController;

/**
 * 图片编辑器 主页面
 */
public class PictureEditorHomeComponent extends PictureEditorComponent {

    private View mBottomView;
    private PictureEditorTabBar mEditorTabBar;

    public PictureEditorHomeComponent(PictureEditorController editorController) {
        super(editorController);
    }

    public void attach() {
        // getBottomView builds the panel on first call, so attaching also creates it.
        getEditorController().getBottomView().addView(getBottomView());
    }

    @Override
    public void detach() {

    }

    public void addCoverBitmap(Bitmap coverBitmap) {
        // 不需要实现
    }

    public View getBottomView() {
        // Inflated once and reused on later calls.
        if (mBottomView == null) {
            mBottomView = initBottomView();
        }
        return mBottomView;
    }

    private View initBottomView() {
        if (mBottomView == null) {
            View rootView = LayoutInflater.from(getEditorController().getActivity())
                    .inflate(R.layout.picture_editor_component_home_bottom, null);

            PictureEditorTabBar tabBar = (PictureEditorTabBar) rootView.findViewById(R.id.lsq_bottom_navigator);
            mEditorTabBar = tabBar;
            // Tab changes are reported to the controller's listener.
            mEditorTabBar.setDelegate(getEditorController().getPictureEditorTabChangeListener());
            mEditorTabBar.loadView();

            mBottomView = rootView;
        }
        return mBottomView;
    }
}
