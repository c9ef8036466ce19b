/*
 * Grid adapter that previews at most four works, each with its image, decoded name and popularity
 * count. Tapping any cell opens MyWorksListActivity and logs a Umeng event. setData swaps in a new
 * list and redraws the grid.
 */
package com.solnonor.enterprise.stylist.ui.index.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.staff.WorksBean;
import com.solnonor.enterprise.stylist.ui.works.list.MyWorksListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class WorksGVAdapter extends BaseAdapter{
    private ArrayList<WorksBean> data;
    private Context context;
    private LayoutInflater inflater;

    public WorksGVAdapter(Context context, ArrayList<WorksBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Caps the preview at four cells: 7 works show 4, 3 works show 3, and an empty list shows
        // none.
        if (data.size() > 4) {
            return 4;
        } else {
            return data.size();
        }

    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_type_modelling_gv_item, null);
            holder = new Holder();
            holder.image = convertView.findViewById(R.id.search_result_item_image);
            holder.name = convertView.findViewById(R.id.txt_modelling_type_name);
            holder.like = convertView.findViewById(R.id.modelling_type_like_count);

            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        WorksBean worksBean = data.get(position);
        // works_default_icon is passed as the default drawable for the cell.
        ImageLoader.loadMiddleImg(worksBean.getMainImage(), context, holder.image, R.drawable.works_default_icon);
        // Uri.decode undoes percent-encoding in the name, so "a%20b" shows as "a b".
        holder.name.setText(Uri.decode(worksBean.getWorksName()));
        // Example: a like count of 12 shows "12人气".
        holder.like.setText(worksBean.getLikeCount() + "人气");
        // The click does not use the position, so every cell opens the full works list.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyWorksListActivity.class);
                context.startActivity(intent);
                MobclickAgent.onEvent(context, AppConstant.UMENG_ACTION_WORKLISTACTIVITY_IN.name);
            }
        });
        return convertView;
    }

    /*
    * 改变信息
    * */
    public void setData(ArrayList<WorksBean> data) {
        // Keeps the given list itself, then redraws. getCount caps it at four again.
        this.data = data;
        notifyDataSetChanged();
    }

    public class Holder {
        public ImageView image;
        public TextView name;
        TextView like;

    }
}
