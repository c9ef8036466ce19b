// Stand-in for LuBottomMenu (com.lu.lubottommenu.LuBottomMenu): a row of menu items under an editor.
package com.lu.lubottommenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lu.lubottommenu.menuitem.AbstractBottomMenuItem;

import java.util.ArrayList;
import java.util.List;

public class LuBottomMenu extends LinearLayout {
    private final List<AbstractBottomMenuItem> items = new ArrayList<>();

    public LuBottomMenu(Context context) {
        this(context, null);
    }

    public LuBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public LuBottomMenu addRootItem(AbstractBottomMenuItem item) {
        items.add(item);
        addView(item.getMainView(), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return this;
    }
}
