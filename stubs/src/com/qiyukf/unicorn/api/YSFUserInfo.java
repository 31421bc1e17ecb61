// Stand-in for Qiyu Unicorn (com.qiyukf.unicorn), not served by any registry.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    /** JSON array of {key, value, index, label, href} items. */
    public String data;
}
