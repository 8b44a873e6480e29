/*
 * Caches divisions, each with an id, a name and comma-separated delivery zip codes, in the
 * division table. insert writes one row and replaces by id. getDivisionDetails and
 * getDivisionDetailsByDivisionId build objects through the private read helper, and
 * getDivisionDetailsByZipCode searches the full list in memory. Every method opens and closes the
 * database itself through DbHelper and prints exceptions, which leaves an empty or partial list, a
 * null result or no change.
 */
package com.welnelor.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnelor.Model.Division;
import com.welnelor.dbadapter.DbHelper;

import java.util.ArrayList;

/**
 * The company's divisions with the zip codes each delivers to (a comma-separated list).
 */
public class DivisionDao {

    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String DELIVERY_LOCATIONS = "delivery_locations";
    private Context context;
    private DbHelper dbHelper;

    public static final String CREATE_DIVISION_TABLE = "CREATE TABLE IF NOT EXISTS division("
            + ID + " INTEGER PRIMARY KEY , "
            + NAME + " TEXT ,"
            + DELIVERY_LOCATIONS + " TEXT );";

    public DivisionDao(Context context) {
        this.context = context;
        dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Inserts the division, replacing a stored one with the same server id.
     */
    public void insert(Division tbl) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(ID, tbl.getId());
            cv.put(NAME, tbl.getName());
            cv.put(DELIVERY_LOCATIONS, tbl.getDeliveryLocations());
            SQLiteDatabase db = dbHelper.openToWrite();
            // CONFLICT_REPLACE removes an existing row with the same id primary key and stores
            // this one, so storing the same division again does not add a duplicate.
            db.insertWithOnConflict("division", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    public ArrayList<Division> getDivisionDetails() {
        ArrayList<Division> list = new ArrayList<>();
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            Cursor c = db.rawQuery("SELECT * FROM division;", null);
            // moveToNext starts before the first row, so the loop visits every row and an empty
            // table gives an empty list.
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
     * Returns the division whose delivery locations hold this zip code, or null.
     */
    public Division getDivisionDetailsByZipCode(String zipCode) {
        // Both sides are trimmed and case is ignored. For example, delivery locations "12345,
        // 67890" split into "12345" and " 67890", and zip code "67890 " matches the second. The
        // first matching division in query order is returned.
        for (Division division : getDivisionDetails()) {
            for (String zip : division.getDeliveryLocations().split(",")) {
                if (zip.trim().equalsIgnoreCase(zipCode.trim()))
                    return division;
            }
        }
        return null;
    }

    /**
     * Returns the division with this id, or null.
     */
    public Division getDivisionDetailsByDivisionId(int divisionId) {
        Division tbl = null;
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            // The id is bound as text, and the INTEGER PRIMARY KEY column's affinity makes the
            // comparison numeric.
            Cursor c = db.rawQuery("SELECT * FROM division where " + ID + " = ?;", new String[]{String.valueOf(divisionId)});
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
            db.delete("division", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    /**
     * Expects the cursor to be positioned on a division row and copies its three columns by name.
     */
    private Division read(Cursor c) {
        Division tbl = new Division();
        tbl.setId(c.getInt(c.getColumnIndexOrThrow(ID)));
        tbl.setName(c.getString(c.getColumnIndexOrThrow(NAME)));
        tbl.setDeliveryLocations(c.getString(c.getColumnIndexOrThrow(DELIVERY_LOCATIONS)));
        return tbl;
    }
}
