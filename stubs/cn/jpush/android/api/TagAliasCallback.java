/*
 * Stand-in for the unserved JPush SDK (cn.jpush.android.api): the result callback of setAlias.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
