/*
 * Registers two hooks on the IM kit's contact service. The first is a head-click listener that
 * routes a user's avatar by the suffix of the user id. The second is a cross-app profile callback
 * that answers lookups from the static map mUserInfo and fills it from the server.
 * initProfileCallback must run after MessageLoginHelper holds a kit, or it returns without
 * registering anything. Because isNeedSpecialHandleAccount returns false for every id,
 * onFetchContactInfo currently returns null and the map stays empty.
 */
package android.peafowl.doubibi.com.user.common.im;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.Gravity;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.solnonor.enterprise.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *客户端资料提供者
 * 由于顾客端这边没有在云旺上放客户或者顾客的资料
 * 云旺是统一的，所以需要这边给一些资料
 */
public class UserProfileHelper {
    private static final String TAG = UserProfileHelper.class.getSimpleName();

    /**
     * 控制是否启用本地用户资料回调的逻辑
     */
    private static boolean enableUseLocalUserProfile = true;

    /**
     * 初始化资料提供者
     */
    public static void initProfileCallback() {
        // The flag starts true and no shown code changes it, so this return only matters if the
        // field is edited.
        if (!enableUseLocalUserProfile) {
            return;
        }
        YWIMKit imKit = MessageLoginHelper.getInstance().getIMKit();
        // Without a kit there is no contact service, so nothing is registered and the method must
        // be called again later.
        if (imKit == null) {
            return;
        }

        final IYWContactService contactManager = imKit.getContactService();
        //设置头像点击监听
        contactManager.setContactHeadClickListener(new IYWContactHeadClickListener() {
            @Override
            public void onUserHeadClick(Fragment fragment, YWConversation conversation, String userId, String appkey, boolean isOnTribe) {
                // The id must have the form id_type, e.g. "123_1" splits into ["123", "1"];
                // split[1] needs at least one underscore to exist.
                String[] split = userId.split("_");
                // Type "0" only shows a toast and type "1" opens a profile page; any other suffix
                // does nothing.
                if ("0".equals(split[1])) {
                    //顾客
                    ToastUtils.showStringToast("请到顾客端查看用户资料",Gravity.CENTER);
                } else if ("1".equals(split[1])) {
                    //企业
                    String parm1 = "mggstaff://user_info?appUserId=" + split[0];
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(parm1);
                    intent.setData(content_url);
                    // Uses the fragment's activity as the context, so the fragment must still be
                    // attached when the head is clicked.
                    fragment.getActivity().startActivity(intent);
                }
            }

            @Override
            public void onTribeHeadClick(Fragment fragment, YWConversation conversation, long tribeId) {

            }

            @Override
            public void onCustomHeadClick(Fragment fragment, YWConversation conversation) {

            }

        });

        //下面这个函数设置的是跨应用获取用户信息的回调
        /*
         * 以下操作要完成对用户资料的本地化：
         * 1.实现IYWCrossContactProfileCallback，当本地MemCache中不存在用户资料时，回调到此
         * 2.当onFetchContactInfo中未能从本地取得用户资料时，应该访问SDK提供的方法去服务端取用户资料
         * 3.当异步取到用户资料时，调用contactManager.notifyContactProfileUpdate通知刷新UI
         */
        contactManager.setCrossContactProfileCallback(new IYWCrossContactProfileCallback() {
            //当获取不到此人信息时会调用这个接口
            @Override
            public IYWContact onFetchContactInfo(String userId, String appKey) {
                if (isNeedSpecialHandleAccount(userId, appKey)) {
                    //在获取用户资料前，可以优先判断如果是某些特殊ID，应用遇到这些ID可以直接在这使用本地预置的资料，避免访问网络
                    IYWContact userinfo = mUserInfo.get(userId);
                    if (userinfo != null) {
                        YWLog.d(TAG+ "@profile", "onFetchContactInfo Hit! " + userinfo.toString());
                        return userinfo;
                    }

                    //先以userId作为昵称放入临时资料，再去服务端查询
                    final UserInfo info = new UserInfo(userId, null, userId, appKey);
                    // Caching the placeholder before the fetch means repeat lookups for this id
                    // hit the map instead of starting another fetch while one is pending.
                    mUserInfo.put(userId, info);
                    List<String> list = new ArrayList<String>();
                    list.add(userId);
                    YWLog.d(TAG + "@profile", "onFetchContactInfo Not-Hit! fetchUserProfile " + userId);
                    contactManager.fetchUserProfile(list, appKey, new IWxCallback() {

                        @Override
                        public void onSuccess(Object... result) {
                            if (result != null && result.length > 0) {
                                // The first result element is cast to the profile list; only its
                                // first entry is read, since a single id was requested.
                                List<YWProfileInfo> profileInfos = (List<YWProfileInfo>) result[0];
                                if (profileInfos.size() > 0) {
                                    YWProfileInfo userProfile = profileInfos.get(0);
                                    //手动方式刷新头像等缓存资料
                                    IYWContact profileCache = new UserInfo(userProfile.nick, userProfile.icon, userId, appKey);
                                    // The entry is removed under the requested id and stored again
                                    // under the id the server profile carries.
                                    mUserInfo.remove(userId);
                                    mUserInfo.put(userProfile.userId, profileCache);
                                    YWLog.d(TAG + "@profile", "fetchUserProfile notifyContactProfileUpdate! " + profileCache.toString());
                                    //通知刷新头像
                                    contactManager.notifyContactProfileUpdate(profileCache.getUserId(), appKey);
                                }
                            }
                        }

                        @Override
                        public void onError(int errCode, String description) {
                            // Dropping the placeholder lets the next lookup for this id try the
                            // fetch again.
                            mUserInfo.remove(userId);
                        }

                        @Override
                        public void onProgress(int progress) {

                        }
                    });
                    // Returned before the fetch finishes, so the first display shows the userId as
                    // the name with no avatar.
                    return info;
                } else {
                    return null;
                }
            }

            @Override
            public Intent onShowProfileActivity(String s, String s1) {
                return null;
            }

            @Override
            public void updateContactInfo(Contact contact) {

            }
        });
    }

