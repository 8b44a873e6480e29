/*
 * Runs the app's request classes against the in-memory backend, which AppTestCase resets before
 * each test, and checks what each request stores locally. Every request reports its response
 * through reply::set, and awaitReply blocks in Start.waitFor until that reference is non-null.
 */
package com.welnelor.server;

import android.preference.PreferenceManager;

import com.welnelor.AppTestCase;
import com.welnelor.Dao.CompanyDao;
import com.welnelor.Dao.CompanySettingDao;
import com.welnelor.Dao.FuelTypeDao;
import com.welnelor.Utils.Utils;
import com.welnelor.chiligas.R;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import launcher.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ServerRequestsTest extends AppTestCase {

    /**
     * Filled by the callback of whichever request ran last; it is null until then.
     */
    private final AtomicReference<String> reply = new AtomicReference<>();

    private String awaitReply() {
        return Start.waitFor(reply::get);
    }

    @Test
    public void companySettingsAreStoredForTheirReaders() {
        new GetCompanySettings(app, false, reply::set, null, false).getCompanySettings();
        awaitReply();
        assertEquals("1.0", new CompanyDao(app).getCompanyDetails().getAndroidLatestVersion());
        assertEquals("Cash,Check,credit card",
                new CompanySettingDao(app).getCompanySettings("payment_type").getGetDropDownValue());
        assertEquals("Winter offer", PreferenceManager.getDefaultSharedPreferences(app).getString("cust_offer_title_", ""));
        assertEquals("Invoice", PreferenceManager.getDefaultSharedPreferences(app).getString("invoice_title_", ""));
    }

    @Test
    public void homeThemeIsStored() {
        // The server's theme is changed first, so the stored "third" can only have come from the
        // response.
        backend.setTheme("third");
        new GetHomeTheme(app, reply::set).GetHomeThemeApi();
        awaitReply();
        assertEquals("third", PreferenceManager.getDefaultSharedPreferences(app).getString("theme", ""));
    }

    @Test
    public void fuelTypesComeWithTheSessionAndARejectedSessionSaysSo() throws Exception {
        signIn();
        new GetOrderFuel(app, reply::set, false, false, null).getOrderFuelApi();
        awaitReply();
        assertTrue(new FuelTypeDao(app).getFuelTypes().size() > 0);

        String oldToken = Utils.getAccessToken(app);
        // A second sign-in makes the backend issue a new token for the customer, replacing the one
        // saved in oldToken.
        signIn();
        // The old token is put back locally; the backend no longer knows it and answers 401 for
        // fuel_types.
        Utils.putAcessToken(oldToken, app);
        // Cleared so that awaitReply waits for the second request instead of returning the first
        // reply.
        reply.set(null);
        new GetOrderFuel(app, reply::set, false, false, null).getOrderFuelApi();
        assertEquals(app.getString(R.string.unprocess_entity), awaitReply());
    }
}
