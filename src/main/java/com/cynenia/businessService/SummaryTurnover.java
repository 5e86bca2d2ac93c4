/*
 * Shows a line chart of amounts over time as the header of a paged order list, and keeps both up
 * to date. autoRefresh in init fires the refresh listener for the first load. The refresh and
 * load-more listeners set currindex and the onRefresh/onLoadMore flags, then doGetSummaryTurnover
 * sends the request through httpManager. onNext parses the JSON reply, redraws the chart through
 * organizeData and setKLine, and uses the flags to replace or extend orderList. A
 * REFRESH_SUMMARY_DATA_BY_TIME event stores a start and end time and requests page 1 again;
 * onError steps back a failed page and sends a 401 to login.
 */
package com.cynenia.businessService;

import android.content.Intent;
import android.graphics.Color;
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
import com.cynenia.businessService.adapter.SummaryTurnoverAdapter;
import com.cynenia.businessService.api.FindGlobalKanbanApi;
import com.cynenia.businessService.entity.DateForLine;
import com.cynenia.businessService.entity.EventBusOrder;
import com.cynenia.businessService.entity.SummarTurnoverEntity;
import com.cynenia.businessService.view.CustomizeRefreshHeader;
import com.cynenia.businessService.view.LineChartMenuPopup;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.utils.Constants;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.animation.ChartAnimationListener;
import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 成交概要
 */

public class SummaryTurnover extends BaseActivity implements HttpOnNextListener {


    @Bind(R.id.activity_back_button_layout)
    LinearLayout activity_back_button_layout;
    @Bind(R.id.refreshLayout)
    RefreshLayout mrefreshLayout;
    @Bind(R.id.turnover_rv)
    RecyclerView turnover_rv;
    @Bind(R.id.tv_time)
    TextView tv_time;

    private HttpManager httpManager;
    private FindGlobalKanbanApi findGlobalKanbanApi;
    private Gson gson;
    private SummaryTurnoverAdapter summaryTurnoverAdapter;
    /**
     * Page number starting at 1. Refresh and the time event reset it to 1, load-more raises it
     * before the request, and onError lowers it after a failed load-more.
     */
    private int currindex = 1;
    /**
     * Marks which kind of request is in flight. Each trigger sets one flag and clears the other,
     * and onNext reads them to choose between replacing and appending orders. onNext clears
     * onRefresh, but onLoadMore is cleared only by a refresh, the time event or onError.
     */
    private boolean onLoadMore = false;
    private boolean onRefresh = false;
    /**
     * Backing list handed to the adapter at construction and again on every setNewData. It is
     * cleared and appended in place, never replaced.
     */
    private List<SummarTurnoverEntity.OrderListBean> orderList = new ArrayList<>();
    private LayoutInflater inflater;
    private LineChartView chartView;//曲线图

    private SummarTurnoverEntity summarTurnoverEntity;
    /**
     * Set only by messageEventBus and null until then. doGetSummaryTurnover sends them only while
     * Constants.ISFINDBYTIME is true.
     */
    private String startTime;//开始时间
    private String endTime;//结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_turnover);
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so messageEventBus receives events only
        // between those two calls.
        EventBus.getDefault().register(this);

