/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * The envelope every command answers with (the app's servermodels.BasicBean):
 * {"statusCode":"10001","msg":"...","data":{...}}; data is always a JSON object.
 */
package com.weltelin.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Reply {
    /** Status codes; the app acts on OK and the ones after it, and toasts msg for any other. */
    public static final String SERVER_ERROR = "10000";
    public static final String OK = "10001";
    public static final String REFUSED = "10002";
    public static final String BAD_SIGN = "10003";
    public static final String NO_MORE = "10005";
    public static final String CHANGE_CODE_TYPE = "10007";
    public static final String COUNT_INVALID = "10028";
    public static final String NO_BIND_SHOP = "10061";
    public static final String HAS_ARREARS = "10074";
    public static final String NO_BANK_CARD = "10200";
    public static final String USER_NOT_FOUND = "10303";
    public static final String WX_LOGIN_FAILED = "10308";
    public static final String WX_NOT_BOUND = "10309";
    public static final String NOT_ACTIVITY_TIME = "10403";
    public static final String NO_RED_PACKET = "10404";
    public static final String UPPER_LIMIT = "10405";

    public final String statusCode;
    public final String msg;
    public final JsonObject data;

    public Reply(String statusCode, String msg, JsonObject data) {
        this.statusCode = statusCode;
        this.msg = msg;
        this.data = data != null ? data : new JsonObject();
    }

    public static Reply ok(String msg, JsonObject data) {
        return new Reply(OK, msg, data);
    }

    public static Reply ok(String msg) {
        return new Reply(OK, msg, null);
    }

    /** A refusal the app shows as a toast. */
    public static Reply fail(String msg) {
        return new Reply(REFUSED, msg, null);
    }

    public static Reply code(String statusCode, String msg, JsonObject data) {
        return new Reply(statusCode, msg, data);
    }

    public String toJson(Gson gson) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", statusCode);
        o.addProperty("msg", msg);
        o.add("data", data);
        return gson.toJson(o);
    }

    /** Builds an object from key/value pairs; values are sent as strings except JSON elements, null is left out. */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof JsonElement) {
                o.add(key, (JsonElement) value);
            } else if (value instanceof BigDecimal) {
                o.addProperty(key, money((BigDecimal) value));
            } else if (value != null) {
                o.addProperty(key, String.valueOf(value));
            }
        }
        return o;
    }

    public static JsonArray arr(Iterable<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject item : items) {
            a.add(item);
        }
        return a;
    }

    /** Money as the app shows it: two decimals. */
    public static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
