/*
 * Shows a list of string maps as a bottom-anchored, full-width sheet and reports the position of
 * the tapped row. The constructor sets the content view, then initView sizes the window from the
 * list length and binds a SingleSelectionAdapter. The caller attaches an ItemClickListener through
 * setItemSelectListener, and a tap forwards the position to it and closes the dialog.
 */
package android.peafowl.doubibi.com.user.baseInfo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.adapter.SingleSelectionAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solnonor.enterprise.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SingleSelectionDialog extends Dialog {

    private Context mContext;
    private ListView mListView;
    /**
     * The empty default is replaced by the constructor argument, which must be non-null because
     * initView reads its size.
     */
    private ArrayList<HashMap<String, String>> mData = new ArrayList<>();
    private SingleSelectionAdapter mAdapter;
    public ItemClickListener onItemClickListener;

    public SingleSelectionDialog(Context context, ArrayList<HashMap<String, String>> data) {
        super(context, R.style.Dialog_FullScreen);
        setContentView(R.layout.single_selection_dialog_lay);
        mContext = context;
        mData = data;
        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.dialog_animation); //添加动画
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // More than ten rows gets a fixed height of 1.2 times the value from
        // DisplayUtil.getWindowDisplayWidth, truncated to int, so the list scrolls; for 1080 that
        // is 1296 px. Ten or fewer rows wrap their content.
        if (mData.size() > 10) {
            params.height = (int) (DisplayUtil.getWindowDisplayWidth(mContext) * 1.2);
        } else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        window.setAttributes(params);


        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setOnItemClickListener(new OnItemClick());
        mAdapter = new SingleSelectionAdapter(mContext, mData);
        mListView.setAdapter(mAdapter);
    }

    public void setItemSelectListener(ItemClickListener l){
        onItemClickListener = l;
    }

    class OnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // With no listener set, a tap does nothing and the dialog stays open.
            if (null != onItemClickListener) {
                onItemClickListener.onItemClick(position);
                dismiss();
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
