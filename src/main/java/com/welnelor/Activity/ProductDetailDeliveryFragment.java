/*
 * Turns a product's cylinder list into a local order. getCylinders fetches the cylinders, restores
 * the quantities that getData kept through SharedPrefDelivery, and hands the list to
 * CylinderAdapter. Quantity changes come back through getQuanityValue, which redraws the total
 * from the same list. placeOrder puts the chosen lines on a copy of the address, fills an
 * OrderDelivery from the customer and that address, and clears the kept quantities.
 * propaneCylinders is shared by all these steps and lives on the fragment, so a view rebuilt from
 * the back stack shows it again without a new request.
 */
package com.welnelor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welnelor.Constants;
import com.welnelor.Dao.CompanySettingDao;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Dao.OrderDeliveryDao;
import com.welnelor.Model.Address;
import com.welnelor.Model.CompanySetting;
import com.welnelor.Model.Customer;
import com.welnelor.Model.FuelTank;
import com.welnelor.Model.OrderDelivery;
import com.welnelor.Model.ProductDetails;
import com.welnelor.Model.PropaneCylinder;
import com.welnelor.Model.ScheduledDeliveries;
import com.welnelor.Model.TankCylinder;
import com.welnelor.Utils.Utils;
import com.welnelor.chiligas.R;
import com.welnelor.dbadapter.CylinderAdapter;
import com.welnelor.dbadapter.SharedPrefDelivery;
import com.welnelor.retrofit.ApiClient;
import com.welnelor.retrofit.models.GetFuelCylinder;
import com.welnelor.services.SyncServices;

import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The cylinders of one product (ApiInterface.getProductDetail) with a quantity each
 * (CylinderAdapter), for the address chosen in FuelDialog. Placing the order stores it with
 * OrderDeliveryDao (is_sync 0) and starts SyncServices, then opens its invoice. Back keeps the
 * quantities (getData, called by HomeActivity.onBackPressed).
 */
public class ProductDetailDeliveryFragment extends Fragment implements CylinderAdapter.GetQuantity {

    /**
     * Holds the fragment whose view was created last, and is cleared when that view is destroyed.
     * getInstance gives null in between.
     */
    private static ProductDetailDeliveryFragment instance;

    /**
     * Set only by the two-argument constructor.
     */
    private Address address;
    private GetFuelCylinder product;
    /**
     * Each cylinder with its entered quantity. The list outlives the view, which is why
     * onCreateView fetches only when it is empty.
     */
    private final ArrayList<PropaneCylinder> propaneCylinders = new ArrayList<>();
    private SharedPrefDelivery sharedPrefDelivery;
    private RecyclerView rvCylinders;
    private ProgressBar pbCylinders;
    private TextView tvTotal;
    private Spinner spPaymentType;

    public ProductDetailDeliveryFragment() {
    }

    public ProductDetailDeliveryFragment(Address address, GetFuelCylinder product) {
        this.address = address;
        this.product = product;
    }

    public static ProductDetailDeliveryFragment getInstance() {
        return instance;
    }

