/*
 * Holds the server's real-name identity check answer, which Gson reads from the "result" key.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * 功能：实名身份判断。result is "yes" or "no".
 */
public class JudgeUserIdentity {
    @SerializedName("result")
    private String result;

    public String getResult() {
        return result;
    }
}
