// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.contact.IYWContactService): keeps the contact callbacks; with no messaging server a
// profile fetch finds no profiles.
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.List;

public class IYWContactService {
    private IYWContactHeadClickListener mHeadClickListener;
    private IYWCrossContactProfileCallback mProfileCallback;

    public void setContactHeadClickListener(IYWContactHeadClickListener listener) {
        mHeadClickListener = listener;
    }

    public void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback) {
        mProfileCallback = callback;
    }

    public void fetchUserProfile(List<String> userIds, String appKey, IWxCallback callback) {
        callback.onSuccess(new ArrayList<YWProfileInfo>());
    }

    public void notifyContactProfileUpdate(String userId, String appKey) {
    }

    /** No profiles are cached here, so there is nothing to clear. */
    public void clearContactInfoCache(String userId, String appKey) {
    }
}
