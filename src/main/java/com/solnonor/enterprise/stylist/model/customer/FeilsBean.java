/*
 * Mirrors the reply for a customer's profile: a result code and a nested DataBean with the profile
 * fields. Every profile value, age and birthday included, is a string, so callers parse before
 * comparing or counting. There are only getters, so the data stays as filled.
 */
package com.solnonor.enterprise.stylist.model.customer;

import java.io.Serializable;

/**
 * 顾客档案的回复：code 结果码，data 档案
 */
public class FeilsBean implements Serializable {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String sex;
        private String age;
        private String birthDay;
        private String constellation;  // 星座
        private String faceTypeName;
        private String hairTypeName;
        private String scalpTypeName;
        private String brandNames;  // 喜欢的品牌，逗号隔开
        private String favor;
        private String likeProjects;

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getFaceTypeName() {
            return faceTypeName;
        }

        public String getHairTypeName() {
            return hairTypeName;
        }

        public String getScalpTypeName() {
            return scalpTypeName;
        }

        /**
         * Returns the raw comma-joined text; split it on commas to get single brand names.
         */
        public String getBrandNames() {
            return brandNames;
        }

        public String getFavor() {
            return favor;
        }

        public String getLikeProjects() {
            return likeProjects;
        }
    }
}
