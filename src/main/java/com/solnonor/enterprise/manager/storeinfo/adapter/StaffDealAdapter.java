/*
 * Lists StaffDealedItem reminders, one row per item, and recycles row views through a ViewHolder
 * kept in the view's tag. getView writes the reminder fields, a rounded customer image and the
 * customer name, then shows or hides the optional remind text. It then splits the comma-separated
 * remind type and hands the pieces to initRemindLay. initRemindLay clears the row's tag container
 * and rebuilds it as horizontal rows of at most four centred TextViews on a gray background. The
 * first and last tag of a row get wider outer margins.
 */
package com.solnonor.enterprise.manager.storeinfo.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.storeinfo.bean.StaffDealedItem;

import java.util.ArrayList;

public class StaffDealAdapter extends BaseAdapter {

    private ArrayList<StaffDealedItem> mRemindList;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Cached child views of one row. They are created once per inflated view and reused when the
     * list passes a recycled view back in.
     */
    class ViewHolder {
        LinearLayout mRemindTypeLay;
        ImageView mCustomerIconImg;      // 客户头像
        TextView mCustomerNameTv;        // 客户姓名
        TextView mRemindText;
        TextView mRemindContentTv;       // 备注内容
        TextView mRemindTimeTv;          // 提醒时间
    }

    public StaffDealAdapter(Context context, ArrayList<StaffDealedItem> remindList) {
        this.mRemindList = remindList;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.staff_deal_item_lay, null);
            viewHolder.mRemindTypeLay = (LinearLayout) convertView.findViewById(R.id.remind_type_lay);
            viewHolder.mCustomerIconImg = (ImageView) convertView.findViewById(R.id.customer_icon);
            viewHolder.mCustomerNameTv = (TextView) convertView.findViewById(R.id.customer_name);
            viewHolder.mRemindText = (TextView) convertView.findViewById(R.id.remind_text);
            viewHolder.mRemindContentTv = (TextView) convertView.findViewById(R.id.remind_context);
            viewHolder.mRemindTimeTv = (TextView) convertView.findViewById(R.id.remind_time);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row skips inflation and lookups and takes its holder back from the tag.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        StaffDealedItem staffDealedItem = mRemindList.get(position);
        // 提醒内容
        String remindContent = staffDealedItem.getRemindItem();
        viewHolder.mRemindContentTv.setText(remindContent);
        // 提醒时间
        String remindTime = staffDealedItem.getRemindTime();
        viewHolder.mRemindTimeTv.setText(remindTime);

        //  备注内容
        remindContent = staffDealedItem.getRemindContext();
        // The content view is set again here from getRemindContext, so this is the text the row is
        // left showing.
        viewHolder.mRemindContentTv.setText(remindContent);

        //  客户头像
        ImageUtils.loadRounded(staffDealedItem.getImgUrl(), viewHolder.mCustomerIconImg, 2, 104);
        //  客户名称
        String customerName = staffDealedItem.getMemberName();
        viewHolder.mCustomerNameTv.setText(customerName);

        // 填充数据
        String[] remindContent1 = staffDealedItem.getStaffRemindType().contains(",") ? staffDealedItem.getStaffRemindType().split(",") : new String[]{staffDealedItem.getStaffRemindType()};
        String remindText = staffDealedItem.getRemindText();
        // TextUtils.isEmpty treats null and "" alike. Setting VISIBLE in the other branch is
        // needed because a recycled row may have been hidden for an earlier item.
        if (TextUtils.isEmpty(remindText)) {
            viewHolder.mRemindText.setVisibility(View.GONE);
        } else {
            viewHolder.mRemindText.setVisibility(View.VISIBLE);
            viewHolder.mRemindText.setText(remindText);
        }
        // "a,b" becomes two tags, and a type with no comma becomes one tag, so an empty type
        // yields one empty tag. split drops trailing empty pieces, so "a,b," gives two tags, and a
        // lone "," gives an empty array that initRemindLay ignores. getStaffRemindType must not
        // return null.
        initRemindLay(viewHolder.mRemindTypeLay, remindContent1);

