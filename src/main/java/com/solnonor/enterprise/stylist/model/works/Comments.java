/*
 * Wraps one page of work comments as a list that stays null unless filled.
 */
package com.solnonor.enterprise.stylist.model.works;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 作品的评论：result 这一页的评论
 */
public class Comments implements Serializable {

    private ArrayList<CommentsItem> result;

    public ArrayList<CommentsItem> getResult() {
        return result;
    }
}
