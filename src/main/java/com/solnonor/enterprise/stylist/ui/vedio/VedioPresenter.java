/*
 * Acts as the presenter for the course and video screens. Each public method builds a string map
 * of request parameters, shows the view's loading state, and sends the encoded map through one
 * EduService call. That call runs on the RxJava io scheduler and delivers its result on the
 * Android main thread. Every response is handled the same way: loading is hidden, the result code
 * is compared with AppConstant.BACK_CODE_SUCCESS, and the payload goes to view.success, either
 * tagged with one of the REQ_ constants or untagged. Any other code, or a stream error, calls
 * view.failed(null). The only shared state is the view and the service set in the constructor, so
 * calls need no particular order and several requests may be in flight at once.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.text.TextUtils;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Course;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.CourseVideo;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.EduService;
import com.solnonor.enterprise.stylist.model.vedio.BuyHistory;
import com.solnonor.enterprise.stylist.model.vedio.CourseAdsBean;
import com.solnonor.enterprise.stylist.model.vedio.VideoHistory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程
 */

public class VedioPresenter implements VedioContract.Presenter {
    /**
     * Receives every loading, success and failure callback; it is set once in the constructor and
     * is only used on the main thread, through observeOn.
     */
    private VedioContract.View view;
    /**
     * API proxy built by ApiManager.create for the EduService interface; each public method calls
     * exactly one of its endpoints.
     */
    private EduService service;

    /**
     * Tags passed as the second argument of view.success, so a view that issues several requests
     * can tell which one answered; queryVedioCategory sends this one with the list of string maps
     * it receives.
     */
    public static final String REQ_VEDIO_CATEGORY = "category";//分类
    /**
     * Sent by courseLike, whose success carries the literal string "success" rather than any
     * server data.
     */
    public static final String REQ_VEDIO_LIKE = "like";//点赞
    /**
     * Sent by saveHistory together with the string data the server returns.
     */
    public static final String REQ_VEDIO_SAVE_HISTORY = "save";//保存观看历史
    /**
     * Sent by queryCourse with the single Course from the response.
     */
    public static final String REQ_VEDIO_FINDONE = "findone";//课程详情
    public static final String REQ_VEDIO_ADS = "ads";//课程广告
    /**
     * Sent by queryLastHistory with the single VideoHistory from the response.
     */
    public static final String REQ_VEDIO_LAST_LOOK = "last";//观看历史
    /**
     * Sent by queryCourseList with the result list of the returned page, not the Pager object
     * itself.
     */
    public static final String REQ_VEDIO_COURSELIST = "COURSELIST";//课程列表

    /**
     * The view must be non-null, because every method calls view.showLoading before it sends its
     * request.
     */
    public VedioPresenter(VedioContract.View v) {
        service = ApiManager.create(EduService.class);
        view = v;
    }

