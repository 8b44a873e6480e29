/*
 * Caches fuel types (id, name, price, division id and a verification flag) in fuel_types and
 * serves them by id, by division, or by name within a division. All readers share the private read
 * helper, so a column change means editing the schema string, insert and read together. Each
 * method opens the database through DbHelper and closes it after its try block. On a caught
 * exception it returns whatever it had built so far: an empty or partial list, or null.
 */
package com.welnelor.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnelor.Model.FuelTypes;
import com.welnelor.dbadapter.DbHelper;

import java.util.ArrayList;

public class FuelTypeDao {

    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String PRICE = "price";
    private static final String DIVISION_ID = "division_id";
    private static final String CUSTOMER_VERIFIED = "customer_verified";
    private Context context;
    private DbHelper dbHelper;

    /**
     * price and customer_verified are TEXT, so prices arrive as strings. division_id is INTEGER,
     * so division filters compare numerically.
     */
    public static final String CREATE_FUEL_TYPE_TABLE = "CREATE TABLE IF NOT EXISTS fuel_types("
            + ID + " INTEGER PRIMARY KEY , "
            + NAME + " TEXT ,"
            + PRICE + " TEXT ,"
            + DIVISION_ID + " INTEGER ,"
            + CUSTOMER_VERIFIED + " TEXT );";

    public FuelTypeDao(Context context) {
        this.context = context;
        dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Inserts the fuel type, replacing a stored one with the same server id.
     */
    public void insert(FuelTypes tbl) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(ID, tbl.getId());
            cv.put(NAME, tbl.getName());
            cv.put(PRICE, tbl.getPrice());
            cv.put(DIVISION_ID, tbl.getDivisionId());
            cv.put(CUSTOMER_VERIFIED, tbl.getCustomerVerified());
            SQLiteDatabase db = dbHelper.openToWrite();
            // Replaces any stored row with the same id primary key.
            db.insertWithOnConflict("fuel_types", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    /**
     * Returns every fuel type of every division, in the table's row order.
     */
    public ArrayList<FuelTypes> getFuelTypes() {
        ArrayList<FuelTypes> list = new ArrayList<>();
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            Cursor c = db.rawQuery("SELECT * FROM fuel_types;", null);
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
     * Returns the fuel type with this server id, or null.
     */
    public FuelTypes getFuelTypes(int fuelTypeId) {
        FuelTypes tbl = null;
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            // This overload shares its name with the list reader; the int parameter selects this
            // single-row lookup.
            Cursor c = db.rawQuery("SELECT * FROM fuel_types where " + ID + " = ?;", new String[]{String.valueOf(fuelTypeId)});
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
            db.delete("fuel_types", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    /**
     * Expects the cursor to be on a row and reads id and division_id as ints and the other three
     * columns as strings.
     */
    private FuelTypes read(Cursor c) {
        FuelTypes tbl = new FuelTypes();
        tbl.setId(c.getInt(c.getColumnIndexOrThrow(ID)));
        tbl.setName(c.getString(c.getColumnIndexOrThrow(NAME)));
        tbl.setPrice(c.getString(c.getColumnIndexOrThrow(PRICE)));
        tbl.setDivisionId(c.getInt(c.getColumnIndexOrThrow(DIVISION_ID)));
        tbl.setCustomerVerified(c.getString(c.getColumnIndexOrThrow(CUSTOMER_VERIFIED)));
        return tbl;
    }

    /**
     * Returns the fuel type with this name in the division, or null.
     */
    public FuelTypes getFuelTypeIdByDivisionId(String name, int divisionId) {
        FuelTypes tbl = null;
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            // The name match uses SQLite's default = on TEXT, so it is exact and case-sensitive:
            // "Diesel" does not find "diesel". If several rows match, the first row the query
            // yields is returned.
            Cursor c = db.rawQuery("SELECT * FROM fuel_types where " + NAME + " = ? and " + DIVISION_ID + " = ?;",
                    new String[]{name, String.valueOf(divisionId)});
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

    /**
     * The fuel types of one division.
     */
    public ArrayList<FuelTypes> getFuelTypesByDivisionId(int divisionId) {
        ArrayList<FuelTypes> list = new ArrayList<>();
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            // The division id is bound as text, and the INTEGER column affinity converts it, so 4
            // matches rows stored with division_id 4.
            Cursor c = db.rawQuery("SELECT * FROM fuel_types where " + DIVISION_ID + " = ?;", new String[]{String.valueOf(divisionId)});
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
}
