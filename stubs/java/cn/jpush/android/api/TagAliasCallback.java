/*
 * Replacement of JPush's TagAliasCallback (not served by the registry): the answer to setAlias,
 * code 0 meaning success.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