    //获取类型
    @Override
    public void queryVedioCategory(String type) {
        // Only the type is sent; as in every method here, the map passes through
        // ParamsUtils.encoded before it reaches the service.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        // Shown before subscribing; each observer path below hides it again, whether the server
        // succeeds, returns another code or the stream errors.
        view.showLoading();
        service.queryCourseCategory(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<List<Map<String,String>>>>() {
                    // The Disposable is not kept, so the request runs until it completes or fails.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    // Runs on the main thread because of observeOn, so the view can be updated
                    // directly from here.
                    @Override
                    public void onNext(BackResult<List<Map<String,String>>> objectBackResult) {
                        view.hiddenLoading();
                        // The constant is on the left of equals, so a response whose code is null
                        // takes the failure branch instead of throwing.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(objectBackResult.getCode())) {
                            view.success(objectBackResult.getData(), REQ_VEDIO_CATEGORY);
                        } else {
                            // Server-side failures and transport errors both reach the view as
                            // failed(null), so the view gets no message and cannot tell the two
                            // apart.
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    // Also hides loading, so on a normal response hiddenLoading runs twice, once
                    // in onNext and once here; the view's implementation must accept a repeated
                    // call.
                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * Builds a page query that leaves out optional filters instead of sending them empty. For
     * example, type "1", pager 2, cateId "all", an empty baseType and a logged-in user yield
     * pageNo "2", companyId, type "1" and appUserId, with no categoryId, baseType or
     * staffAppUserId keys.
     */
    @Override
    public void queryCourseList(String type, int pager, String cateId,String baseType,String staffAppUserId) {
        HashMap<String, String> params = new HashMap<>();
        // The page number is sent as its decimal string, so 2 becomes "2".
        params.put("pageNo", pager+"");
        // A null cateId, or the value "all", means no category filter, so the key is omitted.
        if(cateId!=null&&!"all".equals(cateId))
            params.put("categoryId", cateId);
        if("1".equals(type)){//企业课程获取公司id
            params.put("companyId",CommonResources.getCompanyId());
        }
        params.put("type", type);
        // TextUtils.isEmpty treats null and "" alike, so either value leaves the key out; the same
        // test guards appUserId and staffAppUserId below.
        if(!TextUtils.isEmpty(baseType))//职级
            params.put("baseType", baseType);
        if(!TextUtils.isEmpty(CommonResources.getCustomerId()))//用户id
            params.put("appUserId", CommonResources.getCustomerId());
        if(!TextUtils.isEmpty(staffAppUserId))//美容师id
            params.put("staffAppUserId", staffAppUserId);
        view.showLoading();
        service.queryCourseList(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<Course>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<Course>> objectBackResult) {
                        // Logs the whole response object before its code is inspected.
                        LogUtils.e("findlist", "success-" + objectBackResult);
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(objectBackResult.getCode())) {
                            // Unwraps the Pager and passes only its result list, so page metadata
                            // does not reach the view; this relies on data being non-null whenever
                            // the code is a success.
                            view.success(objectBackResult.getData().getResult(), REQ_VEDIO_COURSELIST);
                        } else {
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs the error before the view is told about the failure.
                        LogUtils.e("findlist", "err-" + e);
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * Loads one course by id, adding the current customer id only when one is set.
     */
    @Override
    public void queryCourse(String courseId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        if(!TextUtils.isEmpty(CommonResources.getCustomerId()))//用户id
            params.put("appUserId", CommonResources.getCustomerId());
        view.showLoading();
        service.queryCourse(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Course>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Course> courseBackResult) {
                        view.hiddenLoading();
                        // Unlike the other observers, this one checks the response for null and
                        // reports that case as a failure too.
                        if (courseBackResult != null) {
                            if (AppConstant.BACK_CODE_SUCCESS.value.equals(courseBackResult.getCode())) {
                                view.success(courseBackResult.getData(), REQ_VEDIO_FINDONE);
                            } else {
                                view.failed(null);
                            }
                        } else {
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void queryCourseChapter(String courseId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        view.showLoading();
        service.queryCourseChapter(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<List<CourseVideo>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<List<CourseVideo>> courseBackResult) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(courseBackResult.getCode())) {
                            view.success(courseBackResult.getData());
                        } else {
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void queryCoursehistory(int pager, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appUserId", CommonResources.getCustomerId());
        params.put("pageNo", pager+"");
        params.put("pageSize", "15");
        // Logs the three parameter values that are about to be sent.
        LogUtils.e("history", CommonResources.getCustomerId());
        LogUtils.e("history", pager+"");
        LogUtils.e("history", "15");
        view.showLoading();
        service.queryCoursehistory(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Map<String,List<VideoHistory>>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Map<String,List<VideoHistory>>> courseBackResult) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(courseBackResult.getCode())) {
                            // The data is a map from string keys to VideoHistory lists and is
                            // passed as is to the untagged success overload.
                            view.success(courseBackResult.getData());
                        } else {
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void queryCourseBuyHistory(int pager, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appUserId", CommonResources.getCustomerId());
        params.put("pageNo", pager+"");
        params.put("pageSize", "15");
        LogUtils.e("history", CommonResources.getCustomerId());
        LogUtils.e("history", pager+"");
        LogUtils.e("history", "15");
        view.showLoading();
        service.queryCourseBuyHistory(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<BuyHistory>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<BuyHistory>> courseBackResult) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(courseBackResult.getCode())) {
                            // Only the result list of the Pager is forwarded, so the view gets a
                            // plain list of BuyHistory entries.
                            view.success(courseBackResult.getData().getResult());
                        } else {
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void queryCourseBuyMoneyHistory(int pager, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appUserId", CommonResources.getCustomerId());
        params.put("pageNo", pager+"");
        params.put("pageSize", "15");
        LogUtils.e("history", CommonResources.getCustomerId());
        LogUtils.e("history", pager+"");
        LogUtils.e("history", "15");
        view.showLoading();
        service.queryCourseBuyMoneyHistory(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<BuyHistory>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<BuyHistory>> courseBackResult) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(courseBackResult.getCode())) {
                            view.success(courseBackResult.getData().getResult());
                        } else {
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void queryLastHistory() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appUserId", CommonResources.getCustomerId());
        view.showLoading();
        service.queryLastHistory(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<VideoHistory>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<VideoHistory> courseBackResult) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(courseBackResult.getCode())) {
                            view.success(courseBackResult.getData(),REQ_VEDIO_LAST_LOOK);
                        } else {
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void saveHistory(String videoId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("appUserId", CommonResources.getCustomerId());
        params.put("platform", "1");
        params.put("deviceId", CommonResources.getUniqueCode());
        // Loading is shown for this write as for any query, so the view's indicator also covers
        // the save.
        view.showLoading();
        service.saveHistory(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> courseBackResult) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(courseBackResult.getCode())) {
                            // Passes the server's string data with REQ_VEDIO_SAVE_HISTORY.
                            view.success(courseBackResult.getData(), REQ_VEDIO_SAVE_HISTORY);
                        } else {
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void queryCourseAds() {
        // The map stays empty but is still encoded and sent, so this endpoint receives the same
        // request format as the others.
        HashMap<String, String> params = new HashMap<>();
        view.showLoading();
        service.queryCourseAds(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<ArrayList<CourseAdsBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<ArrayList<CourseAdsBean>> courseBackResult) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(courseBackResult.getCode())) {
                            // The ArrayList of CourseAdsBean is passed unchanged with
                            // REQ_VEDIO_ADS.
                            view.success(courseBackResult.getData(),REQ_VEDIO_ADS);
                        } else {
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void courseLike(String staffAppUserId, String courseId, String type,String opflag) {
        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(staffAppUserId))
            params.put("fromId", staffAppUserId);//要点赞的美容师ID
        params.put("targetId", courseId);//要点赞的课程id
        params.put("type", type);//代表点赞课程1
        params.put("opflag", opflag);
        view.showLoading();
        service.courseLike(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> courseBackResult) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(courseBackResult.getCode())) {
                            // The response data is discarded; the view receives the literal
                            // "success" with REQ_VEDIO_LIKE, so it learns only that the call
                            // succeeded.
                            view.success("success",REQ_VEDIO_LIKE);
                        } else {
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }


}
