/*
 * Lets a user write an article with a title, one tag, a cover image and a rich-text body with
 * inline images, then sends it through BeautyPublishPresenter. Tags are requested at startup and
 * arrive in successTagResult. Body images are inserted into the editor under a time-based id and
 * uploaded one by one; each success swaps that image's source to its remote URL and records the
 * key. The cover is cropped through ImageSelectorActivity and uploaded with id -1, which routes
 * its key to mCoverImageKey. Publishing validates all of this, wraps the editor HTML in a styled
 * page and waits for the presenter's callbacks.
 */
package com.solnonor.enterprise.stylist.ui.publish.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lu.lubottommenu.LuBottomMenu;
import com.lu.richtexteditorlib.SimpleRichEditor;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.imageupload.ImageUploadContract;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.UploadImageResultBean;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.DeviceUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.common.view.imageselector.ImageSelectorActivity;
import com.solnonor.enterprise.common.view.tagview.TagBean;
import com.solnonor.enterprise.common.view.tagview.TagGroupView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.ImageDealUtils;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;
import com.solnonor.enterprise.stylist.ui.publish.bean.TagResultBean;
import com.solnonor.enterprise.stylist.ui.publish.contract.BeautyPublishContract;
import com.solnonor.enterprise.stylist.ui.publish.presenter.BeautyPublishPresenter;
import com.solnonor.enterprise.stylist.ui.reserve.MyScrollView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 文章发布页面
 */

