/*
 * A navigation bar built from an inflated layout: a left image, a title text and image, a right
 * frame holding two images and a text, and a red-point badge. The two-argument constructor first
 * reads XML attributes into fields, then inflates the layout and applies those fields, so
 * getConfig must run before initView. Visibility is stored as SHOW/HIDE flags and mapped to
 * VISIBLE or GONE. Taps on the left image, the right image or text, and the second right image go
 * through one shared listener to an OnCommonMenuClickListener. The setHide*, set*Text and drawable
 * setters store the value and apply it to the child view at once.
 */
package com.solnonor.enterprise.common.view.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.R;

/**
 * Summary:公共的导航view
 */

public class CommonNavigationView extends RelativeLayout{
    /**
     * Flag values for the hide* fields; initView maps SHOW to VISIBLE and any other value, HIDE
     * included, to GONE.
     */
    public static final int SHOW = 1;
    public static final int HIDE = -1;

    /**
     * Child views looked up in initView after inflation; they stay null until then.
     */
    private ImageView leftImage;
    private TextView titleView;
    private ImageView titleImageView;
    private LinearLayout rightFrame;
    private ImageView rightImageView;
    private TextView rightTitleView;
    private RelativeLayout mRl;
    private TextView mineMessageRedPoint;
    private ImageView rightImageView2;

    /**
     * Values read from XML attributes by getConfig and applied by initView; null when the
     * attribute is absent, in which case the layout's own content stays.
     */
    private Drawable leftBtnDrawable;
    private String titleText;
    private String rightText;
    private Drawable rightBtn;
    private Drawable rightBtn2;

    /**
     * Visibility flags, each SHOW or HIDE when set through the validating setters; an attribute
     * may hold another integer, which initView treats as GONE.
     */
    private int hideLeft = SHOW;
    private int hideTitle = SHOW;
    private int hideTitleImage = SHOW;
    private int hideRight = SHOW;
    private int hideRightBtn = SHOW;
    private int hideRightBtn2 = HIDE;//默认已将rightbtn2 隐藏

    private int hideRightTitle=SHOW;
    /**
     * Bar background color, resolved in getConfig from the mainColor attribute or the c47 color
     * resource.
     */
    private int mMainColor;

    private Drawable titleImage;
    private OnCommonMenuClickListener peafMenulistener;

