/*
 * Reads extended staff info from staff/getextendinfo as a StaffInfoBean and writes it back through
 * staff/updateextendinfo, sending both maps as query parameters. The view has callbacks only for
 * the outcome of the update, each carrying a message string.
 */
package android.peafowl.doubibi.com.user.baseInfo.contract;

import android.peafowl.doubibi.com.user.baseInfo.bean.StaffInfoBean;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class StaffInfoContract {
    public interface View extends BaseView {
        void updateStaffInfoSuccess(String msg);

        void updateStaffInfoFailed(String msg);
    }

    public interface Service {
        @POST("staff/getextendinfo")
        Observable<BackResult<StaffInfoBean>> getStaffInfo(@QueryMap Map<String, String> parameter);

        @POST("staff/updateextendinfo")
        Observable<BackResult<String>> updateStaffInfo(@QueryMap Map<String, String> parameter);
    }
}
