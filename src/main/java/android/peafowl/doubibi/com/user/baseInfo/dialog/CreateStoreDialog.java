/*
 * Asks for a store name in an untitled dialog and hands a non-empty name to the
 * CreateStoreListener given at construction; cancel just closes, while confirm checks the input
 * first.
 */
package android.peafowl.doubibi.com.user.baseInfo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.peafowl.doubibi.com.user.R;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ToastUtils;

/**
 * 店铺名称录入
 */
public class CreateStoreDialog extends Dialog implements View.OnClickListener {
    /**
     * Must not be null, since confirmAction calls it without a check once a name has been entered.
     */
    private CreateStoreListener mListener;
    private EditText contentEdit;

    public CreateStoreDialog(Context context, CreateStoreListener listener){
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_store_dialog_lay);
        mListener = listener;
        initView();
    }

    private void initView() {
        TextView titleTv = findViewById(R.id.title_text);

        contentEdit = findViewById(R.id.content_ed);

        findViewById(R.id.cancel_action).setOnClickListener(this);
        findViewById(R.id.confirm_action).setOnClickListener(this);
    }

    /**
     * An empty field keeps the dialog open and shows a toast; a name of only spaces is not empty
     * and is passed on untrimmed. The listener runs before dismiss, so it sees the name while the
     * dialog is still showing.
     */
    private void confirmAction() {
        String storeName = contentEdit.getText().toString();
        if (storeName.isEmpty()) {
            ToastUtils.showStringToast("店铺名称不能为空！");
        } else {
            mListener.createStoreName(storeName);
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel_action) {
            dismiss();
        } else if (id == R.id.confirm_action) {
            confirmAction();
        }
    }

    public interface CreateStoreListener {
        void createStoreName(String storeName);
    }
}
