/*
 * Collects relative endpoint paths as compile-time String constants, which is what lets the
 * service interfaces use them directly inside @POST annotations. Retrofit resolves each path
 * against its base URL, so none starts with a slash.
 */
package com.solnonor.enterprise.manager.data.remote;

public class ApiConstant {

    //门店列表分页
    public static final String STORELIST_PAGESHOW = "daystatement/storelist/pageshow";

    //门店列表-门店摘要-章程
    public static final String STORE_SUMMARY_MANAGER = "daystatement/vtwo/daystatement/show";
    //店长权限
    public static final String STORE_SUMMARY_MANAGER_DETAIL = "daystatement/vtwo/daystatement/detail/show";
    //会员摘要
    public static final String STORE_SUMMARY_MANAGER_MEMBER = "analyze/findCommonAnalyzeV2";
    //店长权限精简
    public static final String STORE_SUMMARY_MANAGER_SALE = "mgmt/pfm/store/index";

    //会员数据分析 门店
    public static final String STORE_SUMMARY_MEMBER_STATIC = "analyze/findMemberAnalyzeV2";
    //会员数据分析 日报
    public static final String STORE_SUMMARY_MEMBER_TRANSSITION_STATIC = "analyze/findNewMemberStatisticsV2";
}
