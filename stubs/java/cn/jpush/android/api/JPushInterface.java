/*
 * Replacement of JPush's JPushInterface (not served by the registry). The push service itself is
 * not rebuilt: the alias is kept in the shared preferences "JPushInterface" (key "alias") and
 * setAlias answers success (0) on the main thread. The constants name the custom-message broadcast
 * and its extras that an app receiver reads.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPushInterface";
    private static boolean debug;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) {
            Log.d(TAG, "init " + context.getPackageName());
        }
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        keepAlias(context, alias);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, Collections.<String>emptySet());
                }
            });
        }
    }

    public static void setAlias(Context context, int sequence, String alias) {
        keepAlias(context, alias);
    }

    private static void keepAlias(Context context, String alias) {
        context.getApplicationContext().getSharedPreferences(TAG, Context.MODE_PRIVATE)
                .edit().putString("alias", alias).apply();
        if (debug) {
            Log.d(TAG, "alias " + alias);
        }
    }
}
