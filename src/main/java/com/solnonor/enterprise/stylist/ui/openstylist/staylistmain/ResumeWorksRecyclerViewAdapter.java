/*
 * Supplies an AdapterView with one square picture per work entry, loading each entry's main image
 * URL into a recycled row. getView inflates a row only when no convertView is offered, and it
 * stores a ViewHolder in the view's tag so later calls reuse the cached SquareImageView. A null
 * list gives a count of zero, while getItem and getView index the list directly.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.staylistmain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.view.SquareImageView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.openstylist.staffinfo.OpenStylistStaffMainWorksBean;

import java.util.ArrayList;

/**
 * 履历作品BaseAdapter适配器类
 */
public class ResumeWorksRecyclerViewAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<OpenStylistStaffMainWorksBean> mArrayList;

    // 构造方法
    public ResumeWorksRecyclerViewAdapter(Context context, ArrayList<OpenStylistStaffMainWorksBean> arrayList) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mArrayList = arrayList;
    }

    @Override
    public int getCount() {
        return mArrayList == null ? 0 : mArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return mArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids shift whenever entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder mHolder;
        View view;
        // The first use inflates and tags the row. A recycled view brings its holder back through
        // getTag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.openstylist_staff_main_resume_works_item, null);
            mHolder.mResumePic = (SquareImageView) view.findViewById(R.id.resume_pic);
            view.setTag(mHolder);
        } else { //用缓存的view
            view = convertView;
            mHolder = (ViewHolder) view.getTag();
        }

        String imgUrl = mArrayList.get(i).getMainImage();
        //作品图片
        ImageLoader.loadLargeImg(imgUrl, mContext, mHolder.mResumePic, R.drawable.circle_two_pic_default);
        return view;
    }

    class ViewHolder {
        SquareImageView mResumePic;
    }

}
