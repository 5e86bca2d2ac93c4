/*
 * Shows a three-column grid of eight order-statistics tiles for the store whose id is kept in
 * shared preferences, and opens a detail screen when a tile is tapped. onCreate binds the views,
 * sets up the grid, the refresh header and the back button, then requests the statistics through
 * HttpManager with this activity as the listener. onNext turns the response's named entries into
 * tiles in a fixed order that the click switch relies on. onError closes the refresh as failed and
 * sends the user to login when the request was unauthorized. Each pull-to-refresh sends the same
 * request and rebuilds the adapter from scratch.
 */
package com.cynenia.businessService;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cynenia.businessService.adapter.UserCenterAdapter;
import com.cynenia.businessService.api.FindOrderStatisticsApi;
import com.cynenia.businessService.entity.OrderStatisticsEntity;
import com.cynenia.businessService.entity.OrderStatisticsInfo;
import com.cynenia.businessService.utils.file.DividerItemDecoration;
import com.cynenia.businessService.view.CustomizeRefreshHeader;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.utils.Constants;
import com.cynenia.library.utils.JsonBinder;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.ToastUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderStatisticsActivity extends BaseActivity implements HttpOnNextListener {
    @Bind(R.id.mine_recyclerView)
    RecyclerView mine_recyclerView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.activity_back_button_layout)
    LinearLayout activity_back_button_layout;
    FindOrderStatisticsApi findOrderStatisticsApi;
    UserCenterAdapter userCenterAdapter;
    HttpManager httpManager;
    Gson gson = new Gson();
    /**
     * 保留两位小数
     */
    private DecimalFormat df;
    /**
     * Holds the tiles from the last successful response, rebuilt in onNext; an item's index in
     * this list is the position passed to the click listener.
     */
    List<OrderStatisticsInfo> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_statistics);
        // ButterKnife.bind must run before init, because init uses the bound mine_recyclerView,
        // refreshLayout and activity_back_button_layout.
        ButterKnife.bind(this);
        init();
        findOrderStatistics();
        // autoRefresh shows the refresh header and fires the listener set in init, which sends the
        // request again.
        refreshLayout.autoRefresh();
    }

    public void init() {
        // With the pattern "0.00", 12.5 becomes "12.50" and 3 becomes "3.00"; only the three
        // earnings tiles are formatted with it.
        df = new DecimalFormat("0.00");
        // The activity is both the context and the listener, so responses come back through onNext
        // and onError below.
        httpManager = new HttpManager(this, this);
        // Three columns lay out the eight tiles as rows of 3, 3 and 2.
        mine_recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        refreshLayout.setRefreshHeader(new CustomizeRefreshHeader(this));
        mine_recyclerView.setItemAnimator(new DefaultItemAnimator());
        // One decoration per orientation draws dividers along both axes of the grid.
        mine_recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 2));
        mine_recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL, 2));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Schedules the header to close after 5000 ms, so a request that never answers
                // still ends the animation; onNext and onError close it themselves when a reply
                // arrives.
                refreshlayout.finishRefresh(5000, false);//传入false表示刷新失败

                findOrderStatistics();
            }
        });
        // Load-more is off because the screen always shows the same eight tiles and has no paging.
        refreshLayout.setEnableLoadMore(false);

        activity_back_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 获取订单信息
     */
    private void findOrderStatistics() {
        // getInstance is called with this context before the static get, as the other preference
        // reads in this class also do.
        SPUtils.getInstance(OrderStatisticsActivity.this);
        String storeId = (String) SPUtils.get("storeId", "");
        // A new API object is built on each call, so every refresh reads the store id currently
        // saved.
        findOrderStatisticsApi = new FindOrderStatisticsApi(storeId);
        httpManager.doHttpDeal(findOrderStatisticsApi);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用 super，不保存界面状态
    }

    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {

        // The response string is parsed into an entity whose getOrderMessageList holds the
        // statistics, each entry identified by getName.
        OrderStatisticsEntity statisticsEntity = JsonBinder.paseJsonToObj(resulte, OrderStatisticsEntity.class);
        // Each tile starts empty; one whose name never appears in the response keeps no title or
        // content but still takes its slot in the list.
        OrderStatisticsInfo todayEarnings = new OrderStatisticsInfo();/*今日总成交额*/
        OrderStatisticsInfo waitDelivery = new OrderStatisticsInfo();/*待发货*/
        OrderStatisticsInfo afterComment = new OrderStatisticsInfo();/*已评价*/
        OrderStatisticsInfo refunding = new OrderStatisticsInfo();/*退款中*/
        OrderStatisticsInfo ending = new OrderStatisticsInfo();/*已完成*/
        OrderStatisticsInfo saleGoods = new OrderStatisticsInfo();/*我的商品*/
        OrderStatisticsInfo yesterdayEarnings = new OrderStatisticsInfo();/*昨日总金额*/
        OrderStatisticsInfo summaryTurnover = new OrderStatisticsInfo();/*汇总成交额*/
        // Names that match no branch are skipped, and if a name occurs twice the later entry
        // overwrites the earlier one.
        for (int i = 0; i < statisticsEntity.getOrderMessageList().size(); i++) {
            if (statisticsEntity.getOrderMessageList().get(i).getName().equals("todayEarnings")) {
                todayEarnings.setMsgtitle("今日总成交额");
                // Money values go through df, so 1024.5 shows as "1024.50"; the count tiles below
                // are appended to "" as plain numbers.
                todayEarnings.setMsgcontent(df.format(statisticsEntity.getOrderMessageList().get(i).getTodayEarnings()) + "");
            } else if (statisticsEntity.getOrderMessageList().get(i).getName().equals("waitDelivery")) {
                waitDelivery.setMsgtitle("待发货");
                waitDelivery.setMsgcontent(statisticsEntity.getOrderMessageList().get(i).getWaitDelivery() + "");
            } else if (statisticsEntity.getOrderMessageList().get(i).getName().equals("afterComment")) {
                afterComment.setMsgtitle("已评价");
                afterComment.setMsgcontent(statisticsEntity.getOrderMessageList().get(i).getAfterComment() + "");
            } else if (statisticsEntity.getOrderMessageList().get(i).getName().equals("refunding")) {
                refunding.setMsgtitle("退款中");
                refunding.setMsgcontent(statisticsEntity.getOrderMessageList().get(i).getRefunding() + "");
            } else if (statisticsEntity.getOrderMessageList().get(i).getName().equals("ending")) {
                ending.setMsgtitle("已完成订单");
                ending.setMsgcontent(statisticsEntity.getOrderMessageList().get(i).getEnding() + "");
            } else if (statisticsEntity.getOrderMessageList().get(i).getName().equals("myGoods")) {
                saleGoods.setMsgtitle("我的商品");
                saleGoods.setMsgcontent(statisticsEntity.getOrderMessageList().get(i).getMyGoods() + "");
            } else if (statisticsEntity.getOrderMessageList().get(i).getName().equals("yesterdayEarnings")) {
                yesterdayEarnings.setMsgtitle("昨日总金额");
                yesterdayEarnings.setMsgcontent(df.format(statisticsEntity.getOrderMessageList().get(i).getYesterdayEarnings()) + "");
            } else if (statisticsEntity.getOrderMessageList().get(i).getName().equals("allEarnings")) {
                summaryTurnover.setMsgtitle("汇总成交额");
                summaryTurnover.setMsgcontent(df.format(statisticsEntity.getOrderMessageList().get(i).getAllEarnings()) + "");
            }
        }

        // The add order fixes tile positions 0 to 7 for the click switch below, so reordering here
        // means changing those cases too; it differs from the order in which the loop checks
        // names.
        list = new ArrayList<>();
        list.add(todayEarnings);
        list.add(yesterdayEarnings);
        list.add(summaryTurnover);
        list.add(waitDelivery);
        list.add(afterComment);
        list.add(refunding);
        list.add(saleGoods);
        list.add(ending);
        // A new adapter replaces the old one on every response, so the click listener has to be
        // set again each time, as it is below.
        userCenterAdapter = new UserCenterAdapter(list);
        mine_recyclerView.setAdapter(userCenterAdapter);
        userCenterAdapter.notifyDataSetChanged();
        // Closes the refresh header as successful once the tiles are shown.
        refreshLayout.finishRefresh(true);
        //点击事件
        userCenterAdapter.setItemClickListener(new UserCenterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent;
                // Positions follow the list built above. 0 and 1 open the same turnover screen,
                // told apart by the From_to extra; 2 opens the summary; 3, 5 and 7 pass From_to 1
                // to their order screens.
                switch (position) {
                    case 0:/*今日总成交额*/

                        intent = new Intent();
                        intent.setClass(OrderStatisticsActivity.this, TotalTurnoverToday.class);
                        intent.putExtra("From_to", Constants.TODAY_TURNOVER);
                        startActivity(intent);
                        break;
                    case 1:/*昨日总成交额*/
                        intent = new Intent();
                        intent.setClass(OrderStatisticsActivity.this, TotalTurnoverToday.class);
                        intent.putExtra("From_to", Constants.YESTERDAY_TURNOVER);
                        startActivity(intent);
                        break;
                    case 2:/*汇总成交额*/
                        intent = new Intent();
                        intent.setClass(OrderStatisticsActivity.this, SummaryTurnover.class);
                        startActivity(intent);
                        break;
                    case 3:/*待发货*/
                        intent = new Intent();
                        intent.setClass(OrderStatisticsActivity.this, OrderAlreadyPaid.class);
                        intent.putExtra("From_to", 1);
                        startActivity(intent);
                        break;
                    case 4:/*已评价*/
                        // The reviewed tile only shows a toast and opens no screen.
                        ToastUtils.showToast(OrderStatisticsActivity.this, "正在研发中");
                        break;
                    case 5:/*退款中*/
                        intent = new Intent();
                        intent.setClass(OrderStatisticsActivity.this, OrderRefundActivity.class);
                        intent.putExtra("From_to", 1);
                        startActivity(intent);
                        break;
                    case 6:/*我的商品*/
                        intent = new Intent();
                        intent.setClass(OrderStatisticsActivity.this, SaleBabyActivity.class);
                        startActivity(intent);
                        break;
                    case 7:/*已完成订单*/
                        intent = new Intent();
                        intent.setClass(OrderStatisticsActivity.this, OrderCompletedActivity.class);
                        intent.putExtra("From_to", 1);
                        startActivity(intent);
                        break;
                }

            }
        });
    }

    @Override
    public void onError(Throwable e, String mothead) {
        // The header is closed as failed for every error, before the check below.
        refreshLayout.finishRefresh(false);
        // Only an exception whose message equals exactly this text counts as unauthorized; any
        // other error just ends the refresh and shows no message.
        if ("HTTP 401 Unauthorized".equals(e.getMessage())) {
            SPUtils.getInstance(getApplicationContext());
            // Saved preferences, including storeId, are wiped. Then ExitApplication's exit runs
            // before LoginActivity is started and this screen finishes.
            SPUtils.clear();
            ExitApplication.getInstance().exit();
            Intent intent = new Intent();
            intent.setClass(OrderStatisticsActivity.this, com.cynenia.businessService.LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
