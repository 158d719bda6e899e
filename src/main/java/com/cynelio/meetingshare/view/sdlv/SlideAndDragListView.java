// ListView whose rows slide sideways to show the buttons of their view type's Menu (at the row's
// right end) and can be dragged into a new order (see DragListView). A tapped button asks the
// OnMenuItemClickListener what to do: 0 close the row, 1 keep it open, 2 delete it (the
// OnItemDeleteListener does the removal).
package com.cynelio.meetingshare.view.sdlv;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cynelio.meetingshare.widget.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row of the caller's adapter is wrapped by MenuAdapter in a SwipeItemLayout. Child 0 is the
 * caller's row and the rest are menu buttons. For each gesture the touch code chooses between
 * reordering (after a long press, in DragListView), sliding one row sideways, and normal ListView
 * scrolling. At most one row is remembered as open.
 */
public class SlideAndDragListView<T> extends DragListView<T> {
    public static final int MENU_ITEM_CLICK_CLOSE = 0;
    public static final int MENU_ITEM_CLICK_KEEP = 1;
    /**
     * Any result other than MENU_ITEM_CLICK_KEEP closes the row; only MENU_ITEM_CLICK_DELETE also
     * calls the delete listener.
     */
    public static final int MENU_ITEM_CLICK_DELETE = 2;

    public interface OnListItemLongClickListener {
        void onListItemLongClick(View view, int position);
    }

    public interface OnListItemClickListener {
        void onListItemClick(View v, int position);
    }

    /**
     * This class always passes direction -1 to both callbacks.
     */
    public interface OnSlideListener {
        void onSlideOpen(View view, View parentView, int position, int direction);

        void onSlideClose(View view, View parentView, int position, int direction);
    }

