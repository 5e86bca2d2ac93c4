/*
 * A paged list screen on top of BaseMenuRecycleFragment. initParams fills the list with five blank
 * FindDataListEntity rows, puts a FindAdapter over it, creates the HTTP manager with this fragment
 * as the result listener, and registers this fragment for refresh, load-more, item and child
 * clicks before calling gettingData. Refresh and load-more only move currentPage. HTTP callbacks
 * log the result and clear the loading indicator.
 */
package com.cynenia.businessService.main.find;

import android.view.View;

import com.cynenia.businessService.adapter.FindAdapter;
import com.cynenia.businessService.entity.FindDataListEntity;
import com.cynenia.library.app.baseui.BaseMenuRecycleFragment;
import com.cynenia.library.ui.OnLoadMoreListener;
import com.cynenia.library.ui.OnRcvItemChildClickListener;
import com.cynenia.library.ui.OnRcvItemClickListener;
import com.cynenia.library.ui.OnRcvRefreshListener;
import com.cynenia.library.utils.MyLog;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * FindActivityFragment 发现——活动
 */

public class FindActivityFragment extends BaseMenuRecycleFragment<FindDataListEntity> implements OnRcvRefreshListener, OnLoadMoreListener, OnRcvItemClickListener, HttpOnNextListener, OnRcvItemChildClickListener {
    private List<FindDataListEntity> data = new ArrayList<>();
    public FindAdapter adapter;

    int pageSize = 15;
    int currentPage = 0;

    @Override
    public void initParams() {
        // Five default-constructed entities, so the adapter starts with five rows.
        for (int i = 0; i < 5; i++) {
            FindDataListEntity findDataListEntity = new FindDataListEntity();
            data.add(findDataListEntity);
        }
        // The cast requires the hosting activity to be an RxAppCompatActivity; any other host
        // throws ClassCastException here.
        manager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        adapter = new FindAdapter(data);
        initAdapter(adapter);
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemClickListener(this);
        setOnRcvItemChildClickListener(this);
        gettingData();
    }

    public void gettingData() {
    }

    @Override
    public void onNext(String resulte, String mothead) {
        // Logs the raw response text; the mothead argument is not used.
        MyLog.e("", "得到的数据" + resulte);
        hideLoadingUtil();
    }

    @Override
    public void onError(Throwable e, String mothead) {
        // Mirrors onNext so the loading indicator is hidden whether the request succeeds or fails.
        hideLoadingUtil();
    }


    @Override
    public void onLoadMore() {
        // Adds one per load-more; refresh sets it back to 0, so after a refresh and two loads it
        // is 2.
        currentPage++;
    }

    @Override
    public void onRcvRefresh() {
        currentPage = 0;
    }

    @Override
    public void onItemClick(View itemView, int position) {

    }


    @Override
    public void onItemChildClick(View childView, int position) {
    }


}
