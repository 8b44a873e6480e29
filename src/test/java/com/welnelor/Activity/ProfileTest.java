/*
 * Checks the customer profile reached from the drawer, and where Order Fuel leads after a sign-in.
 * logIn fills the login dialog found under the tag "MyDP" and waits until a customer is stored,
 * while assertAddressForm and closeAddressForm find the address form by its fragment tag. The
 * first test checks the profile's texts, and that a saved address row and the add button open the
 * form with the right title. The second shows that Order Fuel opens the fuel dialog when an
 * address is stored, and the profile with a new-address form when none is, with a sign-out between
 * the two customers.
 */
package com.welnelor.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welnelor.AppTestCase;
import com.welnelor.Dao.AddressDao;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.chiligas.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import launcher.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The profile (drawer header) and where Order Fuel lands after a login, with and without a saved address. */
public class ProfileTest extends AppTestCase {

    private void logIn(String email) {
        // Waits until the login fragment exists, has a view and its dialog is showing, then fills
        // and submits that view.
        View d = Start.waitFor(() -> {
            LoginDialog l = (LoginDialog) home.getFragmentManager().findFragmentByTag("MyDP");
            return l != null && l.getView() != null && l.getDialog().isShowing() ? l.getView() : null;
        });
        ((TextView) d.findViewById(R.id.et_email_login)).setText(email);
        ((TextView) d.findViewById(R.id.et_password_login)).setText("propane123");
        d.findViewById(R.id.btn_login).performClick();
        // Sign-in counts as done once CustomerDao returns a stored customer; waitFor keeps polling
        // while it returns null.
        Start.waitFor(() -> new CustomerDao(app).getCustomer());
    }

    /** Waits for the address form with that title (set once the form has its state list). */
    private void assertAddressForm(String title) {
        // Passes only when the fragment exists, its view is built, its dialog is showing, and the
        // title matches.
        Start.waitFor(() -> {
            android.app.Fragment f = home.getFragmentManager().findFragmentByTag("AddNewAddressDialogFragment");
            return f != null && f.getView() != null && ((AddNewAddressDialogFragment) f).getDialog().isShowing()
                    && title.equals(((TextView) f.getView().findViewById(R.id.tv_title)).getText().toString()) ? true : null;
        });
    }

    private void closeAddressForm() {
        ((AddNewAddressDialogFragment) home.getFragmentManager().findFragmentByTag("AddNewAddressDialogFragment")).dismiss();
        // Waits until the fragment manager no longer holds the form, so a form found under that
        // tag later is a new one.
        Start.waitFor(() -> home.getFragmentManager().findFragmentByTag("AddNewAddressDialogFragment") == null ? true : null);
    }

    @Test
    public void profileShowsTheCustomerAndOpensSavedAndNewAddressesInTheForm() {
        // Starts from the launcher intent and signs in through the login dialog, rather than
        // through launchLoggedIn.
        home = Start.launch(Start.launcherIntent());
        logIn("jane@example.com");
        drawerRow(R.id.ll_login).performClick();
        // Waiting for the fragment to be resumed ensures its views are ready to read.
        CustomerProfileFrag profile = Start.waitFor(() -> shown() instanceof CustomerProfileFrag && shown().isResumed() ? (CustomerProfileFrag) shown() : null);
        RecyclerView list = profile.getView().findViewById(R.id.rv_address);
        // The first address row appears once the profile's address list has been filled.
        View address = Start.waitFor(() -> list.getChildCount() > 0 ? list.getChildAt(0) : null);
        List<String> texts = Start.texts(profile.getView());
        // Passing the texts as the message shows everything the screen held if the check fails; "
        // Home" keeps the leading space that the row shows.
        assertTrue(texts.toString(), texts.containsAll(List.of("Jane Doe", "jane@example.com", "5551234567", "A-1001",
                " Home", "1 Main St, Springfield, IL 62701")));
        assertEquals(View.GONE, profile.getView().findViewById(R.id.tv_no_address).getVisibility());
        // drawer-opened: no arguments, so back starts HomeActivity afresh
        assertEquals(null, profile.getArguments());

        // Tapping a saved address opens the form in edit mode.
        address.findViewById(R.id.ll_address).performClick();
        assertAddressForm("Edit Address");
        closeAddressForm();
        // The add button opens the same form for a new address.
        profile.getView().findViewById(R.id.btn_add_address).performClick();
        assertAddressForm("Add New Address");
    }

    @Test
    public void orderFuelGoesToTheFuelChoiceWithAnAddressAndToTheProfileFormWithout() {
        home = Start.launch(Start.launcherIntent());
        logIn("jane@example.com");
        // the sign-in reply brought the saved address
        assertEquals(3, new AddressDao(app).getAddress().get(0).getId());
        drawerRow(R.id.ll_order_delivery).performClick();
        // among the shown dialogs, as the sign-in's own dialogs may come later
        Dialog fuel = Start.waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof FuelDialog).findFirst().orElse(null));
        assertTrue(fuel.isShowing());
        // Order Fuel did not go to the profile, since an address is stored.
        assertFalse(shown() instanceof CustomerProfileFrag);
        fuel.dismiss();

        // sign-out clears the stored addresses with the rest
        drawerRow(R.id.ll_sign_out).performClick();
        // Clears earlier toasts, so the wait below only ends on the one that comes after
        // confirming sign-out.
        ShadowToast.reset();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // getTextOfLatestToast stays null until a toast is shown, which makes it a ready-made
        // condition for waitFor.
        Start.waitFor(ShadowToast::getTextOfLatestToast);
        assertTrue(new AddressDao(app).getAddress().isEmpty());

        // This view reopens the login dialog after sign-out, for a second customer.
        home.findViewById(R.id.ll_login_logout).performClick();
        logIn("lee@example.com"); // a customer with no saved address
        drawerRow(R.id.ll_order_delivery).performClick();
        // With no address stored, Order Fuel lands on the profile.
        CustomerProfileFrag profile = Start.waitFor(() -> shown() instanceof CustomerProfileFrag ? (CustomerProfileFrag) shown() : null);
        // edit mode: the form for a new address opens at once
        assertAddressForm("Add New Address");
        // The profile opened from Order Fuel carries an "OpenEditDialog" argument with an empty
        // string, unlike the drawer's profile, which has no arguments.
        assertEquals("", profile.getArguments().getString("OpenEditDialog"));
    }
}
