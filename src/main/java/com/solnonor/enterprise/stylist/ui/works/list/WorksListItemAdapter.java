/*
 * Supplies grid cells for the works list from a List of Works shared with MyWorksListActivity.
 * getView reuses recycled cells through a ViewHolder kept in the view tag, then fills in the
 * image, name, like count and verified badge. setWorksDataSource swaps the list and redraws.
 */
package com.solnonor.enterprise.stylist.ui.works.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.network.cachebeanindexfragment.Works;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;

import java.util.List;

public class WorksListItemAdapter extends BaseAdapter {

    private List<Works> worksDataSource;
    private Context context;
    private LayoutInflater inflater;

    public WorksListItemAdapter(Context context, List<Works> data) {
        this.context = context;
        this.worksDataSource = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return worksDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return worksDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0. BaseAdapter's hasStableIds is false by default, so the grid
        // does not rely on these ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // On first use the cell is inflated and its child lookups are cached in a ViewHolder tag.
        // Recycled views reuse that holder and skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.peaf_works_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.itemImage = convertView.findViewById(R.id.peaf_works_list_item_image);
            viewHolder.itemName = convertView.findViewById(R.id.peaf_works_list_item_name);
            viewHolder.itemLikeCount = convertView.findViewById(R.id.peaf_works_list_item_like_count);
            viewHolder.validStatus = convertView.findViewById(R.id.valid_status);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Works works = (Works) getItem(position);

        // works_default_icon is passed to ImageLoader as the default image for this cell.
        ImageLoader.loadMiddleImg(works.getMainImage(), context, viewHolder.itemImage, R.drawable.works_default_icon);
        viewHolder.itemName.setText(works.getWorksName());
        // The count is joined to the text as is; for example, 12 shows as "12人气".
        viewHolder.itemLikeCount.setText(works.getStaffLikeCount() + "人气");
        //标记是否审核过
        if("1".equals(works.getVerifyStatus())){
            viewHolder.validStatus.setVisibility(View.VISIBLE);
        }else{
            viewHolder.validStatus.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {

        ImageView itemImage;
        TextView itemName;
        TextView itemLikeCount;
        ImageView validStatus;
    }

    /**
     * When the same list object is passed in, as MyWorksListActivity does, the only effect is the
     * redraw.
     */
    public void setWorksDataSource(List<Works> worksDataSource) {
        this.worksDataSource = worksDataSource;
        this.notifyDataSetChanged();
    }
}
