// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.gingko.model.tribe.YWTribeMember): a member of a group.
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribeMember {
    private String mUserId;
    private String mShowName;

    public String getUserId() {
        return mUserId;
    }

    public String getShowName() {
        return mShowName;
    }
}
