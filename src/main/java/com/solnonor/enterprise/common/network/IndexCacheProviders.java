/*
 * RxCache provider interface for index screen data. Each method takes the network Observable, a
 * DynamicKey naming the cache slot and an EvictDynamicKey. RxCache serves the stored result for up
 * to 30 minutes before it subscribes to the source again. Instances come from
 * ApiManager.getCacheProviders.
 */
package com.solnonor.enterprise.common.network;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Course;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.StaffOrderBean;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Works;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.LifeCache;

import java.util.concurrent.TimeUnit;

/**
 * 侑首页 有关等 使用 RxCache 进行一定的缓存处理 接口类
 */
public interface IndexCacheProviders {
    /**
     * Entries under different DynamicKey values are kept apart. An EvictDynamicKey created with
     * true drops that key's entry and forces a new fetch.
     */
    @LifeCache(duration = 30, timeUnit = TimeUnit.MINUTES)
    Observable<JsonObject> queryStaffPerformanceTopCount(Observable<JsonObject> queryStaffMapLocation, DynamicKey key, EvictDynamicKey ziEvictDynamicKey);

    @LifeCache(duration = 30, timeUnit = TimeUnit.MINUTES)
    Observable<JsonObject> queryStaffAnalysis(Observable<JsonObject> queryStaffAnalysis, DynamicKey dynamicKey, EvictDynamicKey ziEvictDynamicKey);

    @LifeCache(duration = 30, timeUnit = TimeUnit.MINUTES)
    Observable<StaffOrderBean> queryStaffOrder(Observable<StaffOrderBean> queryStaffOrder, DynamicKey dynamicKey, EvictDynamicKey ziEvictDynamicKey);

    /**
     * Pager results are stored through the GsonSpeaker set in ApiManager, so Works and Course are
     * written and read with Gson.
     */
    @LifeCache(duration = 30, timeUnit = TimeUnit.MINUTES)
    Observable<Pager<Works>> queryWorksList(Observable<Pager<Works>> queryWorksList, DynamicKey dynamicKey, EvictDynamicKey ziEvictDynamicKey);

    @LifeCache(duration = 30, timeUnit = TimeUnit.MINUTES)
    Observable<Pager<Course>> queryCourseList(Observable<Pager<Course>> queryCourseList, DynamicKey dynamicKey, EvictDynamicKey ziEvictDynamicKey);
}
