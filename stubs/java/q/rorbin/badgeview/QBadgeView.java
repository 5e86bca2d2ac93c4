/*
 * Replacement of BadgeView's QBadgeView (not served by the registry): a red round TextView with
 * the number, laid over its target. bindTarget puts the target into a FrameLayout that takes the
 * target's place in its parent (same layout params and index) and adds the badge on top, at the
 * badge gravity and offsets.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class QBadgeView extends TextView implements Badge {

    private int badgeGravity = Gravity.TOP | Gravity.END;
    private boolean exact;
    private float offsetX;
    private float offsetY;
    private int number;
    private OnDragStateChangedListener dragListener;

    public QBadgeView(Context context) {
        super(context);
        setTextColor(0xFFFFFFFF);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable round = new GradientDrawable();
        round.setColor(0xFFE84E40);
        round.setCornerRadius(dp(8));
        setBackground(round);
        setVisibility(GONE);
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        place();
        return this;
    }

    @Override
    public Badge setExactMode(boolean isExact) {
        exact = isExact;
        showNumber();
        return this;
    }

    @Override
    public Badge setGravityOffset(float x, float y, boolean isDpValue) {
        offsetX = isDpValue ? dp(x) : x;
        offsetY = isDpValue ? dp(y) : y;
        place();
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener l) {
        // The listener is only stored here and is never called, since nothing in this stub lets
        // the badge be dragged; in the BadgeView library, setting a listener makes the badge
        // draggable and reports its drag states to it.
        dragListener = l;
        return this;
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (targetView == null) {
            return this;
        }
        ViewGroup holder;
        if (targetView.getParent() instanceof BadgeContainer) {
            holder = (ViewGroup) targetView.getParent();
        } else {
            ViewGroup parent = (ViewGroup) targetView.getParent();
            holder = new BadgeContainer(getContext());
            if (parent != null) {
                int index = parent.indexOfChild(targetView);
                ViewGroup.LayoutParams lp = targetView.getLayoutParams();
                parent.removeView(targetView);
                parent.addView(holder, index, lp);
                holder.addView(targetView, new FrameLayout.LayoutParams(
                        lp != null && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                        lp != null && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                holder.addView(targetView);
            }
        }
        if (getParent() != holder) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            holder.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        place();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        number = badgeNum;
        showNumber();
        return this;
    }

    private void showNumber() {
        // Any number of 0 or less hides the badge in this stub; the BadgeView library hides it
        // only at 0 and shows a plain dot with no number for a negative value.
        setText(number <= 0 ? "" : (!exact && number > 99 ? "99+" : String.valueOf(number)));
        setVisibility(number > 0 ? VISIBLE : GONE);
    }

    private void place() {
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.gravity = badgeGravity;
        int x = (int) offsetX;
        int y = (int) offsetY;
        lp.setMargins(x, y, x, y);
        lp.setMarginStart(x);
        lp.setMarginEnd(x);
        setLayoutParams(lp);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // the FrameLayout that takes the target's place
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
            setClipChildren(false);
        }
    }
}
