/*
 * Adapter base that holds a playPosition index, initially 0, which subclasses read and write
 * through the protected field.
 */
package com.solnonor.enterprise.common.base;

import android.support.v7.widget.RecyclerView;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected int playPosition = 0;

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {

    }

    public void setNewPlayPosition(int position) {

    }
}
