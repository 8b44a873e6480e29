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

    /** "yes" when the earlier address selection of the delivery form is to be restored. */
    public String getDiaogValue() {
        return sharedPreferences.getString("dialog_value", "");
    }

    public boolean getIS_SAME_AS_BILLING_ADDRESS_CHECK() {
        return sharedPreferences.getBoolean("is_same_as_billing_address", false);
    }

    /** True while the delivery form reuses an earlier order's tank entries. */
    public boolean getIsPreviousFormForAddress() {
        return sharedPreferences.getBoolean("previous_form_for_address", false);
    }

    public void setPreviousFormForAddress(boolean previousForm) {
        sharedPreferences.edit().putBoolean("previous_form_for_address", previousForm).apply();
    }

    /** True when the cylinder quantities were kept on leaving the product screen (setCylinderData). */
    public boolean getCyinderInfo() {
        return sharedPreferences.getBoolean(CYLINDER_INFO, false);
    }

    /** The cylinder quantities of the product screen, as JSON {propane cylinder id: quantity}. */
    public void setCylinderData(String cylinderData) {
        sharedPreferences.edit().putString("cylinder_data", cylinderData).apply();
    }

    public String getCylinderData() {
        return sharedPreferences.getString("cylinder_data", "");
    }
}
