package com.lu.richtexteditorlib.factories;

import android.content.Context;

import com.lu.lubottommenu.api.IBottomMenuItem;
import com.lu.lubottommenu.menuitem.AbstractBottomMenuItem;

/**
 * Item Factory interface, will return a type of extend class of {@link AbstractBottomMenuItem}
 */
interface IItemFactory<T extends AbstractBottomMenuItem> {
    T generateItem(Context ctx, Long id, IBottomMenuItem.OnBottomItemClickListener clickItemListener);
}