    /**
     * Delegates with null attrs, so getConfig finds no layout attributes and the field defaults
     * apply.
     */
    public CommonNavigationView(Context context) {
        this(context,null);
    }
    public CommonNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getConfig must run first because initView applies the fields it fills.
        getConfig(context, attrs);
        initView(context);
    }

    /**
     * Reads each styleable attribute only when present, so unset ones keep the field initializers;
     * for example hideRightBtn2 stays HIDE.
     */
    private void getConfig(Context context, AttributeSet attrs) {
        TypedArray ta=context.obtainStyledAttributes(attrs,R.styleable.peaf_nav_bar);
        // Without the attribute the color comes from c47 directly; with it, c47 is also passed as
        // getColor's fallback.
        if(ta.hasValue(R.styleable.peaf_nav_bar_mainColor)){
            mMainColor= ta.getColor(R.styleable.peaf_nav_bar_mainColor, getResources().getColor(R.color.c47));
        }else {
            mMainColor=getResources().getColor(R.color.c47);
        }
        if(ta.hasValue(R.styleable.peaf_nav_bar_leftBtn)){
            leftBtnDrawable=ta.getDrawable(R.styleable.peaf_nav_bar_leftBtn);
        }
        if(ta.hasValue(R.styleable.peaf_nav_bar_hideLeft)){
            hideLeft=ta.getInt(R.styleable.peaf_nav_bar_hideLeft, SHOW);
        }

        if(ta.hasValue(R.styleable.peaf_nav_bar_titleText)){
            titleText=ta.getString(R.styleable.peaf_nav_bar_titleText);
        }
        if(ta.hasValue(R.styleable.peaf_nav_bar_titleImage)){
            titleImage=ta.getDrawable(R.styleable.peaf_nav_bar_titleImage);
        }

        if(ta.hasValue(R.styleable.peaf_nav_bar_hideTitle)){
            hideTitle=ta.getInt(R.styleable.peaf_nav_bar_hideTitle, SHOW);
        }
        if(ta.hasValue(R.styleable.peaf_nav_bar_hideTitleImage)){
            hideTitleImage=ta.getInt(R.styleable.peaf_nav_bar_hideTitleImage, SHOW);
        }

        if(ta.hasValue(R.styleable.peaf_nav_bar_rightBtn)){
            rightBtn=ta.getDrawable(R.styleable.peaf_nav_bar_rightBtn);
        }
        if (ta.hasValue(R.styleable.peaf_nav_bar_rightBtn2)) {
            rightBtn2 = ta.getDrawable(R.styleable.peaf_nav_bar_rightBtn2);
        }
        if(ta.hasValue(R.styleable.peaf_nav_bar_rightText)){
            rightText=ta.getString(R.styleable.peaf_nav_bar_rightText);
        }

        if(ta.hasValue(R.styleable.peaf_nav_bar_hideRight)){
            hideRight=ta.getInt(R.styleable.peaf_nav_bar_hideRight, SHOW);
        }

        if(ta.hasValue(R.styleable.peaf_nav_bar_hideRightBtn)){
            hideRightBtn=ta.getInt(R.styleable.peaf_nav_bar_hideRightBtn, SHOW);
        }

        if(ta.hasValue(R.styleable.peaf_nav_bar_hideRightBtn2)){
            hideRightBtn2=ta.getInt(R.styleable.peaf_nav_bar_hideRightBtn2, SHOW);
        }

        if(ta.hasValue(R.styleable.peaf_nav_bar_hideRightTitle)){
            hideRightTitle=ta.getInt(R.styleable.peaf_nav_bar_hideRightTitle, SHOW);
        }



        // Returns the TypedArray to the system pool; no reads may follow.
        ta.recycle();
    }

    /**
     * Inflates with attachToRoot true, so the returned v is this view and the children become its
     * descendants.
     */
    private void initView(final Context context) {
        View v= LayoutInflater.from(context).inflate(R.layout.peaf_common_menu_layout,this,true);
        mRl = (RelativeLayout) v.findViewById(R.id.rl);
        leftImage = (ImageView) v.findViewById(R.id.peaf_common_menu_leftimage);
        titleView = (TextView) v.findViewById(R.id.peaf_common_menu_titleview);
        titleImageView = (ImageView) v.findViewById(R.id.peaf_common_menu_titleimage);
        rightFrame = (LinearLayout) v.findViewById(R.id.peaf_common_menu_rightframe);
        rightImageView = (ImageView) v.findViewById(R.id.peaf_common_menu_rightimage);
        rightImageView2 = (ImageView) v.findViewById(R.id.peaf_common_menu_rightimage2);
        rightTitleView = (TextView) v.findViewById(R.id.peaf_common_menu_righttext);
        mineMessageRedPoint = (TextView) v.findViewById(R.id.mine_message_red_point);

        // clickListener is a field initializer, which Java runs before the constructor body calls
        // initView, so it is already non-null here.
        leftImage.setOnClickListener(clickListener);
        rightImageView.setOnClickListener(clickListener);
        rightImageView2.setOnClickListener(clickListener);
        rightTitleView.setOnClickListener(clickListener);
        // mMainColor is applied only here; setMainColor later changes the background without
        // updating it.
        mRl.setBackgroundColor(mMainColor);
        // Drawables and text are set only when an attribute provided them, leaving whatever the
        // layout defines otherwise.
        if(leftBtnDrawable!=null){
            leftImage.setImageDrawable(leftBtnDrawable);
        }
        // Example: hideLeft 1 gives VISIBLE; -1 or 0 gives GONE.
        leftImage.setVisibility(hideLeft==SHOW?VISIBLE:GONE);

        if(titleText!=null){
            titleView.setText(titleText);
        }
        if(titleImage!=null){
            titleImageView.setImageDrawable(titleImage);
        }

        titleView.setVisibility(hideTitle==SHOW?VISIBLE:GONE);
        titleImageView.setVisibility(hideTitleImage==SHOW?VISIBLE:GONE);

        if(rightBtn!=null){
            rightImageView.setImageDrawable(rightBtn);
        }
        if (rightBtn2 != null) {
            rightImageView2.setImageDrawable(rightBtn2);
        }
        if(rightText!=null){
            rightTitleView.setText(rightText);
        }
        // The frame and its children are toggled separately, so hideRight HIDE hides every right
        // item even when hideRightBtn is SHOW.
        rightFrame.setVisibility(hideRight==SHOW?VISIBLE:GONE);
      rightImageView.setVisibility(hideRightBtn==SHOW?VISIBLE:GONE);
        rightImageView2.setVisibility(hideRightBtn2 == SHOW ? VISIBLE : GONE);
      rightTitleView.setVisibility(hideRightTitle==SHOW?VISIBLE:GONE);

    }

    /**
     * Routes child clicks by view id; with no listener registered, clicks are ignored. The right
     * image and right text share onRightClick, and any other id does nothing.
     */
    View.OnClickListener clickListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(peafMenulistener==null){
                return;
            }
            if(v.getId()==R.id.peaf_common_menu_leftimage){
                peafMenulistener.onBackClick();
            }else if(v.getId()==R.id.peaf_common_menu_rightimage|| v.getId() == R.id.peaf_common_menu_righttext){
                peafMenulistener.onRightClick();
            } else if (v.getId() == R.id.peaf_common_menu_rightimage2) {
                peafMenulistener.onRightItem2Click();
            }
        }
    };
    /**
     * Takes a View visibility constant directly, not SHOW/HIDE, and leaves hideRightTitle
     * unchanged.
     */
    public void setRightTitleViewVisiable(int state){
        rightTitleView.setVisibility(state);
    }
    /**
     * Also takes a View visibility constant; hideRightBtn is not updated, so getHideRightBtn may
     * disagree with what is shown.
     */
    public void setRightImageViewVisiable(int state){
        rightImageView.setVisibility(state);
    }

    /**
     * 设置ImageView和TextView的点击事件是否做相应
     * @param clickable
     */
    public void setRightClick(boolean clickable){
        // A non-clickable view stops delivering taps to clickListener, so onRightClick is not
        // fired from it.
        rightImageView.setClickable(clickable);
        rightTitleView.setClickable(clickable);
    }
    /**
     * 设置ImageView的点击事件是否做相应
     * @param clickable
     */
    public void setRightImageViewClick(boolean clickable){
        rightImageView.setClickable(clickable);
    }
    /**
     * 设置TextView的点击事件是否做相应
     * @param clickable
     */
    public void setRightTitleViewClick(boolean clickable){
        rightTitleView.setClickable(clickable);
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    /**
     * Only swaps the stored reference; the supplied view is not added to the layout or given
     * clickListener, and later calls such as setHideLeft act on it instead of the inflated one.
     */
    public void setLeftImage(ImageView leftImage) {
        this.leftImage = leftImage;
    }

    public void setLeftImageViewResource(int resourceId) {
        leftImage.setImageResource(resourceId);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public ImageView getTitleImageView() {
        return titleImageView;
    }

    public void setTitleImageView(ImageView titleImageView) {
        this.titleImageView = titleImageView;
    }

    public LinearLayout getRightFrame() {
        return rightFrame;
    }

    public void setRightFrame(LinearLayout rightFrame) {
        this.rightFrame = rightFrame;
    }

    /**
     * Uses INVISIBLE, so the frame keeps its space, unlike setHideRight which uses GONE; hideRight
     * is not updated.
     */
    public void setRightFrameVisible(boolean isVisibility){
        rightFrame.setVisibility(isVisibility==true ? View.VISIBLE : View.INVISIBLE);
    }
    public ImageView getRightImageView() {
        return rightImageView;
    }

    public void setRightImageView(ImageView rightImageView) {
        this.rightImageView = rightImageView;
    }

    public TextView getRightTitleView() {
        return rightTitleView;
    }

    /**
     * dimenId is a dimension resource read with getDimensionPixelOffset, which truncates to an int
     * and is applied as raw pixels, so 15.6px becomes 15. colorId is a color resource id, not a
     * color value.
     */
    public void setRightTitleViewStyle(int dimenId,int colorId) {
        rightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelOffset(dimenId));
        rightTitleView.setTextColor(getResources().getColor(colorId));
    }

    public void setRightTitleView(TextView rightTitleView) {
        this.rightTitleView = rightTitleView;
    }

    public Drawable getLeftBtnDrawable() {
        return leftBtnDrawable;
    }

    /**
     * Stores and applies at once; passing null clears the image.
     */
    public void setLeftBtnDrawable(Drawable leftBtnDrawable) {
        this.leftBtnDrawable = leftBtnDrawable;
        leftImage.setImageDrawable(leftBtnDrawable);
    }
    public int getHideLeft() {
        return hideLeft;
    }

    /**
     * Values other than SHOW or HIDE are ignored, so setHideLeft(0) leaves both the field and the
     * view as they were.
     */
    public void setHideLeft(int hideLeft) {
        if(hideLeft!=SHOW&&hideLeft!=HIDE){
            return;
        }
        this.hideLeft = hideLeft;
        leftImage.setVisibility(hideLeft==SHOW?VISIBLE:GONE);
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        titleView.setText(titleText);
    }

    public int getHideTitle() {
        return hideTitle;
    }

    public void setHideTitle(int hideTitle) {
        if(hideTitle!=SHOW&&hideTitle!=HIDE){
            return;
        }
        this.hideTitle = hideTitle;
        titleView.setVisibility(hideTitle==SHOW?VISIBLE:GONE);
    }

    public Drawable getTitleImage() {
        return titleImage;
    }

    public void setTitleImage(Drawable titleImage) {
        this.titleImage = titleImage;
        titleImageView.setImageDrawable(titleImage);
    }

    public int getHideTitleImage() {
        return hideTitleImage;
    }

    public void setHideTitleImage(int hideTitleImage) {
        if(hideTitleImage!=SHOW&&hideTitleImage!=HIDE){
            return;
        }
        this.hideTitleImage = hideTitleImage;
        titleImageView.setVisibility(hideTitleImage==SHOW?VISIBLE:GONE);
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        rightTitleView.setText(rightText);
    }

    public int getHideRight() {
        return hideRight;
    }

    /**
     * Same validation as setHideLeft; GONE here removes the whole right frame, including both
     * images and the text.
     */
    public void setHideRight(int hideRight) {
        if(hideRight!=SHOW&&hideRight!=HIDE){
            return;
        }
        this.hideRight = hideRight;
        rightFrame.setVisibility(hideRight==SHOW?VISIBLE:GONE);
    }

    public Drawable getRightBtn() {
        return rightBtn;
    }

    public void setRightBtn(Drawable rightBtn) {
        this.rightBtn = rightBtn;
        rightImageView.setImageDrawable(rightBtn);
    }

    public int getHideRightBtn() {
        return hideRightBtn;
    }

    /**
     * Unlike the other hide setters there is no validation: SHOW maps to VISIBLE, HIDE to GONE,
     * and any other value goes to setVisibility unchanged, so View.INVISIBLE (4) hides the image
     * but keeps its space. The raw value is stored either way.
     */
    public void setHideRightBtn(int hideRightBtn) {
        this.hideRightBtn = hideRightBtn;
        rightImageView.setVisibility(hideRightBtn==SHOW?VISIBLE:(hideRightBtn==HIDE?GONE:hideRightBtn));
    }

    public OnCommonMenuClickListener getPeafMenulistener() {
        return peafMenulistener;
    }

    /**
     * May be null; clickListener then ignores every click.
     */
    public void setPeafMenulistener(OnCommonMenuClickListener peafMenulistener) {
        this.peafMenulistener = peafMenulistener;
    }

    /**
     * id is a color resource id; mMainColor is left unchanged.
     */
    public void setMainColor(int id){
        mRl.setBackgroundColor(getResources().getColor(id));
    }

    /**
     * 设置右边文字大小
     * @param sizeInt
     */
    public void setRightTextSize(int sizeInt){
        // Uses getDimension, keeping the fraction, unlike setRightTitleViewStyle which truncates.
        rightTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(sizeInt));
    }
    /**
     * 设置标题文字大小
     * @param sizeInt
     */
    public void setTitleTextSize(int sizeInt){
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(sizeInt));
    }
    /**
     * INVISIBLE keeps the badge's space in the layout.
     */
    public void setRedPointVisable(boolean visable){
        mineMessageRedPoint.setVisibility(visable ? View.VISIBLE : View.INVISIBLE);
    }
    /**
     * count is shown as given, with no formatting or capping.
     */
    public void setRedPointValue(String count){
        mineMessageRedPoint.setText(count);
    }
}
