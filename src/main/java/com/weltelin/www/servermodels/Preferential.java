/*
 * Gson model for one preferential entry: a flat set of string fields read from the keys in their
 * annotations. Several keys carry a "p_" prefix, which the Java names turn into a leading p.
 * Values are kept exactly as the JSON text, with null for absent keys.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class Preferential {

    @SerializedName("content")
    private String content;
    @SerializedName("p_conditions")
    private String pConditions;
    @SerializedName("p_credits")
    private String pCredits;
    /**
     * The key here is "state", not "p_state", even though the field follows the p-prefixed naming
     * of its neighbours.
     */
    @SerializedName("state")
    private String pState;
    @SerializedName("p_title")
    private String pTitle;
    @SerializedName("p_uuid")
    private String pUuid;
    @SerializedName("p_validity")
    private String pValidity;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Gson reads and writes the fields directly, so this getter name, built from the field
     * pConditions, plays no part in which key is used.
     */
    public String getpConditions() {
        return pConditions;
    }

    public void setpConditions(String pConditions) {
        this.pConditions = pConditions;
    }

    public String getpCredits() {
        return pCredits;
    }

    public void setpCredits(String pCredits) {
        this.pCredits = pCredits;
    }

    public String getpState() {
        return pState;
    }

    public void setpState(String pState) {
        this.pState = pState;
    }

    public String getpTitle() {
        return pTitle;
    }

    public void setpTitle(String pTitle) {
        this.pTitle = pTitle;
    }

    public String getpUuid() {
        return pUuid;
    }

    public void setpUuid(String pUuid) {
        this.pUuid = pUuid;
    }

    public String getpValidity() {
        return pValidity;
    }

    public void setpValidity(String pValidity) {
        this.pValidity = pValidity;
    }
}
