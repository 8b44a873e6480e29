/*
 * Owns the app's single SQLite database: getInstance hands every caller the same helper, built on
 * the application context so it holds no activity, and the first open runs onCreate to create
 * fifteen tables from the DAOs' schema strings. DAOs then reach the shared database through
 * openToWrite or openToRead.
 */
package com.welnelor.dbadapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnelor.Dao.AddressDao;
import com.welnelor.Dao.CompanyDao;
import com.welnelor.Dao.CompanySettingDao;
import com.welnelor.Dao.CountyStateDataDao;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Dao.DivisionDao;
import com.welnelor.Dao.DivisionSettingDao;
import com.welnelor.Dao.FuelTypeDao;
import com.welnelor.Dao.NotificationDao;
import com.welnelor.Dao.OrderDeliveryDao;
import com.welnelor.Dao.PropaneCylinderDao;
import com.welnelor.Dao.PropotionalPriceDao;
import com.welnelor.Dao.RangeFuelPriceDao;
import com.welnelor.Dao.TankFuelPriceDao;
import com.welnelor.Dao.VehicleSizeDao;

public class DbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "order_propane.db";
    /**
     * Raising this makes the framework call onUpgrade on the next open of a database stored with a
     * lower version.
     */
    private static final int DATABASE_VERSION = 1;
    private static DbHelper instance;

    private DbHelper(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized so two threads asking at once cannot each build their own helper.
     */
    public static synchronized DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(OrderDeliveryDao.CREATE_ORDER_TABLE);
        db.execSQL(CustomerDao.CREATE_CUSTOMER_TABLE);
        db.execSQL(CompanyDao.CREATE_COMPANY_TABLE);
        db.execSQL(CompanySettingDao.CREATE_COMPANY_SETTING_TABLE);
        db.execSQL(DivisionSettingDao.CREATE_DIVISION_SETTING_TABLE);
        db.execSQL(FuelTypeDao.CREATE_FUEL_TYPE_TABLE);
        db.execSQL(AddressDao.CREATE_ADDRESS_TABLE);
        db.execSQL(NotificationDao.CREATE_NOTIFICATION_TABLE);
        db.execSQL(TankFuelPriceDao.CREATE_TANK_FUEL_PRICE_TABLE);
        db.execSQL(PropotionalPriceDao.CREATE_PROPOTIONAL_PRICE_TABLE);
        db.execSQL(RangeFuelPriceDao.CREATE_RANGE_FUEL_PRICE_TABLE);
        db.execSQL(DivisionDao.CREATE_DIVISION_TABLE);
        db.execSQL(VehicleSizeDao.CREATE_VEHICLE_SIZE_TABLE);
        db.execSQL(PropaneCylinderDao.CREATE_PROPANE_CYLINDER_TABLE);
        db.execSQL(CountyStateDataDao.CREATE_COUNTY_STATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Re-runs the creation statements on the existing database; no table is dropped or
        // migrated here.
        onCreate(db);
    }

    /**
     * The one database stays open for the app's life. The DAOs close the helper after each call,
     * while requests and SyncServices use DAOs on other threads; a real close would take the
     * database away from under them.
     */
    @Override
    public synchronized void close() {
    }

    public SQLiteDatabase openToWrite() {
        return getWritableDatabase();
    }

    public SQLiteDatabase openToRead() {
        return getReadableDatabase();
    }

    /**
     * Column and table are spliced into the SQL text, so callers pass names from code. An
     * aggregate without GROUP BY yields one row even for an empty table; for ids 3, 7 and 12 the
     * result is 12. max stays 0 only if the cursor has no row, and the cursor is closed before
     * returning.
     */
    public static long getMaxId(SQLiteDatabase db, String column, String table) {
        long max = 0;
        Cursor c = db.rawQuery("SELECT MAX(" + column + ") FROM " + table, null);
        if (c.moveToFirst()) {
            max = c.getLong(0);
        }
        c.close();
        return max;
    }
}
