/*
 * Drives the payment screens of a logged-in app through their views and checks what they show and
 * what the backend stored. Each step has to wait for views that appear later, so the helpers poll
 * for drawer rows, child fragments and the saved-card list before the next action, and dialogAfter
 * or toastAfter captures the feedback of a click. The tests cover paying an invoice (a decline,
 * then a success, both then listed in payment history), checks on the card fields, adding and
 * deleting a card, managing cards from the credit-card drawer entry under the card_connect
 * setting, and the logout dialog for a rejected access token.
 */
package com.welnelor.Activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.welnelor.AppTestCase;
import com.welnelor.chiligas.R;
import com.welnelor.orderpropane.PaymentRecord;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launcher.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentTest extends AppTestCase {

    /** A drawer row, once the app has shown it. */
    private void tapDrawerRow(int id) {
        // The row is looked up once and then polled.
        View row = drawerRow(id);
        // waitFor keeps polling while the supplier returns null, so the click below only happens
        // once the row is visible.
        Start.waitFor(() -> row.getVisibility() == View.VISIBLE ? true : null);
        row.performClick();
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // Picks the first child fragment of the given type whose view already exists, so callers
        // can search that view at once; the cast fragment is what waitFor hands back.
        return Start.waitFor(() -> {
            for (Fragment f : parent.getChildFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null)
                    return type.cast(f);
            return null;
        });
    }

    /** The card part of the payment screen, once the saved cards have come. */
    private static View cards(MakePaymentFragment payment) {
        View v = payment.getView();
        // A visible rv_card_list is taken as the sign that the saved cards have been loaded into
        // the screen.
        Start.waitFor(() -> v.findViewById(R.id.rv_card_list).getVisibility() == View.VISIBLE ? true : null);
        return v;
    }

    /**
     * Reads the adapter's entries in order as text, such as "Visa ****4242 (12/30)" or "Add New
     * Card", so tests can match cards by their label.
     */
    private static List<String> spinnerItems(View v) {
        Spinner spinner = v.findViewById(R.id.sp_payment_cards);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++)
            items.add(spinner.getAdapter().getItem(i).toString());
        return items;
    }

    private static void choose(View v, String item) {
        Spinner spinner = v.findViewById(R.id.sp_payment_cards);
        // The index is that of the item's label in the adapter.
        spinner.setSelection(spinnerItems(v).indexOf(item));
        // The test does not go on until the spinner reports the chosen item as selected.
        Start.waitFor(() -> spinner.getSelectedItem().toString().equals(item) ? true : null);
    }

    private static void type(View v, int id, String text) {
        ((TextView) v.findViewById(id)).setText(text);
    }

    private static String error(View v, int layoutId) {
        CharSequence error = ((TextInputLayout) v.findViewById(layoutId)).getError();
        // No error on the layout stays null, which lets callers use assertNull for fields that
        // passed.
        return error == null ? null : error.toString();
    }

    /** The title and message of the next message dialog the action brings. */
    private static List<String> dialogAfter(Runnable action) {
        // Clears the dialogs shown so far, so an earlier dialog cannot be taken for the one the
        // action brings.
        ShadowAlertDialog.reset();
        action.run();
        AlertDialog d = messageDialog();
        // String.valueOf turns both parts into plain strings for list comparison; a null title
        // would read as "null", while an empty one reads as "".
        return Arrays.asList(String.valueOf(shadowOf(d).getTitle()), String.valueOf(shadowOf(d).getMessage()));
    }

    @Test
    public void payHereChargesTheInvoiceAmountTheDeclineIsShownAndRecorded() throws Exception {
        // The route goes from delivery history to an invoice, and from there to its Pay Here
        // button.
        launchLoggedIn();
        tapDrawerRow(R.id.ll_previous_delivery);
        PreviousDeliveryFrag history = waitShown(PreviousDeliveryFrag.class);
        RecyclerView list = history.getView().findViewById(R.id.rv_previous_delivery);
        // Polls the history rows until one shows the date 02-10-2024, then clicks it to open that
        // delivery's invoice.
        Start.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++)
                if (Start.texts(list.getChildAt(i)).contains("02-10-2024"))
                    return list.getChildAt(i);
            return null;
        }).performClick();
        waitShown(InvioceOrderFrag.class).getView().findViewById(R.id.btn_pay_hare).performClick();

        MakePaymentTabFragment tabs = waitShown(MakePaymentTabFragment.class);
        TabLayout tabLayout = tabs.getView().findViewById(R.id.tab_layout);
        // The payment screen has two tabs, and the card part lives in the first.
        assertEquals("Make a Payment", tabLayout.getTabAt(0).getText().toString());
        assertEquals("Payment History", tabLayout.getTabAt(1).getText().toString());
        View v = cards(child(tabs, MakePaymentFragment.class));
        // The amount is filled in from the invoice, and the saved Visa card is already selected.
        assertEquals("268.00", ((TextView) v.findViewById(R.id.added_card_amountToPay)).getText().toString());
        assertEquals("Visa ****4242 (12/30)", ((Spinner) v.findViewById(R.id.sp_payment_cards)).getSelectedItem().toString());

        // With the backend's charges not yet set to paid, the first payment attempt brings the
        // decline dialog.
        assertEquals(Arrays.asList("Payment declined", "Your card was declined."),
                dialogAfter(() -> v.findViewById(R.id.btn_payment).performClick()));
        com.google.gson.JsonArray charges = backend.stored("payments");
        // The declined charge is still stored, as the newest payment record, tied to order 2.
        assertEquals(2, charges.get(charges.size() - 1).getAsJsonObject().get("order_id").getAsInt()); // the invoice's order

        // From here the backend accepts charges, so the same button now succeeds.
        backend.setChargesPaid(true);
        assertEquals(Arrays.asList("Payment successful", "Payment successful."),
                dialogAfter(() -> v.findViewById(R.id.btn_payment).performClick()));
        // After a successful payment the amount field is emptied.
        assertEquals("", ((TextView) v.findViewById(R.id.added_card_amountToPay)).getText().toString());

        ((ViewPager) tabs.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        // The second tab holds the PaymentRecord child, whose list shows every payment.
        RecyclerView payments = child(tabs, PaymentRecord.class).getView().findViewById(R.id.rv_payment_record);
        List<String> texts = Start.waitFor(() -> {
            List<String> t = Start.texts(payments);
            // Each row gives four texts, so four rows (two seeded and two new) make 4 × 4 = 16.
            return t.size() >= 16 ? t : null; // the two new payments above the two seeded ones
        });
        // rows of date, card, status, amount; newest first: the approved charge, then the declined one
        assertEquals(Arrays.asList("Visa ****4242", "Paid", "$268.00"), texts.subList(1, 4));
        // Indexes 5 to 7 are the card, status and amount of the second row; index 4 is its date.
        assertEquals(Arrays.asList("Visa ****4242", "Declined", "$268.00"), texts.subList(5, 8));
        // One of the seeded older payments is still listed.
        assertTrue(texts.containsAll(Arrays.asList("01-05-2024", "$120.00")));
    }

    /** The drawer's "Make a payment": the card part of its first tab. */
    private View openMakePayment() throws Exception {
        launchLoggedIn();
        tapDrawerRow(R.id.ll_make_a_payment);
        // The card part of the first tab is returned only after the saved cards have loaded.
        return cards(child(waitShown(MakePaymentTabFragment.class), MakePaymentFragment.class));
    }

    private static void typeCard(View v, String number, String month, String year, String cvv) {
        // Each value is set straight on the field, without typing key by key.
        type(v, R.id.creditCardBox, number);
        type(v, R.id.mmBox, month);
        type(v, R.id.yyBoxStrip, year);
        // The year goes into both year fields, because which one is visible depends on the
        // payment_card_type setting (under card_connect, yyBox_card_connect is shown and
        // yyBox_stripe is hidden).
        type(v, R.id.yyBox, year);
        type(v, R.id.cvvBox, cvv);
    }

    @Test
    public void theCardFieldsAreCheckedBeforeTheCardIsSent() throws Exception {
        View v = openMakePayment();
        // Choosing "Add New Card" shows the add-card form and hides the saved-card editing part.
        choose(v, "Add New Card");
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_add_card).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.llPaymentEditCard).getVisibility());
        // The number of stored cards before any attempt, used to prove that rejected cards are not
        // saved.
        int saved = backend.stored("cards").size();

        // With every field empty, all four fields report "enter" errors.
        v.findViewById(R.id.btn_add_card).performClick();
        assertEquals("Please enter the card number", error(v, R.id.cardNumberBox));
        assertEquals("Please enter the month as MM (01-12)", error(v, R.id.monthBox));
        assertEquals("Please enter the year as YY", error(v, R.id.yyBox_stripe));
        assertEquals("Please enter the 3 or 4 digit CVV", error(v, R.id.cvvLayoutBox));

        // Each value breaks its own rule: the number is too short, month 13 is outside 01 to 12,
        // "2030" is not two digits, and the CVV has five digits.
        typeCard(v, "4242 4242", "13", "2030", "12345");
        v.findViewById(R.id.btn_payment).performClick(); // paying with a new card checks the amount too
        assertEquals("Please enter a valid card number", error(v, R.id.cardNumberBox));
        assertEquals("Please enter the month as MM (01-12)", error(v, R.id.monthBox));
        assertEquals("Please enter the year as YY", error(v, R.id.yyBox_stripe));
        assertEquals("Please enter the 3 or 4 digit CVV", error(v, R.id.cvvLayoutBox));
        assertEquals("Please enter the amount to pay", error(v, R.id.txtLayout_amount));

        // The number and the month now pass, but year 20 makes the card expired.
        typeCard(v, "4242424242424242", "01", "20", "123");
        v.findViewById(R.id.btn_add_card).performClick();
        assertNull(error(v, R.id.cardNumberBox));
        assertNull(error(v, R.id.monthBox));
        assertEquals("This card has expired", error(v, R.id.yyBox_stripe));
        // A card stopped by the field checks is never sent, so the stored count is unchanged.
        assertEquals(saved, backend.stored("cards").size());

        // the fields pass, the card processor turns the number down
        typeCard(v, "4242424242424241", "12", "30", "123");
        // The card processor's rejection arrives as a dialog with an empty title and the
        // processor's message.
        assertEquals(Arrays.asList("", "Your card number is incorrect."),
                dialogAfter(() -> v.findViewById(R.id.btn_add_card).performClick()));
        assertEquals(saved, backend.stored("cards").size());
    }

    @Test
    public void aCardIsAddedListedAndDeleted() throws Exception {
        View v = openMakePayment();
        choose(v, "Add New Card");
        // A one-digit month "7" is accepted and shown padded as 07 in the card's label.
        typeCard(v, "5555555555554444", "7", "31", "321");
        assertEquals("Card saved", toastAfter(() -> v.findViewById(R.id.btn_add_card).performClick()));
        Spinner spinner = v.findViewById(R.id.sp_payment_cards);
        // The new card's label appears in the spinner only after the save is done, so the test
        // polls for it.
        Start.waitFor(() -> spinnerItems(v).contains("MasterCard ****4444 (07/31)") ? true : null);
        assertEquals("MasterCard ****4444 (07/31)", spinner.getSelectedItem().toString());
        // The spinner holds one entry more than the card list, since it also offers "Add New
        // Card".
        assertEquals(spinnerItems(v).size() - 1, ((RecyclerView) v.findViewById(R.id.rv_card_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_added_card_fields).getVisibility());
        // Once a card is selected, the amount fields show again and the add-card form is hidden.
        assertEquals(View.GONE, v.findViewById(R.id.ll_add_card).getVisibility());

        // Deleting acts on the selected card, which is the one just added.
        assertEquals("Card removed successfully.", toastAfter(() -> v.findViewById(R.id.btn_delete_card).performClick()));
        Start.waitFor(() -> spinnerItems(v).contains("MasterCard ****4444 (07/31)") ? null : true);
        // The seeded Visa card is untouched by the deletion.
        assertTrue(spinnerItems(v).contains("Visa ****4242 (12/30)"));
    }

    @Test
    public void creditCardsFromTheDrawerWithCardConnectAreManagedWithoutPaying() throws Exception {
        // The setting is changed before launch, so the app starts up with card_connect.
        backend.setCompanySetting("payment_card_type", "card_connect");
        launchLoggedIn();
        tapDrawerRow(R.id.ll_credit_card);
        CreditCardFrag frag = waitShown(CreditCardFrag.class);
        View v = cards(child(frag, MakePaymentFragment.class));
        // Reached this way, the screen only manages cards: the payment footer and the amount
        // fields are hidden.
        assertEquals(View.GONE, v.findViewById(R.id.ll_make_footer).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ll_added_card_fields).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.llPaymentEditCard).getVisibility());

        choose(v, "Add New Card");
        // card_connect shows its own year field instead of the stripe one, and asks for no amount.
        assertEquals(View.VISIBLE, v.findViewById(R.id.yyBox_card_connect).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.yyBox_stripe).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.txtLayout_amount).getVisibility());
        typeCard(v, "6011111111111117", "11", "29", "456");
        assertEquals("Card saved", toastAfter(() -> v.findViewById(R.id.btn_add_card).performClick()));
        // The Discover card's label appears once its save is done.
        Start.waitFor(() -> spinnerItems(v).contains("Discover ****1117 (11/29)") ? true : null);

        assertEquals("Card removed successfully.", toastAfter(() -> v.findViewById(R.id.btn_delete_card).performClick()));
        Start.waitFor(() -> spinnerItems(v).contains("Discover ****1117 (11/29)") ? null : true);
    }

    @Test
    public void aRejectedSessionGivesTheLogoutDialog() throws Exception {
        launchLoggedIn();
        View row = drawerRow(R.id.ll_make_a_payment);
        Start.waitFor(() -> row.getVisibility() == View.VISIBLE ? true : null);
        // Replaces the stored access token after login, so the next request made by the payment
        // screen is refused.
        com.welnelor.Utils.Utils.putAcessToken("a-session-the-server-ended", app);
        // Clears earlier dialogs, so messageDialog finds the one caused by the rejected session.
        ShadowAlertDialog.reset();
        row.performClick();
        // Only the start of the message is checked.
        assertTrue(shadowOf(messageDialog()).getMessage().toString().startsWith("You have been logged out"));
    }
}
