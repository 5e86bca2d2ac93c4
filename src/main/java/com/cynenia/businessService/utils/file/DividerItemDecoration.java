/*
 * Reserves and paints a light grey gap after every RecyclerView item except the adapter's last
 * one. getItemOffsets makes room below each item (vertical) or to its right (horizontal), and
 * onDraw fills that same room on the canvas. Both use the same height and the same isLast test, so
 * the painted strip and the reserved space line up.
 */
package com.cynenia.businessService.utils.file;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Light grey divider of a given thickness after each item but the last. orientation 1
 * (vertical list) puts it below the item, 0 (horizontal) to its right; in a grid both can be
 * added.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;

    private final int orientation;
    private final int height;
    private final Paint paint;

    public DividerItemDecoration(Context context, int orientation, int height) {
        // Any value other than 0 is treated as vertical; for example, 5 gives a divider below each
        // item.
        this.orientation = orientation == HORIZONTAL ? HORIZONTAL : VERTICAL;
        // A negative thickness becomes 0, so the offsets set below are never negative.
        this.height = Math.max(0, height);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFEEEEEE);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, height, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The translation is added so the divider moves with a child that is being animated,
            // rather than staying at its laid-out spot.
            int dx = Math.round(child.getTranslationX());
            int dy = Math.round(child.getTranslationY());
            if (orientation == VERTICAL) {
                // Starts below the child's bottom margin, in the space getItemOffsets reserved.
                // For example, bottom 200, margin 4, dy 0 and height 2 fill rows 204 to 206.
                int top = child.getBottom() + params.bottomMargin + dy;
                c.drawRect(child.getLeft() + dx, top, child.getRight() + dx, top + height, paint);
            } else {
                int left = child.getRight() + params.rightMargin + dx;
                c.drawRect(left, child.getTop() + dy, left + height, child.getBottom() + dy, paint);
            }
        }
    }

    /**
     * NO_POSITION, for a view being removed or not yet bound, counts as not last, so that view
     * still gets a divider.
     */
    private static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        return position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
    }
}