public class ArticlePublishActivity extends BaseActivity implements TagGroupView.OnTagClickListener,
    SimpleRichEditor.OnEditorClickListener, BeautyPublishContract.View, View.OnClickListener,MyScrollView.ScrollViewListener {

  private ImageView mCoverImageView;
  private EditText mTitleEt;
  private TagGroupView mTagGroupView, mNearestTagGroupView;
  private LinearLayout mNearestTagsLay;
  private LuBottomMenu mLuBottomMenu;
  private SimpleRichEditor mRichTextView;
  /**
   * Maps each inserted body image's id to its local path; its size is the number of uploads the
   * publish step waits for.
   */
  private HashMap<Long, String> mInsertedImages = new HashMap<>();
  /**
   * Maps image id to the uploaded key; publishing is refused while this holds fewer entries than
   * mInsertedImages.
   */
  private HashMap<Long, String> mUploadedImages = new HashMap<>();
  /**
   * Body images whose upload failed, uploaded again when publishing is attempted.
   */
  private HashMap<Long, File> mFailedImages = new HashMap<>();
  private CompositeDisposable mUploadDisposables = new CompositeDisposable();
  /**
   * Selected tag names are the keys and the values are unused; onTagClick keeps at most one entry.
   */
  private HashMap<String, String> mSelectedTags = new HashMap<>();

  private MyScrollView mScrollView;


  private static final int REQUEST_CODE_IMAGE = 101;
  private static final int REQUEST_COVER_IMAGE = 102;
  /**
   * Used as the selection limit of both tag groups, while articlePublish requires at least one
   * selected tag.
   */
  private static final int MAX_TAG_COUNT = 1;

  private BeautyPublishPresenter mPresenter;
  /**
   * Set only by a successful upload with id -1; publishing stops while it is null or empty.
   */
  private String mCoverImageKey;
  private View mView;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The root is kept so articlePublish can use its window token to hide the keyboard.
    mView = LayoutInflater.from(this).inflate(R.layout.article_publish_lay, null);
    setContentView(mView);
    initView();
  }

  @Override
  protected void onDestroy() {
    mUploadDisposables.clear();
    super.onDestroy();
  }


  private void initView() {
    initNav();
    mPresenter = new BeautyPublishPresenter(this);
    navigationView.setRightText("发布");
    mScrollView=(MyScrollView)findViewById(R.id.scroll_view);
    mScrollView.setScrollViewListener(this);
    findViewById(R.id.cover_lay).setOnClickListener(this);
    mCoverImageView = (ImageView) findViewById(R.id.cover_image);
    mLuBottomMenu = (LuBottomMenu) findViewById(R.id.lu_bottom_menu);
    mRichTextView = (SimpleRichEditor) findViewById(R.id.rich_text_view);
    mRichTextView.setOnEditorClickListener(this);
    mRichTextView.setBottomMenu(mLuBottomMenu);
    mRichTextView.load();

    mTitleEt = (EditText) findViewById(R.id.title_input);
    mNearestTagsLay = (LinearLayout) findViewById(R.id.nearest_use_lay);
    mTagGroupView = (TagGroupView) findViewById(R.id.tag_group);
    mTagGroupView.setOnTagClickListener(this);
    mTagGroupView.setMaxSelectedCount(MAX_TAG_COUNT);
    mNearestTagGroupView = (TagGroupView) findViewById(R.id.nearest_tag_group);
    mNearestTagGroupView.setOnTagClickListener(this);
    mNearestTagGroupView.setMaxSelectedCount(MAX_TAG_COUNT);

    mRichTextView.setOnFocusChangeListener(focusListener);
    // Detects the soft keyboard by how far the visible frame's bottom sits above the root's
    // bottom. Example: root height 1920 and frame bottom 1000 give a difference of 920, which
    // exceeds 640, so the keyboard counts as shown.
    mRichTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        int heightDiff = screenHeight - r.bottom;
        // 当键盘弹出时
        boolean visible = heightDiff > screenHeight / 3;
        // Acts only on the change from hidden to shown while the editor has focus, so later layout
        // passes with the keyboard still open do not scroll again.
        if (visible && richTextFoucus && !isKeyboardShow) {
          mLuBottomMenu.requestLayout();
          if (mInsertedImages != null && !mInsertedImages.isEmpty()) {
            // Content moves up by the keyboard height less 80 pixels, and only when images have
            // been inserted.
            mScrollView.scrollBy(0, heightDiff - 80);
          }
        }
        // Stores the current state so the next layout pass can detect the next change.
        isKeyboardShow = visible ? true : false;
      }
    });

    getData();
  }


  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.cover_lay) {
      Intent intent = new Intent(this, ImageSelectorActivity.class);
      // One image, cropped to the sizes from the x1244 and x652 dimensions; the result returns
      // under REQUEST_COVER_IMAGE.
      intent.putExtra("limit", 1);
      intent.putExtra("cropWidth", (int) getResources().getDimension(R.dimen.x1244));
      intent.putExtra("cropHeight", (int) getResources().getDimension(R.dimen.x652));
      startActivityForResult(intent, REQUEST_COVER_IMAGE);
    }
  }


  /**
   * Written by focusListener and read by the keyboard layout listener.
   */
  private boolean richTextFoucus = false;

  private boolean isKeyboardShow = false;
  /**
   * Shows the bottom formatting menu only while the editor has focus.
   */
  private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      richTextFoucus = hasFocus;
      if (hasFocus) {
        mLuBottomMenu.setVisibility(View.VISIBLE);
      } else {
        mLuBottomMenu.setVisibility(View.GONE);
      }
    }
  };


  /**
   * The tags for the current user come back through successTagResult.
   */
  private void getData() {
    HashMap<String, String> params = new HashMap<>();
    params.put("appUserId", CommonResources.getCustomerId());
    mPresenter.getTags(params);
  }

  @Override
  public void onRightClick() {
    articlePublish();
  }

  private void articlePublish() {
    //发布的时候隐藏键盘
    hideKeyboard(mView.getWindowToken());

    // Checks run in order: tag, title, cover, pending uploads, body, image count, length; the
    // first failure shows a toast and returns before loading is shown.
    if (mSelectedTags.size() < 1) {
      ToastUtils.showStringToast("请选择一个标签!");
      return;
    }
    String title = mTitleEt.getText().toString();
    if (title.isEmpty()) {
      ToastUtils.showStringToast("标题不能为空！");
      return;
    }
    if (mCoverImageKey == null || mCoverImageKey.isEmpty()) {
      ToastUtils.showStringToast("封面图不能为空！");
      return;
    }
    // Uploads finish asynchronously, so fewer recorded keys than inserted images means some are
    // still pending or being retried.
    if (mUploadedImages.size() < mInsertedImages.size()) {
      HashMap<Long, File> retry = new HashMap<>(mFailedImages);
      mFailedImages.clear();
      for (Long failedId : retry.keySet()) {
        uploadImageByFile(retry.get(failedId), failedId);
      }
      ToastUtils.showStringToast("尚有图片未上传完成，请稍等！");
      return;
    }
    String html = mRichTextView.getHtml();
    if (html == null || html.isEmpty()) {
      ToastUtils.showStringToast("文章正文不能为空！");
      return;
    }

    // Splitting on "<img" yields one more piece than there are img tags: two images give three
    // pieces.
    String[] editStr = html.split("<img");

    // With no finished uploads, the body must contain at least two img tags.
    if (mUploadedImages.size() == 0 && editStr.length < 3) {
      ToastUtils.showStringToast("至少要有两张图片！");
      return;
    }

    // With fewer than two finished uploads, fewer than three img tags is rejected: one upload and
    // two tags give three pieces, below four.
    if (mUploadedImages.size() < 2 && editStr.length < 4) {
      ToastUtils.showStringToast("至少要有两张图片！");
      return;
    }

    // The length counts HTML markup as well as visible text.
    if (html.length()<20){
      ToastUtils.showStringToast("文章正文至少有20个字符！");
      return;
    }


    String tags = "";
    // Loading is hidden again by successPublish, failed or netWorkError.
    showLoading("");

    HashMap<String, String> params = new HashMap<>();
    params.put("title", title);
    params.put("img", mCoverImageKey);

    StringBuffer masterHTML = new StringBuffer();
    // Wraps the body in a complete page whose embedded CSS styles the img-block classes and the
    // body text.
    masterHTML.append("<!DOCTYPE html>\n" +
        "<html lang=\"en\">\n" +
        "\t<head>\n" +
        "\t\t<meta charset=\"utf-8\">\n" +
        "\t\t<style type=\"text/css\">\n" +
        "\t\t\t.img-block .delete {\n" +
        "\t\t\t\tposition: absolute;\n" +
        "\t\t\t\ttop: 0px;\n" +
        "\t\t\t\tright: 0px;\n" +
        "\t\t\t\twidth: 0px;\n" +
        "\t\t\t\theight: 0px;\n" +
        "\t\t\t}\n" +
        "\t\t\t\n" +
        "\t\t\t.img-block .images {\n" +
        "\t\t\t\twidth: 100%;\n" +
        "\t\t\t\tmargin: 10px 0;\n" +
        "\t\t\t}\n" +
        "\t\t\t\n" +
        "\t\t\tbody {\n" +
        "\t\t\t\tcolor: #1e1e1e;\n" +
        "\t\t\t\tword-wrap: break-word;\n" +
        "\t\t\t\tfont-size: 46px;\n" +
        "\t\t\t\tline-height: 70px;\n" +
        "\t\t\t\ttext-align: justify;\n" +
        "\t\t\t\tmargin: 0 30px;\n" +
        "\t\t\t}\n" +
        "\n" +
        "\t\t</style>\n" +
        "\n" +
        "\t</head>\n" +
        "\n" +
        "\t<body>");
    masterHTML.append(mRichTextView.getHtml());
    masterHTML.append("</body>\n" +
        "</html>");


    params.put("content", masterHTML.toString());
    params.put("appUserId", CommonResources.getCustomerId());

    // Each name is prefixed with a comma and the first comma is cut off: a single tag "a" becomes
    // ",a", then "a".
    Iterator iterator = mSelectedTags.keySet().iterator();
    while (iterator.hasNext()) {
      String id = (String) iterator.next();
      tags += "," + id;
    }
    // The length check guards substring, so tagsNames is omitted when no tag is selected.
    if (tags.length() > 1) {
      params.put("tagsNames", tags.substring(1));
    }
    mPresenter.publishArticle(params);
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Each picked body image is inserted locally, tracked, decoded within 1280 by 1280,
    // recompressed at quality 85 and uploaded.
    if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_IMAGE) {
      BeautyPublishBean resultBean = (BeautyPublishBean) data.getSerializableExtra("data");
      ArrayList<String> filePaths = resultBean.getImagePaths();
      int heightSum = 0;
      for (String filePath : filePaths) {
        // The current thread's CPU time in milliseconds serves as the id linking the editor image,
        // both maps and the upload callback.
        long id = SystemClock.currentThreadTimeMillis();
        mRichTextView.insertImage(filePath, id, 0, 0);
        mInsertedImages.put(id, filePath);
        Bitmap bitmap = ImageDealUtils.decodeFile(filePath, 1280, 1280);
        // Estimates the displayed height as aspect ratio times screen width: a 1000 by 500 bitmap
        // on a 1080-wide screen adds 540.
        heightSum += (int) ((bitmap.getHeight() * 1.0f / bitmap.getWidth()) * DeviceUtils.getWindowDisplayWidth());
        uploadImageByFile(ImageDealUtils.saveBitmap(bitmap, 85), id);
      }
      final int scrollH = heightSum;
      // The summed height is scrolled after 600 ms, once the editor has had a chance to lay out
      // the new images.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          mScrollView.scrollBy(0, scrollH);
        }
      }, 600);
    } else if (requestCode == REQUEST_COVER_IMAGE) {
      if (data != null && data.getExtras() != null) {
        String[] imagePaths = data.getExtras().getStringArray("images");
        if (imagePaths != null) {
          // Only the first path is used, and id -1 marks the upload as the cover.
          uploadImage(imagePaths[0], -1);
        }
      }
    }
  }




  /**
   * 获取图片尺寸
   */
  public static long[] getBitmapSize(String uri) {
    //只解析图片边沿，获取宽高
    BitmapFactory.Options options = new BitmapFactory.Options();
    // With inJustDecodeBounds set, decodeFile fills only the dimensions and allocates no pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(uri, options);
    return new long[]{options.outWidth, options.outHeight};
  }

  @Override
  public void onInsertImageButtonClick() {
    Intent intent = new Intent(this, ChoiceImageActivity.class);
    intent.putExtra("action_type", AppConstant.BEAUTY_ADD_IMAGE.value);
    // Up to nine images per pick, returned under REQUEST_CODE_IMAGE.
    intent.putExtra("max_count", 9);
    startActivityForResult(intent, REQUEST_CODE_IMAGE);
  }

  @Override
  public void onLinkButtonClick() {

  }

  @Override
  public void onImageClick(final Long id) {
    int positiveTextColor = getResources().getColor(R.color.c2);
    int negativeTextColor = getResources().getColor(R.color.c4);
    new CommonDialog.Builder(this).setContentMessage("是否删除此图片？")
        .setNegetiveTextAttr("否", negativeTextColor)
        .setPositiveTextAttr("是", positiveTextColor)
        .setPositiveButtonListener(new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            mRichTextView.deleteImageById(id);
            removeFromLocalCache(id);
          }
        })
        .setNegetiveButtonListener(new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

          }
        })
        .create().show();
  }

  private void removeFromLocalCache(long id) {
    if (mInsertedImages.containsKey(id)) {
      mInsertedImages.remove(id);
      mUploadedImages.remove(id);
      mFailedImages.remove(id);
    }
  }

  /**
   * Id -1 means the cover; any other id gets its editor image pointed at the MIDDLE-size URL for
   * the key and is marked uploaded.
   */
  public void imageUploadSuccess(String key, long id) {
    if (id != -1) {
      if (!mInsertedImages.containsKey(id)) {
        return;
      }
      String imageUrl = ImageUtils.getImgUrl(key, ImageUtils.MIDDLE);
      mRichTextView.modifyImage(id, imageUrl);
      mUploadedImages.put(id, key);
    } else {
      mCoverImageKey = key;
      mCoverImageView.setVisibility(View.VISIBLE);
      ImageLoader.loadLargeImg(key, this, mCoverImageView, R.drawable.video_fragment_default);
    }
  }

  /**
   * A failed body image is kept and uploaded again from the same file on the next publish
   * attempt; a failed cover upload is not retried.
   */
  public void imageUploadFailed(long id, final String filePath) {
    if (id != -1 && mInsertedImages.containsKey(id)) {
      final File file = new File(filePath);
      mFailedImages.put(id, file);
    }
  }

  /**
   * 上传图片文件
   */
  public void uploadImageByFile(final File file, final long id) {
    if (file == null) {
      return;
    }
    // The file goes in the multipart field "file" with the name image.png and type image/png.
    MultipartBody.Part part = MultipartBody.Part.createFormData("file", "image.png", RequestBody.create(MediaType.parse("image/png"), file));
    ApiManager.create(ImageUploadContract.Api.class)
        .upload(part, ParamsUtils.encoded())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<UploadImageResultBean>() {
          @Override
          public void onSubscribe(@NonNull Disposable d) {
            mUploadDisposables.add(d);
          }

          @Override
          public void onNext(UploadImageResultBean uploadImageResultBean) {
            // A response whose code differs from the success value is handled like a network error
            // and retried.
            if (AppConstant.BACK_CODE_SUCCESS.value.equals(uploadImageResultBean.getCode())) {
              imageUploadSuccess(uploadImageResultBean.getData(), id);
            } else {
              //如果上传失败，再次上传
              imageUploadFailed(id, file.getAbsolutePath());
            }
          }

          @Override
          public void onError(Throwable e) {
            imageUploadFailed(id, file.getAbsolutePath());
          }

          @Override
          public void onComplete() {
          }
        });
  }

  /**
   * 上传图片
   *
   * @param filePath 图片文件路径
   * @param id       图片在富文本中对应的id，在上传后，需要根据这个id找到已经插入的图片，并修改其src为图片的网络永久链接
   */
  public void uploadImage(final String filePath, final long id) {
    // The cover is recompressed at quality 90, body images at 85.
    Bitmap bitmap = ImageDealUtils.decodeFile(filePath, 1280, 1280);
    uploadImageByFile(ImageDealUtils.saveBitmap(bitmap, 90), id);
  }


  /**
   * 隐藏软键盘
   */
  private void hideKeyboard(IBinder token) {
    if (token != null) {
      InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  @Override
  public void successTags(ArrayList<TagBean> beans) {
  }

  @Override
  public void failed() {
    hideLoading();
  }

  @Override
  public void successTagResult(TagResultBean bean) {
    // Only the name is set on each TagBean, and onTagClick keys the selection by name.
    ArrayList<String> tagNames = bean.getNearestUseTag();
    ArrayList<TagBean> beans = new ArrayList<>();
    for (int j = 0; j < tagNames.size(); j++) {
      TagBean tag = new TagBean();
      tag.setName(tagNames.get(j));
      beans.add(tag);
    }
    // The recent-tags section is hidden when there are none.
    if (beans.isEmpty()) {
      mNearestTagsLay.setVisibility(View.GONE);
    } else {
      mNearestTagsLay.setVisibility(View.VISIBLE);
      mNearestTagGroupView.setTags(beans);
    }

    tagNames = bean.getChannelTag();
    beans = new ArrayList<>();
    for (int j = 0; j < tagNames.size(); j++) {
      TagBean tag = new TagBean();
      tag.setName(tagNames.get(j));
      beans.add(tag);
    }
    mTagGroupView.setTags(beans);
  }

  @Override
  public void onTagClick(String id, String name) {

    // Clicking a selected tag deselects it; clicking another clears any earlier choice first, so
    // at most one tag is kept.
    if (mSelectedTags.containsKey(name)) {
      mSelectedTags.remove(name);
      mTagGroupView.setComplexSelectedCount(mSelectedTags.size());
      mNearestTagGroupView.setComplexSelectedCount(mSelectedTags.size());
    } else {
      mSelectedTags.clear();
      mTagGroupView.setComplexSelectedCount(mSelectedTags.size());
      mNearestTagGroupView.setComplexSelectedCount(mSelectedTags.size());
      mSelectedTags.put(name, "");
    }
  }

  @Override
  public void successPublish(BackResult<String> result, String msg) {
    hideLoading();
    // On success a sticky empty BeautyPublishBean is posted on EventBus before closing; a banned
    // account also closes the screen, while a muted user stays on it.
    if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
      ToastUtils.showShortToast(R.string.beauty_show_detail_comment_publish_success);
      EventBus.getDefault().postSticky(new BeautyPublishBean());
      finish();
    } else if (AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(result.getCode())){
      ToastUtils.showStringToast("您已经被禁言，请联系管理员处理！");
    }else if (AppConstant.BACK_CODE_FORBIDLOGIN.value.equals(result.getCode())){
      ToastUtils.showStringToast("您已经被封号，请联系管理员处理！");
      finish();
    }else {
      ToastUtils.showShortToast(R.string.beauty_show_detail_comment_publish_fail);
    }
  }


  @Override
  public void failedPublish(String err) {

  }

  @Override
  public void netWorkError() {
    hideLoading();
  }

  @Override
  public void onLinkClick(String url, String title) {

  }


  @Override
  public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {

  }
}
