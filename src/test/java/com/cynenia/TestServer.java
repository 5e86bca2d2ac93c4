package com.cynenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynenia.businessService.LoginActivity;
import com.cynenia.businessService.R;
import com.cynenia.library.utils.SPUtils;

import com.cynenia.library.utils.network.Api.BaseApi;

import java.io.File;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.BackendServer;

/**
 * Starts the backend replacement in the test's JVM on a free port and points the app at it.
 */
public final class TestServer {

    private TestServer() {
    }

    public static BackendServer start() throws Exception {
        return start(new File("stubs/server/seed.json"));
    }

    /** The same with another seed file. */
    public static BackendServer start(File seed) throws Exception {
        BackendServer server = BackendServer.start(0, seed);
        String base = "http://127.0.0.1:" + server.getPort() + "/";
        BaseApi.baseUrl = base;
        BaseApi.baseUrlQN = base + "qn/upload";
        // the static image host of the uploaded URLs is reached through the server
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // LocalActivityManager (the order and goods tabs) launches the embedded screens through
        // ActivityThread, whose SDK-sandbox check needs a system context Robolectric lacks
        Object flags = ReflectionHelpers.callConstructor(Class.forName("com.android.sdksandbox.flags.FakeFeatureFlagsImpl"),
                ReflectionHelpers.ClassParameter.from(Class.forName("com.android.sdksandbox.flags.FeatureFlags"),
                        ReflectionHelpers.callConstructor(Class.forName("com.android.sdksandbox.flags.FeatureFlagsImpl"))));
        ReflectionHelpers.callInstanceMethod(flags, "setFlag",
                ReflectionHelpers.ClassParameter.from(String.class, "com.android.sdksandbox.flags.sandbox_activity_sdk_based_context"),
                ReflectionHelpers.ClassParameter.from(boolean.class, false));
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS", flags);
        // a new app each test: no subscriber of an earlier test's screens stays registered
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // nor Glide's loads, whose replies to the main looper an earlier test's end dropped
        Glide.tearDown();
        // a ButterKnife click ignores further clicks until the looper runs its re-enabling post,
        // which a test that ends right after the click leaves undone
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        return server;
    }

    /** The network drops (false) or comes back (true): each request reads the base address. */
    public static void network(BackendServer server, boolean up) {
        BaseApi.baseUrl = up ? "http://127.0.0.1:" + server.getPort() + "/" : "http://127.0.0.1:1/";
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seed's store in through LoginActivity, as a user does. */
    public static void login() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_login_userpwd)).setText("123456");
        login.findViewById(R.id.tv_lg_login).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        SPUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Opens the screen that the given one started last, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The text of the TextView of that id under the view. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the TextView of that id on the screen. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** How many requests the server logged that begin so (method, path, query). */
    public static int requests(BackendServer server, String request) {
        int n = 0;
        for (String line : server.getLog()) {
            if (line.startsWith(request)) {
                n++;
            }
        }
        return n;
    }
}
