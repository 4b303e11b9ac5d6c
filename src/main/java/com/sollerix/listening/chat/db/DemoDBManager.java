/*
 * Stores chat and playback data in one SQLite database through a process-wide singleton: contacts
 * keyed by username, group invite notices with auto-increment ids, one unread count row, per-audio
 * play progress and sound emoji keyed by emoji id. Every method that touches the database is
 * synchronized on the single instance. DbOpenHelper creates all five tables the first time the
 * database is opened. Writes that touch many rows run in a transaction, so a failure leaves the
 * earlier rows in place. Emoji rows are turned back into SoundEmojiBean objects by building JSON
 * and parsing it.
 */
package com.sollerix.listening.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.JsonObject;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.SoundDataBean;
import com.sollerix.listening.chat.domain.InviteMessage;
import com.sollerix.listening.easeui.domain.EaseUser;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 本地数据库：聊天联系人、群组邀请通知及其未读数、每个声音的播放进度、语音表情包。
 */
public class DemoDBManager {

    private static final String DB_NAME = "listening_chat.db";
    /**
     * onCreate builds every table and onUpgrade does nothing, so raising this number alone leaves
     * existing tables unchanged.
     */
    private static final int DB_VERSION = 1;

    private static final String TABLE_USER = "users";
    private static final String USER_NAME = "username";
    private static final String USER_NICK = "nick";
    private static final String USER_AVATAR = "avatar";

    private static final String TABLE_INVITE = "new_friends_msgs";
    private static final String INVITE_ID = "id";
    /**
     * Same column name as USER_NAME, but in the invite table.
     */
    private static final String INVITE_FROM = "username";
    private static final String INVITE_TIME = "time";
    private static final String INVITE_REASON = "reason";
    private static final String INVITE_GROUP_ID = "groupid";
    private static final String INVITE_GROUP_NAME = "groupname";
    private static final String INVITE_GROUP_INVITER = "groupinviter";
    private static final String INVITE_STATUS = "status";

    /**
     * Holds at most one row, because setUnreadNotifyCount deletes every row before inserting.
     */
    private static final String TABLE_UNREAD = "unread_msg_count";
    private static final String UNREAD_COUNT = "count";

    private static final String TABLE_PROGRESS = "play_progress";
    private static final String PROGRESS_AUDIO_ID = "audio_id";
    private static final String PROGRESS_VALUE = "progress";

    private static final String TABLE_EMOJI = "sound_emoji";
    private static final String EMOJI_ID = "id";
    private static final String EMOJI_IMAGE = "image";
    private static final String EMOJI_SOUND = "sound";
    private static final String EMOJI_TYPE = "type";

    /**
     * Created lazily in getInstance and kept for the life of the process.
     */
    private static DemoDBManager instance;

    private final DbOpenHelper dbHelper;

    private DemoDBManager(Context context) {
        // Holds the application context, so the helper does not keep an activity alive.
        dbHelper = new DbOpenHelper(context.getApplicationContext());
    }

    /**
     * Synchronized so two threads calling at once cannot build two instances;
     * BaseApplication.getInstance() has to be ready by the first call.
     */
    public static synchronized DemoDBManager getInstance() {
        if (instance == null) {
            instance = new DemoDBManager(BaseApplication.getInstance());
        }
        return instance;
    }

    // ---------------- 联系人 ----------------

