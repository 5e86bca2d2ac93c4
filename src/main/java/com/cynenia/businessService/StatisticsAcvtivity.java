/*
 * Workbench statistics screen that fetches store figures and fills the dashboard with them.
 * onCreate binds the views, shows a loading HUD, reads storeId and siteId from preferences and
 * sends GetStatisticsApi through HttpManager, with this activity as listener. onNext hides the
 * HUD, parses the JSON reply into StatisticsEntity and calls init, which fills the text views by
 * each entry's name and wires the navigation taps. onError hides the HUD and, on an HTTP 401
 * message, clears preferences and returns to the login screen.
 */
package com.cynenia.businessService;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cynenia.businessService.adapter.StatisticsActivAdapter;
import com.cynenia.businessService.api.GetStatisticsApi;
import com.cynenia.businessService.entity.StatisticsEntity;
import com.cynenia.library.app.ExitApplication;
import com.cynenia.library.app.baseui.BaseActivity;
import com.cynenia.library.ui.svprogress.SVProgressHUD;
import com.cynenia.library.utils.Constants;
import com.cynenia.library.utils.JsonBinder;
import com.cynenia.library.utils.SPUtils;
import com.cynenia.library.utils.ToastUtils;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;

import java.io.FileNotFoundException;
import java.text.DecimalFormat;

/**
 * 工作台统计界面
 */
public class StatisticsAcvtivity extends BaseActivity implements HttpOnNextListener {

