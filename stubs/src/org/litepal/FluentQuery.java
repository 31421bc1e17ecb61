// Stand-in for LitePal 2.0.0 (org.litepal.android:core), written from the app's callers because the
// library is not served by any registry this build can reach.
package org.litepal;

import java.util.List;

/** A pending query built by {@link LitePal#where(String...)}. */
public class FluentQuery {

    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** Rows of modelClass matching the where conditions, in id order. */
    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, LitePal.clause(conditions), LitePal.args(conditions));
    }
}