    /** Keeps the quantities entered so far, to be shown again when this product is opened next. */
    public void getData() {
        try {
            JSONObject quantities = new JSONObject();
            // Only cylinders that have a quantity are kept, keyed by id, e.g. {"12":"2","15":"1"}.
            // On an error the trace is printed and the previously saved data stays.
            for (PropaneCylinder cylinder : propaneCylinders) {
                if (!TextUtils.isEmpty(cylinder.getQuantity()))
                    quantities.put(String.valueOf(cylinder.getId()), cylinder.getQuantity());
            }
            sharedPrefDelivery.setCylinderData(quantities.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        sharedPrefDelivery = new SharedPrefDelivery(getActivity());
        View view = inflater.inflate(R.layout.fragment_product_detail_delivery, container, false);
        rvCylinders = view.findViewById(R.id.rv_cylinders);
        rvCylinders.setLayoutManager(new LinearLayoutManager(getActivity()));
        pbCylinders = view.findViewById(R.id.pb_cylinders);
        tvTotal = view.findViewById(R.id.tv_cylinder_total);
        spPaymentType = view.findViewById(R.id.sp_payment_type);
        ((TextView) view.findViewById(R.id.tv_product_name)).setText(product != null ? product.getName() : "");
        // Without an address, the address line keeps its layout text.
        if (address != null)
            ((TextView) view.findViewById(R.id.tv_delivery_address)).setText(Utils.getAddress(address, getActivity()));
        ArrayList<String> paymentTypes = new ArrayList<>();
        CompanySetting paymentSetting = new CompanySettingDao(getActivity()).getCompanySettings(Constants.PAYMENT_TYPE);
        // Payment types come from the PAYMENT_TYPE company setting, split on commas and trimmed:
        // "Cash, Check ,Card" gives Cash, Check and Card. With no usable setting, only Cash is
        // offered.
        if (paymentSetting != null && Utils.getValidText(paymentSetting.getGetDropDownValue())) {
            for (String type : paymentSetting.getGetDropDownValue().split(","))
                paymentTypes.add(type.trim());
        } else {
            paymentTypes.add("Cash");
        }
        ArrayAdapter<String> paymentAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, paymentTypes);
        paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPaymentType.setAdapter(paymentAdapter);
        view.findViewById(R.id.btn_place_order).setOnClickListener(v -> placeOrder());
        // A list kept from an earlier view is shown as it is, quantities included, with no new
        // request.
        if (propaneCylinders.isEmpty())
            getCylinders();
        else
            setAdapter();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared only if no newer instance has taken over, so an older fragment's teardown cannot
        // wipe the current one.
        if (instance == this)
            instance = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.getInstance().setOnItemSelected(this);
        HomeActivity.getInstance().setLogoBackground(this);
        // -1: none of the drawer screens that HomeActivity checks by number
        Constants.CURRENT_FRAGMENT = -1;
    }

    private void getCylinders() {
        ApiClient.getApiInterface().getProductDetail(Utils.getAccessToken(getActivity()), Constants.COMPANY_ID, product.getId())
                .enqueue(new Callback<ArrayList<ProductDetails>>() {
                    @Override
                    public void onResponse(@NonNull Call<ArrayList<ProductDetails>> call, @NonNull Response<ArrayList<ProductDetails>> response) {
                        // The answer can arrive after the screen has gone; nothing is touched
                        // then.
                        if (getActivity() == null || !isAdded())
                            return;
                        pbCylinders.setVisibility(View.GONE);
                        // On 401 the list is not rebuilt and the logout dialog opens.
                        if (response.code() == 401) {
                            Utils.showLogoutSameLoginDialog(getActivity());
                            return;
                        }
                        JSONObject kept = new JSONObject();
                        try {
                            // Kept quantities are restored only while getCyinderInfo is on.
                            // Unreadable data is printed and ignored, which leaves every quantity
                            // empty.
                            if (sharedPrefDelivery.getCyinderInfo() && Utils.getValidText(sharedPrefDelivery.getCylinderData()))
                                kept = new JSONObject(sharedPrefDelivery.getCylinderData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        propaneCylinders.clear();
                        // Other failures that come with no body end in an empty list.
                        if (response.body() != null) {
                            for (ProductDetails details : response.body()) {
                                PropaneCylinder cylinder = new PropaneCylinder();
                                cylinder.setId(details.getId());
                                cylinder.setFuelCylinderId(details.getFuelCylinderId());
                                cylinder.setName(details.getName());
                                cylinder.setTankSize(details.getTankSize());
                                cylinder.setPrice(details.getPrice());
                                // The quantity saved under this cylinder's id, or empty when none
                                // was kept.
                                cylinder.setQuantity(kept.optString(String.valueOf(details.getId()), ""));
                                propaneCylinders.add(cylinder);
                            }
                        }
                        setAdapter();
                    }

                    @Override
                    public void onFailure(@NonNull Call<ArrayList<ProductDetails>> call, @NonNull Throwable t) {
                        if (getActivity() == null || !isAdded())
                            return;
                        // A network failure leaves the list as it was and shows the connection
                        // alert.
                        pbCylinders.setVisibility(View.GONE);
                        Utils.showAlertDialogForInternetHome(getActivity());
                    }
                });
    }

    private void setAdapter() {
        pbCylinders.setVisibility(View.GONE);
        // A new adapter is made each time, and it reports quantity changes to this fragment
        // through GetQuantity.
        rvCylinders.setAdapter(new CylinderAdapter(getActivity(), address, 0, propaneCylinders, true, false, this));
        tvTotal.setText("$" + Utils.convert2DecimalPlace(getTotal()));
    }

    private static float number(String value) {
        try {
            // Blank text, or text that is not a number, counts as 0.
            return Utils.getValidText(value) ? Float.parseFloat(value.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private float getTotal() {
        float total = 0;
        // Example: 2 × 24.99 and 1 × 45.00 give 94.98. The customer's price differential is not
        // applied here.
        for (PropaneCylinder cylinder : propaneCylinders)
            total += number(cylinder.getPrice()) * number(cylinder.getQuantity());
        return total;
    }

    @Override
    public void getQuanityValue(String quantity, int position, int id) {
        // The arguments are not used. The total is recomputed from propaneCylinders, so it
        // reflects whatever quantities those objects hold.
        tvTotal.setText("$" + Utils.convert2DecimalPlace(getTotal()));
    }

    @Override
    public void getRemove(boolean isRemove, int position, int id) {
    }

    private void placeOrder() {
        Customer customer = new CustomerDao(getActivity()).getCustomer();
        ArrayList<TankCylinder> ordered = new ArrayList<>();
        for (PropaneCylinder cylinder : propaneCylinders) {
            // Empty, non-numeric, zero and negative quantities are left out of the order.
            if (number(cylinder.getQuantity()) <= 0)
                continue;
            TankCylinder tankCylinder = new TankCylinder();
            tankCylinder.setPropaneCylinderId(cylinder.getId());
            tankCylinder.setName(cylinder.getName());
            tankCylinder.setTankSize(cylinder.getTankSize());
            tankCylinder.setQuantity(cylinder.getQuantity());
            tankCylinder.setFuelTypePrice(cylinder.getPrice());
            ordered.add(tankCylinder);
        }
        // Checked after the loop, so a missing customer or address is reported before an empty
        // order.
        if (customer == null || address == null) {
            Utils.showToast(getActivity(), getString(R.string.address_validation));
            return;
        }
        if (ordered.isEmpty()) {
            Utils.showToast(getActivity(), getString(R.string.cylinder_quantity_validation));
            return;
        }
        // A JSON round trip gives a separate Address, so the cylinder list and total set below do
        // not change the address this fragment keeps and shows.
        Address orderAddress = new Gson().fromJson(new Gson().toJson(address), Address.class);
        orderAddress.setTankCylinderArrayList(ordered);
        // An empty fuel list makes the order carry cylinders only.
        orderAddress.setFuelTypesArrayList(new ArrayList<FuelTank>());
        orderAddress.setTotal(getTotal());
        ArrayList<Address> addresses = new ArrayList<>();
        addresses.add(orderAddress);

        String referenceType = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("fuelCylindeTank_", "");
        OrderDelivery order = new OrderDelivery();
        // The clock's milliseconds modulo 1,000,000,000 always fit in an int, and negating them
        // gives a value of 0 or less.
        order.setServerId(-(int) (System.currentTimeMillis() % 1000000000L)); // unique until SyncServices stores the server's id
        order.setCustomerId(customer.getId());
        order.setDivisionId(String.valueOf(address.getDivisionId()));
        order.setUserName(customer.getName());
        order.setUserEmail(customer.getEmail());
        order.setPhone(customer.getPhone());
        order.setUserAccountNumber(customer.getAccountNumber());
        order.setDeliveryStreetAddress(address.getStreet());
        order.setDeliveryCity(address.getCity());
        order.setDeliveryState(address.getState());
        order.setDeliveryZip(address.getZip());
        // Billing uses the delivery address.
        order.setBillingStreetAddress(address.getStreet());
        order.setBillingCity(address.getCity());
        order.setBillingState(address.getState());
        order.setBillingZip(address.getZip());
        order.setStatus("Open");
        order.setPaymentType(spPaymentType.getSelectedItem().toString());
        // Only the stored value "PropaneCylinder", in any case, keeps that type. Anything else,
        // including no value, becomes CylinderTank.
        order.setReferenceType(referenceType.equalsIgnoreCase("PropaneCylinder") ? "PropaneCylinder" : "CylinderTank");
        order.setInvoice_title("Invoice");
        order.setOrderInvoiceEnabled("false");
        order.setDeliveryDay("");
        order.setDiscount("");
        // Without a usable customer differential, the order stores "0.0".
        order.setPriceDifferential(Utils.getValidText(customer.getPriceDifferential()) ? customer.getPriceDifferential() : "0.0");
        order.setAmount(Utils.convert2DecimalPlace(getTotal()));
        order.setAddressArrayList(addresses);
        order.setScheduledDeliveries(new ArrayList<ScheduledDeliveries>());
        order.setIsSync(0);
        // The local row id becomes the order's id, so the invoice opens with it.
        long id = new OrderDeliveryDao(getActivity()).insertOrderDelivery(order);
        order.setId((int) id);
        // The service is started only after the insert has returned, so the stored order with
        // is_sync 0 already exists.
        getActivity().startService(new Intent(getActivity(), SyncServices.class));

        // The quantities are used up by the order.
        sharedPrefDelivery.setCyinderInfo(false);
        // With the flag off and the data empty, the next getCylinders starts every quantity empty.
        sharedPrefDelivery.setCylinderData("");

        Fragment fragment = new InvioceOrderFrag();
        Bundle bundle = new Bundle();
        // Unlike the invoice opened from the order list, IS_ORDER_CLICK_ITEM is not set here.
        bundle.putString(Utils.DELIVERY_DATA, new Gson().toJson(order));
        fragment.setArguments(bundle);
        HomeActivity.getInstance().setLogoBackground(fragment);
        Utils.navigateFrag(getActivity(), fragment);
    }
}
