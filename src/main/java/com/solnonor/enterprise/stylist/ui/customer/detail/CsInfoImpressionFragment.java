/*
 * Lists a customer's service notes (impressions) in a RecyclerView and opens
 * CustomerCommentActivity to add or edit one. ImpressionFragmentPresenter fetches page 1, with a
 * page size of 100, for the member id and calls back FeilsOK. FeilsOK refills the one list shared
 * with ImpressionFragmentAdapter, or puts in a single placeholder note with a prompt when nothing
 * comes back. The list is refetched on the EventBus strings for comment, delete or update success
 * and on any NoteEvent. The fragment registers with EventBus in onActivityCreated and unregisters
 * in onDestroy.
 */
package com.solnonor.enterprise.stylist.ui.customer.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.NoteEvent;
import com.solnonor.enterprise.stylist.model.customer.ImpressionBean;
import com.solnonor.enterprise.stylist.ui.comment.customercomment.CustomerCommentActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CsInfoImpressionFragment extends Fragment implements ImpressionFragmetnView, View.OnClickListener {

    private static final String TAG = "CsInfoImpressionFragmen";

    RecyclerView recyclerView;
    RelativeLayout parent;

    private ImpressionFragmentAdapter adapter;

    private ImpressionFragmentPresenter presenter;

    /**
     * Backing list handed to the adapter in init. The code clears and refills it in place and
     * never reassigns it, so the reference given to the adapter stays current.
     */
    private List<ImpressionBean> data;

    /**
     * Paging values are sent as strings; only page 1 is requested, with a page size of 100.
     */
    private String pageSize = "100";
    private String pageNo = "1";

    private String mId;

    public CsInfoImpressionFragment() {

    }
    /**
     * Must be set before onActivityCreated, where the first fetch uses mId; returns the id
     * unchanged.
     */
    public String setMemberId(String id) {
        mId=id;
        return id;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_impression_consumption, container, false);
        initView(view);
        // The presenter must exist before onActivityCreated and before any event handler runs.
        presenter = new ImpressionFragmentPresenter(getActivity(), this);
        init();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //判断事件是否已经注册
        if (!EventBus.getDefault().isRegistered(this)) {
            // onActivityCreated can run again for the same instance when its view is rebuilt,
            // while unregistering happens only in onDestroy. EventBus throws if an already
            // registered subscriber registers again, hence the check.
            EventBus.getDefault().register(this);
        }
        presenter.getImpressionData(mId,pageNo,pageSize);
        LogUtils.e(TAG, "onActivityCreated: CsInfoImpressionFragmen");
    }

    @Subscribe
    public void deleteOrCommentsSuccess(String again) {
        // Only these three strings trigger a refetch; other String events, such as "modify" from
        // CustomerModifyActivity, are ignored here.
        if ("commentSuccess".equals(again) || "deleteSuccess".equals(again) || "updateSuccess".equals(again)) {
            presenter.getImpressionData(mId,pageNo,pageSize);
        }
    }

    private void initView(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.list_impression);
        parent = (RelativeLayout) view.findViewById(R.id.frame_parent);
        view.findViewById(R.id.lilayout_addnoke_but).setOnClickListener(this);
    }

    void init() {
        // Seeded with one placeholder note (prompt text, empty time, no photos) so that the list
        // shows a prompt before data arrives.
        data = new ArrayList<>();
        // 假数据
        ImpressionBean bean = new ImpressionBean();
        bean.setContents("记一笔,让服务更精准~");
        bean.setCreateTime("");
        bean.setHaircutPhoto(null);
        bean.setHairdyePhoto(null);
        bean.setHairpermPhoto(null);
        data.add(bean);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ImpressionFragmentAdapter(getActivity(), data);
        recyclerView.setAdapter(adapter);
        // 设置印象的编辑点击事件
        adapter.setOnClickImpressEdit(new ImpressionFragmentAdapter.OnClickImpressEdit() {
            @Override
            public void onClickImpressEdit(View view, int position) {
                // 传递印象对象
                Intent intent = new Intent();
                intent.putExtra("from", "editNoteCsInfoActivity");
                Bundle bundle = new Bundle();
                // Requires the host to be CustormerDetailActivity: its csData goes along as
                // "memberBean", together with the note that was tapped.
                bundle.putSerializable("memberBean",((CustormerDetailActivity)getActivity()).csData);
                bundle.putSerializable("impressionBean", (Serializable) data.get(position));
                intent.putExtras(bundle);
                intent.setClass(getActivity(), CustomerCommentActivity.class);
                // Request code 1 is used for edit and 0 for add. onActivityResult only calls
                // super, so the list refreshes through the EventBus events instead of the result.
                startActivityForResult(intent, 1);
            }
        });
    }


    /**
     * Failure leaves the current list unchanged, whether it holds the placeholder or the last
     * loaded notes.
     */
    @Override
    public void FeilsError() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEventMainThread(NoteEvent event) {
        // Any NoteEvent refetches. With the default thread mode of @Subscribe, this runs on the
        // thread that posts the event.
        presenter.getImpressionData(mId,pageNo,pageSize);
    }


    @Override
    public void FeilsOK(List<ImpressionBean> impressionBean) {
        // A null or empty result falls back to the same single placeholder note used in init.
        if (impressionBean != null && impressionBean.size() > 0) {
            data.clear();
            data.addAll(impressionBean);
        } else {
            // 加假数据
            ImpressionBean bean = new ImpressionBean();
            bean.setContents("记一笔,让服务更精准~");
            bean.setCreateTime("");
            bean.setHaircutPhoto(null);
            bean.setHairdyePhoto(null);
            bean.setHairpermPhoto(null);
            data.clear();
            data.add(bean);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lilayout_addnoke_but) {
            MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_CUSTOMEDETAIL_ADDRECORD_CLICK.name);
            Intent intent = new Intent();
            intent.putExtra("from", "newAddCsInfoActivity");
            Bundle bundle = new Bundle();
            // Same cast and memberBean extra as the edit path, but without an impressionBean;
            // "from" tells CustomerCommentActivity this is a new note.
            bundle.putSerializable("memberBean",((CustormerDetailActivity)getActivity()).csData);
            intent.putExtras(bundle);
            // 跳到创建页面
            intent.setClass(getActivity(), CustomerCommentActivity.class);
            startActivityForResult(intent,0);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }
}
