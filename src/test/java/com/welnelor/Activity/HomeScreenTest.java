/*
 * Tests of the home screen's reactions to the fake backend's themes and company settings: offer
 * labels, the visit-us link, the storage permission request and the tile grid. launch sets the
 * backend theme before starting HomeActivity and stores it in home. homeView reads from whichever
 * fragment is shown. Company settings arrive after launch, so tests wait for their effects through
 * waitForOffer or Start.waitFor before asserting. linkOpenedBy and tile build on the same waits to
 * catch the started intent and the laid-out grid cells.
 */
package com.welnelor.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.welnelor.AppTestCase;
import com.welnelor.Constants;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Model.HomeScreenItems;
import com.welnelor.Utils.Parsing;
import com.welnelor.chiligas.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import launcher.Start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreenTest extends AppTestCase {

    private HomeActivity launch(String theme) {
        backend.setTheme(theme);
        return home = Start.launch(Start.launcherIntent());
    }

    private View homeView(int id) {
        return shown().getView().findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Waits until the company-settings broadcast has hidden the offer spinner. */
    private void waitForOffer() {
        // Both must hold: the spinner hidden and "cust_off" written as false. The default of true
        // means a key not yet written still counts as not ready.
        Start.waitFor(() -> homeView(R.id.pb_cust_offer).getVisibility() == View.GONE
                && !PreferenceManager.getDefaultSharedPreferences(app).getBoolean("cust_off", true) ? true : null);
    }

    /** Runs the action and returns the ACTION_VIEW link it started. */
    private String linkOpenedBy(Runnable action) {
        ShadowActivity activity = shadowOf(home);
        while (activity.getNextStartedActivity() != null) ;
        action.run();
        Intent intent = Start.waitFor(activity::getNextStartedActivity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void companySettingsBroadcastSetsTheOfferLabelsAndHidesTheSpinner() {
        launch("first");
        waitForOffer();
        assertEquals("Winter offer", text(homeView(R.id.tvTodayFuelPrice)));
        // The drawer mirrors the offer: the see-price row is shown and its title repeats the offer
        // text.
        assertEquals(View.VISIBLE, drawerRow(R.id.ll_see_price).getVisibility());
        assertEquals("Winter offer", text(drawerRow(R.id.Customeroffer_title)));
        // with the spinner gone the price button answers (logged out: login first)
        ShadowToast.reset();
        homeView(R.id.ll_TodayFuelPrice).performClick();
        assertEquals("Please login first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offerSwitchedOffShowsTodaysPriceLabels() {
        // With the offer switched off, both labels fall back to the today's-fuel-price strings.
        backend.setCompany(true, "offer_enabled", "false");
        launch("first");
        waitForOffer();
        assertEquals(home.getString(R.string.see_today_fuel), text(homeView(R.id.tvTodayFuelPrice)));
        assertEquals(home.getString(R.string.see_today_fuel_price), text(drawerRow(R.id.Customeroffer_title)));
    }

    @Test
    public void visitUsOpensTheCompanyLinkElseTheDefault() {
        launch("first");
        // The visit-us label appears only after the settings arrive, so the tap waits for it.
        Start.waitFor(() -> text(drawerRow(R.id.tv_visit_us)).equals("Visit Us") ? true : null);
        assertEquals("https://propane-company.example/visit", linkOpenedBy(() -> drawerRow(R.id.ll_visit_us).performClick()));

        // With a blank company link, the row falls back to Constants.VISIT_US. The relaunch builds
        // a new activity, and waitForOffer makes sure its settings are applied first.
        backend.setCompany(false, "visit_us_link", "");
        launch("first");
        waitForOffer();
        assertEquals(Constants.VISIT_US, linkOpenedBy(() -> drawerRow(R.id.ll_visit_us).performClick()));
    }

    @Test
    public void storageIsAskedForAndARefusalIsExplained() {
        launch("first");
        // Without the storage permission, launch requests WRITE_EXTERNAL_STORAGE with request code
        // 112.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(112, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        ShadowToast.reset();
        // A granted result shows no toast, while a denied one shows the explanation.
        home.onRequestPermissionsResult(112, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getTextOfLatestToast());
        home.onRequestPermissionsResult(112, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed to write to your storage."));

        // Once the permission is granted, a new launch makes no request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch("first");
        assertNull(shadowOf(home).getLastRequestedPermission());
    }

    /** The grid cell the home screen shows at the position, once laid out. */
    private View tile(int position) {
        // getChildAt gives null until the grid is laid out, so the wait retries.
        return Start.waitFor(() -> ((GridView) homeView(R.id.GV_Home_Buttons)).getChildAt(position));
    }

    /** The ids of the home grid's tiles, in order. */
    private List<Integer> tileIds() {
        GridView grid = (GridView) homeView(R.id.GV_Home_Buttons);
        List<Integer> ids = new ArrayList<>();
        // The ids come from the adapter rather than the views, so tiles that are not laid out are
        // counted too.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ids.add(((HomeScreenItems) grid.getAdapter().getItem(i)).getId());
        }
        return ids;
    }

    @Test
    public void cardPaymentListedFirstKeepsThePaymentTile() throws Exception {
        backend.setCompanySetting("payment_type", "credit card,Cash");
        backend.setCompany(true, "both_offer_enabled", "both");
        // The customer is built from the sign-in reply and stored before launch, so the activity
        // starts with a customer present.
        new CustomerDao(app).insertData(Parsing.getCustomer(signIn(), app));
        launch("third");
        List<Integer> ids = tileIds();
        // the price tile and make a payment; visit us is left out when coupons, offer and cards are all there
        assertEquals(List.of(0, 1, 2, 3, 4, 5), ids);
    }

    @Test
    public void homeGridShowsTheTilesOfTheSettingsAndEachOpensItsScreen() throws Exception {
        new CustomerDao(app).insertData(Parsing.getCustomer(signIn(), app));
        launch("third");
        List<Integer> ids = tileIds();
        // service request, history, coupons, contact us, make a payment, visit us
        assertEquals(List.of(0, 1, 2, 3, 5, 6), ids);
        // Each screen matches the tile at the same position, so screens[i] is what tile(i) should
        // open.
        Class<?>[] screens = {ServiceRequestFrag.class, PreviousDeliveryFrag.class, CouponFrag.class,
                ContactUsFrag.class, MakePaymentTabFragment.class};
        for (int i = 0; i < screens.length; i++) {
            Class<?> screen = screens[i];
            tile(i).performClick();
            Start.waitFor(() -> screen.isInstance(shown()) ? true : null);
            // Returning home and waiting for HomeFrag's view means the next tile(i) reads the
            // rebuilt grid.
            drawerRow(R.id.ll_home).performClick();
            Start.waitFor(() -> shown() instanceof HomeFrag && shown().getView() != null ? true : null);
        }
        // Position 5 holds id 6, the visit-us tile.
        assertEquals("https://propane-company.example/visit", linkOpenedBy(() -> tile(5).performClick()));
    }
}
