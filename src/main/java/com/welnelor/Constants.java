/*
 * Holds shared values used across the app: string keys that name settings and data fields,
 * permission request codes, and server URLs built from one base domain. Fields marked final are
 * fixed. The non-final static fields act as global state that any class can read and change at
 * runtime, such as QUANTITY, CURRENT_FRAGMENT and the coupon and deep-link flags.
 */
package com.welnelor;

public class Constants {


    public static final String MY_RECEIVER_ACTION = "action";
    public static final String TYPE = "type";
    /**
     * The two request codes differ, so a permission result can be matched to the request that made
     * it.
     */
    public static final int REQUEST_WRITE_STORAGE = 112;
    public static final int REQUEST_READ_PHONE_STATE = 113;
    public static final String PAYMENT_LABLE = "payment_label";
    public static final String INVOICE_ORDER = "order_invoice_title";
    public static final String INVOICE_TITLE = "invoice_title";
    public static final String CHECK_LABLE = "cheque_label";
    public static final String CUSTOMER_OFFER = "custom_offer";
    public static final String VISIT_US_LABEL = "visit_us_label";
    public static final String ANNOUNCEMENT_MSG = "order_announcement_message";
    public static final String ZIP_CODE_MESSAGE_LABLE = "zip_code_message";
    public static final String CUSTOMER_APPROVED = "customer_approved";
    public static final String DELIVERY_DATE = "delivery_scheduled";
    public static final String JOB_STATUS = "job_status";
    public static final String DELIVERY_DAY = "delivery_days";
    public static final String COLLECT_PAYMENT = "collect_payment";
    public static final String DELIVERY_DATE_LABEL = "delivery_date_label";
    public static final String SAME_DAY_DELIVERY = "same_day_delivery";
    public static final String SAME_DAY_DELIVERY_FEE = "same_day_delivery_fee";
    public static final String SAME_DAY_FEE_AMOUNT =  "same_day_fee_amount";
    /**
     * Global and mutable, with a default of 0 until some caller assigns it.
     */
    public static int QUANTITY;
    /**
     * Slashes on both ends let it sit between a root path and a file name without adding
     * separators.
     */
    public static String PARENT_FOLDER = "/OrderPropane/";
    public static int IMAGE_SIZE = 400;
    private static boolean IS_PREVIOUS_DATA;

    // Login
    public static String ACCESS_TOKEN = "access_token";

    public static String GCM_PREF = "gcm_pref";
    public static String GCM_DEVICE_TOKEN = "gcm_token";
    public static String DEVICE_ID = "device_id";
    public static String DEVICE_TOKEN = "device_tokens";
    public static String VISIT_US = "https://propane-company.example/";
    
    /**
     * These flags start false and keep any value set until the process ends, so callers must reset
     * them.
     */
    public static boolean USED_COUPON = false;
    public static boolean FROM_DEEP_LINK = false;
    public static boolean APPLY_COUPON = false;
    public static final String INVOICE_NOTE_ENABLED = "invoice_note_enabled";

    // SPLUNK API KEY
    public static String SPLUNK_API_KEY = "SPLUNK_API_KEY_PLACEHOLDER";

    /**
     * Read once when the class loads from the "domain.url" system property, with a default if the
     * property is unset. The trailing slash matters, because paths are appended directly:
     * LOGIN_API_URL becomes the base plus "api/v2/customers/sign_in".
     */
    public static final String DOMAIN_URL = System.getProperty("domain.url", "https://app.fuel-ordering.example/");

    // Login API
    public static final String LOGIN_API_URL = DOMAIN_URL + "api/v2/customers/sign_in";
    /**
     * Tags which request a shared response handler is dealing with, separate from the URL.
     */
    public static final String LOGIN_API_TYPE = "login_api";

    // Dynamic link
    public static final String DEEP_LINKING_PRIFIX_URL = "https://deeplink.fuel-ordering.example";

    //  CURRENT FRAGMENT ID
    public static int CURRENT_FRAGMENT = 0;

    // PASSING CUSTOMER INFO CLASS
    public static String CUSTOMER_INFO = "customer_info";

    public static String TANK_SIZE = "tank_size";

    public static String RADIO_BUTTON_OPTIONS = "tank_reading_values";
    public static String GALLON_LITER = "gallon_liter";
    public static String TANK_LOCATION = "tank_fill_location";
    public static String DELIVERY_FEE = "delivery_fee";

    public static String DELIVERY_LARGE_CYLINDER_FEE = "large_cylinder_fee";

    public static String DELIVERY_SMALL_CYLINDER_FEE = "small_cylinder_fee";
    /**
     * Same string as DELIVERY_LOCATION further down, so both constants refer to the same key.
     */
    public static String DELIVERY_ZIP = "delivery_location";

    /**
     * Kept as a string even though it holds digits, so it can be sent as text without conversion.
     */
    public static String COMPANY_ID = "177";
    public static String SENDER_ID = "SENDER_ID_PLACEHOLDER";
    public static String FUEL_DELIVERY = "fuel_delivery";
    public static String FUEL_PRICE_SELECTION = "fuel_price_enabled";
    public static String FUEL_TYPE = "fuel_type";
    public static String TANK_GAUGE = "tank_gauge_reading";

    public static String FILL_LOCATION_ROAD = "fill_location_road";
    public static String SIDE_ROAD = "side_road";
    public static String CROSS_ROAD = "cross_road";


    //Payment

    public static String PAYMENT = "payment_card_type";
    public static String PAYMENT_MSG = "credit_card_payment_msg";
    public static String STRIP_KEY = "stripe_publish_key";
    public static final String ZIP_ENABLE = "zip_enabled";
    public static int NOTIFICATION_ID = 101;


    public static String OUT_OF_FUEL_MSG = "out_of_fuel_message";

    public static String FUEL_CYLINDER_TANK = "fuel_cylinder_tank";

    public static String EXISTING_CUSTOMER_QUESTION = "existing_customer_question";

    public static String NEW_CUSTOMER_QUESTION = "new_customer_question";
    public static String PROPANE_TANK_SIZE = "propane_tank_size";

    public static String DELIVERY_TAX = "delivery_tax";
    public static String SHOW_PAYMENT_MSG = "show_payment_msg";
    public static final String TANK_OWNED = "propane_tank_owned_by";

    public static String MESSAGE = "message";

    public static String IS_DEVICE_TOKEN = "is_device_token";

    public static String IS_FIRST_TIME = "is_first_time";

    public static String MINIMUM_GALLONS = "minimum_gallons";
    public static final String ACCESS_TOKEN_PREF = "access_token_pref";
    /**
     * The value "device_token" differs from DEVICE_TOKEN's "device_tokens", so the two constants
     * cannot be swapped.
     */
    public static final String DEVICE_TOKEN_REGISTRATION = "device_token";
    public static final String DELIVERY_LOCATION = "delivery_location";
    public static String PAYMENT_TYPE = "payment_type";
    


}
