/*
 * Plain holder for the current vblog page index and the page being swiped toward.
 */
package com.solnonor.enterprise.stylist.ui.vblogvideo.common;

/**
 * vblog 翻页时的播放位置：当前页 position，滑动中即将出现的下一页 nextPosition（未滑动时为 -1）
 */
public class PlayPositionBean {

    private int position;
    /**
     * Starts at -1 because 0 is a valid page index and cannot mean that no swipe is in progress.
     */
    private int nextPosition = -1;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNextPosition() {
        return nextPosition;
    }

    public void setNextPosition(int nextPosition) {
        this.nextPosition = nextPosition;
    }
}