    public interface OnMenuItemClickListener {
        /**
         * itemPosition comes from getPositionForView, so it counts header views like ListView's
         * own click positions do.
         */
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View view, int position);
    }

    /**
     * Menus are matched to rows by viewType, and the first menu is the fallback for any type
     * without its own.
     */
    private final List<Menu> menus = new ArrayList<>();
    /**
     * The caller's adapter is kept so setMenu can wrap it again.
     */
    private ListAdapter innerAdapter;
    private MenuAdapter menuAdapter;
    private OnListItemLongClickListener onListItemLongClickListener;
    private OnListItemClickListener onListItemClickListener;
    private OnSlideListener onSlideListener;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;
    private final int touchSlop;
    /**
     * This is the row under the finger at ACTION_DOWN. It is null when the touch lands on empty
     * space or on a child that is not a SwipeItemLayout.
     */
    private SwipeItemLayout touchedRow;
    private SwipeItemLayout openRow;
    private float downX;
    private float downY;
    /**
     * This is the row's scrollX at ACTION_DOWN, so a slide that starts on an open row continues
     * from where that row already is.
     */
    private int startScroll;
    private boolean sliding;

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The list's own item listeners are used for forwarding, so callers register through
        // setOnListItemClickListener and setOnListItemLongClickListener.
        setOnItemClickListener((parent, view, position, id) -> {
            if (onListItemClickListener != null) {
                onListItemClickListener.onListItemClick(view, position);
            }
        });
        setOnItemLongClickListener((parent, view, position, id) -> {
            if (onListItemLongClickListener != null) {
                onListItemLongClickListener.onListItemLongClick(view, position);
            }
            // The long-click listener is always told first. The press is consumed only when
            // startDrag succeeds, which needs setOnDragListener to have been called and a position
            // past the headers.
            return startDrag(position);
        });
    }

    public void setMenu(Menu menu) {
        // A single menu wrapped in a list becomes the fallback for every view type.
        List<Menu> list = new ArrayList<>();
        list.add(menu);
        setMenu(list);
    }

    /** Rows already built get the new buttons too: the adapter is set again. */
    public void setMenu(List<Menu> menuList) {
        menus.clear();
        menus.addAll(menuList);
        // If no adapter has been set yet, the menus are only stored and are used by the first
        // setAdapter.
        if (innerAdapter != null) {
            setAdapter(innerAdapter);
        }
    }

    public void setOnListItemLongClickListener(OnListItemLongClickListener listener) {
        onListItemLongClickListener = listener;
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        onListItemClickListener = listener;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        onSlideListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        onItemDeleteListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        innerAdapter = adapter;
        if (menuAdapter != null) {
            // The replaced wrapper stops observing the caller's adapter. Without this, every
            // setMenu would leave one more observer relaying changes.
            menuAdapter.release();
        }
        // A null adapter clears the list; MenuAdapter is never built with null, because its
        // constructor registers on the adapter.
        menuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(menuAdapter);
    }

    private Menu menuFor(int viewType) {
        for (Menu menu : menus) {
            if (menu.viewType == viewType) {
                return menu;
            }
        }
        // Example: with menus for types 0 and 1, a row of type 2 gets the type-0 menu because it
        // is first in the list. With no menus, rows get no buttons.
        return menus.isEmpty() ? null : menus.get(0);
    }

    private int positionOf(View row) {
        return getPositionForView(row);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a row is held for reordering, every event is intercepted so
        // DragListView.onTouchEvent receives the whole move.
        if (isDragging()) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                // pointToPosition returns an adapter position; subtracting the first visible
                // position turns it into a child index.
                View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                touchedRow = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                // Touching any other row, or empty space, closes the open row right away, so at
                // most one stays open.
                if (openRow != null && openRow != touchedRow) {
                    closeRow(openRow);
                }
                downX = ev.getX();
                downY = ev.getY();
                startScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Only a row wrapped in SwipeItemLayout can slide, and only once the drag passes
                // the slop and is wider than it is tall.
                if (touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Gestures not claimed as a slide go to DragListView, which handles an active drag or else
        // passes them to ListView.
        if (!sliding || touchedRow == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Moving the finger left makes dx negative and raises the scroll, which uncovers the
            // buttons at the right end. Example: startScroll 0 and 50 px to the left gives
            // moveTo(50); an open row at 200 pulled 80 px right gives moveTo(120).
            touchedRow.moveTo(startScroll - (int) (ev.getX() - downX));
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            touchedRow.settle();
            sliding = false;
            if (touchedRow.isOpen()) {
                openRow = touchedRow;
                if (onSlideListener != null) {
                    onSlideListener.onSlideOpen(touchedRow.getChildAt(0), this, positionOf(touchedRow), -1);
                }
            } else if (startScroll > 0) {
                closeRow(touchedRow);
            }
        }
        return true;
    }

    private void closeRow(SwipeItemLayout row) {
        row.close();
        if (openRow == row) {
            openRow = null;
        }
        if (onSlideListener != null) {
            onSlideListener.onSlideClose(row.getChildAt(0), this, positionOf(row), -1);
        }
    }

    private void onMenuButton(SwipeItemLayout row, int buttonPosition, int direction) {
        // The position is read before the click listener runs, and the same value is later passed
        // to the delete listener.
        int position = positionOf(row);
        // Without a click listener, a tapped button just closes its row.
        int action = onMenuItemClickListener == null ? MENU_ITEM_CLICK_CLOSE
                : onMenuItemClickListener.onMenuItemClick(row.getChildAt(0), position, buttonPosition, direction);
        if (action == MENU_ITEM_CLICK_KEEP) {
            return;
        }
        closeRow(row);
        // If there is no delete listener, DELETE only closes the row; this class never removes
        // data itself.
        if (action == MENU_ITEM_CLICK_DELETE && onItemDeleteListener != null) {
            onItemDeleteListener.onItemDelete(row.getChildAt(0), position);
        }
    }

    /** Puts each row of the caller's adapter in a SwipeItemLayout followed by its menu buttons. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter inner;
        private final DataSetObserver observer;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Changes in the caller's adapter are relayed so the ListView refreshes the
                    // wrapped rows.
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
            inner.registerDataSetObserver(observer);
        }

        void release() {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        /**
         * The view type and type count mirror the caller's adapter, so ListView recycles a row
         * only into a position of the same type. Each reused SwipeItemLayout therefore already
         * carries the right menu's buttons.
         */
        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeItemLayout row = convertView instanceof SwipeItemLayout ? (SwipeItemLayout) convertView : null;
            // The caller's adapter is handed its own earlier row view (child 0), not the wrapper.
            View old = row == null ? null : row.getChildAt(0);
            View content = inner.getView(position, old, parent);
            if (row == null) {
                // Buttons are added only when a wrapper is first built; recycled wrappers keep the
                // ones they have.
                row = new SwipeItemLayout(getContext());
                row.addView(content);
                Menu menu = menuFor(inner.getItemViewType(position));
                if (menu != null) {
                    final SwipeItemLayout r = row;
                    for (int i = 0; i < menu.items.size(); i++) {
                        MenuItem item = menu.items.get(i);
                        TextView button = new TextView(getContext());
                        button.setText(item.text);
                        button.setTextColor(item.textColor);
                        button.setTextSize(item.textSize);
                        button.setGravity(Gravity.CENTER);
                        button.setBackground(item.background);
                        // Each button captures its index, direction and row, and positionOf looks
                        // up the row's position at tap time rather than at build time.
                        final int index = i;
                        final int direction = item.direction;
                        button.setOnClickListener(v -> onMenuButton(r, index, direction));
                        row.addView(button, new ViewGroup.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            } else {
                // A recycled row is closed so it never turns up at a new position with its menu
                // showing.
                row.close();
                // If the caller returned a new view instead of reusing the old one, it replaces
                // child 0 so the buttons stay after it.
                if (content != old) {
                    row.removeViewAt(0);
                    row.addView(content, 0);
                }
            }
            return row;
        }
    }
}
