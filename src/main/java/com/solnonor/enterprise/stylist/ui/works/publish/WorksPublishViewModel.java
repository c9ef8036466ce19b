/*
 * Holds the state of the work publish and edit form: the image grid, the cover choice, the
 * category choice and the work id. The grid list keeps one map per cell with "type", "value" and
 * "checked" keys, images first and an optional add-button cell last. uploadImages holds the raw
 * URLs of the same images in the same order, so the single checkedFaceImageIndex addresses both
 * lists. Each selection is stored twice, as an index and as a "checked" mark in the chosen map,
 * and the setters keep the two in step.
 */
package com.solnonor.enterprise.stylist.ui.works.publish;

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

public class WorksPublishViewModel {

    public static final String KEY_UP_BTN = "UP_BTN";
    public static final String KEY_UP_IMAGE = "UP_IMAGE";

    private List<Map<String, Object>> imageDataSource;
    private List<String> uploadImages;
    /**
     * The cover defaults to index 0, so the first image is the cover unless another one is chosen.
     */
    private int checkedFaceImageIndex = 0;
    
    private String worksId;
    // 作品分类
    private String categoryId;

    /**
     * 作品 URL
     */
    private String mainImage;

    public List<Map<String, Object>> getImageDataSource() {
        if (imageDataSource == null) {
            imageDataSource = new ArrayList<>();
        }
        return imageDataSource;
    }

    public void setImageDataSource(List<Map<String, Object>> imageDataSource) {
        this.imageDataSource = imageDataSource;
    }

    public List<String> getUploadImages() {
        if (uploadImages == null) {
            uploadImages = new ArrayList<>();
        }
        return uploadImages;
    }

    public void setUploadImages(List<String> uploadImages) {
        this.uploadImages = uploadImages;
    }

    /**
     * Example: with the cover at 3, removing index 1 moves it to 2. Removing index 3 resets it to
     * 0 through setCheckedFaceImageIndex, which also moves the mark. The adapter removes the grid
     * cell itself before calling this.
     */
    public void removeUploadImage(int index) {
        if (this.getUploadImages().size() > index) {
            this.getUploadImages().remove(index);
        }
        if (index == checkedFaceImageIndex) {
            this.setCheckedFaceImageIndex(0);
        } else if (checkedFaceImageIndex > index) {
            //如果当前下标大于删除的下标，将当前下标向前移动一
            checkedFaceImageIndex--;
        }
    }

    public void addUploadImage(String path, int index) {
        this.getUploadImages().add(path);
    }

    public int getCheckedFaceImageIndex() {
        return checkedFaceImageIndex;
    }

    public void setCheckedFaceImageIndex(int checkedFaceImageIndex) {
        // The mark moves only when the target is an image cell: the previous cover's map is
        // unmarked and the new one is marked. For the add-button cell, only the index is stored.
        if (!KEY_UP_BTN.equals(imageDataSource.get(checkedFaceImageIndex).get("type"))) {
            //取消上次选中标记
            imageDataSource.get(this.checkedFaceImageIndex).put("checked", "unChecked");
            imageDataSource.get(checkedFaceImageIndex).put("checked", "checked");
        }
        this.checkedFaceImageIndex = checkedFaceImageIndex;
    }

    // 获取作品对应的多张图片URL
    public String getImageUrls(){
        // Non-empty URLs are joined with commas; for example, ["a", "b"] gives "a,b". A separator
        // is appended only when the URL is not the last in the list.
        String imageUrls = "";
        for (int i=0;i<uploadImages.size();i++){
            if (!TextUtils.isEmpty(uploadImages.get(i))){
                if (i<uploadImages.size()-1){
                    imageUrls+= uploadImages.get(i)+",";
                }else {
                    imageUrls+= uploadImages.get(i);
                }
            }
        }
        return imageUrls;
    }

    //服务端返回的作品图片是以","分割的url; 使用split,然后装饰url，赋值给其他数据
    public void setImageUrls(String imageUrls) {
        // Empty pieces, such as the middle of "a,,b", are skipped. The raw URL goes to
        // uploadImages and the form returned by ImageUtils.getImgUrl(url, 0) goes to the grid, so
        // both lists grow together. Existing entries are kept.
        String urls[] = imageUrls.split(",");
        for (int i=0;i<urls.length;i++){
            if (!TextUtils.isEmpty(urls[i])){
                getUploadImages().add(urls[i]);
                urls[i] = ImageUtils.getImgUrl(urls[i], 0);
                addImage(urls[i], KEY_UP_IMAGE);
            }
        }
    }

