/*
 * Drives the home screen end to end under Robolectric, against a stub backend started anew for
 * each test. Each test logs in through TestServer, builds the HomeActivity that the login started,
 * and waits for the order badge to read 3 before it acts. The tests click tiles and tabs and check
 * which activity each click starts. They also accept an order and watch the badge fall, take the
 * update dialog through download and install, check off scanned coupon codes, send push broadcasts
 * and press back twice. The controller field keeps the home activity's controller so that a later
 * step can hand it a new intent.
 */
package com.cynenia.businessService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.cynenia.TestServer.requests;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynenia.TestServer;
import com.cynenia.businessService.utils.Utils;
import com.cynenia.businessService.view.DownAlertView;
import com.google.zxing.activity.CaptureActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/**
 * Home jobs: the two tabs, the order badge, the app update, coupon check-off, push messages, exit.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Started in setUp and stopped in tearDown, so each test talks to its own server and its
     * request counts start from zero.
     */
    private BackendServer server;
    /**
     * Set by home() and used by the push test to deliver a new intent to the home activity that is
     * already running, instead of building a second one.
     */
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in and opens the home screen LoginActivity starts; waits for its badge. */
    private HomeActivity home() throws Exception {
        // The login leaves the started home intent on the application shadow, and
        // getNextStartedActivity pops it, so it has to be read once, straight after the login.
        TestServer.login();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, and the intent from the
        // login is passed on with its extras.
        controller = Robolectric.buildActivity(HomeActivity.class, next).setup();
        final HomeActivity home = controller.get();
        // Waiting for the badge to read 3 shows that the home screen has loaded its order count;
        // theBadgeDropsAfterAnOrderIsAccepted starts from this 3 and expects 2.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "3".equals(badge(home));
            }
        });
        return home;
    }

    /** The number over the orders tile (the badge is a TextView laid over its target). */
    private static String badge(Activity home) {
        // The badge is taken to be the last child of the orders image's parent, so any view added
        // after it in that parent would be read in its place.
        ViewGroup holder = (ViewGroup) home.findViewById(R.id.order_imageview).getParent();
        View badge = holder.getChildAt(holder.getChildCount() - 1);
        // Returns null while the last child is not a TextView or is not visible, which the await
        // loops treat as not ready yet.
        return badge instanceof TextView && badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : null;
    }

    /**
     * Clicks the view, drains the main looper so that work posted by the click runs, and returns
     * the class name of the next activity the screen started, or null if there is none.
     */
    private static String clickOpens(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Granted on the application shadow, so permission checks made by any activity later in the
     * test pass.
     */
    private static void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    /**
     * Polls until the latest toast has exactly this text, so an older toast with the same text
     * would end the wait at once.
     */
    private static void awaitToast(final String text) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void theTwoTabsOpenTheirScreens() throws Exception {
        HomeActivity home = home();
        // Each tab spec is looked up by its tag, and its indicator label must read the same text,
        // so a tab's tag and its shown label must stay the same string.
        for (String tab : new String[]{"首页", "我的"}) {
            ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(home.tabHost).getSpecByTag(tab));
            assertEquals(tab, ((TextView) spec.getIndicatorAsView().findViewById(R.id.tab_tv)).getText().toString());
        }
        assertEquals(OrderMainActivity.class.getName(), clickOpens(home, R.id.home_order_layout));
        assertEquals(StatisticsAcvtivity.class.getName(), clickOpens(home, R.id.home_statistic_layout));
        assertEquals(SaleBabyActivity.class.getName(), clickOpens(home, R.id.home_baby_layout));
        // The camera permission is granted only now, after the other tiles have been clicked
        // without it, and just before the scan tile, which must open the capture screen.
        grant(Manifest.permission.CAMERA);
        assertEquals(CaptureActivity.class.getName(), clickOpens(home, R.id.scan_code));

        // The tab host is switched directly and the looper is then idled, so that the views of the
        // second tab, such as the shop name, exist before they are looked up.
        home.tabHost.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我的", home.tabHost.getCurrentTabTag());
        assertEquals("鲜果小铺", ((TextView) home.findViewById(R.id.user_center_shop_name)).getText().toString());
        assertEquals(SettingActivity.class.getName(), clickOpens(home, R.id.user_center_setting));
        assertEquals(CardCouponActivity.class.getName(), clickOpens(home, R.id.user_center_card_coupon));
        assertEquals(CardCouponDetailsActivity.class.getName(), clickOpens(home, R.id.user_center_coupon_list));
        assertEquals(EventsListActivity.class.getName(), clickOpens(home, R.id.user_center_events));
        assertEquals(CommodityAddActivity.class.getName(), clickOpens(home, R.id.user_center_add_goods));

        // and back to the home tab, whose tiles still work
        home.tabHost.setCurrentTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OrderMainActivity.class.getName(), clickOpens(home, R.id.home_order_layout));
    }

    @Test
    public void theBadgeDropsAfterAnOrderIsAccepted() throws Exception {
        final HomeActivity home = home();
        // the paid order 5001 accepted on its detail screen, as an order list opens it
        Intent detail = new Intent(home, OrderDetallActivity.class).putExtra("orderId", "5001").putExtra("status", 1);
        // The detail screen is built directly, with the extras an order list passes, while the
        // home screen built by home() stays alive; that home screen's badge is what this test
        // checks.
        final OrderDetallActivity screen = Robolectric.buildActivity(OrderDetallActivity.class, detail).setup().get();
        // The accept button only counts once it is visible, so the test waits for the detail to
        // show it before clicking.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.firm_order_button).getVisibility() == View.VISIBLE;
            }
        });
        screen.findViewById(R.id.firm_order_button).performClick();
        // The accept click opens a confirm dialog, and its positive button sends the acceptance.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_utils_positive).performClick();
        // The badge must go from 3 to 2 on the home screen that is already open, without the test
        // refreshing it.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(badge(home));
            }
        });
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() throws Exception {
        // With the default package versionCode, the server's version counts as newer, so logging
        // in is enough to bring up the update dialog; noNewerVersionShowsNoDialog raises the code
        // to 2 to prevent it.
        home();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof DownAlertView;
            }
        });
        final DownAlertView dialog = (DownAlertView) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("更新版本：1.1", dialog.tvversions.getText().toString());
        assertTrue(dialog.updataContent.getText().toString().contains("1. 修复已知问题"));
        // Write permission is granted before the download button is pressed, because the apk is
        // saved to external storage.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        dialog.findViewById(R.id.down_right).performClick();
        // The dialog closes itself once the download is done, so its dismissal is the sign that
        // the download has finished.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.down_progress)).getProgress());
        assertEquals("已完成", dialog.filename.getText().toString());
        // The speed text is expected to read as downloaded/total, and both halves equal the size
        // of the file the stub serves, formatted by the app's own Utils.formatSize.
        long size = new File("stubs/server/files/shop-1.1.apk").length();
        assertEquals(Utils.formatSize(size) + "/" + Utils.formatSize(size), dialog.downspeed.getText().toString());
        // The install is an ACTION_VIEW intent with the package-archive MIME type, and its data is
        // a content URI from the app's file provider.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.cynenia.businessService.fileprovider", install.getData().getAuthority());
        // The saved apk must match the served file byte for byte.
        File apk = new File(android.os.Environment.getExternalStorageDirectory(), "DUtil/motianyihaoshanghuduan.apk");
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/shop-1.1.apk").toPath()), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void noNewerVersionShowsNoDialog() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Raising the installed versionCode to 2 through the package manager shadow means the
        // server's version no longer counts as newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        home();
        // Waits until exactly one version check has reached the stub, so the test knows the app
        // has asked.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return requests(server, "GET /businessVersionUpdate/findBusinessVersionUpdate?type=2") == 1;
            }
        });
        // the reply is handled on the main thread soon after the server's
        Thread.sleep(300);
        // Idling after the pause runs whatever the reply posted to the main thread, so a dialog,
        // if one were made, would exist before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Scans a code (typed into the scanner stand-in), confirms it and returns the toast. */
    private String checkOff(HomeActivity home, String code) throws Exception {
        // The toasts are reset first, because the final wait only checks that some toast exists.
        ShadowToast.reset();
        home.findViewById(R.id.scan_code).performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The capture screen's first content view is read as an edit field at child 0 and a
        // confirm button at child 1; the code typed into the field becomes the scan result.
        ViewGroup root = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(0)).setText(code);
        root.getChildAt(1).performClick();
        // The capture screen's result is handed to home with the original request intent, and this
        // is what makes home show the confirm dialog.
        shadowOf(home).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确认核销？", ((TextView) confirm.findViewById(R.id.dialog_utils_message)).getText().toString());
        confirm.findViewById(R.id.dialog_utils_positive).performClick();
        // The toast only comes after the server's reply, so this wait covers the round trip.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aScannedCouponIsCheckedOffOnce() throws Exception {
        HomeActivity home = home();
        grant(Manifest.permission.CAMERA);
        // The same code is checked off twice: the first time succeeds and reports the coupon's
        // discount, and the second fails, so the stub has to remember that the code was used.
        assertEquals("核销成功,折扣是8.5折", checkOff(home, "CPN-VALID-0001"));
        assertEquals("核销失败", checkOff(home, "CPN-VALID-0001"));
    }

    @Test
    public void usedUnknownExpiredAndOtherStoresCouponsFail() throws Exception {
        HomeActivity home = home();
        grant(Manifest.permission.CAMERA);
        // Used, unknown, expired and other-store codes all give the same failure toast, so the
        // message does not tell these cases apart.
        assertEquals("核销失败", checkOff(home, "CPN-USED-0002"));
        assertEquals("核销失败", checkOff(home, "CPN-NONE-9999"));
        assertEquals("核销失败", checkOff(home, "CPN-EXPIRED-0003"));
        assertEquals("核销失败", checkOff(home, "CPN-OTHER-0004"));
    }

    /**
     * Sends the broadcast that the push receiver listens for, with the app's package as its
     * category and the JSON as the message extra. It then drains the looper and returns the
     * notification posted with id 0, which a later push with the same id replaces.
     */
    private static Notification push(String json) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", json));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void pushMessagesShowNotificationsThatRefreshTheHome() throws Exception {
        home();
        // A type 2 message gives a notification whose tap intent targets HomeActivity, and it also
        // makes home fetch its messages again.
        Notification order = push("{\"type\":\"2\",\"title\":\"新订单\",\"content\":\"您有一笔新订单\"}");
        assertEquals("新订单", shadowOf(order).getContentTitle().toString());
        assertEquals("您有一笔新订单", shadowOf(order).getContentText().toString());
        assertEquals(HomeActivity.class.getName(), shadowOf(order.contentIntent).getSavedIntent().getComponent().getClassName());
        // The count reaching 2 shows that the push caused a second message request on top of the
        // earlier one.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return requests(server, "GET /message/findMessage") == 2;
            }
        });

        // The current latest dialog is kept so that the wait below can tell when a new dialog
        // appears.
        final Dialog first = ShadowDialog.getLatestDialog();
        Notification update = push("{\"type\":\"1011\",\"title\":\"新版本\",\"content\":\"请更新\"}");
        assertEquals("新版本", shadowOf(update).getContentTitle().toString());
        // opening it brings the running home screen to the front with the intent
        controller.newIntent(shadowOf(update.contentIntent).getSavedIntent());
        // The type 1011 intent, delivered through onNewIntent, must make the running home screen
        // show the update dialog.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != first;
            }
        });
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownAlertView);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backTwiceClosesEveryScreen() throws Exception {
        HomeActivity home = home();
        // Statistics is opened over home by a real click, so the exit check covers screens stacked
        // above home.
        home.findViewById(R.id.home_statistic_layout).performClick();
        StatisticsAcvtivity statistics = TestServer.follow(home, StatisticsAcvtivity.class);

        // The first back press only warns with a toast, and home stays open.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用!", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The second press finishes home and also the statistics screen, which never got a back
        // press of its own.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
        assertTrue(statistics.isFinishing());
    }
}
