/*
 * Bottom sheet dialog that lists reward givers for a work and shows an empty hint when there are
 * none. The constructor builds the view and the adapter once; setAdmirOrder then replaces the list
 * contents in place and refreshes the list, so the list must be supplied after the dialog is
 * created.
 */
package com.solnonor.enterprise.stylist.ui.works.activity;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.works.adapter.RyvAdapterAdapter;
import com.solnonor.enterprise.stylist.ui.works.bean.WorksAdmirBean;

import java.util.ArrayList;

/**
 * 作品打赏榜弹框：底部弹出，按打赏金币排好序的名单由界面查询后通过 setAdmirOrder 传入
 */
public class AdmirOrderDailog extends Dialog {

    /**
     * The adapter is given this same list, so it is only ever refilled in place and never
     * replaced.
     */
    private ArrayList<WorksAdmirBean> mAdmirList = new ArrayList<>();
    private RyvAdapterAdapter mAdapter;
    private TextView mEmptyTv;

    public AdmirOrderDailog(@NonNull Context context) {
        super(context, R.style.Dialog_FullScreen);
        setContentView(R.layout.admir_order_dialog);
        Window window = getWindow();
        // Gravity bottom with full width and wrap-content height makes the dialog sit along the
        // bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.admir_order_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new RyvAdapterAdapter(context, mAdmirList);
        recyclerView.setAdapter(mAdapter);
        mEmptyTv = (TextView) findViewById(R.id.admir_order_empty);
        findViewById(R.id.admir_order_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only dismisses the dialog; the list contents stay for the next
                // show.
                dismiss();
            }
        });
    }

    /**
     * 显示打赏名单，空名单时显示提示
     */
    public void setAdmirOrder(ArrayList<WorksAdmirBean> admirList) {
        // The entries are copied into the dialog's own list, so later changes to the caller's list
        // do not reach the adapter.
        mAdmirList.clear();
        // A null list is treated like an empty one, which shows the empty hint.
        if (admirList != null) {
            mAdmirList.addAll(admirList);
        }
        mAdapter.notifyDataSetChanged();
        // Visibility is set from the list after it is refilled, so the hint matches what the
        // adapter shows.
        mEmptyTv.setVisibility(mAdmirList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
