/*
 * Caches gallon-range prices in range_fuel_price, where each row ties a fuel type to a start
 * gallon count, an end gallon count and a ppg value. insert replaces by id. getRangePriceByFuelId
 * lists one fuel type's ranges, and getRangePriceByQuantity picks the range that covers a
 * quantity. Both order by the numeric value of the TEXT start column. Each call opens and closes
 * the database through DbHelper and prints exceptions, returning an empty list or null on failure.
 */
package com.welnelor.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnelor.Model.RangeFuelPrice;
import com.welnelor.dbadapter.DbHelper;

import java.util.ArrayList;

/**
 * Range prices of the fuel types (the "range_prices" of each fuel type that GetOrderFuel receives).
 */
public class RangeFuelPriceDao {

    private static final String ID = "id";
    private static final String FUEL_TYPE_ID = "fuel_type_id";
    private static final String GALLON_START_RANGE = "gallon_start_range";
    private static final String GALLON_END_RANGE = "gallon_end_range";
    private static final String PPG = "ppg";
    private Context context;
    private DbHelper dbHelper;

    /**
     * The range bounds and ppg are TEXT, so the queries below cast them to REAL wherever the order
     * or a comparison must be numeric.
     */
    public static final String CREATE_RANGE_FUEL_PRICE_TABLE = "CREATE TABLE IF NOT EXISTS range_fuel_price("
            + ID + " INTEGER PRIMARY KEY , "
            + FUEL_TYPE_ID + " INTEGER ,"
            + GALLON_START_RANGE + " TEXT ,"
            + GALLON_END_RANGE + " TEXT ,"
            + PPG + " TEXT );";

    public RangeFuelPriceDao(Context context) {
        this.context = context;
        dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Inserts the range price, replacing a stored one with the same server id.
     */
    public void insert(RangeFuelPrice tbl) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(ID, tbl.getId());
            cv.put(FUEL_TYPE_ID, tbl.getFuelTypeId());
            cv.put(GALLON_START_RANGE, tbl.getGallonStartRange());
            cv.put(GALLON_END_RANGE, tbl.getGallonEndRange());
            cv.put(PPG, tbl.getPpg());
            SQLiteDatabase db = dbHelper.openToWrite();
            db.insertWithOnConflict("range_fuel_price", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    /**
     * The ranges of one fuel type, lowest first; empty when the fuel type has no range pricing.
     */
    public ArrayList<RangeFuelPrice> getRangePriceByFuelId(int fuelTypeId) {
        ArrayList<RangeFuelPrice> list = new ArrayList<>();
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            // As text, "100" would sort before "50"; CAST(... AS REAL) orders 50 before 100.
            Cursor c = db.rawQuery("SELECT * FROM range_fuel_price where " + FUEL_TYPE_ID + " = ? ORDER BY CAST("
                    + GALLON_START_RANGE + " AS REAL);", new String[]{String.valueOf(fuelTypeId)});
            while (c.moveToNext()) {
                list.add(read(c));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
        return list;
    }

    /**
     * The range of this fuel type that holds the quantity (start and end inclusive), or null.
     */
    public RangeFuelPrice getRangePriceByQuantity(int fuelTypeId, float quantity) {
        RangeFuelPrice tbl = null;
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            // The quantity is bound as a string such as "250.0", and comparing it with the
            // REAL-affinity CAST makes SQLite treat it as a number. With ranges 0–100 and 101–500,
            // 250 matches only the second range. With ranges 0–100 and 100–500, a quantity of 100
            // matches both, and the ORDER BY plus moveToFirst return the one that starts at 0. A
            // quantity that falls in a gap, such as 100.5 in the first case, matches no range and
            // yields null.
            Cursor c = db.rawQuery("SELECT * FROM range_fuel_price where " + FUEL_TYPE_ID + " = ? AND CAST("
                    + GALLON_START_RANGE + " AS REAL) <= ? AND CAST(" + GALLON_END_RANGE + " AS REAL) >= ? ORDER BY CAST("
                    + GALLON_START_RANGE + " AS REAL);", new String[]{String.valueOf(fuelTypeId),
                    String.valueOf(quantity), String.valueOf(quantity)});
            if (c.moveToFirst()) {
                tbl = read(c);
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
            db.delete("range_fuel_price", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    /**
     * Expects the cursor to be on a row; id and fuel_type_id are read as ints, and the range
     * bounds and ppg as strings.
     */
    private RangeFuelPrice read(Cursor c) {
        RangeFuelPrice tbl = new RangeFuelPrice();
        tbl.setId(c.getInt(c.getColumnIndexOrThrow(ID)));
        tbl.setFuelTypeId(c.getInt(c.getColumnIndexOrThrow(FUEL_TYPE_ID)));
        tbl.setGallonStartRange(c.getString(c.getColumnIndexOrThrow(GALLON_START_RANGE)));
        tbl.setGallonEndRange(c.getString(c.getColumnIndexOrThrow(GALLON_END_RANGE)));
        tbl.setPpg(c.getString(c.getColumnIndexOrThrow(PPG)));
        return tbl;
    }
}
