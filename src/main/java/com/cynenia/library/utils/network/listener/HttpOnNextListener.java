package com.cynenia.library.utils.network.listener;

import java.io.FileNotFoundException;

/**
 * Receives HttpManager's results on the main thread, with the Api's method name.
 */
public interface HttpOnNextListener {

	/**
	 * resulte is the "data" part of the reply: JSON text, or the bare string.
	 */
	void onNext(String resulte, String mothead) throws FileNotFoundException;

	void onError(Throwable e, String mothead);
}
