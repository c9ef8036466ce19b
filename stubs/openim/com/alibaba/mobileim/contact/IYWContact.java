// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.contact.IYWContact): a contact as the UI shows it.
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getAppKey();

    String getAvatarPath();

    String getShowName();

    String getUserId();
}
