/*
 * Shows each service project string in a row, either as a plain name or as a two-size "name(time)"
 * label when the entry carries time and alias parts. Each entry is a "-"-separated string that
 * getView splits on every bind. The type, plus the alias for timed entries, is stored in the text
 * view's tag so it can be read back from the view. Rows are recycled through a ViewHolder in the
 * row tag, and setData swaps the list and redraws.
 */
package com.solnonor.enterprise.stylist.ui.reserve.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;

public class ReserveServiceProjectAdapter extends BaseAdapter{
    private ArrayList<String> dataServiceProject;
    private Context context;

    private LayoutInflater inflater;

    public ReserveServiceProjectAdapter(Context context,ArrayList<String> dataServiceProject) {
        this.context = context;
        this.dataServiceProject = dataServiceProject;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataServiceProject.size();
    }

    @Override
    public Object getItem(int position) {
        return dataServiceProject.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_reserve_service_project, null);
            holder.txtServiceProjectName = (TextView) convertView.findViewById(R.id.txt_service_project_name);
            holder.llServicePrijectLine = (LinearLayout) convertView.findViewById(R.id.ll_service_project_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every entry must contain at least one "-", because index 1 is read unconditionally. An
        // entry with no "-" splits into one part, and reading index 1 throws.
        String aliasAndName = dataServiceProject.get(position).split("-")[0];
        String type = dataServiceProject.get(position).split("-")[1];
        // An entry with four or more parts, such as "Wash-2-45-W", gives name "Wash", type "2",
        // time "45" and alias "W", which produce the text "Wash(45)" and the tag "2-W". Entries
        // with two or three parts take the else branch, where any third part is ignored.
        if (dataServiceProject.get(position).split("-").length>3){
            String time = dataServiceProject.get(position).split("-")[2];
            String alias = dataServiceProject.get(position).split("-")[3];
            // name in the larger size, "(time)" in the smaller one
            String nameWithTime = aliasAndName+"("+time+")";
            Spannable spannable = new SpannableString(nameWithTime);
            // The spans split at the name's length. For "Wash(45)", indices 0 to 4 get y48 and
            // indices 4 to 8 get y40. SPAN_EXCLUSIVE_EXCLUSIVE keeps the spans from growing when
            // text is inserted at their edges.
            spannable.setSpan(new AbsoluteSizeSpan((int)context.getResources().getDimension(R.dimen.y48)), 0, aliasAndName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan((int)context.getResources().getDimension(R.dimen.y40)), aliasAndName.length(), nameWithTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.txtServiceProjectName.setText(spannable);
            holder.txtServiceProjectName.setTextColor(context.getResources().getColor(R.color.c2));
            // Timed entries carry "type-alias" in the tag, while plain entries carry only the
            // type, so a reader of the tag must handle both forms.
            holder.txtServiceProjectName.setTag(type+"-"+alias);
        }else {
            // Plain entries such as "Wash-2" show "Wash" and carry only "2" in the tag. The color
            // is set to c3 here because a recycled row may still hold c2 from a timed entry.
            holder.txtServiceProjectName.setText(aliasAndName);
            holder.txtServiceProjectName.setTag(type);
            holder.txtServiceProjectName.setTextColor(context.getResources().getColor(R.color.c3));
        }

        return convertView;
    }

    public void setData(ArrayList<String> dataServiceProject) {
        this.dataServiceProject = dataServiceProject;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        private TextView txtServiceProjectName;
        private LinearLayout llServicePrijectLine;
    }
}
