/*
 * Stores named settings per division in division_setting and looks one up by division id and name.
 * The UNIQUE(division_id, name) constraint lets insert overwrite a setting through
 * CONFLICT_REPLACE, and it also means the lookup finds at most one row. Each call opens and closes
 * the database through DbHelper and prints any exception instead of throwing it.
 */
package com.welnelor.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnelor.Model.DivisionSetting;
import com.welnelor.dbadapter.DbHelper;

/**
 * Division settings are name/value rows per division, e.g. payment_card_type = "card_connect".
 */
public class DivisionSettingDao {

    private static final String ID = "_id";
    private static final String DIVISION_ID = "division_id";
    private static final String NAME = "name";
    private static final String GET_DROP_DOWN_VALUE = "get_drop_down_value";
    private Context context;
    private DbHelper dbHelper;

    /**
     * _id is generated by the table and never written by insert. A replace deletes the old row and
     * adds a new one, so a setting's _id changes when it is overwritten.
     */
    public static final String CREATE_DIVISION_SETTING_TABLE = "CREATE TABLE IF NOT EXISTS division_setting("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + DIVISION_ID + " INTEGER ,"
            + NAME + " TEXT ,"
            + GET_DROP_DOWN_VALUE + " TEXT ,"
            + " UNIQUE(" + DIVISION_ID + ", " + NAME + "));";

    public DivisionSettingDao(Context context) {
        this.context = context;
        dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Inserts the setting, replacing any earlier value of the same name in the same division.
     */
    public void insert(DivisionSetting tbl) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(DIVISION_ID, tbl.getDivisionId());
            cv.put(NAME, tbl.getName());
            cv.put(GET_DROP_DOWN_VALUE, tbl.getGetDropDownValue());
            SQLiteDatabase db = dbHelper.openToWrite();
            // Inserting the same division id and name twice leaves one row holding the second
            // value.
            db.insertWithOnConflict("division_setting", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    /**
     * Returns the division's setting with this name, or null when it is absent.
     */
    public DivisionSetting getDivisionCompanySettings(int divisionId, String name) {
        DivisionSetting tbl = null;
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            Cursor c = db.rawQuery("SELECT * FROM division_setting where " + DIVISION_ID + " = ? and " + NAME + " = ?;",
                    new String[]{String.valueOf(divisionId), name});
            if (c.moveToFirst()) {
                tbl = new DivisionSetting();
                // _id is not copied into the result; only the division id, name and value are.
                tbl.setDivisionId(c.getInt(c.getColumnIndexOrThrow(DIVISION_ID)));
                tbl.setName(c.getString(c.getColumnIndexOrThrow(NAME)));
                tbl.setGetDropDownValue(c.getString(c.getColumnIndexOrThrow(GET_DROP_DOWN_VALUE)));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
        return tbl;
    }

    public void deleteAll() {
        try {
            SQLiteDatabase db = dbHelper.openToWrite();
            db.delete("division_setting", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }
}
