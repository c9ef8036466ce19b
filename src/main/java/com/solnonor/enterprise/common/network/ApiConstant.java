/*
 * Holds the network endpoint table and a few media and limit constants shared by the app. Most
 * entries are paths relative to a server base. A few are absolute addresses, or mini-program page
 * paths that end in a parameter name so that an id can be appended. The server base is chosen once
 * at class initialization: DEFAULT_HOST is looked up in HOST_MAPPING to give BASE_URL, and
 * REQ_BASE_URL and the absolute page addresses are built from it. The filter and effect arrays at
 * the end are lists of code strings.
 */
package com.solnonor.enterprise.common.network;

import java.util.HashMap;
import java.util.Map;

public class ApiConstant {

    /**
     * Relative paths with no leading slash. This class never joins them to BASE_URL, so whoever
     * issues the request decides which base they resolve against.
     */
    public static final String MARKETING_SMS_PRODUCT_LIST = "staffapp/sms/product";//短信获取产品列表
    public static final String MARKETING_SMS_HISTORY ="sms/staffchargehistory";//短信获取购买
    public static final String MARKETING_ACTIVITY ="staffapp/mainpage/findshareactivityinfo";  //营销活动
    /**
     * 升级
     */

    public static final String CHECK_UPDATE = "app/update/check";
    public static final String REPORT_APP_OPERATE_LOG = "staffapp/log/savelog";//APP操作日志记录
    public static final String CHECK_AUTHINFO = "staff/getauthinfo";//获取认证信息
    public static final String ORG_INFO = "staff/authorginfo";//获取所属机构的信息
    public static final String INDEX_MY_BILLING = "staffapp/mainpage/staffbillv2";


    /**
     * A separate absolute host that does not come from HOST_MAPPING, so changing DEFAULT_HOST
     * leaves it unchanged.
     */
    public static final String NEWORDER_BASE_URL = System.getProperty("backend.url", "http://bms3.salon-app.example/");
    public static final String NEWORDER_VCODE_URL = "tablet/token/get";


    public static final String COMMON_APPCONF_URL = "common/appconf";

    public static final String LOGIN_VCODE_URL = "staff/loginbyverifycode";
    public static final String VCODE_URL = "safe/code/get";

    /**
     * Absolute address, also independent of DEFAULT_HOST.
     */
    public static final String DOWN_LOAD_APP = "http://sj.qq.com/myapp/detail.htm?apkName=com.doubibi.peafowl.android";//分享出去的url

    public static final String UPLOAD_URL = "showbeautiful/upload";

    public static final String COMPANY_TYPE = "staff/orgtypes";

    /**
     * Not final, and arrays are mutable, so any code can replace this array or change its entries
     * at run time. The same holds for the code arrays at the end of the class.
     */
    public static String[] PICTURE_FILTER_CODE = {"","Nature","Blusher","Leica","Noir","Brightly","Clear","Wintersunshine","Coloration"};

    public static final String UPDATE_PHONE_URL = "staff/updatephone";
    public static final String MODIFYPWD_URL = "staff/modifypwd";
    public static final String IMAGE_SERVER_URL = "common/image/pre/list";
    public static final String SMS_SERVER_URL = "sms/sendverify";
    public static final String REST_PWD_URL = "staff/resetpwd";

    public static final String VERIFY_CODE = "staff/modifypwdcheckverifycode";
    public static final String UPDATE_PRICE_URL = "staff/modifyserviceprice";
    public static final String FORGET_URL = "staff/forget";

    /**
     * Pairs with MAX_VBLOG_RECORDING_TIME as lower and upper bounds. The unit is not set in this
     * class, and MIN must stay below MAX for the pair to allow any length.
     */
    public static final int MIN_RECORDING_TIME = 3;
    public static final int MAX_VBLOG_RECORDING_TIME = 60;

    //----------------------------以下 开发模式基地址切换 -------------------------------------
    private static final String DEFAULT_HOST = "test_online";

