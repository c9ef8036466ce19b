/*
 * Pairs the music screen's view callbacks with the presenter requests whose replies drive them.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose;

import com.solnonor.enterprise.common.base.BaseView;

import java.util.ArrayList;

/**
 * 音乐management
 *
 */
public interface MusicContract {

    /**
     * Each query reply arrives as a success call with data or a failure call with the server code.
     */
    interface View extends BaseView {
        void successMusicType(MusicTypeListBean musicTypeListBean);
        void failedMusicType(String code);

        void successMusicTypeList(ArrayList<MusicBean> musicBeanList);
        void failedMusicTypeList(String code);
    }

    /**
     * musicitemId is the tag id that the implementation sends as musicTagId.
     */
    interface Presenter {
        void queryMusicType();
        void queryMusicTypeList(String styleType, String musicitemId, int pageSize, int pageNo);
        void updateUseCount(String musicId);
    }
}
