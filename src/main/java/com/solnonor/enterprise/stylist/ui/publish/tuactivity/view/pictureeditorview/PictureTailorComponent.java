/*
 * Crop panel of the picture editor. The constructor caches two text colors and six ratio icons.
 * attach adds the bottom panel, inflated only on first use, to the controller's bottom container.
 * One shared click listener dispatches on view id. The three ratio buttons reset every ratio icon,
 * highlight the chosen one and show cancel and confirm. Every button ends by passing an integer
 * code from 0 to 7 to the controller's tailor click listener.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.pictureeditorview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.PictureEditorController;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.movieeditorview.FilterRecyclerAdapter;

/**
 * 图片编辑组件 - 图片裁剪
 */
public class PictureTailorComponent extends PictureEditorComponent {
    private View mBottomView;
    private ImageView mTailorCancle;
    private ImageView mTailorSure;
    //3个比例
    private TextView mRatio0;
    private TextView mRatio1;
    private TextView mRatio3;
    private Context mContext;
    private int mC20;
    private int mC66;
    private Drawable mTailor0Normal;
    private Drawable mTailor0Select;
    private Drawable mTailor1Normal;
    private Drawable mTailor1Select;
    private Drawable mTailor3Normal;
    private Drawable mTailor3Select;
    private RecyclerView mFilterRecyclerView;
    private FilterRecyclerAdapter mFilterRecyclerAdapter;
    /**
     * Holds the height from the layout params of the rl view, read at inflation and 0 before that.
     * It is a pixel size only when the layout gives rl a fixed height. Otherwise it holds a
     * negative LayoutParams constant such as MATCH_PARENT (-1).
     */
    public int mBottomHeight;

    public PictureTailorComponent(PictureEditorController controller, Context context) {
        super(controller);
        mContext = context;
        // Colors and drawables are loaded before any view exists, so the icon methods can use them
        // as soon as the panel is inflated.
        initResource();
    }

    private void initResource() {
        mC20 = mContext.getResources().getColor(R.color.c20);
        mC66 = mContext.getResources().getColor(R.color.c66);

        mTailor0Normal = mContext.getResources().getDrawable(R.drawable.tailor_0_normal);
        // setCompoundDrawables draws a drawable at its current bounds, so each icon gets its
        // intrinsic size here. Without this it would draw with empty bounds.
        mTailor0Normal.setBounds(0, 0, mTailor0Normal.getIntrinsicWidth(), mTailor0Normal.getIntrinsicHeight());

        mTailor0Select = mContext.getResources().getDrawable(R.drawable.tailor_0_select);
        mTailor0Select.setBounds(0, 0, mTailor0Select.getIntrinsicWidth(), mTailor0Select.getIntrinsicHeight());

        mTailor1Normal = mContext.getResources().getDrawable(R.drawable.tailor_1_normal);
        mTailor1Normal.setBounds(0, 0, mTailor1Normal.getIntrinsicWidth(), mTailor1Normal.getIntrinsicHeight());

        mTailor1Select = mContext.getResources().getDrawable(R.drawable.tailor_1_select);
        mTailor1Select.setBounds(0, 0, mTailor1Select.getIntrinsicWidth(), mTailor1Select.getIntrinsicHeight());

        mTailor3Normal = mContext.getResources().getDrawable(R.drawable.tailor_3_normal);
        mTailor3Normal.setBounds(0, 0, mTailor3Normal.getIntrinsicWidth(), mTailor3Normal.getIntrinsicHeight());

        mTailor3Select = mContext.getResources().getDrawable(R.drawable.tailor_3_select);
        mTailor3Select.setBounds(0, 0, mTailor3Select.getIntrinsicWidth(), mTailor3Select.getIntrinsicHeight());
    }

    @Override
    public void attach() {
        mComponentType = EditorComponentType.Filter;
        // getBottomView inflates the panel on its first call and returns the cached instance on
        // later calls.
        getEditorController().getBottomView().addView(getBottomView());
    }

    @Override
    public void detach() {

    }

    @Override
    public View getBottomView() {
        if (mBottomView == null)
        {
            mBottomView = initBottomView();
        }
        return mBottomView;
    }

    @Override
    public void addCoverBitmap(Bitmap coverBitmap) {

    }

