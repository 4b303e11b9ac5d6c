/*
 * Static access to a one-table SQLite database of group messages. Every method goes through the
 * synchronized db method, which shares one lazily created open helper. insertOne copies the six
 * bean fields into columns and writes the row id back. hasData, delMessageByMessageId and queryFor
 * select by message_id passed as a string. Every read goes through the private query method, which
 * returns rows oldest first.
 */
package com.sollerix.listening.db.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sollerix.listening.db.bean.DbMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地群组消息表
 */
public class HelperMessage {

    private static final String TABLE = "group_message";
    /**
     * Created on first use from the application context and then reused for every call.
     */
    private static DbOpenHelper helper;

    /**
     * Synchronized so that concurrent first calls cannot build two helpers.
     */
    private static synchronized SQLiteDatabase db(Context context) {
        if (helper == null) {
            helper = new DbOpenHelper(context.getApplicationContext());
        }
        return helper.getWritableDatabase();
    }

    public static long insertOne(Context context, DbMessage message) {
        ContentValues values = new ContentValues();
        values.put("message_id", message.getMessage_id());
        values.put("group_id", message.getGroup_id());
        values.put("group_name", message.getGroup_name());
        values.put("content", message.getContent());
        values.put("message_type", message.getMessage_type());
        values.put("send_date", message.getSend_date());
        // insert returns -1 on failure, and that value also becomes the bean's id.
        long id = db(context).insert(TABLE, null, values);
        message.setId(id);
        return id;
    }

    /**
     * message_id为messageId的记录数
     */
    public static long hasData(Context context, String messageId) {
        // Returns a count, not a boolean: 0 means absent, and more than 1 is possible because
        // message_id is not unique. The string is compared with an INTEGER column, so SQLite
        // applies numeric affinity and "42" matches a stored 42.
        return DatabaseUtils.queryNumEntries(db(context), TABLE, "message_id = ?", new String[]{messageId});
    }

    public static void delMessageByMessageId(Context context, String messageId) {
        // Removes every row with that message_id, including duplicates.
        db(context).delete(TABLE, "message_id = ?", new String[]{messageId});
    }

    public static void clearTableData(Context context) {
        db(context).delete(TABLE, null, null);
    }

    public static List<DbMessage> queryAll(Context context) {
        return query(context, null, null);
    }

    /**
     * messageType is also bound as a string against an INTEGER column, so only a numeric string
     * such as "3" can match.
     */
    public static List<DbMessage> queryFor(Context context, String messageId, String messageType) {
        return query(context, "message_id = ? AND message_type = ?", new String[]{messageId, messageType});
    }

    /**
     * A null selection and null args return every row. Ordering by _id puts the oldest insert
     * first.
     */
    private static List<DbMessage> query(Context context, String selection, String[] args) {
        List<DbMessage> list = new ArrayList<>();
        Cursor cursor = db(context).query(TABLE, new String[]{"_id", "message_id", "group_id", "group_name",
                "content", "message_type", "send_date"}, selection, args, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order above, so the two must change
                // together.
                DbMessage message = new DbMessage(cursor.getInt(1), cursor.getInt(2), cursor.getString(3),
                        cursor.getString(4), cursor.getInt(5), cursor.getString(6));
                message.setId(cursor.getLong(0));
                list.add(message);
            }
        } finally {
            // Closed in finally so that a read failure does not leak the cursor.
            cursor.close();
        }
        return list;
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {

        DbOpenHelper(Context context) {
            super(context, "group_message.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // message_id has no unique constraint, so insertOne adds duplicates unless callers
            // check hasData first.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, message_id INTEGER, "
                    + "group_id INTEGER, group_name TEXT, content TEXT, message_type INTEGER, send_date TEXT)");
        }

        /**
         * The schema is at version 1, with nothing to migrate.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
