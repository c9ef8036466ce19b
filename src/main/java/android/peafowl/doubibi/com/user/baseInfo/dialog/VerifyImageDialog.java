/*
 * Shows a captcha image fetched from the server and collects the code typed for it. initView
 * builds the image URL once from BASE_URL and the device id, then loads it with caching off; the
 * refresh icon repeats that no-cache load of the same URL. Submit passes a non-empty code to the
 * ActionListener and closes the dialog.
 */
package android.peafowl.doubibi.com.user.baseInfo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.peafowl.doubibi.com.user.R;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.utils.DeviceUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Iterator;

public class VerifyImageDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView mVerifyImage;
    private EditText mVerifyCodeEt;
    /**
     * Set through setVerifyResultLisener and read only when submit is pressed.
     */
    public ActionListener mListener;
    private String mImageUrl;

    public VerifyImageDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.verify_image_lay);
        mContext = context;
        initView();
    }

    private void initView() {
        mVerifyImage = findViewById(R.id.verify_image);
        mVerifyCodeEt = findViewById(R.id.verify_code);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.refresh_icon).setOnClickListener(this);
        // Pairs are appended as &key=value after the '?', in HashMap iteration order, which is
        // unspecified. Every entry left in the map after ParamsUtils.encoded is included, with its
        // value appended exactly as it stands in the map.
        StringBuffer sb = new StringBuffer();
        sb.append(ApiConstant.BASE_URL).append("app/captcha/get?");
        String device = DeviceUtils.getDeviceId();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("unId", device);
        ParamsUtils.encoded(paramsMap);
        Iterator<String> it = paramsMap.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            String value = paramsMap.get(key);
            sb.append("&").append(key).append("=").append(value);
        }
        mImageUrl = sb.toString();
        ImageLoader.loadImgWithUrlAndNoCache(mImageUrl, mContext, mVerifyImage);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.submit) {
            String verifyCode = mVerifyCodeEt.getText().toString();
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.showStringToast("验证码不能为空");
            } else {
                // If no listener has been set, a non-empty code is dropped and the dialog stays
                // open; an empty code only shows a toast.
                if (null != mListener) {
                    mListener.setImageVerifyCode(verifyCode);
                    dismiss();
                }
            }
        } else if (id == R.id.refresh_icon) {
            ImageLoader.loadImgWithUrlAndNoCache(mImageUrl, mContext, mVerifyImage);
        }
    }

    public void setVerifyResultLisener(ActionListener verifyResultLisener) {
        mListener = verifyResultLisener;
    }

    public interface ActionListener {
        void setImageVerifyCode(String verifyCode);
    }

}
