/*
 * Inflates a filter panel of check boxes in three groups (reminder type, customer level, handling
 * status) and keeps one chosen value per group as the tag string of the ticked box. Each group is
 * single-choice: onClick routes a box click to a helper that ticks that box, unticks the rest and
 * stores its tag. Submit hands the three stored values to the listener and then hides the panel,
 * which also clears them. Tapping the mask hides and clears without notifying. The value given to
 * setType decides whether a reset leaves reminder type "b" preselected.
 */
package com.solnonor.enterprise.stylist.ui.customer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerFilterView extends LinearLayout implements View.OnClickListener {
    /**
     * Boxes of the reminder group: two in batch_remind mode and three otherwise, each tagged with
     * the value it reports.
     */
    private List<CheckBox> warnViews;
    private List<CheckBox> levelViews;
    /**
     * Stays null in batch_remind mode, because the handling status section is hidden then;
     * setOptions and resetFilter check for null before using it.
     */
    private List<CheckBox> statusViews;
    private TextView tipsMandatory;
    private View maskView;
    /**
     * Currently chosen value of each group, null when nothing is chosen; these are exactly what
     * submit reports.
     */
    private String mWarnParams;
    private String mLevelParams;
    /**
     * Starts at 0, which matches neither constant, so until setType is called a reset behaves as
     * in UN_MANDATORY mode.
     */
    private int type;//是否强制提醒设置1和设置2
    public final static int MANDATORY = 1;
    public final static int UN_MANDATORY = 2;
    private String mStatusParams;
    private OnFilterSelectedLinstener onFilterSelectedLinstener;


    public CustomerFilterView(Context context) {
        this(context, null);
    }

    public CustomerFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CustomerFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet abs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflaterView = inflater.inflate(R.layout.customer_filter_lay, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(abs, R.styleable.CustomerFilterView);
        // Index 0 is the first attribute of the CustomerFilterView styleable. Only the exact value
        // batch_remind switches to batch mode; a missing attribute gives null, which selects the
        // normal layout.
        String fromWeb = typedArray.getString(0);
        typedArray.recycle();
        CheckBox warn_status_three = (CheckBox) inflaterView.findViewById(R.id.warn_status_three);
        if ("batch_remind".equals(fromWeb)) {  //批量提醒
            findViewById(R.id.deal_status_lay).setVisibility(GONE);
            warn_status_three.setVisibility(GONE);
        } else {//其他页面
            findViewById(R.id.deal_status_lay).setVisibility(VISIBLE);
            //处理状态选项初始化
            CheckBox wait_deal = (CheckBox) inflaterView.findViewById(R.id.wait_deal);
            // Tags are the values sent to the listener: the waiting box reports "0" and the
            // handled box reports "1".
            wait_deal.setTag("0");
            wait_deal.setOnClickListener(this);
            CheckBox dealed = (CheckBox) inflaterView.findViewById(R.id.dealed);
            dealed.setTag("1");
            dealed.setOnClickListener(this);

            statusViews = new ArrayList<>();
            statusViews.add(wait_deal);
            statusViews.add(dealed);
            warn_status_three.setVisibility(VISIBLE);
            // This third reminder box reports "0", so a reminder value of "0" can only be shown or
            // chosen outside batch mode.
            warn_status_three.setTag("0");
            warn_status_three.setOnClickListener(this);
        }

        maskView = inflaterView.findViewById(R.id.mask_view);
        maskView.setOnClickListener(this);
        tipsMandatory = (TextView) inflaterView.findViewById(R.id.tips_mandatory);
        CheckBox warn_status_one = (CheckBox) inflaterView.findViewById(R.id.warn_status_one);  //客户生日提醒
        warn_status_one.setTag("a");
        CheckBox warn_status_two = (CheckBox) inflaterView.findViewById(R.id.warn_status_two);  //客户跟进提醒
        warn_status_two.setTag("b");
        CheckBox level_four = (CheckBox) inflaterView.findViewById(R.id.level_four);  //高意向客户
        level_four.setTag("3");
        CheckBox level_three = (CheckBox) inflaterView.findViewById(R.id.level_three); //中意向客户
        level_three.setTag("2");
        CheckBox level_two = (CheckBox) inflaterView.findViewById(R.id.level_two); //低意向客户
        level_two.setTag("1");
        CheckBox level_one = (CheckBox) inflaterView.findViewById(R.id.level_one); //流失客户
        level_one.setTag("0");
        Button restBtn = (Button) inflaterView.findViewById(R.id.filter_reset_btn);
        Button submitBtn = (Button) inflaterView.findViewById(R.id.filter_submit_btn);

        warn_status_one.setOnClickListener(this);
        warn_status_two.setOnClickListener(this);
        level_four.setOnClickListener(this);
        level_three.setOnClickListener(this);
        level_two.setOnClickListener(this);
        level_one.setOnClickListener(this);
        restBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        //初始化列表
        if (warnViews == null) {
            warnViews = new ArrayList<>();
            warnViews.add(warn_status_one);
            warnViews.add(warn_status_two);
            if (!"batch_remind".equals(fromWeb)) warnViews.add(warn_status_three);  //类型不是批量提醒添加
        }

        if (levelViews == null) {
            levelViews = new ArrayList<>();
            levelViews.add(level_four);
            levelViews.add(level_three);
            levelViews.add(level_two);
            levelViews.add(level_one);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the four level ids, the three reminder ids and the two status ids
        // each go to the single-choice helper of their group.
        int i = v.getId();
        if (i == R.id.mask_view) {  // 遮罩层 dismiss
            dismiss();
        } else if (i == R.id.filter_submit_btn) {  //提交
            // The listener must read the values before dismiss, because dismiss resets them to
            // null, or to "b" in MANDATORY mode.
            if (onFilterSelectedLinstener != null)
                onFilterSelectedLinstener.onFilter(mWarnParams, mLevelParams, mStatusParams);
            dismiss();
        } else if (i == R.id.filter_reset_btn) {  //重置
            resetFilter();
        } else if (i == R.id.level_one) {  //客户等级
            checkedLevel((CheckBox) v);
        } else if (i == R.id.level_two) {
            checkedLevel((CheckBox) v);
        } else if (i == R.id.level_three) {
            checkedLevel((CheckBox) v);
        } else if (i == R.id.level_four) {
            checkedLevel((CheckBox) v);
        } else if (i == R.id.warn_status_one) {  //客户提醒
            checkedWarn((CheckBox) v);
        } else if (i == R.id.warn_status_two) {
            checkedWarn((CheckBox) v);
        } else if (i == R.id.warn_status_three) {
            checkedWarn((CheckBox) v);
        } else if (i == R.id.wait_deal) {  //处理状态
            checkStatus((CheckBox) v);
        } else if (i == R.id.dealed) {
            checkStatus((CheckBox) v);
        }
    }

    /**
     * Hiding always resets, so choices that were not submitted do not carry over to the next
     * showing.
     */
    private void dismiss() {
        setVisibility(GONE);
        resetFilter();
    }

    /**
     * 设置选择的选项
     *
     * @param warnParams
     * @param levelParams
     * @param status      客户处理状态
     */
    public void setOptions(String warnParams, String levelParams, String status) {
        // Stores the values first, so a submit with no further clicks reports them unchanged. A
        // box is ticked only when its tag equals the value, so null or an unknown value unticks
        // the whole group; for example warnParams "b" and levelParams "2" tick warn_status_two and
        // level_three.
        mWarnParams = warnParams;
        mLevelParams = levelParams;
        mStatusParams = status;
        for (CheckBox checkBox : warnViews) {
            if (checkBox.getTag().toString().equals(warnParams)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
        for (CheckBox checkBox : levelViews) {
            if (checkBox.getTag().toString().equals(levelParams)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
        // In batch_remind mode there are no status boxes to tick, but the status value is still
        // stored and reported on submit.
        if (statusViews != null) {
            for (CheckBox checkBox : statusViews) {
                if (checkBox.getTag().toString().equals(status)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        }
    }

    public int getType() {
        return type;
    }

    /**
     * tipsMandatory exists only after construction; the stored type also changes what resetFilter
     * preselects.
     */
    public void setType(int type) {
        this.type = type;
        if (type == MANDATORY) {
            tipsMandatory.setVisibility(VISIBLE);
        } else {
            tipsMandatory.setVisibility(INVISIBLE);
        }
    }

    /**
     * 重置客户筛选
     */
    private void resetFilter() {
        // All three values are cleared first. MANDATORY mode then puts back "b" so that a reminder
        // type stays chosen after a reset; any other type leaves every reminder box unticked.
        mWarnParams = null;
        mLevelParams = null;
        mStatusParams = null;
        if (type == MANDATORY) {
            mWarnParams = "b";
            for (CheckBox checkBox : warnViews) {
                if (checkBox.getTag().toString().equals(mWarnParams)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        } else {
            for (CheckBox checkBox : warnViews)
                checkBox.setChecked(false);
        }
        for (CheckBox checkBox : levelViews)
            checkBox.setChecked(false);
        if (statusViews != null) {
            for (CheckBox checkBox : statusViews) {
                checkBox.setChecked(false);
            }
        }
    }


    /**
     * A CheckBox toggles itself before its click listener runs, so tapping the already ticked box
     * first unticks it and this loop ticks it again; a choice can be changed, but only a reset
     * clears it. Matching is by view id, so each box in the group needs a distinct id.
     */
    private void checkedWarn(CheckBox checkBox) {
        for (CheckBox cb : warnViews) {
            if (cb.getId() == checkBox.getId()) {
                checkBox.setChecked(true);
                mWarnParams = checkBox.getTag().toString();
            } else {
                cb.setChecked(false);
            }
        }
    }

    /**
     * Same single-choice scheme as checkedWarn; it is only reached from the status boxes, which
     * get listeners only when statusViews was built.
     */
    private void checkStatus(CheckBox checkBox) {
        for (CheckBox cb : statusViews) {
            if (cb.getId() == checkBox.getId()) {
                checkBox.setChecked(true);
                mStatusParams = checkBox.getTag().toString();
            } else {
                cb.setChecked(false);
            }
        }
    }

    /**
     * Same scheme for levels: clicking level_two ticks it, unticks the other three and sets
     * mLevelParams to "1".
     */
    private void checkedLevel(CheckBox checkBox) {
        for (CheckBox cb : levelViews) {
            if (cb.getId() == checkBox.getId()) {
                checkBox.setChecked(true);
                mLevelParams = checkBox.getTag().toString();
            } else {
                cb.setChecked(false);
            }
        }
    }


    public OnFilterSelectedLinstener getOnFilterSelectedLinstener() {
        return onFilterSelectedLinstener;
    }

    public void setOnFilterSelectedLinstener(OnFilterSelectedLinstener onFilterSelectedLinstener) {
        this.onFilterSelectedLinstener = onFilterSelectedLinstener;
    }


    /**
     * Receives the chosen values, each a tag string, or null for a group with nothing chosen.
     */
    public interface OnFilterSelectedLinstener {
        void onFilter(String warnParams, String levelParams, String status);
    }
}
