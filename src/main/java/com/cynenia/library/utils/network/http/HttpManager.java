package com.cynenia.library.utils.network.http;

import com.cynenia.library.utils.MyLog;
import com.cynenia.library.utils.network.Api.BaseApi;
import com.cynenia.library.utils.network.listener.HttpOnNextListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Runs an Api's request off the main thread and hands the reply to the listener on the main
 * thread, until the activity is destroyed. Replies come as {"ret","msg","data"}: onNext gets
 * "data" (JSON text, or the bare string), a reply with ret 0 reaches onError with its msg, and
 * an HTTP failure reaches onError as it is ("HTTP 401 Unauthorized"). All calls share one
 * session cookie store.
 */
public class HttpManager {
	private static final String TAG = "HttpManager";
	private static OkHttpClient client;

	private final HttpOnNextListener onNextListener;
	private final RxAppCompatActivity appCompatActivity;

	public HttpManager(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
		this.onNextListener = onNextListener;
		this.appCompatActivity = appCompatActivity;
	}

	private static synchronized OkHttpClient getClient() {
		if (client == null) {
			client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
				private final Map<String, List<Cookie>> store = new HashMap<>();

				@Override
				public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
					List<Cookie> kept = loadForRequest(url);
					for (Cookie cookie : cookies) {
						for (Iterator<Cookie> it = kept.iterator(); it.hasNext(); ) {
							if (it.next().name().equals(cookie.name())) {
								it.remove();
							}
						}
						kept.add(cookie);
					}
					store.put(url.host(), kept);
				}

				@Override
				public synchronized List<Cookie> loadForRequest(HttpUrl url) {
					List<Cookie> cookies = store.get(url.host());
					return cookies == null ? new ArrayList<Cookie>() : new ArrayList<>(cookies);
				}
			}).build();
		}
		return client;
	}

	@SuppressWarnings("unchecked")
	public void doHttpDeal(final BaseApi api) {
		HttpService service = new Retrofit.Builder()
				.client(getClient())
				.baseUrl(BaseApi.baseUrl)
				.addConverterFactory(ScalarsConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.build()
				.create(HttpService.class);
		Observable<Object> observable = api.getObservable(service);
		observable.map(new Func1<Object, String>() {
					@Override
					public String call(Object reply) {
						return unwrap(reply);
					}
				})
				.subscribeOn(Schedulers.io())
				// rxlifecycle's own transformers need RxJava 1.1's Completable types, so the
				// activity's lifecycle is followed directly
				.takeUntil(appCompatActivity.lifecycle().filter(new Func1<ActivityEvent, Boolean>() {
					@Override
					public Boolean call(ActivityEvent event) {
						return event == ActivityEvent.DESTROY;
					}
				}))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<String>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						MyLog.e(TAG, api.getMothed() + ": " + e);
						onNextListener.onError(e, api.getMothed());
					}

					@Override
					public void onNext(String result) {
						try {
							onNextListener.onNext(result, api.getMothed());
						} catch (IOException e) {
							onNextListener.onError(e, api.getMothed());
						}
					}
				});
	}

	/**
	 * The payload of a reply body; throws with the reply's msg when ret is 0.
	 */
	static String unwrap(Object reply) {
		String body;
		try {
			body = reply instanceof ResponseBody ? ((ResponseBody) reply).string() : String.valueOf(reply);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		JsonElement element;
		try {
			element = new JsonParser().parse(body);
		} catch (RuntimeException e) {
			return body;
		}
		if (!element.isJsonObject() || !element.getAsJsonObject().has("ret")) {
			return body;
		}
		JsonObject envelope = element.getAsJsonObject();
		if (envelope.get("ret").getAsInt() != 1) {
			JsonElement msg = envelope.get("msg");
			throw new RuntimeException(msg == null || msg.isJsonNull() ? "" : msg.getAsString());
		}
		JsonElement data = envelope.get("data");
		if (data == null || data.isJsonNull()) {
			return "";
		}
		return data.isJsonPrimitive() ? data.getAsString() : data.toString();
	}
}
