/*
 * Caches cylinder products (id, fuel cylinder id, name, tank size and price) in propane_cylinder
 * and returns them as a full list or one at a time by id. insert replaces by id, deleteAll empties
 * the table, and both readers build their objects through the private read helper. The database is
 * opened and closed on each call through DbHelper. A caught exception is printed and leaves an
 * empty or partial list or a null result.
 */
package com.welnelor.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnelor.Model.PropaneCylinder;
import com.welnelor.dbadapter.DbHelper;

import java.util.ArrayList;

/**
 * The propane cylinder catalog (every cylinder product of the company's fuel cylinders).
 */
public class PropaneCylinderDao {

    private static final String ID = "id";
    private static final String FUEL_CYLINDER_ID = "fuel_cylinder_id";
    private static final String NAME = "name";
    private static final String TANK_SIZE = "tank_size";
    private static final String PRICE = "price";
    private Context context;
    private DbHelper dbHelper;

    /**
     * tank_size and price are TEXT, so they come back exactly as stored; fuel_cylinder_id is
     * INTEGER and is read with getInt.
     */
    public static final String CREATE_PROPANE_CYLINDER_TABLE = "CREATE TABLE IF NOT EXISTS propane_cylinder("
            + ID + " INTEGER PRIMARY KEY , "
            + FUEL_CYLINDER_ID + " INTEGER ,"
            + NAME + " TEXT ,"
            + TANK_SIZE + " TEXT ,"
            + PRICE + " TEXT );";

    public PropaneCylinderDao(Context context) {
        this.context = context;
        dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Inserts the cylinder, replacing a stored one with the same server id.
     */
    public void insert(PropaneCylinder tbl) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(ID, tbl.getId());
            cv.put(FUEL_CYLINDER_ID, tbl.getFuelCylinderId());
            cv.put(NAME, tbl.getName());
            cv.put(TANK_SIZE, tbl.getTankSize());
            cv.put(PRICE, tbl.getPrice());
            SQLiteDatabase db = dbHelper.openToWrite();
            // A cylinder whose id is already stored overwrites that row instead of adding a second
            // one.
            db.insertWithOnConflict("propane_cylinder", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    /**
     * Returns every stored cylinder in the table's row order, or an empty list when none are
     * cached.
     */
    public ArrayList<PropaneCylinder> getPropaneCylinder() {
        ArrayList<PropaneCylinder> list = new ArrayList<>();
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            Cursor c = db.rawQuery("SELECT * FROM propane_cylinder;", null);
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
     * Returns the cylinder with this id, or null.
     */
    public PropaneCylinder getCylinderByPropaneId(int propaneCylinderId) {
        PropaneCylinder tbl = null;
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            // The id is bound as text, and the INTEGER PRIMARY KEY affinity makes the match
            // numeric.
            Cursor c = db.rawQuery("SELECT * FROM propane_cylinder where " + ID + " = ?;", new String[]{String.valueOf(propaneCylinderId)});
            if (c.moveToFirst())
                tbl = read(c);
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
            db.delete("propane_cylinder", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    /**
     * Expects the cursor to be on a row and copies all five columns by name.
     */
    private PropaneCylinder read(Cursor c) {
        PropaneCylinder tbl = new PropaneCylinder();
        tbl.setId(c.getInt(c.getColumnIndexOrThrow(ID)));
        tbl.setFuelCylinderId(c.getInt(c.getColumnIndexOrThrow(FUEL_CYLINDER_ID)));
        tbl.setName(c.getString(c.getColumnIndexOrThrow(NAME)));
        tbl.setTankSize(c.getString(c.getColumnIndexOrThrow(TANK_SIZE)));
        tbl.setPrice(c.getString(c.getColumnIndexOrThrow(PRICE)));
        return tbl;
    }
}
