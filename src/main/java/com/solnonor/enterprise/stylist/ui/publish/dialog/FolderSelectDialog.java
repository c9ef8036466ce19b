/*
 * Shows a full-width list of media folders anchored to the bottom of the screen, built from a map
 * of folder name to resources, and reports the name of the folder the user taps. The constructor
 * sets the layout and stores the map. initView then sizes the window and wires clicks, and
 * initData converts the map into FolderBean rows for the adapter and marks row 0 as selected. The
 * click handler also reads mFolderList, so list positions must match adapter rows.
 */
package com.solnonor.enterprise.stylist.ui.publish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solnonor.enterprise.common.utils.DeviceUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.adapter.FolderListAdapter;
import com.solnonor.enterprise.stylist.ui.publish.bean.FolderBean;
import com.solnonor.enterprise.stylist.ui.publish.bean.ResourceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FolderSelectDialog extends Dialog {
    private Context mContext;
    private ListView mFolderListView;
    private FolderListAdapter mAdapter;
    /**
     * Keeps insertion order so folders appear in the order the caller added them; the constructor
     * replaces this empty instance with the caller's map.
     */
    private LinkedHashMap<String,ArrayList<ResourceBean>> mFolderMap= new LinkedHashMap<String,ArrayList<ResourceBean>>();
    private List<FolderBean> mFolderList=new ArrayList<>();
    public FolderItemClickListener onFolderClickListener;
    public FolderSelectDialog(Context context, LinkedHashMap<String,ArrayList<ResourceBean>> folderMap) {
        super(context, R.style.Dialog_FullScreen);
        setContentView(R.layout.image_floder_layout);
        this.mContext = context;
        this.mFolderMap = folderMap;
        initView();
    }

    private void initView() {
        Window dialogWindow = this.getWindow();
        // 设置显示位置和动画
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_animation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置宽度
        lp.width = DeviceUtils.getWindowDisplayWidth();
        // Height is 1.3 times the display width, so a display 1080 px wide gives a dialog 1404 px
        // tall.
        lp.height = (int) (DeviceUtils.getWindowDisplayWidth()*1.3);
        lp.y=(int)mContext.getResources().getDimension(R.dimen.y144);
        dialogWindow.setAttributes(lp);
        mFolderListView=(ListView)findViewById(R.id.folder_list);
        mFolderListView.setOnItemClickListener(new OnItemClick());
        initData();
    }

    class OnItemClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            mAdapter.setSelectedItemPosition(position);
            if(onFolderClickListener!=null){
                // Reads the name from mFolderList, which leaves out empty folders, so the position
                // indexes rows rather than map entries.
                onFolderClickListener.onFolderSelected(mFolderList.get(position).getFolderName());
            }
        }
    }

    private void initData() {
    mFolderList = subGroupOfImage(mFolderMap);
    mAdapter=new FolderListAdapter(mContext,mFolderList);
    mFolderListView.setAdapter(mAdapter);
    // Highlights the first folder as selected before the user taps anything.
    mAdapter.setSelectedItemPosition(0);
    }


    private List<FolderBean> subGroupOfImage(LinkedHashMap<String,ArrayList<ResourceBean>> folderMap){
        // An empty map returns null instead of an empty list, and that null goes straight to the
        // adapter.
        if(folderMap.size()==0)return null;
        List<FolderBean> list=new ArrayList<>();
        Iterator<Map.Entry<String, ArrayList<ResourceBean>>> it = folderMap.entrySet()
                .iterator();
        while(it.hasNext()){
            Map.Entry<String,ArrayList<ResourceBean>> entry=it.next();
            String key = entry.getKey();
            List<ResourceBean> value = entry.getValue();
            // A folder with no resources gets no row, so the list can be shorter than the map.
            if(value.size() > 0) {
                FolderBean folderBean = new FolderBean();
                folderBean.setFolderName(key);
                folderBean.setItemCounts(value.size());
                // The first resource in a folder supplies its cover, as an image path or a video
                // path depending on that resource's type.
                ResourceBean resourceBean=value.get(0);
                // 类型0为图片，其余为视频
                if(resourceBean.getType()==0){
                    folderBean.setTopImagePath(resourceBean.getImageUrl());
                }else{
                    folderBean.setTopVideoPath(resourceBean.getVideoUrl());
                }
                list.add(folderBean);
            }

        }
        return list;
    }


    /**
     * A new listener replaces the public field directly; with no listener set, taps still move the
     * selection.
     */
    public void setFolderSelectListener(FolderItemClickListener listener){
        onFolderClickListener=listener;
    }


    public interface FolderItemClickListener{
        void onFolderSelected(String folderName);
    }
}
