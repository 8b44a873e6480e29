/*
 * Keeps the customer's addresses in the SQLite table address, one row per server id, with the tank
 * and cylinder lists flattened to Gson JSON text columns. insert writes or replaces a row, and
 * getAddress reads every row back and rebuilds the lists. getAddressFromId filters that full read
 * in memory, and deleteAll empties the table. Every method catches and logs exceptions and then
 * calls close on the DbHelper. A failure therefore gives a skipped write or an empty or partial
 * list instead of a thrown error.
 */
package com.welnelor.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnelor.Model.Address;
import com.welnelor.Model.FuelTank;
import com.welnelor.Model.TankCylinder;
import com.welnelor.dbadapter.DbHelper;

import java.util.ArrayList;

public class AddressDao {

    /**
     * These column names are shared by the CREATE statement, the writes and the reads, so changing
     * one here changes all three together.
     */
    private static final String ID = "id";
    private static final String ADDRESS_TYPE = "address_type";
    private static final String STREET = "street";
    private static final String CITY = "city";
    private static final String COUNTY = "county";
    private static final String STATE = "state";
    private static final String ZIP = "zip";
    private static final String DIVISION_ID = "division_id";
    private static final String SERVICE_ADDRESS = "service_address";
    private static final String SALES_TAX = "sales_tax";
    private static final String COUNTY_TAX = "county_tax";
    private static final String STATE_TAX = "state_tax";
    private static final String CITY_TAX = "city_tax";
    private static final String SUB_ACCOUNT_NUMBER = "sub_account_number";
    private static final String FUEL_TANKS = "fuel_tanks";
    private static final String TANK_CYLINDERS = "tank_cylinders";
    private Context context;
    private DbHelper dbHelper;

    /**
     * The address's tanks and cylinders are stored as Gson JSON text.
     */
    public static final String CREATE_ADDRESS_TABLE = "CREATE TABLE IF NOT EXISTS address("
            + ID + " INTEGER PRIMARY KEY , "
            + ADDRESS_TYPE + " TEXT ,"
            + STREET + " TEXT ,"
            + CITY + " TEXT ,"
            + COUNTY + " TEXT ,"
            + STATE + " TEXT ,"
            + ZIP + " TEXT ,"
            + DIVISION_ID + " INTEGER ,"
            + SERVICE_ADDRESS + " INTEGER ,"
            + SALES_TAX + " TEXT ,"
            + COUNTY_TAX + " TEXT ,"
            + STATE_TAX + " TEXT ,"
            + CITY_TAX + " TEXT ,"
            + SUB_ACCOUNT_NUMBER + " TEXT ,"
            + FUEL_TANKS + " TEXT ,"
            + TANK_CYLINDERS + " TEXT );";

    public AddressDao(Context context) {
        this.context = context;
        dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Inserts the address, replacing a stored one with the same server id.
     */
    public void insert(Address tbl) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(ID, tbl.getId());
            cv.put(ADDRESS_TYPE, tbl.getAddressType());
            cv.put(STREET, tbl.getStreet());
            cv.put(CITY, tbl.getCity());
            cv.put(COUNTY, tbl.getCounty());
            cv.put(STATE, tbl.getState());
            cv.put(ZIP, tbl.getZip());
            cv.put(DIVISION_ID, tbl.getDivisionId());
            // Stored as 1 or 0 in an INTEGER column; getAddress reads it back with == 1, so any
            // other stored value reads as false.
            cv.put(SERVICE_ADDRESS, tbl.isServiceAddress() ? 1 : 0);
            cv.put(SALES_TAX, tbl.getSalesTax());
            cv.put(COUNTY_TAX, tbl.getCountyTax());
            cv.put(STATE_TAX, tbl.getStateTax());
            cv.put(CITY_TAX, tbl.getCityTax());
            cv.put(SUB_ACCOUNT_NUMBER, tbl.getSubAccountNo());
            // An empty list is stored as "[]" and comes back as an empty list. A null list becomes
            // the text "null", which Gson turns back into null on reading.
            cv.put(FUEL_TANKS, new Gson().toJson(tbl.getFuelTypesArrayList()));
            cv.put(TANK_CYLINDERS, new Gson().toJson(tbl.getTankCylinderArrayList()));
            SQLiteDatabase db = dbHelper.openToWrite();
            db.insertWithOnConflict("address", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the helper is closed even after a caught exception.
        dbHelper.close();
    }

    public ArrayList<Address> getAddress() {
        ArrayList<Address> list = new ArrayList<>();
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            // There is no ORDER BY, so SQLite does not guarantee row order, and a caller that
            // takes the first element gets whichever row comes first.
            Cursor c = db.rawQuery("SELECT * FROM address;", null);
            while (c.moveToNext()) {
                Address tbl = new Address();
                tbl.setId(c.getInt(c.getColumnIndexOrThrow(ID)));
                tbl.setAddressType(c.getString(c.getColumnIndexOrThrow(ADDRESS_TYPE)));
                tbl.setStreet(c.getString(c.getColumnIndexOrThrow(STREET)));
                tbl.setCity(c.getString(c.getColumnIndexOrThrow(CITY)));
                tbl.setCounty(c.getString(c.getColumnIndexOrThrow(COUNTY)));
                tbl.setState(c.getString(c.getColumnIndexOrThrow(STATE)));
                tbl.setZip(c.getString(c.getColumnIndexOrThrow(ZIP)));
                tbl.setDivisionId(c.getInt(c.getColumnIndexOrThrow(DIVISION_ID)));
                tbl.setServiceAddress(c.getInt(c.getColumnIndexOrThrow(SERVICE_ADDRESS)) == 1);
                tbl.setSalesTax(c.getString(c.getColumnIndexOrThrow(SALES_TAX)));
                tbl.setCountyTax(c.getString(c.getColumnIndexOrThrow(COUNTY_TAX)));
                tbl.setStateTax(c.getString(c.getColumnIndexOrThrow(STATE_TAX)));
                tbl.setCityTax(c.getString(c.getColumnIndexOrThrow(CITY_TAX)));
                tbl.setSubAccountNo(c.getString(c.getColumnIndexOrThrow(SUB_ACCOUNT_NUMBER)));
                // The TypeToken supplies the full ArrayList<FuelTank> type, which a plain class
                // literal would lose to erasure, so Gson builds FuelTank objects.
                tbl.setFuelTypesArrayList(new Gson().fromJson(c.getString(c.getColumnIndexOrThrow(FUEL_TANKS)),
                        new TypeToken<ArrayList<FuelTank>>() {}.getType()));
                tbl.setTankCylinderArrayList(new Gson().fromJson(c.getString(c.getColumnIndexOrThrow(TANK_CYLINDERS)),
                        new TypeToken<ArrayList<TankCylinder>>() {}.getType()));
                list.add(tbl);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
        return list;
    }

    public void deleteAll() {
        try {
            SQLiteDatabase db = dbHelper.openToWrite();
            db.delete("address", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    /**
     * Returns the stored address with this id, with its tanks and cylinders, or null.
     */
    public Address getAddressFromId(int addressId) {
        // Each lookup reads and rebuilds every stored row, then scans for a matching id.
        for (Address address : getAddress()) {
            if (address.getId() == addressId)
                return address;
        }
        return null;
    }

    /**
     * Stores the customer's saved address, replacing the stored one with the same id. The table
     * holds the signed-in customer's addresses only (cleared at sign-out).
     */
    public void insertAddress(Address address, int customerId) {
        // Goes through insert, so the same replace-by-id rule applies.
        insert(address);
    }
}
