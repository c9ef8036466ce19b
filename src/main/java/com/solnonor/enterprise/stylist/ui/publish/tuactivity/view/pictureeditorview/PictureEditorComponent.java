/*
 * Base for the editor's bottom-panel components. Each holds the controller it was built with, a
 * type tag and an enable flag. Subclasses supply the bottom view, attach and detach, and cover
 * bitmap handling. The lifecycle hooks are empty defaults that subclasses may override. The
 * animator measures the current component's bottom view and switches components by their type.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.pictureeditorview;

import android.graphics.Bitmap;
import android.view.View;

import com.solnonor.enterprise.stylist.ui.publish.tuactivity.PictureEditorController;

/**
 * 图片编辑组件。
 * 多视图的处理。
 * 切换时添加动画切换。
 */

public abstract class PictureEditorComponent {

    /**
     * 编辑组件的页面类型
     */
    public enum EditorComponentType {
        /**
         * Values passed to the animator's animatorSwitchComponent to pick the component to switch
         * to.
         */
        Home,           // 主页面
        Filter,         // 滤镜组件页面
        Tailor,         // 剪裁组件页面
    }

    private static final String TAG = "EditorComponent";

    /** 编辑组件类型 */
    protected EditorComponentType mComponentType;
    /** 编辑器 */
    protected PictureEditorController mEditorController;

    private boolean mEnable;

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    /**
     * 构造
     *
     * @param editorController 图片编辑器
     */
    public PictureEditorComponent(PictureEditorController editorController) {
        mEditorController = editorController;
    }

    /**
     * create 生命周期
     */
    public void onCreate() {
    }

    /**
     * start 生命周期
     */
    public void onStart() {
    }

    /**
     * resume 生命周期
     */
    public void onResume() {
    }

    /**
     * pause 生命周期
     */
    public void onPause() {
    }

    /**
     * stop 生命周期
     */
    public void onStop() {
    }

    /**
     * destroy 生命周期
     */
    public void onDestroy() {
    }

    /**
     * 获取图片编辑控制器
     */
    protected PictureEditorController getEditorController() {
        return mEditorController;
    }

    /**
     * 获取组件类型
     */
    public EditorComponentType getComponentEnum() {
        // Null until a subclass assigns mComponentType; the filter component does so in attach.
        return mComponentType;
    }

    /**
     * 添加预览封面参数
     */
    public abstract void addCoverBitmap(Bitmap coverBitmap);

    /**
     * 挂载组件
     */
    public abstract void attach();

    /**
     * 取消挂载组件
     */
    public abstract void detach();

    /**
     * 获取图片编辑器底部视图
     */
    public abstract View getBottomView();

}
