/*
 * Keeps order deliveries in a local SQLite table named order_delivery and turns its rows back into
 * OrderDelivery objects. Writes enter through insertOrderDelivery, which inserts a row or, if the
 * server id already exists, overwrites that row; updateProgress and updateServerId then change
 * single rows found by their local _id. The read methods copy every column into the matching
 * setter. Address lists, scheduled deliveries and the other-fee value are stored as Gson JSON text
 * and parsed back on read. The is_sync column acts as a queue: rows holding 0 are what
 * getAsyncOrders returns and getAsyncCount counts. Each method opens the database through the
 * shared DbHelper and calls dbHelper.close() before it returns.
 */
package com.welnelor.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welnelor.Model.Address;
import com.welnelor.Model.OrderDelivery;
import com.welnelor.Model.ScheduledDeliveries;
import com.welnelor.Utils.Utils;
import com.welnelor.dbadapter.DbHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Apart from the helper it holds no state between calls, so each public method is a complete open,
 * query and close round on its own. Reads rebuild a fresh OrderDelivery from every column each
 * time.
 */
public class OrderDeliveryDao {

    /**
     * Each of these strings has two jobs: it is a column name in CREATE_ORDER_TABLE, and it is the
     * key used by ContentValues on write and by getColumnIndexOrThrow on read. Renaming one
     * changes the schema and every lookup at once.
     */
    private static String ID = "_id";
    /**
     * The table declares server_id as UNIQUE NOT NULL. insertOrderDelivery depends on that
     * uniqueness: a second insert with the same server id fails, and the method then updates the
     * existing row.
     */
    private static String SERVER_ID = "server_id";
    private static String CUSTOMER_ID = "customer_id";
    private static String USER_NAME = "user_name";
    private static String USER_EMAIL_ADDRESS = "user_email";
    private static String USER_COMPANY_NAME = "user_company_name";
    private static String USER_PHONE = "user_phone";
    private static String USER_ACCOUNT_NUMBER = "user_account_number";
    private static String DELIVERY_STREET_ADDRESS = "delivery_street_address";
    private static String DELIVERY_CITY = "delivery_city";
    private static String DELIVERY_STATE = "delivery_state";
    private static String DELIVERY_ZIP = "delivery_zip";
    private static String BILLING_STREET_ADDRESS = "billing_street_address";
    private static String BILLING_CITY = "billing_city";
    private static String BILLING_STATE = "billing_state";
    private static String BILLING_ZIP = "billing_zip";
    private static String ORDER_NOTE = "order_note";
    private static String CREATED_AT = "created_at";
    private static String UPDATED_AT = "updated_at";
    /**
     * Rows holding 0 here are the ones selected by getAsyncOrders and counted by getAsyncCount.
     * updateProgress and updateServerId write this column to move a row into or out of that set.
     */
    private static String IS_SYNC = "is_sync";
    private static String TANK_SIZE = "tank_size";
    private static String TANK_GAUGE_READING = "tank_gauge_reading";
    private static String FUEL_TYPE = "fuel_type";
    private static String PAYMENT_TYPE = "payment_type";
    /**
     * The stored column is named "status_1" even though the constant reads DELIVERY_STATUS. Reads
     * and writes must use the constant, not the literal word "status".
     */
    private static String DELIVERY_STATUS = "status_1";
    private static String REFERENCE_TYPE = "reference_type";
    private static String ORDER_ID = "order_id";
    private static String RETREF = "retRef";
    private static String PAYMENT_STATUS = "payment_status";
    private static String MESSAGE = "message";
    /**
     * Holds the Gson JSON form of the order's address list. Every read method parses it back with
     * an ArrayList<Address> type token.
     */
    private static String ADDRESS = "address";
    private static String DISCOUNT = "discount";
    private static String AMOUNT = "amount";
    private static String PERCENTAGE_AMOUNT = "percentage_amount";
    private static String COUPON_CODE = "coupon_code";
    private static String SPECIAL_DISCOUNT = "special_discount";
    private static String COUPON_ID = "coupon_id";
    private Context context;
    /**
     * This is the singleton taken from DbHelper.getInstance in the constructor. Every method opens
     * its database through it and calls its close() before returning.
     */
    private DbHelper dbHelper;
    private static final String INVOICE_TITLE = "invoice_title";
    private static final String DELIVERY_DAY = "delivery_day";
    private static final String COMMERCIAL_ORDER = "commercial_order";
    private static final String FILL_TANK = "fill_tank";
    private static final String TANK_PIPE_INFO = "tank_pipe_info";
    private static final String TANK_LOCATION = "tank_location";
    private static final String TANK_TYPE = "tank_type";
    private static final String PRICE_DIFFERENTIAL = "price_differential";
    /**
     * Stores Gson's JSON of getOtherFee(). The read methods parse it back with a JSONObject type
     * token.
     */
    private static final String OTHER_FEE = "other_fee";
    private static final String GALLON_FEE = "gallon_fee";
    /**
     * Holds the scheduled-delivery list as Gson JSON text, which is parsed back with an
     * ArrayList<ScheduledDeliveries> type token.
     */
    private static final String SCHEDULED_DELIVERIES = "scheduled_deliveries";
    private static final String ORDER_INVOICE = "order_invoice";
    private static final String DELIVERY_DATE_LABEL = "delivery_date_label";
    /**
     * Despite its name, this column is written from getOrderInvoiceEnabled and read back into
     * setOrderInvoiceEnabled.
     */
    private static final String ORDER_DELIVERY_ENABLED = "order_delivery_enabled";
    /**
     * Two separate columns exist. tank_location holds getTankFillLocation, and tank_location_new
     * holds getTankLocation, so a change to either setter pair must keep the right column.
     */
    private static final String TANK_LOCATION_NEW = "tank_location_new";
    private static final String CHECK_NOTE = "check_note";
    private static final String BUSINESS_HOURS_FEE_NAME = "business_hours_fee_name";
    private static final String BUSINESS_HOURS_FEE_VALUE = "business_hours_fee_value";
    /**
     * The four road and structure columns map to the note fields: cross_road to crossNote,
     * side_road to sideNote, color_structure to colorNote and fill_location_road to
     * fillLocationNote.
     */
    private static final String CROSS_ROAD = "cross_road";
    private static final String SIDE_ROAD = "side_road";
    private static final String COLOR_STRUCTURE = "color_structure";
    private static final String FILL_LOCATION_ROAD = "fill_location_road";
    private static final String DIVISION_ID = "division_id";
    /**
     * The constant's name has a lowercase l. It is used that way in all read and write sites, so a
     * rename must change each of them.
     */
    private static final String FUEl_ADDITIVE = "fuel_additive";
    private static final String OUT_OF_FUEL = "out_of_fuel";



    /**
     * This is the DDL for the table. Because of IF NOT EXISTS, running it again does nothing when
     * the table already exists, and that also means an existing table never gains columns added to
     * this string later. The _id column is a local AUTOINCREMENT key, separate from server_id.
     * Money, fee and flag values are all TEXT, so the read methods get them back with getString.
     */
    public static final String CREATE_ORDER_TABLE = "CREATE TABLE IF NOT EXISTS order_delivery("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + SERVER_ID + " INTEGER UNIQUE NOT NULL, "
            + CUSTOMER_ID + " INTEGER, "
            + DIVISION_ID + " TEXT ,"
            + USER_NAME + " TEXT ,"
            + USER_EMAIL_ADDRESS + " TEXT ,"
            + USER_COMPANY_NAME + " TEXT ,"
            + USER_PHONE + " TEXT ,"
            + USER_ACCOUNT_NUMBER + " TEXT ,"
            + DELIVERY_STREET_ADDRESS + " TEXT ,"
            + DELIVERY_CITY + " TEXT ,"
            + DELIVERY_STATE + " TEXT ,"
            + DELIVERY_ZIP + " TEXT ,"
            + BILLING_STREET_ADDRESS + " TEXT ,"
            + DELIVERY_STATUS + " TEXT ,"
            + BILLING_CITY + " TEXT ,"
            + BILLING_STATE + " TEXT ,"
            + BILLING_ZIP + " TEXT ,"
            + ORDER_NOTE + " TEXT ,"
            + TANK_SIZE + " TEXT ,"
            + TANK_GAUGE_READING + " TEXT ,"
            + FUEL_TYPE + " TEXT ,"
            + IS_SYNC + " INTEGER ,"
            + PAYMENT_TYPE + " TEXT ,"
            + ORDER_ID + " TEXT ,"
            + RETREF + " TEXT ,"
            + PAYMENT_STATUS + " TEXT ,"
            + MESSAGE + " TEXT ,"
            + ADDRESS + " TEXT ,"
            + AMOUNT + " TEXT ,"
            + PERCENTAGE_AMOUNT + " TEXT ,"
            + DISCOUNT + " TEXT ,"
            + SPECIAL_DISCOUNT + " TEXT ,"
            + INVOICE_TITLE + " TEXT ,"
            + REFERENCE_TYPE + " TEXT ,"
            + COUPON_CODE + " TEXT ,"
            + COUPON_ID + " INTEGER ,"
            + DELIVERY_DAY + " TEXT , "
            + COMMERCIAL_ORDER + " TEXT , "
            + FILL_TANK + " TEXT , "
            + TANK_PIPE_INFO + " TEXT , "
            + TANK_LOCATION + " TEXT , "
            + TANK_TYPE + " TEXT , "
            + OTHER_FEE + " TEXT , "
            + GALLON_FEE + " TEXT , "
            + PRICE_DIFFERENTIAL + " TEXT ,"
            + CREATED_AT + " TEXT ,"
            + UPDATED_AT + " TEXT ,"
            + ORDER_INVOICE + " TEXT , "
            + DELIVERY_DATE_LABEL + " TEXT , "
            + ORDER_DELIVERY_ENABLED + " TEXT , "
            + TANK_LOCATION_NEW + " TEXT , "
            + CHECK_NOTE + " TEXT , "
            + BUSINESS_HOURS_FEE_NAME + " TEXT , "
            + BUSINESS_HOURS_FEE_VALUE + " TEXT , "
            + CROSS_ROAD + " TEXT , "
            + SIDE_ROAD + " TEXT , "
            + OUT_OF_FUEL + " TEXT , "
            + FUEl_ADDITIVE + " TEXT , "
            + COLOR_STRUCTURE + " TEXT , "
            + FILL_LOCATION_ROAD + " TEXT , "
            + SCHEDULED_DELIVERIES
            + " TEXT );";

