/*
 * Lists the detail projects of a service, showing each project's alias, a price, and a mark for
 * whether the project is among the chosen ones. The chosen state comes from the choosedType list
 * of aliases, which is shared by reference with the caller, so edits to it appear on the next
 * redraw. The project id is placed in the name view's tag. Rows are recycled via a Holder stored
 * in the row tag.
 */
package com.solnonor.enterprise.stylist.ui.reserve.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.reserve.ServiceProjectBean;

import java.util.ArrayList;

public class ServiceDetailProjectAdapter extends BaseAdapter {
    private ArrayList<ServiceProjectBean.PlistBean> dataServiceDetailProjects;
    private Context context;
    /**
     * Holds the aliases of chosen projects, which are matched against getAppAlias rather than the
     * project id. The constructor stores the caller's list without copying it.
     */
    private ArrayList<String> choosedType;
    private LayoutInflater inflater;

    public ServiceDetailProjectAdapter(Context context, ArrayList<ServiceProjectBean.PlistBean> dataServiceDetailProjects, ArrayList<String> choosedType) {
        this.context = context;
        this.dataServiceDetailProjects = dataServiceDetailProjects;
        this.choosedType = choosedType;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataServiceDetailProjects.size();
    }

    @Override
    public Object getItem(int position) {
        return dataServiceDetailProjects.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.reserve_service_detail_project_item, null);
            holder = new Holder();
            holder.name = ((TextView) convertView.findViewById(R.id.service_project_type_name));
            holder.imgChooseService = (ImageView) convertView.findViewById(R.id.img_choose_service);
            holder.item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.txtPrice = (TextView) convertView.findViewById(R.id.project_price);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ServiceProjectBean.PlistBean plistBean = dataServiceDetailProjects.get(position);
        // The total price is used when present. An empty total or the text "null" falls back to
        // the unit price.
        String sumprice = plistBean.getSumprice();
        if (TextUtils.isEmpty(sumprice) || "null".equals(sumprice))
            sumprice = plistBean.getUnitprice();
        // Quote characters are stripped only for parsing, so "'0'" counts as zero and shows a
        // blank, while "88" shows as 88 with the currency suffix. A value that is not a number
        // makes parseDouble throw.
        if (TextUtils.isEmpty(sumprice) || Double.parseDouble(sumprice.replace("'", "").replace("\"", "")) == 0) {
            holder.txtPrice.setText("");
        } else
            holder.txtPrice.setText(sumprice + "元");
        holder.name.setText(plistBean.getAppAlias());
        holder.name.setTag(plistBean.getId());
        // The mark is reset to unchosen first, so a recycled row never keeps another project's
        // chosen mark and an empty choosedType leaves every row unchosen.
        holder.imgChooseService.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.usercenter_sex_radio_normal));
        // Every pass makes the same contains check, so the result depends only on whether the
        // alias is in the list, not on i.
        for (int i = 0; i < choosedType.size(); i++) {
            if (choosedType.contains(plistBean.getAppAlias())) {
                holder.imgChooseService.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.reserve_service_project_choosed));
            } else {
                holder.imgChooseService.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.usercenter_sex_radio_normal));
            }
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        private TextView name;
        private ImageView imgChooseService;
        private LinearLayout item;
        private TextView txtPrice;
    }
}
