/*
 * Holds the scene and style tag lists returned by the tag request and can be passed through a
 * Parcel.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 音乐分类列表类
 *
 */
public class MusicTypeListBean implements Parcelable {
    ArrayList<MusicTypeBean> musicSceneList;
    ArrayList<MusicTypeBean> musicStyleList;

    /**
     * Reads scene then style, the same order writeToParcel writes them; changing one order without
     * the other swaps the two lists.
     */
    protected MusicTypeListBean(Parcel in) {
        musicSceneList = in.createTypedArrayList(MusicTypeBean.CREATOR);
        musicStyleList = in.createTypedArrayList(MusicTypeBean.CREATOR);
    }

    public static final Creator<MusicTypeListBean> CREATOR = new Creator<MusicTypeListBean>() {
        @Override
        public MusicTypeListBean createFromParcel(Parcel in) {
            return new MusicTypeListBean(in);
        }

        @Override
        public MusicTypeListBean[] newArray(int size) {
            return new MusicTypeListBean[size];
        }
    };

    public ArrayList<MusicTypeBean> getMusicSceneList() {
        return musicSceneList;
    }

    public void setMusicSceneList(ArrayList<MusicTypeBean> musicSceneList) {
        this.musicSceneList = musicSceneList;
    }

    public ArrayList<MusicTypeBean> getMusicStyleList() {
        return musicStyleList;
    }

    public void setMusicStyleList(ArrayList<MusicTypeBean> musicStyleList) {
        this.musicStyleList = musicStyleList;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(musicSceneList);
        dest.writeTypedList(musicStyleList);
    }
}
