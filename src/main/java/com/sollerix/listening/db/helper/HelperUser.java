/*
 * Static access to a one-table SQLite database of local users, shared through one lazily created
 * open helper reached by the synchronized db method. insertOne writes the user id, name and
 * picture and sets the new row id on the bean. queryAll and queryFor both run through query and
 * return the newest rows first, and deleteOne removes a row by its row id.
 */
package com.sollerix.listening.db.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sollerix.listening.db.bean.DbUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地用户表（用户id、昵称、头像），最新的在前
 */
public class HelperUser {

    private static final String TABLE = "local_user";
    /**
     * Created on first use from the application context and kept for later calls.
     */
    private static DbOpenHelper helper;

    /**
     * Synchronized so that concurrent first calls cannot create two helpers.
     */
    private static synchronized SQLiteDatabase db(Context context) {
        if (helper == null) {
            helper = new DbOpenHelper(context.getApplicationContext());
        }
        return helper.getWritableDatabase();
    }

    public static long insertOne(Context context, DbUser user) {
        ContentValues values = new ContentValues();
        values.put("user_id", user.getUserId());
        values.put("user_name", user.getUserName());
        values.put("user_pic", user.getUserPic());
        // insert returns -1 on failure, and that value is also stored on the bean.
        long id = db(context).insert(TABLE, null, values);
        user.setId(id);
        return id;
    }

    /**
     * Deletes by row id, not by user_id, so a user inserted twice keeps its other rows.
     */
    public static void deleteOne(Context context, long id) {
        db(context).delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }

    public static List<DbUser> queryAll(Context context) {
        return query(context, null, null);
    }

    /**
     * 用户id为userId的记录
     */
    public static List<DbUser> queryFor(Context context, String userId) {
        // user_id is not unique, so this can return several rows for one id, newest first. An
        // empty list means no match.
        return query(context, "user_id = ?", new String[]{userId});
    }

    private static List<DbUser> query(Context context, String selection, String[] args) {
        List<DbUser> list = new ArrayList<>();
        // Ordering by the growing autoincrement _id puts the latest insert first.
        Cursor cursor = db(context).query(TABLE, new String[]{"_id", "user_id", "user_name", "user_pic"},
                selection, args, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                DbUser user = new DbUser();
                // Column indexes follow the projection order, so the two must change together.
                user.setId(cursor.getLong(0));
                user.setUserId(cursor.getString(1));
                user.setUserName(cursor.getString(2));
                user.setUserPic(cursor.getString(3));
                list.add(user);
            }
        } finally {
            // Closed in finally so that an error while reading does not leak the cursor.
            cursor.close();
        }
        return list;
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {

        DbOpenHelper(Context context) {
            super(context, "local_user.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // user_id has no unique constraint, so repeated inserts of the same user create
            // separate rows.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, "
                    + "user_name TEXT, user_pic TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
