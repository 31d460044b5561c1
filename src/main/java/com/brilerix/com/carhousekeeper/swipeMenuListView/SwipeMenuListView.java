/*
 * Wraps any adapter that is set in MenuAdapter, which builds every row anew as a
 * HorizontalScrollView. That scroller holds the row's own view at the list's width, followed by
 * image buttons for the items a fresh SwipeMenu receives from the creator. Sliding the row
 * sideways reveals those buttons, and on release the row settles fully open or shut depending on
 * whether it passed half the menu width. Taps on the content become ordinary item clicks; taps on
 * a button go to the menu listener.
 */
package com.brilerix.com.carhousekeeper.swipeMenuListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import android.database.DataSetObserver;

/**
 * A list whose rows slide left to show the buttons the SwipeMenuCreator made for their view type;
 * a button tap reports (position, menu, button index).
 */
public class SwipeMenuListView extends ListView {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Consulted each time a row is built; with no creator every menu is empty and a row has
     * nothing to reveal.
     */
    private SwipeMenuCreator creator;
    private OnMenuItemClickListener menuListener;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener l) {
        this.menuListener = l;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter passes through MenuAdapter; null is passed on as null so the list can be
        // cleared.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Each row: the adapter's view at the list's width, then its menu, in a sideways scroller. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new scroller is made on every call and convertView is ignored, so no row state,
            // such as an open menu, survives a rebind.
            final HorizontalScrollView row = new HorizontalScrollView(getContext());
            row.setHorizontalScrollBarEnabled(false);
            LinearLayout line = new LinearLayout(getContext());
            View content = inner.getView(position, null, line);
            // Fixing the content to the list's width places the buttons just off screen to the
            // right. Before the list is measured getWidth is 0, and MATCH_PARENT is used instead.
            line.addView(content, new LinearLayout.LayoutParams(getWidth() > 0 ? getWidth() : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The view type comes from the wrapped adapter, so the creator can give different
            // kinds of row different buttons.
            final SwipeMenu menu = new SwipeMenu(getContext(), inner.getItemViewType(position));
            if (creator != null) creator.create(menu);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                ImageView button = new ImageView(getContext());
                button.setImageResource(item.getIcon());
                button.setScaleType(ImageView.ScaleType.CENTER);
                // Copied into a final local so each click listener keeps its own button index.
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A listener that returns true keeps the menu open; with no listener, or a
                        // false result, the row scrolls shut.
                        if (menuListener == null || !menuListener.onMenuItemClick(position, menu, index)) {
                            row.smoothScrollTo(0, 0);
                        }
                    }
                });
                line.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            row.addView(line);
            // Content taps become performItemClick with the wrapped adapter's id, so the list's
            // usual item click listener still fires for the row.
            content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(row, position, inner.getItemId(position));
                }
            });
            row.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    if (e.getAction() == MotionEvent.ACTION_UP) {
                        // The menu's width is how far the inner line reaches past the row: a 1080
                        // px row with two 200 px buttons gives 400.
                        int menuWidth = row.getChildAt(0).getWidth() - row.getWidth();
                        // Snaps open past half the menu: at scrollX 250 of 400 the row opens
                        // fully, at 150 it closes. Consuming the up event keeps the scroller from
                        // handling it itself, so this snap sets the final position.
                        row.smoothScrollTo(row.getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
                        return true;
                    }
                    return false;
                }
            });
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return inner;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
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

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // Every row has the same scroller shape and is never reused, so one view type is
            // reported whatever the wrapped adapter says; the real type only reaches the creator.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }
    }
}
