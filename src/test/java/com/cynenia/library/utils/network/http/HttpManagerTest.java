/*
 * Sends HttpManager requests to a local BackendServer, which is started before each test and
 * stopped after it, and checks which listener callback each API's reply reaches. The listener
 * built in setUp files each result or error in a map keyed by the method name it is given. A test
 * waits through TestServer.await until that name appears in either map, then reads the entry.
 * Three paths are covered: reply data reaching onNext, a failed reply's message reaching onError,
 * and a call without a session failing as HTTP 401.
 */
package com.cynenia.library.utils.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cynenia.TestServer;
import com.cynenia.businessService.api.GetEncodeDataApi;
import com.cynenia.businessService.api.GetStatisticsApi;
import com.cynenia.businessService.api.LoginExApi;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    private BackendServer server;
    private final Map<String, String> results = new HashMap<>();
    private final Map<String, Throwable> errors = new HashMap<>();
    private HttpManager manager;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        RxAppCompatActivity activity = Robolectric.buildActivity(RxAppCompatActivity.class).setup().get();
        manager = new HttpManager(new HttpOnNextListener() {
            @Override
            public void onNext(String resulte, String mothead) {
                results.put(mothead, resulte);
            }

            @Override
            public void onError(Throwable e, String mothead) {
                errors.put(mothead, e);
            }
        }, activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Becomes true once the named method has either a result or an error. A failed call therefore
     * also ends the wait, and the assertion that follows then shows which callback fired.
     */
    private Callable<Boolean> answered(final String method) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.containsKey(method) || errors.containsKey(method);
            }
        };
    }

    @Test
    public void replyDataReachesOnNextUnderTheApiName() throws Exception {
        manager.doHttpDeal(new GetEncodeDataApi());
        TestServer.await(answered("GetEncodeDataApi"));

        String data = results.get("GetEncodeDataApi");
        // The reply must be a JSON object with modulus and exponent fields. The received data is
        // the failure message, so a wrong reply shows up in the test report.
        assertTrue(data, data.startsWith("{") && data.contains("\"modulus\"") && data.contains("\"exponent\""));
    }

    @Test
    public void failedReplyReachesOnErrorWithItsMessage() throws Exception {
        LoginExApi<Map<String, String>> login = new LoginExApi<>();
        Map<String, String> body = new HashMap<>();
        // Only a username is sent and no password, so the server's refusal must surface in onError
        // carrying the server's own message text.
        body.put("username", "13800138000");
        login.setDto(body);
        manager.doHttpDeal(login);
        TestServer.await(answered("LoginExApi"));

        assertEquals("密码不能为空", errors.get("LoginExApi").getMessage());
    }

    @Test
    public void callWithoutSessionReachesOnErrorAs401() throws Exception {
        // No login happens first, so the request carries no session; the server's 401 must arrive
        // as the error's message rather than as data.
        manager.doHttpDeal(new GetStatisticsApi("1001", "2001"));
        TestServer.await(answered("GetStatisticsApi"));

        assertEquals("HTTP 401 Unauthorized", errors.get("GetStatisticsApi").getMessage());
    }
}
