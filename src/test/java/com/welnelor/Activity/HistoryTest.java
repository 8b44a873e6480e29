/*
 * Tests of the delivery history list and the invoice or estimate screen a row opens, checked
 * against the orders held by the fake backend. openHistory logs in, may swap in a token the server
 * does not know, taps the drawer's history row and waits for PreviousDeliveryFrag. row then waits
 * for the list child showing a given date, and openInvoice chains both with a tap. Two tests
 * change a copy of the customer's first stored order and post it through place, so it comes back
 * as the newest order before its invoice is checked.
 */
package com.welnelor.Activity;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnelor.AppTestCase;
import com.welnelor.Constants;
import com.welnelor.Utils.Utils;
import com.welnelor.chiligas.R;
import com.welnelor.server.ServerRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import launcher.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HistoryTest extends AppTestCase {

    /** Logged in (then, when not null, holding a token the server does not know), the drawer's "Previous deliveries" tapped. */
    private PreviousDeliveryFrag openHistory(String token) throws Exception {
        launchLoggedIn();
        // The payment row is awaited first so the home screen's startup requests finish with the
        // valid token. Only requests made after the swap carry the unknown one.
        if (token != null) {
            // once the home screen's own requests are answered
            View payment = drawerRow(R.id.ll_make_a_payment);
            Start.waitFor(() -> payment.getVisibility() == View.VISIBLE ? true : null);
            Utils.putAcessToken(token, app);
            // Drops earlier alert dialogs, so the caller's dialog check can only see one raised
            // after the token swap.
            ShadowAlertDialog.reset();
        }
        drawerRow(R.id.ll_previous_delivery).performClick();
        return waitShown(PreviousDeliveryFrag.class);
    }

    /** The row of the list that shows the date, once listed. */
    private static View row(PreviousDeliveryFrag history, String date) {
        // Only the RecyclerView's laid-out children are scanned, so a date in a row that is not
        // laid out would not be found.
        RecyclerView list = history.getView().findViewById(R.id.rv_previous_delivery);
        return Start.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++)
                if (Start.texts(list.getChildAt(i)).contains(date))
                    return list.getChildAt(i);
            // Returning null keeps Start.waitFor polling until the bound rows include the date.
            return null;
        });
    }

    private InvioceOrderFrag openInvoice(String date) throws Exception {
        // A null token keeps the normal logged-in session, so the list is filled from the server.
        row(openHistory(null), date).performClick();
        return waitShown(InvioceOrderFrag.class);
    }

    private static int visibility(Fragment fragment, int id) {
        return fragment.getView().findViewById(id).getVisibility();
    }

    @Test
    public void historyListsTheOrdersNewestFirstAndATapOpensTheInvoice() throws Exception {
        PreviousDeliveryFrag history = openHistory(null);
        // Waiting for the oldest date first makes sure the whole list is bound before its texts
        // are read.
        row(history, "01-02-2024");
        List<String> texts = Start.texts(history.getView());
        // Start.texts gives the view's texts in order, so rising indexes prove the order. Read
        // month first, 03-05 comes before 02-10, which comes before 01-02.
        int newest = texts.indexOf("03-05-2024"), middle = texts.indexOf("02-10-2024"), oldest = texts.indexOf("01-02-2024");
        assertTrue(newest >= 0 && newest < middle && middle < oldest);
        // Each row reads date, status, then amount; an estimate shows "Estimate" where an amount
        // would be.
        assertEquals(Arrays.asList("03-05-2024", "Open", "Estimate"), texts.subList(newest, newest + 3));
        assertEquals(Arrays.asList("02-10-2024", "Delivered", "$268.00"), texts.subList(middle, middle + 3));
        assertEquals(Arrays.asList("01-02-2024", "Open", "$120.00"), texts.subList(oldest, oldest + 3));
        assertEquals(View.GONE, visibility(history, R.id.tv_no_delivery));

        row(history, "02-10-2024").performClick();
        InvioceOrderFrag invoice = waitShown(InvioceOrderFrag.class);
        // Worked from the comment below: 100 × (2.50 + 0.10) = 260.00, then 260 + 13 + 5 − 10 =
        // 268.00, the same total the list row shows.
        texts = Start.texts(invoice.getView());
        // delivered 100 gal at 2.50 + 0.10 differential, $13 tax, $5 other fee, $10 coupon
        assertTrue(texts.containsAll(Arrays.asList("Invoice", "Delivered On:", "02-12-2024", "$260.00", "Hazmat Fee", "$5.00",
                "Sales Tax:", "$13.00", "Coupon Discount:", "-$10.00", "Total:", "$268.00", "Balance Due:", "Pay Here")));

        // The billing detail starts collapsed, and each tap on the expand icon toggles it.
        assertEquals(View.GONE, visibility(invoice, R.id.ll_billing_view_invoice));
        invoice.getView().findViewById(R.id.iv_expand_billing_invoice).performClick();
        assertEquals(View.VISIBLE, visibility(invoice, R.id.ll_billing_view_invoice));
        invoice.getView().findViewById(R.id.iv_expand_billing_invoice).performClick();
        assertEquals(View.GONE, visibility(invoice, R.id.ll_billing_view_invoice));

        home.onBackPressed();
        row(waitShown(PreviousDeliveryFrag.class), "03-05-2024");
        // Going back is expected to clear the invoice fragment's static instance.
        assertNull(InvioceOrderFrag.getInstance());
    }

    /** Jane's first order ($120.00: 50 gal at 2.40), as the server keeps it. */
    private JsonObject janesFirstOrder() {
        // The first order held by the backend, unwrapped from its "order" field. Tests change it
        // in place and then post it with place.
        return backend.stored("orders").get(0).getAsJsonObject().getAsJsonObject("order");
    }

    private static JsonArray addresses(JsonObject order) {
        return order.getAsJsonArray("addressArrayList");
    }

    /** Placed at the server by the signed-in customer, so it comes back as her newest order. */
    private void place(JsonObject order) throws Exception {
        // The body is wrapped as {"order": …} for customer 5's orders endpoint. The reply text is
        // collected into a StringBuilder that is not read.
        ServerRequest.send(app, Constants.DOMAIN_URL + "api/v2/customers/5/orders", "POST", "{\"order\":" + order + "}", new StringBuilder());
    }

    @Test
    public void anOrderWithoutTitleReferenceTypeOrDifferentialAndAnAddressWithoutTanksIsInvoiced() throws Exception {
        launchLoggedIn();
        JsonObject order = janesFirstOrder();
        // With the title, reference type and differential gone, the amount stays $120.00 (50 ×
        // 2.40).
        order.remove("invoice_title");
        order.remove("referenceType");
        order.remove("priceDifferential");
        JsonObject noTanks = addresses(order).get(0).getAsJsonObject().deepCopy();
        // The copied address gets a new id, 4, and loses its tank list before it is added next to
        // the first one.
        noTanks.addProperty("id", 4);
        noTanks.remove("fuelTypesArrayList");
        addresses(order).add(noTanks);
        place(order);
        newestOrderListedAndInvoicedAt("$120.00");
        assertTrue(Start.texts(shown().getView()).contains("Invoice"));
    }

    @Test
    public void aGaugeReadingUnderProportionalPricingAndABlankFeeAddNothing() throws Exception {
        // The pricing mode is set before launch so the login fetches it. The wait below holds
        // until it is stored under "fuel_price_enabled_".
        backend.setCompanySetting("fuel_price_enabled", "propotional_price");
        launchLoggedIn();
        Start.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).getString("fuel_price_enabled_", "").equals("propotional_price") ? true : null);
        JsonObject order = janesFirstOrder();
        JsonArray tanks = addresses(order).get(0).getAsJsonObject().getAsJsonArray("fuelTypesArrayList");
        JsonObject gauge = tanks.get(0).getAsJsonObject().deepCopy();
        // The copied tank gives a gauge reading instead of a quantity. The expected $125.00 is the
        // $120.00 of the first order plus the 5.00 fee, so neither the gauge tank nor the blank
        // fee adds anything.
        gauge.addProperty("readingValue", "gauge");
        gauge.addProperty("tankGauge", "30%");
        gauge.remove("quantity");
        tanks.add(gauge);
        order.add("otherFee", JsonParser.parseString("{\"nameValuePairs\": {\"Hazmat Fee\": \"5.00\", \"Permit Fee\": \"\"}}"));
        place(order);
        newestOrderListedAndInvoicedAt("$125.00");
        // The blank "Permit Fee" gets no row, so only the 5.00 fee is listed.
        assertEquals(1, ((ViewGroup) shown().getView().findViewById(R.id.ll_other_fee)).getChildCount());
    }

    @Test
    public void anEstimateShowsGallonsWithoutPricesOrPayment() throws Exception {
        InvioceOrderFrag estimate = openInvoice("03-05-2024");
        // 500 × (0.80 − 0.30) = 250, the figure shown.
        List<String> texts = Start.texts(estimate.getView());
        // 500 gal propane tank read at 30%: filled to 80% takes 250 gal
        assertTrue(texts.containsAll(Arrays.asList("Estimate", "Delivery Date:", "Monday", "Estimated Gallons:", "250.00 gal.")));
        // An estimate shows no total, balance or pay link.
        assertFalse(texts.contains("Total:"));
        assertFalse(texts.contains("Balance Due:"));
        assertFalse(texts.contains("Pay Here"));
    }

    @Test
    public void aRejectedSessionGivesTheLogoutDialog() throws Exception {
        // The server rejects the unknown token on the history request, so the logout message
        // appears and the list stays empty with its no-delivery label shown.
        PreviousDeliveryFrag history = openHistory("a-session-the-server-ended");
        assertTrue(shadowOf(messageDialog()).getMessage().toString().startsWith("You have been logged out"));
        assertEquals(View.VISIBLE, visibility(history, R.id.tv_no_delivery));
    }
}
