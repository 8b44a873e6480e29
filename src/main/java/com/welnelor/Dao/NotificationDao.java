/*
 * Keeps received notifications in the notifications table, where is_read holds 0 for unread and 1
 * for read. insertNotification always stores 0, getUnReadNotificationCount counts the rows still
 * at 0, and updateReadStatus sets them to 1, so the count drops to zero after that call.
 * getNotifications returns every row, read or not. Each call opens and closes the database through
 * DbHelper and prints exceptions, so a failure shows up as a count of 0, an empty list or no
 * change.
 */
package com.welnelor.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnelor.Model.Notification;
import com.welnelor.dbadapter.DbHelper;

import java.util.ArrayList;

public class NotificationDao {

    private static final String ID = "id";
    private static final String MESSAGE = "message";
    private static final String TYPE = "type";
    private static final String IS_READ = "is_read";
    private static final String CREATED_AT = "created_at";
    private Context context;
    private DbHelper dbHelper;

    public static final String CREATE_NOTIFICATION_TABLE = "CREATE TABLE IF NOT EXISTS notifications("
            + ID + " INTEGER PRIMARY KEY , "
            + MESSAGE + " TEXT ,"
            + TYPE + " TEXT ,"
            + IS_READ + " INTEGER ,"
            + CREATED_AT + " TEXT );";

    public NotificationDao(Context context) {
        this.context = context;
        dbHelper = DbHelper.getInstance(context);
    }

    public int getUnReadNotificationCount() {
        int count = 0;
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            // Counts by fetching the unread rows and taking the cursor's getCount. The "0"
            // argument is converted to a number by the INTEGER column affinity.
            Cursor c = db.rawQuery("SELECT * FROM notifications where " + IS_READ + " = ?;", new String[]{"0"});
            count = c.getCount();
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
        return count;
    }

    /** Stores a received message as unread; the id is given by the table, so a later message has a higher id. */
    public void insertNotification(Notification tbl) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(MESSAGE, tbl.getMessage());
            cv.put(TYPE, tbl.getType());
            // is_read is set to 0 no matter what the passed object holds.
            cv.put(IS_READ, 0);
            cv.put(CREATED_AT, tbl.getCreatedAt());
            SQLiteDatabase db = dbHelper.openToWrite();
            db.insert("notifications", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    /** All stored messages, newest first. */
    public ArrayList<Notification> getNotifications() {
        ArrayList<Notification> list = new ArrayList<>();
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            // Rows are ordered by the table-assigned id, not by created_at, which is stored as
            // TEXT.
            Cursor c = db.rawQuery("SELECT * FROM notifications ORDER BY " + ID + " DESC;", null);
            while (c.moveToNext()) {
                Notification tbl = new Notification();
                tbl.setId(c.getInt(c.getColumnIndexOrThrow(ID)));
                tbl.setMessage(c.getString(c.getColumnIndexOrThrow(MESSAGE)));
                tbl.setType(c.getString(c.getColumnIndexOrThrow(TYPE)));
                tbl.setIsRead(c.getInt(c.getColumnIndexOrThrow(IS_READ)));
                tbl.setCreatedAt(c.getString(c.getColumnIndexOrThrow(CREATED_AT)));
                list.add(tbl);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
        return list;
    }

    /** Marks every stored message read. */
    public void updateReadStatus() {
        try {
            ContentValues cv = new ContentValues();
            cv.put(IS_READ, 1);
            SQLiteDatabase db = dbHelper.openToWrite();
            // Only rows still at 0 match, so rows that are already read stay untouched; when there
            // are no unread rows, nothing changes.
            db.update("notifications", cv, IS_READ + " = ?", new String[]{"0"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }
}
