/*
 * Runs the jobs behind the home screen's "me" tab end to end, against a stub backend started anew
 * for each test. A test logs in through TestServer, builds the home screen and switches to the
 * tab. It then opens screens by clicking rows and following each started intent with
 * TestServer.follow. Helpers fill the coupon form, turn date and hour wheels in picker dialogs,
 * edit profile rows through text dialogs, and wait on row counts, texts or the colour an image
 * shows. One helper writes an enlarged seed so that both lists get a second page. The last group
 * checks the rules the jobs rest on: clamped fields, refused submits, recovery after a failed load
 * more, and the capped count being the one sent.
 */
package com.cynenia.businessService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.cynenia.TestServer.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.cynenia.TestServer;
import com.cynenia.businessService.view.NiceSpinner;
import com.cynenia.library.ui.FragmentTabHost;
import com.cynenia.library.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Collections;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.BackendServer;

/**
 * Jobs of the home screen's "me" tab against the backend replacement: publish a coupon, the
 * store's coupons, events, the store profile and its logo.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobsTest {

    /**
     * Opaque colour painted into the test picture; shows() compares all four bytes, alpha
     * included, so the avatar must draw it fully opaque.
     */
    private static final int PICKED = 0xFFCC3311;

    /**
     * Replaced in theCouponAndEventListsRecoverFromAFailedLoadMore by a server seeded from
     * paged(), so tearDown stops whichever server is current.
     */
    private BackendServer server;

    /**
     * Holds the enlarged seed written by paged(); JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---------------------------------------------------------------- helpers

    /** Builds the home screen that the last started intent names, then opens its "me" tab. */
    private static HomeActivity home() {
        // Reads the intent that the last login or splash click started; it must name HomeActivity,
        // so the caller has to have caused that start first.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's TabHost keeps the indicators out of the TabWidget: select as their tap does
        ((FragmentTabHost) home.findViewById(R.id.tab_host)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Logs in first, because home() expects the login to have started the home intent.
     */
    private static HomeActivity meTab() throws Exception {
        TestServer.login();
        return home();
    }

    /**
     * Works from any screen, not just home: it clicks the row and returns TestServer.follow's
     * activity of the given class for the intent that the click started.
     */
    private static <T extends Activity> T open(Activity home, int row, Class<T> screen) {
        home.findViewById(row).performClick();
        return TestServer.follow(home, screen);
    }

    /**
     * The profile is two screens deep: first settings, then its shop details row.
     */
    private static StoreDetails storeDetails(HomeActivity home) {
        SettingActivity settings = open(home, R.id.user_center_setting, SettingActivity.class);
        return open(settings, R.id.shop_details_layout, StoreDetails.class);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void awaitText(final Activity a, final int id, final String text) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(a, id));
            }
        });
    }

    /** Waits until the list shows `count` rows. */
    private static RecyclerView rows(Activity screen, int id, final int count) throws Exception {
        final RecyclerView rcv = (RecyclerView) screen.findViewById(id);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the adapter count and the count of laid-out children must match, so the
                // rows can be read with findViewByPosition straight afterwards.
                return rcv.getAdapter().getItemCount() == count && rcv.getChildCount() == count;
            }
        });
        return rcv;
    }

    /** Opens the coupon form; it comes alive once the site's rule arrives. */
    private static CardCouponActivity couponForm(HomeActivity home) throws Exception {
        final CardCouponActivity form = open(home, R.id.user_center_card_coupon, CardCouponActivity.class);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A hint that begins with the limit text is taken as the sign that the rule has
                // arrived; in these tests it reads as a cap of 100.
                return ((EditText) form.findViewById(R.id.ed_circulation)).getHint().toString().startsWith("不能超过");
            }
        });
        return form;
    }

    /**
     * The spinner's popup is a private field, so it is read by reflection and its item is clicked
     * directly. In these tests position 0 is the full-reduction type and 1 the discount type.
     */
    private static void chooseType(CardCouponActivity form, int position) {
        NiceSpinner spinner = (NiceSpinner) form.findViewById(R.id.classification);
        spinner.performClick();
        ListPopupWindow popup = ReflectionHelpers.getField(spinner, "popup");
        popup.performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a date-time picker, turns its year wheel on by `years` from now and confirms. */
    private static void pickTime(Activity a, int row, int years) {
        a.findViewById(row).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView year = (WheelView) picker.findViewById(R.id.year);
        // The wheel is moved by index from where it opened, so 1 picks the next year;
        // publishesAFullReductionAndADiscountCoupon expects the end date to be today plus one
        // year.
        year.setCurrentItem(year.getCurrentItem() + years);
        picker.findViewById(R.id.tv_finish).performClick();
    }

    /**
     * The start is set to today and the end to one year later. The form finishes itself on
     * success, and the wait for that comes before the toast is checked.
     */
    private static void publish(final CardCouponActivity form) throws Exception {
        pickTime(form, R.id.start_time_choose, 0);
        pickTime(form, R.id.end_time_choose, 1);
        form.findViewById(R.id.submit_layout).performClick();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each profile row opens a dialog with an edit field; its positive button sends the change.
     */
    private static void editText(StoreDetails details, int row, String value) {
        details.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_utils_edit)).setText(value);
        dialog.findViewById(R.id.dialog_utils_positive).performClick();
    }

    /**
     * Wheel indices are used as the hour and minute themselves, so 7 and 45 give 07:45 in
     * editsTheStoreProfile.
     */
    private static void pickHour(StoreDetails details, int row, int hour, int minute) {
        details.findViewById(row).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(hour);
        ((WheelView) picker.findViewById(R.id.min)).setCurrentItem(minute);
        picker.findViewById(R.id.tv_finish).performClick();
    }

    /**
     * The order of the arguments follows the four profile rows: name, address, opening time,
     * closing time.
     */
    private static void assertProfile(StoreDetails details, String name, String address, String start, String end) {
        assertEquals(name, text(details, R.id.tv_shop_name));
        assertEquals(address, text(details, R.id.tv_address));
        assertEquals(start, text(details, R.id.tv_business_start_hours));
        assertEquals(end, text(details, R.id.tv_business_end_hours));
    }

    /**
     * Depth-first search that returns the first view of the given type, counting the start view
     * itself, or null if there is none.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether an image view shows (about) the given colour in its middle. */
    private static boolean shows(ImageView view, int colour) {
        // A view with no drawable yet counts as not showing the colour, so awaitShows keeps
        // polling until the image has loaded.
        Drawable d = view.getDrawable();
        if (d == null) return false;
        // The drawable is drawn into a 20x20 bitmap and only the centre pixel is sampled, so
        // borders or rounded corners do not affect the check.
        Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 20, 20);
        d.draw(new Canvas(b));
        int shown = b.getPixel(10, 10);
        // Each of the four bytes, from the low byte up (blue, green, red, alpha), must be within 8
        // of the expected value. For example, 0xFFCA3514 against 0xFFCC3311 differs by 3, 2, 2 and
        // 0, so it passes.
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs(((shown >> shift) & 0xFF) - ((colour >> shift) & 0xFF)) > 8) return false;
        }
        return true;
    }

    private static void awaitShows(final ImageView view, final int colour) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(view, colour);
            }
        });
    }

    /** The seed with four more copies of each coupon card and event, so that both lists have pages. */
    private File paged() throws Exception {
        // Reads the stub's seed file and adds four copies of every coupon card and event, each
        // with 1 to 4 appended to its id; a detailsId of 4001 also yields 40011 to 40014. The two
        // seeded items in each list become ten.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        String[][] lists = {{"couponCards", "detailsId"}, {"events", "activeId"}};
        for (String[] list : lists) {
            JsonArray items = seed.getAsJsonArray(list[0]);
            // The loop runs over a deep copy, so adding to items does not disturb it and only the
            // original items are copied.
            for (JsonElement item : items.deepCopy()) {
                for (int copy = 1; copy <= 4; copy++) {
                    JsonObject c = item.getAsJsonObject().deepCopy();
                    c.addProperty(list[1], c.get(list[1]).getAsString() + copy);
                    items.add(c);
                }
            }
        }
        // Written to the temporary folder and passed to TestServer.start in place of the default
        // seed.
        File file = folder.newFile("seed.json");
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Scrolls the list's first page to its end while the network is down: the list gives way to
     * the no-internet view. Then, with the network back, a pull to refresh shows the first page again.
     */
    private void failLoadMoreThenRefresh(Activity screen, int list) throws Exception {
        final RecyclerView rcv = (RecyclerView) screen.findViewById(list);
        // A first page is taken to be exactly five items with the list visible; the same check
        // marks both the start and the recovery.
        Callable<Boolean> firstPage = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rcv.getAdapter().getItemCount() == 5 && rcv.getVisibility() == View.VISIBLE;
            }
        };
        TestServer.await(firstPage);
        // The network goes down only after the first page has loaded, so the load more started by
        // the scroll is the request that fails.
        TestServer.network(server, false);
        // Scrolling far beyond the end reaches the bottom of the list and starts loading the next
        // page.
        rcv.scrollBy(0, 100000);
        awaitVisible(screen, R.id.no_internet_layout);
        // On a failed load more the list is hidden, not only the footer, and the no-internet view
        // takes its place.
        assertEquals(View.GONE, rcv.getVisibility());
        TestServer.network(server, true);
        // Lets three seconds of main-looper time pass after the network returns, before the
        // refresh is pulled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // autoRefresh reports whether a refresh started, so a false here means the layout refused
        // the pull.
        assertTrue("pull to refresh", ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoRefresh());
        // After the refresh the list must be visible again with five items: the first page only,
        // not the ten the seed holds.
        TestServer.await(firstPage);
    }

    private static void awaitVisible(final Activity screen, final int id) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void publishesAFullReductionAndADiscountCoupon() throws Exception {
        HomeActivity home = meTab();
        CardCouponActivity form = couponForm(home);
        // Before any typing, the hint shows the cap of 100 that later clamping relies on.
        assertEquals("不能超过100张", ((EditText) form.findViewById(R.id.ed_circulation)).getHint().toString());
        type(form, R.id.et_full, "50");
        type(form, R.id.et_less, "8");
        type(form, R.id.ed_circulation, "30");
        publish(form);

        form = couponForm(home);
        // The discount type hides the issue count row; the list later shows this coupon's issue
        // count as 1.
        chooseType(form, 1);
        assertEquals(View.GONE, form.findViewById(R.id.issue_num_layout).getVisibility());
        type(form, R.id.et_discount, "7.5");
        type(form, R.id.ed_recipient, "13700000009");
        publish(form);
        boolean sent = false;
        // The stub logs a line for a coupon sent to a phone; any log line with this prefix counts.
        for (String line : server.getLog()) sent |= line.startsWith("COUPON to 13700000009: ");
        assertTrue("the recipient gets the discount coupon", sent);

        // both are the store's coupons now, newest first
        CardCouponDetailsActivity list = open(home, R.id.user_center_coupon_list, CardCouponDetailsActivity.class);
        // Four rows: the two seeded coupons plus the two just published.
        RecyclerView rcv = rows(list, R.id.comment_rcv, 4);
        // Newest first: the discount coupon at position 0 and the full-reduction coupon at 1.
        View discount = rcv.getLayoutManager().findViewByPosition(0);
        assertEquals("7.5折券", text(discount, R.id.ruleTitle));
        assertEquals("发行量1", text(discount, R.id.issueNum));
        View full = rcv.getLayoutManager().findViewByPosition(1);
        assertEquals("满50减8", text(full, R.id.ruleTitle));
        assertEquals("8", text(full, R.id.ruleMoney));
        assertEquals("发行量30", text(full, R.id.issueNum));
        assertEquals("已领 / 0", text(full, R.id.isGet));
        // startsWith is used because a time follows the date in these texts.
        assertTrue(text(full, R.id.startTime).startsWith("发行日" + LocalDate.now()));
        assertTrue(text(full, R.id.endTime).startsWith("截止日" + LocalDate.now().plusYears(1)));
    }

    @Test
    public void listsTheStoresCouponsWithTheirCounts() throws Exception {
        CardCouponDetailsActivity list = open(meTab(), R.id.user_center_coupon_list, CardCouponDetailsActivity.class);
        RecyclerView rcv = rows(list, R.id.comment_rcv, 2);
        // 4002 (newer, expired): 50 issued, one code taken and not used
        View expired = rcv.getLayoutManager().findViewByPosition(0);
        // Title, amount, issue count and taken/used/unused counts come from the seeded card and
        // its codes.
        assertEquals("满100减20", text(expired, R.id.ruleTitle));
        assertEquals("20", text(expired, R.id.ruleMoney));
        assertEquals("发行量50", text(expired, R.id.issueNum));
        assertEquals("已领 / 1", text(expired, R.id.isGet));
        assertEquals("已用 / 0", text(expired, R.id.isUse));
        assertEquals("未用 / 1", text(expired, R.id.noUse));
        // The title colour marks the expired coupon as black, while the valid one below is white.
        assertEquals(Color.BLACK, ((TextView) expired.findViewById(R.id.ruleTitle)).getCurrentTextColor());
        // 4001: 8.5 off, 10 issued, two codes taken, one of them used
        View valid = rcv.getLayoutManager().findViewByPosition(1);
        assertEquals("8.5折券", text(valid, R.id.ruleTitle));
        assertEquals("8.5", text(valid, R.id.ruleMoney));
        assertEquals("发行量10", text(valid, R.id.issueNum));
        assertEquals("已领 / 2", text(valid, R.id.isGet));
        assertEquals("已用 / 1", text(valid, R.id.isUse));
        assertEquals("未用 / 1", text(valid, R.id.noUse));
        // Start and end dates are checked against today, with the start at midnight and the end at
        // the last second of its day.
        assertEquals("发行日" + LocalDate.now().minusDays(10) + " 00:00:00", text(valid, R.id.startTime));
        assertEquals("截止日" + LocalDate.now().plusDays(30) + " 23:59:59", text(valid, R.id.endTime));
        assertEquals(Color.WHITE, ((TextView) valid.findViewById(R.id.ruleTitle)).getCurrentTextColor());
    }

    @Test
    public void listsTheEventsAndOpensOnesPage() throws Exception {
        EventsListActivity events = open(meTab(), R.id.user_center_events, EventsListActivity.class);
        RecyclerView rcv = rows(events, R.id.el_recyclerview, 2);
        final View first = rcv.getLayoutManager().findViewByPosition(0);
        assertEquals("春季水果节", text(first, R.id.tv_events_title));
        assertEquals("活动时间：" + LocalDate.now().minusDays(3) + "至" + LocalDate.now().plusDays(20),
                text(first, R.id.tv_events_time));
        assertEquals("会员日满减", text(rcv.getLayoutManager().findViewByPosition(1), R.id.tv_events_title));
        // The event image loads asynchronously; the wait ends once a drawable is set, and the log
        // then shows that the stub served that file.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) first.findViewById(R.id.item_events_img)).getDrawable() != null;
            }
        });
        assertTrue(server.getLog().contains("GET /files/event-1.png"));

        // Clicking a row opens the event's page in a WebView, loaded from the event's page URL.
        first.performClick();
        WebViewActivity page = TestServer.follow(events, WebViewActivity.class);
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals("http://static.shop.example/files/event-1.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void editsTheStoreProfile() throws Exception {
        StoreDetails details = storeDetails(meTab());
        assertEquals("13800138000", text(details, R.id.tv_account));
        assertProfile(details, "鲜果小铺", "幸福路88号", "08:30", "21:30");

        // Each edit is awaited before the next one starts, so only one profile change is in flight
        // at a time.
        editText(details, R.id.modify_spname_layout, "鲜果大铺");
        awaitText(details, R.id.tv_shop_name, "鲜果大铺");
        editText(details, R.id.modify_address_layout, "幸福路100号");
        awaitText(details, R.id.tv_address, "幸福路100号");
        pickHour(details, R.id.modify_btime_start_layout, 7, 45);
        awaitText(details, R.id.tv_business_start_hours, "07:45");
        pickHour(details, R.id.modify_btime_end_layout, 22, 0);
        awaitText(details, R.id.tv_business_end_hours, "22:00");

        // the app starts again (still logged in): splash, home, settings, profile
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Clicking the countdown area skips the splash; since the login is remembered, this starts
        // home, whose intent home() then reads.
        splash.findViewById(R.id.ll_count).performClick();
        SettingActivity settings = open(home(), R.id.user_center_setting, SettingActivity.class);
        assertEquals("店铺名：鲜果大铺", text(settings, R.id.store_name_setting));
        assertProfile(open(settings, R.id.shop_details_layout, StoreDetails.class), "鲜果大铺", "幸福路100号", "07:45", "22:00");

        // on a phone with nothing stored the server's values come with the login
        SPUtils.getInstance(RuntimeEnvironment.getApplication());
        // With local storage wiped, the edited values must come back through the new login, which
        // shows the server kept them.
        SPUtils.clear();
        assertProfile(storeDetails(meTab()), "鲜果大铺", "幸福路100号", "07:45", "22:00");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changesTheShopLogo() throws Exception {
        // A 300x200 PNG filled with PICKED is written to the public pictures folder; the test then
        // picks the first cell of the image picker's grid.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        BufferedImage png = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics g = png.getGraphics();
        g.setColor(new java.awt.Color(PICKED));
        g.fillRect(0, 0, 300, 200);
        ImageIO.write(png, "png", new File(pictures, "shop.png"));

        HomeActivity home = meTab();
        StoreDetails details = storeDetails(home);
        details.findViewById(R.id.modify_avatar_layout).performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_utils_list);
        // The second choice of the avatar dialog starts the image picker.
        choices.performItemClick(choices.getChildAt(1), 1, 1); // 从相册选择
        // Peeking leaves the for-result intent in place for follow, and the intent is kept so the
        // picker's result can be sent back to details.
        Intent pick = shadowOf(details).peekNextStartedActivityForResult().intent;
        ImageGridActivity grid = TestServer.follow(details, ImageGridActivity.class);
        GridView cells = find(grid.getWindow().getDecorView(), GridView.class);
        // Picking one cell finishes the grid straight away with its result.
        cells.performItemClick(cells.getChildAt(0), 0, 0);
        assertTrue(grid.isFinishing());
        shadowOf(details).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());

        // The avatar must show the picked colour, and the log must hold exactly one upload and
        // exactly one store-info edit.
        awaitShows((ImageView) details.findViewById(R.id.riv_avatar), PICKED);
        assertEquals(1, Collections.frequency(server.getLog(), "POST /qn/upload"));
        assertEquals(1, Collections.frequency(server.getLog(), "POST /setting/editStoreInfo"));
        // back on the "me" tab, the settings header shows the new logo too
        SettingActivity settings = open(home, R.id.user_center_setting, SettingActivity.class);
        // The settings header shows the new logo as well.
        awaitShows((ImageView) settings.findViewById(R.id.setting_riv_avatar), PICKED);
    }

    // ---------------------------------------------------------------- the rules they rest on

    @Test
    public void theCouponFormChecksAndClampsItsFields() throws Exception {
        CardCouponActivity form = couponForm(meTab());
        type(form, R.id.et_full, "50");
        // A reduction above the threshold is cut down to the threshold: 80 against a threshold of
        // 50 becomes 50.
        type(form, R.id.et_less, "80");
        assertEquals("50", text(form, R.id.et_less));
        // A circulation above the cap of 100 becomes 100.
        type(form, R.id.ed_circulation, "150");
        assertEquals("100", text(form, R.id.ed_circulation));
        // Only the start time is set, so submit is refused with the fill-in toast.
        pickTime(form, R.id.start_time_choose, 0);
        form.findViewById(R.id.submit_layout).performClick();
        assertEquals("请填写完整之后再提交", ShadowToast.getTextOfLatestToast());

        chooseType(form, 1);
        // On the discount type, 12.50 is clamped to 9.99.
        type(form, R.id.et_discount, "12.50");
        assertEquals("9.99", text(form, R.id.et_discount));
        pickTime(form, R.id.end_time_choose, 1);
        // The toast is reset so that the one checked next comes from this submit, not the earlier
        // one.
        ShadowToast.reset();
        form.findViewById(R.id.submit_layout).performClick();
        // Even with both times set, the discount form is still refused.
        assertEquals("请填写完整之后再提交", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isFinishing());
        // After idling, the log shows that neither refused submit sent a save request.
        assertFalse(server.getLog().contains("POST /coupon/saveCouponCard"));

        // back with no field focused closes the form
        if (form.getCurrentFocus() != null) {
            // Any focused field is unfocused first, so back is tried with nothing focused.
            form.getCurrentFocus().clearFocus();
        }
        form.findViewById(R.id.back_button_layout).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void theCouponAndEventListsRecoverFromAFailedLoadMore() throws Exception {
        // The default server is swapped for one seeded by paged(), so both lists hold more than
        // one page.
        server.stop();
        server = TestServer.start(paged());
        HomeActivity home = meTab();
        failLoadMoreThenRefresh(open(home, R.id.user_center_coupon_list, CardCouponDetailsActivity.class), R.id.comment_rcv);
        failLoadMoreThenRefresh(open(home, R.id.user_center_events, EventsListActivity.class), R.id.el_recyclerview);
    }

    @Test
    public void aCappedIssueCountIsTheOneSent() throws Exception {
        HomeActivity home = meTab();
        CardCouponActivity form = couponForm(home);
        type(form, R.id.et_full, "50");
        type(form, R.id.et_less, "8");
        // 250 is capped to 100 as it is typed.
        type(form, R.id.ed_circulation, "250");
        assertEquals("100", text(form, R.id.ed_circulation));
        // a look at the discount type and back keeps the count shown
        chooseType(form, 1);
        // Switching to the discount type and back must not reset the capped count.
        chooseType(form, 0);
        publish(form);
        CardCouponDetailsActivity list = open(home, R.id.user_center_coupon_list, CardCouponDetailsActivity.class);
        // Three rows: the two seeded coupons plus this one, newest first, and it must show the
        // capped 100 as its issue count.
        RecyclerView rcv = rows(list, R.id.comment_rcv, 3);
        assertEquals("发行量100", text(rcv.getLayoutManager().findViewByPosition(0), R.id.issueNum));
    }
}
