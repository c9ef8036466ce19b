/*
 * Keeps one shared, looping MediaPlayer in static fields, plus a stack of playback positions
 * recorded with addMusicList. InitMidiaPlayer must run first; it sets the source and starts
 * preparation in the background. deleteMusicLast and clearMusicList shrink the stack, then seekTo
 * moves the player to the newest remaining position, or to 0 when the stack is empty. stopPlaying
 * releases and nulls the player, after which player calls are skipped and the getters return 0.
 */
package com.solnonor.enterprise.stylist.ui.publish.vblogvideo.utils;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.LinkedList;

public class MusicUtils {

    private static String  mAudioPath;

    private static MediaPlayer mMediaPlayer;
    private static LinkedList<Integer> mPauseMusicList;


    public static void InitMidiaPlayer(String audioPath) {
        mAudioPath = audioPath;
        // A fresh list on each init drops any positions recorded in an earlier session.
        mPauseMusicList = new LinkedList<Integer>();
        mMediaPlayer = new MediaPlayer();

        try {

            mMediaPlayer.setDataSource(audioPath);
            mMediaPlayer.setLooping(true);
            mAudioPath = audioPath;

            // Preparation completes in the background, so this returns before the player is ready
            // to start.
            mMediaPlayer.prepareAsync();


        } catch (IOException e) {
            e.printStackTrace();
            // On a failed data source the player is released and nulled, so the other methods
            // treat it as absent.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


    public static void onPlay(Context context) {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    /**
     * 添加一个音乐计数
     */
    public static void addMusicList() {

        if (mPauseMusicList != null && mMediaPlayer != null) {
            // Pushes the current position in milliseconds onto the end of the stack.
            mPauseMusicList.addLast(mMediaPlayer.getCurrentPosition());
        }

    }

    /**
     * 回退一个音乐计数
     */
    public static void deleteMusicLast() {

        if (mPauseMusicList != null && mPauseMusicList.size() >= 1) {
            mPauseMusicList.removeLast();
        }
        // Runs even when nothing was removed, so with an empty stack the player goes back to 0.
        seekTo();

    }

    /**
     * 清除音乐计数
     */
    public static void clearMusicList() {

        if (mPauseMusicList != null) {
            mPauseMusicList.clear();
            seekTo();
        }

    }

    public static void seekTo() {
        if (mPauseMusicList == null || mMediaPlayer == null) {
            return;
        }

        if (mPauseMusicList.size() == 0) {
            mMediaPlayer.seekTo(0);
        } else {
            // Example: the stack [3000, 7500] becomes [3000] after deleteMusicLast, so playback
            // seeks to 3000 ms.
            mMediaPlayer.seekTo(mPauseMusicList.getLast());

        }
    }

    public static void stopPlaying() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();

            // Once nulled, InitMidiaPlayer must run again before anything can play.
            mMediaPlayer = null;
        }
    }

    public static void pausePlaying() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    public static long getCurrentPosition(){
        if(mMediaPlayer != null){
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public static long getTotal(){

        if(mMediaPlayer != null){
            return mMediaPlayer.getDuration();
        }
        return 0;
    }


}
