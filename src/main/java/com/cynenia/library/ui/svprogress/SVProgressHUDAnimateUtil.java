/*
 * Maps a HUD gravity to its enter or exit animation resource. Top and bottom slide, center fades,
 * and any other gravity yields -1.
 */
package com.cynenia.library.ui.svprogress;

import android.view.Gravity;

import com.cynenia.library.R;

/**
 * SVProgressHUDAnimateUtil
 * <p/>
 * Utility to get the animation resource for the SVProgressHUD
 */
public class SVProgressHUDAnimateUtil {

    private static final int INVALID = -1;

    static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.TOP:
                return isInAnimation ? R.anim.svslide_in_top : R.anim.svslide_out_top;
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.svslide_in_bottom : R.anim.svslide_out_bottom;
            case Gravity.CENTER:
                return isInAnimation ? R.anim.svfade_in_center : R.anim.svfade_out_center;

            default:
                // Callers must check for -1 before using the result, because it is not a resource
                // id. Combined flags such as Gravity.TOP | Gravity.CENTER_HORIZONTAL also land
                // here, because the switch matches exact values only.
                return INVALID;
        }
    }
}
