/*
 * Replacement of Android-PickerView 4.1's WheelView (com.contrarywind, not served by the
 * registry): a vertical wheel of text items. It draws the current item in the middle between two
 * divider lines, its neighbours dimmed above and below; a vertical drag moves the selection by one
 * item per row height (drag up for later items).
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    // Told the new index after a drag or setCurrentItem changed it.
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ROWS = 5;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private List<String> items = new ArrayList<>();
    private int current;
    private String label;
    private float lineSpacing = 1.6f;
    private int textXOffset;
    private OnItemSelectedListener listener;
    private float downY;
    private int downItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(0xFFA8A8A8);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFD5D5D5);
        setTextSize(18);
    }

    public void setItems(List<String> items) {
        this.items = items != null ? new ArrayList<>(items) : new ArrayList<String>();
        current = Math.max(0, Math.min(current, this.items.size() - 1));
        updateDescription();
        requestLayout();
        invalidate();
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setCurrentItem(int index) {
        if (items.isEmpty()) {
            return;
        }
        int item = Math.max(0, Math.min(index, items.size() - 1));
        boolean changed = item != current;
        current = item;
        updateDescription();
        invalidate();
        // Unlike the library's wheel, whose setCurrentItem only moves the wheel, this one also
        // tells the listener when the index changes, so a listener set first hears programmatic
        // moves too.
        if (changed && listener != null) {
            listener.onItemSelected(current);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    // Drawn beside the middle item only.
    public void setLabel(String label) {
        this.label = label;
        updateDescription();
        invalidate();
    }

    // In sp.
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px * 0.85f);
        requestLayout();
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        // Only the lower bound of 1 is kept; the library also caps the multiplier at 4.
        lineSpacing = Math.max(1f, multiplier);
        requestLayout();
        invalidate();
    }

    public void setTextXOffset(int offset) {
        textXOffset = offset;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    // the shown text, for accessibility and for reading the wheel
    private void updateDescription() {
        setContentDescription(items.isEmpty() ? null : items.get(current) + (label == null ? "" : label));
    }

    private float rowHeight() {
        return centerPaint.getTextSize() * lineSpacing * 1.4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, centerPaint.measureText(item));
        }
        if (label != null) {
            widest += centerPaint.measureText(label) * 2;
        }
        int width = (int) widest + getPaddingLeft() + getPaddingRight() + Math.abs(textXOffset) * 2;
        int height = (int) (rowHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f + textXOffset;
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, dividerPaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, dividerPaint);
        for (int i = -VISIBLE_ROWS / 2; i <= VISIBLE_ROWS / 2; i++) {
            int index = current + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            Paint paint = i == 0 ? centerPaint : outerPaint;
            float baseline = centerY + i * row - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(index), x, baseline, paint);
            if (i == 0 && label != null) {
                float end = x + centerPaint.measureText(items.get(index)) / 2;
                centerPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, end + 4, baseline, centerPaint);
                centerPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || items.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = current;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The selection snaps to the nearest whole row while dragging, without the
                // library's fling or animated settling. For example, a 40 px row dragged up 100 px
                // rounds 2.5 to 3 and moves three items on, clamped at the list ends.
                int moved = Math.round((downY - event.getY()) / rowHeight());
                setCurrentItem(downItem + moved);
                return true;
            default:
                return true;
        }
    }
}
