/*
 * Supplies category icons to an AdapterView and reads every item from the view model's category
 * data source on each call, so the count and the rows follow that list's current contents. Each
 * item is a String map with an "id" key and an optional "checked" value. getView turns the id into
 * a drawable through getResourse and picks the checked or the normal variant. The adapter keeps no
 * copy of the data, so the list held by the view model is the only source for the rows.
 */
package com.solnonor.enterprise.stylist.ui.works.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solnonor.enterprise.stylist.R;

import java.util.Map;

public class CategoryAdapter extends BaseAdapter {

    /**
     * CHECKED and NORMAL are used only as the showType argument of getResourse, where any value
     * other than NORMAL selects the checked icon.
     */
    private final static int CHECKED = 0x1E6;
    private final static int NORMAL = 0x36B;
    private final LayoutInflater mInflater;
    private WorksPublishViewModel mViewModel;


    public CategoryAdapter(Context context, WorksPublishViewModel mViewModel) {
        mInflater = LayoutInflater.from(context);
        this.mViewModel = mViewModel;
    }

    @Override
    public int getCount() {
        return mViewModel.getCategoryDataSource().size();
    }

    @Override
    public Object getItem(int position) {
        return mViewModel.getCategoryDataSource().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers have to work from the position or the item map, not
        // from the id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A recycled row brings its ViewHolder in the tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.peaf_item_works_category_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.icon_category);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Map<String, String> data = (Map<String, String>) getItem(position);
        // Any value other than the exact string "checked", including a missing key, shows the
        // normal icon.
        if (!"checked".equals(data.get("checked"))) {
            // Integer.parseInt throws NumberFormatException when "id" is missing or not numeric.
            viewHolder.imageView.setImageResource(getResourse(Integer.parseInt(data.get("id")), NORMAL));
        } else {
            viewHolder.imageView.setImageResource(getResourse(Integer.parseInt(data.get("id")), CHECKED));
        }
        return convertView;
    }

    /**
     * Maps category ids 1 to 6 to a pair of drawables. For example, id 3 with NORMAL gives
     * icon_duanfa and with CHECKED gives icon_duanfa_checked. Any other id matches no case and
     * returns 0.
     */
    public int getResourse(int id, int showType) {

        int reseourceId = 0;
        switch (id) {
            case 1:
                if (showType == NORMAL) {
                    reseourceId = R.drawable.icon_changfa;
                } else {
                    reseourceId = R.drawable.icon_changfa_checked;
                }
                break;
            case 2:
                if (showType == NORMAL) {
                    reseourceId = R.drawable.icon_zhongfa;
                } else {
                    reseourceId = R.drawable.icon_zhongfa_checked;
                }
                break;
            case 3:
                if (showType == NORMAL) {
                    reseourceId = R.drawable.icon_duanfa;
                } else {
                    reseourceId = R.drawable.icon_duanfa_checked;
                }
                break;
            case 4:
                if (showType == NORMAL) {
                    reseourceId = R.drawable.icon_nanshi;
                } else {
                    reseourceId = R.drawable.icon_nanshi_checked;
                }
                break;
            case 5:
                if (showType == NORMAL) {
                    reseourceId = R.drawable.icon_rihan;
                } else {
                    reseourceId = R.drawable.icon_rihan_checked;
                }
                break;
            case 6:
                if (showType == NORMAL) {
                    reseourceId = R.drawable.icon_oumei;
                } else {
                    reseourceId = R.drawable.icon_oumei_checked;
                }
                break;
        }
        return reseourceId;
    }

    class ViewHolder {
        ImageView imageView;
    }
}
