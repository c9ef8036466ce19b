/*
 * Declares the card screens' presenter requests (a page of cards, one card's detail, the stores a
 * card can be used at) and a view type that adds nothing beyond BaseView.
 */
package com.solnonor.enterprise.stylist.ui.card;

import com.solnonor.enterprise.common.base.BaseView;

public interface CardContract {

    interface Presenter {
        void queryCardList(String cardType, String storeId, String page, String pageSize);

        void queryCardDetail(String productId,String cardType, String companyId, String storeId);

        void queryOwnerStoreList(String type,String storeIds,String companyId);
    }

    interface View extends BaseView {

    }
}
