/*
 * Keeps local history in SQLite: search terms, phone numbers and saved map locations, each in its
 * own table. One database handle, opened in the constructor, is shared by every method. Inserts
 * append rows, and the list queries read them ordered by id descending, so the highest ids come
 * first. Saved locations are rebuilt as map Tip objects so they can be shown alongside live search
 * suggestions.
 */
package com.soltevel.yuanmeng.api;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.soltevel.basiclib.helpers.DebugUtils;
import com.soltevel.yuanmeng.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryStore {

    /**
     * Obtained once from DatabaseHelper and used for both reads and writes for the lifetime of
     * this object.
     */
    private SQLiteDatabase database;

    public SearchHistoryStore(Context context) {
        database = new DatabaseHelper(context).getReadableDatabase();
    }

    public void addRecord(String search) {
        // A bound parameter is used, so quotes in the term need no escaping; duplicates are not
        // checked here, and hasSearch can be called first.
        database.execSQL("insert into MySearch (search) values (?)", new Object[]{search});
    }

    public void savePhoneNumber(String number) {
        database.execSQL("insert into PhoneNumber (phone) values (?)", new Object[]{number});
    }

    public void saveLocation(String address, double latitude, double longitude) {
        DebugUtils.printLogger("insertLocation", address + " " + latitude + " " + longitude);
        // Deleting any row with the same address before inserting leaves exactly one row for that
        // address, the newly inserted one.
        database.delete("MyLocation", "address=?", new String[]{address});
        database.execSQL("insert into MyLocation (address,lat,lng) values (?,?,?)", new Object[]{address, latitude, longitude});
    }

    public List<String> queryRecords(int page, int offsize) {
        List<String> history = new ArrayList<>();
        // Page is 1-based; the offset is (page - 1) * offsize, so page 2 with offsize 10 gives
        // "limit 10,10", the 11th to 20th rows by descending id.
        Cursor cursor = database.rawQuery("select * from MySearch order by id desc limit ?,?", new String[]{(page - 1) * offsize + "", offsize + ""});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String search = cursor.getString(cursor.getColumnIndex("search"));
                history.add(search);
            }
            cursor.close();
        }
        return history;
    }

    public List<String> queryPhoneNumbers(int page, int pageSize){
        List<String> history = new ArrayList<>();
        // Same paging as queryRecords: page 1 with pageSize 5 gives "limit 0,5".
        Cursor cursor = database.rawQuery("select * from PhoneNumber order by id desc limit ?,?",
                new String[]{(page - 1) * (pageSize) + "", "" + pageSize});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String phoneNumber = cursor.getString(cursor.getColumnIndex("phone"));
                history.add(phoneNumber);
            }
            cursor.close();
        }
        return history;
    }

    public List<Tip> queryLocations() {
        List<Tip> tips = new ArrayList<>();
        // No limit is applied, so every saved location is returned.
        Cursor cursor = database.rawQuery("select * from MyLocation order by id desc", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String address = cursor.getString(cursor.getColumnIndex("address"));
                double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
                double lng = cursor.getDouble(cursor.getColumnIndex("lng"));
                DebugUtils.printLogger("queryLocation", address + " " + lat + " " + lng);
                Tip tip = new Tip();
                // Only position and address are set; the other Tip fields keep their defaults.
                tip.setPostion(new LatLonPoint(lat, lng));
                tip.setAddress(address);
                tips.add(tip);
            }
            cursor.close();
        }
        return tips;
    }

    public void placeholder(int page) {

    }

    public Cursor getSearchCursor() {
        // Only the id column is selected, renamed to _id, the column name Android's CursorAdapter
        // requires; the caller owns the cursor and must close it.
        return database.rawQuery("select id as _id from MySearch", null);
    }

    // Returns true when the search term is not stored yet.
    public boolean hasSearch(String search) {
        String name = null;
        String sql = "select * from MySearch where search = ?";
        Cursor cursor = database.rawQuery(sql, new String[]{search});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // If no row matches, name stays null and TextUtils.isEmpty(null) is true; any
                // match leaves name set to that stored term.
                name = cursor.getString(cursor.getColumnIndex("search"));
            }
            cursor.close();
        }
        return TextUtils.isEmpty(name);
    }
}
