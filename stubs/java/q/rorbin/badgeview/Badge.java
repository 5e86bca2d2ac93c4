/*
 * Replacement of BadgeView's Badge (not served by the registry): a number badge bound to a target
 * view. Every setter chains.
 */
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    // Told when the badge is dragged (this replacement does not drag badges).
    interface OnDragStateChangedListener {
        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }

    // A Gravity value for the badge's corner on the target, e.g. Gravity.TOP | Gravity.END.
    Badge setBadgeGravity(int gravity);

    // true: the exact number; false: "99+" above 99.
    Badge setExactMode(boolean isExact);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener l);

    Badge bindTarget(View targetView);

    // 0 or less hides the badge.
    Badge setBadgeNumber(int badgeNum);
}
