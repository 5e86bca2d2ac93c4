package com.cynenia.library.utils.network.Api;

import com.cynenia.library.utils.network.http.HttpService;

import rx.Observable;

/**
 * A request for HttpManager: its Observable and the method name that its reply is delivered
 * under. baseUrl is the REST base URL that HttpService's paths are relative to; baseUrlQN is the
 * absolute URL that images are uploaded to. Both point at the backend replacement by default.
 */
public abstract class BaseApi {
	public static String baseUrl = "http://127.0.0.1:8090/";
	public static String baseUrlQN = "http://127.0.0.1:8090/qn/upload";

	private boolean showProgress = true;
	private boolean cancel;
	private boolean cache;
	private String mothed;
	private int cookieNetWorkTime = 60;
	private int cookieNoNetWorkTime = 24 * 60 * 60;

	public abstract Observable getObservable(HttpService methods);

	public boolean isShowProgress() {
		return showProgress;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	public boolean isCancel() {
		return cancel;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}

	public boolean isCache() {
		return cache;
	}

	public void setCache(boolean cache) {
		this.cache = cache;
	}

	public String getMothed() {
		return mothed;
	}

	public void setMothed(String mothed) {
		this.mothed = mothed;
	}

	public int getCookieNetWorkTime() {
		return cookieNetWorkTime;
	}

	public void setCookieNetWorkTime(int cookieNetWorkTime) {
		this.cookieNetWorkTime = cookieNetWorkTime;
	}

	public int getCookieNoNetWorkTime() {
		return cookieNoNetWorkTime;
	}

	public void setCookieNoNetWorkTime(int cookieNoNetWorkTime) {
		this.cookieNoNetWorkTime = cookieNoNetWorkTime;
	}
}
