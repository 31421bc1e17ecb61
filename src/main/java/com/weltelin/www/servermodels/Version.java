/*
 * Holds app version data from JSON: an update state, a description, a numeric id, a name and a
 * path. The server keys use the vision prefix, while the Java names use version, so renaming the
 * fields leaves the mapping intact as long as the annotations stay.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class Version {

    @SerializedName(value = "updateState")
    private String updateState;
    @SerializedName(value = "visionDescribe")
    private String versionDescribe;
    /**
     * The only int in the file, and it is 0 when the key is absent. A value Gson cannot read as an
     * integer makes the whole parse fail.
     */
    @SerializedName(value = "visionId")
    private int versionId;
    @SerializedName(value = "visionName")
    private String versionName;
    @SerializedName(value = "visionPath")
    private String versionPath;

    public String getUpdateState() {
        return updateState;
    }

    public String getVersionDescribe() {
        return versionDescribe;
    }

    public int getVersionId() {
        return versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionPath() {
        return versionPath;
    }

    public void setUpdateState(String updateState) {
        this.updateState = updateState;
    }

    public void setVersionDescribe(String versionDescribe) {
        this.versionDescribe = versionDescribe;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionPath(String versionPath) {
        this.versionPath = versionPath;
    }
}
