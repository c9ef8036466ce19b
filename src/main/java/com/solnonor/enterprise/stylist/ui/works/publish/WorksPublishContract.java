/*
 * Splits the publish screen into presenter requests (category query, save, image upload) and a
 * view callback that returns the upload keys.
 */
package com.solnonor.enterprise.stylist.ui.works.publish;

import com.solnonor.enterprise.common.base.BaseView;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface WorksPublishContract {
    interface Presenter {

        void queryWorksCategory(String categoryId);

        void saveOrUpdateWorks(Map<String, String> worksInfo);

        void uploadImage(List<File> files);
    }

    interface View extends BaseView {
        void uploadSuccess(List<String> keys);
    }
}
