/*
 * Applies a TuSDK filter to one bitmap on a background thread. On the main thread it then puts the
 * result into the view list and the backup list at one fixed index and refreshes the adapter. The
 * bitmap and filter code come from the constructor array, not from the arguments given to execute.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.solnonor.enterprise.stylist.ui.giftadmir.NoticeAdapter;

import java.util.ArrayList;

import org.lasque.tusdk.core.seles.tusdk.FilterManager;

/**TuSDK内置了一套通用滤镜集合，通过 FilterManager 管理。
 滤镜集合中每个滤镜都有一个特定的识别码 filterCode，通过 filterCode， 可以指定滤镜处理图片。 */
//异步线程处理滤镜对图片的改变
public class ProcessingFilterTask extends AsyncTask<Object[], Integer, Bitmap> {

	private final Bitmap mBitmap;
	private final String mFilterCode;
	private int mCurrentItem;
	private ArrayList<View> mImageViews;
	private ArrayList<Bitmap> mBitmapsBackUp;
	private NoticeAdapter mAdapter;

	/**
	 * objects must hold a Bitmap at index 0 and a filter code String at index 1, or the casts
	 * throw.
	 */
	public ProcessingFilterTask(Object[] objects, int currentItem, ArrayList<View> imageViews, ArrayList<Bitmap> bitmapsBackUp, NoticeAdapter adapter) {
		mBitmap = (Bitmap) objects[0];
		mFilterCode = (String) objects[1];
		mCurrentItem = currentItem;
		mImageViews = imageViews;
		mBitmapsBackUp = bitmapsBackUp;
		mAdapter = adapter;
	}
	/**
	 * 在后台执行，用来执行耗时操作
	 */
	@Override
	protected Bitmap doInBackground(Object[]... params) { //params表示不定数目的Object[]数组
		Bitmap image = FilterManager.shared().process(mBitmap, mFilterCode);
		return image;
	}

	/**
	 * 在主线程中执行，当后台操作结束时，此方法将会被调用，计算结果将做为参数传递到此方法中，直接将结果显示到UI组件上
	 */
	@Override
	protected void onPostExecute(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		// currentItem must be a valid index in both lists, and the view at that index must be an
		// ImageView.
		ImageView  image = (ImageView) mImageViews.get(mCurrentItem);
		image.setImageBitmap(bitmap);
		// Removing and then adding at the same index replaces the backup entry and keeps the list
		// size. For example, index 2 in a list of 5 leaves 5 entries with the new bitmap at 2.
		mBitmapsBackUp.remove(mCurrentItem);
		mBitmapsBackUp.add(mCurrentItem, bitmap);
		mAdapter.notifyDataSetChanged();

	}

}
