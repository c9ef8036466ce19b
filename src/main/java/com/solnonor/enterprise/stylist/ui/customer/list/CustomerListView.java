/*
 * Callbacks through which customer loading reports results, failure and loading state to a screen.
 * CustomerListFragment implements them and acts on success, faild and the loading pair.
 */
package com.solnonor.enterprise.stylist.ui.customer.list;

import com.solnonor.enterprise.stylist.model.customer.MemberBean;

import java.util.List;

public interface CustomerListView {

    //页面数据加载失败
    void faild();

    //Fragment嵌套父Activity的Loading加载
    void showLoading();

    // 关闭父Activity嵌套Fragment加载
    void hiddenLoading();

    //第一次加载页面
    void success(List<MemberBean> list);

    //加载更多
    void loadMore(List<MemberBean> list);

    //无更多数据
    void updatePageError();

    //更新完档案进度的状态
    void updateTagSuccess();
}
