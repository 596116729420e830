// Small working replacement of SwipeMenuListView (com.baoyz), written from this app's calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * A ListView whose rows carry a swipe menu. setAdapter wraps the given adapter, so each row view is a
 * horizontal LinearLayout: [the adapter's row view | menu bar]. The menu bar holds one TextView per
 * SwipeMenuItem (title, icon on top, background, width) and stays GONE until the row is swiped to the
 * left; a swipe to the right closes it. Tapping a menu item view calls
 * onMenuItemClick(position in the wrapped adapter, menu, index) and closes the menu unless the listener
 * returns true. As in the original, the swipe and menu-state listeners get the ListView position
 * (header views counted). Menus open and close without animation; the close interpolator is only kept.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    private OnMenuStateChangeListener menuStateListener;
    private Interpolator closeInterpolator;
    private int openPosition = INVALID_POSITION; // wrapped-adapter position of the open row

    // The gesture in progress: it is followed in dispatchTouchEvent, of the list or (when a test or
    // caller sends events straight to a row view) of the row itself.
    private Row touchRow;
    private float downX, downY;
    private boolean swiping, scrolling, inListDispatch;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        this.menuStateListener = listener;
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        this.closeInterpolator = interpolator;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = INVALID_POSITION;
        touchRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int p = pointToPosition((int) ev.getX(), (int) ev.getY());
            View child = p == INVALID_POSITION ? null : getChildAt(p - getFirstVisiblePosition());
            startGesture(ev, child instanceof Row ? (Row) child : null);
        } else {
            boolean wasSwiping = swiping;
            if (trackGesture(ev)) {
                if (!wasSwiping) {
                    // The swipe takes the gesture over: cancel the list's press, long press and scroll.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    inListDispatch = true;
                    try {
                        super.dispatchTouchEvent(cancel);
                    } finally {
                        inListDispatch = false;
                        cancel.recycle();
                    }
                }
                return true;
            }
        }
        inListDispatch = true;
        try {
            return super.dispatchTouchEvent(ev);
        } finally {
            inListDispatch = false;
        }
    }

    private void startGesture(MotionEvent ev, Row row) {
        touchRow = row;
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        scrolling = false;
    }

    /** Follows a MOVE/UP/CANCEL; true when the event belongs to a horizontal swipe on a row. */
    private boolean trackGesture(MotionEvent ev) {
        Row row = touchRow;
        if (row == null || scrolling) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean wasSwiping = swiping;
            touchRow = null;
            swiping = false;
            if (wasSwiping && swipeListener != null) {
                swipeListener.onSwipeEnd(listPosition(row));
            }
            return wasSwiping;
        }
        if (action != MotionEvent.ACTION_MOVE) {
            return swiping;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (!swiping) {
            if (Math.abs(dy) > slop && Math.abs(dy) >= Math.abs(dx)) {
                scrolling = true; // a vertical scroll: leave it to the ListView
                return false;
            }
            if (Math.abs(dx) <= slop) {
                return false;
            }
            swiping = true;
            if (swipeListener != null) {
                swipeListener.onSwipeStart(listPosition(row));
            }
        }
        if (dx < -slop) {
            openRow(row);
        } else if (dx > slop) {
            closeRow(row);
        }
        return true;
    }

    private int listPosition(Row row) {
        return row.position + getHeaderViewsCount();
    }

    private void openRow(Row row) {
        if (row.open) {
            return;
        }
        if (row.menu == null) {
            row.buildMenu();
        }
        if (row.menu == null || row.menu.getMenuItems().isEmpty()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != row && child instanceof Row) {
                closeRow((Row) child);
            }
        }
        row.setOpen(true);
        openPosition = row.position;
        if (menuStateListener != null) {
            menuStateListener.onMenuOpen(listPosition(row));
        }
    }

    private void closeRow(Row row) {
        if (!row.open) {
            return;
        }
        row.setOpen(false);
        if (openPosition == row.position) {
            openPosition = INVALID_POSITION;
        }
        if (menuStateListener != null) {
            menuStateListener.onMenuClose(listPosition(row));
        }
    }

    private void onMenuItemClick(Row row, int index) {
        boolean keepOpen = menuItemClickListener != null
                && menuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            closeRow(row);
        }
    }

    /** Wraps the app's adapter: same items, ids and view types; each row view gets a menu bar. */
    private final class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return inner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            View content = inner.getView(position, row.content, parent);
            row.bind(position, content, inner.getItemViewType(position));
            return row;
        }

        @Override public boolean areAllItemsEnabled() { return inner.areAllItemsEnabled(); }
        @Override public boolean isEnabled(int position) { return inner.isEnabled(position); }
        @Override public void registerDataSetObserver(DataSetObserver o) { inner.registerDataSetObserver(o); }
        @Override public void unregisterDataSetObserver(DataSetObserver o) { inner.unregisterDataSetObserver(o); }
        @Override public int getCount() { return inner.getCount(); }
        @Override public Object getItem(int position) { return inner.getItem(position); }
        @Override public long getItemId(int position) { return inner.getItemId(position); }
        @Override public boolean hasStableIds() { return inner.hasStableIds(); }
        @Override public int getItemViewType(int position) { return inner.getItemViewType(position); }
        @Override public int getViewTypeCount() { return inner.getViewTypeCount(); }
        @Override public boolean isEmpty() { return inner.isEmpty(); }
    }

    /** One list row: the adapter's view (weight 1) and the menu bar beside it (GONE while closed). */
    private final class Row extends LinearLayout {
        final LinearLayout menuBar;
        View content;
        int position = INVALID_POSITION;
        int viewType;
        SwipeMenu menu;
        boolean open;

        Row(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            menuBar = new LinearLayout(context);
            menuBar.setOrientation(HORIZONTAL);
            menuBar.setVisibility(GONE);
            addView(menuBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        void bind(int position, View newContent, int viewType) {
            this.position = position;
            this.viewType = viewType;
            if (newContent != content) {
                if (content != null) {
                    removeView(content);
                }
                if (newContent.getParent() instanceof ViewGroup) {
                    ((ViewGroup) newContent.getParent()).removeView(newContent);
                }
                ViewGroup.LayoutParams lp = newContent.getLayoutParams();
                int height = lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
                addView(newContent, 0, new LinearLayout.LayoutParams(0, height, 1f));
                content = newContent;
            }
            menu = null;
            menuBar.removeAllViews();
            buildMenu();
            setOpen(position == openPosition && menu != null && !menu.getMenuItems().isEmpty());
        }

        /** Builds this row's SwipeMenu through the creator and one clickable view per item. */
        void buildMenu() {
            if (menuCreator == null) {
                return;
            }
            menu = new SwipeMenu(viewType);
            menuCreator.create(menu);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                final int index = i;
                TextView view = new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setText(item.title);
                view.setContentDescription(item.title);
                if (item.titleSize > 0) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                }
                view.setTextColor(item.titleColor);
                view.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
                view.setBackground(item.background);
                view.setOnClickListener(v -> onMenuItemClick(this, index));
                view.setFocusable(false); // keeps the ListView's own item clicks working
                int width = item.width > 0 ? item.width : LayoutParams.WRAP_CONTENT;
                menuBar.addView(view, new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
            }
        }

        void setOpen(boolean open) {
            this.open = open;
            menuBar.setVisibility(open ? VISIBLE : GONE);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (!inListDispatch) { // events sent straight to this row, not through the list
                if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    startGesture(ev, this);
                } else {
                    boolean wasSwiping = swiping;
                    if (trackGesture(ev)) {
                        if (!wasSwiping) {
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                        return true;
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
    }
}
