// Stand-in for NoHttp 1.1.11 (com.yanzhenjie.nohttp:nohttp), written from the app's callers because the
// library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Response headers; names are matched without regard to case.
 */
public class Headers {
    private final Map<String, List<String>> values = new HashMap<>();

    public Headers(Map<String, List<String>> fields) {
        for (Map.Entry<String, List<String>> field : fields.entrySet()) {
            if (field.getKey() != null) {
                values.put(field.getKey().toLowerCase(Locale.ENGLISH), field.getValue());
            }
        }
    }

    /** First value of the header, or null. */
    public String getValue(String name) {
        List<String> list = values.get(name.toLowerCase(Locale.ENGLISH));
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
