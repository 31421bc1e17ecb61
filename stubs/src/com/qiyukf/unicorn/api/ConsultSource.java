// Stand-in for Qiyu Unicorn (com.qiyukf.unicorn), not served by any registry.
package com.qiyukf.unicorn.api;

/** Where a consultation comes from: page uri, page title and a custom note. */
public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
