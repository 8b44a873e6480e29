/*
 * Robolectric test of a grill cylinder order. The company is switched to cylinder mode and the
 * customer's stored address is given one cylinder. The test then walks from the drawer through the
 * address dialog, the product list and the cylinder detail screen. It checks the computed total,
 * that quantities survive going back and returning, what Place Order stores locally, and that the
 * background sync gives the local order the server's id.
 */
package com.welnelor.Activity;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnelor.AppTestCase;
import com.welnelor.Constants;
import com.welnelor.Dao.AddressDao;
import com.welnelor.Dao.OrderDeliveryDao;
import com.welnelor.Model.Address;
import com.welnelor.Model.OrderDelivery;
import com.welnelor.Model.TankCylinder;
import com.welnelor.chiligas.R;
import com.welnelor.server.ServerRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import launcher.Start;

import static org.junit.Assert.assertEquals;

/** A cylinder order from the drawer through FuelDialog, ChooseProductFragment and ProductDetailDeliveryFragment. */
public class CylinderOrderTest extends AppTestCase {

    /** Jane logged in, the company selling cylinders; her saved address has a BBQ 20 cylinder and no fuel tank. */
    private void launchSellingCylinders() throws Exception {
        backend.setCompanySetting("fuel_cylinder_tank", "CylinderTank");
        launchLoggedIn();
        Start.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).getString("fuelCylindeTank_", "").equals("CylinderTank") ? true : null);
        // The rewrite is local only: the first stored address loses its fuel tanks and gets one
        // cylinder with propane cylinder id 1, then goes back through the DAO.
        Address address = new AddressDao(app).getAddress().get(0);
        TankCylinder bbq = new TankCylinder();
        bbq.setId(1);
        bbq.setPropaneCylinderId(1);
        address.setFuelTypesArrayList(new ArrayList<>());
        address.setTankCylinderArrayList(new ArrayList<>(Arrays.asList(bbq)));
        new AddressDao(app).insert(address);
    }

    /** Order from the drawer, the address picked in FuelDialog, the first product chosen: its cylinder rows. */
    private RecyclerView cylinderRows() {
        drawerRow(R.id.ll_order_delivery).performClick();
        // Waits for the latest dialog to be a showing FuelDialog; its address list fills later,
        // hence the second wait for a child.
        FuelDialog dialog = Start.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FuelDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (FuelDialog) ShadowDialog.getLatestDialog() : null);
        RecyclerView addresses = dialog.findViewById(R.id.rv_delivery_address);
        Start.waitFor(() -> addresses.getChildCount() > 0 ? true : null);
        addresses.getChildAt(0).findViewById(R.id.rb_address).performClick();
        dialog.findViewById(R.id.btn_select_address).performClick();

        // The product list must be resumed with two products laid out before the first one, Grill
        // cylinders, is clicked.
        ListView products = Start.waitFor(() -> shown() instanceof ChooseProductFragment && shown().isResumed()
                && ((ListView) shown().getView().findViewById(R.id.lv_products)).getChildCount() == 2
                ? (ListView) shown().getView().findViewById(R.id.lv_products) : null);
        assertEquals("Grill cylinders", ((TextView) products.getChildAt(0)).getText().toString());
        products.performItemClick(products.getChildAt(0), 0, 0);
        // The detail screen is ready once it is resumed with two cylinder rows laid out.
        return Start.waitFor(() -> shown() instanceof ProductDetailDeliveryFragment && shown().isResumed()
                && ((RecyclerView) shown().getView().findViewById(R.id.rv_cylinders)).getChildCount() == 2
                ? (RecyclerView) shown().getView().findViewById(R.id.rv_cylinders) : null);
    }

    private static TextView quantity(RecyclerView rows, int position) {
        // The position is a laid-out child index, which works because both rows are on screen.
        return rows.getChildAt(position).findViewById(R.id.et_quantity);
    }

    private String total() {
        return ((TextView) shown().getView().findViewById(R.id.tv_cylinder_total)).getText().toString();
    }

    @Test
    public void cylindersOrderedKeepTheirQuantitiesOnBackAndArePlacedAndSynced() throws Exception {
        launchSellingCylinders();
        RecyclerView rows = cylinderRows();
        // Typing the quantities is enough to update the total; no button is pressed.
        quantity(rows, 0).setText("2");
        quantity(rows, 1).setText("1");
        assertEquals("$67.48", total()); // 2 x 19.99 + 1 x 27.50
        // removing the address's cylinder is the address form's
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.cb_remove).getVisibility());

        // back goes to the products, then home; the quantities are shown again on the next visit
        home.onBackPressed();
        waitShown(ChooseProductFragment.class);
        home.onBackPressed();
        Start.waitFor(() -> shown() instanceof HomeFrag ? true : null);
        rows = cylinderRows();
        // After going back twice and returning, the rebuilt rows still show 2 and 1 and the same
        // total.
        assertEquals("2", quantity(rows, 0).getText().toString());
        assertEquals("1", quantity(rows, 1).getText().toString());
        assertEquals("$67.48", total());

        shown().getView().findViewById(R.id.btn_place_order).performClick();
        Start.waitFor(() -> shown() instanceof InvioceOrderFrag && shown().isResumed() ? true : null);
        // Place Order first writes the order locally: referenceType marks a cylinder order, and
        // the amount is the total without its dollar sign.
        OrderDelivery saved = new OrderDeliveryDao(app).getAllOrders().get(0);
        assertEquals("CylinderTank", saved.getReferenceType());
        assertEquals("67.48", saved.getAmount());
        TankCylinder bbq = saved.getAddressArrayList().get(0).getTankCylinderArrayList().get(0);
        assertEquals("2", bbq.getQuantity());
        // Each ordered cylinder carries its quantity and the unit price it was ordered at.
        assertEquals("19.99", bbq.getFuelTypePrice());

        // the start runs SyncServices, which Place Order starts
        OrderDelivery synced = Start.waitFor(() -> {
            // Polled until the sync flag turns to 1.
            OrderDelivery o = new OrderDeliveryDao(app).getAllOrders().get(0);
            return o.getIsSync() == 1 ? o : null;
        });
        StringBuilder reply = new StringBuilder();
        // The server's order list for customer 5 is fetched; its first entry is taken as the
        // newest and must carry the id stored on the synced local order.
        ServerRequest.send(app, Constants.DOMAIN_URL + "api/v2/customers/5/orders", "GET", null, reply);
        JSONObject newest = new JSONArray(reply.toString()).getJSONObject(0);
        assertEquals(newest.getInt("id"), synced.getServerId());
        assertEquals("CylinderTank", newest.getJSONObject("order").getString("referenceType"));
        // Finally, the newest order must be listed and invoiced with the same total.
        newestOrderListedAndInvoicedAt("$67.48");
    }
}
