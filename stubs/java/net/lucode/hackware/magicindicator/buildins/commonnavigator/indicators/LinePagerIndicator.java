/*
 * Replacement of MagicIndicator's LinePagerIndicator (not served by the registry): a line under
 * the current title that slides to the next one as the pages scroll.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private float mYOffset;
    private float mLineHeight;
    private List<Integer> mColors;
    private List<View> mTitleViews;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLeft, mRight;
    private int mPosition;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitleViews = titleViews;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleViews == null || mTitleViews.isEmpty()) {
            return;
        }
        View from = mTitleViews.get(Math.min(position, mTitleViews.size() - 1));
        View to = mTitleViews.get(Math.min(position + 1, mTitleViews.size() - 1));
        // Always spans the whole title from edge to edge. The library's line width modes and x
        // offset are absent.
        mLeft = from.getLeft() + (to.getLeft() - from.getLeft()) * mStartInterpolator.getInterpolation(positionOffset);
        mRight = from.getRight() + (to.getRight() - from.getRight()) * mEndInterpolator.getInterpolation(positionOffset);
        mPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mColors != null && !mColors.isEmpty()) {
            // Uses the current position's colour with no blending, unlike the library, which fades
            // between two titles' colours while the pages scroll.
            mPaint.setColor(mColors.get(mPosition % mColors.size()));
        }
        float bottom = getHeight() - mYOffset;
        canvas.drawRect(mLeft, bottom - mLineHeight, mRight, bottom, mPaint);
    }
}
