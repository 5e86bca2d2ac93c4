/*
 * Drives the store app's order screens end to end under Robolectric, against a stub backend that
 * is started fresh for each test and seeded with fixed orders. Each test logs in, opens the orders
 * from the home activity, and works the four tabs, the detail screens, the date filter and the
 * statistics entry points. Lists and details fill from the server asynchronously, so every check
 * polls through TestServer.await instead of reading once. Rows are named by the part of their
 * order number after the seventh character, joined with commas, so a whole list compares as one
 * string. Paging tests restart the server on a derived seed written to a temporary folder.
 */
package com.cynenia.businessService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.cynenia.TestServer.text;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.cynenia.TestServer;
import com.cynenia.businessService.adapter.OrderAdapter;
import com.cynenia.businessService.entity.OrderGoodsE;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import q.rorbin.badgeview.QBadgeView;
import stubserver.BackendServer;

/**
 * The order jobs: the seed's store logs in, opens the orders from home and works
 * them against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * The stub backend of the current test; openPagedOrders swaps it for one on another seed, so
     * tearDown stops whichever one is running.
     */
    private BackendServer server;
    /**
     * Home screen built from the intent the login started; its order and statistics tiles are the
     * entry points, and its window holds the orders badge.
     */
    private HomeActivity home;

    /**
     * Holds the derived seed file of the paged tests and deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login();
        // Logging in starts the home activity, so home is built from that very intent rather than
        // from a fresh one.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Runs everything home's setup posted to the main thread before a test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Stops the backend so the next test can start its own.
        server.stop();
    }

    private OrderMainActivity openOrders() {
        // The tap on home's order tile starts the order screen, and follow returns that
        // OrderMainActivity.
        home.findViewById(R.id.home_order_layout).performClick();
        return TestServer.follow(home, OrderMainActivity.class);
    }

    private static Activity tab(OrderMainActivity main, String id) {
        // The four tabs are child activities kept by the order screen's activity manager under
        // string ids such as "alreadyPaid" and "allOrders".
        return main.activityManager.getActivity(id);
    }

    private static void check(OrderMainActivity main, int radio) {
        // Idling after the click runs whatever the tab switch posted, so the tab is ready before
        // the caller reads it.
        main.findViewById(radio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(Activity tab) {
        // Every tab, and each list opened from statistics, uses this one list id.
        return (RecyclerView) tab.findViewById(R.id.home_recyclerview_performance);
    }

    /** The orders a list holds, by the end of their numbers, e.g. "5001,5002". */
    private static String numbers(Activity tab) {
        // substring(7) drops the first seven characters, so "SO202405001" gives "5001"; with
        // four-character tails each entry takes five characters with its comma, which openDetail
        // relies on.
        StringBuilder sb = new StringBuilder();
        for (OrderGoodsE.OrderBean o : ((OrderAdapter) list(tab).getAdapter()).getData()) {
            sb.append(sb.length() == 0 ? "" : ",").append(o.getOrderNumber().substring(7));
        }
        return sb.toString();
    }

    private static void awaitRows(final Activity tab, final String expected) throws Exception {
        try {
            TestServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Both must hold: the rows match and the list is visible, because an empty
                    // state hides the list.
                    return expected.equals(numbers(tab)) && shown(tab, R.id.home_recyclerview_performance);
                }
            });
        } catch (AssertionError e) {
            // On timeout, comparing the rows first fails with both lists in its message; only when
            // the rows did match, so the list stayed hidden, does the original timeout error
            // propagate.
            assertEquals(expected, numbers(tab));
            throw e;
        }
    }

    /** The all-orders tab reloads after a change: waits until its row shows the new status. */
    private static void awaitStatus(final Activity tab, final int row, final int status) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Row is an index into the adapter's data, counted from the top of the list as
                // loaded.
                return ((OrderAdapter) list(tab).getAdapter()).getData().get(row).getStatus() == status;
            }
        });
    }

    private static void awaitToast(final String text) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast is compared, so an earlier toast with the same text would
                // already satisfy the wait.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static RecyclerView laidOut(Activity tab) {
        RecyclerView rv = list(tab);
        // Measuring and laying out at exactly 480 by 400 pixels gives the list row views to find,
        // click and scroll, whatever size the test window has.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 400);
        return rv;
    }

    private static void scrollToEnd(Activity tab) {
        // An offset far beyond any loaded list puts it at its end, which the tests use to make a
        // tab ask for its next page.
        laidOut(tab).scrollBy(0, 100000);
    }

    /** Taps the row of the order and opens the detail it starts. */
    private static OrderDetallActivity openDetail(Activity tab, final String number) throws Exception {
        // The offset of the match divided by five is the row: "5001,5002,5003".indexOf("5003") is
        // 10, giving row 2.
        int i = numbers(tab).indexOf(number) / 5;
        // Scrolling first brings the row into the laid-out window so that its view holder exists.
        list(tab).scrollToPosition(i);
        laidOut(tab).findViewHolderForAdapterPosition(i).itemView.performClick();
        final OrderDetallActivity detail = TestServer.follow(tab, OrderDetallActivity.class);
        // The detail fills from the server after it starts, so the test waits until it shows the
        // chosen order's number.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.detall_order_number).endsWith(number);
            }
        });
        return detail;
    }

    private static boolean shown(Activity a, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps a button of the detail and 确定 in its dialog. */
    private static void confirm(Activity detail, int button) {
        detail.findViewById(button).performClick();
        // The confirmation dialog is the latest one shown, so its positive button is found right
        // after the tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_utils_positive).performClick();
    }

    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        // Subtracting through Calendar crosses month and year boundaries, so day(2) on the first
        // of a month gives a day of the previous month.
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // This form matches the text the order screen puts in its time field, as
        // aDateRangeReloadsAllFourTabsAndAllClearsIt checks.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Sets the open date picker to daysAgo days before today and taps its 完成. */
    private static void pick(int daysAgo) {
        // The picker is the latest dialog, so each call must come after whatever opened it.
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // The wheels below are set by index, not value: the year wheel counts from 1900, months
        // are zero-based as in Calendar, and day 15 sits at index 14.
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(c.get(Calendar.YEAR) - 1900);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(c.get(Calendar.MONTH));
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        // Tapping 完成 commits the date; idling lets the screen act on it, so a second pick finds
        // the next picker as the latest dialog.
        picker.findViewById(R.id.tv_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The time filter: a range of days before today, or "全部" when from < 0. */
    private static void filter(OrderMainActivity main, int from, int to) {
        // The time field opens a popup menu whose first entry is 全部 and whose second starts the
        // range pickers.
        main.findViewById(R.id.time_layout).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (from < 0) {
            menu.getContentView().findViewById(R.id.tx_1).performClick();
        } else {
            menu.getContentView().findViewById(R.id.tx_2).performClick();
            // The start of the range is picked first, then the end: filter(main, 2, 1) spans from
            // two days ago to yesterday.
            pick(from);
            pick(to);
        }
        // Idling lets the tabs start the reloads the new filter sets off.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitShown(final Activity tab, final int id) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(tab, id);
            }
        });
    }

    /** The number of the badge over the home's orders icon. */
    private static String badge(View v) {
        // Searches the view tree depth first; the first QBadgeView found wins, and null comes back
        // when there is none.
        if (v instanceof QBadgeView) {
            return ((QBadgeView) v).getText().toString();
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String found = badge(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void eachTabListsTheStoresOrdersOfItsStateFiveAtATime() throws Exception {
        // The paid, completed and refund tabs hold fewer than five orders in the seed, so only
        // all-orders shows paging: 5 rows, then 10, then the last 3 of its 13.
        OrderMainActivity main = openOrders();
        Activity paid = tab(main, "alreadyPaid");
        awaitRows(paid, "5001,5002,5003");
        // The first row is the first order in the adapter; its goods list has one line per
        // product, two here.
        View row = list(paid).getChildAt(0);
        assertEquals("订单编号：SO202405001", ((TextView) row.findViewById(R.id.tv_order_number)).getText().toString());
        assertEquals("王小明  13700000001", ((TextView) row.findViewById(R.id.tv_order_person)).getText().toString());
        assertEquals("待发货", ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals(2, ((ListView) row.findViewById(R.id.lv_order_goods)).getAdapter().getCount());

        check(main, R.id.rb_completed);
        awaitRows(tab(main, "completed"), "5006,5007,5008,5009");
        // The "unpaid" tab holds the same two orders that the refund list opened from statistics
        // shows under 退款中.
        check(main, R.id.rb_unpaid);
        awaitRows(tab(main, "unpaid"), "5012,5013");
        check(main, R.id.rb_all_orders);
        Activity all = tab(main, "allOrders");
        // All-orders rows come in the server's order rather than by number, so every page mixes
        // orders of several states.
        awaitRows(all, "5001,5002,5004,5010,5012");
        // Each scroll to the end adds the next page of five below the rows already loaded.
        scrollToEnd(all);
        awaitRows(all, "5001,5002,5004,5010,5012,5003,5005,5006,5007,5011");
        scrollToEnd(all);
        awaitRows(all, "5001,5002,5004,5010,5012,5003,5005,5006,5007,5011,5013,5008,5009");
    }

    @Test
    public void aDateRangeReloadsAllFourTabsAndAllClearsIt() throws Exception {
        OrderMainActivity main = openOrders();
        awaitRows(tab(main, "alreadyPaid"), "5001,5002,5003");

        filter(main, 2, 1);
        assertEquals(day(2) + "-" + day(1), text(main, R.id.tv_time));
        awaitRows(tab(main, "alreadyPaid"), "5003");
        awaitRows(tab(main, "completed"), "5006,5007");
        check(main, R.id.rb_unpaid);
        awaitRows(tab(main, "unpaid"), "5012");
        check(main, R.id.rb_all_orders);
        awaitRows(tab(main, "allOrders"), "5012,5003,5005,5006,5007");

        // 全部 takes the first menu entry, so the day arguments are not used.
        filter(main, -1, -1);
        assertEquals("全部", text(main, R.id.tv_time));
        awaitRows(tab(main, "alreadyPaid"), "5001,5002,5003");
        awaitRows(tab(main, "unpaid"), "5012,5013");
        awaitRows(tab(main, "allOrders"), "5001,5002,5004,5010,5012");
    }

    @Test
    public void theDetailShowsTheOrderAsTheServerHoldsIt() throws Exception {
        OrderMainActivity main = openOrders();
        Activity paid = tab(main, "alreadyPaid");
        awaitRows(paid, "5001,5002,5003");
        OrderDetallActivity detail = openDetail(paid, "5002");
        assertEquals("订单编号：SO202405002", text(detail, R.id.detall_order_number));
        assertEquals("收货人：李红", text(detail, R.id.detall_receiver));
        assertEquals("13700000002", text(detail, R.id.detall_phone));
        assertEquals("幸福小区2栋202", text(detail, R.id.detall_address));
        ListView goods = (ListView) detail.findViewById(R.id.detall_list);
        assertEquals(1, goods.getAdapter().getCount());
        assertEquals("丹东草莓", ((OrderGoodsE.OrderBean.OrderGoodsListsBean) goods.getAdapter().getItem(0)).getGoodsName());
        // The payment lines add up: 29.90 in goods, less 0.00 of coupon and 1.00 of points, gives
        // 28.90 paid.
        assertEquals("￥29.90", text(detail, R.id.detall_total_merchandise));
        assertEquals("￥0.00", text(detail, R.id.detall_couponCardDeduction));
        assertEquals("￥1.00", text(detail, R.id.detall_integralDeduction));
        assertEquals("￥28.90", text(detail, R.id.detall_real_time_payment));
        assertEquals("支付宝", text(detail, R.id.detall_payment_method));
        assertEquals("下单时间：" + day(0) + " 09:37:00", text(detail, R.id.detall_creation_time));
        assertEquals("支付时间：" + day(0) + " 09:40:00", text(detail, R.id.detall_pay_time));
        // A paid order not yet sent shows no delivery time, but offers both accept and refuse.
        assertFalse(shown(detail, R.id.detall_delivery_time));
        assertTrue(shown(detail, R.id.firm_order_button) && shown(detail, R.id.refuse_order_button));
    }

    @Test
    public void acceptingAPaidOrderSendsItAndRefreshesListsAndBadge() throws Exception {
        OrderMainActivity main = openOrders();
        Activity paid = tab(main, "alreadyPaid");
        awaitRows(paid, "5001,5002,5003");
        assertEquals("3", badge(home.getWindow().getDecorView()));
        OrderDetallActivity detail = openDetail(paid, "5001");
        confirm(detail, R.id.firm_order_button);
        // Accepting drops 5001 from the paid tab without the test reloading it.
        awaitRows(paid, "5002,5003");
        // The badge on home also changes asynchronously, so it is polled.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(badge(home.getWindow().getDecorView()));
            }
        });
        assertFalse(shown(detail, R.id.firm_order_button) || shown(detail, R.id.refuse_order_button));
        assertTrue(shown(detail, R.id.confirm_receipt_button));
        Activity all = tab(main, "allOrders");
        awaitRows(all, "5001,5002,5004,5010,5012");
        // Row 0 of all-orders holds 5001, which now carries status 3.
        assertEquals(3, ((OrderAdapter) list(all).getAdapter()).getData().get(0).getStatus());
    }

    @Test
    public void confirmingReceiptCompletesAnOrderInDelivery() throws Exception {
        OrderMainActivity main = openOrders();
        check(main, R.id.rb_all_orders);
        Activity all = tab(main, "allOrders");
        awaitRows(all, "5001,5002,5004,5010,5012");
        OrderDetallActivity detail = openDetail(all, "5004");
        confirm(detail, R.id.confirm_receipt_button);
        // The completed order joins the completed tab at its top.
        awaitRows(tab(main, "completed"), "5004,5006,5007,5008,5009");
        assertFalse(shown(detail, R.id.confirm_receipt_button));
    }

    @Test
    public void refusingAPaidOrderFailsIt() throws Exception {
        OrderMainActivity main = openOrders();
        Activity paid = tab(main, "alreadyPaid");
        awaitRows(paid, "5001,5002,5003");
        OrderDetallActivity detail = openDetail(paid, "5002");
        confirm(detail, R.id.refuse_order_button);
        awaitRows(paid, "5001,5003");
        assertFalse(shown(detail, R.id.refuse_order_button) || shown(detail, R.id.firm_order_button));
        Activity all = tab(main, "allOrders");
        awaitRows(all, "5001,5002,5004,5010,5012");
        awaitStatus(all, 1, 5);
    }

    @Test
    public void approvingARefundEndsIt() throws Exception {
        OrderMainActivity main = openOrders();
        check(main, R.id.rb_unpaid);
        Activity refunds = tab(main, "unpaid");
        awaitRows(refunds, "5012,5013");
        OrderDetallActivity detail = openDetail(refunds, "5012");
        confirm(detail, R.id.refunds_button);
        awaitRows(refunds, "5013");
        assertFalse(shown(detail, R.id.refunds_button));
        Activity all = tab(main, "allOrders");
        awaitRows(all, "5001,5002,5004,5010,5012");
        awaitStatus(all, 4, 5);
    }

    @Test
    public void thePhoneOfARowOrOfTheDetailCallsTheBuyerOnceAllowed() throws Exception {
        OrderMainActivity main = openOrders();
        Activity paid = tab(main, "alreadyPaid");
        awaitRows(paid, "5001,5002,5003");
        // The first tap finds the permission missing, so it asks for CALL_PHONE and starts no
        // call.
        list(paid).getChildAt(0).findViewById(R.id.iv_order_call).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(paid).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(paid).getNextStartedActivity().getAction()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // No dialog answers the request in the test, so the permission is granted and the result
        // delivered by hand with request code 1; the call to the row's phone number then starts.
        paid.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(paid).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000001", call.getDataString());

        check(main, R.id.rb_all_orders);
        Activity all = tab(main, "allOrders");
        awaitRows(all, "5001,5002,5004,5010,5012");
        // With the permission now granted, a tap in another tab calls at once.
        list(all).getChildAt(0).findViewById(R.id.iv_order_call).performClick();
        assertEquals("tel:13700000001", shadowOf(all).getNextStartedActivity().getDataString());

        OrderDetallActivity detail = openDetail(paid, "5002");
        // The detail's phone row calls the detail's own buyer, 13700000002.
        detail.findViewById(R.id.detall_phone_view).performClick();
        call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000002", call.getDataString());
    }

    @Test
    public void fromTheStatisticsTilesThePaidAndRefundListsComeFromTheStatistics() throws Exception {
        // The statistics screen counts three orders waiting for delivery, the same three as the
        // paid tab.
        home.findViewById(R.id.home_statistic_layout).performClick();
        final StatisticsAcvtivity stats = TestServer.follow(home, StatisticsAcvtivity.class);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "3".equals(text(stats, R.id.tv_waitDelivery));
            }
        });
        stats.findViewById(R.id.waitDelivery_layout).performClick();
        OrderAlreadyPaid paid = TestServer.follow(stats, OrderAlreadyPaid.class);
        awaitRows(paid, "5001,5002,5003");
        assertEquals("待发货", text(paid, R.id.title_text));

        // The order statistics grid is a second way in; its sixth tile opens the refund list.
        stats.findViewById(R.id.att_order_more).performClick();
        OrderStatisticsActivity grid = TestServer.follow(stats, OrderStatisticsActivity.class);
        final RecyclerView tiles = (RecyclerView) grid.findViewById(R.id.mine_recyclerView);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Tile index 5 exists only once at least six tiles are laid out.
                return tiles.getChildCount() > 5;
            }
        });
        tiles.getChildAt(5).performClick();
        OrderRefundActivity refunds = TestServer.follow(grid, OrderRefundActivity.class);
        awaitRows(refunds, "5012,5013");
        assertEquals("退款中", text(refunds, R.id.title_text));
        // a change reloads both from the statistics again
        confirm(openDetail(paid, "5001"), R.id.firm_order_button);
        awaitRows(paid, "5002,5003");
        confirm(openDetail(refunds, "5012"), R.id.refunds_button);
        awaitRows(refunds, "5013");
        // The log shows both lists asked the statistics endpoint, with status 1 for paid and 6 for
        // refunding, and never findBusinessByOrderInfoPage.
        String log = server.getLog().toString();
        assertTrue(log.contains("GET /statistics/findAllOrderStatistics?pageSize=5&pageNumber=1&siteId=2001&storeId=1001&status=1"));
        assertTrue(log.contains("GET /statistics/findAllOrderStatistics?pageSize=5&pageNumber=1&siteId=2001&storeId=1001&status=6"));
        assertFalse(log.contains("findBusinessByOrderInfoPage"));
    }

    @Test
    public void aChangeWhileARangeIsPickedReloadsTheTabsInThatRange() throws Exception {
        OrderMainActivity main = openOrders();
        Activity paid = tab(main, "alreadyPaid");
        awaitRows(paid, "5001,5002,5003");
        filter(main, 2, 1);
        awaitRows(paid, "5003");
        check(main, R.id.rb_all_orders);
        Activity all = tab(main, "allOrders");
        awaitRows(all, "5012,5003,5005,5006,5007");
        confirm(openDetail(paid, "5003"), R.id.firm_order_button);
        awaitStatus(all, 1, 3);
        awaitRows(all, "5012,5003,5005,5006,5007");
        awaitShown(paid, R.id.no_data_layout);
    }

    // ------------------------------------------------------------------ branches

    @Test
    public void aTransitionTheServerRefusesShowsTheFailureAndLeavesTheOrder() throws Exception {
        // Refusing 5001 in one detail leaves the other stale; there, accept and refuse then fail
        // on the server, show toasts and keep both buttons.
        OrderMainActivity main = openOrders();
        Activity paid = tab(main, "alreadyPaid");
        awaitRows(paid, "5001,5002,5003");
        // the same order open twice: refused in one screen, then accepted or refused in the other
        OrderDetallActivity first = openDetail(paid, "5001");
        OrderDetallActivity second = openDetail(paid, "5001");
        confirm(first, R.id.refuse_order_button);
        awaitRows(paid, "5002,5003");
        confirm(second, R.id.firm_order_button);
        awaitToast("确认失败");
        confirm(second, R.id.refuse_order_button);
        awaitToast("拒绝失败");
        assertTrue(shown(second, R.id.firm_order_button) && shown(second, R.id.refuse_order_button));
        Activity all = tab(main, "allOrders");
        awaitRows(all, "5001,5002,5004,5010,5012");
        // The failures leave 5001 as the first refusal set it, with status 5.
        assertEquals(5, ((OrderAdapter) list(all).getAdapter()).getData().get(0).getStatus());

        // The same race on a refund: only the first approval succeeds.
        check(main, R.id.rb_unpaid);
        Activity refunds = tab(main, "unpaid");
        awaitRows(refunds, "5012,5013");
        first = openDetail(refunds, "5012");
        second = openDetail(refunds, "5012");
        confirm(first, R.id.refunds_button);
        awaitRows(refunds, "5013");
        confirm(second, R.id.refunds_button);
        awaitToast("退款失败");
        assertTrue(shown(second, R.id.refunds_button));
    }

    @Test
    public void anEmptyPageEndsLoadingMoreAndAnEmptyStateShowsTheEmptyView() throws Exception {
        // All-orders is used because it is the only tab with a second page in the base seed.
        OrderMainActivity main = openOrders();
        check(main, R.id.rb_all_orders);
        Activity all = tab(main, "allOrders");
        awaitRows(all, "5001,5002,5004,5010,5012");
        // five orders in the range: the second page is empty
        filter(main, 2, 1);
        awaitRows(all, "5012,5003,5005,5006,5007");
        scrollToEnd(all);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polling the log proves the second page was asked for before the rows are checked
                // as unchanged.
                return server.getLog().toString().contains("pageNumber=2");
            }
        });
        awaitRows(all, "5012,5003,5005,5006,5007");
        // A second scroll after the empty page must ask for nothing more, which the final check on
        // pageNumber=3 confirms.
        scrollToEnd(all);

        // no order at all in the range
        filter(main, 30, 20);
        // A range from thirty to twenty days ago holds no seed order, so every tab must show its
        // empty view and hide the list.
        for (String id : new String[]{"alreadyPaid", "completed", "unpaid", "allOrders"}) {
            final Activity t = tab(main, id);
            TestServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return shown(t, R.id.no_data_layout) && !shown(t, R.id.home_recyclerview_performance);
                }
            });
        }
        assertFalse(server.getLog().toString().contains("pageNumber=3"));
    }

    /** The seed with a copy of each order paid, completed and refunding: every tab has pages. */
    private File everyTabPaged() throws Exception {
        // The base seed is read from a path relative to the working directory of the test run.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray orders = seed.getAsJsonArray("orders");
        // Iterating a deep copy keeps the loop off the copies it appends to orders.
        for (JsonElement order : orders.deepCopy()) {
            for (int status : new int[]{1, 4, 6}) {
                JsonObject copy = order.getAsJsonObject().deepCopy();
                // Appending the status keeps ids and numbers distinct: "SO202405001" becomes
                // "SO2024050011" for its paid copy, whose entry in numbers is then five characters
                // long.
                copy.addProperty("orderId", copy.get("orderId").getAsString() + status);
                copy.addProperty("orderNumber", copy.get("orderNumber").getAsString() + status);
                copy.addProperty("status", status);
                orders.add(copy);
            }
        }
        // The rule's folder owns the file, so it is deleted after the test.
        File file = folder.newFile("seed.json");
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The radio buttons of the four order tabs and the tabs they show, in the same order. */
    private static final int[] RADIOS = {R.id.rb_already_paid, R.id.rb_completed, R.id.rb_unpaid, R.id.rb_all_orders};
    /**
     * Parallel to RADIOS: index i of one matches index i of the other.
     */
    private static final String[] IDS = {"alreadyPaid", "completed", "unpaid", "allOrders"};

    /** Restarts the server on the seed in which every tab has pages, logs in and opens the orders. */
    private OrderMainActivity openPagedOrders() throws Exception {
        // The old server stops before the new one starts, and the login repeats against the new
        // server, which starts a new home.
        server.stop();
        server = TestServer.start(everyTabPaged());
        TestServer.login();
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        return openOrders();
    }

    private static void awaitCount(final Activity tab, final int count) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts rows by splitting on commas; an empty list still splits to one entry, so
                // this is only used for counts of five and ten.
                return numbers(tab).split(",").length == count;
            }
        });
    }

    @Test
    public void aReloadAfterLoadingMoreShowsEachOrderOnce() throws Exception {
        // Loads two pages in each tab, then changes the filter; each tab must come back to exactly
        // its first page, with no rows left from the second.
        OrderMainActivity main = openPagedOrders();
        String[] firstPages = new String[4];
        // 全部 reloads the tabs through the event "1", a range through "0"
        for (int from : new int[]{-1, 30}) {
            // The first pages are recorded again on each pass, since under a range they differ
            // from those under 全部.
            for (int i = 0; i < 4; i++) {
                check(main, RADIOS[i]);
                Activity tab = tab(main, IDS[i]);
                awaitCount(tab, 5);
                firstPages[i] = numbers(tab);
                // back to the top first: the reloaded list may still be scrolled to its end
                laidOut(tab).scrollBy(0, -100000);
                scrollToEnd(tab);
                awaitCount(tab, 10);
            }
            // The range ends today; with 全部 both days go unused.
            filter(main, from, 0);
            for (int i = 0; i < 4; i++) {
                awaitRows(tab(main, IDS[i]), firstPages[i]);
            }
        }
    }

    @Test
    public void aTabWhoseNextPageFailedReloadsWhenPulledAndAFailedRangeLetsGo() throws Exception {
        // For each tab in turn, a next page asked for with the network off shows the no-internet
        // view, and a pull then reloads the first page once the network is back.
        OrderMainActivity main = openPagedOrders();
        for (int i = 0; i < 4; i++) {
            check(main, RADIOS[i]);
            Activity tab = tab(main, IDS[i]);
            awaitCount(tab, 5);
            String firstPage = numbers(tab);
            TestServer.network(server, false);
            scrollToEnd(tab);
            awaitShown(tab, R.id.no_internet_layout);
            TestServer.network(server, true);
            // autoRefresh returns true when it starts a refresh; the assertion message names the
            // tab that failed.
            assertTrue(IDS[i], ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh());
            awaitRows(tab, firstPage);
        }
        // the all-orders tab shows its loading box over a range's reload
        OrderAllActivity all = (OrderAllActivity) tab(main, "allOrders");
        TestServer.network(server, false);
        // A range reload with the network off must end on the no-internet view and must not leave
        // the loading box up once the network returns.
        filter(main, 2, 1);
        awaitShown(all, R.id.no_internet_layout);
        TestServer.network(server, true);
        assertFalse(all.isShowLoadingUtil());
    }
}
