/*
 * Full-screen advert dialog that shows a layout passed in by the caller and loads an image URL
 * into its picture. Tapping the picture opens either the ad page screen, with the stored page
 * address and title, or the login screen, and the dialog then dismisses itself two seconds later.
 * A close control dismisses it at once. setParams can replace the address and title after
 * construction, since the tap handler reads the fields at tap time.
 */
package com.solnonor.enterprise.stylist.common.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.peafowl.doubibi.com.user.baseInfo.activity.LoginActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DisplayUtil;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.customer.detail.CustomerModifyActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class FragmentGuideDialog extends Dialog {

	private String mAdHtml;
	private String mTitle;

	public FragmentGuideDialog(final Context context, View advertView, String url, String adHtml, String title) {
		super(context, R.style.Dialog_FullScreen);
		setContentView(advertView);
		// Sizing the window to the display's width and height after setContentView makes the
		// advert cover the whole screen.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = DisplayUtil.getWindowDisplayWidth(context);
		lp.height = DisplayUtil.getWindowDisplayHeight(context);
		getWindow().setAttributes(lp);
		ImageView adsPicture = (ImageView) advertView.findViewById(R.id.ads_picture);

		ImageLoader.loadOriginImg(url,context,adsPicture, R.drawable.ads_default);

		// 设置跳转的自定义H5页面地址
		mAdHtml = adHtml;
		mTitle = title;
		adsPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-empty customer id counts as logged in; only then is the analytics event
				// recorded and the ad page opened with its two extras.
				if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
					MobclickAgent.onEvent(context, AppConstant.UMENG_ACTION_INDEXFRAGMENT_ADS_CLICK.name);
					Intent intent = new Intent();
					intent.putExtra("adHtml", mAdHtml);
					intent.putExtra("title", mTitle);
					intent.setClass(context, CustomerModifyActivity.class);
					context.startActivity(intent);
					// A one-shot Timer closes the dialog 2000 ms later, so it stays up while the
					// next screen opens; cancel inside run ends the timer thread after this single
					// task.
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							timer.cancel();
							FragmentGuideDialog.this.dismiss();
						}
					}, 2000);
				} else {
					// Without a customer id the login screen opens instead, and the dialog closes
					// after the same delay.
					context.startActivity(new Intent(context, LoginActivity.class));
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							timer.cancel();
							FragmentGuideDialog.this.dismiss();
						}
					}, 2000);
				}
			}
		});

		View close = advertView.findViewById(R.id.ads_close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentGuideDialog.this.dismiss();
			}
		});
	}

	/**
	 * Replaces the values sent with the next picture tap.
	 */
	public void setParams(String adHtml, String title) {
		mAdHtml = adHtml;
		mTitle = title;
	}
	
}