    /**
     * Built with this activity as both context and listener, so responses come back to onNext and
     * onError.
     */
    private HttpManager httpManager;
    private GetStatisticsApi getStatisticsApi;
    /**
     * Shown in onCreate and dismissed in onNext, onError and onDestroy, so it never outlives the
     * request or the screen.
     */
    private SVProgressHUD loadingUtil;
    private Gson gson;
    /**
     * Package-private so the generated binder in this package can assign it; it is null until
     * ButterKnife.bind runs.
     */
    @Bind(R.id.tv_todayEarnings)
    TextView tv_todayEarnings;
    @Bind(R.id.tv_waitDelivery)
    TextView tv_waitDelivery;
    @Bind(R.id.tv_afterComment)
    TextView tv_afterComment;
    @Bind(R.id.tv_yesterdayEarnings)
    TextView tv_yesterdayEarnings;
    @Bind(R.id.tv_allEarnings)
    TextView tv_allEarnings;
    @Bind(R.id.att_order_more)
    LinearLayout att_order_more;
    @Bind(R.id.activity_back_button_layout)
    LinearLayout activity_back_button_layout;
    @Bind(R.id.cd_management)
    RelativeLayout cd_management;
    @Bind(R.id.shelf_layout)
    LinearLayout shelf_layout;
    @Bind(R.id.warehouse_layout)
    LinearLayout warehouse_layout;
    @Bind(R.id.obtained_layout)
    LinearLayout obtained_layout;
    @Bind(R.id.has_been_obtained_layout)
    LinearLayout has_been_obtained_layout;
    @Bind(R.id.todayEarnings_layout)
    LinearLayout todayEarnings_layout;
    @Bind(R.id.yesterdayEarnings_layout)
    LinearLayout yesterdayEarnings_layout;
    @Bind(R.id.allEarnings_layout)
    LinearLayout allEarnings_layout;
    @Bind(R.id.waitDelivery_layout)
    LinearLayout waitDelivery_layout;
    @Bind(R.id.afterComment_layout)
    LinearLayout afterComment_layout;
    /**
     * Stays null until onNext parses a response; init reads it and must not run before then.
     */
    private StatisticsEntity statisticsEntity;
    private StatisticsActivAdapter statisticsActivAdapter;
    /**
     * Created in init with the pattern "0.00", which always prints two decimals: for example 12.5
     * becomes "12.50" and 3 becomes "3.00".
     */
    private DecimalFormat df;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        // Must come before any use of a bound field, such as the back-button listener below.
        ButterKnife.bind(this);
        httpManager = new HttpManager(this, this);
        gson = new Gson();
        loadingUtil = new SVProgressHUD(this);
        // The null status shows the spinner without text while the request is outstanding.
        loadingUtil.showWithStatus(null, SVProgressHUD.SVProgressHUDMaskType.Clear);
        findStatistics();
        // The back button is wired here rather than in init, so the user can leave even when the
        // request fails.
        activity_back_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsAcvtivity.this.finish();
            }
        });

    }

    /**
     * Each list entry's name chooses which text view and which getter to use. Names that match
     * none of the five are skipped, and if a name repeats, the later entry overwrites the earlier
     * text.
     */
    private void init() {
        df = new DecimalFormat("0.00");
        for (int i = 0; i < statisticsEntity.getOrderMessageList().size(); i++) {
            if (statisticsEntity.getOrderMessageList().get(i).getName().equals("todayEarnings")) {
                // Only today's earnings go through df, so a value of 12.5 shows as "12.50". The
                // other figures are shown through plain string concatenation.
                tv_todayEarnings.setText(df.format(statisticsEntity.getOrderMessageList().get(i).getTodayEarnings()) + "");
            } else if (statisticsEntity.getOrderMessageList().get(i).getName().equals("yesterdayEarnings")) {
                tv_yesterdayEarnings.setText(statisticsEntity.getOrderMessageList().get(i).getYesterdayEarnings() + "");
            } else if (statisticsEntity.getOrderMessageList().get(i).getName().equals("allEarnings")) {
                tv_allEarnings.setText(statisticsEntity.getOrderMessageList().get(i).getAllEarnings() + "");
            } else if (statisticsEntity.getOrderMessageList().get(i).getName().equals("waitDelivery")) {
                tv_waitDelivery.setText(statisticsEntity.getOrderMessageList().get(i).getWaitDelivery() + "");
            } else if (statisticsEntity.getOrderMessageList().get(i).getName().equals("afterComment")) {
                tv_afterComment.setText(statisticsEntity.getOrderMessageList().get(i).getAfterComment() + "");
            }
        }
        // All the listeners below are registered only here, so before a successful response these
        // views do nothing when tapped.
        att_order_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(StatisticsAcvtivity.this, OrderStatisticsActivity.class);
                StatisticsAcvtivity.this.startActivity(intent);
            }
        });
        // cd_management, shelf, warehouse, obtained and has_been_obtained all open
        // CommodityMainActivity with no extras.
        cd_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(StatisticsAcvtivity.this, CommodityMainActivity.class);
                StatisticsAcvtivity.this.startActivity(intent);
            }
        });
        shelf_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(StatisticsAcvtivity.this, CommodityMainActivity.class);
                StatisticsAcvtivity.this.startActivity(intent);
            }
        });
        warehouse_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(StatisticsAcvtivity.this, CommodityMainActivity.class);
                StatisticsAcvtivity.this.startActivity(intent);
            }
        });
        obtained_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(StatisticsAcvtivity.this, CommodityMainActivity.class);
                StatisticsAcvtivity.this.startActivity(intent);
            }
        });
        has_been_obtained_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(StatisticsAcvtivity.this, CommodityMainActivity.class);
                StatisticsAcvtivity.this.startActivity(intent);
            }
        });
        //今日营业额
        todayEarnings_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(StatisticsAcvtivity.this, TotalTurnoverToday.class);
                // TotalTurnoverToday is reused for yesterday's figure; only this From_to constant
                // differs between the two taps.
                intent.putExtra("From_to", Constants.TODAY_TURNOVER);
                StatisticsAcvtivity.this.startActivity(intent);

            }
        });
        //昨日营业额
        yesterdayEarnings_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(StatisticsAcvtivity.this, TotalTurnoverToday.class);
                intent.putExtra("From_to", Constants.YESTERDAY_TURNOVER);
                StatisticsAcvtivity.this.startActivity(intent);

            }
        });
        //累计营业额
        allEarnings_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // SummaryTurnover is opened without extras, unlike the two daily-turnover taps.
                intent.setClass(StatisticsAcvtivity.this, SummaryTurnover.class);
                StatisticsAcvtivity.this.startActivity(intent);
            }
        });
        //待发货
        waitDelivery_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(StatisticsAcvtivity.this, OrderAlreadyPaid.class);
                // The From_to value is the literal 1 here rather than a Constants field.
                intent.putExtra("From_to", 1);
                StatisticsAcvtivity.this.startActivity(intent);
            }
        });
        //待评论
        afterComment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Instead of navigating, this only shows a toast saying the feature is under
                // development.
                ToastUtils.showToast(StatisticsAcvtivity.this,"正在研发中");
            }
        });
    }

    /**
     * Dismissing here covers the case where the screen closes before onNext or onError has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingUtil.dismissImmediately();
    }

    /**
     * 查询统计
     */
    private void findStatistics() {
        // getInstance is called before each static get. A missing key yields the empty-string
        // default, which is passed to the request as is.
        SPUtils.getInstance(this);
        String siteId = (String) SPUtils.get("siteId", "");
        SPUtils.getInstance(this);
        String storeId = (String) SPUtils.get("storeId", "");
        // The constructor takes storeId first and siteId second, the reverse of the order in which
        // they were read.
        getStatisticsApi = new GetStatisticsApi(storeId, siteId);
        httpManager.doHttpDeal(getStatisticsApi);
    }

    /**
     * The HUD is dismissed first, then the raw reply is parsed into statisticsEntity, which init
     * reads straight away. mothead is not used here.
     */
    @Override
    public void onNext(String resulte, String mothead) throws FileNotFoundException {
        loadingUtil.dismissImmediately();
        //初始化数据
        statisticsEntity = JsonBinder.paseJsonToObj(resulte, StatisticsEntity.class);
        // Each successful reply reruns init, which rewrites the text views and replaces every
        // listener with a fresh one.
        init();
    }

    /**
     * The HUD is hidden for any error. Only the exact message "HTTP 401 Unauthorized" leads
     * anywhere; all other errors leave the screen as it is, with no message shown.
     */
    @Override
    public void onError(Throwable e, String mothead) {
        loadingUtil.dismissImmediately();
        if ("HTTP 401 Unauthorized".equals(e.getMessage())) {
            SPUtils.getInstance(getApplicationContext());
            SPUtils.clear(); //清除保存码值
            // The application's exit runs before LoginActivity is started, and finish then closes
            // this screen as well.
            ExitApplication.getInstance().exit();
            Intent intent = new Intent();
            intent.setClass(StatisticsAcvtivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }

    }
}
