/*
 * Holds an existing review as two strings, an average score and its text, read through getters
 * only.
 */
package com.solnonor.enterprise.stylist.model.comment;

import java.io.Serializable;

/**
 * 已有的评价
 */
public class CommentedBean implements Serializable {

    private String avgScore;
    private String content;

    public String getAvgScore() {
        return avgScore;
    }

    public String getContent() {
        return content;
    }
}
