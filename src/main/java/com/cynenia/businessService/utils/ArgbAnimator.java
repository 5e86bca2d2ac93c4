package com.cynenia.businessService.utils;

/**
 * Colour between two ARGB colours, channel by channel (e.g. a title bar fading in on scroll).
 */
public class ArgbAnimator {
    private final int fromColor;
    private final int toColor;

    public ArgbAnimator(int fromColor, int toColor) {
        this.fromColor = fromColor;
        this.toColor = toColor;
    }

    //fraction 0 = fromColor, 1 = toColor; values outside are clamped
    public int getColor(float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int a = channel(fromColor >>> 24, toColor >>> 24, f);
        int r = channel((fromColor >> 16) & 0xff, (toColor >> 16) & 0xff, f);
        int g = channel((fromColor >> 8) & 0xff, (toColor >> 8) & 0xff, f);
        int b = channel(fromColor & 0xff, toColor & 0xff, f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int channel(int from, int to, float f) {
        return Math.round(from + (to - from) * f);
    }
}
