/*
 * Stand-in for xUtils 2 (com.lidroid.xutils) DbUtils, written for this project: stores beans in
 * SQLite, one table per bean class (named after the class, '.' as '_'), one column per field of a
 * number, boolean, String, Date or byte[] type (static, transient and @Transient fields are left
 * out). The field named "id" (or "_id") identifies a row for update(); when it is a number and 0
 * on save, the row gets its row number as id, written back to the bean. Tables are made on the
 * first save. Values go in as bound parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

    private static final String TAG = "DbUtils";

    /**
     * One instance per database name (and application: a test host may start several), as the
     * callers open the same file from several places.
     */
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
    private static final Map<Class<?>, Table> TABLES = new HashMap<Class<?>, Table>();

    private final Context appContext;
    private final SQLiteDatabase db;
    private final Set<String> existingTables = new HashSet<String>();
    private boolean allowTransaction;
    private boolean debug;

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private DbUtils(Context appContext, String dbName) {
        this.appContext = appContext;
        db = appContext.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static DbUtils create(Context context, String dbName) {
        return create(context, dbName, 1, null);
    }

    /**
     * Opens (once) the database dbName. When the stored version is lower than dbVersion, the
     * listener is told (not for a new file) and the version is raised.
     */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion,
                                              DbUpgradeListener dbUpgradeListener) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DbUtils dbUtils = INSTANCES.get(dbName);
        if (dbUtils == null || dbUtils.appContext != app || !dbUtils.db.isOpen()) {
            dbUtils = new DbUtils(app, dbName);
            INSTANCES.put(dbName, dbUtils);
        }
        int oldVersion = dbUtils.db.getVersion();
        if (oldVersion < dbVersion) {
            // When the version rises and no listener is given, the tables are kept here; xUtils
            // instead drops every table of the database.
            if (oldVersion != 0 && dbUpgradeListener != null) {
                dbUpgradeListener.onUpgrade(dbUtils, oldVersion, dbVersion);
            }
            dbUtils.db.setVersion(dbVersion);
        }
        return dbUtils;
    }

    /** With true, saveAll and updateAll run in one transaction. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    /** With true, each SQL statement is logged. */
    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    // ---------------------------------------------------------------- save

    public synchronized void save(Object entity) throws DbException {
        try {
            insert(entity);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void saveAll(List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        begin();
        try {
            for (Object entity : entities) {
                insert(entity);
            }
            commit();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    private void insert(Object entity) {
        Table table = ensureTable(entity.getClass());
        ContentValues values = new ContentValues();
        for (Column column : table.columns) {
            put(values, quote(column.name), get(column.field, entity));
        }
        log("INSERT INTO " + table.name + " " + values);
        long rowId = db.insertOrThrow(quote(table.name), null, values);
        Column id = table.id;
        if (id != null && id.isNumber()) {
            Object value = get(id.field, entity);
            if (value == null || ((Number) value).longValue() == 0) {
                // An unset id becomes the row number.
                db.execSQL("UPDATE " + quote(table.name) + " SET " + quote(id.name) + " = ? WHERE rowid = ?",
                        new Object[]{rowId, rowId});
                set(id.field, entity, toFieldType(id.field.getType(), rowId));
            }
        }
    }

    // ---------------------------------------------------------------- find

    /** All rows of the bean's table, in the order they were saved (empty when none was saved). */
    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        List<T> result = new ArrayList<T>();
        Table table = table(selector.getEntityType());
        if (!tableExists(table)) {
            // A missing table gives an empty list here, whereas xUtils returns null, so callers
            // that test for null never see null.
            return result;
        }
        String sql = selector.toSql(table.name);
        log(sql);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, selector.getArgs());
            while (cursor.moveToNext()) {
                result.add((T) toEntity(table, cursor));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /** The first row the selector finds, or null. */
    public synchronized <T> T findFirst(Selector selector) throws DbException {
        List<T> list = findAll(selector.limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    // ---------------------------------------------------------------- update

    /** Writes the named columns (all when none is named) of the row with the bean's id. */
    public synchronized void update(Object entity, String... updateColumnNames) throws DbException {
        try {
            updateRow(entity, updateColumnNames);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void updateAll(List<?> entities, String... updateColumnNames) throws DbException {
        if (entities == null) {
            return;
        }
        begin();
        try {
            for (Object entity : entities) {
                updateRow(entity, updateColumnNames);
            }
            commit();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    private void updateRow(Object entity, String... updateColumnNames) throws DbException {
        Table table = table(entity.getClass());
        if (!tableExists(table)) {
            return;
        }
        if (table.id == null) {
            throw new DbException("no id field in " + entity.getClass().getName());
        }
        ContentValues values = new ContentValues();
        if (updateColumnNames == null || updateColumnNames.length == 0) {
            for (Column column : table.columns) {
                if (column != table.id) {
                    put(values, quote(column.name), get(column.field, entity));
                }
            }
        } else {
            for (String name : updateColumnNames) {
                Column column = table.column(name);
                if (column == null) {
                    throw new DbException("no column " + name + " in " + table.name);
                }
                put(values, quote(column.name), get(column.field, entity));
            }
        }
        Object id = get(table.id.field, entity);
        if (id == null) {
            throw new DbException("id is null");
        }
        log("UPDATE " + table.name + " " + values + " WHERE " + table.id.name + " = " + id);
        db.update(quote(table.name), values, quote(table.id.name) + " = ?",
                new String[]{id.toString()});
    }

    // ---------------------------------------------------------------- delete

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    public synchronized void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        Table table = table(entityType);
        if (!tableExists(table)) {
            return;
        }
        String where = whereBuilder == null ? null : whereBuilder.getSql();
        log("DELETE FROM " + table.name + (where == null ? "" : " WHERE " + where));
        try {
            db.delete(quote(table.name), where, whereBuilder == null ? null : whereBuilder.getArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void dropTable(Class<?> entityType) throws DbException {
        Table table = table(entityType);
        String sql = "DROP TABLE IF EXISTS " + quote(table.name);
        log(sql);
        try {
            db.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        existingTables.remove(table.name);
    }

    // ---------------------------------------------------------------- tables

    private boolean tableExists(Table table) {
        if (existingTables.contains(table.name)) {
            return true;
        }
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table.name});
        try {
            if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
                existingTables.add(table.name);
                return true;
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    private Table ensureTable(Class<?> entityType) {
        Table table = table(entityType);
        if (!tableExists(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
            for (int i = 0; i < table.columns.size(); i++) {
                Column column = table.columns.get(i);
                // Columns get no PRIMARY KEY here, unlike xUtils, which declares the id column
                // INTEGER PRIMARY KEY (AUTOINCREMENT for number ids). Two saves with the same
                // nonzero id therefore both succeed, giving two rows, and update() then writes
                // both.
                sql.append(i == 0 ? "" : ", ").append(quote(column.name)).append(' ').append(column.sqlType);
            }
            sql.append(')');
            log(sql.toString());
            db.execSQL(sql.toString());
            existingTables.add(table.name);
        }
        return table;
    }

    private static synchronized Table table(Class<?> entityType) {
        Table table = TABLES.get(entityType);
        if (table == null) {
            table = new Table(entityType);
            TABLES.put(entityType, table);
        }
        return table;
    }

    private void begin() {
        if (allowTransaction) {
            db.beginTransaction();
        }
    }

    private void commit() {
        if (allowTransaction) {
            db.setTransactionSuccessful();
        }
    }

    private void end() {
        if (allowTransaction) {
            db.endTransaction();
        }
    }

    private void log(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    // ---------------------------------------------------------------- beans

    private static Object toEntity(Table table, Cursor cursor) throws DbException {
        Object entity;
        try {
            Constructor<?> constructor = table.type.getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (Exception e) {
            throw new DbException(e);
        }
        for (Column column : table.columns) {
            int index = cursor.getColumnIndex(column.name);
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = column.field.getType();
            Object value;
            if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == byte[].class) {
                value = cursor.getBlob(index);
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(index);
            } else if (type == double.class || type == Double.class) {
                value = cursor.getDouble(index);
            } else {
                value = toFieldType(type, cursor.getLong(index));
            }
            set(column.field, entity, value);
        }
        return entity;
    }

    /** A stored integer as a value of the field's type. */
    private static Object toFieldType(Class<?> type, long value) {
        if (type == int.class || type == Integer.class) {
            return (int) value;
        }
        if (type == short.class || type == Short.class) {
            return (short) value;
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) value;
        }
        if (type == boolean.class || type == Boolean.class) {
            return value != 0;
        }
        if (type == Date.class) {
            return new Date(value);
        }
        return value;
    }

    /** name: the quoted column name, so that names like "when" or "order" work. */
    private static void put(ContentValues values, String name, Object value) {
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(name, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            values.put(name, (byte[]) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(name, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(name, ((Number) value).longValue());
        } else {
            values.put(name, value.toString());
        }
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field field, Object entity, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static final class Column {
        final Field field;
        final String name;
        final String sqlType;

        Column(Field field, String sqlType) {
            this.field = field;
            this.name = field.getName();
            this.sqlType = sqlType;
        }

        boolean isNumber() {
            return "INTEGER".equals(sqlType) && field.getType() != boolean.class
                    && field.getType() != Boolean.class && field.getType() != Date.class;
        }
    }

    private static final class Table {
        final Class<?> type;
        final String name;
        final List<Column> columns = new ArrayList<Column>();
        Column id;

        Table(Class<?> type) {
            this.type = type;
            this.name = type.getName().replace('.', '_');
            Set<String> names = new HashSet<String>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Transient.class) || !names.add(field.getName())) {
                        continue;
                    }
                    String sqlType = sqlType(field.getType());
                    if (sqlType == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    Column column = new Column(field, sqlType);
                    columns.add(column);
                    if (id == null && ("id".equals(column.name) || "_id".equals(column.name))) {
                        id = column;
                    }
                }
            }
        }

        Column column(String name) {
            for (Column column : columns) {
                if (column.name.equals(name)) {
                    return column;
                }
            }
            return null;
        }

        /** The column type of a field type, or null for a type that is not stored. */
        static String sqlType(Class<?> type) {
            if (type == String.class) {
                return "TEXT";
            }
            if (type == byte[].class) {
                return "BLOB";
            }
            if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
                return "REAL";
            }
            if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                    || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                    || type == boolean.class || type == Boolean.class || type == Date.class) {
                return "INTEGER";
            }
            return null;
        }
    }
}
