/*
 * Shows an example image in a dialog that the close icon dismisses. Types 1 and 2 only set the
 * image. Type 3 also fixes the scroll view's height to the y1400 dimension, and any other type
 * leaves the image unset.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.solnonor.enterprise.stylist.R;

public class GroupExampleDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private int mType;
    private int mDrawableId;

    public GroupExampleDialog(@NonNull Context context, int type, int drawableId) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.group_example_dialog_lay);
        mContext = context;
        mType = type;
        mDrawableId = drawableId;
        initView();
    }

    private void initView() {
        View closeIcon = findViewById(R.id.close_icon);
        closeIcon.setOnClickListener(this);
        ImageView exampleImage = (ImageView) findViewById(R.id.example_image);
        if (mType == 1 || mType == 2) {
            exampleImage.setImageResource(mDrawableId);

        } else if (mType == 3) {
            ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);
            // getDimension returns a float pixel size, which is truncated here to an int.
            int wrapContent = (int) mContext.getResources().getDimension(R.dimen.y1400);
            // These layout params are changed in place before the dialog is first laid out, so the
            // new height takes effect without calling setLayoutParams.
            ViewGroup.LayoutParams params = scrollView.getLayoutParams();
            params.height = wrapContent;
            exampleImage.setImageResource(mDrawableId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_icon:
                dismiss();
                break;

        }
    }
}
