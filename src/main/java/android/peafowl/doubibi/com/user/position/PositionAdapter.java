/*
 * Renders the flat list built by PositionActivity.setData, where rows with city code -999 are
 * letter headers and the rest are cities. Each row's text view carries the city code as its tag,
 * which PositionActivity.onItemClick reads back to tell the two kinds apart and to build its
 * result. Colors are resolved once in the constructor and reused on every bind.
 */
package android.peafowl.doubibi.com.user.position;

import android.content.Context;
import android.content.res.Resources;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.position.bean.PositionBean;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PositionAdapter extends BaseAdapter {
    private ArrayList<PositionBean> datas;
    private LayoutInflater mInflater;
    /**
     * Background and text colors for the two row kinds, chosen per row in getView.
     */
    private int letterBg, itemBg, cityColor, indexColor;

    public class ViewHolder {
        private TextView txtCity, splitView;
        private LinearLayout itemLay;
    }

    public PositionAdapter(Context context, ArrayList<PositionBean> cityList) {
        this.datas = cityList;
        mInflater = LayoutInflater.from(context);
        initResource(context);
    }

    /**
     * 方法描述：初始化资源
     */
    private void initResource(Context context) {
        Resources res = context.getResources();
        letterBg = res.getColor(R.color.c6);
        itemBg = res.getColor(R.color.c20);
        cityColor = res.getColor(R.color.c3);
        indexColor = res.getColor(R.color.c4);
    }

    /**
     * 方法描述：getCount
     *
     * @see android.widget.Adapter#getCount()
     */
    public int getCount() {
        return datas.size();
    }

    /**
     * 方法描述：getItem
     *
     * @param position
     * @see android.widget.Adapter#getItem(int)
     */
    public Object getItem(int position) {
        return datas.get(position);
    }

    /**
     * 方法描述：getItemId
     *
     * @param position
     * @see android.widget.Adapter#getItemId(int)
     */
    public long getItemId(int position) {
        // The id is the position itself, so an id stays tied to a row only while the list is
        // unchanged.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows are inflated and get a ViewHolder; recycled rows reuse the holder stored
        // in their tag, avoiding repeated findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.city_list_item_lay, null);
            holder = new ViewHolder();
            holder.txtCity = (TextView) convertView.findViewById(R.id.txt_city_name);
            holder.splitView = (TextView) convertView.findViewById(R.id.split_line);
            holder.itemLay = (LinearLayout) convertView.findViewById(R.id.item_lay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PositionBean bean = datas.get(position);
        holder.txtCity.setText(bean.getName());
        String cityCode = bean.getCityCode();
        holder.txtCity.setTag(cityCode);
        // Both branches set visibility, background and text color, because a recycled view may
        // still carry the other row kind's style.
        if ("-999".equals(cityCode)) {
            holder.splitView.setVisibility(View.GONE);
            holder.itemLay.setBackgroundColor(letterBg);
            holder.txtCity.setTextColor(indexColor);
        } else {
            holder.splitView.setVisibility(View.VISIBLE);
            holder.itemLay.setBackgroundColor(itemBg);
            holder.txtCity.setTextColor(cityColor);
        }

        return convertView;
    }
}
