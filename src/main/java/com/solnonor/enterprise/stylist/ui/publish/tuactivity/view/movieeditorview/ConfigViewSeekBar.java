/*
 * One labelled slider bound to a ConfigViewArg. The bar runs from 0 to 100, the label shows the
 * percent, and each change is written back into the arg as progress/100. Only the user's drags
 * reach the delegate, so values set from code update the arg and label without notifying it.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.movieeditorview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import org.lasque.tusdk.core.TuSdkContext;

/**
 * 可组合调节面板中的一条调节条: 名称、拖动条(0~100%)和当前百分比
 */
public class ConfigViewSeekBar extends LinearLayout {
    private final TextView mTitleView;
    private final TextView mNumberView;
    private final SeekBar mSeekBar;
    private ConfigViewParams.ConfigViewArg mArg;
    private ConfigSeekbarDelegate mDelegate;

    public interface ConfigSeekbarDelegate {
        void onSeekbarDataChanged(ConfigViewSeekBar seekBar, ConfigViewParams.ConfigViewArg data);
    }

    public ConfigViewSeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lsq_config_seekbar, this, true);
        mTitleView = (TextView) findViewById(R.id.lsq_config_seekbar_title);
        mNumberView = (TextView) findViewById(R.id.lsq_config_seekbar_number);
        mSeekBar = (SeekBar) findViewById(R.id.lsq_config_seekbar);
        mSeekBar.setMax(100);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label updates even before an arg is bound.
                mNumberView.setText(progress + "%");
                if (mArg == null) return;
                mArg.setPercentValue(progress / 100f);
                // fromUser filters out changes made through setProgress.
                if (fromUser && mDelegate != null) mDelegate.onSeekbarDataChanged(ConfigViewSeekBar.this, mArg);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setDelegate(ConfigSeekbarDelegate delegate) {
        this.mDelegate = delegate;
    }

    public void setConfigViewArg(ConfigViewParams.ConfigViewArg arg) {
        this.mArg = arg;
        // The title is the string named lsq_config_ plus the key, looked up through TuSdkContext.
        mTitleView.setText(TuSdkContext.getString("lsq_config_" + arg.getKey()));
        // mArg is set first so the change callback writes the rounded value back: 0.456 becomes
        // progress 46 and the arg becomes 0.46. If the bar already shows that progress, the
        // callback does not run and the arg keeps its unrounded value.
        setProgress(arg.getPercentValue());
    }

    /**
     * @param progress 0~1 的百分比
     */
    public void setProgress(float progress) {
        mSeekBar.setProgress(Math.round(Math.max(0f, Math.min(1f, progress)) * 100));
    }
}
