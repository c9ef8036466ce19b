/*
 * Binds ProjectStarBean rows through the shared base adapter's hooks. convert loads the staff
 * image as a rounded picture and writes the category, staff name and store name into the row's
 * text views, while getItemLayoutId names the row layout.
 */
package com.solnonor.enterprise.manager.storeinfo.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.solnonor.enterprise.common.base.baseadapter.BaseAdapter;
import com.solnonor.enterprise.common.base.baseadapter.ViewHolder;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.data.model.ProjectStarBean;

import java.util.List;

public class ProjectStarAdapter extends BaseAdapter<ProjectStarBean>{
    public ProjectStarAdapter(Context mContext, List<ProjectStarBean> mList, boolean mDelete) {
        super(mContext, mList, mDelete);
    }

    @Override
    protected void convert(ViewHolder holder, ProjectStarBean projectStarBean) {
        ImageView imageView = holder.getView(R.id.staff_icon);
        ImageUtils.loadRounded(projectStarBean.getStaff_img(), imageView, 7, 104);
        holder.setText(R.id.staff_order_starts, projectStarBean.getLv3_cat_name());
        holder.setText(R.id.staff_user_name, projectStarBean.getStaff_name());
        // The store name goes into the view whose id is staff_user_level.
        holder.setText(R.id.staff_user_level, projectStarBean.getStore_name());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.project_star_item;
    }
}
