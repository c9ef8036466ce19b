/*
 * BaseAdapter for category tags in two modes: recommend mode shows each name with a "+" prefix,
 * and custom mode highlights the tag whose name equals mSelectTagName. System tags (sys == 1) get
 * a filled background and the others an outlined one. In edit mode only non-system tags show a
 * delete icon, which passes its tag to DeleteListener. setIsEdit redraws every row, and
 * mSelectedPos is updated only inside getView, so it is correct only after the matching row has
 * been drawn.
 */
package com.solnonor.enterprise.stylist.ui.index.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.index.bean.HomeCategoryItemBean;

import java.util.ArrayList;

/**
 * 主界面展示分类的栏目
 */
public class HomeCategoryAdapter extends BaseAdapter {

    public Context mContext;
    public ArrayList<HomeCategoryItemBean> mData;
    private int mType;//调用的是哪个界面（1-推荐，2-自定义）
    private boolean isEdit = false;// 分类标签页 是否进入编辑模式
    private String mSelectTagName = "";//选中分类的名称
    /**
     * Written as a side effect of getView. It stays 0 until the matching row renders and keeps its
     * old value if no row matches.
     */
    private int mSelectedPos = 0;//选中的分类
    public static final int RECOMMEND_TYPE = 1;
    public static final int CUSTOM_TYPE = 2;
    public DeleteListener mDeleteListener;

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // Redraws so the delete icons and the selected-tag colour follow the new mode.
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    public HomeCategoryAdapter(Context context, ArrayList<HomeCategoryItemBean> data, int type, String selectTagName) {
        this.mContext = context;
        this.mData = data;
        this.mType = type;
        this.mSelectTagName = selectTagName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the row root's layout_ attributes from the XML are ignored.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.home_category_item_lay, null);
            viewHolder.nameLay = convertView.findViewById(R.id.name_lay);
            viewHolder.categoryNameTv = convertView
                    .findViewById(R.id.category_name);
            // Read once from the XML before any resize, so a recycled row can return to its
            // original size after showing a long name.
            viewHolder.defaultTextSize = viewHolder.categoryNameTv.getTextSize();
            viewHolder.deleteImageView = convertView
                    .findViewById(R.id.delete_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HomeCategoryItemBean itemBean = mData.get(position);

        if (itemBean.getSys() == 1) { // 0 自定义分类 1系统分类
            viewHolder.nameLay
                    .setBackgroundResource(R.drawable.c7_rounder_rectangle_bg);
            viewHolder.categoryNameTv.setTextColor(mContext.getResources().getColor(R.color.c4));
        } else {
            viewHolder.nameLay
                    .setBackgroundResource(R.drawable.c5_stroke_rounder_rectangle_bg);
            viewHolder.categoryNameTv.setTextColor(mContext.getResources().getColor(R.color.c3));
        }
        String tname  = itemBean.getTname();

        if(mType == RECOMMEND_TYPE){
            // The prefix counts toward the length check below.
            tname = "+"+tname;
        }

        // Example: "+ABCD" has 5 characters and uses the x46 dimension; "+ABC" has 4 and keeps the
        // default size.
        if(tname.length()>4){
            viewHolder.categoryNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,this.mContext.getResources().getDimension(R.dimen.x46));
        }else{
            viewHolder.categoryNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,viewHolder.defaultTextSize);
        }
        viewHolder.categoryNameTv.setText(tname);
        // Only custom mode compares names, and it adds no prefix, so tname is the raw name here.
        if(mType == CUSTOM_TYPE &&tname.equals(mSelectTagName)){
            mSelectedPos = position;
            // In edit mode the highlight colour is skipped and the tag keeps its normal colour.
            if(!isEdit){
                viewHolder.categoryNameTv.setTextColor(mContext.getResources().getColor(R.color.c66));
            }
        }
        // System tags can never be deleted. The listener is replaced on each bind so it points at
        // this row's bean.
        if(isEdit && itemBean.getSys() != 1){
            viewHolder.deleteImageView.setVisibility(View.VISIBLE);
            viewHolder.deleteImageView.setOnClickListener(new DeleteClick(itemBean));
        }else{
            // Hidden explicitly because a recycled view may still show the icon.
            viewHolder.deleteImageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return mData.size();
    }


    public int getSelectedPos(){
        return mSelectedPos;
    }
    public void setDeleteListener(DeleteListener deleteListener) {
        this.mDeleteListener = deleteListener;

    }

    class ViewHolder {
        /** 名字布局*/
        LinearLayout nameLay;
        /** 要显示的名字*/
        TextView categoryNameTv;
        /** 名字的默认字号*/
        float defaultTextSize;
        /** 删除的按钮*/
        ImageView deleteImageView;
    }

    /**
     * Holds the bean the row was bound to when this listener was attached.
     */
    class DeleteClick implements View.OnClickListener {

        private HomeCategoryItemBean mItemBean;

        public DeleteClick(HomeCategoryItemBean itemBean) {
            mItemBean = itemBean;
        }

        @Override
        public void onClick(View v) {
            // A click is dropped while no listener is set.
            if(mDeleteListener != null){
                mDeleteListener.deleteItem(mItemBean);
            }
        }

    }

    public interface DeleteListener {
        void deleteItem(HomeCategoryItemBean homeCategoryItemBean);
    }
}
