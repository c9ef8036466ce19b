/*
 * Loads remote images into ImageViews through Glide, cropped to a circle with a colored border,
 * and maps integer type codes to fallback drawable resources. Each public loadRounded call passes
 * to a private loadImage. That method builds the border from either a size code or an explicit
 * width, turns the image key into a full URL with getImgUrl, and looks up the placeholder with
 * getDefaultImage. When the key yields no URL, the placeholder drawable itself is loaded with the
 * same circle crop and border. The Context for resources and Glide comes from
 * CommonResources.context, which must be set before any call. readBitMap separately decodes a raw
 * resource into a low-memory bitmap.
 */
package com.solnonor.enterprise.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solnonor.enterprise.common.R;
import com.solnonor.enterprise.common.base.CommonResources;

import java.io.IOException;
import java.io.InputStream;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ImageUtils {
    private static final String TAG = "ImageUtils";
    /**
     * 正方形图片
     */
    public static final int DEFAULT_IMAGE_SQUARE = 100;
    /**
     * 视频编辑多媒体图片
     */
    public static final int DEFAULT_IMAGE_VIDEO = 102;
    /**
     * 圆形头像图片
     */
    public static final int DEFAULT_IMAGE_CIRCLE = 104;
    /**
     * 圆形男默认头像图片
     */
    public static final int DEFAULT_IMAGE_CIRCLE_BOY = 105;
    /**
     * 圆形女默认头像图片
     */
    public static final int DEFAULT_IMAGE_CIRCLE_GIRL = 106;
    /**
     * 播放器界面最后一张图片
     */
    public static final int DEFAULT_IMAGE_LAST_PLAY_VIDEO = 109;

    /**
     * 播放器默认图片
     */
    public static final int DEFAULT_VIDEO_PLAYER = 110;

    /**
     * 作品首页无图加载默认图片
     */
    public static final int DEFAULT_IMAGE_WORKS_INDEX_FRAGMENT = 111;

    /**
     * 情景视频首页无图加载默认图片
     */
    public static final int DEFAULT_IMAGE_VIDEO_INDEX_FRAGMENT = 112;

    public static final int DEFAULT_MGG = 113;

    /**
     * Prefix that getImgUrl puts in front of every image key. It is read once when the class
     * loads, from the backend.url system property or the built-in default, so setting the property
     * later has no effect.
     */
    private static final String KEY_DEFAULT_URL = System.getProperty("backend.url", "http://img.example/");

    /**
     * Drawable ids that getDefaultImage returns for the DEFAULT_* codes. They are public and
     * non-final, so other code can change which drawable a type code maps to.
     */
    public static int defalutVideoImageId = R.drawable.video_placeholder_image_common;
    public static int defalutVideoLastPlayImageId = R.drawable.video_placeholder_last_playimage;
    public static int defalutSquareImage = R.drawable.pictorial_default;
    public static int defalutCircleImage = R.drawable.default_user_head_icon;
    public static int defalutCircleImageBoy = R.drawable.customer_boy_default;
    public static int defalutCircleImageGril = R.drawable.customer_girl_default;

    public static int defalutVideoPlayerImage = R.drawable.player_default_image;

    public static int defaultImageWorksIndexFragment = R.drawable.works_index_fragment_no_default;
    public static int defaultImageVideoIndexFragment = R.drawable.video_index_fragment_no_default_common;
    public static int defaultmjj = R.drawable.solnonor_logo_icon_new;


    /**
     * 大图
     */
    public static int LARGE = 1001;
    /**
     * 中图
     */
    public static int MIDDLE = 1002;
    /**
     * 小图
     */
    public static int SMALL = 1003;
    /**
     * 原始尺寸
     */
    public static int ORIGINAL = 1004;

    /**
     * Size codes for createTransformation; each one picks the border width around the circular
     * image, e.g. ROUNDED_144_ICO gives the y6 dimension and ROUNDED_288_ICO gives y15.
     */
    public static final int ROUNDED_46_ICO = 1;
    public static final int ROUNDED_90_ICO = 2;
    public static final int ROUNDED_144_ICO = 3;
    public static final int ROUNDED_170_ICO = 4;
    public static final int ROUNDED_186_ICO = 5;
    public static final int ROUNDED_228_ICO = 6;
    public static final int ROUNDED_270_ICO = 7;
    public static final int ROUNDED_274_ICO = 8;
    public static final int ROUNDED_288_ICO = 9;


    /**
     * Maps a DEFAULT_* code to its drawable id. An unknown code returns 0, and that 0 is then used
     * as both the placeholder and the fallback resource handed to Glide.
     */
    private static int getDefaultImage(int defaultImageType) {

        switch (defaultImageType) {

            case DEFAULT_IMAGE_SQUARE:
                return defalutSquareImage;

            case DEFAULT_IMAGE_VIDEO:
                return defalutVideoImageId;

            case DEFAULT_IMAGE_CIRCLE:
                return defalutCircleImage;
            case DEFAULT_IMAGE_CIRCLE_BOY:
                return defalutCircleImageBoy;
            case DEFAULT_IMAGE_CIRCLE_GIRL:
                return defalutCircleImageGril;

            case DEFAULT_IMAGE_LAST_PLAY_VIDEO:
                return defalutVideoLastPlayImageId;

            case DEFAULT_VIDEO_PLAYER:
                return defalutVideoPlayerImage;

            case DEFAULT_IMAGE_WORKS_INDEX_FRAGMENT:
                return defaultImageWorksIndexFragment;

            case DEFAULT_IMAGE_VIDEO_INDEX_FRAGMENT:
                return defaultImageVideoIndexFragment;
            case DEFAULT_MGG:
                return defaultmjj;
            default:
                return 0;
        }
    }

    /**
     * Builds the border drawn around the circular crop, always in color c7. roundedType selects
     * the width from the dimension resources, and a code outside 1–9 leaves the width at 0f.
     */
    private static BorderTransformation createTransformation(int roundedType) {
        Context context = getContext();
        int color1 = context.getResources().getColor(R.color.c5);
        Float borderRadius = 0f;
        int color2 = context.getResources().getColor(R.color.c7);
        Float borderWidth = 0f;
        switch (roundedType) {
            case ROUNDED_46_ICO:
                borderRadius = context.getResources().getDimension(R.dimen.y46);
                borderWidth = context.getResources().getDimension(R.dimen.y4);
                break;
            case ROUNDED_90_ICO:
                borderRadius = context.getResources().getDimension(R.dimen.y90);
                borderWidth = context.getResources().getDimension(R.dimen.y4);
                break;
            case ROUNDED_144_ICO:
                borderRadius = context.getResources().getDimension(R.dimen.y144);
                borderWidth = context.getResources().getDimension(R.dimen.y6);
                break;
            case ROUNDED_170_ICO:
                borderRadius = context.getResources().getDimension(R.dimen.y170);
                borderWidth = context.getResources().getDimension(R.dimen.y8);
                break;
            case ROUNDED_186_ICO:
                borderRadius = context.getResources().getDimension(R.dimen.y186);
                borderWidth = context.getResources().getDimension(R.dimen.y8);
                break;
            case ROUNDED_228_ICO:
                borderRadius = context.getResources().getDimension(R.dimen.y228);
                borderWidth = context.getResources().getDimension(R.dimen.y12);
                break;
            case ROUNDED_270_ICO:
                borderRadius = context.getResources().getDimension(R.dimen.y270);
                borderWidth = context.getResources().getDimension(R.dimen.y12);
                break;
            case ROUNDED_274_ICO:
                borderRadius = context.getResources().getDimension(R.dimen.y274);
                borderWidth = context.getResources().getDimension(R.dimen.y15);
                break;
            case ROUNDED_288_ICO:
                borderRadius = context.getResources().getDimension(R.dimen.y288);
                borderWidth = context.getResources().getDimension(R.dimen.y15);
                break;
        }
        return new BorderTransformation(context, color2, borderWidth);
    }

    /**
     * 带边框的
     *
     * @param url
     * @param imageView
     * @param roundedType   类型
     * @param defaultImage  默认图片类型
     */
    private static void loadImage(String url, final ImageView imageView, int roundedType, int defaultImage) {
        // Border, URL and placeholder id are all computed first because both branches below share
        // one RequestOptions built from them.
        BorderTransformation borderTransformation = createTransformation(roundedType);
        String imgUrl = getImgUrl(url, ImageUtils.SMALL);
        int defaultImageId = getDefaultImage(defaultImage);
        // CropCircleTransformation runs before the border, so the border is drawn on the already
        // circular bitmap; the placeholder shown while loading uses the same default id.
        RequestOptions requestOptions = new RequestOptions().fitCenter().placeholder(defaultImageId).transforms(new CropCircleTransformation(), borderTransformation);
        // getImgUrl returns an empty string for a null or short key. In that case the placeholder
        // drawable is loaded as the image itself and still gets the circle crop and border.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(getContext())
                    .load(imgUrl)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            Glide.with(getContext())
                    .load(defaultImageId)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }
    /**
     * 带边框的
     *
     * @param url
     * @param imageView
     * @param roundedType   类型
     * @param defaultImage  默认图片类型
     */
    private static void loadImage(String url, final ImageView imageView, int roundedType, int defaultImage, float borderWidth) {
        // Same flow as the size-code overload, except the border width comes straight from the
        // caller instead of from a size code.
        Context context = getContext();
        int color1 = context.getResources().getColor(R.color.c7);
        BorderTransformation borderTransformation = new BorderTransformation(context, color1, borderWidth);
        String imgUrl = getImgUrl(url, ImageUtils.SMALL);
        int defaultImageId = getDefaultImage(defaultImage);
        RequestOptions requestOptions = new RequestOptions().fitCenter().placeholder(defaultImageId).transforms(new CropCircleTransformation(), borderTransformation);
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(getContext())
                    .load(imgUrl)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            Glide.with(getContext())
                    .load(defaultImageId)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    /**
     * 带边框图 /
     *
     * @param key        key
     * @param imageView  imageview
     * @param roundedType
     * @param defaultImageType
     */
    public static void loadRounded(String key, final ImageView imageView, int roundedType, int defaultImageType) {
        // Public entry for size-coded borders, e.g. loadRounded(key, view, ROUNDED_144_ICO,
        // DEFAULT_IMAGE_CIRCLE) shows the key's image in a circle with the y6 border, and
        // default_user_head_icon while loading or when the key is too short.
        loadImage(key, imageView, roundedType, defaultImageType);
    }
    public static void loadRounded(String key, final ImageView imageView, int roundedType, int defaultImageType, float borderWidth) {
        // Variant with an explicit border width; roundedType is passed along, but the width
        // argument is what sets the border.
        loadImage(key, imageView, roundedType, defaultImageType, borderWidth);
    }

    /**
     * Decodes a raw resource into a Bitmap with 16-bit RGB_565 pixels, half the memory of
     * ARGB_8888 but with no alpha channel, so transparent areas lose their transparency.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        //只读一次  回收新申请的bitmap
        options.inPurgeable = true;
        options.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        // decodeStream returns null if the resource cannot be decoded, and that null is returned
        // to the caller unchanged.
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        // The stream is closed after decoding; a close failure is only logged, and the already
        // decoded bitmap is still returned.
        try {
            is.close();
        } catch (IOException e) {
            LogUtils.e(TAG, "优化图片失败");
        }
        return bitmap;
    }




    /**
     * Every resource lookup and Glide call in this class goes through this shared context, so
     * CommonResources.context must be set before any loading method runs.
     */
    private static Context getContext() {
        return CommonResources.context;
    }

    /**
     * 图片地址拼装，默认种类
     *
     * @param url 图片的键
     * @return
     */
    public static String getImgUrl(String url, int type) {
        // Keys shorter than 10 characters count as no image. For example, "abc" returns "" and the
        // caller falls back to the default drawable, while a 12-character key becomes the prefix
        // followed by the unchanged key.
        if (url == null || url.length() < 10) {
            return "";
        }
        return getImgUrlPre() + url;
    }

    /**
     * 图片地址标记
     *
     * @return
     */
    private static String getImgUrlPre() {
        return KEY_DEFAULT_URL;
    }

}
