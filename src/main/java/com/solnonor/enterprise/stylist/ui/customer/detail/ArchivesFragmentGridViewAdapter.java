/*
 * Grid adapter that shows each archive category as a label, a count followed by "次" and a
 * decorative icon. A null list is treated as empty in getCount and getItem, so getView is only
 * reached when the list exists. Rows reuse their views through a ViewHolder stored in each view's
 * tag. The icon is drawn at random on every bind, so it isn't tied to the category.
 */
package com.solnonor.enterprise.stylist.ui.customer.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.customer.ArchivesDataBean;

import java.util.List;

public class ArchivesFragmentGridViewAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes that the owner makes to this list show after
     * notifyDataSetChanged.
     */
    private List<ArchivesDataBean.DataBean.CateGoryBean> data;
    private LayoutInflater layoutInflater;
    private Context context;


    public ArchivesFragmentGridViewAdapter(Context context, List<ArchivesDataBean.DataBean.CateGoryBean> data) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.data = data;
    }


    @Override
    public int getCount() {
        if(data==null){
            return 0;
        }else{
            return data.size();
        }
    }

    @Override
    public Object getItem(int i) {
        if(data ==null){
            return null;
        }else{
            return data.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids aren't stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Only a new row is inflated and looked up; a recycled row gets its holder back from the
        // tag that was set here.
        if(convertView == null){
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout params on the item layout's root are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.fragment_item_archives_grideview, null);
            holder.imgItemArchivesFragmentIco = (ImageView)convertView.findViewById(R.id.img_item_archives_fragment_ico);
            holder.tvItemArchivesFragmentType = (TextView)convertView.findViewById(R.id.tv_item_archives_fragment_type);
            holder.tvItemArchivesFragmentCount = (TextView)convertView.findViewById(R.id.tv_item_archives_fragment_count);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        holder.tvItemArchivesFragmentType.setText(data.get(i).getLabel());
        holder.tvItemArchivesFragmentCount.setText(data.get(i).getValue()+"次");

        // Math.random() is in [0,1), so the cast gives 0 to 11, which always indexes the 12-entry
        // array below; for example 0.95 * 12 = 11.4 gives 11.
        int randoms = (int)(Math.random()*12);

        int[] imgInfo = {
                R.drawable.imgitem_face_iocna,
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
                R.drawable.imgitem_face_iconz
        };
        // Because a new index is drawn on every getView call, a row can change icon when it is
        // scrolled or rebound.
        holder.imgItemArchivesFragmentIco.setImageResource(imgInfo[randoms]);

        return convertView;
    }

    final static class  ViewHolder {
        ImageView imgItemArchivesFragmentIco;
        TextView tvItemArchivesFragmentType;
        TextView tvItemArchivesFragmentCount;
    }
}
