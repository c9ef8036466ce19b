/*
 * Pairs the resume screen's view callbacks with the presenter requests that lead to them. Each
 * Presenter request takes a string map of parameters, such as appUserId for queries or id for a
 * picture delete, and is answered through a matching success or failure method on View.
 */
package com.solnonor.enterprise.stylist.ui.resume;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.stylist.model.resume.ResumeBean;
import com.solnonor.enterprise.stylist.model.resume.ResumePictureBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 履历和生活照契约类
 */
public interface ResumeContract {
    /**
     * Inside this contract, View names this interface, not android.view.View.
     */
    interface View extends BaseView {

        void faileStaffResume(String message);

        void successStaffResume(ArrayList<ResumeBean> result);

        void successAddResume(ResumeBean result);

        void faileAddResume(String message);

        void updateResumeResult(String code, String deleteStatus);

        void successQueryPictureListResume(ArrayList<ResumePictureBean> result);

        void faildedQueryPictureListResume(String message);

        void successAddPictureResume();

        void faildedAddPictureResume(String message);

        /**
         * Receives the same position that was passed to deletePictureListResume, so the view can
         * remove that index.
         */
        void successDeletePictureListResume(int position);

        void faildeDeletePictureListResume(String message);
    }

    interface Presenter {
        void queryResumeList(final HashMap<String, String> params);

        void addResume(final HashMap<String, String> params);

        void updateResume(final HashMap<String, String> params);

        void queryPictureListResume(final HashMap<String, String> params);

        void addPictureResume(final HashMap<String, String> params);

        void deletePictureListResume(final HashMap<String, String> params,final int position);
    }
}
