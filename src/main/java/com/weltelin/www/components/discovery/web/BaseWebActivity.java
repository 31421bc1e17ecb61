/*
 * Base for web-page screens. Static helpers pack a flag, an address and an optional title, number
 * or navigation switch into an intent for WebDetailActivity. onCreate reads those extras back into
 * public fields for subclasses, so the keys written by the starters must match those read in
 * loadExtras.
 */
package com.weltelin.www.components.discovery.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltelin.www.base.BaseActivity;

public abstract class BaseWebActivity extends BaseActivity implements WebJsListener {


    public String flag;
    public String title;
    public String webAddress;
    public String picAddress;
    public String num;
    public boolean showNavigation;


    /**
     * Adds no number or navigation extra, so num arrives null and showNavigation falls back to
     * true.
     */
    public static void startWebDetail(Activity activity, String flag, String title, String webAddress) {
        Intent intent = new Intent(activity, WebDetailActivity.class);
        intent.putExtra("extra_flag", flag);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_web_address", webAddress);
        activity.startActivity(intent);
    }


    public static void startWebDetailWithNum(Activity activity, String flag, String title, String webAddress, String num) {
        Intent intent = new Intent(activity, WebDetailActivity.class);
        intent.putExtra("extra_flag", flag);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_web_address", webAddress);
        intent.putExtra("extra_num", num);
        activity.startActivity(intent);
    }

    /**
     * Sends no title, so the receiving screen's title becomes a single space.
     */
    public static void startWebDetailWithNavigation(Activity activity, String flag, String webAddress, boolean showNavigation) {
        Intent intent = new Intent(activity, WebDetailActivity.class);
        intent.putExtra("extra_flag", flag);
        intent.putExtra("extra_web_address", webAddress);
        intent.putExtra("extra_show_navigation", showNavigation);
        activity.startActivity(intent);
    }

    private void loadExtras() {
        flag = getIntent().getStringExtra("extra_flag");

        String recTitle = getIntent().getStringExtra("extra_title");
        // A missing or empty title is replaced by one space rather than left null.
        title = TextUtils.isEmpty(recTitle) ? " " : recTitle;
        webAddress = getIntent().getStringExtra("extra_web_address");
        picAddress = getIntent().getStringExtra("extra_pic_address");
        num = getIntent().getStringExtra("extra_num");
        showNavigation = getIntent().getBooleanExtra("extra_show_navigation", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the fields are filled before subclass code that follows
        // its own super call reads them.
        loadExtras();
    }

    /**
     * Empty default: share requests are ignored unless a subclass overrides this.
     */
    @Override
    public void onShare(String url) {
    }
}
