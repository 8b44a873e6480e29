/*
 * Robolectric tests of screens opened from the navigation drawer, each after a logged-in launch
 * before every test: coupons, feedback, contact and share. open taps a drawer row and waits for
 * the given fragment to resume. nextStarted waits for the next activity intent the app starts, so
 * the link and share taps are checked through their intents rather than by leaving the app.
 */
package com.welnelor.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.welnelor.AppTestCase;
import com.welnelor.chiligas.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import launcher.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerScreensTest extends AppTestCase {

    @Before
    public void launch() throws Exception {
        launchLoggedIn();
    }

    /** Taps a drawer row and returns the screen it opened, once resumed. */
    private <T extends Fragment> T open(int row, Class<T> type) {
        drawerRow(row).performClick();
        return waitShown(type);
    }

    private Intent nextStarted() {
        // Polls until an intent is started; getNextStartedActivity consumes it, so each call
        // yields the next one.
        return Start.waitFor(() -> shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void couponsOfTheCustomerAreListed() {
        CouponFrag coupons = open(R.id.ll_coupon_list, CouponFrag.class);
        // The list gets its adapter only once the coupons have arrived, so the poll waits for it.
        ListView list = Start.waitFor(() -> {
            ListView lv = coupons.getView().findViewById(R.id.lv_coupons);
            return lv.getAdapter() != null ? lv : null;
        });
        assertEquals(2, list.getAdapter().getCount());
        // The first row is bound through the adapter's getView, so its texts can be read without
        // layout.
        assertEquals(List.of("WINTER10", "$10 off your next propane delivery"), Start.texts(list.getAdapter().getView(0, null, list)));
        // The empty-state text is hidden when coupons exist.
        assertEquals(View.GONE, coupons.getView().findViewById(R.id.tv_no_coupon).getVisibility());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        FeedbackFrag feedback = open(R.id.ll_feedback, FeedbackFrag.class);
        // Counting first lets the new entry be found by index, whatever feedback earlier tests
        // left on the backend.
        int before = backend.stored("feedbacks").size();
        EditText text = feedback.getView().findViewById(R.id.et_feedback);
        // Whitespace-only text counts as empty and is refused with the feedback_empty toast.
        text.setText("   ");
        feedback.getView().findViewById(R.id.btn_submit_feedback).performClick();
        assertEquals(home.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        text.setText("Driver was very friendly");
        feedback.getView().findViewById(R.id.btn_submit_feedback).performClick();
        assertEquals("Thank you for your feedback.", Start.waitFor(ShadowToast::getTextOfLatestToast));
        // The server gained exactly one entry, holding the message and customer id 5.
        assertEquals(before + 1, backend.stored("feedbacks").size());
        JsonObject stored = backend.stored("feedbacks").get(before).getAsJsonObject();
        assertEquals("Driver was very friendly", stored.get("message").getAsString());
        assertEquals(5, stored.get("customer_id").getAsInt());
        // A successful submit clears the field.
        assertEquals("", text.getText().toString());
    }

    @Test
    public void contactUsOpensTheCompanyLinkAndShareOpensTheChooser() {
        ContactUsFrag contact = open(R.id.ll_contact_us, ContactUsFrag.class);
        assertEquals(List.of("Contact Us", "Chili Gas", "https://propane-company.example/visit"), Start.texts(contact.getView()));
        contact.getView().findViewById(R.id.tv_company_link).performClick();
        // Tapping the link starts an intent whose data is the company link shown on screen.
        assertEquals("https://propane-company.example/visit", nextStarted().getDataString());

        open(R.id.ll_share, ShareFrag.class);
        // Share starts a chooser that wraps a send intent, whose text carries a market link to the
        // app's package.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("market://details?id=com.welnelor.chiligas"));
    }
}
