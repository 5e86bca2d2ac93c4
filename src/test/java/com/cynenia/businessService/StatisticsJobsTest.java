/*
 * Each test starts the stub backend, logs in, opens the statistics workbench from the home screen,
 * and then checks the figures on screen against the seed and which screen each tap starts. Replies
 * arrive off the main thread, so waits go through TestServer.await with a condition, while the
 * helpers drive the main looper by hand to let clicks and posted work run. The server field is set
 * by workbench and stopped after every test, so each test calls workbench first. The failure cases
 * switch the network off around one gesture and wait for that request's error to be logged before
 * going on.
 */
package com.cynenia.businessService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.cynenia.TestServer.text;
import static com.cynenia.TestServer.requests;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.cynenia.TestServer;
import com.cynenia.library.utils.Constants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/**
 * Statistics jobs: the workbench, the order statistics grid, a day's turnover, the turnover chart.
 * Figures of the seed (store 1001, amount paid per order): today 5001 32.10, 5002 28.90,
 * 5004 35.00, 5010 38.40 refunded; yesterday 5003 26.00, 5005 12.80, 5006 49.80, 5012 25.00;
 * 2 days ago 5007 25.80; 3: 5011 29.90 refunded; 4: 5013 28.00; 5: 5008 29.70; 10: 5009 18.80.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {

    /**
     * Holds a test's edited seed file and is deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Assigned in workbench so that tearDown can stop it.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
        // A static field keeps its value from one test to the next, so it is put back to false
        // after each test.
        Constants.ISFINDBYTIME = false;
    }

    /** Logs in and opens the workbench from the home screen's statistics tile. */
    private StatisticsAcvtivity workbench(BackendServer started) throws Exception {
        server = started;
        TestServer.login();
        // Login started the home screen from the application context, so its intent is read from
        // the application's shadow and not from an activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.home_statistic_layout).performClick();
        final StatisticsAcvtivity workbench = TestServer.follow(home, StatisticsAcvtivity.class);
        // the tiles open their screens once the figures are in
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return workbench.att_order_more.hasOnClickListeners();
            }
        });
        return workbench;
    }

    /** Taps a view and returns "Screen" or "Screen From_to" of the screen it starts, or the toast. */
    private static String opens(Activity screen, View view) {
        // Reading the next started intent removes it, so this empty loop drains every earlier
        // intent and the intent read after the click is the one this tap started.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // screens started before (login's permission request)
        }
        // Clearing the toasts keeps a toast from an earlier tap from being returned.
        ShadowToast.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // The short class name of a screen in the app's package starts with a dot, as in
        // ".TotalTurnoverToday", and substring(1) drops it.
        String name = next.getComponent().getShortClassName().substring(1);
        // From_to is read as an int only when the extra is present, giving for example
        // "TotalTurnoverToday 2".
        return next.hasExtra("From_to") ? name + " " + next.getIntExtra("From_to", 0) : name;
    }

    @Test
    public void theWorkbenchShowsTheServersFiguresAndOpensTheirScreens() throws Exception {
        StatisticsAcvtivity workbench = workbench(TestServer.start());
        // The figures leave refunded orders out: today is 32.10 + 28.90 + 35.00 = 96.00, and
        // yesterday is 26.00 + 12.80 + 49.80 + 25.00 = 113.60.
        assertEquals("96.00", text(workbench, R.id.tv_todayEarnings));
        assertEquals("113.6", text(workbench, R.id.tv_yesterdayEarnings));
        // The total covers every unrefunded order: 96.00 + 113.60 + 25.80 + 28.00 + 29.70 + 18.80
        // = 311.90.
        assertEquals("311.9", text(workbench, R.id.tv_allEarnings));
        assertEquals("3", text(workbench, R.id.tv_waitDelivery));
        assertEquals("11", text(workbench, R.id.tv_afterComment));

        int[] tiles = {R.id.todayEarnings_layout, R.id.yesterdayEarnings_layout, R.id.allEarnings_layout,
                R.id.waitDelivery_layout, R.id.afterComment_layout, R.id.att_order_more, R.id.cd_management,
                R.id.shelf_layout, R.id.warehouse_layout, R.id.obtained_layout, R.id.has_been_obtained_layout};
        List<String> opened = new ArrayList<>();
        for (int tile : tiles) {
            opened.add(opens(workbench, workbench.findViewById(tile)));
        }
        // A tile without its own screen shows a toast instead, and opens returns that toast's text
        // in place of a class name.
        assertEquals(Arrays.asList("TotalTurnoverToday 2", "TotalTurnoverToday 3", "SummaryTurnover", "OrderAlreadyPaid 1",
                "正在研发中", "OrderStatisticsActivity", "CommodityMainActivity", "CommodityMainActivity",
                "CommodityMainActivity", "CommodityMainActivity", "CommodityMainActivity"), opened);
    }

    @Test
    public void theOrderStatisticsGridShowsEightFiguresThatOpenTheirScreens() throws Exception {
        StatisticsAcvtivity workbench = workbench(TestServer.start());
        workbench.att_order_more.performClick();
        final OrderStatisticsActivity grid = TestServer.follow(workbench, OrderStatisticsActivity.class);
        // the screen asks twice (on start and by its refresh); each reply rebuilds the grid
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return requests(server, "GET /statistics/findOrderStatistics") == 2;
            }
        });
        // ... so the grid is used once it has kept the same adapter for half a second
        final RecyclerView.Adapter[] seen = new RecyclerView.Adapter[1];
        final long[] since = new long[1];
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView.Adapter adapter = grid.mine_recyclerView.getAdapter();
                if (adapter != seen[0]) {
                    seen[0] = adapter;
                    since[0] = System.currentTimeMillis();
                }
                // Eight children and no new adapter for more than 500 ms mean the second reply has
                // been applied and the grid will not be rebuilt under the taps.
                return grid.mine_recyclerView.getChildCount() == 8 && System.currentTimeMillis() - since[0] > 500;
            }
        });
        List<String> tiles = new ArrayList<>();
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // All eight tiles are laid out, so a view holder exists for each position.
            View tile = grid.mine_recyclerView.findViewHolderForAdapterPosition(i).itemView;
            tiles.add(text(tile, R.id.user_center_title) + " " + text(tile, R.id.user_center_content));
            opened.add(opens(grid, tile));
        }
        // Unlike the workbench's 113.6, the grid shows yesterday's figure with two decimals.
        assertEquals(Arrays.asList("今日总成交额 96.00", "昨日总金额 113.60", "汇总成交额 311.90", "待发货 3", "已评价 11",
                "退款中 2", "我的商品 7", "已完成订单 4"), tiles);
        assertEquals(Arrays.asList("TotalTurnoverToday 2", "TotalTurnoverToday 3", "SummaryTurnover", "OrderAlreadyPaid 1",
                "正在研发中", "OrderRefundActivity 1", "SaleBabyActivity", "OrderCompletedActivity 1"), opened);
    }

    /** The rows under a list's header: "number time amount icon" (icon: in or out). */
    private static List<String> rows(final RecyclerView list, final int expected) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Position 0 is the header that holds the total, so a list of n rows has n + 1
                // items.
                return list.getAdapter().getItemCount() == expected + 1;
            }
        });
        List<String> rows = new ArrayList<>();
        for (int i = 1; i <= expected; i++) {
            // Scrolling first lays the row out, so findViewHolderForAdapterPosition finds a holder
            // even for a row that was off screen.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // The icon is told apart by the resource it was created from, and "?" marks any other
            // resource.
            int icon = shadowOf(((ImageView) row.findViewById(R.id.income_img)).getDrawable()).getCreatedFromResId();
            // The first eleven characters, the date part and its space, are dropped, so only the
            // time of day is compared.
            rows.add(text(row, R.id.turnover_ordernum_tv) + " " + text(row, R.id.turnover_time_tv).substring(11) + " "
                    + text(row, R.id.amount_tv) + " " + (icon == R.mipmap.account_icon ? "in" : icon == R.mipmap.billing_icon ? "out" : "?"));
        }
        // Scrolling back to the top puts the header back on screen for the caller's next lookup.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    private static void awaitText(final TextView view, final String text) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    @Test
    public void todaysAndYesterdaysTurnoverListTheirOrders() throws Exception {
        StatisticsAcvtivity workbench = workbench(TestServer.start());
        workbench.todayEarnings_layout.performClick();
        TotalTurnoverToday today = TestServer.follow(workbench, TotalTurnoverToday.class);
        assertEquals("今日总成交额", text(today, R.id.title_text));
        RecyclerView list = (RecyclerView) today.findViewById(R.id.turnover_rv);
        // The total sits in the list's header, so it is found through the list, and waiting for it
        // means the first reply has arrived.
        awaitText((TextView) list.findViewById(R.id.turnover_tv), "96.00");
        // Rows run latest first, and the refunded order 5010 still gets a row, marked out, though
        // it is left out of the total.
        assertEquals(Arrays.asList("SO202405001 10:15:00 ￥32.10 in", "SO202405002 09:40:00 ￥28.90 in",
                "SO202405004 08:05:00 ￥35.00 in", "SO202405010 07:50:00 ￥38.40 out"), rows(list, 4));

        workbench.yesterdayEarnings_layout.performClick();
        TotalTurnoverToday yesterday = TestServer.follow(workbench, TotalTurnoverToday.class);
        assertEquals("昨日总成交额", text(yesterday, R.id.title_text));
        list = (RecyclerView) yesterday.findViewById(R.id.turnover_rv);
        awaitText((TextView) list.findViewById(R.id.turnover_tv), "113.60");
        assertEquals(Arrays.asList("SO202405012 20:00:00 ￥25.00 in", "SO202405003 18:20:00 ￥26.00 in",
                "SO202405005 15:30:00 ￥12.80 in", "SO202405006 11:00:00 ￥49.80 in"), rows(list, 4));
    }

    /** The seed with every order of the store paid today. */
    private File allPaidToday() throws Exception {
        // The seed is read from a path relative to the working directory.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement order : seed.getAsJsonArray("orders")) {
            // Setting paidDaysAgo to 0 moves all 13 orders to today, which leaves yesterday
            // without any orders.
            order.getAsJsonObject().addProperty("paidDaysAgo", 0);
        }
        File file = folder.newFile("seed.json");
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void aDayWithoutOrdersShowsZeroAndABusyDayLoadsFiveAtATime() throws Exception {
        StatisticsAcvtivity workbench = workbench(TestServer.start(allPaidToday()));
        workbench.yesterdayEarnings_layout.performClick();
        TotalTurnoverToday yesterday = TestServer.follow(workbench, TotalTurnoverToday.class);
        RecyclerView list = (RecyclerView) yesterday.findViewById(R.id.turnover_rv);
        // the refresh header hides when the reply is in
        final ViewGroup refresh = (ViewGroup) yesterday.findViewById(R.id.refreshLayout);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Child 0 of the refresh layout is its header.
                return refresh.getChildAt(0).getVisibility() == View.GONE;
            }
        });
        // With nothing paid yesterday, the header shows 0.00 and the list holds only its header.
        assertEquals("0.00", text(list, R.id.turnover_tv));
        assertEquals(0, rows(list, 0).size());

        workbench.todayEarnings_layout.performClick();
        TotalTurnoverToday today = TestServer.follow(workbench, TotalTurnoverToday.class);
        list = (RecyclerView) today.findViewById(R.id.turnover_rv);
        // Today now sums every unrefunded order, which is the same 311.90 as the all-time figure.
        awaitText((TextView) list.findViewById(R.id.turnover_tv), "311.90");
        // Pages hold five rows, so scrolling to the end loads 5, then 10, then the last 3 for 13
        // in all.
        assertEquals(5, rows(list, 5).size());
        list.scrollBy(0, 10000);
        assertEquals(10, rows(list, 10).size());
        list.scrollBy(0, 10000);
        List<String> all = rows(list, 13);
        // A set of 13 distinct rows means no page was appended twice.
        assertEquals(13, new HashSet<>(all).size());
        // The refunded order with the earliest time of day is expected in the last place.
        assertEquals("SO202405010 07:50:00 ￥38.40 out", all.get(12));
    }

    /** Runs the gesture while the network is down and waits until its request has failed. */
    private void failing(Runnable gesture) throws Exception {
        // Waiting first lets the footer from the previous load finish, so that the gesture can
        // start a new load.
        letGo();
        // The count is taken beforehand, so any later HttpManager log line marks the failure of
        // this gesture's request.
        final int before = ShadowLog.getLogsForTag("HttpManager").size();
        TestServer.network(server, false);
        gesture.run();
        // The network is restored at once so that the steps after the wait reach the server.
        TestServer.network(server, true);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowLog.getLogsForTag("HttpManager").size() > before;
            }
        });
    }

    /** The footer lets go two seconds after a load. */
    private static void letGo() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static Runnable scrollToEnd(final RecyclerView list) {
        return new Runnable() {
            @Override
            public void run() {
                list.scrollBy(0, 10000);
            }
        };
    }

    /** Pulls the list down and waits until the reply has closed the header. */
    private static void pull(Activity screen) throws Exception {
        final SmartRefreshLayout refresh = (SmartRefreshLayout) screen.findViewById(R.id.refreshLayout);
        // autoRefresh returns false when a refresh cannot start, which fails the test here.
        assertTrue("pull to refresh works", refresh.autoRefresh());
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return refresh.getChildAt(0).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void aDaysNextPageThatFailedCanBePulledOrAskedForAgain() throws Exception {
        StatisticsAcvtivity workbench = workbench(TestServer.start(allPaidToday()));
        workbench.todayEarnings_layout.performClick();
        TotalTurnoverToday today = TestServer.follow(workbench, TotalTurnoverToday.class);
        RecyclerView list = (RecyclerView) today.findViewById(R.id.turnover_rv);
        List<String> firstPage = rows(list, 5);
        // The next page fails, and pulling then reloads from the start, so the first page must
        // come back unchanged.
        failing(scrollToEnd(list));
        pull(today);
        assertEquals(firstPage, rows(list, 5));

        failing(scrollToEnd(list));
        letGo();
        // Scrolling up and back to the end asks for the failed page again, and ten distinct rows
        // show it was added only once.
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        assertEquals(10, new HashSet<>(rows(list, 10)).size());
    }

    private static List<Float> points(LineChartView chart) {
        List<Float> points = new ArrayList<>();
        // Only the first line is read, and its y values are the day totals.
        for (PointValue point : chart.getLineChartData().getLines().get(0).getValues()) {
            points.add(point.getY());
        }
        return points;
    }

    private static void awaitPoints(final LineChartView chart, final int count) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The line count is checked first so that points does not call get(0) on an empty
                // list of lines.
                return chart.getLineChartData().getLines().size() == 1 && points(chart).size() == count;
            }
        });
    }

    /** Turns the open date picker's wheels to the day and confirms it. */
    private static void pick(LocalDate day) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(day.getYear() - 1900);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(day.getMonthValue() - 1);
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(day.getDayOfMonth() - 1);
        picker.findViewById(R.id.tv_finish).performClick();
    }

    /** Opens the chart's menu and picks the range by time. */
    private static void pickRange(SummaryTurnover chart, LocalDate from, LocalDate to) {
        chart.tv_time.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tx_2).performClick();
        // pick reads the latest dialog each time, so the end date is set on the picker shown after
        // the start date is confirmed.
        pick(from);
        pick(to);
    }

    private SummaryTurnover chart() throws Exception {
        StatisticsAcvtivity workbench = workbench(TestServer.start());
        workbench.allEarnings_layout.performClick();
        return TestServer.follow(workbench, SummaryTurnover.class);
    }

    @Test
    public void theChartDrawsTheWeekAndRedrawsForAPickedRange() throws Exception {
        SummaryTurnover chart = chart();
        LineChartView line = (LineChartView) chart.turnover_rv.findViewById(R.id.chart);
        awaitPoints(line, 7);
        // The points run oldest first over the seven days ending today: 6 days ago 0, 5 days ago
        // 29.70, 4 days ago 28.00, 3 days ago 0 because 5011 was refunded, 2 days ago 25.80,
        // yesterday 113.60 and today 96.00.
        assertEquals(Arrays.asList(0f, 29.7f, 28f, 0f, 25.8f, 113.6f, 96f), points(line));
        LocalDate today = LocalDate.now();
        assertEquals(String.format("%02d月%02d日", today.getMonthValue(), today.getDayOfMonth()),
                new String(line.getLineChartData().getAxisXBottom().getValues().get(6).getLabelAsChars()));
        // The list holds every order of the seven days, refunded ones included: 4 + 4 + 1 + 1 + 1
        // + 1 = 12, shown ten to a page.
        assertEquals("SO202405001 10:15:00 ￥32.10 in", rows(chart.turnover_rv, 10).get(0));
        chart.turnover_rv.scrollBy(0, 10000);
        // Row 10, the eleventh row, is 5013 from four days ago, which is only there once the
        // second page has loaded.
        assertEquals("SO202405013 10:30:00 ￥28.00 in", rows(chart.turnover_rv, 12).get(10));

        LocalDate day = today.minusDays(10);
        pickRange(chart, day, day);
        // A one-day range gives one point: the 18.80 of order 5009.
        awaitPoints(line, 1);
        assertEquals(Arrays.asList(18.8f), points(line));
        assertEquals(Arrays.asList("SO202405009 16:00:00 ￥18.80 in"), rows(chart.turnover_rv, 1));
        // The picked range is shown as start-end.
        assertEquals(day + "-" + day, chart.tv_time.getText().toString());
    }

    @Test
    public void aRangeWithoutOrdersDrawsAnEmptyLine() throws Exception {
        SummaryTurnover chart = chart();
        LineChartView line = (LineChartView) chart.turnover_rv.findViewById(R.id.chart);
        awaitPoints(line, 7);
        pickRange(chart, LocalDate.now().minusDays(30), LocalDate.now().minusDays(20));
        // From 30 to 20 days ago inclusive is 11 days, and each gets a zero point because the seed
        // has no orders then.
        awaitPoints(line, 11);
        for (float y : points(line)) {
            assertEquals(0f, y, 0f);
        }
        assertEquals(0, rows(chart.turnover_rv, 0).size());
    }

    @Test
    public void theChartsNextPageThatFailedCanBePulledOrAskedForAgainAndAFailedRangeLetsGo() throws Exception {
        final SummaryTurnover chart = chart();
        awaitPoints((LineChartView) chart.turnover_rv.findViewById(R.id.chart), 7);
        List<String> firstPage = rows(chart.turnover_rv, 10);
        failing(scrollToEnd(chart.turnover_rv));
        pull(chart);
        assertEquals(firstPage, rows(chart.turnover_rv, 10));

        failing(scrollToEnd(chart.turnover_rv));
        letGo();
        chart.turnover_rv.scrollBy(0, -10000);
        chart.turnover_rv.scrollBy(0, 10000);
        // After the retry, all 12 rows are present.
        assertEquals("SO202405013 10:30:00 ￥28.00 in", rows(chart.turnover_rv, 12).get(10));

        failing(new Runnable() {
            @Override
            public void run() {
                LocalDate day = LocalDate.now().minusDays(10);
                pickRange(chart, day, day);
            }
        });
        // A range request that failed must still close the loading box.
        assertFalse("the loading box is gone", chart.isShowLoadingUtil());
    }
}
