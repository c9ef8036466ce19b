/*
 * Shows a full-width list anchored to the bottom of the screen, with one row per map, and hands
 * the tapped map to a callback. Each map is read by the keys "store_name" and "position".
 * setCallBack and setCurrentItem only store fields. The adapter reads the current name and
 * position each time a row is bound, and the dialog never calls notifyDataSetChanged, so both
 * setters belong before show. Tapping a row dismisses the dialog first and then passes that row's
 * map to doNext. The cancel view only dismisses.
 */
package com.solnonor.enterprise.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.common.R;

import java.util.List;
import java.util.Map;

/**
 * 底部弹出的门店列表（切换门店）：每项显示门店名和职位，当前门店高亮；点选后回调所选门店并关闭
 */
public class SheetDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Held by reference, not copied; adapter rows and click positions both index straight into it.
     */
    private final List<Map<String, String>> mMappings;
    private CallBack mCallBack;
    /**
     * While this stays null, isCurrent is false for every row, so nothing is highlighted.
     */
    private String mCurrentName;
    private String mCurrentPosition;

    public SheetDialog(Context context, List<Map<String, String>> mappings) {
        super(context, R.style.Dialog);
        this.mMappings = mappings;
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * 当前门店：门店名与职位都相同的一项高亮
     */
    public void setCurrentItem(String storeName, String position) {
        this.mCurrentName = storeName;
        this.mCurrentPosition = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheet_dialog_lay);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // MATCH_PARENT width together with bottom gravity stretches the dialog across the bottom
        // edge, and its height wraps the list plus the cancel view.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ListView listView = (ListView) findViewById(R.id.sheet_dialog_list);
        listView.setAdapter(new SheetAdapter());
        listView.setOnItemClickListener(this);
        findViewById(R.id.sheet_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private boolean isCurrent(Map<String, String> item) {
        // The name must match exactly, but a null current position matches any position, so
        // setCurrentItem("A", null) highlights every row named "A".
        return mCurrentName != null && mCurrentName.equals(item.get("store_name"))
                && (mCurrentPosition == null || mCurrentPosition.equals(item.get("position")));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed before the callback runs, and it is dismissed even when no
        // callback is set.
        dismiss();
        if (mCallBack != null) {
            // No header views are added to the list, so the click position indexes mMappings
            // directly.
            mCallBack.doNext(mMappings.get(position));
        }
    }

    private class SheetAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMappings.size();
        }

        @Override
        public Object getItem(int position) {
            return mMappings.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.sheet_dialog_item, parent, false);
            }
            Map<String, String> item = mMappings.get(position);
            TextView name = (TextView) convertView.findViewById(R.id.sheet_item_name);
            TextView job = (TextView) convertView.findViewById(R.id.sheet_item_position);
            name.setText(item.get("store_name"));
            job.setText(item.get("position"));
            // The colour is picked and applied to both texts on every bind, because a recycled row
            // may still carry the previous row's highlight.
            int color = getContext().getResources().getColor(isCurrent(item) ? R.color.c47 : R.color.c3);
            name.setTextColor(color);
            job.setTextColor(color);
            return convertView;
        }
    }

    /**
     * The argument is the tapped Map<String, String>, passed as Object, so the receiver must cast
     * it.
     */
    public interface CallBack {
        void doNext(Object obj);
    }
}
