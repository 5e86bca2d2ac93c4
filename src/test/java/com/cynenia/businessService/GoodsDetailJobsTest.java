/*
 * Robolectric tests that drive the goods screens against a stub backend: before each test the
 * server is started, the seed's store is logged in and the home screen is built, and the test then
 * walks from that screen to one goods item, its comments, the goods editor or the add screen.
 * Robolectric records a screen that a tap starts but does not launch it, so the helpers build each
 * one from the intent its caller recorded and pass results back with receiveResult, idling the
 * main looper afterwards. Waits poll TestServer.await until a view or field shows the loaded
 * state. Saves are checked by counting server requests and by reading the item back from the
 * server.
 */
package com.cynenia.businessService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.cynenia.TestServer.requests;
import static com.cynenia.TestServer.text;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cynenia.TestServer;
import com.cynenia.businessService.adapter.GoodsAdapter;
import com.cynenia.businessService.api.GetProductDetailsApi;
import com.cynenia.businessService.db.NoteDao;
import com.cynenia.businessService.entity.AdvEntity;
import com.cynenia.businessService.entity.ProductDetailsEntity;
import com.cynenia.library.ui.svprogress.SVProgressHUD;
import com.cynenia.library.utils.Constants;
import com.cynenia.library.utils.network.Api.BaseApi;
import com.cynenia.library.utils.network.http.HttpManager;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.BackendServer;

