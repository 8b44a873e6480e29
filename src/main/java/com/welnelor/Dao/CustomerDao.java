/*
 * Keeps the signed-in customer's profile in the local SQLite table customer and reads it back.
 * insertData clears the table before each insert, so getCustomer, which reads only the first row,
 * sees the latest stored profile, and deleteAll empties it. Each method opens the database through
 * the DbHelper from DbHelper.getInstance and calls dbHelper.close() after its try block. That
 * close also runs when a caught exception was printed, so callers get null or an unchanged table
 * instead of an error.
 */
package com.welnelor.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnelor.Model.Customer;
import com.welnelor.dbadapter.DbHelper;

public class CustomerDao {

    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String EMAIL = "email";
    private static final String PHONE = "phone";
    private static final String DIVISION_ID = "division_id";
    private static final String USER_TYPE = "user_type";
    private static final String DISCOUNT = "discount";
    private static final String ACCOUNT_NUMBER = "account_number";
    private static final String PRICE_DIFFERENTIAL = "price_differential";
    private Context context;
    private DbHelper dbHelper;

    /**
     * Every column except id is TEXT, so discount, division_id and price_differential are kept as
     * strings. These constants are also the names getCustomer looks up with getColumnIndexOrThrow,
     * so renaming one changes both the schema and the lookup.
     */
    public static final String CREATE_CUSTOMER_TABLE = "CREATE TABLE IF NOT EXISTS customer("
            + ID + " INTEGER PRIMARY KEY , "
            + NAME + " TEXT ,"
            + EMAIL + " TEXT ,"
            + PHONE + " TEXT ,"
            + DIVISION_ID + " TEXT ,"
            + USER_TYPE + " TEXT ,"
            + DISCOUNT + " TEXT ,"
            + ACCOUNT_NUMBER + " TEXT ,"
            + PRICE_DIFFERENTIAL + " TEXT );";

    public CustomerDao(Context context) {
        this.context = context;
        dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Stores the logged-in customer; the table holds that one row only.
     */
    public void insertData(Customer tbl) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(ID, tbl.getId());
            cv.put(NAME, tbl.getName());
            cv.put(EMAIL, tbl.getEmail());
            cv.put(PHONE, tbl.getPhone());
            cv.put(DIVISION_ID, tbl.getDivisionId());
            cv.put(USER_TYPE, tbl.getUserType());
            cv.put(DISCOUNT, tbl.getDiscount());
            // ContentValues is keyed by column name, so the order of these puts does not matter.
            cv.put(PRICE_DIFFERENTIAL, tbl.getPriceDifferential());
            cv.put(ACCOUNT_NUMBER, tbl.getAccountNumber());
            SQLiteDatabase db = dbHelper.openToWrite();
            // Deleting before inserting keeps at most one row. If the insert then fails, the table
            // stays empty and getCustomer returns null.
            db.delete("customer", null, null);
            db.insert("customer", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    /**
     * Returns the logged-in customer, or null when nobody is logged in.
     */
    public Customer getCustomer() {
        Customer tbl = null;
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            Cursor c = db.rawQuery("SELECT * FROM customer;", null);
            // moveToFirst is false on an empty table, which leaves tbl null.
            if (c.moveToFirst()) {
                tbl = new Customer();
                // id is read as an int; every other field comes back as the string stored in its
                // TEXT column.
                tbl.setId(c.getInt(c.getColumnIndexOrThrow(ID)));
                tbl.setName(c.getString(c.getColumnIndexOrThrow(NAME)));
                tbl.setEmail(c.getString(c.getColumnIndexOrThrow(EMAIL)));
                tbl.setPhone(c.getString(c.getColumnIndexOrThrow(PHONE)));
                tbl.setDivisionId(c.getString(c.getColumnIndexOrThrow(DIVISION_ID)));
                tbl.setUserType(c.getString(c.getColumnIndexOrThrow(USER_TYPE)));
                tbl.setDiscount(c.getString(c.getColumnIndexOrThrow(DISCOUNT)));
                tbl.setPriceDifferential(c.getString(c.getColumnIndexOrThrow(PRICE_DIFFERENTIAL)));
                tbl.setAccountNumber(c.getString(c.getColumnIndexOrThrow(ACCOUNT_NUMBER)));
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
            db.delete("customer", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }
}
