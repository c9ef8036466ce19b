package com.solnonor.enterprise.stylist.ui.works;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTestBase;

/** Tests of the works part: the seeded stylist (Tony) and manager (Lily), lists read as laid out, dialogs found. */
public abstract class WorksSession extends AppTestBase {

    protected static final String TONY = "10001";
    protected static final String LILY = "10002";

    /** The list's row at index, once the list is laid out as on a phone screen. */
    protected static View row(RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.getChildAt(index);
    }

    /** The dialog of that type now showing. */
    protected static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not showing");
    }
}