    /**
     * Initialize dbhandler
     */
    public OrderDeliveryDao(Context context) {
        // The context is kept in a field; only the helper lookup in the next line uses it in this
        // class.
        this.context = context;
        // All later calls share this one helper instance, so opening and closing through it in one
        // method affects the connection the others use.
        dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Saves one order and returns an id. On a fresh insert the result is the new local _id. If the
     * server id already exists, it updates that row and returns the server id instead. It returns
     * -1 only when an exception is thrown before either path sets id. For example, inserting
     * server id 501 into an empty table may return 1; saving 501 again updates the row and returns
     * 501.
     */
    public long insertOrderDelivery(OrderDelivery tbl) {
        long id = -1;
        try {
            // Every column except _id is filled, because SQLite assigns _id itself on insert.
            ContentValues cv = new ContentValues();

            cv.put(SERVER_ID, tbl.getServerId());
            cv.put(CUSTOMER_ID, tbl.getCustomerId());
            cv.put(USER_NAME, tbl.getUserName());
            cv.put(USER_EMAIL_ADDRESS, tbl.getUserEmail());
            cv.put(USER_COMPANY_NAME, tbl.getUserCompanyName());
            cv.put(USER_PHONE, tbl.getPhone());
            cv.put(USER_ACCOUNT_NUMBER, tbl.getUserAccountNumber());
            cv.put(DELIVERY_STREET_ADDRESS, tbl.getDeliveryStreetAddress());
            cv.put(DELIVERY_CITY, tbl.getDeliveryCity());
            cv.put(DELIVERY_STATE, tbl.getDeliveryState());
            cv.put(DELIVERY_ZIP, tbl.getDeliveryZip());
            cv.put(BILLING_STREET_ADDRESS, tbl.getBillingStreetAddress());
            cv.put(BILLING_CITY, tbl.getBillingCity());
            cv.put(BILLING_STATE, tbl.getBillingState());
            cv.put(BILLING_ZIP, tbl.getBillingZip());
            cv.put(ORDER_NOTE, tbl.getOrderNote());
            cv.put(IS_SYNC, tbl.getIsSync());
            cv.put(CREATED_AT, tbl.getCreatedAt());
            cv.put(UPDATED_AT, tbl.getUpdatedAt());
            cv.put(PAYMENT_TYPE, tbl.getPaymentType());
            cv.put(DELIVERY_STATUS, tbl.getStatus());
            cv.put(ORDER_ID, tbl.getOrderId());
            cv.put(RETREF, tbl.getRetRef());
            cv.put(PAYMENT_STATUS, tbl.getPaymentStatus());
            // Gson turns the address list into JSON text. A null list becomes the text "null",
            // which Gson's fromJson later reads back as null, so the value survives the round
            // trip.
            cv.put(ADDRESS, new Gson().toJson(tbl.getAddressArrayList()));
            cv.put(MESSAGE, tbl.getMessage());
            cv.put(COUPON_ID, tbl.getCouponId());
            cv.put(DISCOUNT, tbl.getDiscount());
            cv.put(SPECIAL_DISCOUNT, tbl.getSpecialDiscount());
            cv.put(COUPON_CODE, tbl.getCouponCode());
            cv.put(AMOUNT, tbl.getAmount());
            cv.put(PERCENTAGE_AMOUNT, tbl.getPercentageValue());
            cv.put(REFERENCE_TYPE, tbl.getReferenceType());
            cv.put(INVOICE_TITLE, tbl.getInvoice_title());
            cv.put(DELIVERY_DAY, tbl.getDeliveryDay());
            cv.put(COMMERCIAL_ORDER, tbl.getCommercialOrder());
            cv.put(FILL_TANK, tbl.getFillTank());
            cv.put(TANK_PIPE_INFO, tbl.getTankPipeInfo());
            // getTankFillLocation goes into tank_location. The separate getTankLocation value is
            // written further down into tank_location_new.
            cv.put(TANK_LOCATION, tbl.getTankFillLocation());
            cv.put(TANK_TYPE, tbl.getTankType());
            cv.put(PRICE_DIFFERENTIAL, tbl.getPriceDifferential());
            // The other-fee object is stored as JSON text and rebuilt by the read methods with a
            // JSONObject type token.
            cv.put(OTHER_FEE, new Gson().toJson(tbl.getOtherFee()));
            cv.put(GALLON_FEE, tbl.getGallonFee());
            // Scheduled deliveries are stored as a JSON array. A null list is stored as "null" and
            // reads back as null.
            cv.put(SCHEDULED_DELIVERIES, new Gson().toJson(tbl.getScheduledDeliveries()));
            cv.put(ORDER_INVOICE, tbl.getOrderInvoice());
            cv.put(DELIVERY_DATE_LABEL, tbl.getDeliveryDateLabel());
            // The order_delivery_enabled column takes the invoice-enabled flag. The read methods
            // use the matching setOrderInvoiceEnabled.
            cv.put(ORDER_DELIVERY_ENABLED, tbl.getOrderInvoiceEnabled());
            cv.put(TANK_LOCATION_NEW, tbl.getTankLocation());
            cv.put(CHECK_NOTE, tbl.getCheckNote());
            cv.put(BUSINESS_HOURS_FEE_NAME, tbl.getBusinessHoursFeeName());
            cv.put(BUSINESS_HOURS_FEE_VALUE, tbl.getBusinessHoursFeeValue());
            // Road and structure notes go into the cross_road, side_road, color_structure and
            // fill_location_road columns, one to one.
            cv.put(CROSS_ROAD, tbl.getCrossNote());
            cv.put(SIDE_ROAD, tbl.getSideNote());
            cv.put(COLOR_STRUCTURE, tbl.getColorNote());
            cv.put(FILL_LOCATION_ROAD, tbl.getFillLocationNote());
            cv.put(DIVISION_ID, tbl.getDivisionId());
            cv.put(OUT_OF_FUEL, tbl.getOutOfFuel());
            cv.put(FUEl_ADDITIVE, tbl.getFuelAdditive());


            // The write connection comes from the helper. The single dbHelper.close() after the
            // catch runs whether the insert, the update or neither succeeded.
            SQLiteDatabase db = dbHelper.openToWrite();
            // SQLiteDatabase.insert reports a failure, such as the UNIQUE constraint on server_id,
            // by returning -1 rather than throwing. The check below relies on that return value.
            id = db.insert("order_delivery", null, cv);
            Log.i("orderDeliveryDatacv", "server_id " + tbl.getServerId());
            // Insert fails on an existing server id; update that row instead
            if (id == -1) {
                // Every column in cv overwrites the existing row, including is_sync and both
                // timestamps. The server id is bound as a string argument to match the server_id
                // column.
                db.update("order_delivery", cv, SERVER_ID + "=?", new String[]{"" + tbl.getServerId()});
                // After the fallback update the result is the server id, not the row's _id.
                // Callers receive either kind of number from this method and cannot tell which one
                // it is.
                id = tbl.getServerId();
            }
            Utils.print("id-->" + id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The helper is closed on every path, because the catch above swallows any exception
        // thrown inside the try.
        dbHelper.close();
        return id;
    }

    /**
     * Returns every row whose is_sync is 0, with all its columns copied into OrderDelivery
     * objects. The query has no ORDER BY, so row order is whatever SQLite returns. The result is
     * an empty list when no rows match. If an exception is thrown partway through, the list holds
     * the rows built before it.
     */
    public ArrayList<OrderDelivery> getAsyncOrders() {
        SQLiteDatabase db = dbHelper.openToRead();
        ArrayList<OrderDelivery> list = new ArrayList<>();

        try {
            // The 0 is a Java int joined into the SQL text, so the filter is is_sync = 0 and
            // selects only rows still waiting to sync.
            Cursor c = db.rawQuery("SELECT * FROM order_delivery where " + IS_SYNC + " = " + 0 + ";", null);
            // A new cursor starts before the first row, so moveToNext visits every row and returns
            // false at once on an empty result.
            while (c.moveToNext()) {
                OrderDelivery tbl = new OrderDelivery();
                // getColumnIndexOrThrow throws if a column is absent from the table. The catch
                // below then ends the loop, and the rows read so far are returned.
                tbl.setId(c.getInt(c.getColumnIndexOrThrow(ID)));
                tbl.setServerId(c.getInt(c.getColumnIndexOrThrow(SERVER_ID)));
                tbl.setCustomerId(c.getInt(c.getColumnIndexOrThrow(CUSTOMER_ID)));
                tbl.setUserName(c.getString(c.getColumnIndexOrThrow(USER_NAME)));
                tbl.setUserEmail(c.getString(c.getColumnIndexOrThrow(USER_EMAIL_ADDRESS)));
                tbl.setUserCompanyName(c.getString(c.getColumnIndexOrThrow(USER_COMPANY_NAME)));
                tbl.setPhone(c.getString(c.getColumnIndexOrThrow(USER_PHONE)));
                tbl.setUserAccountNumber(c.getString(c.getColumnIndexOrThrow(USER_ACCOUNT_NUMBER)));
                tbl.setDeliveryStreetAddress(c.getString(c.getColumnIndexOrThrow(DELIVERY_STREET_ADDRESS)));
                tbl.setDeliveryCity(c.getString(c.getColumnIndexOrThrow(DELIVERY_CITY)));
                tbl.setDeliveryState(c.getString(c.getColumnIndexOrThrow(DELIVERY_STATE)));
                tbl.setDeliveryZip(c.getString(c.getColumnIndexOrThrow(DELIVERY_ZIP)));
                tbl.setBillingStreetAddress(c.getString(c.getColumnIndexOrThrow(BILLING_STREET_ADDRESS)));
                tbl.setBillingCity(c.getString(c.getColumnIndexOrThrow(BILLING_CITY)));
                tbl.setBillingState(c.getString(c.getColumnIndexOrThrow(BILLING_STATE)));
                tbl.setBillingZip(c.getString(c.getColumnIndexOrThrow(BILLING_ZIP)));
                tbl.setOrderNote(c.getString(c.getColumnIndexOrThrow(ORDER_NOTE)));
                tbl.setCreatedAt(c.getString(c.getColumnIndexOrThrow(CREATED_AT)));
                tbl.setUpdatedAt(c.getString(c.getColumnIndexOrThrow(UPDATED_AT)));
                tbl.setIsSync(c.getInt(c.getColumnIndexOrThrow(IS_SYNC)));
                tbl.setPaymentType(c.getString(c.getColumnIndexOrThrow(PAYMENT_TYPE)));
                tbl.setStatus(c.getString(c.getColumnIndexOrThrow(DELIVERY_STATUS)));
                tbl.setOrderId(c.getString(c.getColumnIndexOrThrow(ORDER_ID)));
                tbl.setRetRef(c.getString(c.getColumnIndexOrThrow(RETREF)));
                tbl.setPaymentStatus(c.getString(c.getColumnIndexOrThrow(PAYMENT_STATUS)));
                tbl.setMessage(c.getString(c.getColumnIndexOrThrow(MESSAGE)));
                // coupon_id is an INTEGER column, so it is read with getInt, unlike the TEXT
                // coupon code.
                tbl.setCouponId(c.getInt(c.getColumnIndexOrThrow(COUPON_ID)));
                tbl.setDiscount(c.getString(c.getColumnIndexOrThrow(DISCOUNT)));
                tbl.setSpecialDiscount(c.getString(c.getColumnIndexOrThrow(SPECIAL_DISCOUNT)));
                tbl.setCouponCode(c.getString(c.getColumnIndexOrThrow(COUPON_CODE)));
                tbl.setAmount(c.getString(c.getColumnIndexOrThrow(AMOUNT)));
                tbl.setPercentageValue(c.getString(c.getColumnIndexOrThrow(PERCENTAGE_AMOUNT)));
                tbl.setReferenceType(c.getString(c.getColumnIndexOrThrow(REFERENCE_TYPE)));
                tbl.setInvoice_title(c.getString(c.getColumnIndexOrThrow(INVOICE_TITLE)));
                tbl.setOrderInvoiceEnabled(c.getString(c.getColumnIndexOrThrow(ORDER_DELIVERY_ENABLED)));
                tbl.setOrderInvoice(c.getString(c.getColumnIndexOrThrow(ORDER_INVOICE)));
                tbl.setDeliveryDateLabel(c.getString(c.getColumnIndexOrThrow(DELIVERY_DATE_LABEL)));
                tbl.setCheckNote(c.getString(c.getColumnIndexOrThrow(CHECK_NOTE)));
                tbl.setBusinessHoursFeeName(c.getString(c.getColumnIndexOrThrow(BUSINESS_HOURS_FEE_NAME)));
                tbl.setBusinessHoursFeeValue(c.getString(c.getColumnIndexOrThrow(BUSINESS_HOURS_FEE_VALUE)));
                // The scheduled-delivery JSON is parsed straight into an
                // ArrayList<ScheduledDeliveries>. A null column value gives null, because Gson's
                // fromJson returns null for a null string.
                tbl.setScheduledDeliveries(new Gson().fromJson(c.getString(c.getColumnIndexOrThrow(SCHEDULED_DELIVERIES)),
                        new TypeToken<ArrayList<ScheduledDeliveries>>() {}.getType()));
                // A TypeToken is needed because the list's element type is erased at runtime.
                // Without it Gson could not build Address objects.
                Type listType = new TypeToken<ArrayList<Address>>() {
                }.getType();
                tbl.setAddressArrayList(new Gson().fromJson(c.getString(c.getColumnIndexOrThrow(ADDRESS)), listType));
                tbl.setDeliveryDay(c.getString(c.getColumnIndexOrThrow(DELIVERY_DAY)));
                tbl.setCommercialOrder(c.getString(c.getColumnIndexOrThrow(COMMERCIAL_ORDER)));
                tbl.setFillTank(c.getString(c.getColumnIndexOrThrow(FILL_TANK)));
                tbl.setTankPipeInfo(c.getString(c.getColumnIndexOrThrow(TANK_PIPE_INFO)));
                tbl.setTankFillLocation(c.getString(c.getColumnIndexOrThrow(TANK_LOCATION)));
                tbl.setTankType(c.getString(c.getColumnIndexOrThrow(TANK_TYPE)));
                // The other-fee JSON is parsed with a JSONObject type token, which matches the
                // Gson toJson call used when the row was written.
                Type otherFeeType = new TypeToken<JSONObject>() {
                }.getType();
                tbl.setOtherFee(new Gson().fromJson(c.getString(c.getColumnIndexOrThrow(OTHER_FEE)), otherFeeType));
                tbl.setPriceDifferential(c.getString(c.getColumnIndexOrThrow(PRICE_DIFFERENTIAL)));
                tbl.setGallonFee(c.getString(c.getColumnIndexOrThrow(GALLON_FEE)));
                tbl.setTankLocation(c.getString(c.getColumnIndexOrThrow(TANK_LOCATION_NEW)));
                tbl.setCrossNote(c.getString(c.getColumnIndexOrThrow(CROSS_ROAD)));
                tbl.setSideNote(c.getString(c.getColumnIndexOrThrow(SIDE_ROAD)));
                tbl.setColorNote(c.getString(c.getColumnIndexOrThrow(COLOR_STRUCTURE)));
                tbl.setFillLocationNote(c.getString(c.getColumnIndexOrThrow(FILL_LOCATION_ROAD)));

                // Division id is a TEXT column, so it is read as a string, although customer_id
                // beside it is an integer.
                tbl.setDivisionId(c.getString(c.getColumnIndexOrThrow(DIVISION_ID)));
                tbl.setOutOfFuel(c.getString(c.getColumnIndexOrThrow(OUT_OF_FUEL)));
                tbl.setFuelAdditive(c.getString(c.getColumnIndexOrThrow(FUEl_ADDITIVE)));
                // The list is filled row by row, so an exception on a later row leaves the earlier
                // rows in the result.
                list.add(tbl);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The helper is closed after the catch, so it also runs when the query or a column lookup
        // failed.
        dbHelper.close();
        return list;
    }

    /**
     * Returns every row, ordered by created_at from highest to lowest, with the same field mapping
     * as getAsyncOrders. It gives an empty list for an empty table, or a partial list if an
     * exception is thrown partway through.
     */
    public ArrayList<OrderDelivery> getAllOrders() {
        SQLiteDatabase db = dbHelper.openToRead();
        ArrayList<OrderDelivery> list = new ArrayList<>();

        try {
            // created_at is a TEXT column, so DESC compares strings character by character. For
            // example, "9" sorts before "10". The order matches real time only when the stored
            // timestamps all share one fixed-width format.
            Cursor c = db.rawQuery("SELECT * FROM order_delivery" + " ORDER BY " +
                    CREATED_AT + " DESC;", null);
            while (c.moveToNext()) {
                OrderDelivery tbl = new OrderDelivery();
                tbl.setId(c.getInt(c.getColumnIndexOrThrow(ID)));
                tbl.setServerId(c.getInt(c.getColumnIndexOrThrow(SERVER_ID)));
                tbl.setCustomerId(c.getInt(c.getColumnIndexOrThrow(CUSTOMER_ID)));
                tbl.setUserName(c.getString(c.getColumnIndexOrThrow(USER_NAME)));
                tbl.setUserEmail(c.getString(c.getColumnIndexOrThrow(USER_EMAIL_ADDRESS)));
                tbl.setUserCompanyName(c.getString(c.getColumnIndexOrThrow(USER_COMPANY_NAME)));
                tbl.setPhone(c.getString(c.getColumnIndexOrThrow(USER_PHONE)));
                tbl.setUserAccountNumber(c.getString(c.getColumnIndexOrThrow(USER_ACCOUNT_NUMBER)));
                tbl.setDeliveryStreetAddress(c.getString(c.getColumnIndexOrThrow(DELIVERY_STREET_ADDRESS)));
                tbl.setDeliveryCity(c.getString(c.getColumnIndexOrThrow(DELIVERY_CITY)));
                tbl.setDeliveryState(c.getString(c.getColumnIndexOrThrow(DELIVERY_STATE)));
                tbl.setDeliveryZip(c.getString(c.getColumnIndexOrThrow(DELIVERY_ZIP)));
                tbl.setBillingStreetAddress(c.getString(c.getColumnIndexOrThrow(BILLING_STREET_ADDRESS)));
                tbl.setBillingCity(c.getString(c.getColumnIndexOrThrow(BILLING_CITY)));
                tbl.setBillingState(c.getString(c.getColumnIndexOrThrow(BILLING_STATE)));
                tbl.setBillingZip(c.getString(c.getColumnIndexOrThrow(BILLING_ZIP)));
                tbl.setOrderNote(c.getString(c.getColumnIndexOrThrow(ORDER_NOTE)));
                tbl.setCreatedAt(c.getString(c.getColumnIndexOrThrow(CREATED_AT)));
                tbl.setUpdatedAt(c.getString(c.getColumnIndexOrThrow(UPDATED_AT)));
                tbl.setIsSync(c.getInt(c.getColumnIndexOrThrow(IS_SYNC)));
                tbl.setPaymentType(c.getString(c.getColumnIndexOrThrow(PAYMENT_TYPE)));
                tbl.setStatus(c.getString(c.getColumnIndexOrThrow(DELIVERY_STATUS)));
                tbl.setOrderId(c.getString(c.getColumnIndexOrThrow(ORDER_ID)));
                tbl.setRetRef(c.getString(c.getColumnIndexOrThrow(RETREF)));
                tbl.setPaymentStatus(c.getString(c.getColumnIndexOrThrow(PAYMENT_STATUS)));
                tbl.setCouponId(c.getInt(c.getColumnIndexOrThrow(COUPON_ID)));
                // The address list is parsed here, earlier than in getAsyncOrders. The order of
                // setter calls does not affect the result.
                Type listType = new TypeToken<ArrayList<Address>>() {
                }.getType();
                tbl.setAddressArrayList(new Gson().fromJson(c.getString(c.getColumnIndexOrThrow(ADDRESS)), listType));
                tbl.setMessage(c.getString(c.getColumnIndexOrThrow(MESSAGE)));
                tbl.setDiscount(c.getString(c.getColumnIndexOrThrow(DISCOUNT)));
                tbl.setSpecialDiscount(c.getString(c.getColumnIndexOrThrow(SPECIAL_DISCOUNT)));
                tbl.setCouponCode(c.getString(c.getColumnIndexOrThrow(COUPON_CODE)));
                tbl.setAmount(c.getString(c.getColumnIndexOrThrow(AMOUNT)));
                tbl.setPercentageValue(c.getString(c.getColumnIndexOrThrow(PERCENTAGE_AMOUNT)));
                tbl.setReferenceType(c.getString(c.getColumnIndexOrThrow(REFERENCE_TYPE)));
                tbl.setInvoice_title(c.getString(c.getColumnIndexOrThrow(INVOICE_TITLE)));
                tbl.setDeliveryDay(c.getString(c.getColumnIndexOrThrow(DELIVERY_DAY)));
                tbl.setCommercialOrder(c.getString(c.getColumnIndexOrThrow(COMMERCIAL_ORDER)));
                tbl.setFillTank(c.getString(c.getColumnIndexOrThrow(FILL_TANK)));
                tbl.setTankPipeInfo(c.getString(c.getColumnIndexOrThrow(TANK_PIPE_INFO)));
                tbl.setTankFillLocation(c.getString(c.getColumnIndexOrThrow(TANK_LOCATION)));
                tbl.setTankType(c.getString(c.getColumnIndexOrThrow(TANK_TYPE)));
                Type otherFeeType = new TypeToken<JSONObject>() {
                }.getType();
                tbl.setOtherFee(new Gson().fromJson(c.getString(c.getColumnIndexOrThrow(OTHER_FEE)), otherFeeType));
                tbl.setPriceDifferential(c.getString(c.getColumnIndexOrThrow(PRICE_DIFFERENTIAL)));
                tbl.setGallonFee(c.getString(c.getColumnIndexOrThrow(GALLON_FEE)));
                // The same scheduled-delivery parsing as elsewhere. A stored "null" or a null
                // column gives a null list on the object.
                Type scheduledDeliveriesType = new TypeToken<ArrayList<ScheduledDeliveries>>() {
                }.getType();
                tbl.setScheduledDeliveries(new Gson().fromJson(c.getString(c.getColumnIndexOrThrow(SCHEDULED_DELIVERIES)), scheduledDeliveriesType));
                tbl.setOrderInvoice(c.getString(c.getColumnIndexOrThrow(ORDER_INVOICE)));
                tbl.setDeliveryDateLabel(c.getString(c.getColumnIndexOrThrow(DELIVERY_DATE_LABEL)));
                tbl.setOrderInvoiceEnabled(c.getString(c.getColumnIndexOrThrow(ORDER_DELIVERY_ENABLED)));
                tbl.setCheckNote(c.getString(c.getColumnIndexOrThrow(CHECK_NOTE)));
                tbl.setTankLocation(c.getString(c.getColumnIndexOrThrow(TANK_LOCATION_NEW)));
                tbl.setBusinessHoursFeeName(c.getString(c.getColumnIndexOrThrow(BUSINESS_HOURS_FEE_NAME)));
                tbl.setBusinessHoursFeeValue(c.getString(c.getColumnIndexOrThrow(BUSINESS_HOURS_FEE_VALUE)));
                tbl.setCrossNote(c.getString(c.getColumnIndexOrThrow(CROSS_ROAD)));
                tbl.setSideNote(c.getString(c.getColumnIndexOrThrow(SIDE_ROAD)));
                tbl.setColorNote(c.getString(c.getColumnIndexOrThrow(COLOR_STRUCTURE)));
                tbl.setFillLocationNote(c.getString(c.getColumnIndexOrThrow(FILL_LOCATION_ROAD)));

                tbl.setDivisionId(c.getString(c.getColumnIndexOrThrow(DIVISION_ID)));
                tbl.setOutOfFuel(c.getString(c.getColumnIndexOrThrow(OUT_OF_FUEL)));
                tbl.setFuelAdditive(c.getString(c.getColumnIndexOrThrow(FUEl_ADDITIVE)));
                // Each mapped row is added as soon as it is complete, so the list keeps the
                // ordering the query returned.
                list.add(tbl);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The helper is closed whether or not the read succeeded, and the caller always gets a
        // non-null list.
        dbHelper.close();
        return list;
    }

    /**
     * Counts the rows whose is_sync is 0, using the same filter as getAsyncOrders. It returns 0
     * both for an empty queue and when opening or querying fails.
     */
    public int getAsyncCount() {
        int count = 0;
        // The outer try catches a failure to open the database. The inner try catches query
        // failures, so dbHelper.close() still runs after a failed query.
        try {
            SQLiteDatabase db = dbHelper.openToRead();
            try {
                Cursor c = db.rawQuery("SELECT * FROM order_delivery where " + IS_SYNC + " = " + 0 + ";", null);
                // getCount gives the number of matching rows. For example, three unsynced orders
                // make this 3 even though no row data is read.
                count = c.getCount();
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dbHelper.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Returns the row with the highest updated_at, or null when the table is empty or the read
     * fails. The query sorts all rows and only the first is used. updated_at is TEXT, so "highest"
     * means the greatest string, as with created_at in getAllOrders.
     */
    public OrderDelivery getRecentOrderDelivery() {
        SQLiteDatabase db;
        OrderDelivery singleTbl = null;
        try {
            db = dbHelper.openToRead();

            String query = "SELECT * from order_delivery order by " + UPDATED_AT + " desc;";

            Cursor c = db.rawQuery(query, null);

            // The result of moveToFirst is ignored. The getCount check below is what guards
            // against an empty cursor.
            c.moveToFirst();
            // With no rows, singleTbl stays null. That separates this method from
            // getMaxDateOrderItem, which returns an empty object instead.
            if (c.getCount() > 0) {
                singleTbl = new OrderDelivery();
                singleTbl.setId(c.getInt(c.getColumnIndexOrThrow(ID)));
                singleTbl.setServerId(c.getInt(c.getColumnIndexOrThrow(SERVER_ID)));
                singleTbl.setCustomerId(c.getInt(c.getColumnIndexOrThrow(CUSTOMER_ID)));
                singleTbl.setUserName(c.getString(c.getColumnIndexOrThrow(USER_NAME)));
                singleTbl.setUserEmail(c.getString(c.getColumnIndexOrThrow(USER_EMAIL_ADDRESS)));
                singleTbl.setUserCompanyName(c.getString(c.getColumnIndexOrThrow(USER_COMPANY_NAME)));
                singleTbl.setPhone(c.getString(c.getColumnIndexOrThrow(USER_PHONE)));
                singleTbl.setUserAccountNumber(c.getString(c.getColumnIndexOrThrow(USER_ACCOUNT_NUMBER)));
                singleTbl.setDeliveryStreetAddress(c.getString(c.getColumnIndexOrThrow(DELIVERY_STREET_ADDRESS)));
                singleTbl.setDeliveryCity(c.getString(c.getColumnIndexOrThrow(DELIVERY_CITY)));
                singleTbl.setDeliveryState(c.getString(c.getColumnIndexOrThrow(DELIVERY_STATE)));
                singleTbl.setDeliveryZip(c.getString(c.getColumnIndexOrThrow(DELIVERY_ZIP)));
                singleTbl.setBillingStreetAddress(c.getString(c.getColumnIndexOrThrow(BILLING_STREET_ADDRESS)));
                singleTbl.setBillingCity(c.getString(c.getColumnIndexOrThrow(BILLING_CITY)));
                singleTbl.setBillingState(c.getString(c.getColumnIndexOrThrow(BILLING_STATE)));
                singleTbl.setBillingZip(c.getString(c.getColumnIndexOrThrow(BILLING_ZIP)));
                singleTbl.setOrderNote(c.getString(c.getColumnIndexOrThrow(ORDER_NOTE)));
                // The note columns are read earlier here than in the list methods. Setter order
                // has no effect on the object built.
                singleTbl.setCrossNote(c.getString(c.getColumnIndexOrThrow(CROSS_ROAD)));
                singleTbl.setSideNote(c.getString(c.getColumnIndexOrThrow(SIDE_ROAD)));
                singleTbl.setColorNote(c.getString(c.getColumnIndexOrThrow(COLOR_STRUCTURE)));
                singleTbl.setFillLocationNote(c.getString(c.getColumnIndexOrThrow(FILL_LOCATION_ROAD)));
                singleTbl.setCreatedAt(c.getString(c.getColumnIndexOrThrow(CREATED_AT)));
                singleTbl.setUpdatedAt(c.getString(c.getColumnIndexOrThrow(UPDATED_AT)));
                singleTbl.setIsSync(c.getInt(c.getColumnIndexOrThrow(IS_SYNC)));
                singleTbl.setPaymentType(c.getString(c.getColumnIndexOrThrow(PAYMENT_TYPE)));
                singleTbl.setStatus(c.getString(c.getColumnIndexOrThrow(DELIVERY_STATUS)));
                singleTbl.setOrderId(c.getString(c.getColumnIndexOrThrow(ORDER_ID)));
                singleTbl.setRetRef(c.getString(c.getColumnIndexOrThrow(RETREF)));
                singleTbl.setPaymentStatus(c.getString(c.getColumnIndexOrThrow(PAYMENT_STATUS)));
                singleTbl.setCouponId(c.getInt(c.getColumnIndexOrThrow(COUPON_ID)));
                Type listType = new TypeToken<ArrayList<Address>>() {
                }.getType();
                singleTbl.setAddressArrayList(new Gson().fromJson(c.getString(c.getColumnIndexOrThrow(ADDRESS)), listType));
                singleTbl.setMessage(c.getString(c.getColumnIndexOrThrow(MESSAGE)));
                singleTbl.setDiscount(c.getString(c.getColumnIndexOrThrow(DISCOUNT)));
                singleTbl.setSpecialDiscount(c.getString(c.getColumnIndexOrThrow(SPECIAL_DISCOUNT)));
                singleTbl.setCouponCode(c.getString(c.getColumnIndexOrThrow(COUPON_CODE)));
                singleTbl.setAmount(c.getString(c.getColumnIndexOrThrow(AMOUNT)));
                singleTbl.setPercentageValue(c.getString(c.getColumnIndexOrThrow(PERCENTAGE_AMOUNT)));
                singleTbl.setReferenceType(c.getString(c.getColumnIndexOrThrow(REFERENCE_TYPE)));
                singleTbl.setInvoice_title(c.getString(c.getColumnIndexOrThrow(INVOICE_TITLE)));
                singleTbl.setDeliveryDay(c.getString(c.getColumnIndexOrThrow(DELIVERY_DAY)));
                singleTbl.setCommercialOrder(c.getString(c.getColumnIndexOrThrow(COMMERCIAL_ORDER)));
                singleTbl.setFillTank(c.getString(c.getColumnIndexOrThrow(FILL_TANK)));
                singleTbl.setTankPipeInfo(c.getString(c.getColumnIndexOrThrow(TANK_PIPE_INFO)));
                singleTbl.setTankFillLocation(c.getString(c.getColumnIndexOrThrow(TANK_LOCATION)));
                singleTbl.setTankType(c.getString(c.getColumnIndexOrThrow(TANK_TYPE)));
                Type scheduledDeliveriesType = new TypeToken<ArrayList<ScheduledDeliveries>>() {
                }.getType();
                singleTbl.setScheduledDeliveries(new Gson().fromJson(c.getString(c.getColumnIndexOrThrow(SCHEDULED_DELIVERIES)), scheduledDeliveriesType));
                Type otherFeeType = new TypeToken<JSONObject>() {
                }.getType();
                singleTbl.setOtherFee(new Gson().fromJson(c.getString(c.getColumnIndexOrThrow(OTHER_FEE)), otherFeeType));
                singleTbl.setPriceDifferential(c.getString(c.getColumnIndexOrThrow(PRICE_DIFFERENTIAL)));
                singleTbl.setGallonFee(c.getString(c.getColumnIndexOrThrow(GALLON_FEE)));
                singleTbl.setOrderInvoice(c.getString(c.getColumnIndexOrThrow(ORDER_INVOICE)));
                singleTbl.setDeliveryDateLabel(c.getString(c.getColumnIndexOrThrow(DELIVERY_DATE_LABEL)));
                singleTbl.setOrderInvoiceEnabled(c.getString(c.getColumnIndexOrThrow(ORDER_DELIVERY_ENABLED)));
                singleTbl.setCheckNote(c.getString(c.getColumnIndexOrThrow(CHECK_NOTE)));
                singleTbl.setTankLocation(c.getString(c.getColumnIndexOrThrow(TANK_LOCATION_NEW)));
                singleTbl.setBusinessHoursFeeName(c.getString(c.getColumnIndexOrThrow(BUSINESS_HOURS_FEE_NAME)));
                singleTbl.setBusinessHoursFeeValue(c.getString(c.getColumnIndexOrThrow(BUSINESS_HOURS_FEE_VALUE)));
                singleTbl.setDivisionId(c.getString(c.getColumnIndexOrThrow(DIVISION_ID)));
                singleTbl.setOutOfFuel(c.getString(c.getColumnIndexOrThrow(OUT_OF_FUEL)));
                singleTbl.setFuelAdditive(c.getString(c.getColumnIndexOrThrow(FUEl_ADDITIVE)));
            }
            // The cursor is closed after the single row is mapped, or straight away when there was
            // none.
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
        return singleTbl;
    }

    /**
     * Returns the row with the largest local _id, or null if no row matches or the read fails.
     * Because _id is AUTOINCREMENT, this is the most recently inserted row. A row overwritten
     * through insertOrderDelivery's update path keeps its old _id, so a later update does not make
     * it the result.
     */
    public OrderDelivery getRecentCylinderOrderDelivery() {
        SQLiteDatabase db;
        OrderDelivery singleTbl = null;
        try {
            db = dbHelper.openToRead();
            // DbHelper.getMaxId supplies the largest _id, which is cast to int. If the value it
            // returns matches no row, the query below finds nothing and null is returned.
            int maxId = (int) (DbHelper.getMaxId(db, ID, "order_delivery"));

            // maxId is an int joined into the SQL, so the WHERE clause holds a plain number.
            String query = "SELECT * from order_delivery where " + ID + " = " + maxId + ";";

            Cursor c = db.rawQuery(query, null);

            // The moveToFirst result is ignored here too. getCount decides whether a row is
            // mapped.
            c.moveToFirst();
            if (c.getCount() > 0) {
                singleTbl = new OrderDelivery();
                singleTbl.setId(c.getInt(c.getColumnIndexOrThrow(ID)));
                singleTbl.setServerId(c.getInt(c.getColumnIndexOrThrow(SERVER_ID)));
                singleTbl.setCustomerId(c.getInt(c.getColumnIndexOrThrow(CUSTOMER_ID)));
                singleTbl.setUserName(c.getString(c.getColumnIndexOrThrow(USER_NAME)));
                singleTbl.setUserEmail(c.getString(c.getColumnIndexOrThrow(USER_EMAIL_ADDRESS)));
                singleTbl.setUserCompanyName(c.getString(c.getColumnIndexOrThrow(USER_COMPANY_NAME)));
                singleTbl.setPhone(c.getString(c.getColumnIndexOrThrow(USER_PHONE)));
                singleTbl.setUserAccountNumber(c.getString(c.getColumnIndexOrThrow(USER_ACCOUNT_NUMBER)));
                singleTbl.setDeliveryStreetAddress(c.getString(c.getColumnIndexOrThrow(DELIVERY_STREET_ADDRESS)));
                singleTbl.setDeliveryCity(c.getString(c.getColumnIndexOrThrow(DELIVERY_CITY)));
                singleTbl.setDeliveryState(c.getString(c.getColumnIndexOrThrow(DELIVERY_STATE)));
                singleTbl.setDeliveryZip(c.getString(c.getColumnIndexOrThrow(DELIVERY_ZIP)));
                singleTbl.setBillingStreetAddress(c.getString(c.getColumnIndexOrThrow(BILLING_STREET_ADDRESS)));
                singleTbl.setBillingCity(c.getString(c.getColumnIndexOrThrow(BILLING_CITY)));
                singleTbl.setBillingState(c.getString(c.getColumnIndexOrThrow(BILLING_STATE)));
                singleTbl.setBillingZip(c.getString(c.getColumnIndexOrThrow(BILLING_ZIP)));
                singleTbl.setOrderNote(c.getString(c.getColumnIndexOrThrow(ORDER_NOTE)));
                singleTbl.setCrossNote(c.getString(c.getColumnIndexOrThrow(CROSS_ROAD)));
                singleTbl.setSideNote(c.getString(c.getColumnIndexOrThrow(SIDE_ROAD)));
                singleTbl.setColorNote(c.getString(c.getColumnIndexOrThrow(COLOR_STRUCTURE)));
                singleTbl.setFillLocationNote(c.getString(c.getColumnIndexOrThrow(FILL_LOCATION_ROAD)));

                singleTbl.setCreatedAt(c.getString(c.getColumnIndexOrThrow(CREATED_AT)));
                singleTbl.setUpdatedAt(c.getString(c.getColumnIndexOrThrow(UPDATED_AT)));
                singleTbl.setIsSync(c.getInt(c.getColumnIndexOrThrow(IS_SYNC)));
                singleTbl.setPaymentType(c.getString(c.getColumnIndexOrThrow(PAYMENT_TYPE)));
                singleTbl.setStatus(c.getString(c.getColumnIndexOrThrow(DELIVERY_STATUS)));
                singleTbl.setOrderId(c.getString(c.getColumnIndexOrThrow(ORDER_ID)));
                singleTbl.setRetRef(c.getString(c.getColumnIndexOrThrow(RETREF)));
                singleTbl.setPaymentStatus(c.getString(c.getColumnIndexOrThrow(PAYMENT_STATUS)));
                singleTbl.setCouponId(c.getInt(c.getColumnIndexOrThrow(COUPON_ID)));
                Type listType = new TypeToken<ArrayList<Address>>() {
                }.getType();
                singleTbl.setAddressArrayList(new Gson().fromJson(c.getString(c.getColumnIndexOrThrow(ADDRESS)), listType));
                singleTbl.setMessage(c.getString(c.getColumnIndexOrThrow(MESSAGE)));
                singleTbl.setDiscount(c.getString(c.getColumnIndexOrThrow(DISCOUNT)));
                singleTbl.setSpecialDiscount(c.getString(c.getColumnIndexOrThrow(SPECIAL_DISCOUNT)));
                singleTbl.setCouponCode(c.getString(c.getColumnIndexOrThrow(COUPON_CODE)));
                singleTbl.setAmount(c.getString(c.getColumnIndexOrThrow(AMOUNT)));
                singleTbl.setPercentageValue(c.getString(c.getColumnIndexOrThrow(PERCENTAGE_AMOUNT)));
                singleTbl.setReferenceType(c.getString(c.getColumnIndexOrThrow(REFERENCE_TYPE)));
                singleTbl.setInvoice_title(c.getString(c.getColumnIndexOrThrow(INVOICE_TITLE)));
                singleTbl.setDeliveryDay(c.getString(c.getColumnIndexOrThrow(DELIVERY_DAY)));
                singleTbl.setCommercialOrder(c.getString(c.getColumnIndexOrThrow(COMMERCIAL_ORDER)));
                singleTbl.setFillTank(c.getString(c.getColumnIndexOrThrow(FILL_TANK)));
                singleTbl.setTankPipeInfo(c.getString(c.getColumnIndexOrThrow(TANK_PIPE_INFO)));
                singleTbl.setTankFillLocation(c.getString(c.getColumnIndexOrThrow(TANK_LOCATION)));
                singleTbl.setTankType(c.getString(c.getColumnIndexOrThrow(TANK_TYPE)));
                Type scheduledDeliveriesType = new TypeToken<ArrayList<ScheduledDeliveries>>() {
                }.getType();
                singleTbl.setScheduledDeliveries(new Gson().fromJson(c.getString(c.getColumnIndexOrThrow(SCHEDULED_DELIVERIES)), scheduledDeliveriesType));
                Type otherFeeType = new TypeToken<JSONObject>() {
                }.getType();
                singleTbl.setOtherFee(new Gson().fromJson(c.getString(c.getColumnIndexOrThrow(OTHER_FEE)), otherFeeType));
                singleTbl.setPriceDifferential(c.getString(c.getColumnIndexOrThrow(PRICE_DIFFERENTIAL)));
                singleTbl.setGallonFee(c.getString(c.getColumnIndexOrThrow(GALLON_FEE)));
                singleTbl.setOrderInvoice(c.getString(c.getColumnIndexOrThrow(ORDER_INVOICE)));
                singleTbl.setDeliveryDateLabel(c.getString(c.getColumnIndexOrThrow(DELIVERY_DATE_LABEL)));
                singleTbl.setOrderInvoiceEnabled(c.getString(c.getColumnIndexOrThrow(ORDER_DELIVERY_ENABLED)));
                singleTbl.setCheckNote(c.getString(c.getColumnIndexOrThrow(CHECK_NOTE)));
                singleTbl.setTankLocation(c.getString(c.getColumnIndexOrThrow(TANK_LOCATION_NEW)));
                singleTbl.setBusinessHoursFeeName(c.getString(c.getColumnIndexOrThrow(BUSINESS_HOURS_FEE_NAME)));
                singleTbl.setBusinessHoursFeeValue(c.getString(c.getColumnIndexOrThrow(BUSINESS_HOURS_FEE_VALUE)));
                singleTbl.setDivisionId(c.getString(c.getColumnIndexOrThrow(DIVISION_ID)));
                singleTbl.setOutOfFuel(c.getString(c.getColumnIndexOrThrow(OUT_OF_FUEL)));
                singleTbl.setFuelAdditive(c.getString(c.getColumnIndexOrThrow(FUEl_ADDITIVE)));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
        // The helper is closed on every path, so the caller only needs to check for null.
        return singleTbl;
    }

    /**
     * Looks up a row by its local _id, not by the order_id column or server_id, despite the
     * parameter's name. It returns null when no row has that _id or the read fails.
     */
    public OrderDelivery getOrdersById(int orderId) {
        SQLiteDatabase db = dbHelper.openToRead();
        OrderDelivery tbl = null;
        try {
            // orderId is an int, so only a number can be joined into this SQL. At most one row can
            // match, because _id is the primary key.
            Cursor c = db.rawQuery("SELECT * FROM order_delivery where " + ID + " = " + orderId + ";", null);

            c.moveToFirst();
            if (c.getCount() > 0) {
                tbl = new OrderDelivery();
                tbl.setId(c.getInt(c.getColumnIndexOrThrow(ID)));
                tbl.setServerId(c.getInt(c.getColumnIndexOrThrow(SERVER_ID)));
                tbl.setCustomerId(c.getInt(c.getColumnIndexOrThrow(CUSTOMER_ID)));
                tbl.setUserName(c.getString(c.getColumnIndexOrThrow(USER_NAME)));
                tbl.setUserEmail(c.getString(c.getColumnIndexOrThrow(USER_EMAIL_ADDRESS)));
                tbl.setUserCompanyName(c.getString(c.getColumnIndexOrThrow(USER_COMPANY_NAME)));
                tbl.setPhone(c.getString(c.getColumnIndexOrThrow(USER_PHONE)));
                tbl.setUserAccountNumber(c.getString(c.getColumnIndexOrThrow(USER_ACCOUNT_NUMBER)));
                tbl.setDeliveryStreetAddress(c.getString(c.getColumnIndexOrThrow(DELIVERY_STREET_ADDRESS)));
                tbl.setDeliveryCity(c.getString(c.getColumnIndexOrThrow(DELIVERY_CITY)));
                tbl.setDeliveryState(c.getString(c.getColumnIndexOrThrow(DELIVERY_STATE)));
                tbl.setDeliveryZip(c.getString(c.getColumnIndexOrThrow(DELIVERY_ZIP)));
                tbl.setBillingStreetAddress(c.getString(c.getColumnIndexOrThrow(BILLING_STREET_ADDRESS)));
                tbl.setBillingCity(c.getString(c.getColumnIndexOrThrow(BILLING_CITY)));
                tbl.setBillingState(c.getString(c.getColumnIndexOrThrow(BILLING_STATE)));
                tbl.setBillingZip(c.getString(c.getColumnIndexOrThrow(BILLING_ZIP)));
                tbl.setOrderNote(c.getString(c.getColumnIndexOrThrow(ORDER_NOTE)));
                tbl.setCreatedAt(c.getString(c.getColumnIndexOrThrow(CREATED_AT)));
                tbl.setUpdatedAt(c.getString(c.getColumnIndexOrThrow(UPDATED_AT)));
                tbl.setIsSync(c.getInt(c.getColumnIndexOrThrow(IS_SYNC)));
                tbl.setPaymentType(c.getString(c.getColumnIndexOrThrow(PAYMENT_TYPE)));
                tbl.setStatus(c.getString(c.getColumnIndexOrThrow(DELIVERY_STATUS)));
                tbl.setOrderId(c.getString(c.getColumnIndexOrThrow(ORDER_ID)));
                tbl.setRetRef(c.getString(c.getColumnIndexOrThrow(RETREF)));
                tbl.setPaymentStatus(c.getString(c.getColumnIndexOrThrow(PAYMENT_STATUS)));
                tbl.setMessage(c.getString(c.getColumnIndexOrThrow(MESSAGE)));
                tbl.setCouponId(c.getInt(c.getColumnIndexOrThrow(COUPON_ID)));
                tbl.setDiscount(c.getString(c.getColumnIndexOrThrow(DISCOUNT)));
                tbl.setSpecialDiscount(c.getString(c.getColumnIndexOrThrow(SPECIAL_DISCOUNT)));
                tbl.setCouponCode(c.getString(c.getColumnIndexOrThrow(COUPON_CODE)));
                tbl.setAmount(c.getString(c.getColumnIndexOrThrow(AMOUNT)));
                tbl.setPercentageValue(c.getString(c.getColumnIndexOrThrow(PERCENTAGE_AMOUNT)));
                tbl.setReferenceType(c.getString(c.getColumnIndexOrThrow(REFERENCE_TYPE)));
                tbl.setInvoice_title(c.getString(c.getColumnIndexOrThrow(INVOICE_TITLE)));
                tbl.setDeliveryDay(c.getString(c.getColumnIndexOrThrow(DELIVERY_DAY)));
                tbl.setCommercialOrder(c.getString(c.getColumnIndexOrThrow(COMMERCIAL_ORDER)));
                tbl.setFillTank(c.getString(c.getColumnIndexOrThrow(FILL_TANK)));
                tbl.setTankPipeInfo(c.getString(c.getColumnIndexOrThrow(TANK_PIPE_INFO)));
                tbl.setTankFillLocation(c.getString(c.getColumnIndexOrThrow(TANK_LOCATION)));
                tbl.setTankType(c.getString(c.getColumnIndexOrThrow(TANK_TYPE)));
                // The list columns are parsed with type tokens as in the other readers. A stored
                // "null" gives a null list.
                Type scheduledDeliveriesType = new TypeToken<ArrayList<ScheduledDeliveries>>() {
                }.getType();
                tbl.setScheduledDeliveries(new Gson().fromJson(c.getString(c.getColumnIndexOrThrow(SCHEDULED_DELIVERIES)), scheduledDeliveriesType));
                Type otherFeeType = new TypeToken<JSONObject>() {
                }.getType();
                tbl.setOtherFee(new Gson().fromJson(c.getString(c.getColumnIndexOrThrow(OTHER_FEE)), otherFeeType));
                tbl.setPriceDifferential(c.getString(c.getColumnIndexOrThrow(PRICE_DIFFERENTIAL)));
                tbl.setGallonFee(c.getString(c.getColumnIndexOrThrow(GALLON_FEE)));
                tbl.setOrderInvoice(c.getString(c.getColumnIndexOrThrow(ORDER_INVOICE)));
                tbl.setDeliveryDateLabel(c.getString(c.getColumnIndexOrThrow(DELIVERY_DATE_LABEL)));
                tbl.setOrderInvoiceEnabled(c.getString(c.getColumnIndexOrThrow(ORDER_DELIVERY_ENABLED)));
                tbl.setCheckNote(c.getString(c.getColumnIndexOrThrow(CHECK_NOTE)));
                tbl.setTankLocation(c.getString(c.getColumnIndexOrThrow(TANK_LOCATION_NEW)));
                tbl.setBusinessHoursFeeName(c.getString(c.getColumnIndexOrThrow(BUSINESS_HOURS_FEE_NAME)));
                tbl.setBusinessHoursFeeValue(c.getString(c.getColumnIndexOrThrow(BUSINESS_HOURS_FEE_VALUE)));
                tbl.setCrossNote(c.getString(c.getColumnIndexOrThrow(CROSS_ROAD)));
                tbl.setSideNote(c.getString(c.getColumnIndexOrThrow(SIDE_ROAD)));
                tbl.setColorNote(c.getString(c.getColumnIndexOrThrow(COLOR_STRUCTURE)));
                tbl.setFillLocationNote(c.getString(c.getColumnIndexOrThrow(FILL_LOCATION_ROAD)));

                tbl.setDivisionId(c.getString(c.getColumnIndexOrThrow(DIVISION_ID)));
                tbl.setOutOfFuel(c.getString(c.getColumnIndexOrThrow(OUT_OF_FUEL)));
                tbl.setFuelAdditive(c.getString(c.getColumnIndexOrThrow(FUEl_ADDITIVE)));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
        // A null result means no row has this _id, or that the lookup threw an exception that was
        // caught and printed.
        return tbl;
    }

    /**
     * Returns the row with the highest updated_at, using LIMIT 1 so only that row is fetched.
     * Unlike getRecentOrderDelivery, an empty table or a failed read yields a blank OrderDelivery,
     * not null, so callers must check its fields rather than the reference.
     */
    public OrderDelivery getMaxDateOrderItem() {
        SQLiteDatabase db;
        // This preset blank object is what the caller receives when there are no rows or an
        // exception is thrown before the assignment below.
        OrderDelivery singleTbl = new OrderDelivery();
        try {

            db = dbHelper.openToRead();
            String query = "SELECT * from order_delivery ORDER BY " + UPDATED_AT + " desc LIMIT 1;";
            Cursor c = db.rawQuery(query, null);

            // moveToFirst returns false on an empty result, so the mapping is skipped and the
            // blank object is kept.
            if (c.moveToFirst()) {
                // A second new object replaces the preset one, so the returned row never keeps
                // values from the blank default.
                singleTbl = new OrderDelivery();
                singleTbl.setId(c.getInt(c.getColumnIndexOrThrow(ID)));
                singleTbl.setServerId(c.getInt(c.getColumnIndexOrThrow(SERVER_ID)));
                singleTbl.setCustomerId(c.getInt(c.getColumnIndexOrThrow(CUSTOMER_ID)));
                singleTbl.setUserName(c.getString(c.getColumnIndexOrThrow(USER_NAME)));
                singleTbl.setUserEmail(c.getString(c.getColumnIndexOrThrow(USER_EMAIL_ADDRESS)));
                singleTbl.setUserCompanyName(c.getString(c.getColumnIndexOrThrow(USER_COMPANY_NAME)));
                singleTbl.setPhone(c.getString(c.getColumnIndexOrThrow(USER_PHONE)));
                singleTbl.setUserAccountNumber(c.getString(c.getColumnIndexOrThrow(USER_ACCOUNT_NUMBER)));
                singleTbl.setDeliveryStreetAddress(c.getString(c.getColumnIndexOrThrow(DELIVERY_STREET_ADDRESS)));
                singleTbl.setDeliveryCity(c.getString(c.getColumnIndexOrThrow(DELIVERY_CITY)));
                singleTbl.setDeliveryState(c.getString(c.getColumnIndexOrThrow(DELIVERY_STATE)));
                singleTbl.setDeliveryZip(c.getString(c.getColumnIndexOrThrow(DELIVERY_ZIP)));
                singleTbl.setBillingStreetAddress(c.getString(c.getColumnIndexOrThrow(BILLING_STREET_ADDRESS)));
                singleTbl.setBillingCity(c.getString(c.getColumnIndexOrThrow(BILLING_CITY)));
                singleTbl.setBillingState(c.getString(c.getColumnIndexOrThrow(BILLING_STATE)));
                singleTbl.setBillingZip(c.getString(c.getColumnIndexOrThrow(BILLING_ZIP)));
                singleTbl.setOrderNote(c.getString(c.getColumnIndexOrThrow(ORDER_NOTE)));
                singleTbl.setCreatedAt(c.getString(c.getColumnIndexOrThrow(CREATED_AT)));
                singleTbl.setUpdatedAt(c.getString(c.getColumnIndexOrThrow(UPDATED_AT)));
                singleTbl.setIsSync(c.getInt(c.getColumnIndexOrThrow(IS_SYNC)));
                singleTbl.setPaymentType(c.getString(c.getColumnIndexOrThrow(PAYMENT_TYPE)));
                singleTbl.setStatus(c.getString(c.getColumnIndexOrThrow(DELIVERY_STATUS)));
                singleTbl.setOrderId(c.getString(c.getColumnIndexOrThrow(ORDER_ID)));
                singleTbl.setRetRef(c.getString(c.getColumnIndexOrThrow(RETREF)));
                singleTbl.setPaymentStatus(c.getString(c.getColumnIndexOrThrow(PAYMENT_STATUS)));
                singleTbl.setMessage(c.getString(c.getColumnIndexOrThrow(MESSAGE)));
                singleTbl.setCouponId(c.getInt(c.getColumnIndexOrThrow(COUPON_ID)));
                singleTbl.setDiscount(c.getString(c.getColumnIndexOrThrow(DISCOUNT)));
                singleTbl.setSpecialDiscount(c.getString(c.getColumnIndexOrThrow(SPECIAL_DISCOUNT)));
                singleTbl.setCouponCode(c.getString(c.getColumnIndexOrThrow(COUPON_CODE)));
                singleTbl.setAmount(c.getString(c.getColumnIndexOrThrow(AMOUNT)));
                singleTbl.setPercentageValue(c.getString(c.getColumnIndexOrThrow(PERCENTAGE_AMOUNT)));
                singleTbl.setReferenceType(c.getString(c.getColumnIndexOrThrow(REFERENCE_TYPE)));
                singleTbl.setInvoice_title(c.getString(c.getColumnIndexOrThrow(INVOICE_TITLE)));
                singleTbl.setDeliveryDay(c.getString(c.getColumnIndexOrThrow(DELIVERY_DAY)));
                singleTbl.setCommercialOrder(c.getString(c.getColumnIndexOrThrow(COMMERCIAL_ORDER)));
                singleTbl.setFillTank(c.getString(c.getColumnIndexOrThrow(FILL_TANK)));
                singleTbl.setTankPipeInfo(c.getString(c.getColumnIndexOrThrow(TANK_PIPE_INFO)));
                singleTbl.setTankFillLocation(c.getString(c.getColumnIndexOrThrow(TANK_LOCATION)));
                singleTbl.setTankType(c.getString(c.getColumnIndexOrThrow(TANK_TYPE)));
                Type scheduledDeliveriesType = new TypeToken<ArrayList<ScheduledDeliveries>>() {
                }.getType();
                singleTbl.setScheduledDeliveries(new Gson().fromJson(c.getString(c.getColumnIndexOrThrow(SCHEDULED_DELIVERIES)), scheduledDeliveriesType));
                Type otherFeeType = new TypeToken<JSONObject>() {
                }.getType();
                singleTbl.setOtherFee(new Gson().fromJson(c.getString(c.getColumnIndexOrThrow(OTHER_FEE)), otherFeeType));
                singleTbl.setPriceDifferential(c.getString(c.getColumnIndexOrThrow(PRICE_DIFFERENTIAL)));
                singleTbl.setGallonFee(c.getString(c.getColumnIndexOrThrow(GALLON_FEE)));
                singleTbl.setOrderInvoice(c.getString(c.getColumnIndexOrThrow(ORDER_INVOICE)));
                singleTbl.setDeliveryDateLabel(c.getString(c.getColumnIndexOrThrow(DELIVERY_DATE_LABEL)));
                singleTbl.setOrderInvoiceEnabled(c.getString(c.getColumnIndexOrThrow(ORDER_DELIVERY_ENABLED)));
                singleTbl.setCheckNote(c.getString(c.getColumnIndexOrThrow(CHECK_NOTE)));
                singleTbl.setTankLocation(c.getString(c.getColumnIndexOrThrow(TANK_LOCATION_NEW)));
                singleTbl.setBusinessHoursFeeName(c.getString(c.getColumnIndexOrThrow(BUSINESS_HOURS_FEE_NAME)));
                singleTbl.setBusinessHoursFeeValue(c.getString(c.getColumnIndexOrThrow(BUSINESS_HOURS_FEE_VALUE)));
                singleTbl.setCrossNote(c.getString(c.getColumnIndexOrThrow(CROSS_ROAD)));
                singleTbl.setSideNote(c.getString(c.getColumnIndexOrThrow(SIDE_ROAD)));
                singleTbl.setColorNote(c.getString(c.getColumnIndexOrThrow(COLOR_STRUCTURE)));
                singleTbl.setFillLocationNote(c.getString(c.getColumnIndexOrThrow(FILL_LOCATION_ROAD)));

                singleTbl.setDivisionId(c.getString(c.getColumnIndexOrThrow(DIVISION_ID)));
                singleTbl.setOutOfFuel(c.getString(c.getColumnIndexOrThrow(OUT_OF_FUEL)));
                singleTbl.setFuelAdditive(c.getString(c.getColumnIndexOrThrow(FUEl_ADDITIVE)));
            }

            // rawQuery returned a cursor to reach this point, so this check always passes here.
            // The cursor is closed either way.
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
        // The caller always gets an object. An empty table looks the same as a blank row.
        return singleTbl;
    }

    /**
     * Sets is_sync on the row whose _id equals orderId. Writing 0 puts the row back into the set
     * read by getAsyncOrders and getAsyncCount; any other value takes it out. If no row has that
     * _id, nothing changes and nothing is reported.
     */
    public void updateProgress(int orderId, int isSync) {
        SQLiteDatabase db;
        try {
            ContentValues cv = new ContentValues();
            cv.put(IS_SYNC, isSync);
            db = dbHelper.openToWrite();
            // The WHERE clause is built from an int, so it is always a plain equality on _id. Only
            // that one row can be touched.
            db.update("order_delivery", cv, ID + " = " + orderId, null);
            Utils.print("Order id-->" + orderId + "-->>" + isSync);
            dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the server id, sync flag and both timestamps from tbl onto the row whose local _id is
     * uniqueId, leaving all other columns as they were. Because server_id is UNIQUE, giving a
     * server id already held by another row makes update throw. The catch prints the error and the
     * row keeps its old values.
     */
    public void updateServerId(int uniqueId, OrderDelivery tbl) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(SERVER_ID, tbl.getServerId());
            cv.put(IS_SYNC, tbl.getIsSync());
            cv.put(CREATED_AT, tbl.getCreatedAt());
            cv.put(UPDATED_AT, tbl.getUpdatedAt());
            SQLiteDatabase db = dbHelper.openToWrite();
            // Only the four columns in cv are written. For example, the amount and addresses
            // stored at insert time stay as they are.
            db.update("order_delivery", cv, ID + " = " + uniqueId, null);
            dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row from order_delivery. A null WHERE clause in SQLiteDatabase.delete means
     * all rows. With AUTOINCREMENT, SQLite does not reuse the old _id values, so rows inserted
     * afterwards get ids above the previous largest.
     */
    public void deleteOrders() {
        try {
            SQLiteDatabase db = dbHelper.openToWrite();
            db.delete("order_delivery", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The helper is closed after the catch, so it is closed even when the delete failed.
        dbHelper.close();

    }

    /**
     * Returns the row with the given server id, or null when none exists or the read fails.
     * server_id is UNIQUE, so at most one row can match and the first row is the whole answer.
     */
    public OrderDelivery getOrdersByServerId(int serverId) {
        SQLiteDatabase db = dbHelper.openToRead();
        OrderDelivery tbl = null;
        try {
            // serverId is an int joined into the SQL. It matches the server_id column that
            // insertOrderDelivery uses to decide between insert and update.
            Cursor c = db.rawQuery("SELECT * FROM order_delivery where " + SERVER_ID + " = " + serverId + ";", null);

            c.moveToFirst();
            if (c.getCount() > 0) {
                tbl = new OrderDelivery();
                tbl.setId(c.getInt(c.getColumnIndexOrThrow(ID)));
                tbl.setServerId(c.getInt(c.getColumnIndexOrThrow(SERVER_ID)));
                tbl.setCustomerId(c.getInt(c.getColumnIndexOrThrow(CUSTOMER_ID)));
                tbl.setUserName(c.getString(c.getColumnIndexOrThrow(USER_NAME)));
                tbl.setUserEmail(c.getString(c.getColumnIndexOrThrow(USER_EMAIL_ADDRESS)));
                tbl.setUserCompanyName(c.getString(c.getColumnIndexOrThrow(USER_COMPANY_NAME)));
                tbl.setPhone(c.getString(c.getColumnIndexOrThrow(USER_PHONE)));
                tbl.setUserAccountNumber(c.getString(c.getColumnIndexOrThrow(USER_ACCOUNT_NUMBER)));
                tbl.setDeliveryStreetAddress(c.getString(c.getColumnIndexOrThrow(DELIVERY_STREET_ADDRESS)));
                tbl.setDeliveryCity(c.getString(c.getColumnIndexOrThrow(DELIVERY_CITY)));
                tbl.setDeliveryState(c.getString(c.getColumnIndexOrThrow(DELIVERY_STATE)));
                tbl.setDeliveryZip(c.getString(c.getColumnIndexOrThrow(DELIVERY_ZIP)));
                tbl.setBillingStreetAddress(c.getString(c.getColumnIndexOrThrow(BILLING_STREET_ADDRESS)));
                tbl.setBillingCity(c.getString(c.getColumnIndexOrThrow(BILLING_CITY)));
                tbl.setBillingState(c.getString(c.getColumnIndexOrThrow(BILLING_STATE)));
                tbl.setBillingZip(c.getString(c.getColumnIndexOrThrow(BILLING_ZIP)));
                tbl.setOrderNote(c.getString(c.getColumnIndexOrThrow(ORDER_NOTE)));
                tbl.setCreatedAt(c.getString(c.getColumnIndexOrThrow(CREATED_AT)));
                tbl.setUpdatedAt(c.getString(c.getColumnIndexOrThrow(UPDATED_AT)));
                tbl.setIsSync(c.getInt(c.getColumnIndexOrThrow(IS_SYNC)));
                tbl.setPaymentType(c.getString(c.getColumnIndexOrThrow(PAYMENT_TYPE)));
                tbl.setStatus(c.getString(c.getColumnIndexOrThrow(DELIVERY_STATUS)));
                tbl.setOrderId(c.getString(c.getColumnIndexOrThrow(ORDER_ID)));
                tbl.setRetRef(c.getString(c.getColumnIndexOrThrow(RETREF)));
                tbl.setPaymentStatus(c.getString(c.getColumnIndexOrThrow(PAYMENT_STATUS)));
                tbl.setCouponId(c.getInt(c.getColumnIndexOrThrow(COUPON_ID)));
                Type listType = new TypeToken<ArrayList<Address>>() {
                }.getType();
                tbl.setAddressArrayList(new Gson().fromJson(c.getString(c.getColumnIndexOrThrow(ADDRESS)), listType));
                tbl.setMessage(c.getString(c.getColumnIndexOrThrow(MESSAGE)));
                tbl.setDiscount(c.getString(c.getColumnIndexOrThrow(DISCOUNT)));
                tbl.setSpecialDiscount(c.getString(c.getColumnIndexOrThrow(SPECIAL_DISCOUNT)));
                tbl.setCouponCode(c.getString(c.getColumnIndexOrThrow(COUPON_CODE)));
                tbl.setAmount(c.getString(c.getColumnIndexOrThrow(AMOUNT)));
                tbl.setPercentageValue(c.getString(c.getColumnIndexOrThrow(PERCENTAGE_AMOUNT)));
                tbl.setReferenceType(c.getString(c.getColumnIndexOrThrow(REFERENCE_TYPE)));
                tbl.setInvoice_title(c.getString(c.getColumnIndexOrThrow(INVOICE_TITLE)));
                tbl.setDeliveryDay(c.getString(c.getColumnIndexOrThrow(DELIVERY_DAY)));
                tbl.setCommercialOrder(c.getString(c.getColumnIndexOrThrow(COMMERCIAL_ORDER)));
                tbl.setFillTank(c.getString(c.getColumnIndexOrThrow(FILL_TANK)));
                tbl.setTankPipeInfo(c.getString(c.getColumnIndexOrThrow(TANK_PIPE_INFO)));
                tbl.setTankFillLocation(c.getString(c.getColumnIndexOrThrow(TANK_LOCATION)));
                tbl.setTankType(c.getString(c.getColumnIndexOrThrow(TANK_TYPE)));
                Type scheduledDeliveriesType = new TypeToken<ArrayList<ScheduledDeliveries>>() {
                }.getType();
                tbl.setScheduledDeliveries(new Gson().fromJson(c.getString(c.getColumnIndexOrThrow(SCHEDULED_DELIVERIES)), scheduledDeliveriesType));
                Type otherFeeType = new TypeToken<JSONObject>() {
                }.getType();
                tbl.setOtherFee(new Gson().fromJson(c.getString(c.getColumnIndexOrThrow(OTHER_FEE)), otherFeeType));
                tbl.setPriceDifferential(c.getString(c.getColumnIndexOrThrow(PRICE_DIFFERENTIAL)));
                tbl.setGallonFee(c.getString(c.getColumnIndexOrThrow(GALLON_FEE)));
                tbl.setOrderInvoice(c.getString(c.getColumnIndexOrThrow(ORDER_INVOICE)));
                tbl.setDeliveryDateLabel(c.getString(c.getColumnIndexOrThrow(DELIVERY_DATE_LABEL)));
                tbl.setOrderInvoiceEnabled(c.getString(c.getColumnIndexOrThrow(ORDER_DELIVERY_ENABLED)));
                tbl.setCheckNote(c.getString(c.getColumnIndexOrThrow(CHECK_NOTE)));
                tbl.setTankLocation(c.getString(c.getColumnIndexOrThrow(TANK_LOCATION_NEW)));
                tbl.setBusinessHoursFeeName(c.getString(c.getColumnIndexOrThrow(BUSINESS_HOURS_FEE_NAME)));
                tbl.setBusinessHoursFeeValue(c.getString(c.getColumnIndexOrThrow(BUSINESS_HOURS_FEE_VALUE)));
                tbl.setCrossNote(c.getString(c.getColumnIndexOrThrow(CROSS_ROAD)));
                tbl.setSideNote(c.getString(c.getColumnIndexOrThrow(SIDE_ROAD)));
                tbl.setColorNote(c.getString(c.getColumnIndexOrThrow(COLOR_STRUCTURE)));
                tbl.setFillLocationNote(c.getString(c.getColumnIndexOrThrow(FILL_LOCATION_ROAD)));
                tbl.setDivisionId(c.getString(c.getColumnIndexOrThrow(DIVISION_ID)));
                tbl.setOutOfFuel(c.getString(c.getColumnIndexOrThrow(OUT_OF_FUEL)));
                tbl.setFuelAdditive(c.getString(c.getColumnIndexOrThrow(FUEl_ADDITIVE)));


            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbHelper.close();
        // A null result tells the caller that no local row carries this server id yet.
        return tbl;
    }
}
