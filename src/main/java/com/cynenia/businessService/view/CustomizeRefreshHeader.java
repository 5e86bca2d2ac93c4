/*
 * Builds a centered row of a progress spinner and a status text in code, and returns itself as the
 * header view. onRefreshStateChanged shows the spinner with "正在刷新..." while refreshing, and hides
 * it with "刷新完成" afterwards.
 */
package com.cynenia.businessService.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The lists' pull-to-refresh header: a spinner and "正在刷新..." while refreshing, then
 * "刷新完成".
 */
public class CustomizeRefreshHeader extends LinearLayout implements RefreshHeader {

    private final ProgressBar progressBar;
    private final TextView stateText;

    public CustomizeRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels; for example, at density 3 this gives 36 px above, below and
        // before the text.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size));
        stateText = new TextView(context);
        stateText.setPadding(padding, 0, 0, 0);
        // This initial text shows until the first refresh state change.
        stateText.setText("下拉刷新");
        addView(stateText);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onRefreshStateChanged(boolean refreshing) {
        progressBar.setVisibility(refreshing ? VISIBLE : GONE);
        stateText.setText(refreshing ? "正在刷新..." : "刷新完成");
    }
}
