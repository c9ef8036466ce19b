/*
 * Fetches a company's store tree once via Retrofit, on the io scheduler, and delivers it on the
 * main thread. While doing so it rebuilds an id-to-node cache that later lookups read. The two
 * find methods never hit the network; until queryStoreTree has succeeded, the cache is empty and
 * they report findNull. The view is told about loading state, results and failures through the
 * contract callbacks.
 */
package com.solnonor.enterprise.manager.search.presenter;

import android.text.TextUtils;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.manager.common.utils.PinyinUtils;
import com.solnonor.enterprise.manager.data.model.StoreNode;
import com.solnonor.enterprise.manager.search.contract.StoreSearchContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StoreSearchPresenter implements StoreSearchContract.Presenter {
    private static final String TAG = "StoreSearchPersenter";
    private static final int FIND_BY_ID = 753;
    private static final int FIND_BY_NAME = 800;
    private StoreSearchContract.View view;
    private StoreSearchContract.Service service;
    /**
     * Replaced with a new map on every tree load, so lookups only see the latest tree.
     */
    private Map<String, StoreNode> storedTreeCatche = new HashMap<>();

    public StoreSearchPresenter(StoreSearchContract.View view) {
        this.service = ApiManager.create(StoreSearchContract.Service.class);
        this.view = view;
    }

    @Override
    public void queryStoreTree(String companyId, String staffId) {
        // 加载数据前 显示ui加载更新UI
        view.showLoading();

        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("staffId", staffId);
        service.queryStoreTree(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<List<StoreNode>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<List<StoreNode>> result) {
                        // On success, only the first top-level node is delivered, through
                        // view.success rather than findNode. On any other code, the code itself is
                        // passed as the failure message.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            List<StoreNode> resultList = makeTreeNode(result.getData());
                            if (resultList == null || resultList.isEmpty()) {
                                view.findNull();
                            } else{
                                view.success(resultList.get(0));
                            }
                        } else {
                            view.failed(result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava does not call onComplete after onError, so the loading indicator
                        // must be hidden here as well.
                        view.failed(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onError: " + e);
                    }

                    @Override
                    public void onComplete() {
                        // The normal path clears the loading indicator here, after onNext has
                        // delivered the result.
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void findTreeNodeById(String storeId) {
        // An unknown or null id is not in the cache and results in findNull.
        StoreNode targetNode = storedTreeCatche.get(storeId);
        if(targetNode == null){
            view.findNull();
        } else {
            view.findNode(targetNode);
        }
    }

    @Override
    public void findTreeNodeByName(String key) {
        if(TextUtils.isEmpty(key)){
            // An empty key returns without calling back, so the view gets neither matches nor
            // findNull.
            return;
        }
        // Matching is case-insensitive against the raw name, its full pinyin and its pinyin
        // initials. For example, key "bj" matches any store whose initials contain "bj".
        key = key.toLowerCase();
        List<StoreNode> targetList = new ArrayList<>();
        Collection<StoreNode> storedNodes = storedTreeCatche.values();
        Iterator<StoreNode> it = storedNodes.iterator();
        while (it.hasNext()){
            StoreNode node = it.next();
            // Only nodes of type "store" can match; every other node type is skipped.
            if(!"store".equals(node.getType())) {
                continue;
            }
            String storeName = node.getName().toLowerCase();
            String letter = PinyinUtils.ccs2Pinyin(storeName).toLowerCase();
            String firstLetter = PinyinUtils.getPinyinFirstLetters(storeName).toLowerCase();
            if(storeName.contains(key) || letter.contains(key) || firstLetter.contains(key)){
                targetList.add(node);
            }
        }
        // Matches come back in HashMap iteration order, which is not guaranteed to follow the
        // tree.
        if(targetList.size() > 0){
            view.findNode(targetList);
        } else {
            view.findNull();
        }
    }

    /**
     * 生成管理树
     */
    private List<StoreNode> makeTreeNode(List<StoreNode> dataList) {
        // 建立目录树
        storedTreeCatche = new HashMap<>();
        // A synthetic root with id "0" adopts every node whose parentId is "0".
        StoreNode root = new StoreNode();
        root.setId("0");
        for (StoreNode node : dataList) {
            // The tree is built in one pass. A node is attached only if its parent is the root or
            // is already cached, so parents must come before children in dataList. A node listed
            // ahead of its parent, along with its whole subtree, is left out of the tree and the
            // cache.
            if (node.getParentId().equals(root.getId())) {
                root.addChildNode(node);
                storedTreeCatche.put(node.getId(), node);
            }
            if (storedTreeCatche.get(node.getParentId()) != null) {
                storedTreeCatche.get(node.getParentId()).addChildNode(node);
                storedTreeCatche.put(node.getId(), node);
            }
        }
        // Returns the top-level nodes; queryStoreTree uses only index 0 of this list.
        return root.getChildren();
    }
}
