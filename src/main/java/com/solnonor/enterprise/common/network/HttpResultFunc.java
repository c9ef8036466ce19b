/*
 * Unwraps a BackResult inside an Rx map step. It returns the data, or throws ApiException when the
 * code is one of the two server error codes.
 */
package com.solnonor.enterprise.common.network;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 服务器返回数据的转化处理
 */

public class HttpResultFunc <T> implements Function<BackResult<T>, T> {

    @Override
    public T apply(@NonNull BackResult<T> classBackResult) throws Exception {

        // Codes are compared as strings, so a null code matches neither and falls through to
        // returning the data.
        if (AppConstant.BACK_CODE_EXCEPTION.value.equals(classBackResult.getCode())||
                AppConstant.BACK_CODE_CHECKERROR.value.equals(classBackResult.getCode())){
           // Throwing from apply turns the stream into an onError carrying this ApiException.
           throw new ApiException(Integer.parseInt(classBackResult.getCode()));
        }

        return classBackResult.getData();
    }
}
