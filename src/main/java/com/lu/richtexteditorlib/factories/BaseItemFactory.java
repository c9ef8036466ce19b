/*
 * Abstract base for factories that build bottom menu items of type T, adding an overload of
 * generateItem that takes no click listener alongside the one required by IItemFactory.
 */
package com.lu.richtexteditorlib.factories;

import android.content.Context;

import com.lu.lubottommenu.api.IBottomMenuItem;
import com.lu.lubottommenu.menuitem.AbstractBottomMenuItem;

/**
 * Base factory for bottom menu items
 */
public abstract class BaseItemFactory<T extends AbstractBottomMenuItem> implements IItemFactory<T> {
    @Override
    public abstract T generateItem(Context ctx, Long id, IBottomMenuItem.OnBottomItemClickListener clickItemListener);

    public abstract T generateItem(Context ctx, Long id);
}
