/*
 * Models a customer archive as nested Serializable beans. DataBean groups two summaries, MineBean
 * and AllBean, which share the same shape, along with a NewestTrendsBean of four strings and a
 * start date string. Each summary carries its own list of label/value CateGoryBean pairs. The
 * MineBean and AllBean getters for the three totals return a fixed placeholder text when the
 * stored value is null or empty, so callers always get a displayable string. Every other field,
 * including the lists, is returned exactly as stored and may be null.
 */
package com.solnonor.enterprise.stylist.model.customer;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * description：档案
 */

public class ArchivesDataBean implements Serializable{

    /**
     * The payload is nested twice: ArchivesBean.getData() returns this object, and its own
     * getData() returns the DataBean that holds the actual fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Container for the two summaries, the latest record and the start date; it applies no
     * defaults of its own.
     */
    public static class DataBean implements Serializable {

        private MineBean mine;
        private AllBean all;
        private NewestTrendsBean newestTrends;
        /**
         * The start date is kept as a raw string and is never parsed or checked here.
         */
        private String startDate;

        public MineBean getMine() {
            return mine;
        }

        public void setMine(MineBean mine) {
            this.mine = mine;
        }

        public AllBean getAll() {
            return all;
        }

        public void setAll(AllBean all) {
            this.all = all;
        }

        public NewestTrendsBean getNewestTrends() {
            return newestTrends;
        }

        public void setNewestTrends(NewestTrendsBean newestTrends) {
            this.newestTrends = newestTrends;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        /**
         * Has the same fields and placeholder rule as AllBean, so any change to one must be
         * mirrored in the other.
         */
        public static class MineBean implements Serializable {

            /**
             * The totals are stored as strings and get no numeric formatting or checks.
             */
            private String totalOrder;
            private String averageCost;
            private String totalCost;
            private List<CateGoryBean> cateGory;

            public String getTotalOrder() {
                // TextUtils.isEmpty is true for both null and "", so either one yields the
                // placeholder. A value of " " is not empty and is returned unchanged, and so is
                // "0".
                if(TextUtils.isEmpty(totalOrder)){
                    return "未完善";
                }else{
                    return totalOrder;
                }
            }

            public void setTotalOrder(String totalOrder) {
                this.totalOrder = totalOrder;
            }

            public String getAverageCost() {
                if(TextUtils.isEmpty(averageCost)){
                    return "未完善";
                }else{
                    return averageCost;
                }
            }

            public void setAverageCost(String averageCost) {
                this.averageCost = averageCost;
            }

            public String getTotalCost() {
                if(TextUtils.isEmpty(totalCost)){
                    return "未完善";
                }else{
                    return totalCost;
                }
            }

            public void setTotalCost(String totalCost) {
                this.totalCost = totalCost;
            }

            public List<CateGoryBean> getCateGory() {
                // Unlike the totals, the list gets no default, so callers must handle null before
                // iterating it.
                return cateGory;
            }

            public void setCateGory(List<CateGoryBean> cateGory) {
                this.cateGory = cateGory;
            }

        }

        /**
         * Same layout and placeholder behaviour as MineBean, held as a separate value for the
         * other summary.
         */
        public static class AllBean implements Serializable {

            private String totalOrder;
            private String averageCost;
            private String totalCost;
            private List<CateGoryBean> cateGory;

            public String getTotalOrder() {
                // Null or empty gives the placeholder; for example, a stored "" comes back as the
                // placeholder text, while "12" comes back as "12".
                if(TextUtils.isEmpty(totalOrder)){
                    return "未完善";
                }else{
                    return totalOrder;
                }
            }

            public void setTotalOrder(String totalOrder) {
                this.totalOrder = totalOrder;
            }

            public String getAverageCost() {
                if(TextUtils.isEmpty(averageCost)){
                    return "未完善";
                }else{
                    return averageCost;
                }
            }

            public void setAverageCost(String averageCost) {
                this.averageCost = averageCost;
            }

            public String getTotalCost() {
                if(TextUtils.isEmpty(totalCost)){
                    return "未完善";
                }else{
                    return totalCost;
                }
            }

            public void setTotalCost(String totalCost) {
                this.totalCost = totalCost;
            }

            public List<CateGoryBean> getCateGory() {
                return cateGory;
            }

            public void setCateGory(List<CateGoryBean> cateGory) {
                this.cateGory = cateGory;
            }

        }

        /**
         * Four plain string properties with no placeholder substitution, so any of them may be
         * null.
         */
        public static class NewestTrendsBean implements Serializable {

            private String consume;
            /**
             * Despite its name, projectList holds a single string, not a collection.
             */
            private String projectList;
            private String time;
            private String storeName;

            public String getProjectList() {
                return projectList;
            }

            public void setProjectList(String projectList) {
                this.projectList = projectList;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getConsume() {
                return consume;
            }

            public void setConsume(String consume) {
                this.consume = consume;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * Shared by MineBean and AllBean as the element type of each summary's category list.
         */
        public static class CateGoryBean implements Serializable {

            private String label;
            /**
             * The value is kept as text; no numeric conversion happens in this bean.
             */
            private String value;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

        }
    }
}
