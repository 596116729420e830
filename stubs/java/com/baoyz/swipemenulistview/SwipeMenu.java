// Small working replacement of SwipeMenu (com.baoyz), written from this app's calls: the menu items of one list row.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();
    private int viewType;

    SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    /** The wrapped adapter's getItemViewType(position) for the row this menu belongs to. */
    public int getViewType() {
        return viewType;
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
