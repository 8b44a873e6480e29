/*
 * Robolectric tests of the home activity's navigation drawer. They check that a logged-out drawer
 * answers gated rows with login toasts while open rows navigate, that a logged-in drawer opens
 * each screen and highlights its row, and that opening the drawer hides the keyboard. Each test
 * launches HomeActivity through Start, either from the launcher intent or through launchLoggedIn,
 * and keeps it in the shared home field. The small helpers below look a row up again on every
 * call. Screen changes finish asynchronously, so results are read through waitShown or through
 * Start.waitFor with a supplier that gives null until its condition holds.
 */
package com.welnelor.Activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.welnelor.AppTestCase;
import com.welnelor.Constants;
import com.welnelor.Dao.AddressDao;
import com.welnelor.chiligas.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import launcher.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTestCase {

    /** Taps a drawer row and returns the screen it opened, once resumed. */
    private <T extends Fragment> T open(int row, Class<T> type) {
        drawerRow(row).performClick();
        // The click alone does not mean the new screen is resumed. Waiting here lets callers
        // assert on the fragment, the highlight and Constants.CURRENT_FRAGMENT straight after open
        // returns.
        return waitShown(type);
    }

    private String toast(int row) {
        // toastAfter runs the click and hands back the toast text it produced, which is how the
        // logged-out prompts are read.
        return toastAfter(() -> drawerRow(row).performClick());
    }

    private boolean highlighted(int row) {
        // A row counts as highlighted only when its background is a ColorDrawable equal to
        // R.color.selected_item, resolved through the activity. A row given another drawable type
        // would make this cast throw.
        return ((ColorDrawable) drawerRow(row).getBackground()).getColor() == home.getColor(R.color.selected_item);
    }

    private int visibility(int id) {
        return drawerRow(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) drawerRow(id)).getText().toString();
    }

    @Test
    public void loggedOutDrawerAsksForLoginAndOpensTheOpenScreens() {
        // The launcher intent starts with no stored customer, so the first launch shows the login
        // dialog tagged "MyDP". It must be dismissed before the drawer rows can be clicked.
        home = Start.launch(Start.launcherIntent());
        ((LoginDialog) home.getFragmentManager().findFragmentByTag("MyDP")).dismiss(); // the first-launch one
        // The logged-out header shows the login/sign-up string and hides the email, sign-out and
        // both quote rows.
        assertEquals(home.getString(R.string.login_sign_up), text(R.id.tv_user_name));
        assertEquals(View.GONE, visibility(R.id.tv_user_email));
        assertEquals(View.GONE, visibility(R.id.ll_sign_out));
        assertEquals(View.GONE, visibility(R.id.ll_get_quotes));
        assertEquals(View.GONE, visibility(R.id.ll_previous_quotes));
        assertTrue(highlighted(R.id.ll_home));

        // Each gated row answers with a toast instead of navigating, so after all five taps the
        // screen checked next is still HomeFrag.
        assertEquals("You need login to get coupons", toast(R.id.ll_coupon_list));
        assertEquals("You need login to submit your feedback", toast(R.id.ll_feedback));
        assertEquals("You need login before to order fuel", toast(R.id.ll_order_delivery));
        assertEquals("You need login view previous orders", toast(R.id.ll_previous_delivery));
        assertEquals("You need login view Today's Fuel Price", toast(R.id.ll_see_price));
        assertTrue(shown() instanceof HomeFrag);

        open(R.id.ll_contact_us, ContactUsFrag.class);
        // Opening a screen records it in the static Constants.CURRENT_FRAGMENT: 5 for contact us
        // here, back to 0 for home below.
        assertEquals(5, Constants.CURRENT_FRAGMENT);
        assertTrue(highlighted(R.id.ll_contact_us));
        // The highlight is exclusive: the newly opened row takes the colour and home loses it.
        assertFalse(highlighted(R.id.ll_home));
        open(R.id.ll_share, ShareFrag.class);
        assertTrue(highlighted(R.id.ll_share));
        open(R.id.ll_contact_us, ContactUsFrag.class); // Share holds none of the drawer's numbers
        open(R.id.ll_home, HomeFrag.class);
        assertEquals(0, Constants.CURRENT_FRAGMENT);
        assertTrue(highlighted(R.id.ll_home));

        // After the dismissal no dialog is left. The login row shows it again, and the wait passes
        // only once the "MyDP" fragment is a LoginDialog.
        assertNull(home.getFragmentManager().findFragmentByTag("MyDP"));
        drawerRow(R.id.ll_login).performClick();
        Start.waitFor(() -> home.getFragmentManager().findFragmentByTag("MyDP") instanceof LoginDialog ? true : null);
    }

    @Test
    public void loggedInDrawerOpensEachScreenAndHighlightsItsRow() throws Exception {
        // After sign-in the header switches to "Profile" and the email, and shows sign-out, while
        // get-quotes stays hidden.
        launchLoggedIn();
        assertEquals("Profile", text(R.id.tv_user_name));
        assertEquals("jane@example.com", text(R.id.tv_user_email));
        assertEquals(View.VISIBLE, visibility(R.id.ll_sign_out));
        assertEquals(View.GONE, visibility(R.id.ll_get_quotes));

        // Logged in, the login row opens the customer profile instead of the dialog.
        open(R.id.ll_login, CustomerProfileFrag.class);
        assertTrue(highlighted(R.id.ll_login));
        open(R.id.ll_coupon_list, CouponFrag.class);
        assertTrue(highlighted(R.id.ll_coupon_list));
        open(R.id.ll_feedback, FeedbackFrag.class);
        // Feedback records 6 in Constants.CURRENT_FRAGMENT.
        assertEquals(6, Constants.CURRENT_FRAGMENT);
        assertTrue(highlighted(R.id.ll_feedback));
        open(R.id.ll_previous_delivery, PreviousDeliveryFrag.class);
        assertTrue(highlighted(R.id.ll_previous_delivery));
        // no address stored (the sign-in brought Jane's; removed here): the profile opens to add one
        new AddressDao(app).deleteAll();
        open(R.id.ll_order_delivery, CustomerProfileFrag.class);
        // The payment row is not visible at once, so the test waits for it rather than clicking a
        // hidden view.
        Start.waitFor(() -> visibility(R.id.ll_make_a_payment) == View.VISIBLE ? true : null);
        open(R.id.ll_make_a_payment, MakePaymentTabFragment.class);
        assertTrue(highlighted(R.id.ll_make_a_payment));
        assertEquals(View.GONE, visibility(R.id.ll_credit_card)); // cards are saved only with card_connect

        // Clears the record of shown dialogs, so the search below can only match dialogs opened by
        // the price tap.
        ShadowDialog.reset();
        drawerRow(R.id.ll_see_price).performClick();
        // the payment screen's card list may still show its progress dialog meanwhile
        Start.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof TodaysOrderDialog) ? true : null);
    }

    @Test
    public void todaysPriceReplyThatIsNotJsonHidesTheSpinner() throws Exception {
        launchLoggedIn();
        // The fake backend answers /fuel_types with an error page instead of JSON.
        backend.setErrorPage("/fuel_types");
        drawerRow(R.id.ll_see_price).performClick();
        // The spinner is already visible when the click returns, before any reply. The wait then
        // shows that the failed reply hides it again.
        assertEquals(View.VISIBLE, home.progress_circular.getVisibility());
        Start.waitFor(() -> home.progress_circular.getVisibility() == View.GONE ? true : null);
    }

    @Test
    public void movingTheDrawerHidesTheKeyboard() {
        home = Start.launch(Start.launcherIntent());
        InputMethodManager imm = (InputMethodManager) home.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Showing the keyboard first means the later assertion proves the drawer hid it, not that
        // it was never shown.
        imm.showSoftInput(home.findViewById(R.id.container), 0);
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
