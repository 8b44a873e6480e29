/*
 * Holds the company's details in a single-row SQLite table. insert clears the table and writes the
 * new row, and getCompanyDetails reads the first row back into a Company. Both methods log any
 * exception and close the DbHelper afterwards.
 */
package com.welnelor.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnelor.Model.Company;
import com.welnelor.dbadapter.DbHelper;

public class CompanyDao {

    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String VISIT_US_LINK = "visit_us_link";
    private static final String ANDROID_LATEST_VERSION = "android_latest_version";
    private static final String PHONE_NUMBER = "phone_number";
    private Context context;
    private DbHelper dbHelper;

    public static final String CREATE_COMPANY_TABLE = "CREATE TABLE IF NOT EXISTS company("
            + ID + " INTEGER PRIMARY KEY , "
            + NAME + " TEXT ,"
            + VISIT_US_LINK + " TEXT ,"
            + ANDROID_LATEST_VERSION + " TEXT ,"
            + PHONE_NUMBER + " TEXT );";

    public CompanyDao(Context context) {
        this.context = context;
        dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Stores the app's company; the table holds that one row only.
     */
    public void insert(Company tbl) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(ID, tbl.getId());
            cv.put(NAME, tbl.getName());
            cv.put(VISIT_US_LINK, tbl.getVisitUsLink());
            cv.put(ANDROID_LATEST_VERSION, tbl.getAndroidLatestVersion());
            cv.put(PHONE_NUMBER, tbl.getPhoneNumber());
            SQLiteDatabase db = dbHelper.openToWrite();
            // Deleting first keeps the table at one row whatever id arrives. A plain insert alone
            // would add a second row for a new id and be refused for a repeated one.
            db.delete("company", null, null);
            db.insert("company", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    /**
     * Returns the stored company, or null before the company settings have been received.
     */
    public Company getCompanyDetails() {
        Company tbl = null;
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            Cursor c = db.rawQuery("SELECT * FROM company;", null);
            // On an empty table moveToFirst is false, so tbl stays null.
            if (c.moveToFirst()) {
                tbl = new Company();
                tbl.setId(c.getInt(c.getColumnIndexOrThrow(ID)));
                tbl.setName(c.getString(c.getColumnIndexOrThrow(NAME)));
                tbl.setVisitUsLink(c.getString(c.getColumnIndexOrThrow(VISIT_US_LINK)));
                tbl.setAndroidLatestVersion(c.getString(c.getColumnIndexOrThrow(ANDROID_LATEST_VERSION)));
                tbl.setPhoneNumber(c.getString(c.getColumnIndexOrThrow(PHONE_NUMBER)));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
        // Also null when the read threw, because tbl is only set after the cursor yields a row.
        return tbl;
    }
}
