// Stand-in for the TuSDK camera/filter/video SDK (org.lasque.tusdk.core.seles.SelesParameters): filter parameters and their arguments.
package org.lasque.tusdk.core.seles;

import org.lasque.tusdk.core.face.FaceAligment;

import java.util.ArrayList;
import java.util.List;

public class SelesParameters {
    private final List<FilterArg> args = new ArrayList<>();

    public List<FilterArg> getArgs() {
        return args;
    }

    public FilterArg getFilterArg(String key) {
        for (FilterArg arg : args) {
            if (arg.getKey().equals(key)) return arg;
        }
        return null;
    }

    public FilterArg appendFloatArg(String key, float value) {
        FilterArg arg = new FilterArg(key, value);
        args.add(arg);
        return arg;
    }

    /** A filter that follows faces. */
    public interface FilterFacePositionInterface {
        void updateFaceFeatures(FaceAligment[] faces, float angle);
    }

    /** One named argument of a filter, held as a 0..1 percentage of its range. */
    public static class FilterArg {
        private final String key;
        private final float defaultValue;
        /**
         * Nothing in this stub changes the range except setMaxValueFactor, so until it is called
         * the percent and the raw value are the same.
         */
        private float minValue = 0f;
        private float maxValue = 1f;
        private float value;

        public FilterArg(String key, float value) {
            this.key = key;
            this.defaultValue = value;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public boolean equalsKey(String other) {
            return key.equals(other);
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = Math.max(minValue, Math.min(maxValue, value));
        }

        public float getPrecentValue() {
            return maxValue == minValue ? 0f : (value - minValue) / (maxValue - minValue);
        }

        public void setPrecentValue(float percent) {
            setValue(minValue + (maxValue - minValue) * percent);
        }

        public void reset() {
            value = defaultValue;
        }

        /** Narrows the argument's range to this share of its full maximum. */
        public void setMaxValueFactor(float factor) {
            // Factors compound: 0.5 twice gives a maximum of 0.25, and the value is then clamped
            // into it.
            maxValue = maxValue * factor;
            setValue(value);
        }
    }
}
