package com.welnelor.Activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnelor.Constants;
import com.welnelor.Dao.AddressDao;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Model.Address;
import com.welnelor.Model.Customer;
import com.welnelor.Utils.Utils;
import com.welnelor.chiligas.R;
import com.welnelor.dbadapter.AddressAdapter;

import java.util.ArrayList;

/**
 * The customer's profile: the stored customer and the saved addresses (AddressAdapter in profile
 * mode). A tapped address opens in the address form; "Add Address" opens the form for a new one.
 * With isEdit the form opens at once (ordering with no saved address). With isDialogShow the
 * profile came from an order's dialog: back clears the back stack ("OpenEditDialog" argument,
 * read by HomeActivity.onBackPressed) and the form keeps the fuel update dialog flag. isShow is
 * false at every caller and changes nothing here.
 */
public class CustomerProfileFrag extends Fragment {

    private static CustomerProfileFrag instance;
    /** Set while an address is added for a service request; picks the form's callback. */
    public static boolean isFromServiceRequest = false;

    private boolean isEdit, isDialogShow;
    private final ArrayList<Address> addressArrayList = new ArrayList<>();
    private AddressAdapter addressAdapter;
    private TextView tvNoAddress;

    public CustomerProfileFrag() {
        instance = this;
    }

    public CustomerProfileFrag(boolean isEdit, boolean isShow, boolean isDialogShow) {
        instance = this;
        this.isEdit = isEdit;
        this.isDialogShow = isDialogShow;
        Bundle bundle = new Bundle();
        bundle.putString("OpenEditDialog", isDialogShow ? "openDialog" : "");
        setArguments(bundle);
    }

    /** The profile screen last created; a new one when none was (the form saves from ordering too). */
    public static CustomerProfileFrag getInstance() {
        if (instance == null) {
            instance = new CustomerProfileFrag();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_profile, container, false);
        Customer customer = new CustomerDao(getActivity()).getCustomer();
        if (customer != null) {
            ((TextView) view.findViewById(R.id.tv_profile_name)).setText(customer.getName());
            ((TextView) view.findViewById(R.id.tv_profile_email)).setText(customer.getEmail());
            ((TextView) view.findViewById(R.id.tv_profile_phone)).setText(customer.getPhone());
            ((TextView) view.findViewById(R.id.tv_profile_account)).setText(customer.getAccountNumber());
        }
        tvNoAddress = view.findViewById(R.id.tv_no_address);
        addressArrayList.clear();
        addressArrayList.addAll(new AddressDao(getActivity()).getAddress());
        RecyclerView rvAddress = view.findViewById(R.id.rv_address);
        rvAddress.setLayoutManager(new LinearLayoutManager(getActivity()));
        addressAdapter = new AddressAdapter(getActivity(), addressArrayList, true, null, null);
        rvAddress.setAdapter(addressAdapter);
        showNoAddress();
        view.findViewById(R.id.btn_add_address).setOnClickListener(v -> openAddressForm(0, null));
        if (isEdit) {
            // once: coming back to this screen does not open the form again
            isEdit = false;
            openAddressForm(0, null);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.getInstance().setOnItemSelected(this);
        HomeActivity.getInstance().setLogoBackground(this);
        // -1: none of the drawer screens that HomeActivity checks by number
        Constants.CURRENT_FRAGMENT = -1;
    }

    private void showNoAddress() {
        if (tvNoAddress != null) {
            tvNoAddress.setVisibility(addressArrayList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** The address form: a saved address (id > 0) to edit, or a new one in the company's mode. */
    private void openAddressForm(int addressId, Address address) {
        String fuelTankCylinder = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("fuelCylindeTank_", "");
        if (address != null) {
            boolean cylinders = address.getTankCylinderArrayList() != null && !address.getTankCylinderArrayList().isEmpty();
            boolean tanks = address.getFuelTypesArrayList() != null && !address.getFuelTypesArrayList().isEmpty();
            fuelTankCylinder = cylinders && !tanks ? "CylinderTank" : "FuelTank";
        } else if (!Utils.getValidText(fuelTankCylinder)) {
            fuelTankCylinder = "FuelTank";
        }
        new AddNewAddressDialogFragment(getActivity(), null, addressId > 0 ? "Edit Address" : "Add New Address", addressId,
                isDialogShow ? "openDialog" : "", fuelTankCylinder, address, null)
                .show(getActivity().getFragmentManager(), "AddNewAddressDialogFragment");
    }

    /** A saved address was tapped in the list (AddressAdapter, profile mode): open it in the form. */
    public void getAddressId(int addressId, int position, boolean isClicked) {
        if (isClicked && position < addressArrayList.size()) {
            openAddressForm(addressId, addressArrayList.get(position));
        }
    }

    /** The address form was cancelled: the list shows the stored addresses again. */
    public void getCancelCallBack() {
        addressArrayList.clear();
        addressArrayList.addAll(new AddressDao(getActivity() != null ? getActivity() : HomeActivity.getInstance()).getAddress());
        if (addressAdapter != null) {
            addressAdapter.notifyDataSetChanged();
        }
        showNoAddress();
    }

    /** A fuel-tank address was saved by the form; isEdit when it replaced a saved one. */
    public void addNewAddress(Address address, boolean isEdit) {
        putAddress(address, isEdit);
    }

    /** A cylinder address was saved by the form; isEdit when it replaced a saved one. */
    public void addNewAddressForCylinder(Address address, boolean isEdit) {
        putAddress(address, isEdit);
    }

    private void putAddress(Address address, boolean isEdit) {
        int at = -1;
        for (int i = 0; isEdit && i < addressArrayList.size(); i++) {
            if (addressArrayList.get(i).getId() == address.getId()) {
                at = i;
            }
        }
        if (at >= 0) {
            addressArrayList.set(at, address);
        } else {
            addressArrayList.add(address);
        }
        if (addressAdapter != null) {
            addressAdapter.notifyDataSetChanged();
        }
        showNoAddress();
    }
}
