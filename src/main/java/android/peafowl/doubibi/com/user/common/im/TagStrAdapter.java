/*
 * Adapts a growable list of tag strings for a flow-tag layout. onlyAddAll appends and
 * clearAndAddAll replaces the contents, and both refresh through notifyDataSetChanged. Through
 * OnInitSelectedPosition it reports which positions start selected, and only position 0 does.
 */
package android.peafowl.doubibi.com.user.common.im;

import android.content.Context;
import android.peafowl.doubibi.com.user.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnonor.enterprise.common.view.flowtaglayout.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 键值适配器
 */
public class TagStrAdapter extends BaseAdapter implements OnInitSelectedPosition{


    /**
     * Final and owned by the adapter; addAll copies the elements in, so later changes to the
     * caller's list do not reach it.
     */
    private final List<String> mDataList;
    private final Context mContext;

    public TagStrAdapter(Context context) {
        this.mContext = context;
        mDataList = new ArrayList<String>();
    }

    public void onlyAddAll(ArrayList<String> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAndAddAll(ArrayList<String> list) {
        mDataList.clear();
        // Going through onlyAddAll means a single refresh fires after both the clear and the add.
        onlyAddAll(list);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The recycled view is ignored and a fresh row is inflated on every call, so no holder tag
        // is needed but each bind costs one inflate.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.customer_message_tag_item, null);
        TextView tvTag = (TextView) inflate.findViewById(R.id.tv_tag);
        tvTag.setText(mDataList.get(position));
        return inflate;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Only the first tag starts selected; with an empty list, no position is ever asked about.
        if(0 == position){
            return true;
        }
        return false;
    }
}