    public void addImage(String path, String type) {
        Map<String, Object> map = new HashMap<>();
        if (type.equals(KEY_UP_BTN)) {
            // The add-button cell carries a Bitmap decoded from a drawable, with resources
            // obtained from YWChannel rather than from a Context.
            Bitmap bm = BitmapFactory.decodeResource(YWChannel.getResources(), R.drawable.customer_comment_add_pic);
            map.put("type", KEY_UP_BTN);
            map.put("value", bm);
        } else {
            map.put("type", KEY_UP_IMAGE);
            map.put("value", path);
        }
        // Every new cell starts unmarked; setCheckedFaceImageIndex applies the cover mark later.
        map.put("checked", "unchecked");
        this.getImageDataSource().add(map);
    }

    public void addImageData(String[] sourceStr, int presetImgCount, boolean clearImage) {
        // Below capacity the last cell is the add button, so that cell is removed before
        // appending. At capacity the last cell is removed only if it is the button. Example with
        // presetImgCount 9: three images plus the button (4 cells) and two new paths go to 3
        // cells, then 5, then 6 once the button is added back.
        if (getImageDataSource().size() > 0 && getImageDataSource().size() != presetImgCount) {
            int lastUpBtnIndex = imageDataSource.size() - 1;
            imageDataSource.remove(lastUpBtnIndex);
        }
        if (imageDataSource.size() == presetImgCount) {
            int lastUpBtnIndex = imageDataSource.size() - 1;
            if (KEY_UP_BTN.equals(imageDataSource.get(lastUpBtnIndex).get("type"))) {
                imageDataSource.remove(lastUpBtnIndex);
            }
        }
        for (int i = 0; i < sourceStr.length; i++) {
            // Paths beyond presetImgCount are dropped.
            if (imageDataSource.size() == presetImgCount) {
                break;
            }
            addImage(sourceStr[i], KEY_UP_IMAGE);
        }
        if (imageDataSource.size() < presetImgCount) {
            addImage(null, KEY_UP_BTN);
        }
        // With clearImage set, a cover cell that has lost its mark gets it back by re-applying the
        // current index.
        if (clearImage && !"checked".equals(imageDataSource.get(checkedFaceImageIndex).get("checked"))) {
            setCheckedFaceImageIndex(checkedFaceImageIndex);
        }
    }

    public String getMainImage() {
        // Returns the raw upload URL at the cover index, not the stored mainImage field.
        return uploadImages.get(checkedFaceImageIndex);
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
        for (int i = 0; i < imageDataSource.size(); i++) {
            if (KEY_UP_BTN.equals(imageDataSource.get(i).get("type"))) {
                continue;
            }
            // contains is used because grid values are decorated URLs that embed the raw one. The
            // first matching image cell becomes the cover.
            if (imageDataSource.get(i).get("value").toString().contains(mainImage)) {
                setCheckedFaceImageIndex(i);
                break;
            }
        }
    }

    public String getWorksId() {
        return worksId;
    }

    /**
     * 作品分类栏的数据，每项含分类 "id"，选中的一项 "checked" 为 "checked"
     */
    private List<Map<String, String>> categoryDataSource;
    // 选中的作品分类下标，-1 为未选择
    private int checkedCategoryIndex = -1;

    public List<Map<String, String>> getCategoryDataSource() {
        if (categoryDataSource == null) {
            categoryDataSource = new ArrayList<>();
        }
        return categoryDataSource;
    }

    public void setCategoryDataSource(List<Map<String, String>> categoryDataSource) {
        this.categoryDataSource = categoryDataSource;
        // The selection is reset first. The entry whose "id" equals the current categoryId,
        // meaning the category of the work being edited, is then selected.
        checkedCategoryIndex = -1;
        // 编辑作品时选中作品原来的分类
        for (int i = 0; i < getCategoryDataSource().size(); i++) {
            if (categoryId != null && categoryId.equals(categoryDataSource.get(i).get("id"))) {
                setCheckedCategoryIndex(i);
                break;
            }
        }
    }

    public int getCheckedCategoryIndex() {
        // 只有设计师有作品分类栏，没有分类数据时不需要选择分类
        if (getCategoryDataSource().isEmpty()) {
            return 0;
        }
        return checkedCategoryIndex;
    }

    public void setCheckedCategoryIndex(int index) {
        //取消上次选中标记
        if (checkedCategoryIndex >= 0 && checkedCategoryIndex < categoryDataSource.size()) {
            categoryDataSource.get(checkedCategoryIndex).put("checked", "unchecked");
        }
        categoryDataSource.get(index).put("checked", "checked");
        checkedCategoryIndex = index;
        // categoryId is kept in step with the selection, so getCategoryId returns the chosen
        // category's id.
        categoryId = categoryDataSource.get(index).get("id");
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }
}