/**
 * Goods detail and editing jobs: one goods item, its comments, editing it, adding new
 * goods and the description editor. Logged in as the seed's store; pictures come from the
 * device's pictures folder through the image picker.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailJobsTest {

    /**
     * Prefix of every URL the upload endpoint hands back, so a picture that starts with it was
     * uploaded during the test rather than taken from the seed.
     */
    private static final String UPLOADED = "http://static.shop.example/files/up-";
    /**
     * A local address at port 1, used as the upload base in the last test so that the cover's
     * upload fails before anything reaches the server.
     */
    private static final String CLOSED = "http://127.0.0.1:1/";

    /**
     * Holds the rewritten seed and the link to the static files for
     * restartWithSixTypesAndALostPicture; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Replaced by restartWithSixTypesAndALostPicture, so tearDown always stops whichever server is
     * running at the end of the test.
     */
    private BackendServer server;
    private HomeActivity home;
    /**
     * Set by openGoods and reused by reopen, so reopen may only be called after openGoods has
     * opened the goods on sale in the same test.
     */
    private SaleBabyActivity sale;

    @Before
    public void setUp() throws Exception {
        // The server must be up before login, and login must happen before HomeActivity is built,
        // because the home screen loads its data as it is created.
        server = TestServer.start();
        TestServer.login();
        // setup() takes the activity through create, start and resume, so its first requests go
        // out here.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the description an earlier test's editor left open would clear on its destroy
        Constants.html_description = "";
    }

    @After
    public void tearDown() {
        // Stops the server so that each test starts from the seed again.
        server.stop();
    }

    /**
     * Starts the server again on the seed with three more goods types (six in all) and the first
     * goods item's second detail picture gone from the static host, and logs in again.
     */
    private void restartWithSixTypesAndALostPicture() throws Exception {
        // The seed is read from the working directory, so the tests must run from the project
        // root.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        String[] names = {"饮料", "蔬菜", "日用"};
        for (int i = 0; i < names.length; i++) {
            JsonObject type = new JsonObject();
            // The new types get the ids 14, 15 and 16 in that order, so the sixth entry of the
            // type list is the one saved as "16".
            type.addProperty("typeId", String.valueOf(14 + i));
            type.addProperty("typeName", names[i]);
            seed.getAsJsonArray("goodsTypes").add(type);
        }
        JsonArray details = seed.getAsJsonArray("goods").get(0).getAsJsonObject().getAsJsonArray("imgList");
        // Index 1 of the first goods item's imgList is its second detail picture; the replacement
        // URL names a file the static host does not have.
        details.set(1, new JsonPrimitive("http://static.shop.example/files/lost.png"));
        File file = folder.newFile("seed.json");
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // the static files are served from beside the seed
        Files.createSymbolicLink(new File(folder.getRoot(), "files").toPath(), new File("stubs/server/files").getAbsoluteFile().toPath());
        // The old server is stopped first so that the new one, started on the rewritten seed, is
        // the only one serving.
        server.stop();
        server = TestServer.start(file);
        TestServer.login();
        // The home screen is built again so that it loads the data of the restarted server.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private String base() {
        // The stub server's base URL; the last test uses it to point the upload base back at this
        // server.
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    /** The file the static host serves at that URL. */
    private static byte[] download(String url) throws Exception {
        // Reads the whole response into memory; read returns -1 at end of stream, which ends the
        // loop.
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** The width of the picture the static host serves at that URL. */
    private static int width(String url) throws Exception {
        byte[] picture = download(url);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the header is read: no bitmap is returned and just
        // outWidth and outHeight are filled in.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(picture, 0, picture.length, bounds);
        // For the 40 by 40 pictures that pictures() writes this would be 40, so a width of 1000
        // shows that the server got a processed version, not the file as it was picked.
        return bounds.outWidth;
    }

    /** Opens the goods item in the given row of the goods on sale (best sellers first). */
    private CommodityActivity openGoods(int row) throws Exception {
        // Taps the home tile for the goods on sale; Robolectric records the start, and
        // TestServer.follow builds the screen it names.
        home.findViewById(R.id.home_baby_layout).performClick();
        sale = TestServer.follow(home, SaleBabyActivity.class);
        final RecyclerView grid = (RecyclerView) sale.findViewById(R.id.sale_recyclerview);
        // Waits until the first page of the grid is laid out, because the row taps in reopen need
        // child views to exist.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getChildCount() > 0;
            }
        });
        return reopen(row);
    }

    /** Taps the row in the goods on sale still open. */
    private CommodityActivity reopen(int row) throws Exception {
        ((RecyclerView) sale.findViewById(R.id.sale_recyclerview)).getChildAt(row).performClick();
        final CommodityActivity goods = TestServer.follow(sale, CommodityActivity.class);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The name stays empty until the goods details have arrived, so a non-empty name
                // means the whole item has loaded.
                return text(goods, R.id.product_name).length() > 0;
            }
        });
        return goods;
    }

    private static ViewGroup tab(CommodityActivity goods, int index) {
        // The first child of the sliding tab layout is the strip that holds one view per tab, and
        // index picks the tab: 1 is the notice tab and 2 the comments tab, whose child 0 is the
        // title and child 2 the count.
        SlidingTabLayout tabs = (SlidingTabLayout) goods.findViewById(R.id.goods_more_tb);
        return (ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(index);
    }

    private static ProductEditorActivity openEditor(CommodityActivity goods) throws Exception {
        // Three cells are the default seed's two detail pictures plus the "+" cell.
        return openEditor(goods, 3);
    }

    /** Opens the editor and waits until it shows `cells` picture cells (the "+" cell among them). */
    private static ProductEditorActivity openEditor(CommodityActivity goods, final int cells) throws Exception {
        // The edit area opens the editor only once the item has loaded; a failed load opens
        // nothing, as one test checks.
        goods.findViewById(R.id.modify_layout).performClick();
        final ProductEditorActivity editor = TestServer.follow(goods, ProductEditorActivity.class);
        final RecyclerView details = (RecyclerView) editor.findViewById(R.id.recyclerView);
        // the cover and the detail pictures are fetched into local files
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The editor's private "file" field is read by reflection, and the wait needs both
                // the cell count and this field, since the two are filled independently.
                return details.getAdapter().getItemCount() == cells && ReflectionHelpers.getField(editor, "file") != null;
            }
        });
        return editor;
    }

    /** Taps the first detail picture and deletes it in the preview that opens. */
    private static void deleteFirstDetail(ProductEditorActivity editor) {
        ((RecyclerView) editor.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Tapping a detail picture starts the preview; the intent is taken here so the preview can
        // be built from it and its result returned to the editor.
        Intent started = shadowOf(editor).getNextStartedActivity();
        ImagePreviewDelActivity preview = Robolectric.buildActivity(ImagePreviewDelActivity.class, started).setup().get();
        withText(preview.getWindow().getDecorView(), "删除").performClick();
        // Going back is what makes the preview set its result, so the result code and intent are
        // read only after this call.
        preview.onBackPressed();
        shadowOf(editor).receiveResult(started, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        // Runs the work that the editor posts on receiving the result, so the grid shows the
        // deletion before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Small pictures in the device's pictures folder, the last one newest. */
    private static File pictures(int... colors) throws Exception {
        // Robolectric backs this public directory with a temporary folder, so each test starts
        // with an empty pictures folder.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < colors.length; i++) {
            // Each picture is a 40 by 40 square of one color, so files differ only by color and by
            // modification time.
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            File file = new File(dir, "photo-" + i + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // Modification times are 1,000,000 ms for photo-0, 2,000,000 for photo-1 and so on, so
            // with three colors photo-2 is newest and is the picker's position 0; a file written
            // later without a set time, such as broken.png, is newer than all of them.
            file.setLastModified(1000000L * (i + 1));
        }
        return dir;
    }

    /** Answers the picker the screen started last by tapping the given pictures (newest first). */
    private static void pick(Activity screen, int... positions) {
        // Takes the intent the screen recorded most recently, so it must be called right after the
        // tap that opens the picker.
        Intent started = shadowOf(screen).getNextStartedActivity();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, started).setup().get();
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        for (int position : positions) {
            // The view passed is null; only position and id are used to select the cell.
            grid.performItemClick(null, position, position);
        }
        // A single pick can finish the picker on the tap itself; otherwise the first Button found
        // in its view tree is pressed to confirm the choice.
        if (!picker.isFinishing()) {
            find(picker.getWindow().getDecorView(), Button.class).performClick();
        }
        // Hands the picker's result to the calling screen as if it had returned, then idles the
        // looper so that the screen shows the picked files.
        shadowOf(screen).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in pre-order: the root is checked before its children, and the first
     * match wins; null if the tree holds none.
     */
    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same depth-first search, matching a TextView whose whole text equals the given string; null
     * if none does.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opening the spinner creates its dropdown; the private "popup" field is read by reflection so
     * that a row can be tapped as a user would.
     */
    private static void select(Activity screen, int spinnerId, int position) {
        View spinner = screen.findViewById(spinnerId);
        spinner.performClick();
        ((ListPopupWindow) ReflectionHelpers.getField(spinner, "popup")).getListView().performItemClick(null, position, position);
    }

    /**
     * Writes a line of text and a picture into the description editor the screen opened, saves
     * it and returns the text it opened with.
     */
    private static String describe(Activity screen, String line, int picture) {
        // The screen must have just started the description editor, because follow builds it from
        // that start.
        NewActivity describer = TestServer.follow(screen, NewActivity.class);
        EditText editor = (EditText) describer.findViewById(R.id.new_editor);
        String before = editor.getText().toString();
        editor.append(line);
        // The caret is moved to the end so that the picture goes in after the appended line, not
        // at the old caret position.
        editor.setSelection(editor.length());
        describer.findViewById(R.id.new_insert_image).performClick();
        // The picture position counts the picker's newest-first order, which includes files left
        // by earlier picks.
        pick(describer, picture);
        describer.findViewById(R.id.new_save).performClick();
        // Saving must close the description editor; the text it hands back is read by the calling
        // screen.
        assertTrue(describer.isFinishing());
        return before;
    }

    /** The goods item as the server holds it. */
    private ProductDetailsEntity serverGoods(String goodsId) throws Exception {
        // A one-element array serves as a mutable holder, because the anonymous listener can only
        // capture effectively final locals.
        final String[] reply = new String[1];
        new HttpManager(new HttpOnNextListener() {
            @Override
            public void onNext(String resulte, String mothead) {
                reply[0] = resulte;
            }

            @Override
            public void onError(Throwable e, String mothead) {
                // An error still ends the wait: "{}" parses into an entity whose fields are all
                // null, so a failed read shows up as failing assertions, not as a timeout.
                reply[0] = "{}";
            }
        }, home).doHttpDeal(new GetProductDetailsApi(goodsId, "2001"));
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply[0] != null;
            }
        });
        return new Gson().fromJson(reply[0], ProductDetailsEntity.class);
    }

    /** Taps the button, confirms the dialog and waits for the screen to close or show a toast. */
    private static void confirm(final Activity screen, int button) throws Exception {
        // The reset keeps a toast from an earlier step from ending the wait at once; after this,
        // any toast comes from this submit.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        // Every submit in these tests asks for confirmation first, and this taps the positive
        // button of the dialog that was opened most recently.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_utils_positive).performClick();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Success closes the screen and refusals or failures show a toast, so either one
                // means the submit has been handled.
                return screen.isFinishing() || ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }

    @Test
    public void oneGoodsItemShowsItsBannerFiguresAndTabs() throws Exception {
        // Row 1 is the second row, because the goods on sale sort best sellers first.
        CommodityActivity goods = openGoods(1);
        assertEquals("红富士苹果", text(goods, R.id.product_name));
        assertEquals("已售：120", text(goods, R.id.buy_produc_number));
        assertTrue(text(goods, R.id.promotion_price).endsWith("12.80"));
        assertTrue(text(goods, R.id.original_price).endsWith("15.00"));
        assertEquals("剩余200件", text(goods, R.id.tv_surplus_product));
        // The banner's private "items" list is read by reflection, because the pages it shows are
        // not plain child views.
        List<AdvEntity> banner = ReflectionHelpers.getField(goods.findViewById(R.id.convenientbanner), "items");
        assertEquals("http://static.shop.example/files/detail-2.png", banner.get(2).getPicurl());
        assertEquals(3, banner.size());
        assertEquals("脆甜多汁，产地直发。", text(goods, R.id.goods_html).trim());
        assertEquals("购买须知", ((TextView) tab(goods, 1).getChildAt(0)).getText().toString());
        ViewGroup comments = tab(goods, 2);
        assertEquals("评价", ((TextView) comments.getChildAt(0)).getText().toString());
        // The comments tab shows the seed's ten comments as a count, and the test checks that the
        // count is visible.
        assertEquals("10", ((TextView) comments.getChildAt(2)).getText().toString());
        assertEquals(View.VISIBLE, comments.getChildAt(2).getVisibility());
    }

    @Test
    public void aGoodsItemThatFailsToLoadHidesItsSpinnerAndItsEditAreaOpensNothing() throws Exception {
        openGoods(1);
        // The network is cut after the list has loaded, so only the item's detail request fails.
        TestServer.network(server, false);
        ((RecyclerView) sale.findViewById(R.id.sale_recyclerview)).getChildAt(1).performClick();
        final CommodityActivity goods = TestServer.follow(sale, CommodityActivity.class);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The loading spinner is hidden only once the failed request has been handled, so
                // this waits for the failure itself.
                return !goods.isShowLoadingUtil();
            }
        });
        TestServer.network(server, true);
        // Clears the starts recorded so far, so that a null after the tap shows the edit area
        // started nothing.
        shadowOf(goods).clearNextStartedActivities();
        goods.findViewById(R.id.modify_layout).performClick();
        assertNull(shadowOf(goods).getNextStartedActivity());
    }

    private static void awaitComments(final RecyclerView list, final int count) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for at least the count, not exactly the count, so that a list which has
                // already loaded further still passes.
                return list.getAdapter().getItemCount() >= count;
            }
        });
    }

    /** Name, time, text and picture count of each comment row on screen. */
    private static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only comment rows have a name view; the footer row has none and is skipped.
            if (row.findViewById(R.id.item_com_name) != null) {
                GridView pictures = (GridView) row.findViewById(R.id.item_image);
                // Drops the first eleven characters of the date text, so each row shows just the
                // time, as in "09:20".
                out.append(text(row, R.id.item_com_name)).append(' ').append(text(row, R.id.item_com_date).substring(11))
                        .append(' ').append(text(row, R.id.item_com_content)).append(' ')
                        .append(pictures.getAdapter() == null ? 0 : pictures.getAdapter().getCount()).append('\n');
            }
        }
        return out.toString();
    }

    /** The first goods item's comments tab, once its first page of eight is in. */
    private RecyclerView openComments() throws Exception {
        CommodityActivity goods = openGoods(1);
        tab(goods, 2).performClick();
        RecyclerView list = (RecyclerView) goods.findViewById(R.id.rv_goods_evaluate);
        // A first page of eight comments; the adapter also counts a footer row, so the count the
        // test checks is 8 + 1.
        awaitComments(list, 8);
        return list;
    }

    @Test
    public void commentsListEightAtATimeWithTheirPictures() throws Exception {
        RecyclerView list = openComments();
        assertTrue(rows(list), rows(list).startsWith("小王 09:20 很甜很脆，下次还买。 2\n李女士 19:05 个头均匀，包装完好。 1\n"));
        assertEquals(8 + 1, list.getAdapter().getItemCount());
        // Scrolling far past the end reaches the footer, which asks for the next page.
        list.scrollBy(0, 100000);
        // The seed's ten comments plus the footer; the second scroll brings the last rows into
        // view.
        awaitComments(list, 10 + 1);
        list.scrollBy(0, 100000);
        assertTrue(rows(list), rows(list).endsWith("吴先生 11:15 和描述一致。 0\n郑女士 16:25 新鲜，推荐。 1\n"));
        // Two pages in all: the first eight comments, then the last two, with no request made once
        // the list is complete.
        assertEquals(2, requests(server, "GET /goods/findGoodsComment"));

        // The standalone comments screen takes the goods id and site id as extras, and the test
        // repeats the same paging on it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetails.class)
                .putExtra("goodsId", "3001").putExtra("siteId", "2001");
        CommentDetails details = Robolectric.buildActivity(CommentDetails.class, intent).setup().get();
        list = (RecyclerView) details.findViewById(R.id.comment_rcv);
        awaitComments(list, 8);
        assertTrue(rows(list), rows(list).startsWith("小王 09:20 很甜很脆，下次还买。 2\n"));
        list.scrollBy(0, 100000);
        // Ten with no footer term; since the wait accepts at least the count, it passes whether or
        // not this adapter counts a footer.
        awaitComments(list, 10);
        list.scrollBy(0, 100000);
        assertTrue(rows(list), rows(list).endsWith("吴先生 11:15 和描述一致。 0\n郑女士 16:25 新鲜，推荐。 1\n"));
    }

    /** Whether the row's avatar shows the seed's avatar picture (teal). */
    private static boolean showsAvatar(View row) {
        Drawable d = ((ImageView) row.findViewById(R.id.item_com_view)).getDrawable();
        if (d == null) return false;
        // The drawable is drawn into a small bitmap, and only its center pixel is compared,
        // against opaque teal, so a placeholder of any other color counts as no avatar.
        Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 20, 20);
        d.draw(new Canvas(b));
        return b.getPixel(10, 10) == 0xff008080;
    }

    @Test
    public void commentRowsWithoutAnAvatarDoNotShowARecycledRowsAvatar() throws Exception {
        final RecyclerView list = openComments();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // First waits for the top row's avatar, so image loading is known to work before
                // absence is taken to mean anything.
                return showsAvatar(list.getChildAt(0));
            }
        });
        list.scrollBy(0, 100000);
        awaitComments(list, 10 + 1);
        list.scrollBy(0, 100000);
        // of the rows now on screen only 郑女士 has an avatar
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rows scrolled in later reuse row views from above, so any row other than the one
                // the seed gives an avatar must show none.
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    if (row.findViewById(R.id.item_com_name) != null && !"郑女士".equals(text(row, R.id.item_com_name)) && showsAvatar(row)) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Test
    public void aCommentPageThatFailsIsAskedForAgainFromTheFooter() throws Exception {
        RecyclerView list = openComments();
        // The next page is asked for with the network cut, so the load-more fails and its failure
        // toast appears.
        TestServer.network(server, false);
        list.scrollBy(0, 100000);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "暂无评论".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        TestServer.network(server, true);
        // The footer is the last child after the scroll, and after a failed page it offers a
        // retry.
        TextView footer = (TextView) list.getChildAt(list.getChildCount() - 1);
        assertEquals("加载失败，点击重试", footer.getText().toString());
        footer.performClick();
        // The retried page completes the list: ten comments plus the footer.
        awaitComments(list, 10 + 1);
        list.scrollBy(0, 100000);
        assertTrue(rows(list), rows(list).endsWith("吴先生 11:15 和描述一致。 0\n郑女士 16:25 新鲜，推荐。 1\n"));
    }

    @Test
    public void theCommentsRecoverFromAFailedLoad() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetails.class)
                .putExtra("goodsId", "3001").putExtra("siteId", "2001");
        CommentDetails details = Robolectric.buildActivity(CommentDetails.class, intent).setup().get();
        SmartRefreshLayout refresh = (SmartRefreshLayout) details.findViewById(R.id.refreshLayout);
        RecyclerView list = (RecyclerView) details.findViewById(R.id.comment_rcv);
        // Waits for the first page before the network goes down, so that the failure is a
        // load-more, not the first load.
        awaitComments(list, 8);
        // a load-more while the network is down: pulling to refresh still works
        TestServer.network(server, false);
        list.scrollBy(0, 100000);
        networkError();
        TestServer.network(server, true);
        // Runs three seconds of main-looper time so that the refresh layout settles after the
        // failed load before the refresh is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The assertion checks that a refresh actually starts.
        assertTrue(refresh.autoRefresh());
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The expected count of two leaves out the load-more made while the network was
                // down: the first page and the refresh.
                return requests(server, "GET /goods/findGoodsComment") == 2;
            }
        });
        // a refresh while the network is down: loading more still works
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestServer.network(server, false);
        // This time it is the refresh that fails while the network is down.
        assertTrue(refresh.autoRefresh());
        networkError();
        TestServer.network(server, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Scrolling up and then down again reaches the footer anew, so a load-more is asked for
        // after the failed refresh.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        // Ten comments show that loading more still works after a failed refresh.
        awaitComments(list, 10);
    }

    private static void networkError() throws Exception {
        // The reset means only a toast shown after this call ends the wait.
        ShadowToast.reset();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }

    @Test
    public void editingAGoodsItemSavesTheChangedFieldsAndPictures() throws Exception {
        // With two pictures, blue is newest, so picker position 0 is blue and position 1 is red.
        pictures(Color.RED, Color.BLUE);
        CommodityActivity goods = openGoods(1);
        ProductEditorActivity editor = openEditor(goods);
        // The editor shows the prices as parsed numbers, such as "15.0", and the description as
        // HTML.
        assertEquals("红富士苹果|15.0|12.8|200|水果|<p>脆甜多汁，产地直发。</p>", text(editor, R.id.goodsname) + "|"
                + text(editor, R.id.originalprice) + "|" + text(editor, R.id.currentprice) + "|" + text(editor, R.id.goodsnum)
                + "|" + text(editor, R.id.classification) + "|" + text(editor, R.id.et_new_content));
        ((EditText) editor.findViewById(R.id.goodsname)).setText("红富士苹果（大）");
        ((EditText) editor.findViewById(R.id.currentprice)).setText("11.5");
        ((EditText) editor.findViewById(R.id.goodsnum)).setText("180");
        // Position 1 of the type list; the editor opened again later carries typeId "12".
        select(editor, R.id.classification, 1);
        // a new cover from the album
        editor.findViewById(R.id.goodsimg).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_utils_list)).performItemClick(null, 1, 1);
        // The dialog's list row 1 leads to the picker, which is then answered with the newest
        // picture.
        pick(editor, 0);
        // the first detail picture deleted in the preview, a new one added
        RecyclerView details = (RecyclerView) editor.findViewById(R.id.recyclerView);
        deleteFirstDetail(editor);
        // Three cells are still expected after the deletion, one of them the "+" cell.
        assertEquals(3, details.getAdapter().getItemCount());
        // Tapping the cell at child 2 opens the picker for a new detail picture.
        details.getChildAt(2).performClick();
        pick(editor, 1);

        confirm(editor, R.id.modify_btn);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        // Two uploads: the new cover and the new detail picture.
        assertEquals("a description without local pictures is saved without its upload", 2, requests(server, "POST /qn/upload"));

        // The goods on sale screen is still open, so the same row is tapped again and the details
        // reload from the server.
        goods = reopen(1);
        assertEquals("红富士苹果（大）", text(goods, R.id.product_name));
        assertTrue(text(goods, R.id.promotion_price).endsWith("11.50"));
        assertEquals("剩余180件", text(goods, R.id.tv_surplus_product));
        List<AdvEntity> banner = ReflectionHelpers.getField(goods.findViewById(R.id.convenientbanner), "items");
        assertEquals(3, banner.size());
        for (AdvEntity picture : banner) {
            // Every banner picture starts with the upload prefix, so the saved list holds only
            // uploaded URLs.
            assertTrue(picture.getPicurl().startsWith(UPLOADED));
        }
        // Tapping edit records an intent whose extras show what the editor would load.
        goods.findViewById(R.id.modify_layout).performClick();
        Intent again = shadowOf(goods).getNextStartedActivity();
        assertEquals("12", again.getStringExtra("typeId"));
        // The cover passed to the editor is the uploaded one, not the seed's.
        assertTrue(again.getStringExtra("goodsimg").startsWith(UPLOADED));
    }

    @Test
    public void theDescriptionEditorReturnsItsHtmlAndItsPictureIsUploaded() throws Exception {
        // A single green picture, which is picker position 0.
        pictures(Color.GREEN);
        CommodityActivity goods = openGoods(1);
        ProductEditorActivity editor = openEditor(goods);
        editor.findViewById(R.id.et_new_content).performClick();
        // describe returns the text the description editor opened with, so this checks that the
        // editor showed the saved description as plain text.
        assertEquals("脆甜多汁，产地直发。", describe(editor, "\n今日特价", 0));

        confirm(editor, R.id.modify_btn);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // One more upload than the edit without a description picture makes: the description's
        // picture also goes up.
        assertEquals(3, requests(server, "POST /qn/upload"));
        goods = reopen(1);
        Spanned html = (Spanned) ((TextView) goods.findViewById(R.id.goods_html)).getText();
        // The saved HTML is shown as styled text: the old line, a blank line, then the new one.
        assertTrue(html.toString(), html.toString().startsWith("脆甜多汁，产地直发。\n\n今日特价"));
        ImageSpan[] images = html.getSpans(0, html.length(), ImageSpan.class);
        assertEquals(1, images.length);
        // The image's source is the uploaded URL, not the local path of the picked file.
        assertTrue(images[0].getSource(), images[0].getSource().startsWith(UPLOADED));
    }

    @Test
    public void anEditWithADescriptionPictureKeepsTheDetailPictures() throws Exception {
        pictures(Color.GREEN);
        ProductEditorActivity editor = openEditor(openGoods(1));
        // One detail picture is deleted, so two detail pictures remain for the save.
        deleteFirstDetail(editor);
        editor.findViewById(R.id.et_new_content).performClick();
        describe(editor, "今日特价", 0);

        confirm(editor, R.id.modify_btn);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        ProductDetailsEntity saved = serverGoods("3001");
        // The (?s) flag lets the dots match across lines, and the greedy leading part makes group
        // 1 the source of the last img; with no img the whole description is left and the next
        // assertion fails.
        String described = saved.getGoodsDesc().replaceAll("(?s).*<img src=\"([^\"]*)\".*", "$1");
        assertTrue(described, described.startsWith(UPLOADED));
        // The two remaining detail pictures are saved, and neither is the description's picture,
        // so that upload is not mixed into the detail list.
        assertEquals(2, saved.getImgList().size());
        for (String picture : saved.getImgList()) {
            assertTrue(picture.startsWith(UPLOADED) && !picture.equals(described));
        }
    }

    @Test
    public void anEditWithAnEmptyFieldIsRefusedAndOneThatFailsIsSavedWhole() throws Exception {
        pictures(Color.RED);
        ProductEditorActivity editor = openEditor(openGoods(1));
        EditText name = (EditText) editor.findViewById(R.id.goodsname);
        // An empty name makes the submit refused before any upload, as the request count below
        // shows.
        name.setText("");
        confirm(editor, R.id.modify_btn);
        assertEquals("请填写完整之后再提交", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests(server, "POST /qn/upload"));
        // The name is filled in again so that the next submits pass the field check.
        name.setText("红富士苹果（大）");
        // a new cover from the album
        editor.findViewById(R.id.goodsimg).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_utils_list)).performItemClick(null, 1, 1);
        pick(editor, 0);
        // the pictures go up, then the network drops
        TestServer.network(server, false);
        confirm(editor, R.id.modify_btn);
        assertEquals("网络异常，修改失败", ShadowToast.getTextOfLatestToast());
        TestServer.network(server, true);

        // A third submit with the network back must save everything, not part of it.
        confirm(editor, R.id.modify_btn);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        ProductDetailsEntity saved = serverGoods("3001");
        assertEquals("红富士苹果（大）", saved.getGoodsName());
        assertEquals(3, saved.getImgList().size());
        // The 40-pixel picture arrives 1000 pixels wide, so the cover saved is the output of the
        // crop.
        assertEquals("the cropped cover", 1000, width(saved.getGoodsThums()));
    }

    @Test
    public void theEditorShowsTheDetailPicturesBeforeALostOneAndSavesTheSixthType() throws Exception {
        // This seed has six types and a first goods item whose second detail picture is gone.
        restartWithSixTypesAndALostPicture();
        // the first detail picture and the "+" cell
        ProductEditorActivity editor = openEditor(openGoods(1), 2);
        // Position 5 of six types is the last one added, the third of 14, 15 and 16, so it saves
        // as "16".
        select(editor, R.id.classification, 5);

        confirm(editor, R.id.modify_btn);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("16", serverGoods("3001").getTypeId());
    }

    @Test
    public void goingBackWhileTheEditorFetchesItsPicturesLeavesNothingToShow() throws Exception {
        CommodityActivity goods = openGoods(1);
        goods.findViewById(R.id.modify_layout).performClick();
        // the static host answers the editor's pictures once it is gone
        final ServerSocket slow = new ServerSocket(0);
        // Switching the proxy port makes the editor's picture downloads go to this socket; the
        // last line of the test sets the port back to the stub server.
        System.setProperty("http.proxyPort", String.valueOf(slow.getLocalPort()));
        // The editor is built from the recorded start, so its picture downloads begin at once.
        ActivityController<ProductEditorActivity> controller = Robolectric.buildActivity(ProductEditorActivity.class,
                shadowOf(goods).getNextStartedActivity()).setup();
        final ProductEditorActivity editor = controller.get();
        editor.findViewById(R.id.back_button_layout).performClick();
        // The editor is destroyed before any picture has been answered, because the socket only
        // answers once the thread below starts accepting.
        controller.pause().stop().destroy();
        final byte[] picture = Files.readAllBytes(new File("stubs/server/files/apple.png").toPath());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        // Serves the same picture to every request until close() makes accept
                        // throw.
                        Socket request = slow.accept();
                        BufferedReader head = new BufferedReader(new InputStreamReader(request.getInputStream(), "UTF-8"));
                        String line;
                        // The request head ends at the first empty line; nothing of it is used.
                        while ((line = head.readLine()) != null && !line.isEmpty()) {
                            // the request's head, up to its blank line
                        }
                        OutputStream out = request.getOutputStream();
                        // A minimal response that gives Content-Length and closes the connection,
                        // so the client knows where the body ends.
                        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + picture.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                        out.write(picture);
                        request.shutdownOutput();
                        request.close();
                    }
                } catch (IOException closed) {
                    // the test is done with the host
                }
            }
        }).start();
        // the cover and the detail pictures reach the closed screen
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the cover file and the detail list filled means every download reached the
                // destroyed editor.
                return ReflectionHelpers.getField(editor, "file") != null
                        && !((List<?>) ReflectionHelpers.getField(editor, "selImageList")).isEmpty();
            }
        });
        // Closing the socket ends the accept loop in the thread.
        slow.close();
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // The editor must still be destroyed after its downloads have been handled.
        assertTrue(editor.isDestroyed());
    }

    @Test
    public void anUploadTheServerRefusesShowsTheFailureAndSavesNothing() throws Exception {
        File dir = pictures(Color.GREEN);
        // broken.png gets no set modification time, so it is newer than the green picture and is
        // picker position 0.
        File broken = new File(dir, "broken.png");
        FileOutputStream out = new FileOutputStream(broken);
        out.write("not a picture".getBytes("UTF-8"));
        out.close();
        CommodityActivity goods = openGoods(1);
        ProductEditorActivity editor = openEditor(goods);
        ((EditText) editor.findViewById(R.id.goodsname)).setText("改名");
        editor.findViewById(R.id.et_new_content).performClick();
        // The description picture is the broken file, whose upload the server refuses.
        describe(editor, "坏图", 0);

        confirm(editor, R.id.modify_btn);
        assertEquals("网络异常，修改失败", ShadowToast.getTextOfLatestToast());
        // After the failure the editor stays open, so the user can try again.
        assertFalse(editor.isFinishing());
        // No edit request is sent, because the save stops at the failed upload.
        assertEquals(0, requests(server, "POST /goods/editStoreGoods"));
        // The item on the server still has its seed name.
        assertEquals("红富士苹果", text(reopen(1), R.id.product_name));
    }

    /** Opens the add screen from the "me" tab and waits for its goods types. */
    private ActivityController<CommodityAddActivity> openAdd() throws Exception {
        // Robolectric's TabHost keeps no indicator views (see the comment below), so the tab is
        // chosen directly rather than tapped.
        TabHost tabs = (TabHost) home.findViewById(R.id.tab_host);
        // Robolectric's TabHost keeps no indicator views: the "me" tab is chosen as its tap does
        tabs.setCurrentTab(1);
        // Runs the tab switch so that the "me" tab's views exist before the add button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.user_center_add_goods).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        // The controller is returned, not just the activity, so that a test can pause and resume
        // the screen.
        ActivityController<CommodityAddActivity> controller = Robolectric.buildActivity(CommodityAddActivity.class, started).setup();
        final CommodityAddActivity add = controller.get();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The type spinner has text only once the goods types have loaded.
                return text(add, R.id.classification).length() > 0;
            }
        });
        return controller;
    }

    @Test
    public void addingGoodsUploadsThemIntoTheWarehouseAndDeletesTheDraft() throws Exception {
        pictures(Color.RED, Color.BLUE, Color.GREEN);
        // a local draft (the drafts' table is made by its first use)
        new NoteDao(RuntimeEnvironment.getApplication()).deleteNote(0);
        // Flags 0 opens the database read-write; the handle stays open until the end of the test
        // to count the drafts.
        SQLiteDatabase drafts = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("note.db").getPath(), null, 0);
        ContentValues draft = new ContentValues();
        draft.put("groupId", 0);
        draft.put("content", "草稿");
        drafts.insert("note", null, draft);

        ActivityController<CommodityAddActivity> controller = openAdd();
        final CommodityAddActivity add = controller.get();
        // The first type is shown by default; position 2 saves as type "13".
        assertEquals("水果", text(add, R.id.classification));
        select(add, R.id.classification, 2);
        ((EditText) add.findViewById(R.id.goodsname)).setText("法式长棍");
        ((EditText) add.findViewById(R.id.originalprice)).setText("12");
        ((EditText) add.findViewById(R.id.currentprice)).setText("9.9");
        ((EditText) add.findViewById(R.id.goodsnum)).setText("20");
        // without a cover nothing is sent
        confirm(add, R.id.add_btn);
        assertEquals("请填写完整之后再提交", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests(server, "POST /qn/upload"));

        add.findViewById(R.id.goodsimg).performClick();
        // Three pictures: green is newest and becomes the cover, and blue and red at positions 1
        // and 2 become the detail pictures.
        pick(add, 0);
        ((RecyclerView) add.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        pick(add, 1, 2);
        add.findViewById(R.id.et_new_content).performClick();
        // A new item's description editor opens empty.
        assertEquals("", describe(add, "现烤", 0));
        // Pausing and resuming makes the screen show the description the editor saved, which still
        // points at a local path.
        controller.pause().resume();
        assertTrue(text(add, R.id.et_new_content).startsWith("<p>现烤<img src=\"/"));

        confirm(add, R.id.add_btn);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Three uploads: the cover and the description picture make two, so one upload is left for
        // the detail pictures.
        assertEquals(3, requests(server, "POST /qn/upload"));
        // A successful add deletes the local draft.
        assertEquals(0, DatabaseUtils.queryNumEntries(drafts, "note"));
        drafts.close();

        ((TabHost) home.findViewById(R.id.tab_host)).setCurrentTab(0);
        // Back on the home tab, the statistics tile opens the workbench.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.home_statistic_layout).performClick();
        final StatisticsAcvtivity workbench = TestServer.follow(home, StatisticsAcvtivity.class);
        // its tiles open their screens once the figures are in
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tile gets its click listener only once the figures are in, so this wait
                // keeps the tap from doing nothing.
                return workbench.findViewById(R.id.cd_management).hasOnClickListeners();
            }
        });
        workbench.findViewById(R.id.cd_management).performClick();
        CommodityMainActivity main = TestServer.follow(workbench, CommodityMainActivity.class);
        // The warehouse list sits in an embedded activity reached through the activity manager by
        // name.
        final RecyclerView warehouse = (RecyclerView) main.activityManager.getActivity("warehouse").findViewById(R.id.cw_recyclerview);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three rows in the warehouse, with the new item first.
                return warehouse.getChildCount() == 3;
            }
        });
        assertEquals("法式长棍", text(warehouse.getChildAt(0), R.id.tv_goods_title));
        assertTrue(text(warehouse.getChildAt(0), R.id.tv_goods_content).startsWith("<p>现烤<img src=\"" + UPLOADED));
        ProductDetailsEntity saved = serverGoods(((GoodsAdapter) warehouse.getAdapter()).getData().get(0).getGoodsId());
        // The original price comes back as "12.0" because the server holds it as a number.
        assertEquals("法式长棍 13 12.0 9.9 20", saved.getGoodsName() + " " + saved.getTypeId() + " "
                + saved.getOriginalPrice() + " " + saved.getCurrentPrice() + " " + saved.getGoodsNum());
        assertTrue(saved.getGoodsThums().startsWith(UPLOADED));
        assertEquals(2, saved.getImgList().size());
        // Both detail pictures are saved, and the second one's URL is an uploaded one.
        assertTrue(saved.getImgList().get(1).startsWith(UPLOADED));
    }

    @Test
    public void anAddWithAnEmptyFieldIsRefusedAndOneThatFailsIsSavedOnTheNextTry() throws Exception {
        // This seed has six types, so position 5 is type "16".
        restartWithSixTypesAndALostPicture();
        // Four pictures: yellow (photo-3) is newest and becomes the cover at position 0.
        File dir = pictures(Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW);
        final CommodityAddActivity add = openAdd().get();
        select(add, R.id.classification, 5);
        ((EditText) add.findViewById(R.id.originalprice)).setText("12");
        ((EditText) add.findViewById(R.id.currentprice)).setText("9.9");
        ((EditText) add.findViewById(R.id.goodsnum)).setText("20");
        add.findViewById(R.id.goodsimg).performClick();
        pick(add, 0);
        ((RecyclerView) add.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        pick(add, 1, 2);
        add.findViewById(R.id.et_new_content).performClick();
        // The first description picture is position 3, the oldest of the four.
        describe(add, "现烤", 3);
        // no name
        confirm(add, R.id.add_btn);
        assertEquals("请填写完整之后再提交", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests(server, "POST /qn/upload"));
        ((EditText) add.findViewById(R.id.goodsname)).setText("法式长棍");

        // the network drops at the cover's upload
        BaseApi.baseUrlQN = CLOSED + "qn/upload";
        confirm(add, R.id.add_btn);
        assertEquals("网络异常，添加失败", ShadowToast.getTextOfLatestToast());
        // The loading spinner must be hidden after the failure, so the screen does not look busy.
        assertFalse(((SVProgressHUD) ReflectionHelpers.getField(add, "loadingUtil")).isShowing());
        // The upload base goes back to this server, so uploads work again from here on.
        BaseApi.baseUrlQN = base() + "qn/upload";
        // the pictures go up, then the network drops
        TestServer.network(server, false);
        // This time the uploads succeed and the save meets the network cut.
        confirm(add, R.id.add_btn);
        assertEquals("网络异常，添加失败", ShadowToast.getTextOfLatestToast());
        TestServer.network(server, true);
        // a second picture in the description: the cover's original, behind the two compressed ones
        add.findViewById(R.id.et_new_content).performClick();
        // The second description picture is position 2, which the comment above says is the
        // cover's original.
        describe(add, "出炉", 2);

        confirm(add, R.id.add_btn);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // the server numbers the new goods item after the seed's last
        ProductDetailsEntity saved = serverGoods("3103");
        assertEquals("法式长棍 16", saved.getGoodsName() + " " + saved.getTypeId());
        assertEquals("the cropped cover", 1000, width(saved.getGoodsThums()));
        Matcher described = Pattern.compile("<img src=\"([^\"]*)\"").matcher(saved.getGoodsDesc());
        // Two finds leave group 1 holding the second img's source, which is the picture added
        // last.
        assertTrue(described.find() && described.find());
        // The description's second picture arrives byte for byte as photo-3.png, so the picked
        // original is uploaded unchanged while the cover arrives cropped.
        assertArrayEquals(Files.readAllBytes(new File(dir, "photo-3.png").toPath()), download(described.group(1)));
    }
}
