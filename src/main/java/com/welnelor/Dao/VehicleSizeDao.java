/*
 * Stores vehicle sizes, each an id and a name, in the local SQLite table vehicle_size. insert
 * replaces a row by id and deleteAll empties the table. The two reads turn each row into a
 * VehicleSize through read. Each method opens the DbHelper and closes it afterwards. A failure is
 * printed and becomes an empty list or null.
 */
package com.welnelor.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnelor.Model.VehicleSize;
import com.welnelor.dbadapter.DbHelper;

import java.util.ArrayList;

/**
 * Vehicle sizes, offered beside the tank sizes; a tank whose size is a vehicle name is a vehicle.
 */
public class VehicleSizeDao {

    private static final String ID = "id";
    private static final String NAME = "name";
    private Context context;
    private DbHelper dbHelper;

    public static final String CREATE_VEHICLE_SIZE_TABLE = "CREATE TABLE IF NOT EXISTS vehicle_size("
            + ID + " INTEGER PRIMARY KEY , "
            + NAME + " TEXT );";

    public VehicleSizeDao(Context context) {
        this.context = context;
        dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Inserts the vehicle size, replacing a stored one with the same server id.
     */
    public void insert(VehicleSize tbl) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(ID, tbl.getId());
            cv.put(NAME, tbl.getName());
            SQLiteDatabase db = dbHelper.openToWrite();
            // CONFLICT_REPLACE replaces an existing row with the same id instead of failing on the
            // primary key.
            db.insertWithOnConflict("vehicle_size", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    public ArrayList<VehicleSize> getVehicleSize() {
        ArrayList<VehicleSize> list = new ArrayList<>();
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            // There is no ORDER BY, so the list comes in whatever order SQLite returns.
            Cursor c = db.rawQuery("SELECT * FROM vehicle_size;", null);
            while (c.moveToNext()) {
                list.add(read(c));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
        // Empty when the table has no rows or the query failed.
        return list;
    }

    /**
     * Returns the vehicle size with exactly this name, or null.
     */
    public VehicleSize getVehicleByName(String name) {
        VehicleSize tbl = null;
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            // The name is a bound argument and = on this TEXT column compares exactly, case
            // included.
            Cursor c = db.rawQuery("SELECT * FROM vehicle_size where " + NAME + " = ?;", new String[]{name});
            // Only the first row is used if several share the name.
            if (c.moveToFirst())
                tbl = read(c);
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when no row has this name or the query failed.
        dbHelper.close();
        return tbl;
    }

    public void deleteAll() {
        try {
            SQLiteDatabase db = dbHelper.openToWrite();
            db.delete("vehicle_size", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    /**
     * Expects the cursor on a row; the columns are found by name, so the column order of SELECT *
     * does not matter.
     */
    private VehicleSize read(Cursor c) {
        VehicleSize tbl = new VehicleSize();
        tbl.setId(c.getInt(c.getColumnIndexOrThrow(ID)));
        tbl.setName(c.getString(c.getColumnIndexOrThrow(NAME)));
        return tbl;
    }
}
