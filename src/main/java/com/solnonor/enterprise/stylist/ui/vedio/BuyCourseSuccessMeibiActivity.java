/*
 * A result screen after a coin purchase. With a "course" extra it shows the coin price, the course
 * name and a one-year validity date; without one it turns into a failure page. Both back paths
 * return result code 1 only in the success case, so the caller can tell the two cases apart.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Course;
import com.solnonor.enterprise.stylist.R;

import java.util.Calendar;
import java.util.Date;

public class BuyCourseSuccessMeibiActivity extends BaseActivity {

        private Course mCourse;
        private TextView mCoursePrice;
        private TextView mCourseName;
        private TextView mCourseHint;
        private ImageView mIamgeview;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_buy_course_meibi);
            mCourse = (Course) getIntent().getSerializableExtra("course");

            initNav();
            // A missing course extra means the purchase failed: the same layout then shows the
            // failure image, title and hint, and hides the price and message blocks.
            if (mCourse != null) {
                mCoursePrice = (TextView) findViewById(R.id.course_price);
                mCourseName = (TextView) findViewById(R.id.course_name);
                mCourseHint = (TextView) findViewById(R.id.course_hint);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                calendar.add(java.util.Calendar.YEAR, 1);
                // Shows the course's coin price, not the cash price used on the checkout screen.
                mCoursePrice.setText(mCourse.getCoin());
                mCourseName.setText("《" + mCourse.getName() + "》");
                // The date rule matches the checkout screen: Calendar.MONTH is zero-based, hence
                // the +1.
                mCourseHint.setText("有效期至" + calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                        + calendar.get(Calendar.DAY_OF_MONTH) + "\n本产品为虚拟产品,一经支付,概不退款");
            } else {
                mIamgeview = (ImageView) findViewById(R.id.iamgeview);
                mIamgeview.setImageResource(R.drawable.buy_course_meibi_failed);
                navigationView.setTitleText("购买失败");
                findViewById(R.id.buy_failed_hint_text).setVisibility(View.VISIBLE);
                findViewById(R.id.price).setVisibility(View.GONE);
                findViewById(R.id.message).setVisibility(View.GONE);
            }
        }

        @Override
        public void onBackClick() {
            // The navigation-bar back button reports 1 only after a successful purchase; a failure
            // page leaves the default result.
            if (mCourse != null) {
                setResult(1);
            }
            super.onBackClick();
        }

        @Override
        public void onBackPressed() {
            // Kept the same as onBackClick, so the result does not depend on which back control
            // the user pressed.
            if (mCourse != null) {
                setResult(1);
            }
            super.onBackPressed();
        }
    }
