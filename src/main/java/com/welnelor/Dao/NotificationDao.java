package com.welnelor.Dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnelor.dbadapter.DbHelper;

public class NotificationDao {

    private static final String ID = "id";
    private static final String MESSAGE = "message";
    private static final String IS_READ = "is_read";
    private static final String CREATED_AT = "created_at";
    private Context context;
    private DbHelper dbHelper;

    public static final String CREATE_NOTIFICATION_TABLE = "CREATE TABLE IF NOT EXISTS notifications("
            + ID + " INTEGER PRIMARY KEY , "
            + MESSAGE + " TEXT ,"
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
            Cursor c = db.rawQuery("SELECT * FROM notifications where " + IS_READ + " = ?;", new String[]{"0"});
            count = c.getCount();
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
        return count;
    }

    public void deleteAll() {
        try {
            SQLiteDatabase db = dbHelper.openToWrite();
            db.delete("notifications", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }
}
