/*
 * Carries only the result code returned after changing a booking time.
 */
package com.solnonor.enterprise.stylist.model.reserve;

import java.io.Serializable;

public class SetReserveTimeBean implements Serializable {

    private String code;

    public String getCode() {
        return code;
    }
}