        init();
    }

    private void init() {
        gson = new Gson();
        httpManager = new HttpManager(this, this);
        inflater = LayoutInflater.from(this);

        //加载头部控件
        View view = inflater.inflate(R.layout.item_line_chart_head, null, false);

        // The chart lives in this header, so chartView is looked up in the header view rather than
        // the activity layout, and setKLine draws into the list's first row.
        summaryTurnoverAdapter = new SummaryTurnoverAdapter(this, R.layout.item_turnover, orderList);
        summaryTurnoverAdapter.addHeaderView(view);

        //曲线
        chartView = (LineChartView) view.findViewById(R.id.chart);
        turnover_rv.setLayoutManager(new LinearLayoutManager(this));
        turnover_rv.setAdapter(summaryTurnoverAdapter);

        //设置刷新控件
        mrefreshLayout.setRefreshHeader(new CustomizeRefreshHeader(this));
        //刷新
        mrefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Load-more stays off until onNext decides from the page size whether more pages
                // exist.
                mrefreshLayout.setEnableLoadMore(false);
                onRefresh = true;
                onLoadMore = false;
                // Ends the header animation after a 2000 ms delay, whether or not the request has
                // answered. onNext also calls finishRefresh when the reply arrives.
                refreshlayout.finishRefresh(2000);
                currindex = 1;
                doGetSummaryTurnover();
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
                doGetSummaryTurnover();

            }
        });
        // Triggers the refresh listener above, so the first load runs through the refresh path
        // with page 1.
        mrefreshLayout.autoRefresh();

        //返回
        activity_back_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //选择时间
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹窗
                LineChartMenuPopup lineChartMenuPopup = new LineChartMenuPopup(SummaryTurnover.this);
                lineChartMenuPopup.showPopupWindow(tv_time);
            }
        });
    }

    /**
     * 获取成交概要
     */
    private void doGetSummaryTurnover() {
        // siteId and storeId are read through SPUtils on every request, after getInstance is
        // called with this context.
        SPUtils.getInstance(this);
        String siteId = (String) SPUtils.get("siteId", "");
        SPUtils.getInstance(this);
        String storeId = (String) SPUtils.get("storeId", "");

        // With ISFINDBYTIME set, the stored startTime and endTime go along, so later pages keep
        // the range chosen in messageEventBus; otherwise no range is sent.
        if (Constants.ISFINDBYTIME) {
            findGlobalKanbanApi = new FindGlobalKanbanApi("10", "" + currindex, storeId, siteId, startTime, endTime);
        } else {
            findGlobalKanbanApi = new FindGlobalKanbanApi("10", "" + currindex, storeId, siteId);
        }


        httpManager.doHttpDeal(findGlobalKanbanApi);
    }

    // 绘制曲线
    List chartlines = new ArrayList();
    List mAxisXValues = new ArrayList();
    List pointValues = new ArrayList();

    Line chartline = new Line();
    LineChartData lineChartData = new LineChartData();

    /**
     * Formats point values with two decimal digits.
     */
    LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(2);
    Axis axisX = new Axis();
    Axis axisY = new Axis();

    /**
     * Rebuilds the chart from DateForLine entries as built by organizeData. Both loops take x from
     * timeToAxisX, so axis labels and points line up. Each time string must follow the yyyy-MM-dd
     * layout far enough for the substrings used, or substring throws. In month mode, month 03
     * gives x 72 and a label of year digits, 年, 03, 月. Otherwise day 07 gives x 168 and a label of
     * month, 月, 07, 日.
     */
    public void setKLine(List dataList) {
        chartlines.clear();
        mAxisXValues.clear();
        pointValues.clear();

        for (int i = 0; i < dataList.size(); i++) {
            DateForLine dateForLine = (DateForLine) dataList.get(i);
            String martTime = dateForLine.getTime();
            AxisValue axisValue = new AxisValue(timeToAxisX(martTime));
            if (Constants.ISFINDBYMONTH) {
                axisValue.setLabel(subTimeYear(martTime) + "年" + subTimeMonth(martTime) + "月");
            } else {
                axisValue.setLabel(subTimeMonth(martTime) + "月" + subTimeDay(martTime) + "日");
            }

            mAxisXValues.add(axisValue);
        }

        for (int i = 0; i < dataList.size(); i++) {
            DateForLine date = (DateForLine) dataList.get(i);
            String martTime = date.getTime();

            // The value text is parsed back to a float for the y coordinate; a non-numeric string
            // throws NumberFormatException.
            PointValue pointValueZx = new PointValue(timeToAxisX(martTime), Float.parseFloat(date.getValue()));
            pointValueZx.setLabel("￥" + date.getValue());

            chartline.setFormatter(chartValueFormatter);
            pointValues.add(pointValueZx);
        }
        //绘制拟合线条
        chartline.setValues(pointValues);
        chartline.setColor(Color.parseColor("#59C5F5"));
        chartline.setPointColor(Color.parseColor("#59C5F5"));
        chartline.setShape(ValueShape.CIRCLE);
        chartline.setPointRadius(6);
        chartline.setCubic(false);
        chartline.setFilled(false);
        chartline.setHasLines(true);
        chartline.setHasPoints(true);
        chartline.setHasLabels(false);
        chartline.setStrokeWidth(3);

        // chartlines was cleared above, so the chart always holds exactly this one line.
        chartlines.add(chartline);

        lineChartData.setLines(chartlines);

        //坐标轴
        axisX.setValues(mAxisXValues)
                .setHasLines(true)
                .setTextColor(Color.BLACK)
                .setLineColor(Color.WHITE)
                .setTextSize(12).setName("时间");

        axisY.setHasLines(true).setTextColor(Color.BLACK).setLineColor(Color.WHITE);
        axisY.setName("金额");

        lineChartData.setAxisXBottom(axisX);
        lineChartData.setAxisYLeft(axisY);
        //标签背景颜色
        lineChartData.setValueLabelBackgroundColor(0);
        //背景是否绘制
        lineChartData.setValueLabelBackgroundEnabled(false);
        chartView.setLineChartData(lineChartData);
        // Starts from the maximum viewport the chart computed from the new data, then fixes y from
        // 0 up to 1000 in month mode or 200 otherwise, whatever the data holds. For example, an
        // amount of 1500 in month mode lies above the visible range.
        final Viewport v = new Viewport(chartView.getMaximumViewport());//表格属性

        chartView.setInteractive(true);
        chartView.setZoomEnabled(true);
        chartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);//水平滚动
        if (Constants.ISFINDBYMONTH) {
            v.top = 1000;//上方最大值
            v.bottom = 0;//底部起始值
        } else {
            v.top = 200;//上方最大值
            v.bottom = 0;//底部起始值
        }

        //动画结束后固定最大视口，并移除监听
        chartView.setMaximumViewport(v);
        chartView.setCurrentViewport(v);
        chartView.setViewportAnimationListener(new ChartAnimationListener() {
            @Override
            public void onAnimationStarted() {
            }

            @Override
            public void onAnimationFinished() {
                chartView.setMaximumViewport(v);
                chartView.setViewportAnimationListener(null);
            }
        });
        chartView.setCurrentViewport(v);
    }

    /**
     * Pairs moneyList[i] with dayList[i] into DateForLine(time, value), turning each amount into
     * text; 12.5 becomes "12.5". The loop runs over moneyList, so a shorter dayList throws
     * IndexOutOfBoundsException, and an empty moneyList gives an empty list.
     */
    private List organizeData(List<Double> moneyList, List<String> dayList) {
        List list = new ArrayList();
        for (int i = 0; i < moneyList.size(); i++) {
            list.add(new DateForLine(dayList.get(i), "" + String.valueOf(moneyList.get(i))));
        }

        return list;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {
        hideLoadingUtil();
        // Every reply redraws the chart from its moneyList and dayList, load-more pages included.
        summarTurnoverEntity = gson.fromJson(resulte, SummarTurnoverEntity.class);

        //画图
        List list = organizeData(summarTurnoverEntity.getMoneyList(), summarTurnoverEntity.getDayList());
        setKLine(list);


        // No order list, or fewer than 10 orders (the page size), means this is the last page, so
        // load-more is switched off. Refresh is always switched back on after the load-more
        // listener disabled it.
        if (summarTurnoverEntity.getOrderList() == null || summarTurnoverEntity.getOrderList().size() < 10) {
            mrefreshLayout.setEnableLoadMore(false);
            mrefreshLayout.setEnableRefresh(true);
        } else {
            mrefreshLayout.setEnableLoadMore(true);
            mrefreshLayout.setEnableRefresh(true);
        }

        // Refresh path: the orders are replaced by the first page. setNoMoreData(false) resets a
        // footer that an earlier short page left in its no-more-data state.
        if (onRefresh) {
            orderList.clear();
            onRefresh = false;
            mrefreshLayout.finishRefresh();
            mrefreshLayout.setNoMoreData(false);
            if (summarTurnoverEntity.getOrderList() != null) {
                orderList.addAll(summarTurnoverEntity.getOrderList());
            }
            summaryTurnoverAdapter.setNewData(orderList);
        }

        // Load-more path: the new page is appended after the orders already shown.
        if (onLoadMore) {
            if (summarTurnoverEntity.getOrderList() != null) {
                orderList.addAll(summarTurnoverEntity.getOrderList());
            }
            summaryTurnoverAdapter.setNewData(orderList);
            if (summarTurnoverEntity.getOrderList() == null || summarTurnoverEntity.getOrderList().size() < 10) {
                // A short or missing page ends paging, and the footer stops offering load-more.
                mrefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mrefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onError(Throwable e, String mothead) {
        // Hides the loader shown by messageEventBus. A failed load-more steps the page back, so
        // the next one asks for the same page, and refresh is switched back on.
        hideLoadingUtil();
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

    //截取时间
    public String subTimeYear(String time) {
        // Expects a yyyy-MM-dd layout. Characters 2–4 are the last two year digits, 5–7 the month
        // and 8–10 the day, each returned as text with any leading zero.
        String year = time.substring(2, 4);
        return year;
    }

    public String subTimeMonth(String time) {
        String month = time.substring(5, 7);
        return month;
    }

    public String subTimeDay(String time) {
        String day = time.substring(8, 10);
        return day;
    }

    /**
     * Maps a time to an x coordinate: the month number or day of month times 24, depending on
     * ISFINDBYMONTH; day 15 gives 360. Points are placed only by this number, so the year plays no
     * part, and in day mode neither does the month.
     */
    public int timeToAxisX(String time) {
        if (Constants.ISFINDBYMONTH) {
            String month = time.substring(5, 7);
            return Integer.parseInt(month) * 24;
        } else {
            String day = time.substring(8, 10);
            return Integer.parseInt(day) * 24;
        }
    }

    /**
     * 事件监听，刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBusOrder event) {

        // Only REFRESH_SUMMARY_DATA_BY_TIME is handled; other types are ignored. This request
        // always carries the time range, whatever ISFINDBYTIME says. The loader shown here is
        // hidden in onNext or onError.
        if (event.getType().equals(Constants.REFRESH_SUMMARY_DATA_BY_TIME)) {
            showLoadingUtil();
            currindex = 1;

            startTime = event.getStartTime();
            endTime = event.getEndTime();

            // Marks this as a refresh, so onNext replaces the list instead of appending.
            onRefresh = true;
            onLoadMore = false;
            SPUtils.getInstance(this);
            String siteId = (String) SPUtils.get("siteId", "");
            SPUtils.getInstance(this);
            String storeId = (String) SPUtils.get("storeId", "");

            findGlobalKanbanApi = new FindGlobalKanbanApi("10", "" + currindex, storeId, siteId, startTime, endTime);

            httpManager.doHttpDeal(findGlobalKanbanApi);

        }
    }

}
