/*
 * Walks the fuel order flow. The drawer or the home logo opens FuelDialog, and choosing an
 * address's fuel fetches the zone price. DeliveryFrag then lists a row per tank with a quantity
 * mode, an estimate and a running total, and Place Order stores the order locally before it is
 * synced. Several tests skip the dialog: they fetch the zone price themselves and call
 * Utils.onFuelSelect, forcing the pricing mode through the fuel_price_enabled_ preference.
 * Estimates need the fuel types, prices and division settings that the start downloads, so each
 * test begins in launchWithPrices. Expected amounts are worked out beside them from the test
 * backend's prices.
 */
package com.welnelor.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welnelor.AppTestCase;
import com.welnelor.Constants;
import com.welnelor.Dao.AddressDao;
import com.welnelor.Dao.DivisionSettingDao;
import com.welnelor.Dao.FuelTypeDao;
import com.welnelor.Dao.OrderDeliveryDao;
import com.welnelor.Dao.PropotionalPriceDao;
import com.welnelor.Dao.TankFuelPriceDao;
import com.welnelor.Model.Address;
import com.welnelor.Model.FuelTank;
import com.welnelor.Model.OrderDelivery;
import com.welnelor.Utils.Utils;
import com.welnelor.chiligas.R;
import com.welnelor.server.ServerRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import launcher.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering fuel from the drawer through FuelDialog and the delivery screen. */
public class OrderFuelTest extends AppTestCase {

    /** Jane logged in with her saved address stored, as after a login; waits for the prices and settings the start fetches. */
    private void launchWithPrices() throws Exception {
        launchLoggedIn();
        // The four lookups for fuel id 1, tank size "100" and the radio-button settings are polled
        // until none returns null; estimates read all of them.
        Start.waitFor(() -> new FuelTypeDao(app).getFuelTypes(1) != null && new PropotionalPriceDao(app).getPriceByFuelId(1) != null
                && new TankFuelPriceDao(app).getfuelByTankSize("100", 1, 1) != null
                && new DivisionSettingDao(app).getDivisionCompanySettings(1, Constants.RADIO_BUTTON_OPTIONS) != null ? true : null);
    }

