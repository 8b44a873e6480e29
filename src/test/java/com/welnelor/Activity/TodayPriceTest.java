package com.welnelor.Activity;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnelor.AppTestCase;
import com.welnelor.Dao.RangeFuelPriceDao;
import com.welnelor.chiligas.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launcher.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Today's price / customer offer from the drawer, TodayPriceAdapter and SeeOtherAdapter, ordering a fuel. */
public class TodayPriceTest extends AppTestCase {

    /** Jane logged in with her saved address stored, the company pricing by priceMode; waits for the settings of the start. */
    private void launchLoggedIn(String priceMode) throws Exception {
        backend.setCompanySetting("fuel_price_enabled", priceMode);
        launchLoggedIn();
        Start.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).getString("fuel_price_enabled_", "").equals(priceMode) ? true : null);
    }

    /** Today's price from the drawer: the dialog, once its price rows are shown (the first atLeast of a longer list). */
    private TodaysOrderDialog openPrices(int atLeast) {
        drawerRow(R.id.ll_see_price).performClick();
        // its zone-price request shows a progress dialog after it, so it is looked up among all shown
        TodaysOrderDialog dialog = Start.waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs())
                if (shown instanceof TodaysOrderDialog && shown.isShowing())
                    return (TodaysOrderDialog) shown;
            return null;
        });
        RecyclerView rv = dialog.findViewById(R.id.rv_today_price);
        Start.waitFor(() -> rv.getAdapter() != null && rv.getChildCount() >= Math.min(atLeast, rv.getAdapter().getItemCount()) ? true : null);
        return dialog;
    }

    private TodaysOrderDialog openPrices() {
        return openPrices(Integer.MAX_VALUE);
    }

    /** The visible texts of each row of a list of the dialog. */
    private static List<List<String>> rows(TodaysOrderDialog dialog, int list) {
        RecyclerView rv = dialog.findViewById(list);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            rows.add(Start.texts(rv.getChildAt(i)));
        return rows;
    }

    /** The company's fuel types as the stand-in serves them. */
    private JsonObject fuelTypeServed(int index) {
        return ReflectionHelpers.<JsonObject>getField(backend, "db").getAsJsonArray("fuel_types").get(index).getAsJsonObject();
    }

    private void serveFuelType(String json) {
        ReflectionHelpers.<JsonObject>getField(backend, "db").getAsJsonArray("fuel_types").add(JsonParser.parseString(json));
    }

    private static View row(TodaysOrderDialog dialog, int position) {
        return ((RecyclerView) dialog.findViewById(R.id.rv_today_price)).getChildAt(position);
    }

    @Test
    public void aFuelOrderedFromTodaysPricesOpensTheDeliveryScreenForIt() throws Exception {
        launchLoggedIn("tank_size_fuel_price");
        TodaysOrderDialog dialog = openPrices();
        // the company's offer wording, as the drawer label shows it
        assertEquals("Winter offer", ((TextView) dialog.findViewById(R.id.tv_todays_title)).getText().toString());
        // tank-size prices of Jane's division, plus her differential (0.20) and her address's zone one (0.10 propane, 0.05 oil)
        assertEquals(Arrays.asList(
                Arrays.asList("Propane\n (100,120)", "$2.700"),
                Arrays.asList("Propane\n (250,500)", "$2.600"),
                Arrays.asList("Heating Oil\n (275)", "$3.950")), rows(dialog, R.id.rv_today_price));

        ShadowToast.reset();
        dialog.findViewById(R.id.btn_today_order).performClick();
        assertEquals(app.getString(R.string.fuel_validation), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        row(dialog, 0).findViewById(R.id.radio1).performClick();
        dialog.findViewById(R.id.btn_today_order).performClick();
        DeliveryFrag delivery = Start.waitFor(() -> shown() instanceof DeliveryFrag ? (DeliveryFrag) shown() : null);
        assertEquals(1, delivery.getArguments().getInt("fuelId"));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void fuelTypePricesShowRangesAndAFuelNoAddressHasATankOfLeadsToTheAddressForm() throws Exception {
        launchLoggedIn("range_price");
        TodaysOrderDialog dialog = openPrices();
        assertEquals(3, new RangeFuelPriceDao(app).getRangePriceByFuelId(1).size()); // stored by GetOrderFuel
        // propane has range prices: "See others" instead of one price; oil 3.80 + 0.20 + 0.05
        assertEquals(Arrays.asList(Arrays.asList("Propane", "See others"), Arrays.asList("Heating Oil", "$4.050")),
                rows(dialog, R.id.rv_today_price));

        row(dialog, 0).findViewById(R.id.tv_see_others).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.rv_today_price).getVisibility());
        Start.waitFor(() -> ((RecyclerView) dialog.findViewById(R.id.rv_see_other)).getChildCount() == 3 ? true : null);
        assertEquals(Arrays.asList(
                Arrays.asList("1 gal", "99 gal", "$2.900"),
                Arrays.asList("100 gal", "299 gal", "$2.750"),
                Arrays.asList("300 gal", "1000 gal", "$2.650")), rows(dialog, R.id.rv_see_other));

        // back to the fuels: propane (the fuel of her tank) is checked; tapping oil replaces it
        dialog.findViewById(R.id.btn_today_back).performClick();
        Start.waitFor(() -> ((RecyclerView) dialog.findViewById(R.id.rv_today_price)).getChildCount() == 2 ? true : null);
        assertTrue(((RadioButton) row(dialog, 0).findViewById(R.id.radio1)).isChecked());
        row(dialog, 1).findViewById(R.id.radio1).performClick();
        assertTrue(!((RadioButton) row(dialog, 0).findViewById(R.id.radio1)).isChecked());
        // she has no oil tank: the address form is offered, not an empty delivery screen
        dialog.findViewById(R.id.btn_today_order).performClick();
        Dialog update = Start.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateFuelDialog ? ShadowDialog.getLatestDialog() : null);
        update.findViewById(R.id.btn_update_fuel).performClick();
        assertNotNull(waitShown(CustomerProfileFrag.class));
    }

    @Test
    public void aFuelWithoutAPriceAndAnOpenEndedRangeAreListedWithoutThem() throws Exception {
        serveFuelType("{\"id\": 4, \"name\": \"Kerosene\", \"division_id\": 1}");
        fuelTypeServed(0).getAsJsonArray("range_prices").add(JsonParser.parseString("{\"id\": 4, \"gallon_start_range\": \"1001\", \"ppg\": \"2.25\"}"));
        launchLoggedIn("range_price");
        TodaysOrderDialog dialog = openPrices();
        assertEquals(Arrays.asList(Arrays.asList("Propane", "See others"), Arrays.asList("Heating Oil", "$4.050"),
                Arrays.asList("Kerosene")), rows(dialog, R.id.rv_today_price));

        row(dialog, 0).findViewById(R.id.tv_see_others).performClick();
        Start.waitFor(() -> ((RecyclerView) dialog.findViewById(R.id.rv_see_other)).getChildCount() == 4 ? true : null);
        // from 1001 gallons up: 2.25 + 0.20 + 0.10
        assertEquals(Arrays.asList("1001 gal", "$2.550"), rows(dialog, R.id.rv_see_other).get(3));
    }

    @Test
    public void rowsScrolledOutAndBackShowTheirOwnFuelAndOnlyThePickIsChecked() throws Exception {
        for (int i = 10; i < 30; i++) // the last one without a price
            serveFuelType("{\"id\": " + i + ", \"name\": \"Fuel " + i + "\"" + (i < 29 ? ", \"price\": \"3.00\"" : "") + ", \"division_id\": 1}");
        launchLoggedIn("range_price");
        TodaysOrderDialog dialog = openPrices(2);
        RecyclerView rv = dialog.findViewById(R.id.rv_today_price);
        assertEquals(22, rv.getAdapter().getItemCount());
        // the heating oil is picked instead of propane, then the list goes to its end and back
        row(dialog, 1).findViewById(R.id.radio1).performClick();
        rv.scrollBy(0, 100000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            int fuel = 10 + rv.getChildAdapterPosition(row) - 2;
            assertEquals(fuel < 29 ? Arrays.asList("Fuel " + fuel, "$3.200") : Arrays.asList("Fuel " + fuel), Start.texts(row));
            assertTrue(!((RadioButton) row.findViewById(R.id.radio1)).isChecked());
        }
        rv.scrollBy(0, -100000);
        assertEquals(Arrays.asList("Propane", "See others"), Start.texts(row(dialog, 0)));
        assertTrue(!((RadioButton) row(dialog, 0).findViewById(R.id.radio1)).isChecked());
        assertTrue(((RadioButton) row(dialog, 1).findViewById(R.id.radio1)).isChecked());
    }
}
