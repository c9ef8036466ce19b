/*
 * Coordinates the picture editor's bottom panels. It lazily builds one home, one filter and one
 * tailor component and keeps one of them as current. To swap panels it detaches the old one,
 * empties the activity's bottom container and attaches the new one. Tab selections and back
 * presses go through the animator when it exists, so those switches are animated. Lifecycle calls
 * from the activity reach only the current component, and filter and tailor item taps are passed
 * back to the activity held by a weak reference.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity;

import android.content.Context;
import android.view.ViewGroup;

import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.movieeditorview.FilterRecyclerAdapter;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.pictureeditorview.PictureEditorAnimator;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.pictureeditorview.PictureEditorComponent;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.pictureeditorview.PictureEditorComponent.EditorComponentType;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.pictureeditorview.PictureEditorFilterComponent;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.pictureeditorview.PictureEditorHomeComponent;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.pictureeditorview.PictureEditorTabBar;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.pictureeditorview.PictureTailorComponent;

import java.lang.ref.WeakReference;

import org.lasque.tusdk.core.utils.TLog;

/**
 * 图片编辑页面组件控制器
 */

public class PictureEditorController {

	private static final String TAG = "PictureEditorController";
	// 主页面组件
	private PictureEditorComponent mHomeComponent;
	// 图片编辑当前展示组件
	private PictureEditorComponent mCurrentComponent;
	// 图片编辑回调Activity
	private WeakReference<EditPictureActivity> mWeakActivity;
	// 图片滤镜组件
	private PictureEditorFilterComponent mFilterComponent;
	/**
	 * Starting selection for the filter component; it is read only when that component is first
	 * built and is not reassigned in this class.
	 */
	private int mFilterSelectPosition = -1;
	// 图片编辑动画组件
	private PictureEditorAnimator mPictureEditorAnimator;
	//修剪组件
	private PictureTailorComponent mTailorComponent;
	//recycleView点击接口
	private FilterRecyclerAdapter.ItemClickListener mRecyclerViewClickListener
			= new FilterRecyclerAdapter.ItemClickListener() {
		@Override
		public void onItemClick(int index) {
			// The tapped filter index goes straight to the activity's filter setter without any
			// range check here.
			mWeakActivity.get().setPictureFilterFromFilterCompont(index);
		}
	};
	//修剪组件点击接口
	private PictureTailorComponent.ItemClickListener mTailorClickListener = new PictureTailorComponent.ItemClickListener() {
		@Override
		public void onItemClick(int index) {
			mWeakActivity.get().setPictureTailorFromTailorCompont(index);
		}
	};
	//view点击接口
	public ClickView mClickView;
	/**
	 * Lets a listener hear that the filter tab was picked; it is called before the filter panel is
	 * switched in.
	 */
	public interface ClickView {
	    void clickFilterView();
	};
	/**
	 * The weak reference does not keep the activity alive. init runs at once, so the activity's
	 * bottom view must already exist, because switching to Home clears it.
	 */
	public PictureEditorController(EditPictureActivity activity) {
		this.mWeakActivity = new WeakReference<>(activity);
		init();
	}

	private void init() {
		// Home is attached before the animator exists, so this first switch happens directly, with
		// no animation.
		switchComponent(EditorComponentType.Home);
		mPictureEditorAnimator = new PictureEditorAnimator(this);
	}

	public EditPictureActivity getActivity() {
		if (mWeakActivity == null || mWeakActivity.get() == null) {
			TLog.e("%s MovieEditorActivity is null !!!", TAG);
			return null;
		}
		return mWeakActivity.get();
	}

	public ViewGroup getBottomView() {
		return getActivity().getBottomView();
	}

	/**
	 * The old panel is detached first, then every child of the bottom container is removed before
	 * the new panel attaches, so only the new panel's views remain; picking the current type again
	 * detaches and reattaches the same instance.
	 */
	public void switchComponent(EditorComponentType mEditorType) {
		if(mCurrentComponent != null) {
			mCurrentComponent.detach();
		}

	    if (mEditorType == EditorComponentType.Home) {
			mCurrentComponent = getHomeComponent();
			clearHeaderAndBottom();
			mCurrentComponent.attach();
		} else if (mEditorType == EditorComponentType.Filter) {
			mCurrentComponent = getFilterComponent();
			clearHeaderAndBottom();
			mCurrentComponent.attach();
		}else if (mEditorType == EditorComponentType.Tailor) {   //Tailor
			// The tailor component gets the activity, read from the weak reference, as its
			// Context.
			mCurrentComponent = getTailorComponent(mWeakActivity.get());
			clearHeaderAndBottom();
			mCurrentComponent.attach();
		}
	}
	/**
	 * Only the bottom container is emptied; no header view is touched here.
	 */
	private void clearHeaderAndBottom() {
		getBottomView().removeAllViews();
	}
	/**
	 * Falls back to Home, so a caller gets a non-null component as long as the activity can still
	 * be reached.
	 */
	public PictureEditorComponent getCurrentComponent() {
		// If it is empty, return the default display
		if(mCurrentComponent == null) {
			switchComponent(EditorComponentType.Home);
		}
		return mCurrentComponent;
	}

