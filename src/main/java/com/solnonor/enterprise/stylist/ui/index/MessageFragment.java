/*
 * Shows the newest system message above an embedded conversation list supplied by the IM kit.
 * onCreateView creates the presenter, makes the system-message frame open OfficialMessageActivity,
 * and adds the conversation fragment. onActivityCreated then registers with EventBus and asks the
 * presenter for page 1. success() shows the URL-decoded content of the first message, and a
 * MessageEvent with status 1 can later overwrite that text. onDestroy undoes the EventBus
 * registration.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.EncodeUtils;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.MessageEvent;
import android.peafowl.doubibi.com.user.common.im.MessageLoginHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends BaseFragment implements MessageContract.View{

    private MessageContract.Presenter presenter;
    private TextView systemMsgView;
    private RelativeLayout msgFrame;

    /**
     * Any tap on the system-message frame opens OfficialMessageActivity, and nothing else is
     * passed in the Intent.
     */
    View.OnClickListener clickListener = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            startActivity(new Intent(getActivity(),OfficialMessageActivity.class));
        }
    };

    public static MessageFragment newInstance() {
        MessageFragment  fragmentFirst = new MessageFragment();
        return fragmentFirst;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.peaf_message_fragment_layout, container, false);
        // Created here, before onActivityCreated calls queryList, so presenter is non-null there.
        presenter = new MessagePresenter(this);
        systemMsgView = (TextView) view.findViewById(R.id.peaf_system_msg_show);
        msgFrame = (RelativeLayout) view.findViewById(R.id.peaf_system_msg_frame);
        msgFrame.setOnClickListener(clickListener);
        initConversationlist();
        return view;

    }


    /**
     * Nothing is added if the IM kit or its conversation fragment is null. The transaction goes
     * through the hosting activity's fragment manager, targeting the container inside this
     * fragment's layout.
     */
    public void initConversationlist(){
        YWIMKit mIMKit = MessageLoginHelper.getInstance().getIMKit();
        if (null != mIMKit) {
            Fragment fragment = mIMKit.getConversationFragment();
            if(null !=fragment){
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.peaf_message_conversationlist, fragment);
                // Unlike commit(), this does not throw when the activity has already saved its
                // state, but the addition may then be lost on restore.
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so a repeated onActivityCreated
        // must skip registration.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);

        }
        presenter.queryList(1);
    }

    /**
     * The annotation sets no thread mode, so EventBus calls this on the posting thread. Only
     * events with status 1 change the text.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent evt){
        if( evt != null && evt.getStatus() == 1 ){
            systemMsgView.setText(evt.getMessage());
        }
    }


    public boolean isActive() {
        return this.isAdded();
    }

    /**
     * The payload is cast to a Pager. Anything else, such as the marker strings the presenter
     * sends after update or delete, throws inside the try and is only printed. Only item 0 is
     * used, so a page of three messages shows the first one's content.
     */
    @Override
    public void success(Object o) {

        if (o != null) {
            JsonObject itemData = null;
            try {
                Pager<JsonObject> pager = (Pager<JsonObject>) o;
                List<JsonObject> dataArray = pager.getResult();
                if( dataArray.size() > 0 ){
                    itemData = dataArray.get(0);
                    String message = EncodeUtils.urlDeCode(GsonUtils.optString(itemData,"content"));
                    systemMsgView.setText(message);
                }

            }catch( Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Errors are ignored, so the text keeps whatever it showed before.
     */
    @Override
    public void failed(String s) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showEmptyTips() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
