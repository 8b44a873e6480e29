/*
 * Launches HomeActivity with different theme names served by the backend, and checks the theme
 * applied, what the home screen shows and whether the login dialog opens. It also checks that a
 * theme reply that is not JSON still opens home, and that a recreated home registers a new device
 * token exactly once.
 */
package com.welnelor.Activity;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.welnelor.AppTestCase;
import com.welnelor.Constants;
import com.welnelor.chiligas.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import launcher.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    private HomeActivity launch(String theme) {
        // The theme name is set before launch, so the launch reads it.
        backend.setTheme(theme);
        return Start.launch(Start.launcherIntent());
    }

    private static int themeOf(HomeActivity home) {
        // The theme actually applied is read from the activity's private field mThemeResource.
        return ReflectionHelpers.getField(home, "mThemeResource");
    }

    @Test
    public void launcherOpensHomeInTheServedThemeAndLoginOnlyOnFirstLaunch() {
        HomeActivity home = launch("first");
        // Under "first" the order-fuel area is hidden and the login dialog opens.
        assertEquals(R.style.AppTheme, themeOf(home));
        assertEquals(View.GONE, home.findViewById(R.id.ll_order_fuel).getVisibility());
        assertTrue(home.getFragmentManager().findFragmentByTag("MyDP") instanceof LoginDialog);

        home = launch("second");
        // On a later launch the login dialog no longer opens.
        assertEquals(R.style.AppTheme2, themeOf(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_order_fuel).getVisibility());
        assertNull(home.getFragmentManager().findFragmentByTag("MyDP"));

        home = launch("third");
        assertEquals(R.style.AppTheme3, themeOf(home));
        // seeded settings, nobody logged in: service request, history, coupons, contact us
        assertEquals(4, ((GridView) home.findViewById(R.id.GV_Home_Buttons)).getAdapter().getCount());
    }

    @Test
    public void aThemeReplyThatIsNotJsonStillOpensHome() {
        // The theme request gets a reply that is not JSON.
        backend.setErrorPage("/home_theme");
        assertEquals(R.style.AppTheme3, themeOf(Start.launch(Start.launcherIntent()))); // the default theme
    }

    @Test
    public void aTurnedHomeRegistersANewTokenOnce() throws Exception {
        HomeActivity turned = launchLoggedIn();
        turned.recreate();
        // Waits until a new instance has replaced the recreated one.
        Start.waitFor(() -> HomeActivity.getInstance() != turned && HomeActivity.getInstance() != null ? true : null);
        int before = backend.stored("device_tokens").size();
        FirebaseMessaging.getInstance().setAutoInitEnabled(true); // the messaging service announces a token
        // IS_DEVICE_TOKEN is set once the token announced by the messaging service has been
        // handled.
        Start.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).getBoolean(Constants.IS_DEVICE_TOKEN, false) ? true : null);
        // A further 1.5 s wait gives a second registration time to arrive before counting.
        long settled = System.currentTimeMillis() + 1500;
        Start.waitFor(() -> System.currentTimeMillis() > settled ? true : null);
        // Exactly one token was stored for the new home.
        assertEquals(before + 1, backend.stored("device_tokens").size());
    }
}
