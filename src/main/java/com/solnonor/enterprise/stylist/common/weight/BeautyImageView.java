/*
 * Vertical linear layout that builds an image area from a list of URLs. A single URL gets one
 * image sized by its aspect ratio. In "slide" mode, only the first image is shown, with a "1/n"
 * counter. Otherwise a grid is built with two columns for two or four images and three columns for
 * any other count. initMergeImage instead shows one merged picture and splits it into rectangular
 * touch zones, one per image. Every click or zone tap opens ImageShowDialog on mImgUrls at the
 * tapped index, so mImgUrls must be set through the four-argument initView or initMergeImage
 * before a tap.
 */
package com.solnonor.enterprise.stylist.common.weight;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DeviceUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.view.largeimage.ImageShowDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.MergeImageBean;

import java.util.ArrayList;

/**
 * 最新动态
 * 显示1或者多张美照片的自定义控件
 */

public class BeautyImageView extends LinearLayout {

    private Context mContext;
    /**
     * Upper limit on height/width for a single picture; taller pictures are capped at this ratio.
     */
    private float mRatio = 1.0966F;
    private static final String TAG = "BeautyImageView";
    /**
     * Array the full-screen dialog pages through; separate from the URL list used to build the
     * layout.
     */
    private String[] mImgUrls;
    /**
     * Tap zones in the merged image view's coordinates; list index i is the image index passed to
     * the dialog.
     */
    private ArrayList<RectF> zoneList = new ArrayList<>();
    /**
     * Expected as "w*h" for a single picture, or a comma-separated list of "w*h" in slide mode,
     * where only the first entry is used.
     */
    private String mSize;
    /**
     * Only the exact value "slide" selects the slide layout, and only when there is more than one
     * URL.
     */
    private String mPlayMode="default";

    public BeautyImageView(Context context){
        super(context, null);
        mContext = context;
        initResource();
    }

