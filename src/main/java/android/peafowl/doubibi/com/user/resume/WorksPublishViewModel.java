/*
 * Holds the state of an image-picking grid: a display list of maps with "type", "value" and
 * "checked" keys, and a list of upload address strings. Adapters and activities read and change
 * both lists directly through the getters, which create them lazily. A stored index marks one
 * display entry as the face image, and removals shift that index so it keeps pointing at the same
 * entry.
 */
package android.peafowl.doubibi.com.user.resume;

import android.peafowl.doubibi.com.user.R;
import android.text.TextUtils;

import com.solnonor.enterprise.common.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorksPublishViewModel {

    public static final String KEY_UP_BTN = "UP_BTN";
    public static final String KEY_UP_IMAGE = "UP_IMAGE";
    public static final String KEY_UP_IMAGE_URL = "UP_IMAGE_URL";

    private String worksId;
    private String categoryId;

    /**
     * type字段有三种：
     * KEY_UP_BTN 用于显示添加按钮，value值为R.drawable资源；
     * KEY_UP_IMAGE_URL 用于显示网络图片；
     * KEY_UP_IMAGE 用于显示本地图片。
     */
    private List<Map<String, Object>> imageDataSource;
    /**
     * Holds address strings only, and the add-button entry is never added here.
     */
    private List<String> uploadImages;
    private String mainImage;
    /**
     * Index of the entry marked as the face image, starting at the first entry.
     */
    private int checkedFaceImageIndex = 0;

    public List<Map<String, Object>> getImageDataSource() {
        if(imageDataSource == null) {
            imageDataSource = new ArrayList<>();
        }
        return imageDataSource;
    }

    public void setImageDataSource(List<Map<String, Object>> imageDataSource) {
        this.imageDataSource = imageDataSource;
    }

    public List<String> getUploadImages() {
        if(uploadImages == null){
            uploadImages = new ArrayList<>();
        }
        return uploadImages;
    }

    public void setUploadImages(List<String> uploadImages) {
        this.uploadImages = uploadImages;
    }

    public void removeUploadImage(int index){
        if( getUploadImages().size()>index ){
            getUploadImages().remove(index);
        }
        // Example: with the mark at 3, removing 1 shifts it to 2, while removing 3 itself resets
        // the mark to 0.
        if(index == checkedFaceImageIndex){
            //重新设置头像
            setCheckedFaceImageIndex(0);
        } else if (checkedFaceImageIndex>index){
            checkedFaceImageIndex--;
        }
    }

    public void addUploadImage(String path, int index){
        getUploadImages().add(path);

    }

    public int getCheckedFaceImageIndex() {
        return checkedFaceImageIndex;
    }

    public void setCheckedFaceImageIndex(int checkedFaceImageIndex) {
        // The flags move only when the target is not the add button, but the index is stored
        // either way. The old entry is cleared before the new one is set, so when both are the
        // same entry it ends up "checked".
        if(!KEY_UP_BTN.equals(imageDataSource.get(checkedFaceImageIndex).get("type"))){
            imageDataSource.get(this.checkedFaceImageIndex).put("checked", "unChecked");
            imageDataSource.get(checkedFaceImageIndex).put("checked", "checked");
        }
        this.checkedFaceImageIndex = checkedFaceImageIndex;
    }

    public String getImageUrls() {
        String str = "";
        // Joins non-empty addresses with commas, e.g. ["a", "b"] gives "a,b".
        for (int i = 0; i < uploadImages.size(); i++) {
            if (!TextUtils.isEmpty(uploadImages.get(i))) {
                if (i < uploadImages.size()-1) {
                    str += uploadImages.get(i) + ",";
                }else {
                    str += uploadImages.get(i);
                }
            }
        }
        return str;
    }

    /**
     * @param urls 逗号分隔的图片地址
     */
    public void setImageUrls(String urls) {
        // Each non-empty part is kept raw in the upload list, while its display cell gets the
        // address converted by ImageUtils.getImgUrl.
        String[] ids = urls.split(",");
        for (int i = 0; i < ids.length; i++) {
            if (!TextUtils.isEmpty(ids[i])) {
                getUploadImages().add(ids[i]);
                //转换为显示用的url
                ids[i] = ImageUtils.getImgUrl(ids[i], 0);
                addImage(ids[i],KEY_UP_IMAGE);
            }
        }
    }

    /**
     *
     * @param value 图片地址
     * @param key type
     */
    public void addImage(String value, String key) {
        Map<String, Object> map = new HashMap<>();
        // For the button type, the passed value is replaced by the add-icon drawable id, and every
        // new entry starts as "unchecked".
        if(key.equals(KEY_UP_BTN)){
            map.put("value", R.drawable.image_add_icon);
        }else {
            map.put("value", value);
        }
        map.put("type", key);
        map.put("checked", "unchecked");
        getImageDataSource().add(map);
    }

    public void addImageData(String[] paths, int totalSize, boolean checkFaceImage){

        //数量未达上限时，先去除最后的"上传照片"按钮
        if(getImageDataSource().size() > 0 && getImageDataSource().size() != totalSize) {
            int positionLast = imageDataSource.size()-1;
            imageDataSource.remove(positionLast);
        }
        //数量已达上限时，若最后一个是按钮则去除
        if(imageDataSource.size() == totalSize) {
            int positionLast = imageDataSource.size()-1;
            //判断最后一个元素是否是btn
            if(KEY_UP_BTN.equals(imageDataSource.get(positionLast).get("type"))){
                imageDataSource.remove(positionLast);
            }
        }

        // Example with a cap of 9: three photos remain after the button is removed, and five paths
        // are all added, giving 8, so a button follows. With seven paths, only six fit and no
        // button is added.
        for(int i = 0; i<paths.length; i++) {
            if(imageDataSource.size() != totalSize) {
                addImage(paths[i], KEY_UP_IMAGE);
            } else {
                break;
            }
        }
        if (imageDataSource.size() < totalSize) {
            addImage(null, KEY_UP_BTN);
        }

        if (checkFaceImage) {
            // The mark is reapplied only when the entry at the stored index is not already flagged
            // "checked".
            if (!"checked".equals(imageDataSource.get(checkedFaceImageIndex).get("checked"))) {
                setCheckedFaceImageIndex(checkedFaceImageIndex);
            }
        }
    }

    public String getMainImage() {
        // Reads the upload list at the marked index, so the result is a raw address, and the
        // stored mainImage field is not read.
        return uploadImages.get(checkedFaceImageIndex);
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
        for (int i = 0; i < imageDataSource.size(); i++) {
            if(!KEY_UP_BTN.equals(imageDataSource.get(i).get("type"))) {
                // Matches by substring, because display values may be converted forms of the raw
                // address; the first non-button match becomes the mark.
                if(imageDataSource.get(i).get("value").toString().contains(mainImage)) {
                    setCheckedFaceImageIndex(i);
                    break;
                }
            }
        }
    }

    public String getWorksId() {
        return worksId;
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }
}
