/*
 * Filter component for the picture editor. On first use it inflates a bottom panel with a confirm
 * button and a horizontal RecyclerView filled with the constant list of picture filter codes.
 * attach adds that panel to the controller's bottom container and tags the component as Filter.
 * Item clicks go to the controller's recycler click listener, and the confirm button calls the
 * controller's onBackEvent.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.pictureeditorview;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.PictureEditorController;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.movieeditorview.FilterRecyclerAdapter;

import java.util.Arrays;

public class PictureEditorFilterComponent extends PictureEditorComponent {

    private FilterRecyclerAdapter mFilterRecyclerAdapter;

    private View mBottomView;
    private RecyclerView mFilterRecyclerView;
    private int mFilterSelectPosition;

    public PictureEditorFilterComponent(PictureEditorController editorController, int filterSelectPosition) {
        super(editorController);
        mFilterSelectPosition = filterSelectPosition;

    }

    @Override
    public void attach() {
        // Set here, so getComponentEnum reports Filter only once the component has been attached.
        mComponentType = PictureEditorComponent.EditorComponentType.Filter;

        // getBottomView inflates the panel on first call, so attach also builds it.
        getEditorController().getBottomView().addView(getBottomView());

    }

    @Override
    public void detach() {

    }

    @Override
    public void addCoverBitmap(Bitmap coverBitmap) {
        // 不需要实现
    }

    @Override
    public View getBottomView() {
        // Built once and reused on later calls.
        if (mBottomView == null) {
            mBottomView = initBottomView();
        }
        return mBottomView;
    }


    private View initBottomView() {
        if (mBottomView == null) {
            View rootView = LayoutInflater.from(getEditorController().getActivity())
                    .inflate(R.layout.picture_editor_component_filter_bottom, null);

            // 添加filter 按钮监听
            ImageButton backBtn = (ImageButton) rootView.findViewById(R.id.lsq_filter_sure);
            backBtn.setOnClickListener(onClickListener);

            // Must be assigned before initFilterLayout, because getFilterListView looks up the
            // list inside mBottomView.
            mBottomView = rootView;

            initFilterLayout();

        }
        return mBottomView;
    }

    private void initFilterLayout() {
        getFilterListView();

        // Relies on getFilterListView having just created the adapter; the list holds the constant
        // filter code array in its order.
        mFilterRecyclerAdapter.setFilterList(Arrays.asList(ApiConstant.PICTURE_FILTER_CODE));
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 确定按钮点击监听，添加滤镜返回
            if (v.getId() == R.id.lsq_filter_sure) {
                // Confirming leaves the filter panel through the controller's back handling.
                getEditorController().onBackEvent();
            }
        }
    };

    /**
     * 获取滤镜列表
     */
    public RecyclerView getFilterListView() {
        // Needs mBottomView to exist; initBottomView calls it only after assigning the root view.
        if (mFilterRecyclerView == null) {
            mFilterRecyclerView = (RecyclerView) mBottomView.findViewById(R.id.lsq_filter_list_view);
            mFilterRecyclerView.setLayoutManager(new LinearLayoutManager(getEditorController().getActivity(), LinearLayoutManager.HORIZONTAL, false));
            mFilterRecyclerAdapter = new FilterRecyclerAdapter();
            // Filter item clicks are handled by the controller, not by this component.
            mFilterRecyclerAdapter.setItemCilckListener(mEditorController.getRecyclerViewClickListener());
            mFilterRecyclerView.setAdapter(mFilterRecyclerAdapter);
        }

        return mFilterRecyclerView;
    }
}
