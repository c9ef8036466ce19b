/*
 * Wraps one filter argument in a labelled SeekBar. The bar runs from 0 to 100, and PercentSeekbar
 * converts between that and the 0 to 1 fraction the argument stores. Loading an argument moves the
 * bar to its stored value; when the user drags, the new fraction is written back into the argument
 * and the delegate is told. Moves made in code only refresh the percent label, so setFilterArg
 * never echoes to the delegate.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import org.lasque.tusdk.core.seles.SelesParameters;

/**
 * 一个滤镜参数的调节条: 名称、拖动条(0~100%)和当前百分比
 */
public class FilterConfigSeekbar extends LinearLayout {
    private final TextView mTitleView;
    private final TextView mNumberView;
    private final PercentSeekbar mSeekbar;
    /**
     * Changed in place on drag, so whoever passed it in sees the new value.
     */
    private SelesParameters.FilterArg mFilterArg;
    private FilterConfigSeekbarDelegate mDelegate;

    public interface FilterConfigSeekbarDelegate {
        void onSeekbarDataChanged(FilterConfigSeekbar seekbar, SelesParameters.FilterArg arg);
    }

    /**
     * 拖动条, 进度为 0~1 的百分比
     */
    public static class PercentSeekbar {
        private final SeekBar mSeekBar;

        PercentSeekbar(SeekBar seekBar) {
            this.mSeekBar = seekBar;
        }

        public float getProgress() {
            // Integer position over max, e.g. 37 / 100 = 0.37.
            return mSeekBar.getProgress() / (float) mSeekBar.getMax();
        }

        public void setProgress(float progress) {
            // Rounds to the nearest step, e.g. 0.374 * 100 rounds to 37.
            mSeekBar.setProgress(Math.round(progress * mSeekBar.getMax()));
        }
    }

    public FilterConfigSeekbar(Context context) {
        this(context, null);
    }

    public FilterConfigSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lsq_config_seekbar, this, true);
        mTitleView = (TextView) findViewById(R.id.lsq_config_seekbar_title);
        mNumberView = (TextView) findViewById(R.id.lsq_config_seekbar_number);
        SeekBar seekBar = (SeekBar) findViewById(R.id.lsq_config_seekbar);
        // Fixes the scale at 100 steps, so the label's number equals the percentage.
        seekBar.setMax(100);
        mSeekbar = new PercentSeekbar(seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mNumberView.setText(progress + "%");
                // Code-driven moves, and moves with no argument set, stop here after the label
                // update.
                if (!fromUser || mFilterArg == null) return;
                mFilterArg.setPrecentValue(mSeekbar.getProgress());
                if (mDelegate != null) mDelegate.onSeekbarDataChanged(FilterConfigSeekbar.this, mFilterArg);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public PercentSeekbar getSeekbar() {
        return mSeekbar;
    }

    public void setDelegate(FilterConfigSeekbarDelegate delegate) {
        this.mDelegate = delegate;
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public SelesParameters.FilterArg getFilterArg() {
        return mFilterArg;
    }

    public void setFilterArg(SelesParameters.FilterArg arg) {
        this.mFilterArg = arg;
        // A null argument leaves the bar where it was.
        if (arg != null) mSeekbar.setProgress(arg.getPrecentValue());
    }
}
