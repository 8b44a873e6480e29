/*
 * Collects an email, a phone, a picked address and an issue text, checks them in order, and posts
 * them as one service_request JSON object to the company's service_requests endpoint through
 * ServerRequest. The picker (AddressDialog) reports back through onAddressSelect, addNewAddress
 * and finishServiceFragment, and onReceived handles the server's answer. addressId links the
 * picker and the submit: it stays 0 until an address is chosen, and nothing is sent while it is 0.
 */
package com.welnelor.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welnelor.Constants;
import com.welnelor.Dao.AddressDao;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Model.Address;
import com.welnelor.Model.Customer;
import com.welnelor.Utils.ServerType;
import com.welnelor.Utils.Utils;
import com.welnelor.callback.IServerRequest;
import com.welnelor.chiligas.R;
import com.welnelor.orderpropane.databinding.ServiceRequestBinding;
import com.welnelor.server.ServerRequest;

import org.json.JSONObject;

/**
 * Asks the company for a service visit at one of the customer's service addresses. The address is
 * picked in AddressDialog ("service" mode), which opens with the screen; leaving that dialog
 * closes the screen, and adding an address goes to the profile's address form.
 */
public class ServiceRequestFrag extends Fragment implements View.OnClickListener, AddressDialog.iAddressDialog, IServerRequest {

    private ServiceRequestBinding serviceRequestBinding;
    private Customer customer;
    /**
     * Stays 0 until onAddressSelect finds a match. It lives on the fragment, not on the view, so
     * it survives a view rebuilt from the back stack.
     */
    private int addressId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        serviceRequestBinding = ServiceRequestBinding.inflate(inflater, container, false);
        customer = new CustomerDao(getActivity()).getCustomer();
        // With no stored customer the fields start empty, and the request later goes out with
        // customer_id 0.
        if (customer != null) {
            serviceRequestBinding.etEmail.setText(customer.getEmail());
            serviceRequestBinding.etPhone.setText(customer.getPhone());
        }
        // The address comes from the picker only.
        serviceRequestBinding.etAddress.setFocusable(false);
        serviceRequestBinding.etAddress.setOnClickListener(this);
        serviceRequestBinding.btnContactSubmit.setOnClickListener(this);
        // Opens the picker only on a first creation with nothing picked yet. A view rebuilt after
        // an address was chosen shows no dialog.
        if (savedInstanceState == null && addressId == 0)
            new AddressDialog(getActivity(), this, "service");
        return serviceRequestBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the other screens here, it leaves Constants.CURRENT_FRAGMENT as the previous
        // screen set it.
        HomeActivity.getInstance().setOnItemSelected(this);
        HomeActivity.getInstance().setLogoBackground(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == serviceRequestBinding.etAddress.getId()) {
            new AddressDialog(getActivity(), this, "service");
        } else if (view.getId() == serviceRequestBinding.btnContactSubmit.getId()) {
            sendRequest();
        }
    }

    private void sendRequest() {
        String email = serviceRequestBinding.etEmail.getText().toString().trim();
        String phone = serviceRequestBinding.etPhone.getText().toString().trim();
        String address = serviceRequestBinding.etAddress.getText().toString().trim();
        String issue = serviceRequestBinding.etIssue.getText().toString().trim();
        // Checks stop at the first failure, so only one message shows. The order is email, phone,
        // address, issue, then connectivity, so a field error appears even with no network.
        if (TextUtils.isEmpty(email) || !Utils.isValidEmail(email)) {
            Utils.showToast(getActivity(), "Please enter correct email");
        } else if (TextUtils.isEmpty(phone)) {
            Utils.showToast(getActivity(), "Please enter phone number");
        } else if (addressId <= 0 || TextUtils.isEmpty(address)) {
            Utils.showToast(getActivity(), getString(R.string.address_validation));
        } else if (TextUtils.isEmpty(issue)) {
            Utils.showToast(getActivity(), "Please describe the issue");
        } else if (!Utils.isConnected(getActivity())) {
            Utils.showAlertDialogForInternetHome(getActivity());
        } else {
            try {
                JSONObject request = new JSONObject();
                request.put("customer_id", customer != null ? customer.getId() : 0);
                request.put("delivery_address_id", addressId);
                request.put("email", email);
                request.put("phone", phone);
                request.put("address", address);
                request.put("issue", issue);
                JSONObject body = new JSONObject();
                body.put("service_request", request);
                // The body sent is {"service_request": {customer_id, delivery_address_id, email,
                // phone, address, issue}}, with the address's display text next to its id.
                new ServerRequest(getActivity(), Constants.DOMAIN_URL + "api/v2/companies/" + Constants.COMPANY_ID + "/service_requests",
                        ServerType.ServerRequestType.POST, body, this, true, false).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceived(String response) {
        if (getActivity() == null)
            return;
        if (response.equalsIgnoreCase(getString(R.string.unprocess_entity))) {
            Utils.showLogoutSameLoginDialog(getActivity());
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.optString("message");
            // An id in the answer means the request was created: the issue field is cleared for a
            // new one and the server's message is shown as an alert. Any other JSON object shows
            // its message, possibly empty, as a toast.
            if (jsonObject.has("id")) {
                serviceRequestBinding.etIssue.setText("");
                Utils.showAlert(getActivity(), message);
            } else {
                Utils.showToast(getActivity(), message);
            }
        } catch (Exception e) {
            // A reply that is not a JSON object ends here.
            Utils.showToast(getActivity(), "Your request could not be sent. Please try again.");
        }
    }

    @Override
    public void onAddressSelect(int addressId) {
        for (Address address : new AddressDao(getActivity()).getAddress()) {
            // An id that is not among the stored addresses leaves the previous choice and text
            // untouched.
            if (address.getId() == addressId) {
                this.addressId = addressId;
                serviceRequestBinding.etAddress.setText(Utils.getAddress(address, getActivity()));
            }
        }
    }

    /** No service address yet: the profile opens with its address form. */
    @Override
    public void addNewAddress(Context context) {
        CustomerProfileFrag.isFromServiceRequest = true;
        // The context passed in must be a FragmentActivity. The static flag is set first, so it is
        // already in place when the profile screen is created.
        Utils.navigateFrag((FragmentActivity) context, new CustomerProfileFrag(true, false, false));
    }

    @Override
    public void finishServiceFragment(String string) {
        // Any other string, or a fragment that is no longer attached, leaves the screen open.
        if ("finish".equalsIgnoreCase(string) && isAdded())
            getActivity().getSupportFragmentManager().popBackStack();
    }
}
