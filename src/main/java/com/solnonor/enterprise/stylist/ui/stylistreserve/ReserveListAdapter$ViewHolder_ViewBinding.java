/*
 * Fills the view fields of a ReserveListAdapter.ViewHolder from a row view and clears them again
 * on unbind. ButterKnife.bind reaches this class by the holder's binary class name with
 * _ViewBinding appended. The holder reads its tag margin only after this constructor has set the
 * fields.
 */
package com.solnonor.enterprise.stylist.ui.stylistreserve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.common.view.flowtaglayout.FlowTagLayout;
import com.solnonor.enterprise.stylist.R;

public class ReserveListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null marks the bindings as cleared.
     */
    private ReserveListAdapter.ViewHolder target;

    /**
     * Each lookup finds the view by id under source and casts it to the field's type. A missing
     * view or a wrong type throws at once, with the quoted field name in the message, so the row
     * layout must contain every one of these ids.
     */
    @UiThread
    public ReserveListAdapter$ViewHolder_ViewBinding(ReserveListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.stylistreserveHeaderImage = Utils.findRequiredViewAsType(source, R.id.stylistreserve_header_image, "field 'stylistreserveHeaderImage'", ImageView.class);
        target.stylistreserveReservedFlag = Utils.findRequiredViewAsType(source, R.id.stylistreserve_reserved_flag, "field 'stylistreserveReservedFlag'", ImageView.class);
        target.stylistreserveName = Utils.findRequiredViewAsType(source, R.id.stylistreserve_name, "field 'stylistreserveName'", TextView.class);
        target.storeMembersTag = Utils.findRequiredViewAsType(source, R.id.store_members_tag, "field 'storeMembersTag'", ImageView.class);
        target.stylistreserveBtnSendmsgIcon = Utils.findRequiredViewAsType(source, R.id.stylistreserve_btn_sendmsg_icon, "field 'stylistreserveBtnSendmsgIcon'", TextView.class);
        target.stylistreserveBtnCancelIcon = Utils.findRequiredViewAsType(source, R.id.stylistreserve_btn_cancel_icon, "field 'stylistreserveBtnCancelIcon'", TextView.class);
        target.stylistreservePhone = Utils.findRequiredViewAsType(source, R.id.stylistreserve_phone, "field 'stylistreservePhone'", TextView.class);
        target.stylistreserveTime = Utils.findRequiredViewAsType(source, R.id.stylistreserve_time, "field 'stylistreserveTime'", TextView.class);
        target.txtReserveStaffStore = Utils.findRequiredViewAsType(source, R.id.txt_reserve_staff_store, "field 'txtReserveStaffStore'", TextView.class);
        target.stylistreserveRemark = Utils.findRequiredViewAsType(source, R.id.stylistreserve_remark, "field 'stylistreserveRemark'", TextView.class);
        target.consumeCount = Utils.findRequiredViewAsType(source, R.id.consume_count, "field 'consumeCount'", TextView.class);
        target.averageConsume = Utils.findRequiredViewAsType(source, R.id.average_consume, "field 'averageConsume'", TextView.class);
        target.customerTag = Utils.findRequiredViewAsType(source, R.id.customer_tag, "field 'customerTag'", TextView.class);
        target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", FlowTagLayout.class);
        target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    }

    /**
     * Drops the holder reference before nulling every field, so a second call finds target null
     * and throws IllegalStateException. Subclasses that override this must call it.
     */
    @CallSuper
    @Override
    public void unbind() {
        ReserveListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stylistreserveHeaderImage = null;
        target.stylistreserveReservedFlag = null;
        target.stylistreserveName = null;
        target.storeMembersTag = null;
        target.stylistreserveBtnSendmsgIcon = null;
        target.stylistreserveBtnCancelIcon = null;
        target.stylistreservePhone = null;
        target.stylistreserveTime = null;
        target.txtReserveStaffStore = null;
        target.stylistreserveRemark = null;
        target.consumeCount = null;
        target.averageConsume = null;
        target.customerTag = null;
        target.tag = null;
        target.llPhone = null;
    }
}
