/*
 * Shows one work in detail: a header row inside the comment list holds the image pager,
 * description, like avatars and review status, and the rows below it hold comments fetched page by
 * page. onCreate sets up the animations, navigation and views before initData creates the
 * presenter and sends the detail and first comment-page requests. Results come back through
 * success, queryWorkCommentsSuccess, queryWorkCommentsfailed and delSuccess. The paging state in
 * mPage, isLastRow and isLoadingComments is shared by the scroll listener, those callbacks and
 * onActivityResult. A verifyStatus of "1" switches the screen to a rejected mode in which replies
 * are blocked and the right button opens a resubmit-or-delete sheet instead of deleting at once.
 */
package com.solnonor.enterprise.stylist.ui.works.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Works;
import com.solnonor.enterprise.common.utils.DisplayUtil;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.WorksEvent;
import com.solnonor.enterprise.stylist.model.works.Comments;
import com.solnonor.enterprise.stylist.model.works.CommentsItem;
import com.solnonor.enterprise.stylist.ui.appUpgrade.AppCheckUpdate;
import com.solnonor.enterprise.stylist.ui.index.HomePresenter;
import com.solnonor.enterprise.stylist.ui.works.dialog.WorkCommentDownloadDialog;
import com.solnonor.enterprise.stylist.ui.works.dialog.WorksCommentDialog;
import com.solnonor.enterprise.stylist.ui.works.publish.WorksPublishActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@SuppressLint({"ClickableViewAccessibility", "HandlerLeak", "InflateParams"})
public class WorksDetailActivity extends BaseActivity implements WorksDetailContract.View {
	
	private LayoutInflater inflater;
	private WorksDetailContract.Presenter mPresenter;
	
	// Id of the shown work, sent with the detail request, every comment-page request and the
	// delete request.
	private String worksId;
	private View mDetailHeader;
	private ListView mListviewWorksComments;
	private CommentsAdapter mCommentsAdapterapter;
	// 1-based comment page number; page 1 replaces the list and higher pages append to it.
	private int mPage = 1;
	// Kept as text because every request parameter is a string.
	private String mPageSize = "15";
	// Backing list shared with the adapter; item i here sits at list position i + 1 because of the
	// header row.
	private ArrayList<CommentsItem> showData = new ArrayList<CommentsItem>();
	/** 是否已无更多留言 **/
	private boolean isLastRow = false;
	/** 是否正在加载留言 **/
	private boolean isLoadingComments = false;
	
	// Set only when the detail arrives in success; the sheet's resubmit button passes it to the
	// publish screen.
	private Works works;
	private TextView worksDescTxtView;
	/** 底部选择对话框 **/
	private RelativeLayout mSaveImgRl;
	private LinearLayout mSaveImgChose;
	private TextView mSaveImgSure;
	private TextView mSaveImgCancle;
	private Animation showAction;
	private Animation hideAction;
	
	// 作品留言
	private TextView mCommentsNoDefault;
	
	// 作品点赞信息
	private TextView mTxtLikeCount;
	private LinearLayout mLlLikeCusIcon;
	
	/** 作品图片 **/
	private ViewPager worksImgViewPager;
	/** 作品图片Page **/
	private TextView txtPage;
	// Rebuilt for each detail result; the page-change listener reads its size for the counter.
	private List<View> worksPics;
	
	// Cleared for rejected works, so the normal listener toasts instead of opening a reply dialog.
	private boolean isListViewOnItemClickEnable = true;
	/** 作品未审核通过时在最下端显示的布局 **/
	private TextView validFaliedReason;
	private LinearLayout validFrame;
	private LinearLayout validSplitLine;
	
