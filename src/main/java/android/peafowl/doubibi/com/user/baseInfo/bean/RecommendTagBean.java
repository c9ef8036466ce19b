/*
 * Holds one recommended tag as four strings. With no setters or constructor parameters, its fields
 * can only be filled reflectively, for example by a JSON parser, and are then read through
 * getters.
 */
package android.peafowl.doubibi.com.user.baseInfo.bean;

import java.io.Serializable;

/**
 * @describe 推荐标签：type "0" 为职业标签，其余为兴趣标签；choosed "1" 表示用户已选
 */
public class RecommendTagBean implements Serializable {

    private String id;
    private String tname;
    /**
     * Type and choosed are text, so the "0" and "1" checks are string comparisons, not numeric
     * ones.
     */
    private String type;
    private String choosed;

    public String getId() {
        return id;
    }

    public String getTname() {
        return tname;
    }

    public String getType() {
        return type;
    }

    public String getChoosed() {
        return choosed;
    }
}
