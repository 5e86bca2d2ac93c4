/*
 * Drives the store app under Robolectric against a stub backend that each test starts, logs into,
 * and stops afterwards, then clicks from the home screen to the goods-on-sale grid or to the three
 * shelf-state tabs. Shelf changes made "from another device" go straight to the server through the
 * app's HttpManager, and a few tests write an edited seed and restart the server on it. The wait
 * helpers poll TestServer.await until a list matches, then assert again in a finally block, so a
 * timeout reports what the list actually held. TestServer.network turns the backend off and on to
 * make a page load fail before pull-to-refresh is tried.
 */
package com.cynenia.businessService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.cynenia.TestServer.text;
import static com.cynenia.TestServer.requests;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cynenia.TestServer;
import com.cynenia.businessService.adapter.GoodsAdapter;
import com.cynenia.businessService.adapter.ProductListAdapter;
import com.cynenia.businessService.api.EditIsSaleApi;
import com.cynenia.businessService.entity.GoodsEntity;
import com.cynenia.businessService.entity.ProductListEntity;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.BackendServer;

/**
 * Goods list jobs: goods on sale with search, category and sort; the warehouse, shelf
 * and taken-off tabs; putting goods on and off the shelf. Logged in as the seed's store.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsListJobsTest {

    /**
     * Replaced by restart, so tearDown stops whichever server is current at the end of the test.
     */
    private BackendServer server;
    /**
     * Rebuilt by restart after the new login, so helpers always navigate from the screen tied to
     * the running server.
     */
    private HomeActivity home;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Puts goods on the shelf through the server, as another device would. */
    private void putOnShelf(String... goodsIds) throws Exception {
        shelve("0", goodsIds);
    }

    /** Sets the goods' shelf state (0 on, 1 warehouse, 2 off) through the server, as another device would. */
    private void shelve(String isSale, String... goodsIds) throws Exception {
        // A one-element array lets the anonymous listener count replies, because captured locals
        // must be effectively final.
        final int[] done = {0};
        for (String id : goodsIds) {
            new HttpManager(new HttpOnNextListener() {
                @Override
                public void onNext(String resulte, String mothead) {
                    done[0]++;
                }

                @Override
                public void onError(Throwable e, String mothead) {
                    // Any error reply becomes an AssertionError thrown from the callback, instead
                    // of a reply that is never counted.
                    throw new AssertionError(e);
                }
            }, home).doHttpDeal(new EditIsSaleApi(id, "2001", isSale));
        }
        // The wait ends only when every id has had a reply. For example, openSevenOnSale sends
        // four requests, so it needs four onNext calls.
        final int n = goodsIds.length;
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0] == n;
            }
        });
    }

    /**
     * The relative path resolves against the working directory, so these tests expect to run from
     * the project root.
     */
    private static JsonObject seed() throws Exception {
        return new JsonParser().parse(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts the server again on the given seed and logs in again. */
    private void restart(JsonObject seed) throws Exception {
        // TemporaryFolder.newFile fails if the name already exists, so restart can run only once
        // per test.
        File file = folder.newFile("seed.json");
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The old server is stopped before the new one starts on the edited seed, and the login
        // and home screen are then redone against the new server.
        server.stop();
        server = TestServer.start(file);
        TestServer.login();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static void awaitShown(final View view) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVisibility() == View.VISIBLE;
            }
        });
    }

    /**
     * TestServer.follow returns the SaleBabyActivity started by the tile click, so callers act on
     * the live screen.
     */
    private SaleBabyActivity openGoodsOnSale() {
        home.findViewById(R.id.home_baby_layout).performClick();
        return TestServer.follow(home, SaleBabyActivity.class);
    }

    /** Seven goods on sale: the grid shows its first page of six, best sellers first. */
    private SaleBabyActivity openSevenOnSale() throws Exception {
        putOnShelf("3004", "3005", "3006", "3007");
        SaleBabyActivity sale = openGoodsOnSale();
        awaitNames((RecyclerView) sale.findViewById(R.id.sale_recyclerview),
                "海南香蕉", "红富士苹果", "丹东草莓", "原味薯片", "麒麟西瓜", "赣南脐橙");
        return sale;
    }

    /**
     * Reads the adapter's data, not the child views, so it lists every loaded good, including any
     * not laid out on screen.
     */
    private static List<String> names(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        for (ProductListEntity.GoodsListBean g : ((ProductListAdapter) grid.getAdapter()).getData()) {
            out.add(g.getName());
        }
        return out;
    }

    /**
     * Same polling as awaitNames, but it reads GoodsAdapter data, which backs the shelf-state
     * tabs.
     */
    private static void awaitGoods(final RecyclerView list, String... names) throws Exception {
        final List<String> want = Arrays.asList(names);
        try {
            TestServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return goods(list).equals(want);
                }
            });
        } finally {
            assertEquals(want, goods(list));
        }
    }

    private static void awaitNames(final RecyclerView grid, String... names) throws Exception {
        final List<String> want = Arrays.asList(names);
        try {
            TestServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return names(grid).equals(want);
                }
            });
        } finally {
            // Runs even after a timeout, so a failure shows the expected list next to the list
            // actually loaded.
            assertEquals(want, names(grid));
        }
    }

    /**
     * Opens the spinner and clicks an entry in its private popup list, which is reached by
     * reflection on the field named popup. In these tests, position 0 brings back all goods.
     */
    private static void pick(SaleBabyActivity sale, int position) {
        View spinner = sale.findViewById(R.id.sale_sp);
        spinner.performClick();
        ListPopupWindow popup = ReflectionHelpers.getField(spinner, "popup");
        popup.getListView().performItemClick(null, position, position);
    }

    @Test
    public void goodsOnSaleLoadSixAtATimeAndAreSortedFilteredAndSearched() throws Exception {
        SaleBabyActivity sale = openSevenOnSale();
        RecyclerView grid = (RecyclerView) sale.findViewById(R.id.sale_recyclerview);
        View first = grid.getChildAt(0);
        // The first cell shows title, current price, original price and sales volume, joined with
        // spaces for a single comparison.
        assertEquals("海南香蕉 ￥6.50 ￥8.00 销量：300", text(first, R.id.item_sale_title) + " "
                + text(first, R.id.item_sale_current_price) + " " + text(first, R.id.item_sale_original_price)
                + " " + text(first, R.id.item_sales_volume));

        // Scrolling to the end asks for the second page, which holds one good, so seven names are
        // loaded in all.
        grid.scrollBy(0, 10000);
        awaitNames(grid, "海南香蕉", "红富士苹果", "丹东草莓", "原味薯片", "麒麟西瓜", "赣南脐橙", "巨峰葡萄");
        // The request count after the short second page is the baseline for checking that no third
        // page is requested.
        int before = requests(server, "GET /goods/findAllStoreInfoGoods");
        // Scrolling back up and down again must not send another page request, because the short
        // page already ended loading more.
        grid.scrollBy(0, -10000);
        grid.scrollBy(0, 10000);

        sale.findViewById(R.id.price_btn).performClick();
        awaitNames(grid, "海南香蕉", "原味薯片", "赣南脐橙", "红富士苹果", "巨峰葡萄", "麒麟西瓜");
        // Only one more list request is expected, and that one is the price sort itself.
        assertEquals("the short second page ended loading more", before + 1, requests(server, "GET /goods/findAllStoreInfoGoods"));
        // A second click on the price button reverses the price order.
        sale.findViewById(R.id.price_btn).performClick();
        awaitNames(grid, "丹东草莓", "麒麟西瓜", "巨峰葡萄", "红富士苹果", "赣南脐橙", "原味薯片");
        sale.findViewById(R.id.sales_volume_btn).performClick();
        awaitNames(grid, "赣南脐橙", "巨峰葡萄", "麒麟西瓜", "原味薯片", "丹东草莓", "红富士苹果");

        // Entry 2 keeps only 原味薯片. Entry 0 then restores all six in the sales-volume order chosen
        // before the filter.
        pick(sale, 2);
        awaitNames(grid, "原味薯片");
        pick(sale, 0);
        awaitNames(grid, "赣南脐橙", "巨峰葡萄", "麒麟西瓜", "原味薯片", "丹东草莓", "红富士苹果");
        ((EditText) sale.findViewById(R.id.search_edit)).setText("萄");
        sale.findViewById(R.id.search_btn).performClick();
        awaitNames(grid, "巨峰葡萄");
    }

    @Test
    public void aShortFirstPageEndsLoadingMoreAndASearchFindingNothingShowsTheEmptyView() throws Exception {
        final SaleBabyActivity sale = openGoodsOnSale();
        final RecyclerView grid = (RecyclerView) sale.findViewById(R.id.sale_recyclerview);
        // With the plain seed, only three goods are on sale, so the first page is already short.
        awaitNames(grid, "海南香蕉", "红富士苹果", "丹东草莓");
        grid.scrollBy(0, 10000);
        ((EditText) sale.findViewById(R.id.search_edit)).setText("榴莲");
        sale.findViewById(R.id.search_btn).performClick();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sale.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, grid.getVisibility());
        // Two requests are expected: the first page and the search. The scroll to the end after
        // the short first page asks for nothing.
        assertEquals("no second page was asked for", 2, requests(server, "GET /goods/findAllStoreInfoGoods"));
    }

    @Test
    public void aNextPageThatFailsLeavesPullToRefreshWorking() throws Exception {
        SaleBabyActivity sale = openSevenOnSale();
        RecyclerView grid = (RecyclerView) sale.findViewById(R.id.sale_recyclerview);
        // The backend goes off before the scroll, so the request for the next page fails and the
        // no-internet view is shown.
        TestServer.network(server, false);
        grid.scrollBy(0, 10000);
        awaitShown(sale.findViewById(R.id.no_internet_layout));
        TestServer.network(server, true);
        // autoRefresh returns true only if a refresh could start. After it, the grid comes back
        // holding just the first page of six.
        assertTrue(((SmartRefreshLayout) sale.findViewById(R.id.refreshLayout)).autoRefresh());
        awaitShown(grid);
        awaitNames(grid, "海南香蕉", "红富士苹果", "丹东草莓", "原味薯片", "麒麟西瓜", "赣南脐橙");
    }

    @Test
    public void aNextPageFindingNoGoodsLeavesSortingAndPullToRefreshWorking() throws Exception {
        // Putting three more goods on the shelf fills the first page exactly, so the scroll to the
        // end asks for a second page. That page finds nothing because these six ids are shelved
        // first.
        String[] six = {"3001", "3002", "3003", "3004", "3005", "3006"};
        putOnShelf("3004", "3005", "3006");
        SaleBabyActivity sale = openGoodsOnSale();
        RecyclerView grid = (RecyclerView) sale.findViewById(R.id.sale_recyclerview);
        awaitNames(grid, "海南香蕉", "红富士苹果", "丹东草莓", "麒麟西瓜", "赣南脐橙", "巨峰葡萄");
        // another device takes them all off before the user scrolls on
        shelve("2", six);
        grid.scrollBy(0, 10000);
        awaitShown(sale.findViewById(R.id.no_data_layout));
        // After the goods go back on the shelf, a sort must still reload the full first page even
        // though the last page came back empty.
        shelve("0", six);
        sale.findViewById(R.id.sales_volume_btn).performClick();
        awaitNames(grid, "赣南脐橙", "巨峰葡萄", "麒麟西瓜", "丹东草莓", "红富士苹果", "海南香蕉");

        shelve("2", six);
        // the footer lets go two seconds after the last load
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Scrolling up and down again asks for the next page once more. With the goods taken off
        // again, that page finds nothing.
        grid.scrollBy(0, -10000);
        grid.scrollBy(0, 10000);
        awaitShown(sale.findViewById(R.id.no_data_layout));
        assertTrue(((SmartRefreshLayout) sale.findViewById(R.id.refreshLayout)).autoRefresh());
    }

    @Test
    public void aCategoryPastTheSixthFiltersTheGoods() throws Exception {
        JsonObject seed = seed();
        JsonArray types = seed.getAsJsonArray("goodsTypes");
        for (String name : new String[]{"饮料", "乳品", "粮油"}) {
            JsonObject type = new JsonObject();
            // Each id is derived from the array's size at that moment, so the three added types
            // get consecutive ids.
            type.addProperty("typeId", String.valueOf(11 + types.size()));
            type.addProperty("typeName", name);
            types.add(type);
        }
        // 红富士苹果 in the last of the six
        seed.getAsJsonArray("goods").get(0).getAsJsonObject().addProperty("typeId", "16");
        restart(seed);
        SaleBabyActivity sale = openGoodsOnSale();
        RecyclerView grid = (RecyclerView) sale.findViewById(R.id.sale_recyclerview);
        awaitNames(grid, "海南香蕉", "红富士苹果", "丹东草莓");
        // Position 6 picks the sixth category, because position 0 is the entry that shows all
        // goods.
        pick(sale, 6);
        awaitNames(grid, "红富士苹果");
    }

    private CommodityMainActivity openGoodsByShelfState() throws Exception {
        home.findViewById(R.id.home_statistic_layout).performClick();
        // The figures load asynchronously, and clicking the tile before its listener is set would
        // open nothing.
        final StatisticsAcvtivity workbench = TestServer.follow(home, StatisticsAcvtivity.class);
        // its tiles open their screens once the figures are in
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return workbench.findViewById(R.id.cd_management).hasOnClickListeners();
            }
        });
        workbench.findViewById(R.id.cd_management).performClick();
        return TestServer.follow(workbench, CommodityMainActivity.class);
    }

    private static RecyclerView tab(CommodityMainActivity main, String id) {
        // Each tab is an activity held by activityManager under its id, and each has its own
        // cw_recyclerview.
        return (RecyclerView) main.activityManager.getActivity(id).findViewById(R.id.cw_recyclerview);
    }

    /**
     * Uses laid-out child views, so only rows on screen count. The suffixes record which of the
     * shelf and off-shelf buttons each row shows.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.add(text(row, R.id.tv_goods_title) + (row.findViewById(R.id.shelf_button).getVisibility() == View.VISIBLE ? " 上架" : "")
                    + (row.findViewById(R.id.obtained_button).getVisibility() == View.VISIBLE ? " 下架" : ""));
        }
        return out;
    }

    private static void awaitRows(final RecyclerView list, String... rows) throws Exception {
        final List<String> want = Arrays.asList(rows);
        try {
            TestServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return rows(list).equals(want);
                }
            });
        } finally {
            assertEquals(want, rows(list));
        }
    }

    @Test
    public void threeTabsListTheGoodsOfEachShelfState() throws Exception {
        CommodityMainActivity main = openGoodsByShelfState();
        // Warehouse and taken-off rows offer only 上架, while shelf rows offer only 下架.
        awaitRows(tab(main, "warehouse"), "巨峰葡萄 上架", "赣南脐橙 上架");
        awaitRows(tab(main, "shelf"), "丹东草莓 下架", "海南香蕉 下架", "红富士苹果 下架");
        ((RadioButton) main.findViewById(R.id.rb_removed)).performClick();
        awaitRows(tab(main, "obtained"), "原味薯片 上架", "麒麟西瓜 上架");
    }

    /**
     * Checks the text of the latest dialog before confirming, so a wrong button press fails here
     * rather than later.
     */
    private static void confirm(RecyclerView list, int row, int button, String question) {
        list.getChildAt(row).findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.dialog_utils_message)).getText().toString());
        dialog.findViewById(R.id.dialog_utils_positive).performClick();
    }

    private static List<String> goods(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (GoodsEntity.GoodsListBean g : ((GoodsAdapter) list.getAdapter()).getData()) {
            out.add(g.getGoodsName());
        }
        return out;
    }

    @Test
    public void goodsPutOnAndTakenOffTheShelfMoveToTheirNewTab() throws Exception {
        putOnShelf("3004", "3005", "3006");
        final CommodityMainActivity main = openGoodsByShelfState();
        final RecyclerView shelf = tab(main, "shelf");
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Here the shelf's first page holds five goods. The warehouse shows its empty view
                // because every warehouse good was put on the shelf.
                return goods(shelf).size() == 5
                        && main.activityManager.getActivity("warehouse").findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE;
            }
        });
        // Scrolling loads the sixth good on the shelf tab.
        shelf.scrollBy(0, 10000);
        awaitGoods(shelf, "巨峰葡萄", "赣南脐橙", "丹东草莓", "海南香蕉", "红富士苹果", "麒麟西瓜");
        shelf.scrollBy(0, -10000);

        // Taking the first row off the shelf removes it from this list, and it then appears on the
        // taken-off tab.
        confirm(shelf, 0, R.id.obtained_button, "是否确认下架？");
        awaitGoods(shelf, "赣南脐橙", "丹东草莓", "海南香蕉", "红富士苹果", "麒麟西瓜");
        ((RadioButton) main.findViewById(R.id.rb_removed)).performClick();
        RecyclerView removed = tab(main, "obtained");
        awaitRows(removed, "巨峰葡萄 上架", "原味薯片 上架");

        // Putting row 1 back on the shelf removes it here, and it shows up at the end of the shelf
        // list.
        confirm(removed, 1, R.id.shelf_button, "是否确认上架？");
        awaitRows(removed, "巨峰葡萄 上架");
        awaitGoods(shelf, "赣南脐橙", "丹东草莓", "海南香蕉", "红富士苹果", "原味薯片");
    }

    @Test
    public void aTabWhoseNextPageFailedReloadsWhenPulled() throws Exception {
        // a copy of each of the store's goods in each shelf state: every tab has a second page
        JsonObject seed = seed();
        JsonArray goods = seed.getAsJsonArray("goods");
        // The loop walks a copy, so the goods appended inside it are not themselves copied again.
        for (JsonElement g : goods.deepCopy()) {
            for (int isSale = 0; isSale < 3; isSale++) {
                JsonObject copy = g.getAsJsonObject().deepCopy();
                // The shelf state is appended to the id to keep the copies distinct. For example,
                // "3001" becomes "30010", "30011" and "30012".
                copy.addProperty("goodsId", copy.get("goodsId").getAsString() + isSale);
                copy.addProperty("isSale", isSale);
                goods.add(copy);
            }
        }
        restart(seed);
        CommodityMainActivity main = openGoodsByShelfState();
        int[] radios = {R.id.rb_warehouse, R.id.rb_shelf, R.id.rb_removed};
        String[] ids = {"warehouse", "shelf", "obtained"};
        // Each tab in turn waits for its five-good first page, fails its next page with the
        // network off, and must return to the first page when pulled.
        for (int i = 0; i < 3; i++) {
            ((RadioButton) main.findViewById(radios[i])).performClick();
            final RecyclerView list = tab(main, ids[i]);
            TestServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return goods(list).size() == 5;
                }
            });
            Activity tab = main.activityManager.getActivity(ids[i]);
            TestServer.network(server, false);
            list.scrollBy(0, 10000);
            awaitShown(tab.findViewById(R.id.no_internet_layout));
            TestServer.network(server, true);
            assertTrue(ids[i], ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh());
            awaitShown(list);
            // After the refresh, only the first page of five is loaded again, not the page that
            // failed.
            assertEquals(5, goods(list).size());
        }
    }
}
