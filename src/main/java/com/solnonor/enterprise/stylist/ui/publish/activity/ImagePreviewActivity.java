/*
 * Shows local images full screen in a swipeable pager: either the picker's selection passed as
 * data or, when type is delete, a list of upload beans passed as image_list. A zoomable PhotoView
 * is built for every path up front and kept both in mDateRes and in the adapter's own list. The
 * title reads mDateRes while the pager reads the adapter, so a deletion must remove from both. In
 * delete mode the right action asks for confirmation and removes the current page, and leaving
 * returns the shortened list. Otherwise the right action returns OK to the picker in add-image
 * mode, or else opens the publish screen.
 */
package com.solnonor.enterprise.stylist.ui.publish.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.common.view.largeimage.CirclePageIndicator;
import com.solnonor.enterprise.common.view.largeimage.HackyViewPager;
import com.solnonor.enterprise.common.view.largeimage.PhotoView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.bean.UploadImageBean;

import java.util.ArrayList;

public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 发布的图片数据
     */
    private BeautyPublishBean mPublishBean;

    /**
     * Viewpager 的适配器
     */
    private MainPagerAdapter mAdapter;

    /**
     * viewPager
     */
    private HackyViewPager mImagePager;

    /**
     * viewPager data source
     */
    private ArrayList<View> mDateRes = new ArrayList<>();

    /**
     * 开始的位置
     */
    private int mStartPos;

    /**
     * 标题展示
     */
    private TextView mTitleTv;

    /**
     * 数据来源
     */
    private String mType;

    /**
     * 来源
     */
    private String mActionType;

    /**
     * 图片上传实体类
     */
    private ArrayList<UploadImageBean> mPicList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_preview_lay);
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();

        mActionType = intent.getStringExtra("action_type");
        mType = intent.getStringExtra("type");

        // The extra read depends on type: delete mode needs image_list and every other type needs
        // data, and whichever field is not read stays null.
        if ("delete".equals(mType)) {

            mPicList = ((ArrayList<UploadImageBean>) intent.getSerializableExtra("image_list"));
        } else {

            mPublishBean = ((BeautyPublishBean) intent.getSerializableExtra("data"));
        }

        // Defaults to the first page.
        mStartPos = intent.getIntExtra("position", 0);

    }

    /**
     * 初始化视图
     */
    private void initView() {

        // exit
        findViewById(R.id.back).setOnClickListener(this);

        //展示的title
        mTitleTv = ((TextView) findViewById(R.id.title_tv));

        //保存按钮
        findViewById(R.id.right_action).setOnClickListener(this);

        //页面切换
        mImagePager = ((HackyViewPager) findViewById(R.id.viewpager));
        mAdapter = new MainPagerAdapter();
        mImagePager.setAdapter(mAdapter);
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) findViewById(R.id.pager_indicator);
        circlePageIndicator.initHelpCircle(getResources().getColor(R.color.light_gray),
                getResources().getColor(R.color.c20), getResources().getDimension(R.dimen.x10));

        // Page selections reach viewPagerChange through the indicator's listener, which reloads
        // the page and updates the title.
        circlePageIndicator.setOnPageChangeListener(new viewPagerChange());
        circlePageIndicator.setViewPager(mImagePager);

        int itemSize = 0;

        // Delete mode shows the delete button and other modes the complete button; both actions
        // are driven by the right_action click.
        if ("delete".equals(mType)) {
            ((ImageView) findViewById(R.id.delete_btn)).setVisibility(View.VISIBLE);

            itemSize = mPicList.size();
        } else {
            ((TextView) findViewById(R.id.completed_btn)).setVisibility(View.VISIBLE);

            itemSize = mPublishBean.getImagePaths().size();
        }

        for (int i = 0; i < itemSize; i++) {
            String picPath;

            if ("delete".equals(mType)) {
                picPath = mPicList.get(i).getImageUrl();
            } else {
                picPath = mPublishBean.getImagePaths().get(i);
            }

            PhotoView targetPhotoView = new PhotoView(this);
            // Zoom is limited to between 0.9 and 3 times.
            targetPhotoView.setMaximumScale(3.0F);
            targetPhotoView.setMinimumScale(0.9F);

            // The path is stored on the view so that showImageView can reload it later.
            targetPhotoView.setTag(R.id.image_item, picPath);

            mDateRes.add(targetPhotoView);
            // Each view goes into mDateRes and, through addView, into the adapter's list, keeping
            // both in the same order.
            addView(targetPhotoView);
            ImageLoader.loadLocalImage(this, picPath, targetPhotoView);
        }
        mAdapter.notifyDataSetChanged();
        // E.g. starting at position 1 of 4 images shows 2/4.
        mImagePager.setCurrentItem(mStartPos, true);
        mTitleTv.setText((mStartPos + 1) + "/" + mDateRes.size());

    }


    public void addView(View item) {
        mAdapter.addView(item);
    }

    /**
     * 退出页面
     */
    private void backClick() {
        // Only delete mode sets a result, carrying the possibly shortened list; otherwise the
        // screen just finishes.
        if ("delete".equals(mType)) {
            Intent intent = new Intent(this, NormalPublishActivity.class);
            intent.putExtra("image_list", mPicList);
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        backClick();
    }

    /**
     * 展示图片View
     *
     * @param position 页面的Position值
     */
    private void showImageView(int position) {
        // Ignores a position beyond the views held.
        if (mDateRes != null && mDateRes.size() > position) {
            mTitleTv.setText((position + 1) + "/" + mDateRes.size());

            ImageView targetImageView = (ImageView) mDateRes.get(position);
            ImageLoader.loadLocalImage(this, ((String) targetImageView.getTag(R.id.image_item)), targetImageView);
        }
    }

    /**
     * 删除图片
     */
    private void imageDeleteAction() {
        int navigateColor = getResources().getColor(R.color.c47);
        int positiveColor = getResources().getColor(R.color.c4);

        // Confirming calls imageDelete; the negative listener does nothing.
        new CommonDialog.Builder(this).setContentMessage("是否删除此图片？")
                .setNegetiveTextAttr("否", positiveColor)
                .setPositiveTextAttr("是", navigateColor)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        imageDelete();

                    }
                })
                .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create().show();
    }

    /**
     * 删除图片
     */
    private void imageDelete() {
        // Deleting the last image returns an empty list and closes the preview instead of leaving
        // an empty pager.
        if (mPicList.size() == 1) {
            mPicList.clear();
            Intent intent = new Intent(this, NormalPublishActivity.class);
            intent.putExtra("image_list", mPicList);
            setResult(RESULT_OK, intent);

            finish();

        } else {
            int position = mImagePager.getCurrentItem();
            // The bean, the view in mDateRes and the adapter entry are all removed at the same
            // index. mDateRes shrinks before removeView, so the new title shows the reduced count.
            mPicList.remove(position);
            mDateRes.remove(position);
            removeView(position);
            mAdapter.notifyDataSetChanged();
        }
    }


    public void removeView(int index) {
        index = mAdapter.removeView(mImagePager, index);
        // When the last page was removed, the index now equals the count, so it steps back; e.g.
        // deleting index 2 of 3 pages leaves 2 pages and shows index 1 as 2/2.
        if (index == mAdapter.getCount()) {
            index--;
        }
        mImagePager.setCurrentItem(index);
        mTitleTv.setText((index + 1) + "/" + mDateRes.size());
    }

    /**
     * 执行按钮事件
     */
    private void doneAction() {

        if ("delete".equals(mType)) {
            imageDeleteAction();
        } else if (AppConstant.BEAUTY_ADD_IMAGE.value.equals(mActionType)) {
            // The result carries no extras; the picker builds its own result from the selection it
            // keeps.
            setResult(RESULT_OK, new Intent(this, ChoiceImageActivity.class));
            finish();
        } else {
            Intent intent = new Intent(this, NormalPublishActivity.class);
            intent.putExtra("data", mPublishBean);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back:

                backClick();
                break;

            case R.id.right_action:

                doneAction();

                break;

        }
    }

    /**
     * ViewPage的消息处理
     */
    class viewPagerChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

            showImageView(arg0);
        }
    }

    /**
     * 图片管理器的适配器
     */
    public class MainPagerAdapter extends PagerAdapter {

        private ArrayList<View> views = new ArrayList();

        /**
         * Views no longer in the list report POSITION_NONE, so the pager drops them on
         * notifyDataSetChanged; the others report their current index.
         */
        public int getItemPosition(Object object) {
            int index = views.indexOf(object);
            if (index == -1) {
                return POSITION_NONE;
            } else {
                return index;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = views.get(position);
            // Pages are the prebuilt views themselves, added to the container as they come into
            // range.
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        public int addView(View v) {
            return addView(v, views.size());
        }

        public int addView(View v, int position) {
            views.add(position, v);
            return position;
        }

        public int removeView(ViewPager pager, View v) {
            return removeView(pager, views.indexOf(v));
        }

        public int removeView(ViewPager pager, int position) {
            // Detaching and reattaching the adapter makes the pager discard all pages and rebuild
            // them from the shortened list. The same index is returned for the caller to adjust.
            pager.setAdapter(null);
            views.remove(position);
            pager.setAdapter(this);

            return position;
        }

        public View getView(int position) {
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object anObject) {
            // Matches because instantiateItem returns the view itself as the page key.
            return view == anObject;
        }
    }
}
