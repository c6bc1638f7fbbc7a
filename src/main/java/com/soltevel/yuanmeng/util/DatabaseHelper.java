/*
 * Creates the local SQLite database with three tables, each keyed by an autoincrementing id:
 * MySearch holds a search string, PhoneNumber a phone string, and MyLocation an address with
 * latitude and longitude. The one-argument constructor opens yuanmeng.db at version 1, and the
 * other constructors pass their arguments straight to SQLiteOpenHelper.
 */
package com.soltevel.yuanmeng.util;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库管理类
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String CREATE_MY_SEARCH_TABLE = "create table MySearch("
            + "id integer primary key autoincrement," + "search varchar(40))";
    private static final String CREATE_PHONE_NUMBER_TABLE = "create table PhoneNumber("
            + "id integer primary key autoincrement," + "phone varchar(40))";
    private static final String CREATE_MY_LOCATION_TABLE = "create table MyLocation("
            + "id integer primary key autoincrement," + "address varchar(120),"
            + "lat double,"
            + "lng double)";
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseHelper(Context context) {
        // A null factory selects the default cursor factory. SQLiteOpenHelper compares version 1
        // against the stored version to decide whether to call onCreate or onUpgrade.
        this(context,"yuanmeng.db", null, 1);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database does not exist yet, so these
        // statements run once per install; changing a schema string alone does not alter an
        // existing database.
        db.execSQL(CREATE_MY_SEARCH_TABLE);
        db.execSQL(CREATE_PHONE_NUMBER_TABLE);
        db.execSQL(CREATE_MY_LOCATION_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
