/*
 * One radio button per address, with a single choice kept across rows by index: selectedPosition
 * decides which row is checked on bind, and a click moves it, re-binds the old row and passes the
 * chosen address's id to the dialog.
 */
package com.welnelor.dbadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnelor.Activity.AddressDialog;
import com.welnelor.Model.Address;
import com.welnelor.Utils.Utils;
import com.welnelor.chiligas.R;

import java.util.ArrayList;

/**
 * The addresses of AddressDialog, one radio row each: picking a row hands its id to the dialog
 * through sendOrderAddressId.
 */
public class MultipleAddressAdapter extends RecyclerView.Adapter<MultipleAddressAdapter.AddressViewHolder> {

    private final Context context;
    private final ArrayList<Address> addressList;
    private final AddressDialog addressDialog;
    /**
     * -1 means no row chosen yet, so every row binds unchecked.
     */
    private int selectedPosition = -1;

    public MultipleAddressAdapter(Context context, ArrayList<Address> addressList, AddressDialog addressDialog) {
        this.context = context;
        this.addressList = addressList;
        this.addressDialog = addressDialog;
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multiple_address_item, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        Address address = addressList.get(position);
        // When getValidText accepts the type it goes on its own line above the address; for type
        // Home the text starts with "Home" and a newline.
        String type = Utils.getValidText(address.getAddressType()) ? address.getAddressType() + "\n" : "";
        holder.rbAddress.setText(type + Utils.getAddress(address, context));
        holder.rbAddress.setChecked(position == selectedPosition);
        // The clicked RadioButton checks itself, so only the previously chosen row needs
        // notifyItemChanged to clear its check.
        holder.rbAddress.setOnClickListener(view -> {
            int previous = selectedPosition;
            // getAdapterPosition gives the row's current index rather than the one captured at
            // bind time.
            selectedPosition = holder.getAdapterPosition();
            if (previous >= 0)
                notifyItemChanged(previous);
            addressDialog.sendOrderAddressId(addressList.get(selectedPosition).getId());
        });
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        RadioButton rbAddress;

        AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            rbAddress = itemView.findViewById(R.id.rb_address);
        }
    }
}
