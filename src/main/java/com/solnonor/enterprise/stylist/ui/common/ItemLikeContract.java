/*
 * Declares the like endpoint, which takes its options as query parameters on a POST and returns a
 * string payload, along with the view callbacks for its outcome.
 */
package com.solnonor.enterprise.stylist.ui.common;

import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class ItemLikeContract {
    public interface Api {
        @POST("staffblog/like")
        Observable<BackResult<String>> like(@QueryMap Map<String, String> options);
    }

    public interface View {
        void successLike();

        void failedLike(String msg);
    }
}
