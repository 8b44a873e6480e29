package com.welnelor;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welnelor.Activity.HomeActivity;
import com.welnelor.Activity.InvioceOrderFrag;
import com.welnelor.Activity.PreviousDeliveryFrag;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Utils.Parsing;
import com.welnelor.Utils.Utils;
import com.welnelor.chiligas.R;
import com.welnelor.dbadapter.DbHelper;
import com.welnelor.server.GetOrder;
import com.welnelor.server.ServerRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.Backend;
import launcher.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Each test starts as a new app process would: no open database, statics at their defaults. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected Backend backend;
    protected Application app;
    protected HomeActivity home;

    @Before
    public void newProcess() throws Exception {
        backend = Start.backend();
        backend.reset();
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        Constants.FROM_DEEP_LINK = false;
        Constants.CURRENT_FRAGMENT = 0;
        Utils.IS_INTERNET_DIALOG_OPEN = false;
    }

    /** Signs the seeded customer in at the server and keeps the access token, as the app does. */
    protected JSONObject signIn() throws Exception {
        StringBuilder reply = new StringBuilder();
        ServerRequest.send(app, Constants.LOGIN_API_URL, "POST",
                "{\"customer\":{\"email\":\"jane@example.com\",\"password\":\"propane123\",\"company_id\":\"177\"}}", reply);
        JSONObject json = new JSONObject(reply.toString());
        Utils.putAcessToken(json.getString("access_token"), app);
        return json;
    }

    /** The signed-in customer stored (with the addresses the sign-in brings), as after a login, then the app launched. */
    protected HomeActivity launchLoggedIn() throws Exception {
        new CustomerDao(app).insertData(Parsing.getCustomer(signIn(), app));
        return home = Start.launch(Start.launcherIntent());
    }

    protected Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected <T extends Fragment> T waitShown(Class<T> type) {
        return Start.waitFor(() -> type.isInstance(shown()) && shown().isResumed() ? type.cast(shown()) : null);
    }

    /** A view of the drawer panel (the home screen has rows with the same ids). */
    protected View drawerRow(int id) {
        return ((ViewGroup) home.findViewById(R.id.drawer_layout)).getChildAt(1).findViewById(id);
    }

    /** The latest message dialog that shows (Utils.showAlert, the logout dialog), not a request's ProgressDialog. */
    protected static AlertDialog messageDialog() {
        return Start.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && !(d instanceof ProgressDialog) && d.isShowing() ? d : null;
        });
    }

    /**
     * Once the server's copy of Jane's orders is stored (as Previous Deliveries fetches it), the
     * list shows the newest order at the amount, and a tap opens its invoice with that total.
     */
    protected void newestOrderListedAndInvoicedAt(String amount) {
        boolean[] stored = {false};
        new GetOrder(app, 5, response -> stored[0] = true, 1, false).getOrderApi();
        Start.waitFor(() -> stored[0] ? true : null);
        drawerRow(R.id.ll_previous_delivery).performClick();
        PreviousDeliveryFrag history = waitShown(PreviousDeliveryFrag.class);
        // the list's own fetch is answered here, not in the next test
        Start.waitFor(() -> ReflectionHelpers.<Boolean>getField(history, "isLoading") ? null : true);
        RecyclerView list = history.getView().findViewById(R.id.rv_previous_delivery);
        View row = Start.waitFor(() -> list.getChildCount() > 0 ? list.getChildAt(0) : null);
        assertTrue(Start.texts(row).contains(amount));
        row.performClick();
        List<String> texts = Start.texts(waitShown(InvioceOrderFrag.class).getView());
        assertEquals(amount, texts.get(texts.indexOf("Total:") + 1));
    }

    protected static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        return Start.waitFor(ShadowToast::getTextOfLatestToast);
    }
}
