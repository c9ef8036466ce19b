/*
 * Builds image URLs and loads them into ImageView widgets through Glide, with the shared rules
 * kept in a few helpers. Most loaders turn a relative path into a full URL with getImgUrl or
 * getImgUrlCircle. Both helpers join the getImgUrlPre base to the path and a size suffix taken
 * from AppConstant. Many loaders also build a blurred low-size thumbnail request that Glide shows
 * until the main request finishes. Each public loader catches every exception and only logs it, so
 * a failed load leaves the view as it was. Most loaders check the context for null, but the circle
 * loaders do not.
 */
package com.solnonor.enterprise.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solnonor.enterprise.common.R;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.view.RoundedCornersTransform;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;

public class ImageLoader {
    /**
     * Log tag shared by every message in this class; the method names inside the messages are
     * fixed strings and do not always match the method that logs them.
     */
    private final static String TAG = "ImageLoader";

    /**
     * 加载中等图片
     *
     * @param url
     * @param mContext
     * @param iv
     * @param defaultRes
     */
    public static void loadMiddleImg(final String url, final Context mContext, final ImageView iv, int defaultRes) {
        // getImgUrl returns "" for a null path or one shorter than 10 characters, so the isEmpty
        // check below then skips loading and the view keeps its old content.
        try {
            String imgUrl = getImgUrl(url, AppConstant.IMAGE_TYPE_MIDDLE.name);
            if (mContext != null) {
                if (!TextUtils.isEmpty(imgUrl)) {
                    // getRequestOptions returns a fresh instance on each call, so adding the blur
                    // here does not change the options used by any other request.
                    RequestOptions thumbnailRequestOptions = getRequestOptions()
                            .transforms(new BlurTransformation(1, 1));
                    // The thumbnail is built from the original path with the PLACEHOLDER type, not
                    // from imgUrl, because getImgUrlCircle adds its own suffix; a null url throws
                    // at contains and is caught and logged.
                    RequestBuilder<Drawable> thumbnailRequestBuilder = Glide.with(mContext)
                            .load(getImgUrlCircle(url, AppConstant.IMAGE_TYPE_PLACEHOLDER.name)).apply(thumbnailRequestOptions);
                    // Glide displays the blurred thumbnail while the middle-size image loads, then
                    // replaces it; default RequestOptions keep Glide's normal caching and
                    // animation.
                    Glide.with(mContext).load(imgUrl).thumbnail(thumbnailRequestBuilder).apply(new RequestOptions())
                            .into(iv);
                }
            } else {
                Log.i(TAG, "loadMiddleImg: Picture loading failed,context is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "loadMiddleImg: 加载图片失败", e);
        }
    }

    /**
     * 按完整地址加载图片
     *
     * @param imgUrl
     * @param mContext
     * @param iv
     * @param defaultRes
     */
    public static void loadImgWithUrl(final String imgUrl, final Context mContext, final ImageView iv, int defaultRes) {
        try {
            if (mContext != null) {
                if (!TextUtils.isEmpty(imgUrl)) {
                    // The string is passed to Glide unchanged, with no base prefix or size suffix,
                    // so the caller must give a full address or another source Glide can resolve.
                    Glide.with(mContext).load(imgUrl).apply(new RequestOptions()).into(iv);
                }
            } else {
                Log.i(TAG, "loadMiddleImg: Picture loading failed,context is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "loadMiddleImg: 加载图片失败", e);
        }
    }
    public static void loadImgWithUrlAndNoCache(final String imgUrl, final Context mContext, final ImageView iv) {
        try {
            if (mContext != null) {
                if (!TextUtils.isEmpty(imgUrl)) {
                    // Turning off both the disk cache and the memory cache makes every call fetch
                    // the image again, so a changed image stored at the same address is shown
                    // instead of a cached copy.
                    RequestOptions requestOptions=new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                    Glide.with(mContext).load(imgUrl).apply(requestOptions).into(iv);
                }
            } else {
                Log.i(TAG, "loadMiddleImg: Picture loading failed,context is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "loadMiddleImg: 加载图片失败", e);
        }
    }

    /**
     * 加载中等图片,  圆角的
     *
     * @param url
     * @param mContext
     * @param iv
     * @param defaultRes
     */
    public static void loadMiddleCirclrImg(final String url, final Context mContext, final ImageView iv, int defaultRes) {
        try {
            // The raw path is logged before any checks, so a null url is logged as "null".
            Log.i(TAG, "loadMiddleCirclrImg: "+url);
            if (mContext != null) {
                if (!TextUtils.isEmpty(url)) {
                // Blur options here start from plain RequestOptions, so unlike the other
                // thumbnails this one keeps Glide's default animation.
                RequestOptions mRequestOptionsVas = new RequestOptions().transforms(new BlurTransformation(1, 1));
                    RequestBuilder<Drawable> loadVas = Glide.with(mContext)
                            .load(getImgUrlCircle(url, AppConstant.IMAGE_TYPE_PLACEHOLDER.name)).apply(mRequestOptionsVas);

                    // For a path containing "@", the MIDDLE_CIRCLE suffix is used; otherwise the
                    // plain MIDDLE suffix is added.
                    String url2 = getImgUrlCircle(url, AppConstant.IMAGE_TYPE_MIDDLE_CIRCLE.name);
                    Glide.with(mContext)
                            .load(url2)
                            .thumbnail(loadVas)
                            .apply(getRequestOptions())
                            .into(iv);
                }
            } else {
                Log.i(TAG, "loadMiddleCirclrImg: Picture loading failed,context is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "loadMiddleImg: 加载图片失败", e);
        }
    }

    /**
     * 加载勋章图片
     *
     * @param url
     * @param mContext
     * @param iv
     * @param defaultRes
     */
    public static void loadMiddleCirclrImgMedal(final String url, final Context mContext, final ImageView iv, int defaultRes) {
        try {
            // getImgUrlMedal adds only the base prefix and no size suffix, so a null url becomes
            // the prefix followed by "null". That string is not empty, so a load is still
            // attempted.
            String imgUrl = getImgUrlMedal(url);
            if (mContext != null) {
                if (!TextUtils.isEmpty(imgUrl)) {

                    Glide.with(mContext)
                            .load(imgUrl)
                            .apply(new RequestOptions())
                            .into(iv);
                }
            } else {
                Log.i(TAG, "loadMiddleCirclrImg: Picture loading failed,context is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "loadMiddleImg: 加载图片失败", e);
        }
    }

    /**
     * 加载大图
     *
     * @param url
     * @param mContext
     * @param iv
     * @param defaultRes
     */
    public static void loadLargeImg(final String url, final Context mContext, final ImageView iv, int defaultRes) {
        try {
            if (mContext != null) {
                if (!TextUtils.isEmpty(url)) {
                    // Only the main request gets a size suffix; the thumbnail uses the same
                    // PLACEHOLDER URL as the other blurred-thumbnail loaders.
                    RequestOptions thumbnailRequestOptions = getRequestOptions()
                            .transforms(new BlurTransformation(1, 1));
                    RequestBuilder<Drawable> thumbnailRequestBuilder = Glide.with(mContext).
                            load(getImgUrlCircle(url, AppConstant.IMAGE_TYPE_PLACEHOLDER.name)).
                            apply(thumbnailRequestOptions);
                    // The LARGE_CIRCLE type picks the LARGE_CIRCLE suffix for paths containing "@"
                    // and the plain LARGE suffix for the rest.
                    String imgUrl = getImgUrlCircle(url, AppConstant.IMAGE_TYPE_LARGE_CIRCLE.name);
                    Glide.with(mContext).load(imgUrl).thumbnail(thumbnailRequestBuilder).apply(new RequestOptions())
                            .into(iv);
                }
            } else {
                Log.i(TAG, "loadLargeCirclrImg: Picture loading failed,context is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "loadLargeImg: 下载图片失败", e);
        }
    }

    /**
     * 加载视频封面图
     *
     * @param url
     * @param mContext
     * @param iv
     * @param defaultRes
     */
    public static void loadVideoCoverImg(final String url, final Context mContext, final ImageView iv, int defaultRes) {
        try {
            if (mContext != null) {
                // This is one of the few loaders that handles an empty url: the defaultRes
                // drawable is loaded so the cover area is never left blank.
                if (TextUtils.isEmpty(url)) {
                    Glide.with(mContext).load(defaultRes).apply(getRequestOptions()).into(iv);
                } else {
                    RequestOptions thumbnailRequestOptions = getRequestOptions()
                            .transforms(new BlurTransformation(1, 1));
                    RequestBuilder<Drawable> thumbnailRequestBuilder = Glide.with(mContext).
                            load(getImgUrlCircle(url, AppConstant.IMAGE_TYPE_PLACEHOLDER.name)).
                            apply(thumbnailRequestOptions);
                    String urlLarge = getImgUrlCircle(url, AppConstant.IMAGE_TYPE_LARGE_CIRCLE.name);
                    // Unlike loadLargeImg, the main request also uses getRequestOptions, so the
                    // switch from thumbnail to full cover image is not animated.
                    Glide.with(mContext).load(urlLarge).thumbnail(thumbnailRequestBuilder).apply(getRequestOptions())
                            .into(iv);
                }
            } else {
                Log.i(TAG, "loadVideoCoverImg: Picture loading failed,context is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "loadVideoCoverImg: 下载图片失败", e);
        }
    }

    /**
     * 加载大图,  不做占位图处理
     *
     * @param mContext
     * @param iv
     * @param url
     */
    public static void loadLargeImgWithDiskCache(Context mContext, ImageView iv, String url) {
        try {
            if (mContext != null) {
                if (!TextUtils.isEmpty(url)) {
                    // Skipping the memory cache while caching every variant on disk keeps large
                    // bitmaps out of RAM; repeat views are still served from disk without
                    // refetching.
                    RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    String imgUrl = getImgUrlCircle(url, AppConstant.IMAGE_TYPE_LARGE_CIRCLE.name);
                    Glide.with(mContext).load(imgUrl)
                            .apply(requestOptions)
                            .into(iv);
                }
            } else {
                Log.e(TAG, "loadLargeCirclrImg: Picture loading failed,context is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "loadLargeImg: 下载图片失败", e);
        }

    }

    /**
     * 加载大图,  不做占位图处理
     *
     * @param mContext
     * @param iv
     * @param url
     */
    public static void loadLargeImgWithDiskCache(Context mContext, ImageView iv, String url, int w, int h) {
        try {
            if (mContext != null) {
                if (!TextUtils.isEmpty(url)) {
                    // override(w, h) makes Glide decode at the given pixel size instead of the
                    // view size; w and h must be positive or Glide rejects the options, and that
                    // error is caught below.
                    RequestOptions requestOptions = new RequestOptions().override(w,h).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    String imgUrl = getImgUrlCircle(url, AppConstant.IMAGE_TYPE_LARGE_CIRCLE.name);
                    Glide.with(mContext).load(imgUrl)
                            .apply(requestOptions)
                            .into(iv);
                }
            } else {
                Log.e(TAG, "loadLargeCirclrImg: Picture loading failed,context is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "loadLargeImg: 下载图片失败", e);
        }

    }

    /**
     * 轮播中加载大图
     *
     * @param url
     * @param mContext
     * @param iv
     * @param defaultRes
     */
    public static void loadLargeImgSlideWork(final String url, final Context mContext, final ImageView iv, int defaultRes) {
        try {
            // The LARGE suffix is chosen through getImgUrl, so a path shorter than 10 characters
            // becomes "" and the defaultRes branch below runs.
            final String imgUrl = getImgUrl(url, AppConstant.IMAGE_TYPE_LARGE.name);
            // defaultRes serves both as the placeholder while a remote image loads and, in the
            // empty case, as the image itself.
            RequestOptions requestOptions = getRequestOptions().placeholder(defaultRes);
            if (mContext != null) {
                if (imgUrl == null || "".equals(imgUrl)) {
                    Glide.with(mContext).load(defaultRes).apply(requestOptions).into(iv);
                } else {
                    Glide.with(mContext).load(imgUrl).apply(requestOptions).into(iv);
                }
            } else {
                Log.i(TAG, "loadLargeImg: Picture loading failed,context is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "loadMiddleImg: 加载图片失败", e);
        }
    }

    /**
     * 加载大图，从顶部裁剪图片
     *
     * @param url
     * @param mContext
     * @param iv
     * @param defaultRes
     */
    public static void loadCropTopImg(final String url, final Context mContext, int w, int h, final ImageView iv, int defaultRes) {
        try {
            if (mContext != null) {
                if (!TextUtils.isEmpty(url)) {
                    RequestOptions thumbnailRequestOptions = getRequestOptions()
                            .transforms(new BlurTransformation(1, 1));
                    RequestBuilder<Drawable> thumbnailRequestBuilder = Glide.with(mContext).
                            load(getImgUrlCircle(url, AppConstant.IMAGE_TYPE_PLACEHOLDER.name)).
                            apply(thumbnailRequestOptions);
                    // CropTransformation scales the image to cover w by h and keeps the top edge,
                    // cutting off the bottom; for example, a square source cropped to 300 by 100
                    // shows only its top third.
                    CropTransformation crop = new CropTransformation(w, h,CropTransformation.CropType.TOP);
                    String imgUrl = getImgUrlCircle(url, AppConstant.IMAGE_TYPE_LARGE_CIRCLE.name);

                    // The crop is applied only to the main request; the blurred thumbnail is shown
                    // uncropped until the full image arrives.
                    Glide.with(mContext).load(imgUrl).apply(getRequestOptions().transform(crop))
                            .thumbnail(thumbnailRequestBuilder)
                            .into(iv);
                }
            } else {
                Log.i(TAG, "loadLargeCirclrImg: Picture loading failed,context is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "loadMiddleImg: 加载图片失败", e);
        }
    }

    /**
     * Base options shared by most loaders: dontAnimate stops the crossfade, so the
     * thumbnail-to-full swap and placeholder changes happen instantly. A new instance is created
     * per call because chained RequestOptions calls change the instance they are called on.
     */
    public static RequestOptions getRequestOptions() {
        RequestOptions requestOptions = new RequestOptions().dontAnimate();
        return requestOptions;
    }
    /**
     * 加载最大图
     *
     * @param url
     * @param mContext
     * @param iv
     * @param defaultRes
     */
    public static void loadMaxImg(final String url, final Context mContext, final ImageView iv, int defaultRes) {
        try {
            if (mContext != null) {
                if (!TextUtils.isEmpty(url)) {
                    String imgUrl;
                    // This builds the same URL that getImgUrlCircle gives for the MAX type: a path
                    // containing "@" gets the MAX_WATER_MARK suffix, and any other path gets the
                    // plain MAX suffix.
                    if (url.contains("@")) {  //带数字水印
                        imgUrl = getImgUrlPre() + url + AppConstant.IMAGE_TYPE_MAX_WATER_MARK.value;
                    } else {
                        imgUrl = getImgUrlPre() + url + AppConstant.IMAGE_TYPE_MAX.value;
                    }
                    RequestOptions thumbnailRequestOptions = getRequestOptions()
                            .transforms(new BlurTransformation(1, 1));
                    RequestBuilder<Drawable> thumbnailRequestBuilder = Glide.with(mContext).
                            load(getImgUrlCircle(url, AppConstant.IMAGE_TYPE_PLACEHOLDER.name)).
                            apply(thumbnailRequestOptions);
                    Glide.with(mContext).load(imgUrl).apply(getRequestOptions())
                            .thumbnail(thumbnailRequestBuilder)
                            .into(iv);
                }
            } else {
                Log.i(TAG, "loadOriginImg: Picture loading failed,context is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "loadMiddleImg: 加载图片失败", e);
        }
    }

    /**
     * 加载最终图
     *
     * @param url
     * @param mContext
     * @param iv
     * @param defaultRes
     */
    public static void loadOriginImg(final String url, final Context mContext, final ImageView iv, int defaultRes) {
        try {
            // The ORIGINAL type falls through every check in getImgUrl to its last line, which
            // adds the ORIGINAL suffix.
            final String imgUrl = getImgUrl(url, AppConstant.IMAGE_TYPE_ORIGINAL.name);
            if (mContext != null) {
                if (!TextUtils.isEmpty(imgUrl)) {
                    // Only this thumbnail sets defaultRes as its placeholder, so the default
                    // drawable shows until the blurred thumbnail arrives. The second dontAnimate
                    // repeats what getRequestOptions already set.
                    RequestOptions thumbnailRequestOptions = ImageLoader.getRequestOptions().placeholder(
                            defaultRes).transforms(new BlurTransformation(1, 1)).dontAnimate();
                    RequestBuilder<Drawable> thumbnailRequestBuilder = Glide.with(mContext).
                            load(getImgUrlCircle(url, AppConstant.IMAGE_TYPE_PLACEHOLDER.name)).
                            apply(thumbnailRequestOptions);
                    Glide.with(mContext).load(imgUrl).apply(getRequestOptions())
                            .thumbnail(thumbnailRequestBuilder)
                            .into(iv);
                }
            } else {
                Log.i(TAG, "loadOriginImg: Picture loading failed,context is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "loadMiddleImg: 加载图片失败", e);
        }
    }

    /**
     * Loads the small variant either with a border transformation or cropped to a circle.
     * borderWidth is a dimension resource id, not pixels, and zero or a negative value means no
     * border. There is no context check, so a null context throws inside the try and the error is
     * only logged.
     */
    public static void loadCircleImg(final String url, final Context mContext, final ImageView iv, int defaultRes, int borderColorRes, int borderWidth) {
        try {
            String imgUrl = getImgUrl(url, AppConstant.IMAGE_TYPE_SMALL.name);
            BorderTransformation mBorderTransformation = null;
            if (borderWidth > 0) {
                // getDimension turns the resource id into pixels for the current screen density.
                Float widthDimension = mContext.getResources().getDimension(borderWidth);
                // getColor with a single argument resolves borderColorRes against the context's
                // resources.
                int colorDimension = mContext.getResources().getColor(borderColorRes);
                mBorderTransformation = new BorderTransformation(mContext, colorDimension, widthDimension);
            }
            // The two branches are exclusive: the border transformation is applied alone, and
            // CropCircleTransformation is used only when no border was requested.
            if (mBorderTransformation != null) {
                RequestOptions requestOptions = getRequestOptions().placeholder(defaultRes).transform(mBorderTransformation);
                Glide.with(mContext).load(imgUrl).apply(requestOptions).into(iv);
            } else {
                RequestOptions requestOptions =
                        getRequestOptions().placeholder(defaultRes).transform(new CropCircleTransformation());
                Glide.with(mContext).load(imgUrl).apply(requestOptions).into(iv);
            }
        } catch (Exception e) {
            Log.e(TAG, "loadMiddleImg: 加载图片失败", e);
        }
    }
    /**
     * 设置圆形边框图片 并且不缓存
     *
     * @param url
     * @param mContext
     * @param iv
     * @param defaultRes
     * @param borderWidth 边框宽度
     */
    public static void loadCircleImgAndNoCache(final String url, final Context mContext, final ImageView iv, int defaultRes, int borderColorRes, int borderWidth) {
        try {
            // A value containing "http" is treated as a full address and used as is; any other
            // value, including an empty one, goes through getImgUrl with the SMALL suffix. A value
            // shorter than 10 characters therefore ends up empty.
            String imgUrl = url;
            if (TextUtils.isEmpty(imgUrl) || !imgUrl.contains("http")) {
                imgUrl = getImgUrl(url, AppConstant.IMAGE_TYPE_SMALL.name);
            }
            RequestOptions requestOptions = null;
            BorderTransformation mBorderTransformation = null;
            if (borderWidth > 0) {
                int colorDimension = mContext.getResources().getColor(borderColorRes);
                Float widthDimension = mContext.getResources().getDimension(borderWidth);
                mBorderTransformation = new BorderTransformation(mContext,colorDimension, widthDimension);
            }
            // When no usable URL remains, defaultRes itself is loaded with the same transform, so
            // the fallback drawable is still shaped like the remote image would be.
            if (TextUtils.isEmpty(imgUrl)) {
                if (mBorderTransformation != null) {
                    requestOptions = getRequestOptions().placeholder(defaultRes).transform(mBorderTransformation).
                            diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                    Glide.with(mContext).load(defaultRes).apply(requestOptions).into(iv);
                } else {
                    requestOptions = getRequestOptions().placeholder(defaultRes).transform(new CropCircleTransformation()).
                            diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                    Glide.with(mContext).load(defaultRes).apply(requestOptions).into(iv);
                }
            } else {
                if (mBorderTransformation != null) {
                    requestOptions = getRequestOptions().placeholder(defaultRes).transform(mBorderTransformation).
                            diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                    Glide.with(mContext).load(imgUrl).apply(requestOptions).into(iv);
                } else {
                    requestOptions = getRequestOptions().placeholder(defaultRes).transform(new CropCircleTransformation()).
                            diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                    Glide.with(mContext).load(imgUrl).apply(requestOptions).into(iv);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "loadMiddleImg: 加载图片失败", e);
        }
    }

    /**
     * 获取图片路径
     *
     * @param url
     * @param type
     * @return
     */
    public static String getImgUrl(String url, String type) {
        // Paths shorter than 10 characters count as unusable. For example, "a/b.png" has 7
        // characters and returns "", which every caller checks with isEmpty before loading.
        if (url == null || url.length() < 10) {
            return "";
        }
        if (AppConstant.IMAGE_TYPE_PLACEHOLDER.name.equals(type)) {
            return getImgUrlPre() + url + AppConstant.IMAGE_TYPE_PLACEHOLDER.value;
        }
        if (AppConstant.IMAGE_TYPE_SMALL.name.equals(type)) {
            return getImgUrlPre() + url + AppConstant.IMAGE_TYPE_SMALL.value;
        }
        if (AppConstant.IMAGE_TYPE_MIDDLE.name.equals(type)) {
            return getImgUrlPre() + url + AppConstant.IMAGE_TYPE_MIDDLE.value;
        }
        if (AppConstant.IMAGE_TYPE_LARGE.name.equals(type)) {
            return getImgUrlPre() + url + AppConstant.IMAGE_TYPE_LARGE.value;
        }
        if (AppConstant.IMAGE_TYPE_MAX.name.equals(type)) {
            return getImgUrlPre() + url + AppConstant.IMAGE_TYPE_MAX.value;
        }
        // Any type not matched above, including ORIGINAL and the circle types, falls through to
        // the ORIGINAL suffix. For example, getImgUrl("photos/1234567", "x") gives the prefix,
        // then "photos/1234567", then the ORIGINAL value.
        return getImgUrlPre() + url + AppConstant.IMAGE_TYPE_ORIGINAL.value;
    }

    /**
     * 获取图片路径
     *
     * @param url
     * @param type
     * @return
     */
    public static String getImgUrlCircle(String url, String type) {
        // Unlike getImgUrl, there is no null or length check here, so a null url throws
        // NullPointerException at contains. Each caller catches it inside its try.
        if (AppConstant.IMAGE_TYPE_PLACEHOLDER.name.equals(type)) {
            if (url.contains("@")) {
                return getImgUrlPre() + url + AppConstant.IMAGE_TYPE_PLACEHOLDER_CIRCLE.value;
            } else {
                return getImgUrlPre() + url + AppConstant.IMAGE_TYPE_PLACEHOLDER.value;
            }
        }
        // The if has no braces, so only the nested if-else below belongs to it; both branches
        // return, and the following check is reached only for other types.
        if (AppConstant.IMAGE_TYPE_MIDDLE_CIRCLE.name.equals(type))
            if (url.contains("@")) {
                return getImgUrlPre() + url + AppConstant.IMAGE_TYPE_MIDDLE_CIRCLE.value;
            } else {
                return getImgUrlPre() + url + AppConstant.IMAGE_TYPE_MIDDLE.value;
            }
        // A path containing "@" gets the circle-specific suffix, and a path without it falls back
        // to the matching plain-size suffix. For example, "p@x" with LARGE_CIRCLE gets the
        // LARGE_CIRCLE value, while "px" gets the LARGE value.
        if (AppConstant.IMAGE_TYPE_LARGE_CIRCLE.name.equals(type)) {
            if (url.contains("@")) {
                return getImgUrlPre() + url + AppConstant.IMAGE_TYPE_LARGE_CIRCLE.value;
            } else {
                return getImgUrlPre() + url + AppConstant.IMAGE_TYPE_LARGE.value;
            }
        }
        // For MAX, the "@" case gets the watermark suffix instead of a circle suffix, the same
        // rule loadMaxImg applies inline.
        if (AppConstant.IMAGE_TYPE_MAX.name.equals(type)) {
            if (url.contains("@")) {
                return getImgUrlPre() + url + AppConstant.IMAGE_TYPE_MAX_WATER_MARK.value;
            } else {
                return getImgUrlPre() + url + AppConstant.IMAGE_TYPE_MAX.value;
            }
        }
        return getImgUrlPre() + url + AppConstant.IMAGE_TYPE_ORIGINAL.value;
    }

    /**
     * 获取图片路径
     *
     * @param url
     * @return
     */
    private static String getImgUrlMedal(String url) {
        // Plain string concatenation, so a null url adds the literal text "null" after the prefix.
        return getImgUrlPre() + url;
    }

    private static String getImgUrlPre() {

        // The base address is read from the "backend.url" system property on every call, so
        // setting it at runtime affects the next URL built. If the property is unset, the built-in
        // default is returned.
        return System.getProperty("backend.url", "http://img.photohost.example/");
    }

    /**
     * 加载展示本地图片
     */
    public static void loadLocalImage(Context mContext, String url, ImageView iv) {
        try {
            if (mContext != null) {
                // Glide accepts a local file path or content string directly, so no prefix or
                // suffix is added; a null or empty string is handed to Glide as is.
                Glide.with(mContext).load(url).apply(getRequestOptions()).into(iv);
            } else {
                Log.i(TAG, "loadLocalImage: Picture loading failed,context is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "loadMiddleImg: 加载图片失败", e);
        }
    }

    /**
     * Overload for a Uri, such as one returned by a picker or content provider, loaded with the
     * same no-animation options.
     */
    public static void loadLocalImage(Context mContext, Uri url, ImageView iv) {
        try {
            if (mContext != null) {
            Glide.with(mContext).load(url).apply(getRequestOptions()).into(iv);
            }
            else {
                Log.i(TAG, "loadLocalImage: Picture loading failed,context is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "loadMiddleImg: 加载图片失败", e);
        }
    }

    /**
     * Overload for a drawable resource id, which Glide decodes from the app's resources.
     */
    public static void loadLocalImage(Context mContext, int id, ImageView iv) {
        try {
            if (mContext != null) {
            Glide.with(mContext).load(id).apply(getRequestOptions()).into(iv);
            }
            else {
                Log.i(TAG, "loadLocalImage: Picture loading failed,context is null");
            }
        } catch (Exception e) {
            Log.e(TAG, "loadMiddleImg: 加载图片失败", e);
        }
    }

    public static void loadLocalCirclrImg(String url, Context context, ImageView imageView) {
        try {
            // The corner radius comes from the x10 dimension resource, converted to pixels for the
            // current density; a null context throws here and the error is only logged.
            RoundedCornersTransform transform = new RoundedCornersTransform(context, context.getResources().getDimension(R.dimen.x10));
            // The four flags are passed to RoundedCornersTransform in the order that class
            // defines; only the first two corners are rounded.
            transform.setNeedCorner(true, true, false, false);

            // The c20 color resource is shown as a placeholder until the bitmap is decoded and
            // rounded.
            RequestOptions requestOptions = new RequestOptions().placeholder(R.color.c20).transform(transform);

            // asBitmap makes Glide decode a static Bitmap, so an animated source shows only its
            // first frame before the corner transform is applied.
            Glide.with(context).
                    asBitmap().
                    load(url).
                    apply(requestOptions).
                    into(imageView);
        } catch (Exception e) {
            Log.e(TAG, "loadMiddleImg: 加载图片失败", e);
        }
    }
}