	private AdapterView.OnItemClickListener onItemClickListener;
	// Installed only in rejected mode, where every row tap just shows a toast.
	private AdapterView.OnItemClickListener onItemClickListenerNoAudit;
	
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.peaf_works_detail_layout);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras, because getExtras returns null when there are
		// none and the next call would throw.
		worksId = bundle.getString("worksId") + "";
		String title = bundle.getString("title");
		initAnimation();
		initNav();
		initView();
		// initData runs last because it creates mPresenter, which both requests use, and the
		// replies write into views that initView has already looked up.
		initData();
		// The passed title shows until success replaces it with the work's name.
		navigationView.getTitleView().setText(title);
	}
	
	private void initData() {
		mPresenter = new WorkDetailPresenter(this);
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("worksId", worksId);
		String customerId = CommonResources.currentCustomerId;
		// customerId is sent only when one is set.
		if (!TextUtils.isEmpty(customerId)) {
			paramsMap.put("customerId", customerId);
		}
		mPresenter.queryWorksDetail(paramsMap);
		// The first comment page is requested alongside the detail, and each reply is handled on
		// its own because each fills separate views.
		loadComments();
	}
	
	private void loadComments() {
		HashMap<String, String> params = new HashMap<>();
		params.put("type", "2");
		params.put("worksId", worksId);
		params.put("pageNo", String.valueOf(mPage));
		params.put("pageSize", mPageSize);
		// Set before the request so that the scroll listener cannot start another page while this
		// one is pending; both comment callbacks clear it.
		isLoadingComments = true;
		mPresenter.queryWorkComments(params);
	}
	
	private void initView() {
		navigationView = (CommonNavigationView) findViewById(R.id.peaf_common_nav_menu);
		mListviewWorksComments = (ListView) findViewById(R.id.listview_works_comments);
		mCommentsAdapterapter = new CommentsAdapter(this, showData);
		mListviewWorksComments.setAdapter(mCommentsAdapterapter);
		mListviewWorksComments.setOnScrollListener(new ListViewScroll());
		mDetailHeader = inflater.inflate(R.layout.peaf_works_detail_header, null);
		// The header takes list position 0, so comment k is at position k + 1, and both the click
		// handler and the scroll handler allow for this.
		mListviewWorksComments.addHeaderView(mDetailHeader);
		mCommentsNoDefault = (TextView) mDetailHeader.findViewById(R.id.comments_no_default);
		initListViewOnItemClickListener();
		mListviewWorksComments.setOnItemClickListener(onItemClickListener);
		
		mTxtLikeCount = (TextView) mDetailHeader.findViewById(R.id.txt_praise_count);
		mLlLikeCusIcon = (LinearLayout) mDetailHeader.findViewById(R.id.ll_custom_img);
		
		worksImgViewPager = (ViewPager) mDetailHeader.findViewById(R.id.works_layout_index_img_mainimage);
		txtPage = (TextView) mDetailHeader.findViewById(R.id.txt_page);
		worksDescTxtView = (TextView) mDetailHeader.findViewById(R.id.works_layout_index_txt_desc);
		
		validFrame = (LinearLayout) mDetailHeader.findViewById(R.id.valid_frame);
		validFaliedReason = (TextView) mDetailHeader.findViewById(R.id.valid_falid_reason);
		validSplitLine = (LinearLayout) mDetailHeader.findViewById(R.id.valid_frame_split_line);
		
		noAuditLayout();
	}
	
	private void noAuditLayout() {
		// Bottom sheet for rejected works: tapping the backdrop closes it, "sure" reopens the work
		// in the publish screen and "cancel" asks whether to delete it.
		mSaveImgRl = (RelativeLayout) findViewById(R.id.saveImg_rl);
		mSaveImgChose = (LinearLayout) findViewById(R.id.saveImg_chose);
		mSaveImgSure = (TextView) findViewById(R.id.saveImg_sure);
		mSaveImgCancle = (TextView) findViewById(R.id.saveImg_cancle);
		
		mSaveImgRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideRlAndChoose();
			}
		});
		
		mSaveImgSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideRlAndChoose();
				Intent intent = new Intent(WorksDetailActivity.this, WorksPublishActivity.class);
				intent.putExtra("works", works);
				startActivity(intent);
				finish();
			}
		});
		
		mSaveImgCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideRlAndChoose();
				deleteWorks();
			}
		});
	}
	
	// The result is either the work detail as Works or a JsonObject with a downloadUrl field; each
	// is recognised by its type, and null or any other type does nothing.
	public void success(Object result) {
		if (result != null) {
			if (result instanceof Works) {
				works = (Works) result;
				mTxtLikeCount.setText(works.getLikeCount() + "");
				List<Map<String, String>> likeInfoList = works.getLikeInfoList();
				createLikeUserIco(likeInfoList);
				String otherImage = works.getImageUrls();
				initSlideViewPager(otherImage);
				navigationView.getTitleView().setText(works.getWorksName());
				String desc = works.getDescription();
				showContent(desc);
				if ("1".equals(works.getVerifyStatus())) { // 没有审核：根据verifyStatus，1为没有审核通过；
					validFrame.setVisibility(View.VISIBLE);
					// The flag is cleared and the toast-only listener swapped in, so taps on rows
					// in rejected mode never open a reply dialog.
					isListViewOnItemClickEnable = false;
					initListViewOnItemClickListenerNoAudit();
					mListviewWorksComments.setOnItemClickListener(onItemClickListenerNoAudit);
					validFaliedReason.setText("您的作品审核未通过，请重新提交\n原因：" + works.getVerifyRemark());
					validSplitLine.setVisibility(View.VISIBLE);
					navigationView.getRightImageView().setImageResource(R.drawable.no_audit_icon);
				} else { // 审核通过
					// onRightClick checks for exactly this text to choose a direct delete over the
					// bottom sheet.
					navigationView.getRightTitleView().setText("删除");
				}
			}
			
			if (result instanceof JsonObject) {
				// The link is handed to ACTION_VIEW, so whichever installed app handles it opens
				// it.
				String dowloadUrl = GsonUtils.optString((JsonObject) result, "downloadUrl");
				Intent intent1 = new Intent();
				intent1.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(dowloadUrl);
				intent1.setData(content_url);
				startActivity(intent1);
			}
		}
	}
	
	private void showContent(String desc) {
		// An empty or null description leaves the text view as it was inflated.
		if (!TextUtils.isEmpty(desc)) {
			worksDescTxtView.setVisibility(View.VISIBLE);
			int width = DisplayUtil.getWidth(WorksDetailActivity.this);
			// The text width is estimated as character count times the y48 dimension. If the
			// screen width minus that estimate still exceeds the x46 padding, a short y102 block
			// is used; otherwise a taller y166 block capped at two lines with an ellipsis is used.
			// Example: with width 1080, y48 = 48 and x46 = 46, 20 characters leave 120 > 46 and
			// get the short block, while 22 characters leave 24 and get the two-line one.
			int sub = width - desc.length() * (int) getResources().getDimension(R.dimen.y48);
			if (sub > (int) getResources().getDimension(R.dimen.x46)) {
				LinearLayout.LayoutParams layoutps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.y102));
				worksDescTxtView.setPadding((int) getResources().getDimension(R.dimen.x46), (int) getResources().getDimension(R.dimen.y30),
						(int) getResources().getDimension(R.dimen.x46), (int) getResources().getDimension(R.dimen.y18));
				worksDescTxtView.setLayoutParams(layoutps);
			} else {
				LinearLayout.LayoutParams layoutps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.y166));
				worksDescTxtView.setPadding((int) getResources().getDimension(R.dimen.x46), (int) getResources().getDimension(R.dimen.y38),
						(int) getResources().getDimension(R.dimen.x46), (int) getResources().getDimension(R.dimen.y18));
				worksDescTxtView.setLayoutParams(layoutps);
				worksDescTxtView.setLines(2);
				worksDescTxtView.setEllipsize(TextUtils.TruncateAt.END);
			}
			worksDescTxtView.setText(desc);
		}
	}
	
	public void failed(String code) {
		// Every failure code gets the same generic network toast.
		ToastUtils.showStringToast("网络链接异常，请稍后再试");
	}
	
	@Override
	public void showLoading() {
		super.showLoading(null);
	}
	
	@Override
	public void hiddenLoading() {
		super.hideLoading();
	}
	
	@Override
	public void showEmptyTips() {
	}
	
	// Splits the comma-separated URL list and skips empty parts, so "a,,b" gives two pages and the
	// counter "1/2"; a null list gives an empty pager and "1/0".
	private void initSlideViewPager(String otherImage) {
		worksPics = new ArrayList<View>();
		if (otherImage != null) {
			String[] otherImgArr = otherImage.split(",");
			for (int i = 0; i < otherImgArr.length; i++) {
				String tmpOtherImg = otherImgArr[i];
				if (tmpOtherImg != null && tmpOtherImg.length() > 0) {
					ImageView tmpImgView = (ImageView) inflater.inflate(R.layout.works_index_item_image, null);
					worksPics.add(tmpImgView);
					ImageUtils.loadLarge(tmpOtherImg, tmpImgView, 101);
				}
			}
		}
		worksImgViewPager.setAdapter(new SlideImgAdapter(worksPics));
		txtPage.setText("1/" + worksPics.size());
		worksImgViewPager.setOnPageChangeListener(new SlideImgChangeListener());
	}
	
	// Each page is its prebuilt image view, so the view also serves as the page key and
	// isViewFromObject is an identity test.
	private final class SlideImgAdapter extends PagerAdapter {
		
		private List<View> itemViews = null;
		
		public SlideImgAdapter(List<View> views) {
			itemViews = views;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(itemViews.get(position));
		}
		
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(itemViews.get(position));
			return itemViews.get(position);
		}
		
		@Override
		public int getCount() {
			return itemViews.size();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
	}
	
	private final class SlideImgChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		@Override
		public void onPageSelected(int index) {
			// index is 0-based, so the second page shows "2/3" for three images.
			txtPage.setText(index + 1 + "/" + worksPics.size());
		}
		
	}
	
	private void hideRlAndChoose() {
		// Starts the slide-down on the sheet while hiding its container at once.
		mSaveImgChose.startAnimation(hideAction);
		mSaveImgRl.setVisibility(View.GONE);
	}
	
	@Override
	public void delSuccess() {
		// Posts a refresh event so that WorksEvent subscribers can react to the deletion before
		// this screen closes.
		EventBus.getDefault().post(new WorksEvent("refresh"));
		finish();
	}
	
	@Override
	public void queryWorkCommentsSuccess(Comments comments) {
		// Any empty or null page ends paging through isLastRow; a refresh from onActivityResult
		// clears that flag.
		isLoadingComments = false;
		// A page counts as data only if it has at least one item; getResult() is expected to be
		// non-null whenever comments is.
		if (comments != null && comments.getResult().size() > 0) {
			if (mPage == 1) {
				// Clearing on page 1 makes a refresh from onActivityResult replace the old rows
				// instead of appending duplicates.
				showData.clear();
			}
			if (mPage == 1) {
				// 首页有留言时隐藏“暂无留言”提示
				if (mCommentsNoDefault.getVisibility() == View.VISIBLE) {
					mCommentsNoDefault.setVisibility(View.GONE);
				}
			}
			ArrayList<CommentsItem> result = comments.getResult();
			showData.addAll(result);
			mCommentsAdapterapter.notifyDataSetChanged();
		} else {
			// 没有更多留言
			isLastRow = true;
			if (mPage == 1 && mCommentsNoDefault.getVisibility() == View.GONE) {
				mCommentsNoDefault.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void initListViewOnItemClickListener() {
		onItemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header and is ignored.
				if (position != 0) {
					if (!isListViewOnItemClickEnable) {
						ToastUtils.showStringToast("该作品审核未通过，暂时无法回复");
					} else {
						// Subtracting one for the header maps the list position to showData.
						final CommentsItem commentsItem = showData.get(position - 1);
						final String nickName = commentsItem.getNickName();
						final String content = commentsItem.getContent();
						// Name and content are percent-decoded before being shown in the dialog.
						final WorksCommentDialog worksCommentDailog = new WorksCommentDialog(WorksDetailActivity.this, Uri.decode(nickName + ":" + content));
						worksCommentDailog.setAddWorksComments(new WorksCommentDialog.AddWorksComments() {
							@Override
							public void addWorksComments() {
								worksCommentDailog.dismiss();
								PackageInfo packageInfo = null;
								try {
									// A NameNotFoundException leaves packageInfo null, which leads
									// to the download prompt below.
									packageInfo = getPackageManager().getPackageInfo("com.doubibi.peafowl.android", 0);
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}
								if (packageInfo != null) {
									// Compared part by part as numbers, so "3.10.0" is newer
									// than "3.9.3".
									if (AppCheckUpdate.compareVersion(packageInfo.versionName, "3.9.3") < 0) {
										// Installed but older than the required version, so an
										// update is offered.
										showUpdateOrDownloadDialog(
												getResources().getString(R.string.work_detail_update_download),
												getResources().getString(R.string.work_detail_update_download_done));
									} else {
										jumpToCustomerWorksDetailActivity(commentsItem);
									}
								} else {
									// Not installed, so a download is offered.
									showUpdateOrDownloadDialog(
											getResources().getString(R.string.work_detail_download),
											getResources().getString(R.string.work_detail_download_done));
								}
							}
						});
						worksCommentDailog.show();
					}
				}
			}
		};
	}
	
	private void initListViewOnItemClickListenerNoAudit() {
		onItemClickListenerNoAudit = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ToastUtils.showStringToast("该作品审核未通过，暂时无法回复");
			}
		};
	}
	
	/**
	 * 下载或更新美聚集客户端
	 *
	 * @param tipText
	 *            提示文案
	 * @param doneText
	 *            信息
	 */
	private void showUpdateOrDownloadDialog(String tipText, String doneText) {
		WorkCommentDownloadDialog workCommentDownloadDialog = new WorkCommentDownloadDialog(tipText, doneText);
		workCommentDownloadDialog.setHideWhenTuchOutSilder(false);
		workCommentDownloadDialog.setCallBack(new WorkCommentDownloadDialog.CallBack() {
			@Override
			public void doNext(int index) {
				// Index 0 starts an update check through HomePresenter, with this activity as its
				// view.
				if (index == 0) {
					new HomePresenter(WorksDetailActivity.this).checkUpdate("android");
				}
			}
		});
		workCommentDownloadDialog.show(getSupportFragmentManager(), "workCommentDownloadDialog");
	}
	
	private void jumpToCustomerWorksDetailActivity(CommentsItem commentsItem) {
		Intent intent = new Intent();
		// Implicit intent by action and default category, so it resolves to whichever installed
		// activity declares that action; the reply's worksId and a "from_stylist" marker go in the
		// extras.
		intent.setAction("com.doubibi.peafowl.ui.works.activity.WorksIndexActivity");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		String worksId = (String) commentsItem.getWorksId();
		Bundle bundle = new Bundle();
		bundle.putString("worksId", worksId);
		bundle.putString("from_stylist", "from_stylist");
		intent.putExtras(bundle);
		showJumpVerifyDialog(intent);
	}
	
	private void showJumpVerifyDialog(final Intent intent) {
		PeafDialog dialog = new PeafDialog();
		dialog.setMessage("是否打开美聚集顾客端回复？");
		dialog.setCallBack(new PeafDialog.CallBack() {
			@Override
			public void doNext(int index) {
				// 0点击确定，1点击取消
				if (index == 0) {
					ToastUtils.showLongToast(R.string.work_detail_jump);
					// The result comes back to onActivityResult, where resultCode 1 reloads the
					// comments.
					startActivityForResult(intent, 0);
				}
			}
		});
		dialog.show(getSupportFragmentManager(), "reserveCancel");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is accepted. Resetting to page 1 and clearing isLastRow makes the
		// reload replace the list and lets scrolling page again.
		if (resultCode == 1) {
			mPage = 1;
			isLastRow = false;
			loadComments();
		}
	}
	
	@Override
	public void queryWorkCommentsfailed(String code) {
		isLoadingComments = false;
		// On page 1 the empty hint is shown if it is hidden; in every other case, including page 1
		// with the hint already visible, a toast is shown instead.
		if (mPage == 1 && mCommentsNoDefault.getVisibility() == View.GONE) {
			mCommentsNoDefault.setVisibility(View.VISIBLE);
		} else {
			ToastUtils.showStringToast("加载失败");
		}
		// mPage never drops below 1.
		if (mPage > 1) {
			mPage--;
		}
	}
	
	private class ListViewScroll implements AbsListView.OnScrollListener {
		
		/**
		 * First visible index plus visible count, which is the number of rows up to and including
		 * the last visible row; updated on every scroll.
		 */
		private int lastVisibleItem;
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Rows are the header plus the adapter items, so the end is reached when
			// lastVisibleItem equals getCount() + 1. Example: 15 comments make 16 rows, and a view
			// showing rows 9 to 15 gives 9 + 7 = 16. The other checks stop paging after an empty
			// page, before any scroll has been reported, and while a page is still loading.
			if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem == mCommentsAdapterapter.getCount() + 1 && !isLastRow && lastVisibleItem != 0 && !isLoadingComments) {
				// mPage is bumped before the request and rolled back if it fails, so a failed page
				// is requested again on the next scroll.
				mPage++;
				loadComments();
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			lastVisibleItem = firstVisibleItem + visibleItemCount;
		}
	}
	
	public void createLikeUserIco(List<Map<String, String>> users) {
		// A null or empty list leaves the existing avatars in place; otherwise the row is rebuilt
		// with one x93-square icon per user.
		if (users != null && users.size() > 0) {
			mLlLikeCusIcon.removeAllViews();
			for (int j = 0; j < users.size(); j++) {
				Map<String, String> likeUser = users.get(j);
				ImageView icoView = new ImageView(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.x93), (int) getResources().getDimension(R.dimen.x93));
				layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.x22), (int) getResources().getDimension(R.dimen.y5));
				icoView.setLayoutParams(layoutParams);
				// Each user map is read by its "appUserImgUrl" key.
				String img = likeUser.get("appUserImgUrl");
				mLlLikeCusIcon.addView(icoView);
				icoView.setBackgroundResource(R.drawable.like_rounded_shape);
				ImageUtils.loadRounded(img, icoView, 1, 104);
			}
		}
	}
	
	@Override
	public void onRightClick() {
		super.onRightClick();
		// The right title text is "删除" only for approved works, so the text alone picks the
		// branch.
		String navRightText = navigationView.getRightTitleView().getText().toString();
		if ("删除".equals(navRightText)) {
			deleteWorks();
		} else {
			mSaveImgRl.setVisibility(View.VISIBLE);
			mSaveImgChose.startAnimation(showAction);
		}
	}
	
	// Asks for confirmation first; only index 0 calls the presenter, whose delSuccess then posts
	// the refresh event and closes the screen.
	private void deleteWorks() {
		PeafDialog dialog = new PeafDialog();
		dialog.setMessage("您确定要删除作品吗？");
		dialog.setCallBack(new PeafDialog.CallBack() {
			@Override
			public void doNext(int index) {
				// 0点击确定，1点击取消
				if (index == 0) {
					mPresenter.delWorks(worksId, CommonResources.currentCustomerId);
				}
			}
		});
		dialog.show(getSupportFragmentManager(), "delWorks");
	}
	
	// Both slides move the view by its own height: showAction from one height below into place and
	// hideAction the reverse, each over 300 ms, with fillAfter keeping the end position.
	private void initAnimation() {
		// 弹出动画
		showAction = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
		showAction.setDuration(300);
		showAction.setFillAfter(true);
		
		// 消失动画
		hideAction = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
		hideAction.setDuration(300);
		hideAction.setFillAfter(true);
	}
}
