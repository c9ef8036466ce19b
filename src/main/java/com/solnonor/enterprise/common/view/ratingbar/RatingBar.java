/*
 * Shows a horizontal row of star ImageViews, one per star, whose images switch between an empty
 * and a full drawable to display a rating. Settings come from the peaf_rating_bar XML attributes,
 * read once in the two-argument constructor, which then builds satrCount children; later setters
 * change the same fields and patch the existing children. Taps go through one shared click
 * listener that repaints the stars up to the tapped one and reports the result, while setRating
 * repaints from code. Every repaint loop uses the child index as the star index, so the layout
 * must hold only these star views.
 */
package com.solnonor.enterprise.common.view.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnonor.enterprise.common.R;

/**
 * 星级图标
 * <p>
 * 1、自定义满星和空星的图片 2、标签数量动态可变
 * 3、全部可以xml配置 4、暂不支持滑动修改状态
 *
 */

public class RatingBar extends LinearLayout {

    private static final int DEFAULT_NUM_OF_STAR = 5;
    private static final int DEFAULT_STEP = 1;
    private static final int DEFAULT_STAREMPTY = R.drawable.comment_listitem_img_ratingbar_unselected;
    private static final int DEFAULT_STARFULL = R.drawable.comment_listitem_img_ratingbar_selected;
    /**
     * Multiplier applied to the star count when a tap is reported; stays 0 when peafStep is
     * absent.
     */
    private float step;
    private float rating;
    /**
     * Number of star children, and the upper clamp for the repaint loops; stays 0 when
     * peafSatrCount is absent, so no stars are built.
     */
    private int satrCount;
    /**
     * When false, taps are ignored entirely; stays false if peafClikable is not set in XML.
     */
    private boolean clikable;
    private float starSize;
    private int starEmpty;
    private int starFull;
    private float starMargin;
    private OnRatingBarChangeListener onRatingBarChangeListener;
    /**
     * Kept so setSatrCount can create new star views after construction.
     */
    private Context context;

    public RatingBar(Context context) {
        // Delegates with null attributes, so getConfig finds no values and the bar starts with
        // zero stars until setters are called.
        this(context, null);
        this.context = context;
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes must be read before initViews, because the star count, size, margin and empty
        // drawable it uses all come from getConfig.
        getConfig(context, attrs);
        initViews(context);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        getConfig(context, attrs);
        initViews(context);
    }


    private void getConfig(Context context, AttributeSet attrs) {
        // Each field is assigned only when its attribute is present, so an absent attribute leaves
        // the field at zero, false or resource id 0.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.peaf_rating_bar);
        if (arr.hasValue(R.styleable.peaf_rating_bar_peafStep))
            step = arr.getFloat(R.styleable.peaf_rating_bar_peafStep, DEFAULT_STEP);
        if (arr.hasValue(R.styleable.peaf_rating_bar_peafRating))
            rating = arr.getFloat(R.styleable.peaf_rating_bar_peafRating, 0);
        if (arr.hasValue(R.styleable.peaf_rating_bar_peafSatrCount))
            satrCount = arr.getInt(R.styleable.peaf_rating_bar_peafSatrCount, DEFAULT_NUM_OF_STAR);
        if (arr.hasValue(R.styleable.peaf_rating_bar_peafStarMargin))
            starMargin = arr.getFloat(R.styleable.peaf_rating_bar_peafStarMargin, 0);
        if (arr.hasValue(R.styleable.peaf_rating_bar_peafClikable))
            clikable = arr.getBoolean(R.styleable.peaf_rating_bar_peafClikable, true);
        if (arr.hasValue(R.styleable.peaf_rating_bar_peafStarSize))
            starSize = arr.getDimension(R.styleable.peaf_rating_bar_peafStarSize, 0);
        if (arr.hasValue(R.styleable.peaf_rating_bar_peafStarEmpty))
            starEmpty = arr.getResourceId(R.styleable.peaf_rating_bar_peafStarEmpty, DEFAULT_STAREMPTY);
        if (arr.hasValue(R.styleable.peaf_rating_bar_peafStarFull))
            starFull = arr.getResourceId(R.styleable.peaf_rating_bar_peafStarFull, DEFAULT_STARFULL);
        // Recycling returns the TypedArray to the shared pool, so it must not be read after this
        // line.
        arr.recycle();
    }

    private void initViews(Context context) {
        for (int i = 0; i < satrCount; i++) {
            addView(getStarImageView(context));
        }
    }

