/*
 * Replacement of MagicIndicator's IPagerIndicator (not served by the registry): the mark under the
 * titles, told where the titles are and how far the pages have scrolled.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    void onPositionDataProvide(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
