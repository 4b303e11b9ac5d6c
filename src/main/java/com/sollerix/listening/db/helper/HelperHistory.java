/*
 * Static access to a one-table SQLite database of search history entries. Every method goes
 * through the synchronized db method, which shares one lazily created open helper built from the
 * application context. insertOne writes the content and stores the new row id on the bean.
 * queryAll reads rows newest first by id, and the delete and count methods act on the same table.
 */
package com.sollerix.listening.db.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sollerix.listening.db.bean.DbHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录表，最新的在前
 */
public class HelperHistory {

    private static final String TABLE = "search_history";
    /**
     * Created on first use and kept for the life of the process. The application context is used
     * so no activity is held.
     */
    private static DbOpenHelper helper;

    /**
     * Synchronized so that two threads calling for the first time cannot create two helpers.
     */
    private static synchronized SQLiteDatabase db(Context context) {
        if (helper == null) {
            helper = new DbOpenHelper(context.getApplicationContext());
        }
        return helper.getWritableDatabase();
    }

    public static long insertOne(Context context, DbHistory history) {
        ContentValues values = new ContentValues();
        values.put("content", history.getContent());
        // insert returns -1 when the row cannot be written, and that value is also stored as the
        // bean's id.
        long id = db(context).insert(TABLE, null, values);
        history.setId(id);
        return id;
    }

    public static void deleteOne(Context context, long id) {
        db(context).delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }

    public static void deleteAllData(Context context) {
        db(context).delete(TABLE, null, null);
    }

    public static List<DbHistory> queryAll(Context context) {
        List<DbHistory> list = new ArrayList<>();
        // Ordering by the autoincrement _id puts the latest insert first, since ids only grow.
        Cursor cursor = db(context).query(TABLE, new String[]{"_id", "content"}, null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                DbHistory history = new DbHistory();
                history.setId(cursor.getLong(0));
                history.setContent(cursor.getString(1));
                list.add(history);
            }
        } finally {
            // Closed in finally so that a failure while reading does not leak the cursor.
            cursor.close();
        }
        return list;
    }

    public static long count(Context context) {
        return DatabaseUtils.queryNumEntries(db(context), TABLE);
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {

        DbOpenHelper(Context context) {
            super(context, "search_history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT stops ids from being reused after deletes, which the newest-first
            // ordering relies on.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT)");
        }

        /**
         * The schema is at version 1, with nothing to migrate.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
