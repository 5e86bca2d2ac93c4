package com.cynenia.library.utils.network.Api;

/**
 * Base of the app's Api classes: each constructor calls initSet with its TAG, the method name
 * that onNext and onError receive with the reply.
 */
public abstract class ApiBean extends BaseApi {

	protected void initSet(String tag) {
		setMothed(tag);
		setCache(false);
		setCancel(true);
	}
}
