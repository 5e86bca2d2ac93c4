/*
 * Shows the total turnover for one day, today or yesterday as picked by the From_to intent extra,
 * with the sum in a list header above a paged order list. onCreate reads the extra and sets the
 * title, and init builds the header and adapter. init then calls autoRefresh, which fires the
 * refresh listener for page 1. The refresh and load-more listeners set currindex and the
 * onRefresh/onLoadMore flags before doGetTurnover sends the request. onNext writes the sum and
 * replaces or extends list by those flags, and onError steps back a failed page and sends a 401 to
 * login.
 */
package com.cynenia.businessService;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cynenia.businessService.adapter.TurnoverAdapter;
import com.cynenia.businessService.api.DoGetTurnoverApi;
import com.cynenia.businessService.entity.TurnoverEntity;
import com.cynenia.businessService.view.CustomizeRefreshHeader;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.utils.Constants;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 总成交额模块，今日/昨日总成交额
 */

public class TotalTurnoverToday extends BaseActivity implements HttpOnNextListener {

    @Bind(R.id.activity_back_button_layout)
    LinearLayout activity_back_button_layout;
    @Bind(R.id.turnover_rv)
    RecyclerView turnover_rv;
    @Bind(R.id.title_text)
    TextView title_text;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mrefreshLayout;

    private int date;       // 哪天的总成交额 2--今日  3--昨日
    private Gson gson;
    private HttpManager httpManager;
    /**
     * Formats the sum with exactly two decimals, so 1234.5 shows as 1234.50 and 7 as 7.00.
     */
    private DecimalFormat df;

    private DoGetTurnoverApi doGetTurnoverApi;
    private TurnoverEntity turnoverEntity;
    private TurnoverAdapter adapter;
    /**
     * Page number starting at 1. Refresh resets it, load-more raises it before the request, and
     * onError lowers it after a failed load-more.
     */
    private int currindex = 1;
    private boolean onLoadMore = false;
    private boolean onRefresh = false;
    /**
     * Single list shared with the adapter; refresh clears and refills it, and load-more appends to
     * it.
     */
    private List<TurnoverEntity.OrderListBean> list = new ArrayList<>();

