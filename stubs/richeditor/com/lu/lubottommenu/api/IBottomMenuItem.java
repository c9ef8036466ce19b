// Stand-in for LuBottomMenu (com.lu.lubottommenu.api.IBottomMenuItem): a bottom-menu item.
package com.lu.lubottommenu.api;

import com.lu.lubottommenu.menuitem.AbstractBottomMenuItem;

public interface IBottomMenuItem {
    Long getItemId();

    interface OnBottomItemClickListener {
        void onItemClick(AbstractBottomMenuItem item);
    }
}
