/*
 * Serializable holder for a set of counters and a level name, with a nested holder for blog
 * counts. Every counter is kept as a String, so callers must parse it before doing arithmetic and
 * must expect null for any field that was never set.
 */
package com.solnonor.enterprise.common.model;

import java.io.Serializable;

public class CountInfoBean  implements Serializable {

    /**
     * All fields start null and change only through the setters; there is no validation or default
     * value.
     */
    private String fansCount;
    private String staffLvName;
    private String cashCount;
    private String medalCount;
    private String coinCount;

    /**
     * Text like the other counts; nothing here checks that it is numeric.
     */
    private String needPointNextLv;
    private String followCount;
    private String messageCount;

    /**
     * Blog counters are grouped in this nested object rather than kept as flat fields. It is null
     * until set, so check it before calling its getters.
     */
    private BlogCountMapBean blogCountMap;

    public String getNeedPointNextLv() {
        return needPointNextLv;
    }

    public void setNeedPointNextLv(String needPointNextLv) {
        this.needPointNextLv = needPointNextLv;
    }



    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(String messageCount) {
        this.messageCount = messageCount;
    }

    public BlogCountMapBean getBlogCountMap() {
        return blogCountMap;
    }

    public void setBlogCountMap(BlogCountMapBean blogCountMap) {
        this.blogCountMap = blogCountMap;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getStaffLvName() {
        return staffLvName;
    }

    public void setStaffLvName(String staffLvName) {
        this.staffLvName = staffLvName;
    }


    public String getCashCount() {
        return cashCount;
    }

    public void setCashCount(String cashCount) {
        this.cashCount = cashCount;
    }


    public String getMedalCount() {
        return medalCount;
    }

    public void setMedalCount(String medalCount) {
        this.medalCount = medalCount;
    }

    public String getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(String coinCount) {
        this.coinCount = coinCount;
    }


    /**
     * Static nested holder, so it can be built without an enclosing CountInfoBean. All five counts
     * are Strings with the same parse-before-use rule. allBlogCount is stored as given and is
     * never computed from the other counts here.
     */
    public static class BlogCountMapBean implements Serializable {
        private String imgBlogCount;
        private String photoWallCount;
        private String collectionCount;
        private String allBlogCount;
        private String videoBlogCount;

        public String getImgBlogCount() {
            return imgBlogCount;
        }

        public void setImgBlogCount(String imgBlogCount) {
            this.imgBlogCount = imgBlogCount;
        }

        public String getPhotoWallCount() {
            return photoWallCount;
        }

        public void setPhotoWallCount(String photoWallCount) {
            this.photoWallCount = photoWallCount;
        }

        public String getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(String collectionCount) {
            this.collectionCount = collectionCount;
        }

        public String getAllBlogCount() {
            return allBlogCount;
        }

        public void setAllBlogCount(String allBlogCount) {
            this.allBlogCount = allBlogCount;
        }

        public String getVideoBlogCount() {
            return videoBlogCount;
        }

        public void setVideoBlogCount(String videoBlogCount) {
            this.videoBlogCount = videoBlogCount;
        }
    }
}
