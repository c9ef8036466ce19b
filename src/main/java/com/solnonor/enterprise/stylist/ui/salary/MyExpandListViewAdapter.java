/*
 * Feeds a two-level salary breakdown to an ExpandableListView. The groups are the DetailBean
 * entries of one breakdown, chosen once in the constructor, and the children are each entry's
 * DetailBeanX list. Group rows show the name and the formatted value. They also show an arrow only
 * when the group has children, with the image chosen from the expansion state. Each row view is
 * inflated fresh on every call rather than reusing convertView.
 */
package com.solnonor.enterprise.stylist.ui.salary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.salary.DetailBean;
import com.solnonor.enterprise.stylist.model.salary.DetailBeanX;
import com.solnonor.enterprise.stylist.model.salary.SalaryBean;

import java.util.ArrayList;
import java.util.List;

public class MyExpandListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Fixed in the constructor; every count, lookup and row view reads from this list.
     */
    private final List<DetailBean> detail;

    public MyExpandListViewAdapter(Context context, SalaryBean data, String type) {
        this.context = context;
        // Only the exact string "payAmount" selects the pay-amount breakdown; any other type,
        // including null, uses the final-pay breakdown.
        if ("payAmount".equals(type)) {
            // 实发薪资
            detail = data.getPayAmount().getDetail();
        } else {
            // 最终发放
            detail = data.getFinalPayAmount().getDetail();
        }

    }

    @Override
    public int getGroupCount() {
        return detail.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 获取每个二级标题对应的集合
        ArrayList<DetailBeanX> childList = detail.get(groupPosition).getDetail();
        if (childList != null && childList.size() > 0) {
            return childList.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is just the entry's name, not the DetailBean itself.
        return detail.get(groupPosition).getName();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ArrayList<DetailBeanX> childList = detail.get(groupPosition).getDetail();
        if (childList != null && childList.size() > 0) {
            // Returns null for a group with no children instead of indexing into a missing list.
            return childList.get(childPosition).getName();
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids equal positions, and child ids repeat across groups; they stay consistent only while
        // the detail list is unchanged.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //父Item处理
        View items = View.inflate(context, R.layout.salary_detail_item, null);
        //父Item标题
        TextView tvMonth = items.findViewById(R.id.tv_month);
        TextView tvSalary = items.findViewById(R.id.tv_salary);
        ImageView arrowSalary = items.findViewById(R.id.arrow_salary);
        DetailBean detailBean = detail.get(groupPosition);
        tvMonth.setText(detailBean.getName());
        // The raw value is shown through CommonUtils.getStringFormatString.
        tvSalary.setText(CommonUtils.getStringFormatString(detailBean.getValue()));
        //判断isExpanded就可以控制是按下还是关闭,同时更换图片
        //获取子节点集合
        ArrayList<DetailBeanX> childList = detailBean.getDetail();
        // The arrow appears only when the group has at least one child; INVISIBLE keeps its space
        // so the texts stay aligned with other rows.
        if (childList != null && childList.size() > 0) {
            arrowSalary.setVisibility(View.VISIBLE);
            // The expanded state shows the down arrow drawable, and the collapsed state shows the
            // up arrow.
            if (isExpanded) {
                arrowSalary.setImageResource(R.drawable.arrow_down_salary);
            } else {
                arrowSalary.setImageResource(R.drawable.arrow_up_salary);
            }
        } else {
            //不显示
            arrowSalary.setVisibility(View.INVISIBLE);
        }
        return items;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        //子Item的处理
        View items = View.inflate(context, R.layout.salary_item_item, null);
        //子Item标题
        TextView tvMonth = items.findViewById(R.id.tv_month);
        TextView tvSalary = items.findViewById(R.id.tv_salary);
        // Indexes without a null check; the list only asks for children below getChildrenCount,
        // which is zero when the child list is null or empty.
        DetailBeanX detailBeanX = detail.get(groupPosition).getDetail().get(childPosition);
        tvMonth.setText(detailBeanX.getName());
        tvSalary.setText(CommonUtils.getStringFormatString(detailBeanX.getValue()));
        return items;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events.
        return true;
    }

}
