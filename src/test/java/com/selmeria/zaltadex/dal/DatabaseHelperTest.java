/*
 * Opens DatabaseHelper's writable database, counts the four expected tables in sqlite_master,
 * inserts rows, then calls onUpgrade directly and checks that the tables are empty again. count()
 * reads the single integer of a count(*) query and closes the cursor through try-with-resources.
 */
package com.selmeria.zaltadex.dal;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selmeria.zaltadex.FlyerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new database gets its four tables; an upgrade rebuilds them empty. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private static int count(SQLiteDatabase db, String sql) {
        try (Cursor cursor = db.rawQuery(sql, null)) {
            // count(*) always yields exactly one row, so moving to the first row is enough before
            // reading column 0.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void tablesAreMadeAndAnUpgradeRebuildsThemEmpty() {
        DatabaseHelper helper = new DatabaseHelper(FlyerApplication.getContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals(4, count(db, "SELECT count(*) FROM sqlite_master WHERE type='table' AND name IN "
                + "('vehicleMode','SHOP_INFO','ORDER_INFO','MESSAGE_INFO')"));
        db.execSQL("INSERT INTO MESSAGE_INFO (messageContent, isRead) VALUES (?, ?)", new Object[]{"hi", 0});
        db.execSQL("INSERT INTO ORDER_INFO (orderSeq) VALUES (?)", new Object[]{"A1"});
        assertEquals(1, count(db, "SELECT count(*) FROM MESSAGE_INFO"));

        // onUpgrade is called directly with versions 1 to 2 on the open database. The tables must
        // exist afterwards, because a count on a missing table would throw instead of returning 0.
        helper.onUpgrade(db, 1, 2);
        assertEquals(0, count(db, "SELECT count(*) FROM MESSAGE_INFO"));
        assertEquals(0, count(db, "SELECT count(*) FROM ORDER_INFO"));
        helper.close();
    }
}
