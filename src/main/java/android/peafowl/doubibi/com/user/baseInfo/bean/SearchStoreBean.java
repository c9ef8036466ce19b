/*
 * Read-only holder for one nearby store found by a search: its id, name, address, phone and
 * opening hours, all as strings with getters only.
 */
package android.peafowl.doubibi.com.user.baseInfo.bean;

import java.io.Serializable;

/**
 * @describe 搜索到的附近门店
 */
public class SearchStoreBean implements Serializable {

    private String storeId;
    private String storeName;
    private String address;
    private String storePhone;
    /**
     * The opening start and end stay as raw strings; nothing here parses them or checks that the
     * end comes after the start.
     */
    private String openningStartTime;
    private String openningEndTime;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public String getOpenningStartTime() {
        return openningStartTime;
    }

    public String getOpenningEndTime() {
        return openningEndTime;
    }
}
