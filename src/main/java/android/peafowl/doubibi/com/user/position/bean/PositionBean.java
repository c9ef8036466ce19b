/*
 * Holds a city name and its code, both changeable through setters.
 */
package android.peafowl.doubibi.com.user.position.bean;

import java.io.Serializable;

/**
 * 城市：名称和城市编码（城市列表中首字母行的编码为 "-999"）
 */
public class PositionBean implements Serializable {

    private String name;
    /**
     * The code is text, so the "-999" header marker has to be matched as a string.
     */
    private String cityCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
