/*
 * Callback through which the account check reports that no setup step is pending.
 */
package com.weltelin.www.components.profile.account;

public interface TongLianCheckListener {
    void onSucceed(int what, String statusCode);
}
