/*
 * Defines the two sides of the work-detail screen: the Presenter takes requests for the detail, a
 * comment page and deletion, and the View receives comment results, comment failures and deletion
 * success.
 */
package com.solnonor.enterprise.stylist.ui.works.detail;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.stylist.model.works.Comments;

import java.util.HashMap;

public interface WorksDetailContract {
	
	interface Presenter {
		
		void queryWorkComments(HashMap<String, String> params);
		
		void queryWorksDetail(HashMap<String, String> paramsMap);
		
		void delWorks(String worksId, String customerId);
	}
	
	interface View extends BaseView {
		
		void queryWorkCommentsSuccess(Comments comments);
		
		void queryWorkCommentsfailed(String code);
		
		void delSuccess();
	}
}
