// Small working replacement of SwipeMenuCreator (com.baoyz), written from this app's calls: fills a row's SwipeMenu.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    /** Adds the menu items of one row; menu.getViewType() is that row's adapter item view type. */
    void create(SwipeMenu menu);
}
