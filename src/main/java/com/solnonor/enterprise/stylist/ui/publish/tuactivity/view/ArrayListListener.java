/*
 * An ArrayList that reports its new size to an optional ChangeSize callback whenever add or remove
 * is called.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.view;

import java.util.ArrayList;

public class ArrayListListener<E> extends ArrayList<E> {

    public interface ChangeSize{
        public void getSize(int size);
    };

    public ChangeSize mChangeSize;

    @Override
    public boolean add(E o) {
        if (mChangeSize != null) {
            // Called before the insertion, with the size the list will have afterwards.
            mChangeSize.getSize(size()+1);
        }
        return super.add(o);
    }

    @Override
    public boolean remove(Object o) {
        if (mChangeSize != null) {
            mChangeSize.getSize(size()-1);
        }
        return super.remove(o);
    }

    public void setChangeSize(ChangeSize changeSize) {
        this.mChangeSize = changeSize;
    }
}
