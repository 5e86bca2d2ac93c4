/*
 * Replacement of SmartRefreshLayout 1.1's RefreshHeader (not served by the registry): the view a
 * SmartRefreshLayout shows above its content while a refresh runs.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    // Shown above the content while refreshing.
    View getView();

    // True when a refresh starts, false when it finishes.
    void onRefreshStateChanged(boolean refreshing);
}
