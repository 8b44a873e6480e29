/*
 * Keeps one row of proportional price figures per fuel type in propotional_price, keyed by
 * fuel_type_id. insert takes the fuel type id separately from the price object and replaces any
 * row stored for that id, and getPriceByFuelId reads the row back. Every call opens and closes the
 * database through DbHelper. Exceptions are printed, so a failed read returns null, the same as a
 * missing row.
 */
package com.welnelor.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnelor.Model.PropotionalPrice;
import com.welnelor.dbadapter.DbHelper;

/**
 * Proportional (quantity-tiered) prices, one row per fuel type, as GetOrderFuel receives them
 * (the "propotional_price" of a fuel type).
 */
public class PropotionalPriceDao {

    private static final String FUEL_TYPE_ID = "fuel_type_id";
    private static final String MIN_PRICE = "min_price";
    private static final String MAX_PRICE = "max_price";
    private static final String STEADY_PRICE = "steady_price";
    private static final String MINIMUM_SURCHARGE = "minimum_surcharge";
    private static final String MAXIMUM_SURCHARGE = "maximum_surcharge";
    private Context context;
    private DbHelper dbHelper;

    /**
     * fuel_type_id is the primary key, which limits the table to one row per fuel type; all five
     * figures are stored as TEXT.
     */
    public static final String CREATE_PROPOTIONAL_PRICE_TABLE = "CREATE TABLE IF NOT EXISTS propotional_price("
            + FUEL_TYPE_ID + " INTEGER PRIMARY KEY , "
            + MIN_PRICE + " TEXT ,"
            + MAX_PRICE + " TEXT ,"
            + STEADY_PRICE + " TEXT ,"
            + MINIMUM_SURCHARGE + " TEXT ,"
            + MAXIMUM_SURCHARGE + " TEXT );";

    public PropotionalPriceDao(Context context) {
        this.context = context;
        dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Inserts the prices of a fuel type, replacing the stored ones.
     */
    public void insert(int fuelTypeId, PropotionalPrice tbl) {
        try {
            ContentValues cv = new ContentValues();
            // The key comes from the parameter, not from tbl, so the same object can be stored
            // under any fuel type id.
            cv.put(FUEL_TYPE_ID, fuelTypeId);
            cv.put(MIN_PRICE, tbl.getMinPrice());
            cv.put(MAX_PRICE, tbl.getMaxPrice());
            cv.put(STEADY_PRICE, tbl.getSteadyPrice());
            cv.put(MINIMUM_SURCHARGE, tbl.getMinimumSurcharge());
            cv.put(MAXIMUM_SURCHARGE, tbl.getMaximumSurcharge());
            SQLiteDatabase db = dbHelper.openToWrite();
            // For example, a second insert for fuel type 7 deletes the old row for 7 and stores
            // the new figures.
            db.insertWithOnConflict("propotional_price", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    /**
     * Returns the proportional prices of the fuel type, or null when it has none.
     */
    public PropotionalPrice getPriceByFuelId(int fuelTypeId) {
        PropotionalPrice tbl = null;
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            Cursor c = db.rawQuery("SELECT * FROM propotional_price where " + FUEL_TYPE_ID + " = ?;",
                    new String[]{String.valueOf(fuelTypeId)});
            if (c.moveToFirst()) {
                // The returned object holds only the five figures; the fuel type id is not copied
                // onto it.
                tbl = new PropotionalPrice();
                tbl.setMinPrice(c.getString(c.getColumnIndexOrThrow(MIN_PRICE)));
                tbl.setMaxPrice(c.getString(c.getColumnIndexOrThrow(MAX_PRICE)));
                tbl.setSteadyPrice(c.getString(c.getColumnIndexOrThrow(STEADY_PRICE)));
                tbl.setMinimumSurcharge(c.getString(c.getColumnIndexOrThrow(MINIMUM_SURCHARGE)));
                tbl.setMaximumSurcharge(c.getString(c.getColumnIndexOrThrow(MAXIMUM_SURCHARGE)));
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
            db.delete("propotional_price", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }
}
