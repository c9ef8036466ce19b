/*
 * Shows a list of GroupNumBean items in a dialog and lets the user pick one. The dialog works on
 * clones of the passed beans. The constructor sets up the window and copies the data, wires the
 * list and the two buttons, and then records which item starts out selected. Each tap on a row
 * moves the selected flag to that row and redraws the list. Confirm reports the selected index to
 * the listener and closes the dialog, while cancel only closes it.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.adapter.ChoiceGroupNumAdapter;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupNumBean;

import java.util.ArrayList;
import java.util.List;

public class ChoiceGroupNumDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private ArrayList<GroupNumBean> mData = new ArrayList<>();
    /**
     * A value of -1 means nothing is selected, so confirm reports -1 if no bean came in selected
     * and the user never tapped a row.
     */
    private int mSelectedPos = -1;
    private ChoiceGroupNumAdapter mAdapter;
    private ChoiceGroupNumListener mListener;


    public ChoiceGroupNumDialog(Context context,
                                ArrayList<GroupNumBean> data, ChoiceGroupNumListener listener) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Android requires window features to be requested before setContentView, or the request
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choice_group_num_lay);
        mContext = context;
        // The cast holds because depCopy always builds an ArrayList, and the copy keeps the
        // caller's order, so indexes match the caller's list.
        mData = (ArrayList<GroupNumBean>) depCopy(data);
        mListener = listener;
        initView();
        initData();
    }

    private void initData() {
        // Stops at the first bean flagged as selected, so an empty list leaves the index at -1.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getSelected()) {
                mSelectedPos = i;
                break;
            }
        }
    }

    private void initView() {
        ListView groupNumList = (ListView) findViewById(R.id.group_num_list);
        mAdapter = new ChoiceGroupNumAdapter(mContext, mData);
        groupNumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the old row first keeps at most one row flagged. For example, if row 2
                // is selected and the user taps row 4, row 2 is cleared, row 4 is set and the
                // index becomes 4.
                if (mSelectedPos != -1) {
                    mData.get(mSelectedPos).setSelected(false);
                }
                mData.get(position).setSelected(true);
                mSelectedPos = position;
                // The adapter reads the flags from mData, so the rows only show the change after
                // this refresh.
                mAdapter.notifyDataSetChanged();

            }
        });
        groupNumList.setAdapter(mAdapter);

        View cancelAction = findViewById(R.id.cancel_action);
        cancelAction.setOnClickListener(this);

        View confirmAction = findViewById(R.id.confirm_action);
        confirmAction.setOnClickListener(this);
    }

    // Deep copy so selection changes in the dialog don't touch the caller's beans
    public static List<GroupNumBean> depCopy(List<GroupNumBean> objList) {
        List<GroupNumBean> newList = new ArrayList<>();
        for (GroupNumBean obj : objList) {
            newList.add((GroupNumBean) obj.clone());
        }
        return newList;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cancel_action:
                dismiss();
                break;

            case R.id.confirm_action:
                if (null != mListener) {
                    // Passes an index into the list, not a bean, so the caller looks the item up
                    // in its own list.
                    mListener.choiceNumBean(mSelectedPos);
                }
                dismiss();
                break;

        }
    }

    public interface ChoiceGroupNumListener {
        void choiceNumBean(int pos);
    }
}
