/*
 * Backs a list of quick-message strings, each row showing one string from the list given to the
 * constructor, with the position used as the item id.
 */
package android.peafowl.doubibi.com.user.common.im;

import android.content.Context;
import android.peafowl.doubibi.com.user.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
* 快捷消息的adapter
*/

public class QuickMsgAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mData;

    public QuickMsgAdapter(Context context, ArrayList<String> data) {
        this.mContext = context;
        // The caller's list is kept by reference and the adapter has no update method, so whoever
        // changes that list must call notifyDataSetChanged.
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the row root's layout params are not resolved
            // against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.quick_msg_item_lay, null);
            viewHolder.msgTv = (TextView) convertView.findViewById(R.id.quick_msg_txt);
            convertView.setTag(viewHolder);
        } else {
            // Reuses the holder stored on the recycled row, which avoids repeating findViewById
            // for each bind.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.msgTv.setText(mData.get(position));

        return convertView;
    }

    class ViewHolder {
        TextView msgTv;
    }
}
