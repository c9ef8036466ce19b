/*
 * Declares the presenter and view pair for fetching a new video address: the presenter issues the
 * query, and the view gets a success or failure callback.
 */
package com.solnonor.enterprise.stylist.ui.discover.newvideourl;

import com.solnonor.enterprise.common.base.BaseView;

/**
 * 新视频地址获取
 **/
public interface NewVideoUrlContract {


    interface Presenter {
        void queryNewVideoUrl(Long timestamp, String vid);//获取新视频地址
    }

    interface View extends BaseView {
        void successNewVideoUrl(String code,String msg);  // 回调
        void failedNewVideoUrl(String message);
    }
}
