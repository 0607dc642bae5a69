/*
 * Drawer item whose view type is its identifier narrowed to int, so each identifier gets its own
 * view type. The category header identifier selects a layout with a background; all others use the
 * plain custom layout.
 */
package com.pelnotra.dog.ui.view;

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.pelnotra.dog.R;

public class CustomDrawerItem extends PrimaryDrawerItem {

    public static final long CATEGORY_HEADER_ITEM = 100L;

    @Override
    public int getType() {
        return (int) getIdentifier();
    }

    @Override
    public int getLayoutRes() {
        if (getIdentifier() == CATEGORY_HEADER_ITEM) {
            return R.layout.material_drawer_item_custom_with_background;
        }
        return R.layout.material_drawer_item_custom;
    }

}
