/*
 * Tests the service request screen opened from the home grid, with its address chosen in an
 * AddressDialog. openServiceRequest opens the screen, finds the dialog among the shown dialogs and
 * waits for its address rows. One test picks the first address, checks the fields filled from the
 * customer and that address, submits an issue, and checks the confirmation and the stored request.
 * The other checks that confirming with no pick shows a toast and keeps the dialog open, and that
 * cancelling returns to home.
 */
package com.welnelor.Activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welnelor.AppTestCase;
import com.welnelor.chiligas.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import launcher.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A service request from home, its address picked in AddressDialog ("service" mode). */
public class ServiceRequestTest extends AppTestCase {

    /** Service request from the home screen: the screen and the address dialog it opens, with its addresses listed. */
    private AddressDialog openServiceRequest() {
        // The tile sits on the fragment currently shown, which is the home screen after login.
        shown().getView().findViewById(R.id.ll_service_request).performClick();
        Start.waitFor(() -> shown() instanceof ServiceRequestFrag && shown().isResumed() ? true : null);
        // The dialog is searched among all shown dialogs and must be showing, so a dialog shown
        // and dismissed earlier is not returned.
        AddressDialog dialog = Start.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof AddressDialog && d.isShowing())
                    return (AddressDialog) d;
            return null;
        });
        RecyclerView rv = dialog.findViewById(R.id.rv_delivery_address);
        // Waits until at least one address row is bound, so tests can click one at once.
        Start.waitFor(() -> rv.getChildCount() > 0 ? true : null);
        return dialog;
    }

    private String field(int id) {
        // Reads from whichever fragment is shown at the time of the call, which here is the
        // service request screen.
        return ((TextView) shown().getView().findViewById(id)).getText().toString();
    }

    @Test
    public void aServiceRequestForAPickedAddressIsSentAndStored() throws Exception {
        launchLoggedIn();
        AddressDialog dialog = openServiceRequest();
        // In this mode the dialog offers no button for adding a new address.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_new_address).getVisibility());
        ((RecyclerView) dialog.findViewById(R.id.rv_delivery_address)).getChildAt(0).findViewById(R.id.rb_address).performClick();
        dialog.findViewById(R.id.btn_select_address).performClick();
        // Confirming a picked address closes the dialog.
        assertFalse(dialog.isShowing());
        assertEquals("jane@example.com", field(R.id.etEmail));
        assertEquals("5551234567", field(R.id.etPhone));
        // The address field is filled from the picked address.
        assertEquals("1 Main St, Springfield, IL 62701", field(R.id.etAddress));

        ((TextView) shown().getView().findViewById(R.id.etIssue)).setText("The furnace will not light");
        // Clears earlier dialogs, so messageDialog finds the confirmation.
        ShadowAlertDialog.reset();
        shown().getView().findViewById(R.id.btn_contact_submit).performClick();
        assertEquals("Your service request has been sent. We will contact you shortly.", shadowOf(messageDialog()).getMessage().toString());
        // The first stored service request holds customer 5, the picked address id 3, and the
        // issue text as typed.
        JsonObject stored = backend.stored("service_requests").get(0).getAsJsonObject();
        assertEquals(5, stored.get("customer_id").getAsInt());
        assertEquals(3, stored.get("delivery_address_id").getAsInt());
        assertEquals("The furnace will not light", stored.get("issue").getAsString());
    }

    @Test
    public void theAddressDialogAsksForAPickAndItsCancelLeavesTheServiceScreen() throws Exception {
        launchLoggedIn();
        AddressDialog dialog = openServiceRequest();
        ShadowToast.reset();
        dialog.findViewById(R.id.btn_select_address).performClick();
        // With no address picked, confirming only shows the validation toast.
        assertEquals(app.getString(R.string.address_validation), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.iv_cancel_address).performClick();
        assertFalse(dialog.isShowing());
        // Cancelling leaves the service screen, and the test waits until home is the shown
        // fragment again.
        Start.waitFor(() -> shown() instanceof HomeFrag ? true : null);
    }
}
