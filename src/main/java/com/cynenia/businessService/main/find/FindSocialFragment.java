/*
 * A paged list screen on BaseMenuRecycleFragment, like the activity and discounts tabs. One
 * difference: initParams does not call gettingData. It seeds five blank FindDataListEntity rows,
 * wraps them in a FindAdapter, creates the HTTP manager with this fragment as listener, and
 * registers refresh, load-more and click callbacks. Refresh and load-more only change currentPage,
 * and both HTTP callbacks hide the loading indicator.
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
 * FindSocialFragment 发现——社交
 */

public class FindSocialFragment extends BaseMenuRecycleFragment<FindDataListEntity> implements OnRcvRefreshListener, OnLoadMoreListener, OnRcvItemClickListener, HttpOnNextListener, OnRcvItemChildClickListener {
    private List<FindDataListEntity> data = new ArrayList<>();
    public FindAdapter adapter;

    int pageSize = 15;
    int currentPage = 0;

    @Override
    public void initParams() {
        // Starts the adapter with five default-constructed rows.
        for (int i = 0; i < 5; i++) {
            FindDataListEntity findDataListEntity = new FindDataListEntity();
            data.add(findDataListEntity);
        }
        // The host activity must be an RxAppCompatActivity, or this cast throws.
        manager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        adapter = new FindAdapter(data);
        initAdapter(adapter);
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemClickListener(this);
        setOnRcvItemChildClickListener(this);
    }

    public void gettingData() {
    }

    @Override
    public void onNext(String resulte, String mothead) {
        // Logs the response body and ignores mothead before clearing the loader.
        MyLog.e("", "得到的数据" + resulte);
        hideLoadingUtil();
    }

    @Override
    public void onError(Throwable e, String mothead) {
        // The error path also clears the loading indicator.
        hideLoadingUtil();
    }


    @Override
    public void onLoadMore() {
        // Zero-based page index: the first load-more after a refresh makes it 1.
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
