/*
 * Caches company settings as name/value rows in SQLite, with one row per name enforced by a UNIQUE
 * column. insert writes a setting or replaces it by name, and getCompanySettings looks one up by
 * name using a bound argument. deleteAll empties the table. Each method logs any exception and
 * closes the DbHelper afterwards.
 */
package com.welnelor.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnelor.Model.CompanySetting;
import com.welnelor.dbadapter.DbHelper;

/**
 * Company settings are name/value rows, e.g. payment_type = "Cash,credit card".
 */
public class CompanySettingDao {

    /**
     * With the UNIQUE name and CONFLICT_REPLACE, inserting payment_type twice deletes the first
     * row and adds a new one. One row remains, holding the newer value under a new _id.
     */
    private static final String ID = "_id";
    private static final String NAME = "name";
    private static final String GET_DROP_DOWN_VALUE = "get_drop_down_value";
    private Context context;
    private DbHelper dbHelper;

    public static final String CREATE_COMPANY_SETTING_TABLE = "CREATE TABLE IF NOT EXISTS company_setting("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + NAME + " TEXT UNIQUE ,"
            + GET_DROP_DOWN_VALUE + " TEXT );";

    public CompanySettingDao(Context context) {
        this.context = context;
        dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Inserts the setting, replacing any earlier value of the same name.
     */
    public void insert(CompanySetting tbl) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(NAME, tbl.getName());
            cv.put(GET_DROP_DOWN_VALUE, tbl.getGetDropDownValue());
            SQLiteDatabase db = dbHelper.openToWrite();
            db.insertWithOnConflict("company_setting", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    /**
     * Returns the setting with this name, or null when it is absent.
     */
    public CompanySetting getCompanySettings(String name) {
        CompanySetting tbl = null;
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            // The name is passed as a bound ? argument, so quotes inside a name cannot break the
            // SQL.
            Cursor c = db.rawQuery("SELECT * FROM company_setting where " + NAME + " = ?;", new String[]{name});
            if (c.moveToFirst()) {
                tbl = new CompanySetting();
                tbl.setName(c.getString(c.getColumnIndexOrThrow(NAME)));
                tbl.setGetDropDownValue(c.getString(c.getColumnIndexOrThrow(GET_DROP_DOWN_VALUE)));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
        // Null both when no row has this name and when the read failed.
        return tbl;
    }

    public void deleteAll() {
        try {
            SQLiteDatabase db = dbHelper.openToWrite();
            db.delete("company_setting", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }
}
