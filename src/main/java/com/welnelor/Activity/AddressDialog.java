/*
 * Shows a dialog that loads the customer's saved addresses and lets the user pick one, add a new
 * one, or close it. The constructor calls show(), which runs onCreate; onCreate inflates the
 * layout and starts a GetAllAddresses request, and the result comes back through
 * onAddressReceived. That method rereads addresses from AddressDao and passes them to setData,
 * which chooses what to show. The adapter is given this dialog, and sendOrderAddressId stores the
 * chosen id that the select button later reports. Each call to the iAddressDialog callback comes
 * right after dismiss().
 */
package com.welnelor.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnelor.Dao.AddressDao;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Model.Address;
import com.welnelor.Model.Customer;
import com.welnelor.Utils.Utils;
import com.welnelor.callback.IAddressApiRequest;
import com.welnelor.chiligas.R;
import com.welnelor.dbadapter.MultipleAddressAdapter;
import com.welnelor.orderpropane.databinding.MultipleAddressDialogBinding;
import com.welnelor.server.GetAllAddresses;

import java.util.ArrayList;

public class AddressDialog extends Dialog implements View.OnClickListener, IAddressApiRequest {
    private final Context context;
    iAddressDialog addressDialog;
    private final String from;
    private AddressDao addressDao;
    private Customer customer;
    /**
     * Stays 0 until sendOrderAddressId sets it or a single address is picked automatically; the
     * select button treats any value of 0 or below as no choice.
     */
    private int addressId;
    MultipleAddressDialogBinding multipleAddressDialogBinding;
    private ArrayList<Address> addressArrayList = new ArrayList<>();
    /**
     * Filled by setData only in "service" mode, with just the addresses whose isServiceAddress()
     * is true.
     */
    private final ArrayList<Address> addressArrayListNew = new ArrayList<>();

    public AddressDialog(Context context, iAddressDialog addressDialog, String from) {
        super(context);
        this.context = context;
        this.addressDialog = addressDialog;
        this.from = from;
        // Fields are assigned before show() because the first show() runs onCreate and initView,
        // which read context and start the request.
        show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        multipleAddressDialogBinding = MultipleAddressDialogBinding.inflate(getLayoutInflater());
        setContentView(multipleAddressDialogBinding.getRoot());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key and outside taps do nothing, so the dialog closes only through the buttons,
        // the single-address case or the logout path.
        setCancelable(false);
        initView();
    }

    private void initView() {
        multipleAddressDialogBinding.rvDeliveryAddress.setLayoutManager(new LinearLayoutManager(getContext()));
        addressDao = new AddressDao(getContext());
        CustomerDao customerDao = new CustomerDao(context);
        // If no customer is stored, onAddressReceived ignores the server reply and the list stays
        // empty.
        customer = customerDao.getCustomer();
        ProgressDialog progressDialog = new ProgressDialog(context);
        GetAllAddresses getAllAddresses = new GetAllAddresses(getContext(), this, progressDialog, true);
        getAllAddresses.GetAllAddressesApi();

        multipleAddressDialogBinding.btnAddAddress.setOnClickListener(this);
        multipleAddressDialogBinding.btnSelectAddress.setOnClickListener(this);
        multipleAddressDialogBinding.btnNewAddress.setOnClickListener(this);
        multipleAddressDialogBinding.ivCancelAddress.setOnClickListener(this);
    }

