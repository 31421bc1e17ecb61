/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * One command request as a handler sees it: the parsed data JSON, the other form/query fields,
 * uploaded files, and the state.
 */
package com.weltelin.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weltelin.stub.server.Model.User;

import java.util.List;
import java.util.Map;

public final class Call {
    public final State state;
    /** http://127.0.0.1:<port>, the address the stand-in hands out for itself. */
    public final String base;
    public final String command;
    public final JsonObject data;
    private final Map<String, List<String>> params;
    private final Map<String, Upload> files;

    /** A file part of a multipart request. */
    public static final class Upload {
        public final String fileName;
        public final byte[] bytes;

        public Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    Call(State state, String base, String command, JsonObject data,
         Map<String, List<String>> params, Map<String, Upload> files) {
        this.state = state;
        this.base = base;
        this.command = command;
        this.data = data;
        this.params = params;
        this.files = files;
    }

    /** The first non-empty value among the keys, looked up in data, then in the form/query fields. */
    public String str(String... keys) {
        for (String key : keys) {
            JsonElement e = data.get(key);
            String v = e != null && e.isJsonPrimitive() ? e.getAsString() : null;
            if (v == null) {
                v = param(key);
            }
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return null;
    }

    /** A form or query field (first value). */
    public String param(String key) {
        List<String> values = params.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public Upload file(String name) {
        return files.get(name);
    }

    /** Every file part sent under the name (a repeated part name), in order. */
    public List<Upload> files(String name) {
        List<Upload> list = new java.util.ArrayList<>();
        for (Map.Entry<String, Upload> e : files.entrySet()) {
            if (e.getKey().equals(name) || e.getKey().startsWith(name + "#")) {
                list.add(e.getValue());
            }
        }
        return list;
    }

    /** The user named by data.userId (or account, which some screens mean to send). */
    public User user() {
        String id = str("userId", "account");
        return id == null ? null : state.user(id);
    }

    /** Makes a server path ("/img/x.png") absolute; full URLs pass unchanged, null stays null. */
    public String url(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return base + (path.startsWith("/") ? path : "/" + path);
    }
}
