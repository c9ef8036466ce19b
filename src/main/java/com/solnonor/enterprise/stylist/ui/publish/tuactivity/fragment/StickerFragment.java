/*
 * Shows one sticker category as a five-column grid whose first cell is a "none" entry, represented
 * by a null group. The category arrives through the fragment's argument bundle set by newInstance
 * and is read when the view is created. Selection lives in the static
 * TabViewPagerAdapter.mStickerGroupId shared by all category pages: a group cell is highlighted
 * when its groupId matches, and the none cell when the id is 0. Taps go to the listener, and the
 * grid then rebinds so the highlight follows any id change.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.StickerGroupCategories;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.adapter.TabViewPagerAdapter;

import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个贴纸分类的贴纸列表; 第一格为"无", 点击后清除贴纸
 */
public class StickerFragment extends Fragment {
    /**
     * Argument key under which newInstance stores the category.
     */
    private static final String KEY_CATEGORY = "sticker_category";

    private StickerGroupCategories mCategory;
    private OnStickerItemClickListener mListener;
    private StickerAdapter mAdapter;

    public interface OnStickerItemClickListener {
        /**
         * @param stickerGroup 选中的贴纸组, null 表示清除贴纸
         */
        void onStickerItemClick(StickerGroup stickerGroup);
    }

    public static StickerFragment newInstance(StickerGroupCategories category) {
        StickerFragment fragment = new StickerFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments bundle, which the framework restores when it recreates the
        // fragment, rather than in a field.
        bundle.putSerializable(KEY_CATEGORY, category);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnStickerItemClickListener(OnStickerItemClickListener listener) {
        this.mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs the arguments bundle, so the fragment should be made through newInstance.
        mCategory = (StickerGroupCategories) getArguments().getSerializable(KEY_CATEGORY);
        View view = inflater.inflate(R.layout.lsq_sticker_fragment, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.lsq_sticker_list);
        // Five cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        List<StickerGroup> groups = new ArrayList<>();
        // The leading null becomes the "none" cell; a missing category or group list leaves this
        // cell alone in the grid.
        groups.add(null);
        if (mCategory != null && mCategory.getStickerGroupList() != null) {
            groups.addAll(mCategory.getStickerGroupList());
        }
        mAdapter = new StickerAdapter(groups);
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 其他分类里的选择可能已改变
        if (isVisibleToUser && mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    private class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
        private final List<StickerGroup> mGroups;

        StickerAdapter(List<StickerGroup> groups) {
            this.mGroups = groups;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lsq_sticker_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            final StickerGroup group = mGroups.get(position);
            holder.name.setText(group == null ? getString(R.string.lsq_sticker_none) : group.name);
            // Read on every bind, so a choice made on another page shows here once this page
            // rebinds.
            long selectedId = TabViewPagerAdapter.mStickerGroupId;
            // With a selected id of 0 the none cell is highlighted.
            holder.name.setSelected(group == null ? selectedId == 0 : group.groupId == selectedId);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the none cell resets the shared id in this method; a group cell's own
                    // id is not written here.
                    if (group == null) TabViewPagerAdapter.mStickerGroupId = 0;
                    // A null argument tells the listener to clear the sticker.
                    if (mListener != null) mListener.onStickerItemClick(group);
                    // Runs after the listener, so any id it has set is reflected in the highlight.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mGroups.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView name;

            Holder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.lsq_sticker_name);
            }
        }
    }
}
