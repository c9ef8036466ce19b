/*
 * Declares the resume endpoints: list, add and update resume records, and list, add and delete
 * resume photos. Each takes its parameters as a query map.
 */
package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.stylist.model.resume.ResumeBean;
import com.solnonor.enterprise.stylist.model.resume.ResumePictureBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * updateResume posts to the update path and returns a ResumeBean; a record is deleted through it by
 * sending status -1. The photo delete has its own del path and returns only a String payload.
 */
public interface ResumeServices {
    //简历信息
    @POST("curriculumvitae/find")
    Observable<BackResult<ArrayList<ResumeBean>>> getResumeList(@QueryMap Map<String, String> options);

    //添加简历信息
    @POST("curriculumvitae/add")
    Observable<BackResult<ResumeBean>> addResume(@QueryMap Map<String, String> options);

    //修改简历信息（status 为 -1 时删除）
    @POST("curriculumvitae/update")
    Observable<BackResult<ResumeBean>> updateResume(@QueryMap Map<String, String> options);

    //简历图片列表
    @POST("curriculumvitae/photo/find")
    Observable<BackResult<ArrayList<ResumePictureBean>>> queryPictureListResume(@QueryMap Map<String, String> options);

    //简历照片添加
    @POST("curriculumvitae/photo/add")
    Observable<BackResult<String>> addPictureResume(@QueryMap Map<String, String> options);

    //简历照片删除
    @POST("curriculumvitae/photo/del")
    Observable<BackResult<String>> deletePictureListResume(@QueryMap Map<String, String> options);
}
