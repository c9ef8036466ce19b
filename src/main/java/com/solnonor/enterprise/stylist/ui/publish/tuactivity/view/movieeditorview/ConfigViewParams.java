/*
 * Ordered list of named 0–1 values that CompoundConfigView turns into seek bars. Each
 * ConfigViewArg is mutable, so a bar and the code holding the arg share one value.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.movieeditorview;

import java.util.ArrayList;
import java.util.List;

/**
 * 可组合调节面板的参数表: 每项一个名称和 0~1 的百分比值
 */
public class ConfigViewParams {
    private final List<ConfigViewArg> mArgs = new ArrayList<>();

    /**
     * Returns the added arg so the caller can keep it and read the value back after the user drags
     * its bar.
     */
    public ConfigViewArg appendFloatArg(String key, float percentValue) {
        ConfigViewArg arg = new ConfigViewArg(key, percentValue);
        mArgs.add(arg);
        return arg;
    }

    public List<ConfigViewArg> getArgs() {
        return mArgs;
    }

    public static class ConfigViewArg {
        private final String mKey;
        private float mPercentValue;

        public ConfigViewArg(String key, float percentValue) {
            this.mKey = key;
            setPercentValue(percentValue);
        }

        public String getKey() {
            return mKey;
        }

        public float getPercentValue() {
            return mPercentValue;
        }

        public void setPercentValue(float percentValue) {
            // Clamped to 0–1: 1.5 becomes 1 and -0.2 becomes 0.
            this.mPercentValue = Math.max(0f, Math.min(1f, percentValue));
        }
    }
}
