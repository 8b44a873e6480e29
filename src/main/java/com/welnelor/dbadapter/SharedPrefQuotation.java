/*
 * Wraps a private preferences file named quotation_pref; clearSharePrefQuotes removes every key in
 * it, written in the background through apply.
 */
package com.welnelor.dbadapter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved state of the quotation form.
 */
public class SharedPrefQuotation {

    private static final String PREF_NAME = "quotation_pref";
    private SharedPreferences sharedPreferences;

    public SharedPrefQuotation(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void clearSharePrefQuotes() {
        sharedPreferences.edit().clear().apply();
    }
}
