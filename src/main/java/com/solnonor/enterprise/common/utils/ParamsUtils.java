/*
 * Builds request parameter maps in which each value, including the shared base parameters, is
 * DES-encrypted with DesUtil.key while the keys stay readable. The base parameters are the unique
 * code, version and client, plus the verify code and customer id when present. Three input shapes
 * are supported: alternating key/value strings, no extra parameters, and a caller's map that is
 * filled and encrypted in place. newOrderEncoded instead serialises the whole map to JSON,
 * encrypts it as one string and returns it under the single key bodyData. Session values are read
 * from CommonResources at call time, so they reflect the current login state.
 */
package com.solnonor.enterprise.common.utils;

import android.text.TextUtils;
import android.util.Log;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 请求参数封装工具
 */
public class ParamsUtils {

    /**
     * TAG
     */
    private static final String TAG = "ParamsUtils";


    private static final String CHARSET = "utf-8";

    /**
     * 成员为一组双数并且0为key 1为value 后面亦同理 保证设置的成员个数为偶数
     *
     * @param params 参数名与参数值交替排列 偶数位为key
     * @return 加密后的参数
     */
    public static HashMap<String, String> encoded(String... params) {

        HashMap<String, String> paramSet = new HashMap<>();

        String unique = CommonResources.getUniqueCode();
        List<String> paramsList = new ArrayList<>();

        paramsList.add("unique");
        paramsList.add(unique);

        paramsList.add("ver");
        paramsList.add(AppConstant.APP_VERSION_FLAG.value); // 版本号

        if (!TextUtils.isEmpty(CommonResources.getVerifyCode())) {
            paramsList.add("vcode");
            paramsList.add(CommonResources.getVerifyCode());
        }

        paramsList.add("client");
        paramsList.add("androidStaff");

        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            paramsList.add("authId");
            paramsList.add(CommonResources.getCustomerId());
        }

        // Base pairs are added first and the caller's pairs after them, so a caller key that
        // repeats a base key, such as ver, overwrites the base value when the map is filled.
        for (String str : params) {
            paramsList.add(str);
        }

        // Odd indexes hold values and the index before each holds its key. With an odd total the
        // last key has no value and is dropped: 11 items visit i = 1,3,…,9 and skip item 10. One
        // failed encryption ends the loop, so only the pairs encrypted before it are returned.
        try {
            for (int i = 1; i < paramsList.size(); i += 2) {
                if (i < paramsList.size()) {
                    String newStr = DesUtil.encryptDES(paramsList.get(i), DesUtil.key);
                    paramSet.put(paramsList.get(i - 1), newStr);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "UnsupportedEncodingException：" + e);
        }

        return paramSet;
    }

    /**
     * 基础参数封装，参数默认封装
     *
     * @return
     */
    public static HashMap<String, String> encoded() {

        // Same as the varargs form without caller pairs: only the base parameters are encrypted
        // and returned.
        HashMap<String, String> paramSet = new HashMap<>();

        String unique = CommonResources.getUniqueCode();
        List<String> paramsList = new ArrayList<>();

        paramsList.add("unique");
        paramsList.add(unique);

        paramsList.add("client");
        paramsList.add("androidStaff");

        paramsList.add("ver");
        paramsList.add(AppConstant.APP_VERSION_FLAG.value); // 版本号

        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            paramsList.add("authId");
            paramsList.add(CommonResources.getCustomerId());
        }

        if (!TextUtils.isEmpty(CommonResources.getVerifyCode())) {
            paramsList.add("vcode");
            paramsList.add(CommonResources.getVerifyCode());
        }

        try {
            for (int i = 1; i < paramsList.size(); i += 2) {
                if (i < paramsList.size()) {
                    String newStr = DesUtil.encryptDES(paramsList.get(i), DesUtil.key);
                    paramSet.put(paramsList.get(i - 1), newStr);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "UnsupportedEncodingException：" + e);
        }

        return paramSet;
    }

    /**
     *
     * 参数默认封装， 参数加密
     *
     * @return
     */
    public static HashMap<String, String> newOrderEncoded(HashMap<String, String> hashMap) {
        // Changes and returns the caller's own map. appId and accessToken are added, the whole map
        // is turned into JSON and encrypted, and then the map is emptied so it holds only
        // bodyData.
        hashMap.put("appId", "YOUR_APP_ID");
        hashMap.put("accessToken", CommonResources.getNewOrderVerifyCode());

        try {
            String requestJSON = GsonUtils.toJson(hashMap);
            String newStr = DesUtil.encryptDES(requestJSON, DesUtil.key);

            // Clearing happens only after encryption succeeds, so on failure the map is returned
            // with its plain entries plus appId and accessToken.
            hashMap.clear();
            hashMap.put("bodyData", newStr);
        } catch (Exception e) {
            Log.e(TAG, "UnsupportedEncodingException：" + e);
        }

        return hashMap;
    }

    /**
     * 请求参数加密， 参数默认封装， 拼装参数加密
     *
     * @param hashMap 请求实体参数
     * @return
     */
    public static HashMap<String, String> encoded(HashMap<String, String> hashMap) {

        //基础参数
        hashMap.put("unique", CommonResources.getUniqueCode());

        // Base parameters go into the caller's own map and overwrite any caller values under
        // unique, client and ver; authId and vcode are added only when non-empty.
        String customerId = CommonResources.getCustomerId();
        if (!TextUtils.isEmpty(customerId)) {
            hashMap.put("authId", customerId);
        }

        String verifyCode = CommonResources.getVerifyCode();
        if (!TextUtils.isEmpty(verifyCode)) {
            hashMap.put("vcode", verifyCode);
        }

        hashMap.put("client", "androidStaff");
        hashMap.put("ver", AppConstant.APP_VERSION_FLAG.value);

        // Replacing the values of existing keys while iterating keySet is not a structural change
        // to a HashMap, so no ConcurrentModificationException is thrown. Null values are left as
        // they are, and a value whose encryption fails stays in plain text while the loop
        // continues.
        for (String k : hashMap.keySet()) {
            String v = hashMap.get(k);
            if (v != null) {
                try {
                    v = DesUtil.encryptDES(v, DesUtil.key);
                    hashMap.put(k, v);
                } catch (Exception e) {
                    Log.e(TAG, "UnsupportedEncodingException：" + e);
                }
            }
        }

        return hashMap;
    }


}