    private View initBottomView() {
        if (mBottomView == null)
        {
            // 底部View
            View bottomView = LayoutInflater.from(getEditorController().getActivity()).inflate(com.solnonor.enterprise.stylist.R.layout.picture_editor_component_tailor_bottom, null);
            //上半部分
            mBottomHeight = bottomView.findViewById(R.id.rl).getLayoutParams().height;
            //图标
            ((ImageButton)bottomView.findViewById(R.id.tailor_change)).setOnClickListener(onClickListener);
            // All eight controls share one onClickListener, which tells them apart by view id.
            mRatio0 = (TextView)bottomView.findViewById(com.solnonor.enterprise.stylist.R.id.ratio_0);
            mRatio0.setOnClickListener(onClickListener);
            mRatio1 = (TextView)bottomView.findViewById(com.solnonor.enterprise.stylist.R.id.ratio_1);
            mRatio1.setOnClickListener(onClickListener);
            mRatio3 = (TextView)bottomView.findViewById(com.solnonor.enterprise.stylist.R.id.ratio_3);
            mRatio3.setOnClickListener(onClickListener);

            mTailorCancle = (ImageView)bottomView.findViewById(R.id.tailor_cancle);
            mTailorCancle.setOnClickListener(onClickListener);
            ((ImageView)bottomView.findViewById(R.id.tailor_rotate)).setOnClickListener(onClickListener);
            ((ImageView)bottomView.findViewById(R.id.tailor_mirror)).setOnClickListener(onClickListener);
            mTailorSure = (ImageView)bottomView.findViewById(R.id.tailor_sure);
            mTailorSure.setOnClickListener(onClickListener);




            // 赋值
            mBottomView = bottomView;
        }

        return mBottomView;
    }
    //是否显示取消和确认按钮
    public void changeCancelAndSureVisable(boolean visable){
        // Before inflation every view field is null, so this call does nothing then. The cancel
        // and confirm views are assigned together, so checking one is enough.
        if(mTailorCancle == null)
            return;
        if(visable){
            mTailorCancle.setVisibility(View.VISIBLE);
            mTailorSure.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE, unlike GONE, keeps the space of both buttons, so the rest of the row does
            // not shift.
            mTailorCancle.setVisibility(View.INVISIBLE);
            mTailorSure.setVisibility(View.INVISIBLE);
        }
    }
    //变换所有图标
    public void changeAllIcon(){
        if(mRatio0 == null)
            return;
        // Resets all three ratio buttons to the unselected color mC20 and their normal icons. A
        // click then highlights at most one button.
        mRatio0.setTextColor(mC20);
        mRatio1.setTextColor(mC20);
        mRatio3.setTextColor(mC20);


        mRatio0.setCompoundDrawables(null,mTailor0Normal, null, null);
        mRatio1.setCompoundDrawables(null,mTailor1Normal, null, null);
        mRatio3.setCompoundDrawables(null,mTailor3Normal, null, null);
    }
    //变换选中图标
    private void changeCurrentIcon(int index){
        // Index 2 selects mRatio3. Any other index leaves all three buttons unselected.
        switch (index){
            case 0:
                mRatio0.setTextColor(mC66);
                mRatio0.setCompoundDrawables(null, mTailor0Select, null, null);
                break;
            case 1:
                mRatio1.setTextColor(mC66);
                mRatio1.setCompoundDrawables(null, mTailor1Select, null, null);
                break;
            case 2:
                mRatio3.setTextColor(mC66);
                mRatio3.setCompoundDrawables(null, mTailor3Select, null, null);
                break;
        }
    }
    public interface ItemClickListener {
        void onItemClick(int pos);
    }
    public ItemClickListener listener;
    public void setItemCilckListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }
    /**
     * Sends these codes: ratio_0, ratio_1 and ratio_3 send 0, 1 and 2, cancel sends 3, rotate 4,
     * mirror 5, sure 6 and tailor_change 7. For example, tapping ratio_1 resets all three buttons
     * to mC20 and their normal icons. It then gives mRatio1 color mC66 and its selected icon,
     * shows cancel and sure, and sends 1.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ratio_0:
                    changeAllIcon();
                    changeCurrentIcon(0);
                    changeCancelAndSureVisable(true);
                    mEditorController.getTailorClickListener().onItemClick(0);
                    break;
                case R.id.ratio_1:
                    changeAllIcon();
                    changeCurrentIcon(1);
                    changeCancelAndSureVisable(true);
                    mEditorController.getTailorClickListener().onItemClick(1);
                    break;
                case R.id.ratio_3:
                    changeAllIcon();
                    changeCurrentIcon(2);
                    changeCancelAndSureVisable(true);
                    mEditorController.getTailorClickListener().onItemClick(2);
                    break;
                case R.id.tailor_cancle:
                    // Cancel sends its code before the icons are reset and the two buttons are
                    // hidden. The ratio buttons update their icons before sending.
                    mEditorController.getTailorClickListener().onItemClick(3);
                    changeAllIcon();
                    changeCancelAndSureVisable(false);
                    break;
                case R.id.tailor_rotate:
                    mEditorController.getTailorClickListener().onItemClick(4);
                    break;
                case R.id.tailor_mirror:
                    mEditorController.getTailorClickListener().onItemClick(5);
                    break;
                case R.id.tailor_sure:
                    // Confirm sends code 6 and leaves the icons and button visibility unchanged.
                    mEditorController.getTailorClickListener().onItemClick(6);
                    break;
                case R.id.tailor_change:
                    // onBackEvent runs on the controller before the listener receives code 7.
                    getEditorController().onBackEvent();
                    mEditorController.getTailorClickListener().onItemClick(7);
                    break;
            }
        }
    };
}