    /**
     * 用这份列表替换保存的全部联系人
     */
    public synchronized void saveContactList(List<EaseUser> contactList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Delete and reinsert happen in one transaction: if any step throws, endTransaction
            // rolls back without the success mark and the old contacts remain. An empty list
            // clears the table; a null list throws after the delete, which is then rolled back.
            db.delete(TABLE_USER, null, null);
            for (EaseUser user : contactList) {
                // replace rather than insert, so two entries with the same username keep the last
                // one instead of failing on the primary key.
                db.replace(TABLE_USER, null, userValues(user));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void saveContact(EaseUser user) {
        // replace on the username key overwrites an existing contact or adds a new one.
        dbHelper.getWritableDatabase().replace(TABLE_USER, null, userValues(user));
    }

    public synchronized Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> users = new Hashtable<>();
        // Reads every column of every row; username is the primary key, so no map entry is
        // overwritten.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_USER, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                String username = cursor.getString(cursor.getColumnIndexOrThrow(USER_NAME));
                EaseUser user = new EaseUser(username);
                user.setNickname(cursor.getString(cursor.getColumnIndexOrThrow(USER_NICK)));
                user.setAvatar(cursor.getString(cursor.getColumnIndexOrThrow(USER_AVATAR)));
                users.put(username, user);
            }
        } finally {
            // Closed in finally so the cursor is released even when reading throws.
            cursor.close();
        }
        return users;
    }

    /**
     * A null nick or avatar is stored as SQL NULL.
     */
    private static ContentValues userValues(EaseUser user) {
        ContentValues values = new ContentValues();
        values.put(USER_NAME, user.getUsername());
        values.put(USER_NICK, user.getNickname());
        values.put(USER_AVATAR, user.getAvatar());
        return values;
    }

    // ---------------- 群组邀请通知 ----------------

    /**
     * 保存一条通知，返回它的id
     */
    public synchronized Integer saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put(INVITE_FROM, message.getFrom());
        values.put(INVITE_TIME, message.getTime());
        values.put(INVITE_REASON, message.getReason());
        values.put(INVITE_GROUP_ID, message.getGroupId());
        values.put(INVITE_GROUP_NAME, message.getGroupName());
        values.put(INVITE_GROUP_INVITER, message.getGroupInviter());
        // Status enum stored as its name() text, or NULL when unset.
        values.put(INVITE_STATUS, message.getStatus() == null ? null : message.getStatus().name());
        // insert returns the new row id, or -1 on failure, narrowed to int; with AUTOINCREMENT,
        // ids keep growing and are not reused after deletes.
        return (int) dbHelper.getWritableDatabase().insert(TABLE_INVITE, null, values);
    }

    /**
     * 删除来自from（用户或群组）的通知
     */
    public synchronized void deleteMessage(String from) {
        // Removes every notice whose username column matches, not just the first one.
        dbHelper.getWritableDatabase().delete(TABLE_INVITE, INVITE_FROM + " = ?", new String[]{from});
    }

    public synchronized void setUnreadNotifyCount(int count) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(UNREAD_COUNT, count);
        // Delete then insert keeps only the newest count: calling with 3 and then 5 leaves one row
        // holding 5.
        db.delete(TABLE_UNREAD, null, null);
        db.insert(TABLE_UNREAD, null, values);
    }

    // ---------------- 播放进度 ----------------

    /**
     * 保存过的播放进度（百分比），没有记录时为0
     */
    public synchronized int queryProgressByAudioId(int audioId) {
        // Selects only the progress column; audio_id is the primary key, so at most one row comes
        // back.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_PROGRESS, new String[]{PROGRESS_VALUE},
                PROGRESS_AUDIO_ID + " = ?", new String[]{String.valueOf(audioId)}, null, null, null);
        try {
            // A missing row yields 0, so a stored 0 and no record look alike here;
            // queryAudioIsExist tells them apart.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized boolean queryAudioIsExist(int audioId) {
        // Counts matching rows; with audio_id as primary key the count is 0 or 1.
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), TABLE_PROGRESS,
                PROGRESS_AUDIO_ID + " = ?", new String[]{String.valueOf(audioId)}) > 0;
    }

    public synchronized void insertIntoPlayProgress(int audioId, int progress) {
        ContentValues values = new ContentValues();
        values.put(PROGRESS_AUDIO_ID, audioId);
        values.put(PROGRESS_VALUE, progress);
        // replace acts as an upsert: a second call for the same audio id overwrites the stored
        // progress instead of failing.
        dbHelper.getWritableDatabase().replace(TABLE_PROGRESS, null, values);
    }

    public synchronized void updateAudioProgress(int audioId, int progress) {
        ContentValues values = new ContentValues();
        values.put(PROGRESS_VALUE, progress);
        // Only changes an existing row; if no row has this id nothing is written, unlike
        // insertIntoPlayProgress.
        dbHelper.getWritableDatabase().update(TABLE_PROGRESS, values, PROGRESS_AUDIO_ID + " = ?",
                new String[]{String.valueOf(audioId)});
    }

    public synchronized void delProgressByAudioId(int audioId) {
        dbHelper.getWritableDatabase().delete(TABLE_PROGRESS, PROGRESS_AUDIO_ID + " = ?",
                new String[]{String.valueOf(audioId)});
    }

    // ---------------- 语音表情包 ----------------

    /**
     * 按id保存（已有的同id表情被替换）
     */
    public synchronized void insertIntoEmojiList(List<SoundDataBean.SoundEmojiBean> emojiList) {
        // A null list returns before logging, so no log line is written.
        if (emojiList == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (SoundDataBean.SoundEmojiBean bean : emojiList) {
                ContentValues values = new ContentValues();
                values.put(EMOJI_ID, bean.getId());
                values.put(EMOJI_IMAGE, bean.getImage());
                values.put(EMOJI_SOUND, bean.getSound());
                values.put(EMOJI_TYPE, bean.getType());
                // Keyed on the emoji id, so saving an emoji again overwrites its image, sound and
                // type.
                db.replace(TABLE_EMOJI, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Runs after the commit; an empty list still logs a size of 0.
        LogUtil.e("本地语音表情包-------保存：" + emojiList.size());
    }

    /**
     * 保存的语音表情包中这一分类（服务器给的type）的表情。
     */
    public synchronized List<SoundDataBean.SoundEmojiBean> queryEmojiList(int type) {
        List<SoundDataBean.SoundEmojiBean> list = new ArrayList<>();
        // Sorted by id ascending so the order is the same on every call; the type is bound as text
        // and compared with an INTEGER column, which SQLite converts before comparing.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_EMOJI, null, EMOJI_TYPE + " = ?",
                new String[]{String.valueOf(type)}, null, null, EMOJI_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                list.add(emojiFrom(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized SoundDataBean.SoundEmojiBean queryEmojiBean(long id) {
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_EMOJI, null, EMOJI_ID + " = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            // Returns null when no emoji has this id.
            return cursor.moveToFirst() ? emojiFrom(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public synchronized long getEmojiMagicCount() {
        // Total emoji rows across all types.
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), TABLE_EMOJI);
    }

    /**
     * 服务器的表情有变动时调用：通知重新拉取全部表情，拉回的表情按id覆盖本地的。
     */
    public void updateEmojiListById() {
        // Not synchronized because it touches no table: it only posts the string event
        // "get_all_emoji_list" on the default EventBus, and any subscribers registered for it
        // receive it.
        EventBus.getDefault().post("get_all_emoji_list");
    }

    private static SoundDataBean.SoundEmojiBean emojiFrom(Cursor cursor) {
        // SoundEmojiBean只能由JSON生成
        JsonObject json = new JsonObject();
        // Column values are copied under the keys id, image, sound and type for JsonUtil.parse to
        // map back; a NULL image or sound becomes a JSON null.
        json.addProperty("id", cursor.getLong(cursor.getColumnIndexOrThrow(EMOJI_ID)));
        json.addProperty("image", cursor.getString(cursor.getColumnIndexOrThrow(EMOJI_IMAGE)));
        json.addProperty("sound", cursor.getString(cursor.getColumnIndexOrThrow(EMOJI_SOUND)));
        json.addProperty("type", cursor.getInt(cursor.getColumnIndexOrThrow(EMOJI_TYPE)));
        return JsonUtil.parse(json.toString(), SoundDataBean.SoundEmojiBean.class);
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {

        DbOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_USER + " (" + USER_NAME + " TEXT PRIMARY KEY, "
                    + USER_NICK + " TEXT, " + USER_AVATAR + " TEXT)");
            // AUTOINCREMENT keeps deleted invite ids from being handed out again.
            db.execSQL("CREATE TABLE " + TABLE_INVITE + " (" + INVITE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + INVITE_FROM + " TEXT, " + INVITE_TIME + " INTEGER, " + INVITE_REASON + " TEXT, "
                    + INVITE_GROUP_ID + " TEXT, " + INVITE_GROUP_NAME + " TEXT, " + INVITE_GROUP_INVITER + " TEXT, "
                    + INVITE_STATUS + " TEXT)");
            // No key on this table; the single-row rule comes only from setUnreadNotifyCount.
            db.execSQL("CREATE TABLE " + TABLE_UNREAD + " (" + UNREAD_COUNT + " INTEGER)");
            // audio_id as primary key is what lets insertIntoPlayProgress replace by audio id.
            db.execSQL("CREATE TABLE " + TABLE_PROGRESS + " (" + PROGRESS_AUDIO_ID + " INTEGER PRIMARY KEY, "
                    + PROGRESS_VALUE + " INTEGER)");
            db.execSQL("CREATE TABLE " + TABLE_EMOJI + " (" + EMOJI_ID + " INTEGER PRIMARY KEY, "
                    + EMOJI_IMAGE + " TEXT, " + EMOJI_SOUND + " TEXT, " + EMOJI_TYPE + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
