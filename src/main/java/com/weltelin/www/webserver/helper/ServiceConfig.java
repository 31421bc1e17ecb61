/*
 * Lazily created holder of web service addresses. Three addresses are read from string resources
 * through the application context, and the init address is fixed in code.
 */
package com.weltelin.www.webserver.helper;

import android.content.Context;

import com.weltelin.www.R;

public class ServiceConfig {

    private static ServiceConfig instance;

    private String avatarUrl;
    private String qrCodeUrl;
    private String contractUrl;
    private String initUrl = "http://appuser.example/init";


    public ServiceConfig(Context applicationContext) {
        this.avatarUrl = applicationContext.getApplicationContext().getString(R.string.web_service_avatar_url);
        this.qrCodeUrl = applicationContext.getApplicationContext().getString(R.string.web_service_qr_code_url);
        this.contractUrl = applicationContext.getApplicationContext().getString(R.string.web_service_contract_url);

    }

    public static synchronized ServiceConfig getInstance(Context mContext) {
        if (instance == null) {
            // Only the first caller's context is used; once the instance exists, later contexts
            // are ignored.
            instance = new ServiceConfig(mContext.getApplicationContext());
        }
        return instance;
    }

    public String getInitUrl() {
        return initUrl;
    }
}
