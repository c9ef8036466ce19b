/*
 * ListView adapter that shows one course per row with a cover image, the course name and the
 * category name. It reads directly from the list it is given and reuses row views through a
 * ViewHolder kept in each row's tag.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.network.cachebeanindexfragment.Course;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;

import java.util.List;

/**
 * 课程列表（ListView）：封面、课程名、分类
 */
public class VedioListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list itself is kept, not a copy, so changes to it only appear after
     * notifyDataSetChanged.
     */
    private List<Course> dataSource;
    private LayoutInflater layoutInflater;

    public VedioListAdapter(Context context, List<Course> dataSource) {
        this.mContext = context;
        this.dataSource = dataSource;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already has its holder in the tag, so the lookups by id only run for a
        // newly inflated row.
        if (convertView == null) {
            // Inflating with a null parent means the root element's layout_ attributes are not
            // applied against the list.
            convertView = layoutInflater.inflate(R.layout.peaf_vedio_history_item_layout, null);
            holder = new ViewHolder();
            holder.face = (ImageView) convertView.findViewById(R.id.vedio_list_item_face);
            holder.name = (TextView) convertView.findViewById(R.id.history_course_name);
            holder.category = (TextView) convertView.findViewById(R.id.history_chapter_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every view is set again on each call because a recycled row still shows the previous
        // item's content.
        Course course = dataSource.get(position);
        // The default drawable appears while the cover loads or when it cannot be loaded.
        ImageLoader.loadMiddleImg(course.getImgUrl(), mContext, holder.face, R.drawable.video_fragment_default);
        holder.name.setText(course.getName());
        holder.category.setText(course.getCategoryName());
        return convertView;
    }

    class ViewHolder {
        ImageView face;
        TextView name;
        TextView category;
    }
}
