/*
 * Replacement of FlycoTabLayout's SlidingTabLayout (not served by the registry): a horizontal strip
 * with one tab per page title of a ViewPager's adapter. Tapping a tab selects its page; the
 * selected tab (bold, dark, underlined) follows the pager. A tab can carry a red number badge.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int UNSELECTED_COLOR = 0xFF999999;
    private final LinearLayout strip;
    private ViewPager viewPager;
    /**
     * Only page selection is followed, so the underline jumps once a page is chosen, where the
     * library's indicator slides with the pager's scroll offset.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        // Only the base view reads attrs; the library's tl_ styling attributes are ignored here,
        // so colours, text sizes and the underline are fixed.
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = vp;
        vp.addOnPageChangeListener(pageListener);
        strip.removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        // A missing adapter just leaves the strip empty here, where the library throws
        // IllegalStateException when the ViewPager or its adapter is null.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            strip.addView(newTab(i, title == null ? "" : title),
                    new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(vp.getCurrentItem());
    }

    // Shows num in a badge on the tab; 0 or less hides it.
    public void showMsg(int position, int num) {
        TextView badge = badge(position);
        if (badge == null) {
            return;
        }
        badge.setText(String.valueOf(num));
        // Zero or less hides the badge here, while the library shows a plain dot for it; large
        // numbers are shown in full rather than as 99+.
        badge.setVisibility(num > 0 ? VISIBLE : GONE);
    }

    // Offsets of the badge in dp: right from the end of the title text, and up.
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TextView badge = badge(position);
        if (badge == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) badge.getLayoutParams();
        lp.leftMargin = dp(leftPadding) - dp(10);
        badge.setLayoutParams(lp);
        badge.setTranslationY(-dp(bottomPadding));
    }

    private View newTab(final int position, CharSequence title) {
        RelativeLayout tab = new RelativeLayout(getContext());
        int titleId = View.generateViewId();
        TextView text = new TextView(getContext());
        text.setId(titleId);
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        text.setPadding(dp(10), 0, dp(10), 0);
        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        textLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab.addView(text, textLp);

        View underline = new View(getContext());
        underline.setBackgroundColor(SELECTED_COLOR);
        RelativeLayout.LayoutParams lineLp = new RelativeLayout.LayoutParams(0, dp(2));
        lineLp.addRule(RelativeLayout.ALIGN_LEFT, titleId);
        lineLp.addRule(RelativeLayout.ALIGN_RIGHT, titleId);
        lineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tab.addView(underline, lineLp);

        TextView badge = new TextView(getContext());
        badge.setTextColor(0xFFFFFFFF);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(dp(16));
        badge.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable round = new GradientDrawable();
        round.setColor(0xFFFD481F);
        round.setCornerRadius(dp(8));
        badge.setBackground(round);
        badge.setVisibility(GONE);
        RelativeLayout.LayoutParams badgeLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(16));
        badgeLp.addRule(RelativeLayout.RIGHT_OF, titleId);
        badgeLp.addRule(RelativeLayout.CENTER_VERTICAL);
        // starts at the end of the text (inside the title's right padding)
        badgeLp.leftMargin = -dp(10);
        tab.addView(badge, badgeLp);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
                select(position);
            }
        });
        return tab;
    }

    private void select(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            RelativeLayout tab = (RelativeLayout) strip.getChildAt(i);
            boolean selected = i == position;
            TextView text = (TextView) tab.getChildAt(0);
            text.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            text.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.getChildAt(1).setVisibility(selected ? VISIBLE : INVISIBLE);
            tab.setSelected(selected);
        }
    }

    private TextView badge(int position) {
        if (position < 0 || position >= strip.getChildCount()) {
            return null;
        }
        return (TextView) ((RelativeLayout) strip.getChildAt(position)).getChildAt(2);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
