/*
 * Checks push messaging: the device token is registered with the backend after login, and a
 * delivered message reaches the local store, the badge, the posted system notification and the
 * notifications list. Messages are injected with FirebaseMessaging.getInstance().deliverMessage.
 * Results are read back through NotificationDao, the shadowed NotificationManager and the views of
 * the activity in the inherited home field. badge() and rows() read views from that field, so a
 * launch must come first in each test.
 */
package com.welnelor.Activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.welnelor.AppTestCase;
import com.welnelor.Constants;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Dao.NotificationDao;
import com.welnelor.chiligas.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import launcher.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends AppTestCase {

    private static void push(String title, String body, String type) {
        // The type decides the reaction: in these tests "order" leads to the notifications screen,
        // "coupon" to the coupon screen, and "card_connect" to HomeActivity's receiver.
        FirebaseMessaging.getInstance().deliverMessage(Map.of("title", title, "body", body, "type", type));
    }

    private String badge() {
        // Folds both badge states into one string: the count text when its container is visible,
        // else "hidden". For example, "1" after one unread message.
        return home.findViewById(R.id.ll_count).getVisibility() == View.VISIBLE
                ? ((TextView) home.findViewById(R.id.tv_count)).getText().toString() : "hidden";
    }

    /** The rows of the notifications list: message, and whether shown as unread. */
    private List<String> rows(NotificationsFrag frag) {
        // Each row is built fresh from the adapter with no recycled view, so the list need not be
        // laid out.
        ListView list = frag.getView().findViewById(R.id.lv_notif);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A row counts as unread when its ColorDrawable background equals light_blue, and it
            // then reads as, say, "text (new)".
            boolean unread = ((ColorDrawable) row.getBackground()).getColor() == home.getColor(R.color.light_blue);
            rows.add(((TextView) row.findViewById(R.id.tv_message)).getText() + (unread ? " (new)" : ""));
        }
        return rows;
    }

    @Test
    public void tokenIsRegisteredOnceAfterLoginAndShowsThePaymentItems() {
        home = Start.launch(Start.launcherIntent());
        // An empty string is the default, so a length above zero shows that the messaging service
        // wrote a token.
        String token = app.getSharedPreferences(Constants.GCM_PREF, Context.MODE_PRIVATE).getString(Constants.GCM_DEVICE_TOKEN, "");
        assertTrue(token.length() > 0); // stored by the messaging service at the start
        // The count before login lets the checks below demand exactly one new post.
        int before = backend.stored("device_tokens").size();

        // No click opens the login dialog; it comes up at the start as a platform fragment tagged
        // MyDP, and the poll waits until its view exists.
        View login = Start.waitFor(() -> {
            LoginDialog d = (LoginDialog) home.getFragmentManager().findFragmentByTag("MyDP");
            return d != null && d.getView() != null ? d.getView() : null;
        });
        ((TextView) login.findViewById(R.id.et_email_login)).setText("jane@example.com");
        ((TextView) login.findViewById(R.id.et_password_login)).setText("propane123");
        ((CheckBox) login.findViewById(R.id.cb_remember_password)).setChecked(false);
        login.findViewById(R.id.btn_login).performClick();

        // The IS_DEVICE_TOKEN flag turning true marks the registration as done.
        Start.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).getBoolean(Constants.IS_DEVICE_TOKEN, false) ? true : null);
        assertEquals(before + 1, backend.stored("device_tokens").size());
        // The new record sits at index before, appended after any earlier ones.
        JsonObject registered = backend.stored("device_tokens").get(before).getAsJsonObject();
        assertEquals(token, registered.get("gcm_device_id").getAsString());
        assertEquals(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID), registered.get("device_id").getAsString());
        // 5 is the signed-in customer's id on the test backend.
        assertEquals(5, registered.get("customer_id").getAsInt());
        Start.waitFor(() -> home.findViewById(R.id.ll_make_a_payment).getVisibility() == View.VISIBLE ? true : null);

        home.sendDeviceIdAndGCMoverServer(new CustomerDao(app).getCustomer()); // already registered: not posted again
        assertEquals(before + 1, backend.stored("device_tokens").size());
    }

    @Test
    public void aMessageIsStoredCountedAndItsTapOpensTheScreen() throws Exception {
        launchLoggedIn();
        // Nothing is unread yet, so the badge container is hidden.
        assertEquals("hidden", badge());
        push("Delivery scheduled", "Your propane comes on Monday", "order");
        // The message is stored as unread before any screen shows it.
        assertEquals(1, new NotificationDao(app).getUnReadNotificationCount());
        Start.waitFor(() -> "1".equals(badge()) ? true : null);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Messages are posted under the single NOTIFICATION_ID, so the coupon below is read from
        // that same id once it has replaced this one.
        Notification posted = shadowOf(manager).getNotification(Constants.NOTIFICATION_ID);
        assertEquals("Delivery scheduled", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your propane comes on Monday", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // the tap starts HomeActivity, which (singleTop, already shown) gets it in onNewIntent
        posted.contentIntent.send();
        // send only queues the start; the test passes the started intent to onNewIntent itself.
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("notification", tap.getStringExtra("type"));
        home.onNewIntent(tap);
        NotificationsFrag frag = waitShown(NotificationsFrag.class);
        // The row still shows as new, yet opening the screen has already set the stored unread
        // count to zero.
        assertEquals(List.of("Your propane comes on Monday (new)"), rows(frag));
        assertEquals(0, new NotificationDao(app).getUnReadNotificationCount());

        push("Coupon", "A coupon is waiting for you", "coupon");
        posted = shadowOf(manager).getNotification(Constants.NOTIFICATION_ID);
        PendingIntent couponTap = posted.contentIntent;
        // The coupon tap carries menuFragment=coupon instead of type=notification, so its saved
        // intent is fed in directly.
        Intent saved = shadowOf(couponTap).getSavedIntent();
        assertEquals("coupon", saved.getStringExtra("menuFragment"));
        home.onNewIntent(saved);
        waitShown(CouponFrag.class);

        push("Payments", "Card payments are on", "card_connect"); // the type reaches HomeActivity's receiver
        // The credit card row appears once the receiver has handled the card_connect message.
        Start.waitFor(() -> home.findViewById(R.id.ll_credit_card).getVisibility() == View.VISIBLE ? true : null);
    }

    @Test
    public void theListShowsNewestFirstMarksReadAndReloads() throws Exception {
        launchLoggedIn();
        home.findViewById(R.id.iv_notification).performClick();
        NotificationsFrag frag = waitShown(NotificationsFrag.class);
        // With no messages the empty label is visible.
        assertEquals(View.VISIBLE, frag.getView().findViewById(R.id.tv_no_notification).getVisibility());

        push("Delivered", "Your order was delivered", "order"); // onNotifiactionUpdate reloads the open list
        // No wait is used: the open list already shows the message when push returns, and the
        // empty label is gone.
        assertEquals(List.of("Your order was delivered (new)"), rows(frag));
        assertEquals(View.GONE, frag.getView().findViewById(R.id.tv_no_notification).getVisibility());
        push("Coupon", "A coupon is waiting for you", "coupon");
        // Newest first; the older row has lost its mark while the list was open, and nothing is
        // left unread.
        assertEquals(List.of("A coupon is waiting for you (new)", "Your order was delivered"), rows(frag));
        assertEquals(0, new NotificationDao(app).getUnReadNotificationCount());

        home.findViewById(R.id.iv_notification).performClick(); // the bell is home now; nothing unread
        waitShown(HomeFrag.class);
        assertEquals("hidden", badge());

        home.findViewById(R.id.iv_notification).performClick();
        NotificationsFrag again = waitShown(NotificationsFrag.class);
        // Reopened, both rows read as seen, still newest first.
        assertEquals(List.of("A coupon is waiting for you", "Your order was delivered"), rows(again));
        ListView list = again.getView().findViewById(R.id.lv_notif);
        // Only the coupon row shows the click_coupon_text link; row 1, the order, has it gone.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.click_coupon_text).getVisibility());
        // Tapping the link on the coupon row opens the coupon screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.click_coupon_text).performClick();
        waitShown(CouponFrag.class);
    }
}
