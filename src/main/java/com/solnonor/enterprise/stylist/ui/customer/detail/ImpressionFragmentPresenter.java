/*
 * Sends customer notes requests to the server and reports the outcome to one of two screen
 * interfaces: it pages through existing notes, adds a note, edits or deletes one, and uploads a
 * single image. Each request builds a string map and passes it through ParamsUtils.encoded. The
 * call runs off the main thread and the reply is handled on the Android main thread. A reply
 * counts as success only when its code equals AppConstant.BACK_CODE_SUCCESS.value. Paging results
 * go to the ImpressionFragmetnView, while adding, editing, deleting and uploading report to the
 * CustormerDetailView, and the three-argument add relies on getReqParams to fill staff fields it
 * then reads.
 */
package com.solnonor.enterprise.stylist.ui.customer.detail;

import android.content.Context;
import android.util.Log;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.imageupload.ImageUploadContract;
import com.solnonor.enterprise.common.imageupload.ImageUploadPresenter;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.CommonService;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.CustomerManagerService;
import com.solnonor.enterprise.stylist.model.customer.ImpressionBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImpressionFragmentPresenter {
    private Context context;

    /**
     * Set only by the first constructor; getImpressionData calls it without a null check, so
     * paging needs an instance made that way.
     */
    private ImpressionFragmetnView ifView;
    /**
     * Set only by the second constructor; getImpressionData skips it when null, but every other
     * request method calls it directly and needs it set.
     */
    private CustormerDetailView ctheView;
    /**
     * Service proxy from ApiManager.create, made once per presenter and shared by every request
     * method below.
     */
    CustomerManagerService service = ApiManager.create(CustomerManagerService.class);
    CommonService commonService=ApiManager.create(CommonService.class);

    /**
     * Each constructor sets only one of the two views and leaves the other null.
     */
    public ImpressionFragmentPresenter(Context context, ImpressionFragmetnView fragmetnView) {
        this.context = context;
        this.ifView = fragmetnView;
    }
    public ImpressionFragmentPresenter(Context context,CustormerDetailView custormerDetailView) {
        this.ctheView = custormerDetailView;
        this.context = context;
    }

    /**
     * Asks for one page of notes for customerId within the current company, with pageNo and
     * pageSize sent exactly as given. The loading dialog is shown and hidden only when a detail
     * view is attached. On success the item list taken from result.getData().getResult() goes to
     * FeilsOK.
     */
    public void getImpressionData(String customerId, String pageNo, String pageSize) {
        //显示等待框
        if (null!=ctheView) {
            ctheView.showLoading();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("customerId", customerId);
        params.put("companyId", CommonResources.getCompanyId());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Map<String, String> reqMap = ParamsUtils.encoded(params);
        // Runs the request on a fresh thread and delivers every callback on the main thread, so
        // the view calls below touch the UI from the right thread; unsubscribing happens on the io
        // scheduler.
        service.queryCustomerNotes(reqMap).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
        //取消订阅
        unsubscribeOn(Schedulers.io()).
                subscribe(new Observer<BackResult<Pager<ImpressionBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        //隐藏等待框
                        if (null!=ctheView) {
                            ctheView.hiddenLoading();
                        }
                        // Transport failures here and non-success codes in onNext both end in
                        // FeilsError, so the fragment sees one kind of failure.
                        ifView.FeilsError();
                        LogUtils.e("req-err", e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<Pager<ImpressionBean>> result) {
                    //隐藏等待框
                        if (null!=ctheView) {
                            ctheView.hiddenLoading();
                        }
                        // Success is decided only by the reply code, and the payload is read only
                        // on this branch.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {

                            Log.e("req-6000", "6000");
                            ifView.FeilsOK(result.getData().getResult());
                        } else {
                            Log.e("req-6000", "not 6000");
                            ifView.FeilsError();
                        }
                    }
                });
    }
    /**
     * Staff details written by getReqParams; staffNum, staffName and staffStoreNo are read by the
     * three-argument setImpressionNokeCommit, and all keep their last values between calls.
     */
    private String storeId;
    private String staffName;
    private String staffStoreNo;
    private String staffNum;

    //从本地缓存的员工映射中取出当前员工的工号、姓名、门店编号
    public void getReqParams() {
        String customerId = CommonResources.getCustomerId();
        List<Map<String, String>> mappingJson = CommonResources.getMappingDetail();
        // Copies the fields of each entry whose staff_id equals the cached customer id. If several
        // entries match, the last one wins. If none match, the fields keep their earlier values,
        // which are null before any match.
        for (Map<String, String> map : mappingJson) {
            String staffId = map.get("staff_id");
            if (customerId.equals(staffId)) {
                staffNum = map.get("staff_job_number");
                staffName = map.get("staff_name");
                staffStoreNo = map.get("store_staff_no");
                storeId = map.get("store_id");
                LogUtils.e("请求参数--staffNum", map.get("staff_job_number"));
                LogUtils.e("请求参数--staffName", map.get("staff_name"));
                LogUtils.e("请求参数--staffStoreNo", map.get("store_staff_no"));
                LogUtils.e("请求参数--storeId", map.get("store_id"));
            }
        }
    }

    /**
     * Adds a note with staff details taken from getReqParams, while store and user ids come from
     * CommonResources. On success commitImpNOk receives null, not the server's payload.
     */
    public void setImpressionNokeCommit(String customerId, String contents, String imgUrls) {
        // Has to run before the map is built, because staffNum, staffName and staffStoreNo are
        // read from the fields it sets.
        getReqParams();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("companyId", CommonResources.getCompanyId());
        params.put("customerId", customerId);
        params.put("storeId",CommonResources.currentStoreId);
        params.put("appUserId",CommonResources.currentStaffId);

        params.put("contents", contents);

        // Values are put even when null, since HashMap accepts null values.
        params.put("imgUrls", imgUrls);

        params.put("staffNum", staffNum);
        params.put("staffName", staffName);
        params.put("staffStoreNo", staffStoreNo);

        ctheView.showLoading();
        service.updateCustomerNotes(ParamsUtils.encoded(params)).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
        //取消订阅
        unsubscribeOn(Schedulers.io()).
                subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    // On a normal finish hiddenLoading runs twice, once in onNext and again here,
                    // so the view's hide call has to tolerate repeats; the same holds for the
                    // delete and update requests below.
                    @Override
                    public void onComplete() {
                        //隐藏等待框
                        ctheView.hiddenLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        //异常，隐藏等待框
                        ctheView.commitImpNError();
                        ctheView.hiddenLoading();
                    }

                    @Override
                    public void onNext(BackResult<String> result) {
                        //隐藏等待框
                        ctheView.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            Log.e("req-6000", "6000");
                            ctheView.commitImpNOk(null);
                        } else {
                            Log.e("req-6000", "not 6000");
                            ctheView.commitImpNError();
                        }
                    }
                });
    }

    /**
     * Deletes the note with the given id. A non-success code reports through deletefailed, but a
     * transport error goes to commitImpNError, the callback the add requests use.
     */
    public void deleteImpress(String id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        ctheView.showLoading();
        service.deleteImpress(ParamsUtils.encoded(params)).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
        //取消订阅
        unsubscribeOn(Schedulers.io()).
                subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        //隐藏等待框
                        ctheView.hiddenLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        //异常，隐藏等待框
                        ctheView.commitImpNError();
                        ctheView.hiddenLoading();
                    }

                    @Override
                    public void onNext(BackResult<String> result) {
                        //隐藏等待框
                        ctheView.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            Log.e("req-6000", "6000");
                            ctheView.deleteSuccess();
                        } else {
                            Log.e("req-6000", "not 6000");
                            ctheView.deletefailed();
                        }
                    }
                });
    }

    /**
     * Edits an existing note. Each photo argument uses -1 to mean "leave the key out", and a null
     * stylingImpressIds is left out too, while id, contents, imgUrls and impressIds are always
     * put. For example, haircutPhoto 1 with hairdyePhoto -1 sends haircutPhoto="1" and no
     * hairdyePhoto key.
     */
    public void updateImpress(String id, String contents, String imgUrls, String impressIds,String stylingImpressIds, int haircutPhoto, int hairdyePhoto, int hairpermPhoto) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("contents", contents);
        params.put("imgUrls", imgUrls);
        params.put("impressIds", impressIds);
        if (null!=stylingImpressIds) {
            params.put("stylingImpressIds", stylingImpressIds);
        }
        if (-1!=haircutPhoto) {
            params.put("haircutPhoto", String.valueOf(haircutPhoto));
        }
        if (-1!=hairdyePhoto) {
            params.put("hairdyePhoto", String.valueOf(hairdyePhoto));
        }
        if (-1!=hairpermPhoto) {
            params.put("hairpermPhoto", String.valueOf(hairpermPhoto));
        }
        ctheView.showLoading();
        service.updateImpress(ParamsUtils.encoded(params)).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
        //取消订阅
        unsubscribeOn(Schedulers.io()).
                subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        //隐藏等待框
                        ctheView.hiddenLoading();
                    }

                    // Transport errors use commitImpNError, while a non-success code is sent to
                    // updatafailed from onNext.
                    @Override
                    public void onError(Throwable e) {
                        //异常，隐藏等待框
                        ctheView.commitImpNError();
                        ctheView.hiddenLoading();
                    }

                    @Override
                    public void onNext(BackResult<String> result) {
                        //隐藏等待框
                        ctheView.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            Log.e("req-6000", "6000");
                            ctheView.updataSuccess();
                        } else {
                            Log.e("req-6000", "not 6000");
                            ctheView.updatafailed();
                        }
                    }
                });
    }
    //传递的数据--  customerId; contents; imgUrls; appUserId;impressIds;billingNo;stylingImpressIds;haircutPohoto;hairpermPohoto;hairdyePhoto;
    public void setImpressionNokeCommit(String customerId, String contents, String imgUrls, String impressIds,String stylingImpressIds, int haircutPhoto, int hairdyePhoto, int hairpermPhoto,String billingNo) {
        // Adds a note with photo flags, linked ids and a billing number; optional values follow
        // the same -1 and null rules as updateImpress. Unlike the three-argument version, it reads
        // staff details straight from CommonResources at call time and does not call getReqParams.
        // On success it hands result.getData() to commitImpNOk.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("companyId", CommonResources.getCompanyId());
        params.put("customerId", customerId);
        if (-1 != haircutPhoto) {
            params.put("haircutPhoto", String.valueOf(haircutPhoto));
        }
        if (-1 != hairdyePhoto) {
            params.put("hairdyePhoto", String.valueOf(hairdyePhoto));
        }

        if (-1 != hairpermPhoto) {
            params.put("hairpermPhoto", String.valueOf(hairpermPhoto));
        }
        if (null != stylingImpressIds) {
            params.put("stylingImpressIds", stylingImpressIds);
        }

        params.put("storeId", CommonResources.currentStoreId);
        params.put("contents", contents);
        params.put("imgUrls", imgUrls);
        params.put("appUserId", CommonResources.currentStaffId);
        params.put("impressIds", impressIds);
        params.put("billingNo", billingNo);

        params.put("staffNum", CommonResources.currentStaffJobNumber);
        params.put("staffName", CommonResources.getName());
        params.put("staffStoreNo", CommonResources.currentStoreStaffNo);

        ctheView.showLoading();
        service.updateCustomerNotes(ParamsUtils.encoded(params)).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
        //取消订阅
        unsubscribeOn(Schedulers.io()).
                subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        //隐藏等待框
                        ctheView.hiddenLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        //异常，隐藏等待框
                        ctheView.commitImpNError();
                        ctheView.hiddenLoading();
                    }

                    @Override
                    public void onNext(BackResult<String> result) {
                        //隐藏等待框
                        ctheView.hiddenLoading();
                        // Unlike the three-argument add, the payload of a successful reply is
                        // passed on here.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            Log.e("req-6000", "6000");
                            ctheView.commitImpNOk(result.getData());
                        } else {
                            Log.e("req-6000", "not 6000");
                            ctheView.commitImpNError();
                        }
                    }
                });
    }

    //上传一张图片，上传后的地址交给 success
    public void uploadImage(File file) {
        // A new ImageUploadPresenter is made on each call, and its loading, success and failure
        // callbacks are forwarded to the detail view so one dialog covers the upload.
        new ImageUploadPresenter(new ImageUploadContract.View() {
            @Override
            public void uploadSuccess(List<String> data) {
                // Only one file is sent, so only the first returned address is passed on.
                ctheView.success(data.get(0));
            }

            @Override
            public void success(Object data) {
            }

            @Override
            public void showEmptyTips() {
            }

            @Override
            public void failed(String error) {
                // The upload error message is passed through unchanged to faild.
                ctheView.faild(error);
            }

            @Override
            public void showLoading() {
                ctheView.showLoading();
            }

            @Override
            public void hiddenLoading() {
                ctheView.hiddenLoading();
            }
        }).uploadImage(Collections.singletonList(file));
    }

}
