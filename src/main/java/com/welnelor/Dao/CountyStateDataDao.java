/*
 * Stores state, county and city triples in SQLite and serves the address form's linked pick lists
 * through DISTINCT queries: all states, the counties of a state, and the cities of a state or of a
 * county. The read methods share list, which collects the first column of every result row. Each
 * method logs any exception and closes the DbHelper afterwards.
 */
package com.welnelor.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welnelor.dbadapter.DbHelper;

import java.util.ArrayList;

/**
 * The states, counties and cities the address form offers: one row per city.
 */
public class CountyStateDataDao {

    private static final String ID = "_id";
    private static final String STATE = "state";
    private static final String COUNTY = "county";
    private static final String CITY = "city";
    private Context context;
    private DbHelper dbHelper;

    public static final String CREATE_COUNTY_STATE_TABLE = "CREATE TABLE IF NOT EXISTS county_state_data("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + STATE + " TEXT ,"
            + COUNTY + " TEXT ,"
            + CITY + " TEXT );";

    public CountyStateDataDao(Context context) {
        this.context = context;
        dbHelper = DbHelper.getInstance(context);
    }

    /**
     * No column is unique, so inserting the same triple twice stores two rows, and only the
     * DISTINCT in the reads hides the duplicate.
     */
    public void insert(String state, String county, String city) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(STATE, state);
            cv.put(COUNTY, county);
            cv.put(CITY, city);
            SQLiteDatabase db = dbHelper.openToWrite();
            db.insert("county_state_data", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    public ArrayList<String> getStates() {
        return list("SELECT DISTINCT " + STATE + " FROM county_state_data;", null);
    }

    public ArrayList<String> getCountyByState(String state) {
        // String.valueOf turns a null state into the text "null", so a null argument matches only
        // rows whose state is literally "null" instead of throwing.
        return list("SELECT DISTINCT " + COUNTY + " FROM county_state_data where " + STATE + " = ?;", new String[]{String.valueOf(state)});
    }

    public ArrayList<String> getCityByState(String state) {
        return list("SELECT DISTINCT " + CITY + " FROM county_state_data where " + STATE + " = ?;", new String[]{String.valueOf(state)});
    }

    public ArrayList<String> getCityByCounty(String county) {
        // The county is matched on its own, without a state. If two states have a county of the
        // same name, the cities of both are returned.
        return list("SELECT DISTINCT " + CITY + " FROM county_state_data where " + COUNTY + " = ?;", new String[]{String.valueOf(county)});
    }

    public void deleteAll() {
        try {
            SQLiteDatabase db = dbHelper.openToWrite();
            db.delete("county_state_data", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    private ArrayList<String> list(String sql, String[] args) {
        ArrayList<String> list = new ArrayList<>();
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            Cursor c = db.rawQuery(sql, args);
            while (c.moveToNext()) {
                // Column 0 is the only column, because each query passed in selects exactly one.
                list.add(c.getString(0));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
        return list;
    }
}
