/*
 * A process-wide singleton caches open SQLiteDatabase handles by file name, so repeated calls
 * share one handle per database. The asset is copied only when no file exists at the database
 * path, so an existing file is opened as it is even if the asset differs. openDatabase and
 * closeDatabase are synchronized on the same instance, so the cache map is never changed by two
 * threads at once.
 */
package com.soltevel.yuanmeng.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 打开 assets 里随应用发布的数据库（如 area.db、new_areas.db）：第一次用时拷到应用的数据库目录再打开。
 * initManager 须在 getInstance 之前调用。
 */
public class AssetsDatabaseManager {

    /**
     * Null until initManager runs, so getInstance returns null before that.
     */
    private static AssetsDatabaseManager instance;

    private final Context context;
    private final Map<String, SQLiteDatabase> databases = new HashMap<>();

    private AssetsDatabaseManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance, and later calls with other contexts are ignored.
     * The application context is kept, so no activity is held.
     */
    public static void initManager(Context context) {
        if (instance == null) {
            instance = new AssetsDatabaseManager(context.getApplicationContext());
        }
    }

    public static AssetsDatabaseManager getInstance() {
        return instance;
    }

    /**
     * Same as openDatabase.
     */
    public SQLiteDatabase getDatabase(String name) {
        return openDatabase(name);
    }

    /**
     * 返回已打开的数据库，未打开时从 assets 拷贝（只在第一次）后打开
     */
    public synchronized SQLiteDatabase openDatabase(String name) {
        // Reuses the cached handle only while it is still open. A handle closed elsewhere is
        // reopened, and the new one replaces the cache entry.
        SQLiteDatabase db = databases.get(name);
        if (db != null && db.isOpen()) {
            return db;
        }
        File file = context.getDatabasePath(name);
        // A partial copy is deleted on failure, so the next call copies again instead of opening a
        // broken file.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream, and writes
                // only the len bytes actually read.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } catch (IOException e) {
                file.delete();
                throw new IllegalStateException("cannot copy asset database " + name, e);
            }
        }
        // Opened read-write, so writes change the copied file and never the asset.
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        databases.put(name, db);
        return db;
    }

    /**
     * The entry is removed before closing, so the next openDatabase opens a new handle. A name
     * that was never opened does nothing.
     */
    public synchronized void closeDatabase(String name) {
        SQLiteDatabase db = databases.remove(name);
        if (db != null) {
            db.close();
        }
    }
}
