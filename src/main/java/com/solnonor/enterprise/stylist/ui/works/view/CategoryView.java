/*
 * Lays out category tags as a vertical stack of horizontal rows, four cells per row, and keeps a
 * map of selected tags keyed by id. initView(data, max) stores the list and the selection cap,
 * then rebuilds every row. setSelectedIds seeds ids with null values and rebuilds, so the build
 * loop can fill each null with the matching bean and show its check mark. A tap goes first to the
 * optional listener. Then, if selection is enabled, it toggles the tag in the shared map, refusing
 * new picks once the map holds the cap.
 */
package com.solnonor.enterprise.stylist.ui.works.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.works.bean.CategoryBean;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryView extends LinearLayout {

    public CategoryView(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        setOrientation(VERTICAL);
    }

    public CategoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        setOrientation(VERTICAL);
    }

    /**
     * When false, taps still reach mListener but never change the selection.
     */
    private boolean isCanSelected = true;

    private final static int LINE_COUNT = 4;

    /**
     * Compared against the map size in ItemClick; ids seeded by setSelectedIds also count toward
     * it.
     */
    private int mMaxSelectedCount; // 最多选择数量

    private Context mContext;
    private LayoutInflater mInflater;

    private ArrayList<CategoryBean> mData; // 数据

    /**
     * Keyed by CategoryBean id. A null value marks an id seeded by setSelectedIds whose bean has
     * not been matched yet; getSelectedData hands out this same map.
     */
    private HashMap<Integer, CategoryBean> mSelectedData = new HashMap<>(); // 选中的数据

    /**
     * Must run before setSelectedIds, because every rebuild reads mData.
     */
    public void initView(ArrayList<CategoryBean> data, int maxSelectedCount) {
        mMaxSelectedCount = maxSelectedCount;
        mData = data;
        initView();
    }

    private void initView() {
        removeAllViews();
        int dataSize = mData.size();
        // Ceiling division: 9 items give 9 / 4 + 1 = 3 rows, while 8 items give exactly 2.
        int lineN = dataSize % LINE_COUNT == 0 ? (dataSize / LINE_COUNT) : (dataSize / LINE_COUNT + 1);
        for (int i = 0; i < lineN; i++) {
            LinearLayout lineLay = new LinearLayout(mContext);
            lineLay.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < LINE_COUNT; j++) {
                // Weight 1 on every cell, blank fillers included, splits each row into four equal
                // columns.
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                // 最后一行不足时用空白占位，保持列宽一致
                if (i * LINE_COUNT + j >= dataSize) {
                    lineLay.addView(new View(mContext), layoutParams);
                    continue;
                }
                View itemView = mInflater.inflate(R.layout.category_item_lay, null);
                CategoryBean itemBean = mData.get(i * 4 + j);
                ImageView selectedImg = itemView.findViewById(R.id.selected_img);
                ImageView imageView = itemView.findViewById(R.id.category_img);
                ImageLoader.loadOriginImg(itemBean.getImgUrl(), mContext,imageView,R.drawable.category_default_icon);
                // Keeps the check mark in step with the map across rebuilds; ids not found in
                // mData stay in the map with a null value.
                if (mSelectedData.containsKey(itemBean.getId())) {
                    if (mSelectedData.get(itemBean.getId()) == null) {
                        mSelectedData.put(itemBean.getId(), itemBean);
                    }
                    selectedImg.setVisibility(VISIBLE);
                } else {
                    selectedImg.setVisibility(GONE);
                }
                TextView nameTv = itemView.findViewById(R.id.category_name);
                nameTv.setText(itemBean.getMiniName());
                // Each cell gets its own listener bound to its bean, so the tap handler needs no
                // position lookup.
                itemView.setOnClickListener(new ItemClick(itemBean));
                lineLay.addView(itemView, layoutParams);
            }
            addView(lineLay);
        }
    }

    /**
     * 设置是否可以选择
     */
    public void setCanSelected(boolean canSelected) {
        isCanSelected = canSelected;
    }

    public HashMap<Integer, CategoryBean> getSelectedData() {
        return mSelectedData;
    }

    public void setSelectedIds(String ids) {
        // Empty pieces, such as those from a trailing comma, are skipped, and a non-numeric piece
        // makes Integer.parseInt throw. Existing entries are kept, so ids accumulate across calls.
        String[] idsStr = ids.split(",");
        for (String str : idsStr) {
            if (!TextUtils.isEmpty(str)) {
                mSelectedData.put(Integer.parseInt(str), null);
            }
        }
        initView();
    }

    public void setCategoryItemClickListener(CategoryItemClickListener listener) {
        mListener = listener;
    }

    public CategoryItemClickListener mListener;

    /**
     * 标签条目点击
     */
    public interface CategoryItemClickListener {
        void categoryItemClick(CategoryBean bean);
    }


    class ItemClick implements OnClickListener {

        CategoryBean itemBean;

        public ItemClick(CategoryBean itemBean) {
            this.itemBean = itemBean;
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.categoryItemClick(itemBean);
            }

            // The listener has already been told by this point, so it fires even when selection is
            // off or the cap is reached.
            if (!isCanSelected) {
                return;
            }
            // Only the tapped cell's mark is updated; the grid is not rebuilt.
            ImageView selectedImg = view.findViewById(R.id.selected_img);
            // Toggle: a selected tag is removed; otherwise it is added only while the map holds
            // fewer than mMaxSelectedCount entries. For example, with a cap of 3 and three picks
            // made, a fourth tap only shows a toast.
            if (mSelectedData.containsKey(itemBean.getId())) {
                mSelectedData.remove(itemBean.getId());
                selectedImg.setVisibility(GONE);
            } else {
                if (mSelectedData.size() >= mMaxSelectedCount) {
                    ToastUtils.showStringToast("最多选三个标签");
                } else {
                    mSelectedData.put(itemBean.getId(), itemBean);
                    selectedImg.setVisibility(VISIBLE);
                }
            }
        }
    }
}
