/*
 * A full-width edit sheet anchored to the bottom of the screen for changing a service item's name,
 * price and category. The constructor receives a map in which the "bean_" keys carry the item's
 * current values and the "type" key is skipped. Every other entry maps a category label to its id,
 * and the labels fill a three-column grid that starts with the current category selected. Tapping
 * a cell replaces the held category id. Save checks the name, price and category before passing
 * them to the listener set through setOnDialogItemClick, and Cancel dismisses the sheet.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.addoreditproduct;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class AddProjectDailog extends Dialog {

    @BindView(R.id.project_name)
    EditText mProjectName;
    @BindView(R.id.project_price)
    EditText mProjectPrice;
    @BindView(R.id.catory_name_recyclerview)
    RecyclerView mCatoryNameRecyclerview;
    @BindView(R.id.add_product_cancel)
    TextView mAddProductCancel;
    @BindView(R.id.add_product_save)
    TextView mAddProductSave;
    private final Context mContext;
    private LinkedHashMap<String, String> mCatoryMap;
    /**
     * Index of the preselected category cell. It stays -1 when no listed id equals the item's
     * current category id, and it is passed to the adapter unchanged.
     */
    private int mDefaultPostion = -1;
    private OnDialogItemClick onDialogItemClick;
    /**
     * Selected category id. It is seeded from "bean_categoryId", replaced on each cell tap, and
     * must be non-empty when saving.
     */
    private String mCategoryId;

    public AddProjectDailog(@NonNull Context context, LinkedHashMap<String, String> map) {
        super(context, R.style.Dialog_FullScreen);
        mCatoryMap = map;
        initDialog();
        setContentView(R.layout.add_project_dialog);
        // Binding must follow setContentView because the views are found in the inflated layout.
        // initView runs last because it needs both those views and mContext, which is assigned
        // just before it.
        ButterKnife.bind(this);
        mContext = context;
        initView();
    }

    /**
     * 初始化Dialog
     */
    private void initDialog() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        View decorView = window.getDecorView();
        // Zero decor padding plus a MATCH_PARENT width makes the sheet span the full screen width,
        // while its height follows the content.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    private void initView() {
        // The first pass reads the item's current values from the reserved "bean_" keys. A missing
        // key leaves its field empty, or leaves mCategoryId null.
        Set<String> set = mCatoryMap.keySet();
        for (String key : set) {
            if ("bean_itemName".equals(key)) {
                mProjectName.setText(mCatoryMap.get(key));
            }
            if ("bean_itemPrice".equals(key)) {
                mProjectPrice.setText(mCatoryMap.get(key));
            }
            if ("bean_categoryId".equals(key)) {
                mCategoryId = mCatoryMap.get(key);
            }
        }
        ArrayList<String> mCatoryTexts = new ArrayList<>();
        ArrayList<String> mCatoryIdArrayList = new ArrayList<>();
        // The second pass keeps only category entries and builds the label list and the id list in
        // the same iteration order, so index i in one matches index i in the other. A
        // LinkedHashMap keeps that order equal to insertion order.
        for (String s : set) {
            if (!"type".equals(s) && !s.startsWith("bean_")) {
                mCatoryTexts.add(s);
                mCatoryIdArrayList.add(mCatoryMap.get(s));
            }
        }
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        mCatoryNameRecyclerview.setLayoutManager(layoutManager);
        // Picks the first id equal to the current category. When mCategoryId is null nothing
        // matches and no cell is preselected.
        for (int i = 0; i < mCatoryIdArrayList.size(); i++) {
            if (mCatoryIdArrayList.get(i).equals(mCategoryId)) {
                mDefaultPostion = i;
                break;
            }
        }
        AddProjectCatoryRecyclerViewAdapter recyclerViewAdapter = new AddProjectCatoryRecyclerViewAdapter(mContext, mCatoryTexts, mDefaultPostion);
        mCatoryNameRecyclerview.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setItemItemOnClickListener(new AddProjectCatoryRecyclerViewAdapter.ItemItemOnClickListener() {
            @Override
            public void itemItemOnClickListener(View view, int position) {
                // The adapter reports a cell position, which indexes the parallel id list built
                // above.
                mCategoryId = mCatoryIdArrayList.get(position);
            }
        });
        mAddProductSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String projectName = mProjectName.getText().toString();
                if (TextUtils.isEmpty(projectName)) {
                    ToastUtils.showStringToast("请填写项目名称!");
                    return;
                }
                // Length counts UTF-16 units, so a 25-character name passes and a 26-character
                // name is rejected.
                if (projectName.length() > 25) {
                    ToastUtils.showStringToast("项目名称最多25个文字!");
                    return;
                }
                String projectPrice = mProjectPrice.getText().toString();
                if (TextUtils.isEmpty(projectPrice)) {
                    ToastUtils.showStringToast("请填写项目价格!");
                    return;
                }
                // Strip leading zeros from the price
                int length = projectPrice.length();
                char[] chars = projectPrice.toCharArray();
                // If every character is '0', the loop never breaks and length stays at the full
                // length, so the substring is empty. For example, "000" gives "" and is rejected
                // below, while "00120" stops at index 2 and gives "120".
                for (int i = 0; i < projectPrice.length(); i++) {
                    if ('0' != chars[i]) {
                        length = i;
                        break;
                    }
                }
                String price = projectPrice.substring(length, projectPrice.length());
                // The leading-dot test rejects input such as "0.5", which becomes ".5" once the
                // zeros are stripped.
                if (TextUtils.isEmpty(price) || !CommonUtils.isIntMoney(price) || price.startsWith(".")) {
                    ToastUtils.showStringToast("请填写正确的项目价格,最大为六位的正整数!");
                    return;
                }
                if (TextUtils.isEmpty(mCategoryId)) {
                    ToastUtils.showStringToast("请选择项目分类");
                    return;
                }
                // Without a listener a valid save does nothing. The sheet stays open in both
                // cases, so closing it after a save is left to the caller.
                if (onDialogItemClick != null) {
                    onDialogItemClick.addProjectSave(projectName, price, mCategoryId);
                }
            }
        });
        mAddProductCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnDialogItemClick(OnDialogItemClick onDialogItemClick) {
        this.onDialogItemClick = onDialogItemClick;
    }

    /**
     * Receives the name as typed, the price with its leading zeros removed, and the selected
     * category id.
     */
    public interface OnDialogItemClick {
        void addProjectSave(String producName, String projectPrice, String mCategoryId);
    }
}
