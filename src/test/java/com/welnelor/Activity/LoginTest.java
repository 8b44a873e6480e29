/*
 * Tests of logging in and out through the login dialog, the drawer header and the home screen's
 * login/logout button, checked against the fake backend. submit fills and sends the dialog found
 * by loginDialog, and logIn then waits until a customer is stored and the dialog is gone. Sign-out
 * goes through the confirm dialog in signOutVia, whose toast the assertion helpers compare with
 * the stored customer, token, header texts and cleared preference files. The rejected-session test
 * relies on a second sign-in replacing this device's token at the server.
 */
package com.welnelor.Activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welnelor.AppTestCase;
import com.welnelor.Constants;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Utils.Utils;
import com.welnelor.chiligas.R;
import com.welnelor.server.ServerRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import launcher.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    /**
     * Sign-in body with the test account's credentials, posted directly to simulate signing in
     * from another device.
     */
    private static final String JANE = "{\"customer\":{\"email\":\"jane@example.com\",\"password\":\"propane123\",\"company_id\":\"177\"}}";

    /** The login dialog the app shows (first launch, drawer header or home's login button). */
    private View loginDialog() {
        return Start.waitFor(() -> {
            LoginDialog d = (LoginDialog) home.getFragmentManager().findFragmentByTag("MyDP");
            // The dialog counts as open only once its fragment exists, has a view and its dialog
            // is showing; otherwise null keeps the wait going.
            return d != null && d.getView() != null && d.getDialog().isShowing() ? d.getView() : null;
        });
    }

    private void submit(String email, String password, boolean remember) {
        View d = loginDialog();
        ((TextView) d.findViewById(R.id.et_email_login)).setText(email);
        ((TextView) d.findViewById(R.id.et_password_login)).setText(password);
        ((CheckBox) d.findViewById(R.id.cb_remember_password)).setChecked(remember);
        // submit does not wait for a result, so callers wait for one through logIn or toastAfter.
        d.findViewById(R.id.btn_login).performClick();
    }

    private void logIn(boolean remember) {
        submit("jane@example.com", "propane123", remember);
        // Login counts as done only once the customer row is stored and the "MyDP" dialog has been
        // removed.
        Start.waitFor(() -> new CustomerDao(app).getCustomer());
        Start.waitFor(() -> home.getFragmentManager().findFragmentByTag("MyDP") == null ? true : null);
    }

    /** Confirms the sign-out asked by the drawer's or home's button; returns the toast after the 2 s wait. */
    private String signOutVia(int button) {
        home.findViewById(button).performClick();
        // Both sign-out buttons open a confirm AlertDialog, taken here as the latest dialog shown.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        return toastAfter(() -> confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private void assertLoggedOut() {
        assertNull(new CustomerDao(app).getCustomer());
        // After logout the stored access token reads back as an empty string.
        assertEquals("", Utils.getAccessToken(app));
        assertEquals(home.getString(R.string.login_sign_up), text(R.id.tv_user_name));
        assertEquals(View.GONE, home.findViewById(R.id.ll_sign_out).getVisibility());
        assertEquals(home.getString(R.string.login), text(R.id.tv_login));
    }

    private void assertSignedOutAndCleared(String toast) {
        assertEquals(home.getString(R.string.msg_successfully_logged_out), toast);
        assertLoggedOut();
        // Sign-out is expected to empty both the default preferences and "delivery_pref".
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getAll().isEmpty());
        assertTrue(app.getSharedPreferences("delivery_pref", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void loginStoresCustomerAndTokenAndUpdatesHeaderAndHome() {
        home = Start.launch(Start.launcherIntent());
        logIn(false);
        assertEquals("jane@example.com", new CustomerDao(app).getCustomer().getEmail());
        assertFalse(Utils.getAccessToken(app).isEmpty());
        assertEquals("Profile", text(R.id.tv_user_name));
        assertEquals("jane@example.com", text(R.id.tv_user_email));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_sign_out).getVisibility());
        assertEquals(home.getString(R.string.log_out), text(R.id.tv_login));
    }

    @Test
    public void rememberMeRefillsTheDialogUntilUnchecked() {
        home = Start.launch(Start.launcherIntent());
        logIn(true);
        signOutVia(R.id.ll_sign_out);
        home.findViewById(R.id.ll_login).performClick();
        View d = loginDialog();
        assertEquals("jane@example.com", ((TextView) d.findViewById(R.id.et_email_login)).getText().toString());
        assertEquals("", ((TextView) d.findViewById(R.id.et_password_login)).getText().toString()); // the password is not kept
        // Even with remember-me on, "loginPrefs" holds no password entry.
        assertFalse(app.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).contains("password"));
        assertTrue(((CheckBox) d.findViewById(R.id.cb_remember_password)).isChecked());
        // Logging in with the box unchecked still leaves no password stored.
        logIn(false);
        assertFalse(app.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).contains("password"));
    }

    @Test
    public void signOutFromTheDrawerClearsEverything() {
        home = Start.launch(Start.launcherIntent());
        logIn(false);
        assertSignedOutAndCleared(signOutVia(R.id.ll_sign_out));
        // Drawer sign-out also empties "quotation_pref", which the home-button test does not
        // check.
        assertTrue(app.getSharedPreferences("quotation_pref", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void signOutFromHomeClearsEverything() {
        home = Start.launch(Start.launcherIntent());
        logIn(false);
        assertSignedOutAndCleared(signOutVia(R.id.ll_login_logout));
    }

    @Test
    public void signOutFromHomeEndsWhenTheScreenTurnsMeanwhile() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // no request pending at the turn
        home = Start.launch(Start.launcherIntent());
        logIn(false);
        home.findViewById(R.id.ll_login_logout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        String toast = toastAfter(() -> {
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The activity is recreated right after confirming, while the delayed sign-out is
            // still pending.
            home.recreate();
        });
        // Waits for getInstance to return an activity other than the old one, then uses it so the
        // checks read the new activity's views.
        home = Start.waitFor(() -> HomeActivity.getInstance() != home ? HomeActivity.getInstance() : null);
        assertSignedOutAndCleared(toast);
    }

    @Test
    public void rejectedSessionShowsTheLogoutDialogThenLogin() {
        home = Start.launch(Start.launcherIntent());
        logIn(false);
        // the replies to the requests that follow the login come in before the token changes
        long settled = System.currentTimeMillis() + 1500;
        // Waits 1.5 s of wall-clock time.
        Start.waitFor(() -> System.currentTimeMillis() > settled ? true : null);
        // the account signs in on another device, which replaces this device's token at the server
        ServerRequest.send(app, Constants.LOGIN_API_URL, "POST", JANE, new StringBuilder());
        // The relaunch's requests carry the now-replaced token, so the server rejects them and the
        // logout message appears.
        home = Start.launch(Start.launcherIntent());
        android.app.AlertDialog logout = messageDialog();
        assertTrue(shadowOf(logout).getMessage().toString().startsWith("You have been logged out"));
        // Confirming the logout message leads to the login dialog and a fully cleared state, after
        // which a fresh login works.
        logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        loginDialog();
        assertLoggedOut();
        logIn(false);
        assertEquals("Profile", text(R.id.tv_user_name));
    }

    @Test
    public void loginErrorsShowToastsOrTheValidationAlert() {
        home = Start.launch(Start.launcherIntent());
        // Closes the first-launch dialog, then reopens it from the home screen's button.
        loginDialog().findViewById(R.id.iv_cancel).performClick();
        home.findViewById(R.id.ll_login_logout).performClick();
        // The checks run in order: blank email, malformed email, blank password with a phone
        // number as the identifier, then wrong credentials.
        assertEquals("Please enter email/phone number", toastAfter(() -> submit(" ", "x", false)));
        assertEquals("Please enter correct email/Phone number", toastAfter(() -> submit("jane@", "x", false)));
        assertEquals("Please enter Password", toastAfter(() -> submit("5551234567", " ", false)));
        assertEquals("Invalid email or password.", toastAfter(() -> submit("jane@example.com", "wrong", false)));
        // An error page on /sign_in gives the server-not-reached toast. The error page is cleared
        // before the next case.
        backend.setErrorPage("/sign_in");
        assertEquals(home.getString(R.string.server_not_reached), toastAfter(() -> submit("jane@example.com", "propane123", false)));
        backend.setErrorPage(null);
        // A pending account gets a message dialog instead of a session: the login dialog closes
        // and no customer is stored.
        submit("pending@example.com", "propane123", false);
        assertEquals("Your account registration is being validated and can login shortly.",
                shadowOf(messageDialog()).getMessage().toString());
        assertNull(home.getFragmentManager().findFragmentByTag("MyDP"));
        assertNull(new CustomerDao(app).getCustomer());
    }
}
