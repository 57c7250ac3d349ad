/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: a WHERE clause whose values are bound as parameters. */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    private WhereBuilder() {
    }

    /** Starts a clause: columnName op value, e.g. b("fid", "=", 12). */
    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.append(null, columnName, op, value);
        return builder;
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        append("AND", columnName, op, value);
        return this;
    }

    private void append(String conjunction, String columnName, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(' ').append(conjunction).append(' ');
        }
        sql.append('"').append(columnName).append('"');
        if (value == null) {
            // A null value compares with IS NULL / IS NOT NULL.
            sql.append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
        } else {
            // Every op gets a single ? here, so an IN or BETWEEN given a list binds that list's
            // toString(), while xUtils expands such values into several.
            sql.append(' ').append(op).append(" ?");
            args.add(toArg(value));
        }
    }

    /** A value as DbUtils stores it: booleans as 1/0, dates as milliseconds. */
    static String toArg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        return value.toString();
    }

    /** The clause with ? for each value. */
    public String getSql() {
        return sql.toString();
    }

    /** The values, in the order of the ? in getSql(). */
    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
