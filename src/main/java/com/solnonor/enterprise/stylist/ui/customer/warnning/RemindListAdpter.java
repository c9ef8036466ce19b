/*
 * Feeds a ListView with reminder rows. Each row shows a descending sequence number, the reminder
 * content and time, an optional remind text, and a grid of type labels. getView recycles rows
 * through ViewHolder, splits the item's comma-separated staffRemindType into labels, and hands
 * them to initRemindLay, which rebuilds the grid in rows of at most four. The edit button opens
 * CustomerRemindActivity in modify mode for that row's item.
 */
package com.solnonor.enterprise.stylist.ui.customer.warnning;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.customer.CustomerRemindItem;

import java.util.ArrayList;

public class RemindListAdpter extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes the owner makes show up after
     * notifyDataSetChanged.
     */
    private ArrayList<CustomerRemindItem> mRemindList;
    private Context mContext;
    private LayoutInflater mInflater;

    public RemindListAdpter(Context context, ArrayList<CustomerRemindItem> csInfo) {
        this.mRemindList = csInfo;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mRemindList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRemindList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are inflated and looked up only for a new row; a recycled row reuses the
        // holder stored as the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.remind_item_lay, null);
            holder.mRemindTypeLay = (LinearLayout) convertView.findViewById(R.id.remind_type_lay);
            holder.mNumTagTv = (TextView) convertView.findViewById(R.id.num_tag);
            holder.mEditTv = (TextView) convertView.findViewById(R.id.edit_tv);
            holder.mRemindText = (TextView) convertView.findViewById(R.id.remind_text);
            holder.mRemindContentTv = (TextView) convertView.findViewById(R.id.remind_context);
            holder.mRemindTimeTv = (TextView) convertView.findViewById(R.id.remind_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CustomerRemindItem item = mRemindList.get(position);
        // Numbers count down: with 5 items, position 0 shows 5 and position 4 shows 1.
        holder.mNumTagTv.setText(String.valueOf(mRemindList.size() - position));
        holder.mRemindContentTv.setText(item.getRemindItem());
        holder.mRemindTimeTv.setText(item.getRemindTime());
        holder.mRemindContentTv.setText(item.getRemindContext());

        String typeStr = item.getStaffRemindType();
        String[] typeArr = null;
        // "a,b,c" becomes three labels, while a string without a comma becomes a single label.
        if (typeStr.contains(",")) {
            typeArr = typeStr.split(",");
        } else {
            typeArr = new String[]{typeStr};
        }
        final String remindText = item.getRemindText();
        if (remindText != null && !"".equals(remindText)) {
            holder.mRemindText.setVisibility(View.VISIBLE);
            holder.mRemindText.setText(remindText);
        } else {
            holder.mRemindText.setVisibility(View.GONE);
        }
        initRemindLay(holder.mRemindTypeLay, typeArr);
        // A new listener is set on each bind, so a recycled row opens the item it now shows rather
        // than the one it was first built for.
        holder.mEditTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CustomerRemindActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("remind_item", item);
                // The extras carry "modify" under "type" together with the serialized item under
                // "remind_item" to CustomerRemindActivity.
                bundle.putString("type", "modify");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 初始化提醒布局，根据后台返回的类型数据，最多每行四条展示
     *
     * @param parentLay
     */
    private void initRemindLay(LinearLayout parentLay, String[] dataArr) {
        if (dataArr == null || dataArr.length == 0) {
            return;
        }
        // Clearing first removes labels left over from the item that a recycled row showed before.
        parentLay.removeAllViews();
        int len = dataArr.length;
        int rows = 0;
        // rows is the ceiling of len / 4: 6 labels give 2 rows, and 4 labels give 1 row.
        if (len % 4 == 0) {
            rows = len / 4;
        } else {
            rows = len / 4 + 1;
        }
        int count = 4;
        // With a single row its width is len, so the last label gets the end margins; with more
        // rows each row is cut at 4. For example, 3 labels give rows 1 and count 3, while 6 labels
        // give count 4, with row 0 holding indices 0 to 3 and row 1 holding 4 and 5.
        if (rows != 1) {
            count = 4;
        } else {
            count = len;
        }
        Resources r = mContext.getResources();
        int marginWidth = (int) r.getDimension(R.dimen.x238);
        // 增加行数循环
        for (int i = 0; i < rows; i++) { // 行数
            LinearLayout lay = new LinearLayout(mContext);
            LinearLayout.LayoutParams laylp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lay.setOrientation(LinearLayout.HORIZONTAL);
            laylp.topMargin = (int) mContext.getResources().getDimension(R.dimen.y40);
            //增加单行添加按钮循环
            for (int j = 0; j < count; j++) { // 单行按钮个数
                String remindTitle = "";
                // count is 4 whenever there is more than one row, so i * count + j walks dataArr
                // in order across the rows.
                int index = i * count + j;
                // 最后一行可能不满
                if (index >= len) {
                    break;
                }
                remindTitle = dataArr[index];
                final TextView tv = new TextView(mContext);
                // Labels share the row by weight 1 on top of a base width from x238; slot 0 and
                // slot count - 1 get the wider outer margins.
                LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(marginWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                tvLp.weight = 1;
                if (j == 0) {
                    tvLp.leftMargin = (int) r.getDimension(R.dimen.y50);
                    tvLp.rightMargin = (int) r.getDimension(R.dimen.y25);
                } else if (j == count - 1) {
                    tvLp.leftMargin = (int) r.getDimension(R.dimen.y20);
                    tvLp.rightMargin = (int) r.getDimension(R.dimen.y50);
                } else {
                    tvLp.leftMargin = (int) r.getDimension(R.dimen.y25);
                    tvLp.rightMargin = (int) r.getDimension(R.dimen.y25);
                }
                int padding = (int) r.getDimension(R.dimen.y20);
                int fontSize = (int) r.getDimension(R.dimen.x38);
                int normalFcState = r.getColor(R.color.c4);
                tv.setPadding(padding, padding, padding, padding);
                tv.setTag(remindTitle);
                tv.setBackgroundResource(R.drawable.remind_item_normal_bg_gray);
                tv.setText(remindTitle);
                tv.setGravity(Gravity.CENTER);
                tv.setSelected(false);
                tv.setTextColor(normalFcState);
                // COMPLEX_UNIT_PX is used because fontSize is already a pixel value returned by
                // getDimension.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                lay.addView(tv, tvLp);
            } // for j
            parentLay.addView(lay, laylp);

        } // for i
    } // initRemind()

    /**
     * View缓冲
     */
    class ViewHolder {
        LinearLayout mRemindTypeLay;
        TextView mNumTagTv;
        TextView mEditTv;
        TextView mRemindText;
        TextView mRemindContentTv;
        TextView mRemindTimeTv;
    }


}