    private LayoutInflater inflater;
    private TextView turnover_tv;
    private TextView turnover_tt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_turnover_today);
        ButterKnife.bind(this);

        // A missing extra falls back to today. A value matching neither constant leaves both
        // titles unset.
        date = getIntent().getIntExtra("From_to", Constants.TODAY_TURNOVER);
        if (date == Constants.TODAY_TURNOVER) {
            title_text.setText("今日总成交额");
        } else if (date == Constants.YESTERDAY_TURNOVER) {
            title_text.setText("昨日总成交额");
        }

        init();
    }

    public void init() {
        gson = new Gson();
        df = new DecimalFormat("0.00");
        httpManager = new HttpManager(this, this);
        inflater = LayoutInflater.from(this);
        //加载头部控件
        View view = inflater.inflate(R.layout.item_turnover_head, null, false);
        turnover_tv = (TextView) view.findViewById(R.id.turnover_tv);
        turnover_tt = (TextView) view.findViewById(R.id.turnover_tt);

        if (date == Constants.TODAY_TURNOVER) {
            turnover_tt.setText("今日总成交额");
        } else if (date == Constants.YESTERDAY_TURNOVER) {
            turnover_tt.setText("昨日总成交额");
        }

        adapter = new TurnoverAdapter(this, R.layout.item_turnover, list);
        adapter.addHeaderView(view);
        turnover_rv.setLayoutManager(new LinearLayoutManager(this));
        turnover_rv.setAdapter(adapter);


        //设置刷新控件
        mrefreshLayout.setRefreshHeader(new CustomizeRefreshHeader(this));

        //返回
        activity_back_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //刷新
        mrefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                mrefreshLayout.setEnableLoadMore(false);
                onRefresh = true;
                onLoadMore = false;
                refreshlayout.finishRefresh(2000);
                currindex = 1;
                doGetTurnover();
            }

        });
        //加载
        mrefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // Refresh is off during load-more; onNext or onError turns it back on.
                mrefreshLayout.setEnableRefresh(false);
                currindex++;
                onLoadMore = true;
                onRefresh = false;
                refreshlayout.finishLoadMore(2000);
                doGetTurnover();
            }
        });
        // Fires the refresh listener, so the first page is fetched through the refresh path.
        mrefreshLayout.autoRefresh();
    }

    /**
     * 获取总成交额
     */
    private void doGetTurnover() {
        SPUtils.getInstance(this);
        String siteId = (String) SPUtils.get("siteId", "");
        SPUtils.getInstance(this);
        String storeId = (String) SPUtils.get("storeId", "");

        String value = "";
        // The day is recomputed from the device clock on every request, in yyyy-MM-dd form.
        if (this.date == Constants.TODAY_TURNOVER) {
            //获取当前时间
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
            value = df.format(new Date());// new Date()为获取当前系统时间
        } else if (this.date == Constants.YESTERDAY_TURNOVER) {
            //获取当前时间
            Date date = new Date();
            // Calendar.add rolls across month and year boundaries, so on the first of a month this
            // gives the last day of the previous month.
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            //日期往前移动一天
            calendar.add(Calendar.DATE, -1);
            date = calendar.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            value = formatter.format(date);
        }
        // The 5 matches the size check in onNext that decides whether another page exists.
        doGetTurnoverApi = new DoGetTurnoverApi(value, "5", "" + currindex, storeId, siteId);


        httpManager.doHttpDeal(doGetTurnoverApi);
    }

    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {
        // The sum is shown from every reply, load-more pages included.
        turnoverEntity = gson.fromJson(resulte, TurnoverEntity.class);
        //获取总成交额金额
        turnover_tv.setText(df.format(turnoverEntity.getSumMoney()));

        // No order list, or fewer than 5 orders (the page size), means this is the last page, so
        // load-more is switched off. Refresh is always switched back on.
        if (turnoverEntity.getOrderList() == null || turnoverEntity.getOrderList().size() < 5) {
            mrefreshLayout.setEnableLoadMore(false);
            mrefreshLayout.setEnableRefresh(true);
        } else {
            mrefreshLayout.setEnableLoadMore(true);
            mrefreshLayout.setEnableRefresh(true);
        }

        // Refresh path: replaces the orders with page 1 and resets a no-more-data footer left by
        // an earlier short page.
        if (onRefresh) {
            list.clear();
            onRefresh = false;
            mrefreshLayout.finishRefresh();
            mrefreshLayout.setNoMoreData(false);
            if (turnoverEntity.getOrderList() != null) {
                list.addAll(turnoverEntity.getOrderList());
            }
            adapter.setNewData(list);
        }

        // Load-more path: appends the new page after the orders already shown.
        if (onLoadMore) {
            if (turnoverEntity.getOrderList() != null) {
                list.addAll(turnoverEntity.getOrderList());
            }
            adapter.setNewData(list);
            // A short or missing page ends paging, and the footer stops offering load-more.
            if (turnoverEntity.getOrderList() == null || turnoverEntity.getOrderList().size() < 5) {
                mrefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mrefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onError(Throwable e, String mothead) {
        // A failed load-more steps the page back, so the next one asks for the same page, and
        // refresh is switched back on.
        if (onLoadMore) {
            onLoadMore = false;
            currindex--;
        }
        mrefreshLayout.setEnableRefresh(true);
        // A 401 is matched by its exact message text. Stored preferences are cleared, the app's
        // activities are closed and login is opened.
        if ("HTTP 401 Unauthorized".equals(e.getMessage())) {
            SPUtils.getInstance(getApplicationContext());
            SPUtils.clear();
            ExitApplication.getInstance().exit();
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
