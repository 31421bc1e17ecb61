// Stand-in for Qiyu Unicorn (com.qiyukf.unicorn), not served by any registry.
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {
    public String contentTitle;
}
