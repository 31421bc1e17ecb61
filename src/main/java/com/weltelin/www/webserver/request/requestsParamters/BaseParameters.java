/*
 * Holds the fields shared by the request-parameter classes that extend it. Platform, app version
 * and a creation timestamp are filled when an instance is built, while command starts null and
 * must be set by the caller. When serialized with Gson, each field is written under its
 * @SerializedName key.
 */
package com.weltelin.www.webserver.request.requestsParamters;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.util.DateUtils2;
import com.google.gson.annotations.SerializedName;

/**
 * 基本参数
 */
public class BaseParameters {

    @SerializedName("platform")
    private String platform;
    @SerializedName("versionId")
    private String versionId;
    @SerializedName("createAt")
    private String createAt;
    @SerializedName("command")
    private String command;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * Reads the application singleton, so BankApplication must already exist. createAt records
     * when the object was constructed, not when it is sent, so a reused instance keeps its old
     * timestamp.
     */
    public BaseParameters() {
        platform = BankApplication.getInstance().getString(R.string.platform_android);
        versionId = BankApplication.getInstance().getVersionCode() + "";
        createAt = DateUtils2.getCurrentTime();
    }

    public String getPlatform() {
        return platform;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getCommand() {
        return command;
    }

}
