/*
 * Checks AssetsDatabaseManager against a copy already in the app's database folder. The test
 * writes seed.db itself, so getDatabase must use that copy, and openDatabase must return the same
 * cached handle until closeDatabase. A later open must then give a new handle that is open.
 */
package com.soltevel.yuanmeng.util;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetsDatabaseManagerTest {

    @Test
    public void keepsOneOpenDatabaseUntilClosedAndLeavesAnExistingCopy() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase seed = context.openOrCreateDatabase("seed.db", 0, null);
        seed.execSQL("create table tiny_area(id integer, name text, parent_id integer)");
        seed.execSQL("insert into tiny_area values(1, 'p', 0)");
        seed.close();

        AssetsDatabaseManager.initManager(context);
        AssetsDatabaseManager manager = AssetsDatabaseManager.getInstance();
        SQLiteDatabase db = manager.getDatabase("seed.db");
        assertSame(db, manager.openDatabase("seed.db"));
        // The row is found only if the manager opened the test's own seed.db and did not replace
        // it.
        Cursor cursor = db.rawQuery("select name from tiny_area where parent_id = 0", null);
        assertTrue(cursor.moveToFirst());
        cursor.close();

        manager.closeDatabase("seed.db");
        SQLiteDatabase reopened = manager.openDatabase("seed.db");
        assertNotSame(db, reopened);
        assertTrue(reopened.isOpen());
        // Closed again so that no handle stays cached after the test.
        manager.closeDatabase("seed.db");
    }
}
