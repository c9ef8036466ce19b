/*
 * Frame layout that inflates one row of work actions (grade, coin count, like, follow, share),
 * shows their counts in short form and forwards each click to one OperationOnClickListener. The
 * constructor inflates the layout before it looks up child views, so initView must run before
 * initOperation. setNumber stores the grade, the coin string and the like count in fields.
 * changeLikeNum, changeClearweed, addCoinNum and the follow click read those fields later, so
 * setNumber is expected to be called first.
 */
package com.solnonor.enterprise.stylist.common.weight;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

/**
 * @desc 关注 赞 点赞操作封装控件
 */
public class AdmirWorkOpationrLinearlayout extends FrameLayout implements View.OnClickListener {

    private View mView;
    private ImageView mWorkZanImg;
    private TextView mWorkZanTv;
    private TextView mWorkAdmirTv;
    private TextView mWorkGradeTv;
    private Resources mRes;
    private String mAdmirNum;
    private int mGradeNum;
    private int mLikeCountNum;
    public OperationOnClickListener mOperationOnClickListener;
    private Context mContext;

    /**
     * Order matters: initOperation calls findViewById on mView, which only exists after initView
     * has inflated it.
     */
    public AdmirWorkOpationrLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initResource();
        initView();
        initOperation();
    }

    /**
     * 初始化操作
     */
    private void initOperation() {
        // These ids must exist in admir_work_opation_layout, or findViewById returns null and the
        // constructor throws.
        mView.findViewById(R.id.work_like_follow).setOnClickListener(this);
        mView.findViewById(R.id.work_share).setOnClickListener(this);
        mView.findViewById(R.id.work_zan).setOnClickListener(this);
        mWorkZanImg = (ImageView) mView.findViewById(R.id.work_zan_img);
        mWorkZanTv = (TextView) mView.findViewById(R.id.work_zan_tv);
        mView.findViewById(R.id.work_grade).setOnClickListener(this);
        mWorkGradeTv = (TextView) mView.findViewById(R.id.work_grade_tv);
        mView.findViewById(R.id.work_admir).setOnClickListener(this);
        mWorkAdmirTv = (TextView) mView.findViewById(R.id.work_admir_tv);
    }


    /**
     * 设置服币数
     */
    public void addCoinNum(int coin) {
        // When the text ends in "W+", it is only a shortened form, so the full value is taken from
        // mAdmirNum instead. For example, text "1.2W+" with mAdmirNum "12345" and coin 5 gives
        // 12350. Plain text such as "30" is parsed directly and must be an integer string. The sum
        // is shown in full, and mAdmirNum is left unchanged.
        String coinMun = mWorkAdmirTv.getText().toString().trim();
        int add;
        if (!TextUtils.isEmpty(coinMun)) {
            add = coin + (coinMun.endsWith("W+") ? (int) Double.parseDouble(mAdmirNum) : Integer.parseInt(coinMun));
            mWorkAdmirTv.setText(String.valueOf(add));
        } else {
            // Empty text counts as zero, so the new text is just the coin value.
            mWorkAdmirTv.setText(String.valueOf(coin));
        }
    }


    /**
     * 初始化资源
     */
    private void initResource() {
        mRes = mContext.getResources();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Inflated with a null root and then added by hand, so the inflated view becomes this
        // layout's single child.
        mView = View.inflate(mContext, R.layout.admir_work_opation_layout, null);
        addView(mView);
    }

    /**
     * 赞数 分数 服币 点赞数
     *
     * @param gradeNum 分数
     * @param admirNum 服币数
     */
    public void setNumber(int gradeNum, String admirNum, int likeNum, int position,
                          int firstVisiblePosition, boolean selfUpadate, boolean isRegionHotView) {
        // Kept in fields so changeLikeNum, changeClearweed, addCoinNum and onClick can work from
        // the last values set here.
        this.mGradeNum = gradeNum;
        this.mAdmirNum = admirNum;
        this.mLikeCountNum = likeNum;
        // In this mode the grade is shown as a label instead of a number: 8 or more gives "佳作",
        // below 6 gives "良好", and 6 or 7 gives "优秀".
        if (isRegionHotView) {
            if (mGradeNum >= 8) {
                mWorkGradeTv.setText("佳作");
            } else if (!(mGradeNum >= 6)) {
                mWorkGradeTv.setText("良好");
            } else {
                mWorkGradeTv.setText("优秀");
            }
            // Checked after the bands because 0 falls into the below-6 band, so this replaces that
            // label.
            if (mGradeNum == 0) {
                mWorkGradeTv.setText("暂无");
            }
        } else if (mGradeNum == 0) {
            mWorkGradeTv.setText("暂无");
        } else {
            // Otherwise the number is shown with the "分" suffix, for example 7 becomes "7分".
            mWorkGradeTv.setText(mGradeNum + "分");
        }

        // Empty input or the literal string "null" is skipped and the previous text stays. Any
        // other value must parse as a number, or parseDouble throws.
        if (!TextUtils.isEmpty(mAdmirNum) && !"null".equals(mAdmirNum)) {
            double adnirNum = Double.parseDouble(mAdmirNum);
            if (adnirNum >= 10000) {
                String admirNum2 = String.valueOf
                        (Double.parseDouble(mAdmirNum) / 10000);
                // Keeps one digit after the decimal point by cutting, not rounding. For example,
                // "12345" gives 1.2345 and is shown as "1.2W+".
                admirNum2 = admirNum2.substring(0, admirNum2.indexOf(".") + 2) + "W+";
                mWorkAdmirTv.setText(admirNum2);
            } else {
                mWorkAdmirTv.setText(mAdmirNum);
            }
        }

        // Counts of 0 or less are shown as 0. Counts of 10000 or more are shown as whole
        // ten-thousands by integer division, so 12345 becomes "1w+". Anything else is shown as is.
        mWorkZanTv.setText(String.valueOf(mLikeCountNum > 0 ? mLikeCountNum >= 10000 ? mLikeCountNum / 10000 + "w+" : mLikeCountNum : 0));
        // selfUpadate picks the selected heart icon and the c51 text colour; otherwise the normal
        // icon and black are used.
        if (selfUpadate) {
            mWorkZanImg.setImageResource(R.drawable.circle_list_like_select);
            mWorkZanTv.setTextColor(mRes.getColor(R.color.c51));
        } else {
            mWorkZanImg.setImageResource(R.drawable.circle_list_like_normal);
            mWorkZanTv.setTextColor(mRes.getColor(R.color.black));
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch checks for a null listener, so clicks made before
        // setOperationOnClickListener are ignored.
        switch (v.getId()) {
            case R.id.work_admir:
                if (null != mOperationOnClickListener) {
                    mOperationOnClickListener.itemAdmirOrderOnClickListener(v);
                }
                break;
            case R.id.work_grade:
                if (null != mOperationOnClickListener) {
                    mOperationOnClickListener.itemGradeOrderOnClickListener(v);
                }
                break;
            case R.id.work_like_follow:
                if (mOperationOnClickListener != null) {
                    // Only the exact string "0" passes false. Any other value passes true,
                    // including null before setNumber and "0.0".
                    if ("0".equals(mAdmirNum)) {
                        mOperationOnClickListener.itemLikeFollowOnClickListener(v, false);
                    } else {
                        mOperationOnClickListener.itemLikeFollowOnClickListener(v, true);
                    }

                }
                break;
            case R.id.work_share:
                if (null != mOperationOnClickListener) {
                    mOperationOnClickListener.itemShareOnClickListener(v);
                }
                break;
            case R.id.work_zan:
                if (null != mOperationOnClickListener) {
                    mOperationOnClickListener.itemLikeOnClickListener(v);

                }
                break;

            default:
                break;
        }

    }

    /**
     * Callbacks for the five clickable items; each receives the view that was clicked.
     */
    public interface OperationOnClickListener {
        void itemAdmirOrderOnClickListener(View v);

        void itemGradeOrderOnClickListener(View v);

        void itemLikeFollowOnClickListener(View v, boolean isAdmir);

        void itemShareOnClickListener(View v);

        void itemLikeOnClickListener(View v);
    }

    /**
     * 点赞数量改变
     */
    public void changeLikeNum(boolean liked) {
        // The stored count is changed first with ++ or --, then formatted the same way as in
        // setNumber. For example, 9999 liked becomes 10000 and is shown as "1w+". Unliking at 0
        // shows 0, but the field is stored as -1.
        if (liked) {
            mWorkZanTv.setText(String.valueOf(++mLikeCountNum > 0 ? mLikeCountNum >= 10000 ? mLikeCountNum / 10000 + "w+" : mLikeCountNum : 0));
            mWorkZanImg.setImageResource(R.drawable.circle_list_like_select);
            mWorkZanTv.setTextColor(mRes.getColor(R.color.c51));
        } else {
            mWorkZanTv.setText(String.valueOf(--mLikeCountNum > 0 ? mLikeCountNum >= 10000 ? mLikeCountNum / 10000 + "w+" : mLikeCountNum : 0));
            mWorkZanImg.setImageResource(R.drawable.circle_list_like_normal);
            mWorkZanTv.setTextColor(mRes.getColor(R.color.black));
        }
    }

    public void changeClearweed(int Clearweed) {

        if (!TextUtils.isEmpty(mAdmirNum) && !"null".equals(mAdmirNum)) {
            String c = String.valueOf(Double.parseDouble(mAdmirNum) + Clearweed);
            // The sum goes through a double and is cut at the decimal point to keep an integer
            // string. For example, "100" plus 5 gives "105.0" and then "105". This updates
            // mAdmirNum, unlike addCoinNum.
            mAdmirNum = c.substring(0, c.indexOf("."));
            double adnirNum = Double.parseDouble(mAdmirNum);
            if (adnirNum >= 10000) {
                String admirNum2 = String.valueOf
                        (Double.parseDouble(mAdmirNum) / 10000);
                // Unlike setNumber, no decimal digit is kept, so 12345 is shown as "1W+".
                admirNum2 = admirNum2.substring(0, admirNum2.indexOf(".")) + "W+";
                mWorkAdmirTv.setText(admirNum2);
            } else {
                mWorkAdmirTv.setText(mAdmirNum);
            }
        }
    }


    /**
     * The field is also public, so it can be assigned directly with the same effect.
     */
    public void setOperationOnClickListener(OperationOnClickListener operationOnClickListener) {
        mOperationOnClickListener = operationOnClickListener;
    }

}
