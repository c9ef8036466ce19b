/*
 * Groups three target parts, a ServiceBean, a TakeoutBean and a CardBean, under one object. Each
 * part is null until its setter runs, and its getter returns the same reference that was stored.
 */
package com.solnonor.enterprise.stylist.model.target;

import java.io.Serializable;

public class StaffTargetBean  implements Serializable {

    private ServiceBean service;
    private TakeoutBean takeout;
    private CardBean card;


    public ServiceBean getService() {
        return service;
    }

    public void setService(ServiceBean service) {
        this.service = service;
    }

    public TakeoutBean getTakeout() {
        return takeout;
    }

    public void setTakeout(TakeoutBean takeout) {
        this.takeout = takeout;
    }

    public CardBean getCard() {
        return card;
    }

    public void setCard(CardBean card) {
        this.card = card;
    }
}
