package com.cynenia.businessService.view;

import android.os.Bundle;
import android.view.View;

import com.cynenia.library.app.baseui.BaseFragment;
import com.cynenia.library.utils.network.http.HttpManager;

/**
 * A fragment of a ViewPager that learns when the user sees it: onFragmentFirstVisible the first
 * time (to load its data), onFragmentVisibleChange on every change once its view exists.
 */
public abstract class LazyFragment extends BaseFragment {

    protected HttpManager httpManager;

    private boolean isViewCreated;
    private boolean isFirstVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        if (getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    private void dispatchVisible(boolean visible) {
        if (visible && isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(visible);
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    protected void onFragmentFirstVisible() {
    }
}