    private void setData() {
        // The match ignores case; a null or empty from falls through to the general branch below.
        if (!TextUtils.isEmpty(from) && from.equalsIgnoreCase("service")) {
            multipleAddressDialogBinding.btnNewAddress.setVisibility(View.GONE);
            for (int position = 0; position < addressArrayList.size(); position++) {
                Address address = addressArrayList.get(position);
                if (address.isServiceAddress()) {
                    addressArrayListNew.add(address);
                }
            }
            // For example, three addresses with one marked as a service address give a one-row
            // list, and the add button is hidden.
            if (addressArrayListNew.size() > 0) {
                multipleAddressDialogBinding.rvDeliveryAddress.setVisibility(View.VISIBLE);
                multipleAddressDialogBinding.btnAddAddress.setVisibility(View.GONE);
                multipleAddressDialogBinding.btnSelectAddress.setVisibility(View.VISIBLE);
            } else {
                multipleAddressDialogBinding.tvNoAddress.setVisibility(View.VISIBLE);
                multipleAddressDialogBinding.btnAddAddress.setVisibility(View.VISIBLE);
                multipleAddressDialogBinding.btnSelectAddress.setVisibility(View.GONE);
            }
            MultipleAddressAdapter adapter = new MultipleAddressAdapter(getContext(), addressArrayListNew, this);
            multipleAddressDialogBinding.rvDeliveryAddress.setAdapter(adapter);
        } else {
            multipleAddressDialogBinding.btnNewAddress.setVisibility(View.VISIBLE);
            // For example, two addresses show the list; exactly one is chosen at once with no user
            // action; none shows the no-address message and the add button.
            if (addressArrayList.size() > 1) {
                multipleAddressDialogBinding.rvDeliveryAddress.setVisibility(View.VISIBLE);
                multipleAddressDialogBinding.btnAddAddress.setVisibility(View.GONE);
                multipleAddressDialogBinding.btnSelectAddress.setVisibility(View.VISIBLE);
            } else if (addressArrayList.size() == 1){
                addressId = addressArrayList.get(0).getId();
                // Dismissed before the callback, so the listener can open other UI without this
                // dialog on top.
                dismiss();
                addressDialog.onAddressSelect(addressId);
            } else {
                multipleAddressDialogBinding.tvNoAddress.setVisibility(View.VISIBLE);
                multipleAddressDialogBinding.btnAddAddress.setVisibility(View.VISIBLE);
                multipleAddressDialogBinding.btnSelectAddress.setVisibility(View.GONE);
            }
            // The adapter is still set in the single-address case, even though the dialog has
            // already been dismissed.
            MultipleAddressAdapter adapter = new MultipleAddressAdapter(getContext(), addressArrayList, this);
            multipleAddressDialogBinding.rvDeliveryAddress.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == multipleAddressDialogBinding.btnAddAddress.getId()) {
            dismiss();
            // Same sequence as the new-address button: end the calling screen, then start adding
            // an address.
            addressDialog.finishServiceFragment("finish");
            addressDialog.addNewAddress(context);
        } else if (view.getId() == multipleAddressDialogBinding.btnSelectAddress.getId()) {
            // Nothing is selected yet, so the dialog stays open and shows a validation toast.
            if (addressId > 0) {
                dismiss();
                addressDialog.onAddressSelect(addressId);
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.address_validation), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == multipleAddressDialogBinding.btnNewAddress.getId()) {
            dismiss();
            addressDialog.finishServiceFragment("finish");
            addressDialog.addNewAddress(context);
        } else if (view.getId() == multipleAddressDialogBinding.ivCancelAddress.getId()) {
            dismiss();
            addressDialog.finishServiceFragment("finish");
        }
    }

    @Override
    public void onAddressReceived(String isLogOut) {
        // A reply that equals the unprocessable-entity string means the session was rejected, so
        // the dialog closes and the logout dialog opens.
        if (isLogOut.equalsIgnoreCase(context.getString(R.string.unprocess_entity))) {
            dismiss();
            Utils.showLogoutSameLoginDialog(context);
        } else {
            if (customer != null) {
                addressArrayList = addressDao.getAddress();
                setData();
            }
        }
    }

    /**
     * Each call replaces the earlier id, so the last row chosen is the one the select button
     * sends.
     */
    public void sendOrderAddressId(int addressId) {
        this.addressId = addressId;
    }

    /**
     * Implemented by the screen that opens the dialog to receive the chosen id, a request to add
     * an address, or a request to finish.
     */
    public interface iAddressDialog{
        void onAddressSelect(int addressId);
        void addNewAddress(Context context);
        void finishServiceFragment(String string);
    }
}
