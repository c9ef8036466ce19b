// Stand-in for LuBottomMenu (com.lu.lubottommenu.menuitem.AbstractBottomMenuItem): an item of the
// bottom menu, whose view reports clicks to its listener.
package com.lu.lubottommenu.menuitem;

import android.content.Context;
import android.view.View;

import com.lu.lubottommenu.api.IBottomMenuItem;

public abstract class AbstractBottomMenuItem implements IBottomMenuItem {
    private final Long id;
    private final IBottomMenuItem.OnBottomItemClickListener listener;
    private View view;

    public AbstractBottomMenuItem(Context context, Long id, IBottomMenuItem.OnBottomItemClickListener listener) {
        this.id = id;
        this.listener = listener;
        this.view = createView(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AbstractBottomMenuItem.this.listener != null) {
                    AbstractBottomMenuItem.this.listener.onItemClick(AbstractBottomMenuItem.this);
                }
            }
        });
    }

    protected abstract View createView(Context context);

    @Override
    public Long getItemId() {
        return id;
    }

    public View getMainView() {
        return view;
    }
}
