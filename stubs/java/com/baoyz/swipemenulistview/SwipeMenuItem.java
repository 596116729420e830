// Small working replacement of SwipeMenuItem (com.baoyz), written from this app's calls: one button of a row's swipe menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private final Context context;
    String title;
    Drawable icon;
    Drawable background;
    int titleColor;
    int titleSize;
    int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle(int resId) {
        this.title = context.getString(resId);
    }

    /** Text size in sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setIcon(int resId) {
        this.icon = context.getDrawable(resId);
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /** Width in pixels. */
    public void setWidth(int width) {
        this.width = width;
    }
}