	/**底部Tab切换监听*/
	private PictureEditorTabBar.PictureEditorTabBarDelegate onPictureEditorTabChangeListener
			= new PictureEditorTabBar.PictureEditorTabBarDelegate() {
		@Override
		public void onSelectedTabType(PictureEditorTabBar.TabType type) {
			TLog.d("%s select tab type is : %s", TAG, type);
			// Any tab other than FilterTab and Tailor maps to Home. For example, picking the
			// filter tab first notifies mClickView, then asks the animator to switch to Filter.
			EditorComponentType componentType = EditorComponentType.Home;
			switch (type) {
				case FilterTab:
					// 切换滤镜页面
					if (mClickView!=null){
						mClickView.clickFilterView();
					}
					componentType = EditorComponentType.Filter;
					break;
				case Tailor:
					componentType = EditorComponentType.Tailor;
					break;
				default:
					break;
			}

			// There is no direct fallback here, unlike changeComponent: with no animator, a tab
			// selection changes nothing.
			if (mPictureEditorAnimator != null) {
				mPictureEditorAnimator.animatorSwitchComponent(componentType);
			}
		}
	};
	public PictureEditorTabBar.PictureEditorTabBarDelegate getPictureEditorTabChangeListener() {
		return onPictureEditorTabChangeListener;
	}

	/**
	 * The home panel is built once and disabled on creation; later calls return that same
	 * instance.
	 */
	public PictureEditorComponent getHomeComponent() {
		if(mHomeComponent == null) {
			mHomeComponent = new PictureEditorHomeComponent(this);
			mHomeComponent.setEnable(false);
		}
		return mHomeComponent;
	}

	public PictureEditorFilterComponent getFilterComponent() {
		if(mFilterComponent == null) {
			mFilterComponent = new PictureEditorFilterComponent(this, mFilterSelectPosition);
		}
		return mFilterComponent;
	}

	/**
	 * setTailorHeight runs only when the panel is first built, using its mBottomHeight. Every
	 * call, a reuse included, repeats changeAllIcon and changeCancelAndSureVisable(false), so a
	 * reused panel starts in that reset state.
	 */
	public PictureTailorComponent getTailorComponent(Context context) {
		if(mTailorComponent == null) {
			mTailorComponent = new PictureTailorComponent(this,context);
			getActivity().setTailorHeight(mTailorComponent.mBottomHeight);
		}
		mTailorComponent.changeAllIcon();
		mTailorComponent.changeCancelAndSureVisable(false);
		return mTailorComponent;
	}

	/**
	 * Each lifecycle forward does nothing until a component is current, and only the current
	 * component receives it; hidden panels get none.
	 */
	public void onCreate(){
		if (mCurrentComponent == null) return;
		mCurrentComponent.onCreate();
	}

	public void onStart(){
		if (mCurrentComponent == null) return;
		mCurrentComponent.onStart();
	}

	public void onResume() {
		if (mCurrentComponent == null) return;
		mCurrentComponent.onResume();
	}

	public void onPause() {
		if (mCurrentComponent == null) return;
		mCurrentComponent.onPause();
	}

	public void onStop() {
		if (mCurrentComponent == null) return;
		mCurrentComponent.onStop();
	}

	public void onDestroy() {
		if (mCurrentComponent == null) return;
		mCurrentComponent.onDestroy();
	}

	/**
	 * Back from Filter or Tailor returns to Home. Back on Home, or with no current component,
	 * finishes the activity.
	 */
	public void onBackEvent(){
		if (mCurrentComponent == null){
			getActivity().finish();
			return;
		}
		switch (mCurrentComponent.getComponentEnum()){
            case Home:
                getActivity().finish();
                break;
            case Filter:
                changeComponent();
                break;
            case Tailor:
                changeComponent();
                break;

			default:
				break;
		}
	}

	/**修改组件*/
	public void changeComponent() {
		// getHomeComponent builds the home panel if it is missing, so this identity check always
		// compares against a real instance; if Home is already showing there is nothing to do.
		if(mCurrentComponent == getHomeComponent()){
			return ;
		}

		// The animated switch is preferred; an immediate switchComponent is used only when the
		// animator has not been created.
		if (mPictureEditorAnimator != null) {
			mPictureEditorAnimator.animatorSwitchComponent(EditorComponentType.Home);
		} else {
			switchComponent(EditorComponentType.Home);
		}
	}
	public FilterRecyclerAdapter.ItemClickListener getRecyclerViewClickListener() {
		return mRecyclerViewClickListener;
	}
	public PictureTailorComponent.ItemClickListener getTailorClickListener() {
		return mTailorClickListener;
	}
    /**
     * Replaces any earlier listener; passing null stops the filter-tab notification.
     */
    public void setClickView(ClickView clickView){
	    mClickView=clickView;
    }
}
