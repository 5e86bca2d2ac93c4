/*
 * A paged list screen on BaseMenuRecycleFragment, laid out the same way as the activity tab.
 * initParams seeds five empty FindDataListEntity rows, builds a FindAdapter over them, creates the
 * HTTP manager with this fragment as the result callback, registers refresh, load-more and both
 * click listeners, and then calls gettingData. The page counter changes only on refresh and
 * load-more, and both HTTP callbacks end by hiding the loading indicator.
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
 * FindDiscountsFragment 发现页面——优惠
 */

public class FindDiscountsFragment extends BaseMenuRecycleFragment<FindDataListEntity> implements OnRcvRefreshListener, OnLoadMoreListener, OnRcvItemClickListener, HttpOnNextListener, OnRcvItemChildClickListener {
    private List<FindDataListEntity> data = new ArrayList<>();
    public FindAdapter adapter;

    int pageSize = 15;
    int currentPage = 0;

    @Override
    public void initParams() {
        // Gives the adapter five blank entries to draw at start.
        for (int i = 0; i < 5; i++) {
            FindDataListEntity findDataListEntity = new FindDataListEntity();
            data.add(findDataListEntity);
        }
        // Throws ClassCastException if the host activity is not an RxAppCompatActivity.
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
        // Only the response string is logged; mothead is ignored.
        MyLog.e("", "得到的数据" + resulte);
        hideLoadingUtil();
    }

    @Override
    public void onError(Throwable e, String mothead) {
        // The same cleanup as onNext, so a failed call also removes the loading indicator.
        hideLoadingUtil();
    }


    @Override
    public void onLoadMore() {
        // Each load-more raises the zero-based page index by one, for example from 0 to 1.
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
