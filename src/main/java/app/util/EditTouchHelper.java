/*
 * Watches a RecyclerView's touches. On each press it checks whether the focused EditText can
 * scroll and whether the touch falls inside it. If both hold, it asks the list not to intercept
 * the rest of the gesture. It never takes events itself.
 */
package app.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表里的多行输入框：按住可滚动的输入框时，由输入框自己滚动文字，列表不拦截。
 */
public class EditTouchHelper implements RecyclerView.OnItemTouchListener {

    public void attach(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View focused = rv.findFocus();
            if (focused instanceof EditText && (focused.canScrollVertically(1) || focused.canScrollVertically(-1))) {
                int[] loc = new int[2];
                focused.getLocationOnScreen(loc);
                float x = e.getRawX(), y = e.getRawY();
                // Compares raw screen coordinates with the field's on-screen corner, so a press
                // counts only within the field's width and height from that point.
                if (x >= loc[0] && x <= loc[0] + focused.getWidth() && y >= loc[1] && y <= loc[1] + focused.getHeight()) {
                    rv.requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        // Returning false leaves every event to the children.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