        return convertView;
    }

    /**
     * Builds one horizontal LinearLayout per row of tags and appends each to remindTypeLay, using
     * the remind strings in order.
     */
    private void initRemindLay(LinearLayout remindTypeLay, String[] remindItem) {

        // A null or empty array returns with the container untouched. Otherwise all old children
        // are removed first, which matters because a recycled row still holds the previous item's
        // tags.
        if (remindItem != null && remindItem.length != 0) {
            // 清楚标签栏
            remindTypeLay.removeAllViews();

            int size = remindItem.length;
            // rowNum is the ceiling of size / 4. For example, 6 tags give 6 / 4 + 1 = 2 rows, and
            // 8 tags give 8 / 4 = 2.
            int rowNum = 0;

            // 获得第一行个Item
            int rowItemNum = 4; /*第一行4个*/
            // 计算行数
            if (size % rowItemNum == 0) {
                rowNum = size / rowItemNum;
            } else {
                rowNum = size / rowItemNum + 1;
            }
            // 如果是一行
            if (rowNum == 1) {
                // With a single row, the per-row count shrinks to size, so with 3 tags the third
                // has j == rowItemNum - 1 and gets the right-edge margins. With several rows,
                // rowItemNum stays 4, so in a short last row (tags 4 and 5 of 6) no tag reaches
                // that branch.
                rowItemNum = size;
            }

            Resources res = mContext.getResources();
            // Base width shared by every tag, in pixels as returned by getDimension.
            int commonTextWidth = (int) res.getDimension(R.dimen.x238);
            // 添加行
            for (int i = 0; i < rowNum; i++) {

                LinearLayout linearLayout = new LinearLayout(mContext);
                // Each row wraps its content and gets a top margin from dimension y40.
                LinearLayout.LayoutParams rowLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // 设置Item总体水平布局
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                // 动态设置margin
                rowLayoutParam.topMargin = (int) mContext.getResources().getDimension(R.dimen.y40);
                for (int j = 0; j < rowItemNum; j++) {
                    // 最后一行可能不满
                    if (i * rowItemNum + j >= size) {
                        // Stops at the first index past the array in a short last row. With 6
                        // tags, row 1 stops at j = 2, because 1 * 4 + 2 = 6.
                        break;
                    }
                    String text = remindItem[i * rowItemNum + j];

                    // Each tag gets width commonTextWidth and weight 1, so any spare row width is
                    // shared equally among that row's tags.
                    TextView textView = new TextView(mContext);
                    // 设置标签布局参数
                    LinearLayout.LayoutParams textLayoutParam = new LinearLayout.LayoutParams(commonTextWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // 均匀分配TextView 的宽度
                    // 设置权重为1
                    textLayoutParam.weight = 1;

                    // 第一个
                    if (j == 0) {
                        // The first tag gets outer left margin y50 and inner right margin y25. The
                        // last tag mirrors this with y20 inside and y50 outside, and middle tags
                        // use y25 on both sides.
                        textLayoutParam.leftMargin = (int) res.getDimension(R.dimen.y50); /*最左和最右的间距50*/
                        textLayoutParam.rightMargin = (int) res.getDimension(R.dimen.y25); /*左右间距25*/

                    } else if (j == rowItemNum - 1) {  /*最后一个*/
                        textLayoutParam.leftMargin = (int) res.getDimension(R.dimen.y20);
                        textLayoutParam.rightMargin = (int) res.getDimension(R.dimen.y50); /*最左和最右的间距50*/
                    } else {
                        textLayoutParam.leftMargin = (int) res.getDimension(R.dimen.y25); /*左右间距25*/
                        textLayoutParam.rightMargin = (int) res.getDimension(R.dimen.y25);
                    }

                    // 设置内边距
                    int padding = (int) res.getDimension(R.dimen.y20);
                    // textSize is already in pixels, hence COMPLEX_UNIT_PX below. Passing it in
                    // the default sp unit would scale it a second time.
                    int textSize = (int) res.getDimension(R.dimen.x38);

                    int textColor = res.getColor(R.color.c4);
                    textView.setPadding(padding, padding, padding, padding);
                    // Each tag stores its own text as its view tag and starts unselected, on the
                    // normal gray background.
                    textView.setTag(text);
                    textView.setBackgroundResource(R.drawable.remind_item_normal_bg_gray);
                    textView.setText(text);
                    textView.setGravity(Gravity.CENTER);
                    textView.setSelected(false);
                    textView.setTextColor(textColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    linearLayout.addView(textView, textLayoutParam);
                }
                // 为TextView 添加 Item Layout
                remindTypeLay.addView(linearLayout, rowLayoutParam);
            }
        }
    }

}
