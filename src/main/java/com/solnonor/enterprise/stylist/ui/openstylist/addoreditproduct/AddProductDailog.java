/*
 * Bottom, full-width dialog for entering an item's name and price. It is bound to its views with
 * ButterKnife. From the map passed in, it chooses a category id and, in edit mode, prefills the
 * fields from "bean_" keys. On save it validates the name and price, strips leading zeros from the
 * price, and hands name, price and category id to the registered OnDialogItemClick. It does not
 * dismiss itself on save, so the caller must do that. Cancel dismisses it.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.addoreditproduct;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 描述：添加或者编辑产品弹出框
 */

public class AddProductDailog extends Dialog {
    private final Context mContext;
    private OnDialogItemClick onDialogItemClick;
    @BindView(R.id.product_name)
    EditText mProductName;
    @BindView(R.id.product_price)
    EditText mProductPrice;
    @BindView(R.id.add_product_cancel)
    TextView mAddProductCancel;
    @BindView(R.id.add_product_save)
    TextView mAddProductSave;
    /**
     * Map of category name to id, with an optional "type" key and optional "bean_itemName",
     * "bean_itemPrice" and "bean_categoryId" keys used for prefilling.
     */
    private LinkedHashMap<String, String> mCatoryMap;
    /**
     * Category id sent on save. It is null if the map has no usable key.
     */
    private String mCategoryId = null;

    public interface OnDialogItemClick {
        void addProductSave(String projectName, String projectPrice, String mCategoryId);
    }

    /**
     * Order matters: the window is set up first, the layout must be set before ButterKnife.bind
     * can find the views, and initView needs the bound fields.
     */
    public AddProductDailog(@NonNull Context context, LinkedHashMap<String, String> map) {
        super(context, R.style.Dialog_FullScreen);
        mCatoryMap = map;
        initDialog();
        setContentView(R.layout.add_product_dialog);
        ButterKnife.bind(this);
        mContext = context;
        initView();
    }

    private void initDialog() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        // Zero decor padding lets the MATCH_PARENT width really span the screen edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void initView() {
        // Walks the keys in insertion order, so the id of the last key other than "type" wins. For
        // example, {A:"10", B:"20", type:"2"} yields "20".
        Iterator<String> it = mCatoryMap.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            if ("type".equals(key)) {
                continue;
            }
            mCategoryId = mCatoryMap.get(key);
        }
        //取出所有的key,遍历key经行替换
        Iterator<String> iterable = mCatoryMap.keySet().iterator();
        while (iterable.hasNext()) {
            String key = iterable.next();
            if ("bean_itemName".equals(key)) {
                mProductName.setText(mCatoryMap.get(key));
            }
            if ("bean_itemPrice".equals(key)) {
                mProductPrice.setText(mCatoryMap.get(key));
            }

            // A "bean_categoryId" entry overrides the id chosen by the first loop.
            if ("bean_categoryId".equals(key)) {
                mCategoryId = mCatoryMap.get(key);
            }
        }
        mAddProductSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String productNameString = mProductName.getText().toString();
                if (TextUtils.isEmpty(productNameString)) {
                    ToastUtils.showStringToast("请填写项目名称!");
                    return;
                } else if (productNameString.length() > 25) {
                    ToastUtils.showStringToast("项目名称最多25个文字!");
                    return;
                }
                String productPriceString = mProductPrice.getText().toString();
                if (TextUtils.isEmpty(productPriceString)) {
                    ToastUtils.showStringToast("请填写项目价格!");
                    return;
                } else {
                    // 去掉价格开头的0
                    int position = productPriceString.length();
                    char[] chars = productPriceString.toCharArray();
                    int i1 = 0;
                    for (i1 = 0; i1 < productPriceString.length(); i1++) {
                        if ('0' != chars[i1]) {
                            position = i1;
                            break;
                        }
                    }
                    // For example, "0050" stops at index 2 and becomes "50", which is the price
                    // passed to the listener.
                    String substringPrice = productPriceString.substring(position, productPriceString.length());
                    // The price must pass CommonUtils.isIntMoney and must not begin with a dot.
                    // "0.5" strips to ".5" and fails here.
                    boolean dotStart = (CommonUtils.isIntMoney(substringPrice) && (!substringPrice.startsWith(".")));
                    if (TextUtils.isEmpty(substringPrice) || !dotStart) {
                        ToastUtils.showStringToast("请填写正确的项目价格,最大为六位的正整数!");
                        return;
                    }
                    // Without a listener, a valid save does nothing, and the dialog stays open in
                    // either case.
                    if (null != onDialogItemClick) {
                        onDialogItemClick.addProductSave(productNameString, substringPrice, mCategoryId);
                    }
                }
            }
        });

        mAddProductCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddProductDailog.this.dismiss();
            }
        });

    }

    public void setOnDialogItemClick(OnDialogItemClick onDialogItemClick) {
        this.onDialogItemClick = onDialogItemClick;
    }

}
