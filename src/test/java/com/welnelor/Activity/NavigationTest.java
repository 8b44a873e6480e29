/*
 * Drives HomeActivity under Robolectric to check where deep links, the server's version setting,
 * the toolbar icons and the back button lead. Each test launches the app through launcher.Start or
 * builds the activities itself. It then polls with Start.waitFor until the expected fragment in
 * R.id.container is resumed, a dialog is showing or an intent has been started. Started intents
 * are read off shadowOf(app).getNextStartedActivity(), so each read consumes one queued start. A
 * customer is stored before launch where a test needs a logged-in session; without one the bell
 * only shows a toast.
 */
package com.welnelor.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.welnelor.AppTestCase;
import com.welnelor.Constants;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Utils.Parsing;
import com.welnelor.Utils.Utils;
import com.welnelor.chiligas.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import launcher.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppTestCase {

    private void storeCustomer() throws Exception {
        // Signs in against the test backend and writes the parsed customer to the local database.
        // It must run before the launch that should see that customer.
        new CustomerDao(app).insertData(Parsing.getCustomer(signIn(), app));
    }

    // Start.launch waits for HomeFrag, which a deep link replaces at once: launch its two activities here.
    private HomeActivity launchLink(String orderId) {
        // The splash screen gets the launcher intent with the deep-link URL as its data, and the
        // order id travels in the query parameter order.
        Robolectric.buildActivity(SplashActivity.class,
                Start.launcherIntent().setData(Uri.parse(Constants.DEEP_LINKING_PRIFIX_URL + "/invoice?order=" + orderId))).setup();
        // Every other started intent is taken off the queue and dropped until the HomeActivity one
        // comes. getNextStartedActivity removes what it returns, so skipped intents are gone for
        // later reads.
        Intent next = Start.waitFor(() -> {
            Intent i = shadowOf(app).getNextStartedActivity(); // the permission request is passed over
            return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(HomeActivity.class.getName()) ? i : null;
        });
        // The id from the link must reach HomeActivity as the DELIVERY_DATA extra; for example,
        // launchLink("99") expects "99" there.
        assertEquals(orderId, next.getStringExtra(Utils.DELIVERY_DATA));
        // HomeActivity is built by hand from the captured intent, and the live instance is
        // returned for the fragment checks.
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    private static Fragment shown(HomeActivity home) {
        // The fragment now in the container, or null if none has been added.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static <T extends Fragment> T waitShown(HomeActivity home, Class<T> type) {
        // Returns the container's fragment cast to the type only once it is of that type and
        // resumed; an instance still attaching keeps the poll going.
        return Start.waitFor(() -> type.isInstance(shown(home)) && shown(home).isResumed() ? type.cast(shown(home)) : null);
    }

    private static void tap(HomeActivity home, int id) {
        home.findViewById(id).performClick();
    }

    private static int icon(HomeActivity home, int id) {
        // The drawable resource id the ImageView was created from, so icon swaps can be compared
        // as R.drawable ids.
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void deepLinkOpensTheStoredOrderOrTheHistory() throws Exception {
        storeCustomer(); // Splash fetches this customer's orders (the seeded order 1 among them)
        // Order 1 exists among the customer's orders, so the link opens its invoice.
        InvioceOrderFrag invoice = waitShown(launchLink("1"), InvioceOrderFrag.class);
        List<String> texts = Start.texts(invoice.getView());
        // The customer, fuel and total must all be among the invoice's visible texts, in any
        // order.
        assertTrue(texts.containsAll(Arrays.asList("Invoice", "Jane Doe", "555-123-4567", "Propane", "Total:", "$120.00")));

        // Order 99 is not among the customer's orders, so the same link falls back to the delivery
        // history screen.
        waitShown(launchLink("99"), PreviousDeliveryFrag.class);
    }

    private Dialog updateDialog() {
        // Returns the showing dialog whose view contains the update title, or null when there is
        // none, so it can feed Start.waitFor directly.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && Start.texts(d.getWindow().getDecorView()).contains(app.getString(R.string.update_title)))
                return d;
        return null;
    }

    @Test
    public void updateDialogOnlyWhenTheServerVersionIsNewer() {
        for (String same : new String[]{"1.8.0", "1.8.0.0", "1.8.0-rc1"}) { // the app's own versionName
            backend.setCompany(false, "android_propane_version", same);
            // Clearing the flag left by the previous pass keeps the wait below from passing on a
            // stale value.
            PreferenceManager.getDefaultSharedPreferences(app).edit().remove("isTankSpotter").commit();
            Start.launch(Start.launcherIntent());
            // HomeFrag stores isTankSpotter right after the version check
            Start.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).contains("isTankSpotter") ? true : null);
            assertNull(updateDialog());
        }

        // 1.10.0 is newer than 1.8.0 only when parts are compared as numbers (10 > 8); as strings
        // "1.10" would sort before "1.8".
        backend.setCompany(false, "android_propane_version", "1.10.0");
        Start.launch(Start.launcherIntent());
        Dialog update = Start.waitFor(this::updateDialog);
        // The dialog shows exactly the title, the message and the button text, in that order.
        assertEquals(Arrays.asList(app.getString(R.string.update_title), app.getString(R.string.update_app), "Update"),
                Start.texts(update.getWindow().getDecorView()));
        // The button must open the store page through an ACTION_VIEW intent and dismiss the
        // dialog.
        update.findViewById(R.id.btn_dialog).performClick();
        Intent market = Start.waitFor(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            return i != null && Intent.ACTION_VIEW.equals(i.getAction()) ? i : null;
        });
        assertEquals("market://details?id=com.welnelor.chiligas", market.getDataString());
        assertFalse(update.isShowing());
    }

    @Test
    public void toolbarBellLogoAndMenu() throws Exception {
        HomeActivity home = Start.launch(Start.launcherIntent());
        tap(home, R.id.iv_notification);
        // No customer is stored yet, so the bell is refused.
        assertEquals("You need login to get notifications", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(home) instanceof HomeFrag);

        storeCustomer();
        home = Start.launch(Start.launcherIntent());
        tap(home, R.id.iv_notification);
        waitShown(home, NotificationsFrag.class);
        // On the notifications screen the bell turns into a home icon and the menu into a back
        // arrow.
        assertEquals(R.drawable.home, icon(home, R.id.iv_notification));
        assertEquals(R.drawable.left_arrow, icon(home, R.id.iv_menu));
        tap(home, R.id.iv_notification); // the bell is home now
        waitShown(home, HomeFrag.class);
        assertEquals(R.drawable.icon_notofi_inactive, icon(home, R.id.iv_notification));

        tap(home, R.id.iv_notification);
        waitShown(home, NotificationsFrag.class);
        // The logo also returns home from a detail screen.
        tap(home, R.id.iv_logo);
        waitShown(home, HomeFrag.class);

        tap(home, R.id.iv_notification);
        waitShown(home, NotificationsFrag.class);
        tap(home, R.id.iv_menu); // back on a detail screen
        waitShown(home, HomeFrag.class);
        assertEquals(R.drawable.menu_icon, icon(home, R.id.iv_menu));
        tap(home, R.id.iv_menu); // elsewhere it opens the drawer
        // The open state is checked through settle, since the drawer animates rather than
        // switching at once.
        settle(home.findViewById(R.id.drawer_layout), true);
    }

    // Robolectric draws no frames: run the computeScroll of each frame's draw until the drawer settles.
    private static void settle(DrawerLayout drawer, boolean open) {
        Start.waitFor(() -> {
            drawer.computeScroll();
            // True once the drawer's open state matches the wanted one; null keeps the poll
            // running.
            return drawer.isDrawerOpen(GravityCompat.START) == open ? true : null;
        });
    }

    @Test
    public void backButton() throws Exception {
        storeCustomer();
        HomeActivity home = Start.launch(Start.launcherIntent());
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The menu rows are looked up in child 1 of the DrawerLayout and clicked without opening
        // the drawer.
        drawer.getChildAt(1).findViewById(R.id.ll_previous_delivery).performClick();
        waitShown(home, PreviousDeliveryFrag.class);
        home.onBackPressed();
        waitShown(home, HomeFrag.class);

        drawer.getChildAt(1).findViewById(R.id.ll_login).performClick();
        waitShown(home, CustomerProfileFrag.class);
        home.onBackPressed(); // the profile without arguments starts home afresh
        // Only the target class of the restart is checked.
        Intent again = Start.waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());

        // The test carries on with the same activity instance, which must show HomeFrag again.
        waitShown(home, HomeFrag.class);
        drawer.getChildAt(1).findViewById(R.id.ll_contact_us).performClick();
        waitShown(home, ContactUsFrag.class);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer, true);
        home.onBackPressed(); // closes the drawer only
        settle(drawer, false);
        // The back press was spent on the drawer, so the contact screen stays.
        assertTrue(shown(home) instanceof ContactUsFrag);
    }
}
