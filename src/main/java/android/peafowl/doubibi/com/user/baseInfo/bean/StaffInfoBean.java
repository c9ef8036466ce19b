/*
 * Groups a staff member's extended profile, skill tags and the positions they can choose from.
 * Values are filled from outside and only read through getters. Each getter returns the stored
 * list or object itself, so a caller that edits a returned list changes this bean.
 */
package android.peafowl.doubibi.com.user.baseInfo.bean;

import com.solnonor.enterprise.common.view.tagview.TagBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @describe 员工资料（staff/getextendinfo）：扩展信息、技能标签（owner "0" 为已选）和可选职位（id、name）
 */
public class StaffInfoBean implements Serializable {

    private ExtendInfoBean extendInfo;
    private ArrayList<TagBean> skillTags;
    /**
     * Positions are kept as raw maps rather than a typed bean, so a missing "id" or "name" key
     * reads as null from get instead of failing at parse time.
     */
    private ArrayList<HashMap<String, String>> positionList;

    public ExtendInfoBean getExtendInfo() {
        return extendInfo;
    }

    public ArrayList<TagBean> getSkillTags() {
        return skillTags;
    }

    public ArrayList<HashMap<String, String>> getPositionList() {
        return positionList;
    }

    /**
     * Static nested class, so it can be built and serialized without an outer StaffInfoBean. Years
     * of service and price are strings that are not parsed or range-checked here.
     */
    public static class ExtendInfoBean implements Serializable {
        private String staffName;
        private String storeName;
        private String storeAddress;
        private String positionId;
        private String positionName;
        private String engagedYear;
        private String servicePrice;

        public String getStaffName() {
            return staffName;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public String getPositionId() {
            return positionId;
        }

        public String getPositionName() {
            return positionName;
        }

        public String getEngagedYear() {
            return engagedYear;
        }

        public String getServicePrice() {
            return servicePrice;
        }
    }
}
