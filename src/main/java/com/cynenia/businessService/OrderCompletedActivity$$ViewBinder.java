/*
 * Connects OrderCompletedActivity's four @Bind fields to views in its inflated layout, and clears
 * them again. bind looks up each view by resource id as a required view and casts it to the
 * field's type. unbind sets the same four fields back to null.
 */
package com.cynenia.businessService;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderCompletedActivity$$ViewBinder<T extends OrderCompletedActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing. Both layouts that
        // OrderCompletedActivity.onCreate may load must therefore contain all four ids. The quoted
        // string names the field in that failure.
        view = finder.findRequiredView(source, R.id.home_recyclerview_performance, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.home_recyclerview_performance, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.no_data_layout, "field 'no_data_layout'");
        target.no_data_layout = finder.castView(view, R.id.no_data_layout, "field 'no_data_layout'");
        view = finder.findRequiredView(source, R.id.no_internet_layout, "field 'no_internet_layout'");
        target.no_internet_layout = finder.castView(view, R.id.no_internet_layout, "field 'no_internet_layout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields after unbinding leaves the activity holding no references to the old
        // layout's views.
        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.no_data_layout = null;
        target.no_internet_layout = null;
    }
}
