// Stand-in for xUtils 2's Selector: an entity type plus a where clause, run by DbUtils.findAll
// as an xUtils 3 selector.
package com.lidroid.xutils.db.sqlite;

import org.xutils.db.sqlite.WhereBuilder;

public class Selector {

    private final Class<?> entityType;
    private WhereBuilder whereBuilder;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** columnName op value, e.g. where("Name", "=", name); op as in SQL ("=", "like", ...). */
    public Selector where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The where clause, or null when none was set. */
    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }
}
