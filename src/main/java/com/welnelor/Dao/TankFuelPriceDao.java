/*
 * Caches fuel prices per tank size for each division in the local SQLite table tank_fuel_price and
 * answers lookups on it. Writes go through insert, which replaces a row by id, and deleteAll.
 * Every read goes through getTankFuelPricesByDivisionId. The other lookups filter that list in
 * memory by fuel type, by a size found in the comma-separated tank_size text, or by fuel name.
 * Each method that touches the database opens the DbHelper and closes it before returning. A
 * failed query prints its stack trace and yields an empty list or null instead of throwing.
 */
package com.welnelor.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnelor.Model.TankFuelPrice;
import com.welnelor.dbadapter.DbHelper;

import java.util.ArrayList;

/**
 * Fuel prices per tank size, as received from the server.
 */
public class TankFuelPriceDao {

    /**
     * Column names are shared by the CREATE statement, every ContentValues put and every cursor
     * lookup, so a rename here keeps all of them in step.
     */
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String TANK_SIZE = "tank_size";
    private static final String FUEL_TYPE_ID = "fuel_type_id";
    private static final String PRICE = "price";
    private static final String DIVISION_ID = "division_id";
    private Context context;
    private DbHelper dbHelper;

    /**
     * tank_size and price are TEXT; tank_size may list several sizes separated by commas, which
     * the lookups below split.
     */
    public static final String CREATE_TANK_FUEL_PRICE_TABLE = "CREATE TABLE IF NOT EXISTS tank_fuel_price("
            + ID + " INTEGER PRIMARY KEY , "
            + NAME + " TEXT ,"
            + TANK_SIZE + " TEXT ,"
            + FUEL_TYPE_ID + " INTEGER ,"
            + PRICE + " TEXT ,"
            + DIVISION_ID + " INTEGER );";

    public TankFuelPriceDao(Context context) {
        this.context = context;
        // Both DAOs take the helper from DbHelper.getInstance, and each method below opens and
        // closes it around its own work.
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
            // With CONFLICT_REPLACE, a row whose id already exists is removed and the new one
            // inserted, so storing the same server list again refreshes rows instead of failing on
            // the primary key.
            db.insertWithOnConflict("tank_fuel_price", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // close sits after the try/catch, so it runs whether or not the insert failed.
        dbHelper.close();
    }

    public void deleteAll() {
        try {
            SQLiteDatabase db = dbHelper.openToWrite();
            // A null where clause deletes every row in the table.
            db.delete("tank_fuel_price", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    /**
     * The tank-size prices of one division, in server order.
     */
    public ArrayList<TankFuelPrice> getTankFuelPricesByDivisionId(int divisionId) {
        ArrayList<TankFuelPrice> list = new ArrayList<>();
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            // The division id is a bound argument; ORDER BY id fixes the order every lookup below
            // keeps, so the first match any of them returns is the row with the lowest id.
            Cursor c = db.rawQuery("SELECT * FROM tank_fuel_price where " + DIVISION_ID + " = ? ORDER BY " + ID + ";",
                    new String[]{String.valueOf(divisionId)});
            // Column indexes are found by name for each row; a missing column throws into the
            // catch, and the rows read before it stay in the list.
            while (c.moveToNext()) {
                TankFuelPrice tbl = new TankFuelPrice();
                tbl.setId(c.getInt(c.getColumnIndexOrThrow(ID)));
                tbl.setName(c.getString(c.getColumnIndexOrThrow(NAME)));
                tbl.setTankSize(c.getString(c.getColumnIndexOrThrow(TANK_SIZE)));
                tbl.setFuelTypeId(c.getInt(c.getColumnIndexOrThrow(FUEL_TYPE_ID)));
                tbl.setPrice(c.getString(c.getColumnIndexOrThrow(PRICE)));
                tbl.setDivisionId(c.getInt(c.getColumnIndexOrThrow(DIVISION_ID)));
                list.add(tbl);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
        // Empty when the division has no rows or the query failed.
        return list;
    }

    /**
     * The price row of this fuel type and division whose comma-separated sizes hold tankSize, or null.
     */
    public TankFuelPrice getfuelByTankSize(String tankSize, int fuelTypeId, int divisionId) {
        // Pieces are compared as split, without trimming: with a stored "100, 250", only "100" and
        // " 250" equal a piece, case ignored.
        for (TankFuelPrice tbl : getTankFuelPriceByFuelId(fuelTypeId, divisionId)) {
            for (String size : tbl.getTankSize().split(",")) {
                if (size.equalsIgnoreCase(tankSize))
                    return tbl;
            }
        }
        // Null when no row of this fuel type and division lists the size.
        return null;
    }

    /**
     * The tank-size prices of one fuel type in one division, in server order.
     */
    public ArrayList<TankFuelPrice> getTankFuelPriceByFuelId(int fuelTypeId, int divisionId) {
        ArrayList<TankFuelPrice> list = new ArrayList<>();
        // Loads the whole division and keeps the rows of this fuel type, in id order.
        for (TankFuelPrice tbl : getTankFuelPricesByDivisionId(divisionId)) {
            if (tbl.getFuelTypeId() == fuelTypeId)
                list.add(tbl);
        }
        return list;
    }

    /**
     * The division's price rows whose comma-separated sizes hold tankSize (the fuels offered for it).
     */
    public ArrayList<TankFuelPrice> getfuelTypeByTankSize(String tankSize, int divisionId) {
        ArrayList<TankFuelPrice> list = new ArrayList<>();
        for (TankFuelPrice tbl : getTankFuelPricesByDivisionId(divisionId)) {
            for (String size : tbl.getTankSize().split(",")) {
                // Both sides are trimmed before the case-insensitive compare, so a stored "100,
                // 250" matches a tankSize of "250 ".
                if (size.trim().equalsIgnoreCase(tankSize.trim())) {
                    list.add(tbl);
                    // Stops at the first matching piece, so a row that lists the same size twice
                    // is added once.
                    break;
                }
            }
        }
        return list;
    }

    /**
     * The division's price row for this size and fuel name, or null.
     */
    public TankFuelPrice getfuelIdByTankSize(String tankSize, String fuelName, int divisionId) {
        // Returns the first offered row, in id order, whose name equals fuelName ignoring case;
        // rows with a null name are skipped.
        for (TankFuelPrice tbl : getfuelTypeByTankSize(tankSize, divisionId)) {
            if (tbl.getName() != null && tbl.getName().equalsIgnoreCase(fuelName))
                return tbl;
        }
        // Null when no fuel offered for that size and division has this name.
        return null;
    }
}
