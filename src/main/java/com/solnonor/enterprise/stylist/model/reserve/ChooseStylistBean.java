/*
 * Wraps the list of stylists that can be booked. Each StaffListBean entry carries the stylist's
 * id, name, image, position, booking count, store, company and category, all as strings.
 * reserveCount is a string, so parse it before comparing counts.
 */
package com.solnonor.enterprise.stylist.model.reserve;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可预约的发型师
 */
public class ChooseStylistBean implements Serializable {

    private ArrayList<StaffListBean> staffList;

    /**
     * One bookable stylist, together with the store it works in.
     */
    public static class StaffListBean implements Serializable {

        private String staffId;
        private String staffName;
        private String showImage;
        private String position;
        private String reserveCount;
        private String storeId;
        private String storeName;
        private String companyId;
        private String baseCategory;

        public String getStaffId() {
            return staffId;
        }

        public String getStaffName() {
            return staffName;
        }

        public String getShowImage() {
            return showImage;
        }

        public String getPosition() {
            return position;
        }

        public String getReserveCount() {
            return reserveCount;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getBaseCategory() {
            return baseCategory;
        }
    }
}
