/*
 * Keeps the image state of a comment form in two lists: uploadImages holds the raw URL strings to
 * send, and imageDataSource holds the grid entries. Each grid entry is a map whose "type" is
 * either KEY_UP_IMAGE with a URL "value" or KEY_UP_BTN with the add-picture bitmap. setImageUrls
 * fills both lists from a comma string, getImageUrls joins the upload list back, and addImageData
 * appends picks while capping the grid at 6 - reservedCount entries. Both getters create their
 * list on first use, so they never return null.
 */
package com.solnonor.enterprise.stylist.ui.comment.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.mobileim.YWChannel;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerCommentViewModel {

  private String worksId;
  public static final String KEY_UP_BTN = "UP_BTN";
  public static final String KEY_UP_IMAGE = "UP_IMAGE";

  private List<String> uploadImages;
  private List<Map<String, Object>> imageDataSource;
  private String imageUrls;

  //获取图片数据源
  public List<Map<String, Object>> getImageDataSource () {
      if (imageDataSource == null) {
          imageDataSource = new ArrayList<>();
      }
    return imageDataSource;
  }

  public void setImageDataSource(List<Map<String, Object>> dataSource) {
    this.imageDataSource = dataSource;
  }

    //获取图片URL地址数据源
    public List<String> getUploadImages() {
    if (uploadImages == null) {
        uploadImages = new ArrayList<>();
    }
    return uploadImages;
  }

  public void setUploadImages(List<String> uploadImages) {
    this.uploadImages = uploadImages;
  }

    //移除某一项
    public void removeUploadImage(int index) {
    // An index at or past the current size is ignored, and only the upload list changes; the grid
    // entries stay as they are.
    if (getUploadImages().size() > index) {
        getUploadImages().remove(index);
    }
  }

  //添加某一项
  public void addUploadImage(String url, int index) {
    getUploadImages().add(url);
  }

    //获取图片路径字符串
    public String getImageUrls() {
    String imgStr = "";
    if (uploadImages != null) {
        for (int i = 0; i < uploadImages.size(); i++) {
            if (!TextUtils.isEmpty(uploadImages.get(i))) {
                // Separators go only between kept entries, so ["a", "", "b"] yields "a,b", and a
                // null or empty list yields an empty string.
                if (!TextUtils.isEmpty(imgStr)) {
                    imgStr = imgStr + "," + uploadImages.get(i);
                } else {
                    imgStr = imgStr + uploadImages.get(i);
                }
            }
        }
    }
    return imgStr;
  }

    public void setImageUrls(String imageUrls) {
    this.imageUrls = imageUrls;
    String[] imgUrls = imageUrls.split(",");
    for (int i = 0; i < imgUrls.length; i++) {
        if (imgUrls[i] != null && !TextUtils.isEmpty(imgUrls[i])) {
            // Appends rather than replaces: the raw URL goes to the upload list, while the grid
            // gets the value returned by ImageUtils.getImgUrl.
            getUploadImages().add(imgUrls[i]);
            imgUrls[i] = ImageUtils.getImgUrl(imgUrls[i], 0);
            addImage(imgUrls[i], KEY_UP_IMAGE);
        }
    }
  }

    public void addImage(String url, String type) {
    final Map<String, Object> map = new HashMap<>();
    if (type.equals(KEY_UP_BTN)) {
        Bitmap bitmap = BitmapFactory.decodeResource(YWChannel.getResources(), R.drawable.customer_comment_add_pic);
        map.put("type", KEY_UP_BTN);
        map.put("value", bitmap);
    } else {
        map.put("type", KEY_UP_IMAGE);
        map.put("value", url);
    }
    getImageDataSource().add(map);
  }

  //添加图片，最多可显示 6 - reservedCount 项
  public void addImageData(String[] imgUrls, int reservedCount) {

    // Worked case with reservedCount 0, so the cap is 6. A grid of 2 images plus the button has
    // size 3, so its last entry is dropped. Five picks then fill it to 6, the loop stops and no
    // button returns. With one pick the grid becomes 3 images and the button is added back as the
    // fourth entry.
    if (getImageDataSource().size() > 0 && getImageDataSource().size() != 6 - reservedCount) {
        imageDataSource.remove(imageDataSource.size() - 1);
    }
    // A full grid loses its last entry only when that entry is the button, so existing images are
    // not removed by this step.
    if(imageDataSource.size() == 6 - reservedCount){
        if(KEY_UP_BTN.equals(imageDataSource.get(imageDataSource.size() - 1).get("type")))
        imageDataSource.remove(imageDataSource.size() - 1);
    }
    for (int i = 0; i < imgUrls.length && imageDataSource.size() != 6 - reservedCount; i++) {
        addImage(imgUrls[i], KEY_UP_IMAGE);
    }
    if (imageDataSource.size() < 6 - reservedCount) {
        addImage(null, KEY_UP_BTN);
    }
  }

    public String getWorksId() {
        return worksId;
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }
}