    /**
     * Maps a short host key to a base address ending in a slash. It is built as an anonymous
     * HashMap subclass whose instance initializer fills it, so the whole map exists before
     * BASE_URL reads it. It must stay declared above BASE_URL: static fields initialize in text
     * order, and moving it below would make the lookup run on a null map and fail class loading.
     * Several keys point to the same server, for example host31 and 31.
     */
    private static final Map<String, String> HOST_MAPPING = new HashMap<String, String>() {
        {
            put("host4", "http://192.168.1.4:8080/peafowl_datahandler_deploy/");
            put("host5", "http://192.168.1.5:8090/apphandler/");
            put("host10", "http://192.168.1.10:8080/service/");
            put("host109", "http://192.168.1.109:8080/peafowl-datahandler-deploy/");
            put("host8", "http://192.168.1.8:8080/peafowl-datahandler-deploy/");
            put("host15", "http://192.168.1.15:8080/peafowl-datahandler-deploy/");
            put("host41", "http://192.168.1.41:8080/peafowl-datahandler-deploy/");
            put("host31", "http://192.168.1.31:8080/peafowl-datahandler-deploy/");
            put("host81", "http://192.168.1.57:8080/");
            put("host182", "http://192.168.1.182:9090/");
            put("cs", "http://cs.beauty-test.example/peafowl-datahandler-deploy/");
            put("cs1", "http://192.168.1.126:8000/peafowl-datahandler-deploy/");
            put("98", "http://192.168.1.98:8080/peafowl-datahandler-deploy/");
            put("69", "http://192.168.1.69:8080/peafowl-datahandler-deploy/");
            put("31", "http://192.168.1.31:8080/peafowl-datahandler-deploy/");
            put("43", "http://192.168.1.43:8185/datahandler/");

            // Keys are free-form, both hostNN and bare numbers, so a lookup needs the exact key
            // text.
            put("host67", "http://192.168.1.67:8080/");

            //以下用于线上环境
            put("online", "http://s3.salon-app.example/");

            // 以下用于线上环境TP3
            put("onlineTP3", "http://tp3.salon-app.example/");

            // 以下用于线上测试环境
            put("test_online", "https://jx-a.salon-app.example/");

            //sandbox线上SAAS服务器地址
            put("demo", "http://demo.salon-app.example/appdatahandler/");
        }
    };

    /**
     * Looked up once when the class loads; with DEFAULT_HOST set to test_online, this is that
     * entry. If the key were missing the result would be null, and every concatenation below would
     * start with the text null instead of failing.
     */
    public static final String BASE_URL = System.getProperty("backend.url", HOST_MAPPING.get(DEFAULT_HOST));
    /**
     * Not final, so code can repoint it at run time. BASE_URL and the addresses below are fixed at
     * class loading and will not follow such a change. Example: with BASE_URL ending in a slash,
     * this becomes that base followed by datahandler/.
     */
    public static String REQ_BASE_URL = BASE_URL + "datahandler/";
    /**
     * Ends with memberId= so the caller appends the member id directly; no encoding is done here.
     */
    public static final String CUSTOMER_MODIFY_URL = BASE_URL + "html/member/intparams?memberId=";//会员信息修改   memberId
    public static final String DO_ACTION_PRESHOW = BASE_URL + "landingpage/action/preshow";
    public static final String CARD_QR_BAR_URL = BASE_URL + "membercard/getqrcode";
    /**
     * Same pattern: the caller appends the id right after id=.
     */
    public static final String COMMENT_DETAIL = BASE_URL + "landingpage/staff_comment_detail?id=";

    public static final int MAX_EDITOR_SELECT_MUN = 1;


    //stylist
    public static final String STAFF_MIAN_INFO = "staff/getuserpage";
    /**
     * Paths from here on are relative again, like those at the top; none include BASE_URL.
     */
    public static final String STAFF_PERFORMANCE_SUMMARY = "staffperformance/summary";
    public static final String PEOJECT_OPERATION = "staff/project/operate";
    public static final String PRODUCT_OPERATION = "staff/item/operate";

    public static final String PREFORMANCE_INFO = "staffperformance/report";
    /**
     * Unlike its neighbours, this value has no path separator; it is kept as written.
     */
    public static final String UNFINISHPUBLISH = "unpublishsuccesspic";//未完成发布的图片

