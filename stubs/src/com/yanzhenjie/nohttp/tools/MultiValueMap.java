// Stand-in for NoHttp 1.1.11 (com.yanzhenjie.nohttp:nohttp), written from the app's callers because the
// library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp.tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A map holding several values per key. Keys keep the order they were first added in and the
 * values of one key keep the order they were added in.
 */
public class MultiValueMap<K, V> {
    private final Map<K, List<V>> map = new LinkedHashMap<>();

    public void add(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    public V getFirstValue(K key) {
        List<V> values = map.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public List<V> getValues(K key) {
        List<V> values = map.get(key);
        return values == null ? Collections.<V>emptyList() : Collections.unmodifiableList(values);
    }

    public Set<K> keySet() {
        return Collections.unmodifiableSet(map.keySet());
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }
}
