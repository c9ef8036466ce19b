package com.solnonor.enterprise.stylist.ui.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import testsupport.AppTestBase;

/** Finds a row of a list on the publish and topic screens, laying the list out as on a phone. */
public final class ListRows extends AppTestBase {

    private ListRows() {
    }

    /** The first row whose text view textId shows text, once the list shows it; null after 10 s. */
    public static View find(RecyclerView list, int textId, String text) {
        View[] found = new View[1];
        waitFor(() -> (found[0] = shown(list, textId, text)) != null);
        return found[0];
    }

    /** The row whose text view textId shows text now, the list laid out as on a phone; else null. */
    public static View shown(RecyclerView list, int textId, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
