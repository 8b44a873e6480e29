package com.welnelor.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welnelor.Model.TankFuelPrice;
import com.welnelor.dbadapter.DbHelper;

/**
 * Fuel prices per tank size, as received from the server.
 */
public class TankFuelPriceDao {

    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String TANK_SIZE = "tank_size";
    private static final String FUEL_TYPE_ID = "fuel_type_id";
    private static final String PRICE = "price";
    private static final String DIVISION_ID = "division_id";
    private Context context;
    private DbHelper dbHelper;

    public static final String CREATE_TANK_FUEL_PRICE_TABLE = "CREATE TABLE IF NOT EXISTS tank_fuel_price("
            + ID + " INTEGER PRIMARY KEY , "
            + NAME + " TEXT ,"
            + TANK_SIZE + " TEXT ,"
            + FUEL_TYPE_ID + " INTEGER ,"
            + PRICE + " TEXT ,"
            + DIVISION_ID + " INTEGER );";

    public TankFuelPriceDao(Context context) {
        this.context = context;
        dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Inserts the price, replacing a stored one with the same server id.
     */
    public void insert(TankFuelPrice tbl) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(ID, tbl.getId());
            cv.put(NAME, tbl.getName());
            cv.put(TANK_SIZE, tbl.getTankSize());
            cv.put(FUEL_TYPE_ID, tbl.getFuelTypeId());
            cv.put(PRICE, tbl.getPrice());
            cv.put(DIVISION_ID, tbl.getDivisionId());
            SQLiteDatabase db = dbHelper.openToWrite();
            db.insertWithOnConflict("tank_fuel_price", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    public void deleteAll() {
        try {
            SQLiteDatabase db = dbHelper.openToWrite();
            db.delete("tank_fuel_price", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }
}