    public BeautyImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initResource();
    }

    private int mItemMargin;

    private void initResource() {
        Resources resources = mContext.getResources();
        // Dimension in pixels, cut to an int; used as the gap around grid cells.
        mItemMargin = (int) resources.getDimension(R.dimen.x2);

    }

    /**
     * Sets the dialog array, size string and play mode before building, because the one-argument
     * initView reads them.
     */
    public void initView(ArrayList<String> urls, String[] imgUrls, String mSize, String mPlayMode) {
        mImgUrls = imgUrls;
        this.mSize = mSize;
        this.mPlayMode = mPlayMode;
        initView(urls);
    }

    public void initView(ArrayList<String> urls) {
        // Clears the previous content so repeated calls rebuild from scratch.
        removeAllViews();
        setOrientation(VERTICAL);

        // Exactly one URL always uses the single-picture layout whatever the play mode. An empty
        // list reaches addMultiPicture and adds nothing.
        if(urls.size() == 1){
            addOnePicture(urls.get(0));
        } else if("slide".equals(mPlayMode)){
            initSlideImage(urls);
        }else {
            addMultiPicture(urls);
        }
    }

    /**
     * 初始化轮播小图
     */
    private void initSlideImage(ArrayList<String> urls) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.slide_item_lay, null);
        String imageUrl = urls.get(0);

        // Available width is the screen width minus this view's horizontal padding.
        int width = DeviceUtils.getWindowDisplayWidth() - (getPaddingLeft() + getPaddingRight());

        ImageView imageView = (ImageView) view.findViewById(R.id.slide_image);
        LayoutParams layoutParams = new LayoutParams(0, 0);
        layoutParams.width = width;
        if(null != mSize && !mSize.isEmpty()){
            // A string of only commas splits to an empty array, which falls back to a square.
            String[] sizes = mSize.split(",");
            if(null == sizes || sizes.length <= 0){
                layoutParams.height = width;
            }else {
                // The first entry is read as "w*h" and the height/width ratio is kept between
                // 0.5625 and 1.334. For example, "1080*1920" gives 1.78 and is capped at 1.334, so
                // a width of 1000 gets a height of 1334.
                String[] sinteString1 = sizes[0].split("\\*");
                int p1 = Integer.parseInt(sinteString1[0]);
                int p2 = Integer.parseInt(sinteString1[1]);
                float ratio = (float) p2 / (float) p1;
                if(ratio >= 1.334){
                    layoutParams.height = (int) (width * 1.334);
                }else if(ratio <= 0.5625){
                    layoutParams.height = (int) (width * 0.5625);
                }else {
                    layoutParams.height = (int) (width * ratio);
                }
            }
        }else {
            layoutParams.height = width;
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(view, layoutParams);

        //轮播图中的件数指示
        TextView pagerIndicatorTv = (TextView) view.findViewById(R.id.pager_indicator);
        // The counter always starts at the first image.
        String num = 1+"/"+urls.size();
        pagerIndicatorTv.setText(num);

        imageView.setOnClickListener(new ImageClick(imageUrl, 0));
        // Pictures taller than wide load with the crop-top loader at the exact view size.
        // Otherwise the loader is chosen by CommonResources.getAppMaxMemory(): above 256 uses
        // loadMaxImg, else loadLargeImg.
        if(layoutParams.height > layoutParams.width){
            ImageLoader.loadCropTopImg(imageUrl, mContext, layoutParams.width,layoutParams.height, imageView, R.drawable.circle_one_pic_default);
        }else {
            if (CommonResources.getAppMaxMemory() > 256) {
                ImageLoader.loadMaxImg(imageUrl, mContext, imageView, R.drawable.circle_one_pic_default);
            } else {
                ImageLoader.loadLargeImg(imageUrl, mContext, imageView, R.drawable.circle_one_pic_default);
            }
        }
    }

    /**
     * 合成图美照显示，按图片数划分点击区域（两张或四张每行两块，其余每行三块）
     */
    public void initMergeImage(String[] imgUrls, MergeImageBean mergeImage, int imageSize) {
        // Also clears the old zones, since the touch listener checks zoneList by index.
        removeAllViews();
        setOrientation(VERTICAL);
        zoneList.clear();
        mImgUrls = imgUrls;
        int width = DeviceUtils.getWindowDisplayWidth() - (getPaddingLeft() + getPaddingRight());
        ImageView imageView = new ImageView(mContext);
        LayoutParams layoutParams = new LayoutParams(0, 0);

        layoutParams.width = width;
        // getImgW_H is read as "w*h", and the view height keeps that aspect ratio at the full
        // width.
        String imgWH = mergeImage.getImgW_H();
        String[] imgWHS = imgWH.split("\\*");
        int imgW = Integer.parseInt(imgWHS[0]);
        int imgH = Integer.parseInt(imgWHS[1]);
        layoutParams.height = (int) (width * ((float) imgH / (float) imgW));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, layoutParams);

        // Two columns for 2 or 4 images, three otherwise, matching addMultiPicture.
        int eachNum = 3;
        if (imageSize == 2 || imageSize == 4) {
            eachNum = 2;
        } else {
            eachNum = 3;
        }
        // Rows are rounded up. For example, 5 images with 3 columns give quotient 1 and remainder
        // 2, so 2 rows. imageSize must be positive here because blockHeight divides by rowNum.
        int quotient = imageSize / eachNum;
        int remainder = imageSize % eachNum;
        int rowNum;
        if (remainder == 0) {
            rowNum = quotient;
        } else {
            rowNum = quotient + 1;
        }

        // Integer division; for example, a width of 1080 with 3 columns gives 360-pixel blocks.
        int blockWidth = width / eachNum;
        int blockHeight = layoutParams.height / rowNum;

        for (int i = 0; i < rowNum; i++) {
            for (int j = 0; j < eachNum; j++) {
                // Cells past imageSize get no zone, so a partial last row has no tap area on its
                // right side. Zones are added row by row, so the zone index equals the image
                // index.
                if (i * eachNum + j < imageSize) {
                    RectF rectF = new RectF();
                    rectF.top = i * blockHeight;
                    rectF.bottom = (i + 1) * blockHeight;

                    rectF.left = j * blockWidth;
                    rectF.right = (j +  1) * blockWidth;
                    zoneList.add(rectF);
                }
            }
        }

        imageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The DOWN event is consumed only inside a zone so that the matching UP is
                // delivered here. Touches outside every zone return false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    float x = event.getX();
                    float y = event.getY();
                    int size = zoneList.size();
                    for (int i = 0; i < size; i++) {
                        if (zoneList.get(i).contains(x, y)) {
                            return true;
                        }
                    }
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    float x = event.getX();
                    float y = event.getY();
                    int size = zoneList.size();
                    for (int i = 0; i < size; i++) {
                        if (zoneList.get(i).contains(x, y)) {
                            // The dialog opens on mImgUrls at the tapped zone's index.
                            ImageShowDialog imageShowDialog = new ImageShowDialog(mContext, mImgUrls, "BeautyImageView");
                            imageShowDialog.setCurrentLocation(i);
                            imageShowDialog.show();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        ImageLoader.loadLargeImg(mergeImage.getImgUrl(), mContext, imageView, R.drawable.circle_one_pic_default);
    }

    private void addMultiPicture(ArrayList<String> urls) {
        int size = urls.size();
        LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = null;
        float screenWidth = DeviceUtils.getWindowDisplayWidth();
        float width;
        // Two columns leave room for 2 margins and three columns for 4. For example, a 1080 screen
        // with margin 4 gives (1080 - 16) / 3 = 354.67, so w = 355 after adding 1 and cutting.
        if (size == 4 || size == 2) {
            width = (screenWidth - mItemMargin * 2) / 2;
        } else {
            width = (screenWidth - mItemMargin * 4) / 3;
        }

        int w = (int) (width + 1);
        for (int i = 0; i < size; i++) {
            LayoutParams itemParams = new LayoutParams(w, w);
            String imageUrl = urls.get(i);
            if (size == 4 || size == 2) {
                // A new row starts every 2 or 3 items. Since i = 0 always starts one, linearLayout
                // is set before it is first used below.
                if (i % 2 == 0) {
                    linearLayout = new LinearLayout(mContext);
                    addView(linearLayout, linearParams);
                }
            } else {
                if (i % 3 == 0) {
                    linearLayout = new LinearLayout(mContext);
                    addView(linearLayout, linearParams);
                }
            }

            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new ImageClick(imageUrl, i));
            if (size == 4 || size == 2) {
                if (i % 2 == 0) {
                    // The outer edges of each row get no side margin, and inner edges get
                    // mItemMargin.
                    itemParams.setMargins(0, mItemMargin, mItemMargin, mItemMargin);
                } else {
                    itemParams.setMargins(mItemMargin, mItemMargin, 0, mItemMargin);
                }
                // The large loader is used when getAppMaxMemory() is above 256, otherwise the
                // middle-size loader; both branches use the two-picture placeholder.
                if (CommonResources.getAppMaxMemory() > 256) {
                    ImageLoader.loadLargeImg(imageUrl, mContext, imageView, R.drawable.circle_two_pic_default);
                } else {
                    ImageLoader.loadMiddleImg(imageUrl, mContext, imageView, R.drawable.circle_two_pic_default);
                }
            } else {
                if (i % 3 == 0) {
                    itemParams.setMargins(0, mItemMargin, mItemMargin, mItemMargin);
                } else if (i % 3 == 1) {
                    itemParams.setMargins(mItemMargin, mItemMargin, mItemMargin, mItemMargin);
                } else if (i % 3 == 2) {
                    itemParams.setMargins(mItemMargin, mItemMargin, 0, mItemMargin);
                }
                if (CommonResources.getAppMaxMemory() > 256) {
                    ImageLoader.loadLargeImg(imageUrl, mContext, imageView, R.drawable.circle_two_pic_default);
                } else {
                    ImageLoader.loadMiddleImg(imageUrl, mContext, imageView, R.drawable.circle_two_pic_default);
                }
            }
            linearLayout.addView(imageView, itemParams);
        }
    }

    private void addOnePicture(String imageUrl) {
        int width = DeviceUtils.getWindowDisplayWidth() - (getPaddingLeft() + getPaddingRight());
        ImageView imageView = new ImageView(mContext);
        LayoutParams layoutParams = new LayoutParams(0, 0);
        layoutParams.width = width;
        if(null != mSize && !mSize.isEmpty()){
            // mSize is read as "w*h". Only the upper ratio limit mRatio applies here, so wide
            // pictures keep their own shorter height.
            String[] sinteString = mSize.split("\\*");
            int p1 = Integer.parseInt(sinteString[0]);
            int p2 = Integer.parseInt(sinteString[1]);
            float ratio = (float) p2 / (float) p1;
            if(ratio >= mRatio){
                layoutParams.height = (int) (width * mRatio);
            }else {
                layoutParams.height = (int) (width * ratio);
            }
        }else {
            layoutParams.height = width;
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        addView(imageView, layoutParams);
        imageView.setOnClickListener(new ImageClick(imageUrl, 0));
        // Same loader choice as in the slide layout.
        if(layoutParams.height > layoutParams.width){
            ImageLoader.loadCropTopImg(imageUrl, mContext, layoutParams.width,layoutParams.height, imageView, R.drawable.circle_one_pic_default);
        } else {
            if (CommonResources.getAppMaxMemory() > 256) {
                ImageLoader.loadMaxImg(imageUrl, mContext, imageView, R.drawable.circle_one_pic_default);
            } else {
                ImageLoader.loadLargeImg(imageUrl, mContext, imageView, R.drawable.circle_one_pic_default);
            }
        }
    }


    /**
     * Click handler for grid, single and slide images.
     */
    class ImageClick implements OnClickListener {
        private String mClickUrl;
        private int mPosition;

        public ImageClick(String clickUrl, int position) {
            mClickUrl = clickUrl;
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // Opens the dialog on the whole mImgUrls array at mPosition.
            ImageShowDialog imageShowDialog = new ImageShowDialog(mContext, mImgUrls, "BeautyImageView");
            imageShowDialog.setCurrentLocation(mPosition);
            imageShowDialog.show();
        }
    }
}