    public static final String SEARCH_REPORT_INFO = "company/statistics";//机构统计
    public static final String GET_STORE_LIST = "common/getstoretree";

    public static final String SUGGESTION_SAVE = "suggestion/save";//用户反馈意见添加

    //我的作品 相关接口
    public static final String SEARCH_WORKS_LIST = "staffapp/works/findmyworkswithpager";//我的作品列表
    public static final String WORKS_DEL = "works/del";//删除作品

    //我的员工模块 相关接口
    public static final String STAFF_MIAN_ATTENTION = "staff/fans/findFollowList";//员工主页关注信息
    public static final String STAFF_MIAN_FOLLOWS = "staff/fans/findFansList";//员工主页粉丝信息
    public static final String STAFF_MIAN_WORKS = "staff/discovery/findWorksOfStaffMainPage";//员工主页作品列表
    public static final String STAFFBLOG_MAINPAGE = "staffblog/mainPage";

    //发现相关
    public static final String HOT_RECOMMEND_RECOMEND_STYLIST_STYLIST = "staff/discovery/findRecommendBigShot";//类描述：推荐红人
    public static final String HOT_RECOMMEND_RECOMEND_STYLIST_CIRCLE = "staff/discovery/findBlogsOfChoosen";//类描述：精选问答
    public static final String HOT_RECOMMEND_START_SHOW = "staff/discovery/findBlogsOfBigShot";//类描述：分页加载红人的问答
    public static final String HOT_RECOMMEND_WORKS = "staff/discovery/findDiscoveryWorksByPager";//类描述：热门作品分页列表
    public static final String HOT_RECOMMEND_CIRCLE = "staff/discovery/findStaffBlogByPager";//类描述：热门问答列表（分页）
    public static final String HOT_RECOMMEND_CIRCLE_STAFF_MAIN = "staff/discovery/findBlogWithStaffMainPage";
    public static final String HOT_RECOMMEND_LIKE = "staffblog/like";//类描述：点赞
    public static final String HOT_RECOMMEND_LIKE_FOLLOW = "staffblog/forward";//转发
    public static final String HOT_RECOMMEND_ATTENTION = "staff/fans/followopt";//关注
    public static final String HOT_RECOMMEND_COLLECT = "staffblog/collect";//收藏
    public static final String HOT_RECOMMEND_COMMENT = "staffblog/saveComment";//问答评论
    public static final String HOT_RECOMMEND_DELETE = "staffblog/deleteBlogById";//问答删除
    public static final String HOT_RECOMMEND_DELETE_COMMENT = "staffblog/deleteComment";//问答评论删除
    public static final String HOT_DISCOVER_DETAIL = "staffblog/findBlogDetailById";//类描述：热门问答详情
    public static final String HOT_DISCOVER_DETAIL_COMMENTS = "staffblog/findBlogComment";//类描述：热门问答评论
    public static final String MY_LIST_DISCOVER = "staff/discovery/findBlogWithOperation";//类描述：查看我的问答
    //发现进行搜索
    public static final String DISCOVER_SEARCH = "staff/discovery/searchBlog";



    //课程相关
    public static final String COURSE_ADS = "manageapp/appslider";//类描述：广告位
    public static final String COURSE_CATEGORY = "course/category";//类型
    public static final String COURSE_FINDONE = "course/findbyid";//课程详情
    public static final String COURSE_LIST = "course/list";
    public static final String COURSE_CHAPTER = "course/chapter";//根据课程id查询章节列表
    public static final String COURSE_HISTORY_FINDLAST = "coursevideohistory/findlastone";//查询最后一次播放视频历史记录
    public static final String COURSE_HISTORY_SAVE = "coursevideohistory/save";//保存播放历史记录
    public static final String COURSE_HISTORY_LIST = "coursevideohistory/findbypager";//最近播放记录列表
    public static final String COURSE_ADMIR = "like/do";//点赞与取消
    public static final String COURSE_BUY_HISTORY_LIST = "course/findvideopayhistorybypagerV311";//最近购买历史记录列表

