package com.welnelor.Activity;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnelor.AppTestCase;
import com.welnelor.Dao.RangeFuelPriceDao;
import com.welnelor.chiligas.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launcher.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** D4: today's price / customer offer from the drawer, TodayPriceAdapter and SeeOtherAdapter, ordering a fuel. */
public class TodayPriceTest extends AppTestCase {

    /** Jane logged in with her saved address stored, the company pricing by priceMode; waits for the settings of the start. */
    private void launchLoggedIn(String priceMode) throws Exception {
        backend.setCompanySetting("fuel_price_enabled", priceMode);
        launchLoggedIn();
        Start.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).getString("fuel_price_enabled_", "").equals(priceMode) ? true : null);
    }

    /** Today's price from the drawer: the dialog, once its price rows are shown. */
    private TodaysOrderDialog openPrices() {
        drawerRow(R.id.ll_see_price).performClick();
        // its zone-price request shows a progress dialog after it, so it is looked up among all shown
        TodaysOrderDialog dialog = Start.waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs())
                if (shown instanceof TodaysOrderDialog && shown.isShowing())
                    return (TodaysOrderDialog) shown;
            return null;
        });
        RecyclerView rv = dialog.findViewById(R.id.rv_today_price);
        Start.waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == rv.getAdapter().getItemCount() ? true : null);
        return dialog;
    }

    /** The visible texts of each row of a list of the dialog. */
    private static List<List<String>> rows(TodaysOrderDialog dialog, int list) {
        RecyclerView rv = dialog.findViewById(list);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            rows.add(Start.texts(rv.getChildAt(i)));
        return rows;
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
}
