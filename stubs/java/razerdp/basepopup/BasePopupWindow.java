/*
 * Replacement of BasePopup 2.x's BasePopupWindow (not served by the registry): an
 * android.widget.PopupWindow holding the subclass's content view, shown as a drop-down at the
 * anchor with the set offsets. The show animation plays on the content when it appears; on
 * dismiss() the dismiss animation plays first and the window closes when its duration is over.
 */
package razerdp.basepopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private static final long DURATION = 300;

    private final Context context;
    private final View contentView;
    private final PopupWindow popupWindow;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int offsetX;
    private int offsetY;
    private boolean alignBackground;

    private final Runnable close = new Runnable() {
        @Override
        public void run() {
            popupWindow.dismiss();
        }
    };

    public BasePopupWindow(Context context, int width, int height) {
        this.context = context;
        contentView = onCreateContentView();
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    // The popup's content, usually createPopupById(layout); called from the constructor.
    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public Context getContext() {
        return context;
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    // Whether a background would be aligned to the anchor; this replacement draws no background.
    public void setAlignBackground(boolean alignBackground) {
        this.alignBackground = alignBackground;
    }

    // The popup's width: the given one, else the content's measured width.
    public int getWidth() {
        if (popupWindow.getWidth() > 0) {
            return popupWindow.getWidth();
        }
        if (contentView.getWidth() > 0) {
            return contentView.getWidth();
        }
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return contentView.getMeasuredWidth();
    }

    public void showPopupWindow(View anchorView) {
        handler.removeCallbacks(close);
        contentView.clearAnimation();
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
        }
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            contentView.startAnimation(animation);
        }
    }

    public void dismiss() {
        if (!popupWindow.isShowing()) {
            return;
        }
        Animation animation = onCreateDismissAnimation();
        if (animation == null) {
            popupWindow.dismiss();
            return;
        }
        animation.setFillAfter(true);
        contentView.startAnimation(animation);
        handler.removeCallbacks(close);
        handler.postDelayed(close, animation.computeDurationHint());
    }

    protected Animation getScaleAnimation(float fromX, float toX, float fromY, float toY,
                                          int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        Animation scale = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        scale.setDuration(DURATION);
        return scale;
    }

    protected Animation getDefaultAlphaAnimation() {
        return getDefaultAlphaAnimation(true);
    }

    // true fades in, false fades out.
    protected Animation getDefaultAlphaAnimation(boolean in) {
        Animation alpha = new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f);
        alpha.setDuration(DURATION);
        return alpha;
    }
}
