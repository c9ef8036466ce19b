/*
 * Declares three ways to tint a drawable: by blend mode, by a color state list that may be null,
 * or by one color integer.
 */
package com.solnonor.enterprise.stylist.ui.index.materialratingbar;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface TintableDrawable {
    void setTintMode(@NonNull PorterDuff.Mode tintMode);

    void setTintList(@Nullable ColorStateList tint);

    void setTint(@ColorInt int tintColor);
}
