/*
 * Shows a paged list of store coupons with pull-to-refresh and load-more. init sets up the adapter
 * and both gesture listeners, then starts a refresh. Each gesture sets the onRefresh or onLoadMore
 * flag and the page counter, and then findStoreCouponCard sends the request with the site and
 * store ids read from SPUtils. onNext parses the JSON reply and either replaces or extends the
 * shared list the adapter draws, depending on which flag is set. onError rolls back a failed page,
 * shows the no-internet view, and on a 401 reply clears stored data and opens the login screen.
 */
package com.cynenia.businessService;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cynenia.businessService.adapter.CardCouponDetailsAdapter;
import com.cynenia.businessService.entity.CardCouponDetailsEntity;
import com.cynenia.businessService.view.CustomizeRefreshHeader;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class CardCouponDetailsActivity extends BaseActivity implements HttpOnNextListener {

    @Bind(R.id.comment_rcv)
    RecyclerView comment_rcv;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.no_internet_layout)
    LinearLayout no_internet_layout;
    @Bind(R.id.no_data_layout)
    LinearLayout no_data_layout;
    @Bind(R.id.back_button_layout)
    LinearLayout back_button_layout;
    /**
     * Page number sent with each request. It starts at 1, is reset to 1 on refresh, is incremented
     * before load-more, and is decremented again when a load-more fails.
     */
    private  int currindex = 1;
    private Gson gson;
    private HttpManager httpManager;
    private StoreCouponCardApi storeCouponCardApi;
    private CardCouponDetailsAdapter cardCouponDetailsAdapter;
    /**
     * Tells onNext and onError whether the current reply answers a refresh or a load-more. Each
     * listener sets one flag and clears the other.
     */
    private boolean onLoadMore = false;
    private boolean onRefresh = false;
    private CardCouponDetailsEntity cardCouponDetailsEntity;
    /**
     * The activity owns this list and the adapter is built over the same instance. A refresh
     * clears and refills it; a load-more appends to it.
     */
    private List<CardCouponDetailsEntity.CouponListBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_coupon_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        back_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gson = new Gson();
        cardCouponDetailsAdapter = new CardCouponDetailsAdapter(this,R.layout.item_coupon_list,list);
        comment_rcv.setLayoutManager(new LinearLayoutManager(this));
        comment_rcv.setAdapter(cardCouponDetailsAdapter);
        refreshLayout.setRefreshHeader(new CustomizeRefreshHeader(this));
        httpManager = new HttpManager(this,this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Turns load-more off while a refresh runs so both gestures cannot overlap. onNext
                // turns it back on according to the size of the page.
                refreshLayout.setEnableLoadMore(false);
                onRefresh = true;
                onLoadMore = false;
                // Asks the header to close after 2000 ms, so the animation ends even if no reply
                // arrives.
                refreshlayout.finishRefresh(2000);
                currindex = 1;
                findStoreCouponCard();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Turns refresh off while a page loads. onNext and onError turn it back on.
                refreshLayout.setEnableRefresh(false);
                // After a refresh currindex is 1, so the first load-more requests page 2.
                currindex++;
                onLoadMore = true;
                onRefresh = false;
                refreshlayout.finishLoadMore(2000);
                findStoreCouponCard();
            }
        });
        // Triggers the refresh listener above, so the first page loads as soon as the screen
        // opens.
        refreshLayout.autoRefresh();
    }

    private void findStoreCouponCard() {
        SPUtils.getInstance(this);
        // The stored values are cast to String, and "" is the default when a key is absent.
        String siteId = (String) SPUtils.get("siteId","");
        SPUtils.getInstance(this);
        String storeId = (String) SPUtils.get("storeId","");
        // The "5" matches the threshold in onNext, where a page of fewer than 5 items is treated
        // as the last one.
        storeCouponCardApi = new StoreCouponCardApi(storeId,siteId,"5",currindex+"");
        httpManager.doHttpDeal(storeCouponCardApi);
    }

    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {
        // Only replies whose method name matches the current request object are handled.
        if (storeCouponCardApi.getMothed().equals(mothead)){
            cardCouponDetailsEntity = gson.fromJson(resulte, CardCouponDetailsEntity.class);
            Log.e("OrderGoodsE", cardCouponDetailsEntity.toString());
            if (onRefresh){
                // A null coupon list switches to the no-data view and re-enables both gestures.
                if (cardCouponDetailsEntity.getCouponList() == null){
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);
                    no_data_layout.setVisibility(View.VISIBLE);
                    no_internet_layout.setVisibility(View.GONE);
                    comment_rcv.setVisibility(View.GONE);
                }else{
                    no_data_layout.setVisibility(View.GONE);
                    no_internet_layout.setVisibility(View.GONE);
                    comment_rcv.setVisibility(View.VISIBLE);
                    // A first page with fewer than 5 items has nothing after it, so load-more is
                    // switched off. For example, 3 items means load-more is disabled.
                    if (cardCouponDetailsEntity.getCouponList().size() < 5){
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.setEnableRefresh(true);
                    }else {
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.setEnableRefresh(true);
                    }
                    // Clearing before addAll makes a refresh replace the old rows rather than
                    // append to them.
                    list.clear();
                    onRefresh = false;
                    refreshLayout.finishRefresh();
                    // Resets the footer's no-more-data state, which an earlier load-more may have
                    // set through finishLoadMoreWithNoMoreData.
                    refreshLayout.setNoMoreData(false);
                    if (cardCouponDetailsEntity.getCouponList() != null) {
                        list.addAll(cardCouponDetailsEntity.getCouponList());
                    }
                    cardCouponDetailsAdapter.setNewData(list);
                }
            }
            if (onLoadMore){
                // A null or short page ends paging. For example, if page 3 returns 2 items,
                // load-more is switched off.
                if (cardCouponDetailsEntity.getCouponList() == null || cardCouponDetailsEntity.getCouponList().size() < 5){
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setEnableRefresh(true);
                }else {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setEnableRefresh(true);
                }
                if (cardCouponDetailsEntity.getCouponList() != null) {
                    list.addAll(cardCouponDetailsEntity.getCouponList());
                }
                cardCouponDetailsAdapter.setNewData(list);
                // The same test decides whether the footer closes normally or shows that no more
                // data exists.
                if (cardCouponDetailsEntity.getCouponList() == null || cardCouponDetailsEntity.getCouponList().size() < 5){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    refreshLayout.finishLoadMore();
                }
            }
        }
    }

    @Override
    public void onError(Throwable e, String mothead) {
        Log.e("Throwable",e.toString());
        showToast(e.toString());
        // Rolls back the page number so that the next load-more asks for the same page again. For
        // example, a failed page 3 sets currindex back to 2.
        if (onLoadMore){
            onLoadMore = false;
            currindex--;
            // load-more had switched refresh off; the error view needs it to recover
            refreshLayout.setEnableRefresh(true);
        }
        onRefresh = false;
        no_data_layout.setVisibility(View.GONE);
        no_internet_layout.setVisibility(View.VISIBLE);
        comment_rcv.setVisibility(View.GONE);
        // A 401 reply is recognised by its message text. It clears all stored preferences, calls
        // ExitApplication's exit, opens LoginActivity and finishes this screen.
        if ("HTTP 401 Unauthorized".equals(e.getMessage())) {
            SPUtils.getInstance(getApplicationContext());
            SPUtils.clear();
            ExitApplication.getInstance().exit();
            Intent intent = new Intent();
            intent.setClass(CardCouponDetailsActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