    /** Order fuel from the drawer: the FuelDialog it opens. */
    private FuelDialog fuelDialog() {
        drawerRow(R.id.ll_order_delivery).performClick();
        // The latest dialog is accepted only when it is a FuelDialog that is showing.
        return Start.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FuelDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (FuelDialog) ShadowDialog.getLatestDialog() : null);
    }

    /** The dialog's first address row. */
    private View addressRow(FuelDialog dialog) {
        RecyclerView rv = dialog.findViewById(R.id.rv_delivery_address);
        // The list may still be empty when the dialog shows, so its first child is polled for.
        return Start.waitFor(() -> rv.getChildCount() > 0 ? rv.getChildAt(0) : null);
    }

    /** The delivery screen's first tank row. */
    private View tankRow() {
        RecyclerView rv = waitShown(DeliveryFrag.class).getView().findViewById(R.id.rv_delivery_address);
        // The first address row must exist and hold at least one tank row in ll_delivery_tank_fuel
        // before that tank row is returned.
        return Start.waitFor(() -> rv.getChildCount() > 0 && ((ViewGroup) rv.getChildAt(0).findViewById(R.id.ll_delivery_tank_fuel)).getChildCount() > 0
                ? ((ViewGroup) rv.getChildAt(0).findViewById(R.id.ll_delivery_tank_fuel)).getChildAt(0) : null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The delivery screen for the saved address in a pricing mode, as FuelDialog opens it with the zone prices. */
    private View tankRowPricedBy(String mode) throws Exception {
        launchWithPrices();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("fuel_price_enabled_", mode).commit();
        Address address = new AddressDao(app).getAddress().get(0);
        address.setSelected(true);
        StringBuilder reply = new StringBuilder();
        // The reply holds the raw JSON; its zone_price object is what onFuelSelect is given, as
        // from FuelDialog.
        ServerRequest.send(app, Constants.DOMAIN_URL + "api/v2/delivery_addresses/" + address.getId() + "/zone_price", "GET", null, reply);
        // The address is marked selected first, and the delivery screen that follows supplies the
        // tank row returned below.
        new Utils().onFuelSelect(address, new JSONObject(reply.toString()).getJSONObject("zone_price"), "FuelTank", home);
        return tankRow();
    }

    /** The estimate for 75 gallons typed in (the propane tank of 100 takes at most 80). */
    private String estimateFor75Gallons(String mode) throws Exception {
        View row = tankRowPricedBy(mode);
        ((TextView) row.findViewById(R.id.et_gallons)).setText("75");
        // The estimate is read straight after setText, so it must be recomputed as the text
        // changes.
        return text(row, R.id.tv_estimated_cost);
    }

    @Test
    public void fuelOrderedFromTheDrawerIsSyncedListedAndInvoicedAtItsEstimate() throws Exception {
        // The setting reaches the app through the start's download; the wait below checks that it
        // landed in the fuel_price_enabled_ preference.
        backend.setCompanySetting("fuel_price_enabled", "propotional_price");
        launchWithPrices();
        Start.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).getString("fuel_price_enabled_", "").equals("propotional_price") ? true : null);
        FuelDialog dialog = fuelDialog();
        ((ViewGroup) addressRow(dialog).findViewById(R.id.ll_fuels)).getChildAt(0).performClick(); // Propane
        // Continuing with a fuel chosen fetches the zone price and opens DeliveryFrag.
        dialog.findViewById(R.id.btn_select_address).performClick();

        View row = tankRow();
        assertEquals("Propane", text(row, R.id.tv_tank_fuel));
        row.findViewById(R.id.rb_fill_up).performClick();
        // Fill-up sets the quantity to the tank's maximum, 80 here.
        assertEquals("80", text(row, R.id.txt_fillUp));
        // (minimum price 2.50 + Jane's differential 0.20 + zone's 0.10) * 80 + 5.00 (surcharge from 75 to 99)
        assertEquals("$229.00", text(row, R.id.tv_estimated_cost));
        // With a single tank the screen total equals that row's estimate.
        assertEquals("$229.00", ((TextView) shown().getView().findViewById(R.id.tv_total)).getText().toString());

        // Placing the order stores it locally and shows its invoice.
        shown().getView().findViewById(R.id.btn_place_order).performClick();
        InvioceOrderFrag invoice = waitShown(InvioceOrderFrag.class);
        assertNotNull(invoice);
        OrderDelivery saved = new OrderDeliveryDao(app).getAllOrders().get(0);
        assertEquals("Open", saved.getStatus());
        assertEquals("Cash", saved.getPaymentType());
        // 0.3 is Jane's 0.20 plus the zone's 0.10, while the stored fuel price stays at the bare
        // 2.50.
        assertEquals("0.3", saved.getPriceDifferential());
        FuelTank tank = saved.getAddressArrayList().get(0).getFuelTypesArrayList().get(0);
        assertEquals("fill_up", tank.getReadingValue());
        assertEquals("80", tank.getQuantity());
        assertEquals("2.50", tank.getFuelTypePrice());

        // the start runs SyncServices, which Place Order starts
        OrderDelivery synced = Start.waitFor(() -> {
            // isSync turns 1 once the sync service has posted the order.
            OrderDelivery o = new OrderDeliveryDao(app).getAllOrders().get(0);
            return o.getIsSync() == 1 ? o : null;
        });
        StringBuilder reply = new StringBuilder();
        ServerRequest.send(app, Constants.DOMAIN_URL + "api/v2/customers/5/orders", "GET", null, reply);
        // The first order on the server is the newest and must carry the local order's server id
        // and quantity.
        JSONObject newest = new JSONArray(reply.toString()).getJSONObject(0);
        assertEquals(newest.getInt("id"), synced.getServerId());
        assertEquals("80", newest.getJSONObject("order").getJSONArray("addressArrayList").getJSONObject(0)
                .getJSONArray("fuelTypesArrayList").getJSONObject(0).getString("quantity"));
        // The history list and its invoice must show the same $229.00.
        newestOrderListedAndInvoicedAt("$229.00");
    }

    @Test
    public void fromHomeTheCompanysAnnouncementComesFirstThenTheFuelChoice() throws Exception {
        // With this company message set, the home logo shows an announcement dialog before
        // FuelDialog.
        backend.setCompany(true, "order_announcement_message", "No deliveries on Christmas Day");
        launchWithPrices();
        home.findViewById(R.id.ll_middle_logo).performClick();
        // The announcement is told apart from other dialogs by having ll_announcement in its view.
        Dialog announcement = Start.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_announcement) != null ? ShadowDialog.getLatestDialog() : null);
        assertEquals("No deliveries on Christmas Day", text(announcement.findViewById(R.id.ll_announcement).getRootView(), R.id.text_previous_dialog_heading));
        // OK dismisses it, and the fuel dialog follows.
        announcement.findViewById(R.id.txt_previous_dialog_ok).performClick();
        Start.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FuelDialog && ShadowDialog.getLatestDialog().isShowing() ? true : null);
    }

    @Test
    public void tankSizePricingUsesThePriceOfTheTanksSize() throws Exception {
        assertEquals("$202.50", estimateFor75Gallons("tank_size_fuel_price")); // (2.40 + Jane's 0.20 + zone's 0.10) * 75
    }

    @Test
    public void rangePricingUsesTheTierOfTheQuantity() throws Exception {
        assertEquals("$217.50", estimateFor75Gallons("range_price")); // (2.60 + 0.20 + 0.10) * 75 (tier 1-99)
    }

    @Test
    public void tankReadingAndAmountGiveTheirEstimatesAndARemovedTankLeavesTheOrder() throws Exception {
        View row = tankRowPricedBy("tank_size_fuel_price");
        TextView total = shown().getView().findViewById(R.id.tv_total);
        row.findViewById(R.id.rb_tank_reading).performClick(); // gauge 10%: (80 - 10) * 100 / 100 propane gallons
        assertEquals("70.0", text(row, R.id.tv_quantity));
        // 70 gallons at 2.40 + 0.20 + 0.10 = 2.70 a gallon gives $189.00.
        assertEquals("$189.00", text(row, R.id.tv_estimated_cost));
        row.findViewById(R.id.rb_amount).performClick();
        ((TextView) row.findViewById(R.id.et_gallons)).setText("100"); // $100 at 2.70 a gallon
        // $100 / 2.70 is about 37.04, shown as 37 gallons, while the total stays at the typed
        // $100.00.
        assertEquals("37", text(row, R.id.tv_quantity));
        assertEquals("$100.00", total.getText().toString());
        // Removing the only tank drops the total to $0.00, and with no tank left Place Order asks
        // for an address.
        row.findViewById(R.id.iv_remove_tank_fuel).performClick();
        assertEquals("$0.00", total.getText().toString());
        // Reset so that the toast read next is the one raised by this click.
        ShadowToast.reset();
        shown().getView().findViewById(R.id.btn_place_order).performClick();
        assertEquals("Please select a delivery address", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderBelowTheMinimumIsNotPlaced() throws Exception {
        View row = tankRowPricedBy("tank_size_fuel_price");
        ((TextView) row.findViewById(R.id.et_gallons)).setText("40");
        // Reset so that messageDialog() finds the dialog raised by this click.
        ShadowAlertDialog.reset();
        shown().getView().findViewById(R.id.btn_place_order).performClick();
        assertEquals(app.getString(R.string.value_should) + " 50 Gallons", shadowOf(messageDialog()).getMessage().toString());
        // Nothing is stored, and the screen stays on DeliveryFrag.
        assertTrue(new OrderDeliveryDao(app).getAllOrders().isEmpty());
        assertTrue(shown() instanceof DeliveryFrag);
    }

    @Test
    public void continuingWithoutAFuelAsksForOne() throws Exception {
        launchWithPrices();
        FuelDialog dialog = fuelDialog();
        // Only the address radio is checked, with no fuel chosen under it.
        addressRow(dialog).findViewById(R.id.rb_address).performClick();
        ShadowToast.reset();
        dialog.findViewById(R.id.btn_select_address).performClick();
        // The latest toast text is null until a toast is shown, so it can be polled.
        assertEquals(app.getString(R.string.fuel_validation), Start.waitFor(ShadowToast::getTextOfLatestToast));
        // The dialog stays open for a fuel to be chosen.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aRejectedSessionOnTheZonePriceShowsTheLogoutDialog() throws Exception {
        launchWithPrices();
        FuelDialog dialog = fuelDialog();
        ((ViewGroup) addressRow(dialog).findViewById(R.id.ll_fuels)).getChildAt(0).performClick();
        signIn(); // the account signs in elsewhere: this session's token is replaced
        // The local token no longer matches the session, so the zone price request is refused.
        Utils.putAcessToken("stale", app);
        ShadowAlertDialog.reset();
        dialog.findViewById(R.id.btn_select_address).performClick();
        assertTrue(shadowOf(messageDialog()).getMessage().toString().startsWith("You have been logged out"));
    }

    @Test
    public void aTankSizeWithoutAPriceOffersTheAddressForm() throws Exception {
        launchWithPrices();
        Address address = new AddressDao(app).getAddress().get(0);
        // Tank size 77 has no price, so continuing leads to UpdateFuelDialog instead of the
        // delivery screen.
        address.getFuelTypesArrayList().get(0).setTankSize("77");
        // The table is cleared and the changed address inserted as its only row.
        new AddressDao(app).deleteAll();
        new AddressDao(app).insert(address);
        FuelDialog dialog = fuelDialog();
        ((ViewGroup) addressRow(dialog).findViewById(R.id.ll_fuels)).getChildAt(0).performClick();
        dialog.findViewById(R.id.btn_select_address).performClick();
        Dialog update = Start.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateFuelDialog ? ShadowDialog.getLatestDialog() : null);
        // The button opens the profile form and closes both dialogs.
        update.findViewById(R.id.btn_update_fuel).performClick();
        assertNotNull(waitShown(CustomerProfileFrag.class));
        assertTrue(!dialog.isShowing() && !update.isShowing());
    }

    @Test
    public void anAddressWithTwoPricedTanksOpensOneDeliveryScreenWhoseRowsKeepTheirSuggestions() throws Exception {
        launchWithPrices();
        Address address = new AddressDao(app).getAddress().get(0);
        // A Gson round trip makes a separate copy, so changing its id and size leaves the first
        // tank unchanged.
        FuelTank second = new Gson().fromJson(new Gson().toJson(address.getFuelTypesArrayList().get(0)), FuelTank.class);
        second.setId("2");
        second.setTankSize("120");
        address.getFuelTypesArrayList().add(second);
        // The address is saved holding both tanks, the second of size 120.
        new AddressDao(app).insert(address);
        FuelDialog dialog = fuelDialog();
        ((ViewGroup) addressRow(dialog).findViewById(R.id.ll_fuels)).getChildAt(0).performClick(); // Propane
        dialog.findViewById(R.id.btn_select_address).performClick();
        // The parent of the first tank row holds every tank row of the address.
        ViewGroup tanks = (ViewGroup) tankRow().getParent();
        // Polls until no progress dialog is showing, so the price loads have ended.
        Start.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof ProgressDialog && d.isShowing())
                    return null;
            return true;
        });
        // Both tanks open a single DeliveryFrag, so there is one back-stack entry.
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
        // nothing of the dialog is left waiting on the main looper
        assertTrue(shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() < SystemClock.uptimeMillis() + 60000);

        // One row per tank.
        assertEquals(2, tanks.getChildCount());
        tanks.getChildAt(0).findViewById(R.id.et_gallons).requestFocus(); // typing there, No. of Gallons is chosen
        tanks.getChildAt(0).findViewById(R.id.rb_no_gauge).performClick();
        tanks.getChildAt(1).findViewById(R.id.rb_amount).performClick();
        // The first row keeps its six gallon suggestions after the second row's mode changes.
        assertEquals(6, ((AutoCompleteTextView) tanks.getChildAt(0).findViewById(R.id.et_gallons)).getAdapter().getCount());
    }

    @Test
    public void aDecimalNumberOfGallonsIsCheckedAgainstTheMinimumOnLeavingIt() throws Exception {
        View row = tankRowPricedBy("tank_size_fuel_price");
        row.findViewById(R.id.rb_no_gauge).performClick();
        TextView gallons = row.findViewById(R.id.et_gallons);
        gallons.requestFocus();
        // A decimal value, 40.5, below the 50 minimum.
        gallons.setText("40.5");
        ShadowAlertDialog.reset();
        // Leaving the field runs the minimum check whose message is read below.
        gallons.clearFocus();
        assertEquals(app.getString(R.string.value_should) + " 50 Gallons", shadowOf(messageDialog()).getMessage().toString());
    }

    @Test
    public void outOfFuelWithoutAMessageOfTheCompanyShowsNoMessage() throws Exception {
        launchWithPrices();
        Address address = new AddressDao(app).getAddress().get(0);
        address.setSelected(true);
        // A zone price holding only an out_of_fuel_fee for fuel 1, with no company message text.
        new Utils().onFuelSelect(address, new JSONObject("{\"out_of_fuel_fee\": {\"1\": \"25.00\"}}"), "FuelTank", home);
        View row = tankRow();
        row.findViewById(R.id.rb_out_of_fuel_yes).performClick();
        // Answering yes shows no message view when the company has none.
        assertEquals(View.GONE, row.findViewById(R.id.tv_out_of_fuel_message).getVisibility());
    }

    @Test
    public void aSecondAddressCheckedThenUncheckedFoldsAndTheScreenLeftListensNoMore() throws Exception {
        launchWithPrices();
        Address second = new AddressDao(app).getAddress().get(0);
        // A copy under id 99 with another street becomes the second address row.
        second.setId(99);
        second.setStreet("2 Oak St");
        new AddressDao(app).insert(second);
        DeliveryFrag delivery = new DeliveryFrag(); // as today's price opens it for propane
        Bundle args = new Bundle();
        args.putInt("fuelId", 1);
        delivery.setArguments(args);
        // Opened directly, so the second address starts unchecked.
        Utils.navigateFrag(home, delivery);
        RecyclerView rv = waitShown(DeliveryFrag.class).getView().findViewById(R.id.rv_delivery_address);
        Start.waitFor(() -> rv.getChildCount() > 0 ? true : null);
        // Scrolled so the second row is laid out before its view is fetched.
        rv.scrollToPosition(1);
        View row = Start.waitFor(() -> rv.getLayoutManager().findViewByPosition(1));
        // Checking the address adds its one tank row, and unchecking removes it again.
        row.findViewById(R.id.cb_select_address).performClick();
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.ll_delivery_tank_fuel)).getChildCount());
        row.findViewById(R.id.cb_select_address).performClick();
        assertEquals(0, ((ViewGroup) row.findViewById(R.id.ll_delivery_tank_fuel)).getChildCount());

        home.onBackPressed();
        waitShown(HomeFrag.class);
        // After leaving the screen, no receiver for MY_RECEIVER_ACTION remains registered.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(w -> w.getIntentFilter().hasAction(Constants.MY_RECEIVER_ACTION)));
    }
}