    /**
     * 如果在某些场景，客户想静态置入一些用户资料，比如隐藏用户介绍，统一显示为某个头像，可以在此静态加入相关账号的资料。
     */
    private static boolean isNeedSpecialHandleAccount(String userId, String appKey) {
        // Returns false for every account, so onFetchContactInfo never takes its local-map path
        // until ids are matched here.
        return false;

    }


    /**
     * Keyed by user id; holds a placeholder while a fetch is pending and the server profile once
     * it arrives.
     */
    private static Map<String, IYWContact> mUserInfo = new HashMap<String, IYWContact>();

    private static class UserInfo implements IYWContact {

        public UserInfo(String nick, String url, String id, String appKey) {
            this.mUserNick = nick;
            this.mAvatarPath = url;
            this.mUserId = id;
            this.mAppKey = appKey;
        }

        private String mUserNick;
        private String mAvatarPath;
        private String mUserId;
        private String mAppKey;
        private int mLocalResId; // 非0值会被当作本地资源ID返回

        @Override
        public String getAppKey() {
            return mAppKey;
        }

        @Override
        public String getAvatarPath() {
            // A non-zero resource id wins over the URL and is returned as a decimal string, e.g.
            // 42 gives "42"; no shown code sets it, so the URL is returned.
            if (mLocalResId != 0) {
                return mLocalResId + "";
            }
            return mAvatarPath;
        }

        @Override
        public String getShowName() {
            return mUserNick;
        }

        @Override
        public String getUserId() {
            return mUserId;
        }


        @Override
        public String toString() {
            return "UserInfo{" +
                    "mUserNick='" + mUserNick + '\'' +
                    ", mAvatarPath='" + mAvatarPath + '\'' +
                    ", mUserId='" + mUserId + '\'' +
                    ", mAppKey='" + mAppKey + '\'' +
                    ", mLocalResId=" + mLocalResId +
                    '}';
        }
    }

}