    /**
     * Same stem as COURSE_BUY_HISTORY_LIST but without the V311 suffix, so the two reach different
     * endpoints.
     */
    public static final String COURSE_BUY_MONEY_HISTORY_LIST = "course/findvideopayhistorybypager";

    /**
     * Message list, read flag and delete share the apppush prefix.
     */
    public static final String OFFICIALMESSAGE_LIST_PAGER = "apppush/pager";//官方消息列表
    public static final String OFFICIALMESSAGE_UPDATE_READTAG = "apppush/update";//官方消息已读
    public static final String OFFICIALMESSAGE_DELETE_MESSAGE = "apppush/del";//删除消息

    //资源位相关
    public static final String POSTER_CATEGORY = "query/poster/class";//类描述：获取海报分类
    public static final String POSTER_FROM_CATEGORY = "query/poster";//类描述：获取对应分类的海报
    public static final String POSTER_ADD_BROWSE_OR_SHARE_COUNT = "poster/update/pageview";//类描述：增加点击量或分享量
    public static final String POSTER_RECOMEND = "query/recommend/poster";//类描述：推荐海报

    //喜视界
    public static final String OPENSTYLIST_SHARE_AFTER_USESTYLISTTOOLS = "staff/updateshare";//类描述：更新分享状态
    public static final String OPENSTYLIST_INFO_DETAIL = "staff/info/finddetail";//类描述：查询user的基本信息
    /**
     * Starts with a slash and ends with staffId=. It is a page path to which the staff id is
     * appended, not a server path to join with a base.
     */
    public static final String OPENSTYLIST_RESERVE_SHARE_SMALL_PROGRAM = "/pages/reserve/reserveMain/reserveMain?share=app&staffId=";//类描述：小程序预约页面分享员工id
    public static final String OPENSTYLIST_QUERY_GROUPBY_AND_NOWREDUCE_COUNT = "staff/info/findCountDetailOfOpenJx";//类描述：获取统计详情
    public static final String CARD_DETAIL = "salecard/detail";//类描述：根据id获取会员卡的信息
    public static final String COUPON_LIST = "staffapp/coupon/list";//类描述：获取优惠券列表
    /**
     * Ends with a question mark, so the caller appends the query string right after it and must
     * not add a second one.
     */
    public static final String OPENSTYLIST_STAFF_MAIN_ORDER = "rank/staff/store/index?";//类描述：获取喜视界关于普通员工的排序
    public static final String OPENSTYLIST_STAFF_MAIN_ORDER_OPENSTYLIST = "rank/staff/ppf/index";//类描述：获取喜视界关于喜视界成员的排序
    public static final String OPENSTYLIST_STAFF_MAIN_WORKS = "staff/info/findworksbypager";//类描述：根据id获取staffmain作品列表
    /**
     * Same page-path pattern as above: the staff id goes right after staffId=.
     */
    public static final String OPENSTYLIST_STAFF_MAIN_SHARE_SMALL_PROGRAM = "/pages/homepage/homepage?share=app&staffId=";//类描述：小程序staffmain页面分享员工id
    /**
     * Uses staffid= in lowercase, unlike the staffId= of the two page paths above, so keep each
     * exactly as written when building links.
     */
    public static final String SHARE_SMALL_PROGRAM = "/pages/stylist/stylistDetail/stylistDetail?staffid=";//小程序员工详情页面分享员工id


    //业绩报表
    public static final String STAFFAPP_ORDER = "mgmt/target/store";//类描述：获取门店排名
    /**
     * The two same-level entries carry the same comment but use different paths, company and star,
     * so choose by path.
     */
    public static final String STAFFAPP_ORDER_SAME_LEVEL = "mgmt/target/company";//类描述：获取同级排名
    public static final String STAFFAPP_ORDER_SAME_LEVEL_START = "mgmt/target/star";//类描述：获取同级排名
    public static final String STAFFAPP_TARGET = "mgmt/target/staff";//类描述：获取个人对应目标结构信息

    //特色功能课程
    public static final String HOT_NEW_URL = "video/resolve";//类描述：获取视频列表