    private ImageView getStarImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // Width and height are rounded from the pixel dimension, so 10.6 gives an 11px square.
        LinearLayout.LayoutParams params = new LayoutParams(Math.round(starSize), Math.round(starSize));
        // The margin goes only on the right, so the last star also carries trailing space.
        params.rightMargin = (int) starMargin;
        imageView.setLayoutParams(params);
        // New stars always start empty; the current rating is not applied here.
        imageView.setImageResource(starEmpty);
        imageView.setMaxWidth(10);
        imageView.setMaxHeight(10);
        // All stars share one listener, which finds the tapped star by its child index.
        imageView.setOnClickListener(clickListener);
        return imageView;
    }


    View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clikable) {
                // Example with five stars: tapping the third child gives position 2 and newRating
                // 3, so indices 4 and 3 become empty, 0 to 2 become full, and the listener
                // receives (3, 3 * step).
                int position = indexOfChild(v);
                int newRating = position + 1;
                // The emptied and filled ranges do not overlap, so their order has no visible
                // effect. A tap does not update the rating field, so getRating returns the value
                // last passed to setRating.
                setStarEmptyImage(newRating);
                setStarFullImage(newRating);
                if (null != onRatingBarChangeListener) {
                    onRatingBarChangeListener.onRatingChange(position + 1, newRating * step);
                }
            }
        }
    };

    private void setStarFullImage(float rating) {
        // Clamping keeps getChildAt inside the star range. A fractional rating rounds up on
        // screen: for 2.5 the loop fills indices 0, 1 and 2.
        if (rating > satrCount) rating = satrCount;
        if (rating < 0) rating = 0;
        for (int i = 0; i < rating; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageResource(starFull);
        }
    }

    private void setStarEmptyImage(float rating) {
        if (rating > satrCount) rating = satrCount;
        if (rating < 0) rating = 0;
        // Walks down from the last star to the first index not below rating, the exact complement
        // of setStarFullImage; for 2.5 with five stars it empties indices 4 and 3.
        for (int i = satrCount - 1; i >= rating; i--) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageResource(starEmpty);
        }
    }

    public float getStep() {
        return step;
    }

    public void setStep(float step) {
        this.step = step;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // The value is stored unclamped; only the repaint clamps it to 0..satrCount.
        this.rating = rating;
        setStarFullImage(rating);
        setStarEmptyImage(rating);
    }

    public int getSatrCount() {
        return satrCount;
    }

    public void setSatrCount(int satrCount) {
        // Growing appends the difference as new empty stars without applying the current rating;
        // shrinking removes from the end, so going from 5 to 3 removes index 4, then index 3.
        if (this.satrCount < satrCount) {
            for (int i = 0; i < satrCount - this.satrCount; i++) {
                addView(getStarImageView(context));
            }
        } else {
            for (int i = this.satrCount - 1; i >= satrCount; i--) {
                removeViewAt(i);
            }
        }
        this.satrCount = satrCount;
    }

    public float getStarMargin() {
        return starMargin;
    }

    public void setStarMargin(float starMargin) {
        // Stored for stars created later, then pushed into each existing star's layout params; the
        // float is truncated, so 4.9 becomes 4px.
        this.starMargin = starMargin;
        for (int i = 0; i < getChildCount(); i++) {
            View chilView = getChildAt(i);
            if (chilView instanceof ImageView) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) chilView.getLayoutParams();
                layoutParams.rightMargin = (int) starMargin;
                chilView.setLayoutParams(layoutParams);
            }
        }
    }

    public boolean isClikable() {
        return clikable;
    }

    public void setClikable(boolean clikable) {
        this.clikable = clikable;
    }

    public float getStarSize() {
        return starSize;
    }

    public void setStarSize(float starSize) {
        // Creation rounds but existing stars get the size truncated, so 10.6 gives 10px here.
        this.starSize = starSize;
        for (int i = 0; i < getChildCount(); i++) {
            View chilView = getChildAt(i);
            if (chilView instanceof ImageView) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) chilView.getLayoutParams();
                layoutParams.width = (int) starSize;
                layoutParams.height = (int) starSize;
                chilView.setLayoutParams(layoutParams);
            }
        }
    }


    public int getStarEmpty() {
        return starEmpty;
    }

    public void setStarEmpty(int starEmpty) {
        this.starEmpty = starEmpty;
        // Repaints only the stars at or above the stored rating and leaves full stars untouched.
        setStarEmptyImage(rating);
    }

    public int getStarFull() {
        return starFull;
    }

    public void setStarFull(int starFull) {
        this.starFull = starFull;
        // Repaints only the stars below the stored rating, rounding up as in setStarFullImage.
        setStarFullImage(rating);
    }

    public OnRatingBarChangeListener getOnRatingBarChangeListener() {
        return onRatingBarChangeListener;
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener onRatingBarChangeListener) {
        this.onRatingBarChangeListener = onRatingBarChangeListener;
    }

    public interface OnRatingBarChangeListener {
        /**
         * ratingCount is the 1-based index of the tapped star; rating is that count multiplied by
         * step.
         */
        void onRatingChange(int ratingCount, float rating);
    }
}
