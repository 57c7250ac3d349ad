/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: a query on one bean table for DbUtils.findAll / findFirst. */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {

    private final Class<?> entityType;
    private WhereBuilder where;
    private final List<String> orderBy = new ArrayList<String>();
    private int limit;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(WhereBuilder whereBuilder) {
        this.where = whereBuilder;
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        this.where = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (where == null) {
            where = WhereBuilder.b(columnName, op, value);
        } else {
            where.and(columnName, op, value);
        }
        return this;
    }

    public Selector orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderBy.add('"' + columnName + '"' + (desc ? " DESC" : " ASC"));
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The SELECT statement on tableName, with ? for the values of getArgs(). */
    public String toSql(String tableName) {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(tableName).append('"');
        if (where != null && where.getSql().length() > 0) {
            sql.append(" WHERE ").append(where.getSql());
        }
        for (int i = 0; i < orderBy.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ", ").append(orderBy.get(i));
        }
        // A limit of 0 or below adds no LIMIT clause. Unlike xUtils 2, this stub has no offset(),
        // so no OFFSET clause is ever written.
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    public String[] getArgs() {
        return where == null ? new String[0] : where.getArgs();
    }
}
