/*
 * Feeds a flow tag layout with category tags, each showing its label, its count followed by 次, and
 * a left icon picked at random from a fixed set. Callers fill the list through onlyAddAll to
 * append or clearAndAddAll to replace it, and each change triggers a redraw. The layout asks
 * isSelectedPosition which tag starts selected, and the answer comes from mDefaultCheck.
 */
package com.solnonor.enterprise.stylist.ui.customer.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnonor.enterprise.common.view.flowtaglayout.OnInitSelectedPosition;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.customer.ArchivesDataBean;

import java.util.ArrayList;
import java.util.List;

public class ExpenseTagAdapter extends BaseAdapter implements OnInitSelectedPosition {

    private final List<ArchivesDataBean.DataBean.CateGoryBean> mDataList;
    private final Context mContext;
    /**
     * Public so the owner can preset the selected tag. The default of -1 matches no position,
     * since positions start at 0, so nothing starts selected.
     */
    public int mDefaultCheck = -1;
    private String mFromDetailImpress;
    /**
     * Holds twelve icon resources, and getView indexes it with a random value from 0 to 11. Its
     * length and that random range must change together.
     */
    private final int[] mRes;

    public ExpenseTagAdapter(Context context, String fromDetailImpress) {
        this.mContext = context;
        this.mFromDetailImpress = fromDetailImpress;
        mDataList = new ArrayList<>();
        mRes = new int[]{R.drawable.imgitem_face_iocna,
                         R.drawable.imgitem_face_iocnb,
                         R.drawable.imgitem_face_iconc,
                         R.drawable.imgitem_face_icond,
                         R.drawable.imgitem_face_iconf,
                         R.drawable.imgitem_face_icong,
                         R.drawable.imgitem_face_iconh,
                         R.drawable.imgitem_face_iconj,
                         R.drawable.imgitem_face_iconk,
                         R.drawable.imgitem_face_iconl,
                         R.drawable.imgitem_face_icone,
                         R.drawable.imgitem_face_iconz};
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.comment_tag_item_expense, viewGroup, false);
        TextView tvName = (TextView) view.findViewById(R.id.tv_tag);
        TextView tvTimes = (TextView) view.findViewById(R.id.tv_times);
        ArchivesDataBean.DataBean.CateGoryBean item = mDataList.get(position);
        tvName.setText(item.getLabel());//标签
        tvTimes.setText(item.getValue() + "次");

        // Math.random() returns a value in [0,1), so the product truncates to 0..11. For example,
        // 0.95 gives 11.4, which is cast to 11, the last icon. The same tag can show a different
        // icon each time its view is built again.
        int i = (int) (Math.random() * 12);

        //左图标
        Drawable drawable = mContext.getResources().getDrawable(mRes[i]);
        // setCompoundDrawables draws nothing without bounds, so the icon is first sized to its
        // minimum width and height.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        tvName.setCompoundDrawables(drawable, null,null,null);

        return view;
    }

    /**
     * 加载跟多
     *
     * @param data 数据
     */
    public void onlyAddAll(List<ArchivesDataBean.DataBean.CateGoryBean> data) {
        // Null or empty input leaves the list unchanged and skips the redraw.
        if (data != null && !data.isEmpty()) {
            mDataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 刷新
     *
     * @param data 实体数据源
     */
    public void clearAndAddAll(List<ArchivesDataBean.DataBean.CateGoryBean> data) {
        // The list is emptied before appending, so a null or empty argument clears all tags.
        mDataList.clear();
        onlyAddAll(data);
        notifyDataSetChanged();
    }


    @Override
    public boolean isSelectedPosition(int position) {
        return position == mDefaultCheck;
    }
}
