/*
 * Robolectric tests that drive the account dialogs through their views. Each test launches the app
 * from the launcher intent, follows a link in the login dialog, fills fields and clicks, then
 * checks the alert or toast text and the local customer table. The helpers find framework dialog
 * fragments by tag. Login and sign-up share the tag "MyDP", so the expected class tells them
 * apart.
 */
package com.welnelor.Activity;

import android.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.welnelor.AppTestCase;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.chiligas.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import launcher.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Sign up and forgot password, opened from the login dialog of the first launch. */
public class AccountTest extends AppTestCase {

    /** The view of the framework dialog fragment with that tag, once it shows. */
    private View dialog(String tag, Class<? extends DialogFragment> type) {
        return Start.waitFor(() -> {
            android.app.Fragment f = home.getFragmentManager().findFragmentByTag(tag);
            // The lambda yields null until the fragment exists, has the expected class, has a view
            // and its dialog is showing. So Start.waitFor gets the view only once that dialog is
            // really up, not while the login dialog still holds the shared tag.
            return type.isInstance(f) && f.getView() != null && ((DialogFragment) f).getDialog().isShowing() ? f.getView() : null;
        });
    }

    private View openFromLogin(int link, String tag, Class<? extends DialogFragment> type) {
        // The login dialog is waited for first, so the link is clicked only once it is on screen.
        dialog("MyDP", LoginDialog.class).findViewById(link).performClick();
        return dialog(tag, type);
    }

    private static void fill(View d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    /** The message of the latest alert (Utils.showAlert), not a request's ProgressDialog. */
    private static String alertMessage() {
        return shadowOf(messageDialog()).getMessage().toString();
    }

    private View signUpForm(String name, String email, String phone, String password) {
        // signUpForm looks up the open sign-up dialog again, so calling it repeatedly refills the
        // same fields.
        View d = dialog("MyDP", SignUpDialog.class);
        fill(d, R.id.et_sign_up_name, name);
        fill(d, R.id.et_sign_up_email, email);
        fill(d, R.id.et_sign_up_phone, phone);
        fill(d, R.id.et_sign_up_password, password);
        return d;
    }

    @Test
    public void signUpThenLogInOnceValidated() {
        home = Start.launch(Start.launcherIntent());
        openFromLogin(R.id.tv_sign_up, "MyDP", SignUpDialog.class);
        signUpForm("Sam New", "sam.new@example.com", "5550001111", "secret12").findViewById(R.id.btn_sign_up).performClick();
        // Sign-up answers with an alert, and afterwards no fragment holds "MyDP". So signing up
        // closes the dialog rather than opening a login.
        assertEquals("Thank you for signing up. Your account registration is being validated and can login shortly.", alertMessage());
        assertNull(home.getFragmentManager().findFragmentByTag("MyDP"));

        home.findViewById(R.id.ll_login_logout).performClick();
        View login = dialog("MyDP", LoginDialog.class);
        fill(login, R.id.et_email_login, "sam.new@example.com");
        fill(login, R.id.et_password_login, "secret12");
        // Clearing the recorded alerts makes alertMessage below read the login answer, not the
        // earlier sign-up alert.
        ShadowAlertDialog.reset();
        login.findViewById(R.id.btn_login).performClick();
        // not validated yet: the server's pending message
        assertEquals("Your account registration is being validated and can login shortly.", alertMessage());
        // A login that is still pending stores no customer locally.
        assertNull(new CustomerDao(app).getCustomer());

        // The account is marked validated on the backend, so the same credentials succeed on the
        // second try.
        backend.setValidated("sam.new@example.com");
        home.findViewById(R.id.ll_login_logout).performClick();
        login = dialog("MyDP", LoginDialog.class);
        fill(login, R.id.et_email_login, "sam.new@example.com");
        fill(login, R.id.et_password_login, "secret12");
        login.findViewById(R.id.btn_login).performClick();
        // Login completes later, so the test waits for the customer row before reading it; the
        // phone check then reads the same stored row.
        assertEquals("Sam New", Start.waitFor(() -> new CustomerDao(app).getCustomer()).getName());
        assertEquals("5550001111", new CustomerDao(app).getCustomer().getPhone());
    }

    @Test
    public void signUpChecksEachFieldAndReportsATakenEmail() {
        home = Start.launch(Start.launcherIntent());
        openFromLogin(R.id.tv_sign_up, "MyDP", SignUpDialog.class);
        // The name is a single space, and the expected "Please enter name" shows that blank input
        // counts as empty.
        View button = signUpForm(" ", "", "", "").findViewById(R.id.btn_sign_up);
        assertEquals("Please enter name", toastAfter(button::performClick));
        // button still points at the same dialog's sign-up button, because each refill reuses the
        // open form.
        signUpForm("Jane Again", "", "", "");
        assertEquals("Please enter email", toastAfter(button::performClick));
        // "jane@example" contains an @ but is still rejected as an incorrect email.
        signUpForm("Jane Again", "jane@example", "", "");
        assertEquals("Please enter correct email", toastAfter(button::performClick));
        signUpForm("Jane Again", "jane@example.com", " ", "");
        assertEquals("Please enter phone number", toastAfter(button::performClick));
        signUpForm("Jane Again", "jane@example.com", "5550002222", "");
        assertEquals("Please enter Password", toastAfter(button::performClick));
        signUpForm("Jane Again", "jane@example.com", "5550002222", "other123");
        // A taken email is reported as a toast, unlike the sign-up success, which is an alert.
        assertEquals("Email has already been taken", toastAfter(button::performClick));
        // the form stays open for another try
        assertNotNull(dialog("MyDP", SignUpDialog.class));
    }

    @Test
    public void forgotPasswordAnswersForAKnownAndAnUnknownEmail() {
        home = Start.launch(Start.launcherIntent());
        // The forgot-password dialog has its own tag, "Forgotpassword", so it is looked up by that
        // tag and its class.
        View d = openFromLogin(R.id.cant_log_in, "Forgotpassword", Forgotpassword.class);
        View send = d.findViewById(R.id.btn_forgot_submit);
        assertEquals("Please enter email", toastAfter(send::performClick));
        fill(d, R.id.et_forgot_email, "jane@");
        assertEquals("Please enter correct email", toastAfter(send::performClick));
        fill(d, R.id.et_forgot_email, "nobody@example.com");
        // An unknown address is answered with a toast.
        assertEquals("Email not found", toastAfter(send::performClick));
        fill(d, R.id.et_forgot_email, "jane@example.com");
        send.performClick();
        // A known address gets an alert, and the check below confirms that the dialog is then
        // gone.
        assertEquals("You will receive an email with instructions on how to reset your password in a few minutes.", alertMessage());
        assertNull(home.getFragmentManager().findFragmentByTag("Forgotpassword"));
    }
}
