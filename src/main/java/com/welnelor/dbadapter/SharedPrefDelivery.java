package com.welnelor.dbadapter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved state of the delivery order form.
 */
public class SharedPrefDelivery {

    private static final String PREF_NAME = "delivery_pref";
    private static final String CYLINDER_INFO = "cylinder_info";
    private static final String SHOW_ALERT = "show_alert";
    private static final String CUST_OWNED = "cust_owned";
    private SharedPreferences sharedPreferences;

    public SharedPrefDelivery(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setCyinderInfo(boolean cylinderInfo) {
        sharedPreferences.edit().putBoolean(CYLINDER_INFO, cylinderInfo).apply();
    }

    public void set_SHOW_ALERT(boolean showAlert) {
        sharedPreferences.edit().putBoolean(SHOW_ALERT, showAlert).apply();
    }

    public void setCustOwned(String custOwned) {
        sharedPreferences.edit().putString(CUST_OWNED, custOwned).apply();
    }

    public void clearSharePrefDelivery() {
        sharedPreferences.edit().clear().apply();
    }
}