    public static final String STAFFAPP_SALARY = "staffapp/salary";//类描述：获取薪资

    /**
     * MY_BILLING and QUERY_COLLECT_MONEY hold the same path, so both names reach the same
     * endpoint. Changing one constant does not change the other.
     */
    public static final String MY_BILLING = "staffapp/staff/staffbill";//我的开单
    public static final String QUERY_COLLECT_MONEY = "staffapp/staff/staffbill";
    public static final String MY_BILLING_DETAIL = "customer/consumedetail";//余额消费明细
    public static final String HOT_DISCOVER_CIRCLE_DETAIL_RECODE = "talk/subject/query/reply/byid";//获取讨论明细
    public static final String HOT_DISCOVER_CIRCLE_ADMIR = "staffblog/findLikeUserByBlogId";//粉圈点赞人列表
    public static final String MY_CARD_PACKAGE = "staffapp/cardlist";//我的会员卡礼包
    public static final String OWNER_STORE_LIST = "customerapp/salon/findbypager";//店铺列表
    public static final String OPENIM_REG = "customer/registerimuser";//openim注册
    public static final String WORK_DETAIL_SCORE_ORDER = "staffworkblog/findMarkingInfoByPager";//评分排名
    public static final String WORK_COMMENTS = "common/comment/findlistwithpager";//作品评论
    public static final String SERVICE_FINISH_UPDATE_BILLING = "billing/updatebymobile";//服务完成多次核销




    //个人简历
    public static final String STAFFAPP_RESUME_FIND="curriculumvitae/find";//查看个人简历
    /**
     * Resume and resume-photo calls come as find, add and update or del sets, each under one
     * prefix.
     */
    public static final String STAFFAPP_RESUME_ADD="curriculumvitae/add";//添加个人简历
    public static final String STAFFAPP_RESUME_UPDATE="curriculumvitae/update";//更新个人简历

    public static final String STAFFAPP_RESUME_PICTURE_QUERY="curriculumvitae/photo/find";//查看个人简历图片
    public static final String STAFFAPP_RESUME_PICTURE_ADD="curriculumvitae/photo/add";//添加个人简历图片
    public static final String STAFFAPP_RESUME_PICTURE_DELETE="curriculumvitae/photo/del";//删除个人简历图片


    //打卡(上班签到）
    public static final String STAFFAPP_CLICK_IN="staffapp/signin/staffSignIn";//员工签到
    /**
     * Sign-in has separate staff and manager paths for both recording and the daily lookup. Use
     * the lookup path of the same role as the sign-in path.
     */
    public static final String STAFFAPP_CLICK_IN_MANAGER="staffapp/signin/managerSignIn";//管理员签到
    public static final String STAFFAPP_CLICK_IN_QUERY="staffapp/signin/findStaffSignDetailOfDay";//某一天员工签到查询
    public static final String STAFFAPP_CLICK_IN_QUERY_MANGER="staffapp/signin/findManagerSignDetailOfDay";//某一天管理员签到查询


    //聊天
    public static final String STAFFAPP_MSGMODEL="staffapp/msgmodel";
    public static final String STAFFAPP_DO_ACTION="staffapp/sendaction";

    //播放的音效
    public static String[] AUDIO_EFFECTS_CODES = {"none","lively","oldmovie","relieve"};
    //漫画滤镜
    public static String[] COMICSFILTERS = {"None", "CHComics_Video", "USComics_Video", "JPComics_Video", "Lightcolor_Video", "Ink_Video", "Monochrome_Video"};
    //滤镜的代码
    public static String[] EDITORFILTERS = {"None", "Olympus_1", "Leica_1", "Gold_1", "Cheerful_1", "White_1", "s1950_1", "Blurred_1", "Newborn_1", "Fade_1", "NewYork_1", "SkinNature10", "SkinPink10", "SkinJelly10", "SkinNoir10", "SkinRuddy10", "SkinSugar10", "SkinPowder10", "SkinWheat10", "SkinSoft10", "SkinPure10", "SkinMoving10", "SkinPast10",  "SkinCookies10", "SkinRose10" };


}
