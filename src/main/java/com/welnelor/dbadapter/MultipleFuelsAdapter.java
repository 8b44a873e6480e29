/*
 * Three pieces of state work together: each address's selected flag, one selectedFuelIds list
 * shared by all rows, and allTanks, copies of every address's tanks taken at construction. Every
 * click first updates the ids, then choose rebuilds all tank lists from the copies, filters the
 * chosen address, reports it and redraws every row.
 */
package com.welnelor.dbadapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnelor.Activity.FuelDialog;
import com.welnelor.Dao.FuelTypeDao;
import com.welnelor.Model.Address;
import com.welnelor.Model.FuelTank;
import com.welnelor.Model.FuelTypes;
import com.welnelor.Utils.Utils;
import com.welnelor.chiligas.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The addresses of FuelDialog, one selectable at a time; in "FuelTank" mode each lists the fuels of
 * its tanks to choose from (one fuel, or several when the company's fuel_delivery_enabled is not
 * "single"). A choice selects the address, keeps only the tanks of the chosen fuels on it and
 * reports it with the chosen fuel ids (comma-separated, "" for none) to sendOrderFuelId.
 */
public class MultipleFuelsAdapter extends RecyclerView.Adapter<MultipleFuelsAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<Address> addressList;
    private final FuelDialog fuelDialog;
    private final String fuelOrCylinder;
    private final boolean isSingleFuel;
    /**
     * Keyed by address id, it keeps full tank lists while choose overwrites the Address lists with
     * filtered ones.
     */
    private final HashMap<Integer, ArrayList<FuelTank>> allTanks = new HashMap<>();
    /**
     * Switching to another address clears these ids first, by either click path, so they always
     * belong to the selected address.
     */
    private final ArrayList<Integer> selectedFuelIds = new ArrayList<>();

    public MultipleFuelsAdapter(Context context, ArrayList<Address> addressList, FuelDialog fuelDialog, String fuelOrCylinder) {
        this.context = context;
        this.addressList = addressList;
        this.fuelDialog = fuelDialog;
        this.fuelOrCylinder = fuelOrCylinder;
        this.isSingleFuel = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("fuel_delivery_enabled", "single").equalsIgnoreCase("single");
        for (Address address : addressList) {
            allTanks.put(address.getId(), address.getFuelTypesArrayList() != null
                    ? new ArrayList<>(address.getFuelTypesArrayList()) : new ArrayList<>());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.multiple_fuels_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Address address = addressList.get(position);
        holder.rbAddress.setText(Utils.getAddress(address, context));
        holder.rbAddress.setChecked(address.isSelected());
        holder.rbAddress.setOnClickListener(v -> {
            if (!address.isSelected())
                selectedFuelIds.clear();
            choose(address);
        });

        // Boxes are rebuilt on every bind, so a recycled row keeps none from another address.
        holder.llFuels.removeAllViews();
        if (!fuelOrCylinder.equalsIgnoreCase("FuelTank"))
            return;
        ArrayList<Integer> shown = new ArrayList<>();
        FuelTypeDao fuelTypeDao = new FuelTypeDao(context);
        for (FuelTank tank : allTanks.get(address.getId())) {
            // Two tanks of one fuel share a box; tanks of fuels 2, 5 and 2 give two boxes.
            if (shown.contains(tank.getFuelTypeId()))
                continue;
            shown.add(tank.getFuelTypeId());
            FuelTypes fuelTypes = fuelTypeDao.getFuelTypes(tank.getFuelTypeId());
            CheckBox cbFuel = new CheckBox(context);
            cbFuel.setText(fuelTypes != null ? fuelTypes.getName() : tank.getFuelTypeName());
            cbFuel.setChecked(address.isSelected() && selectedFuelIds.contains(tank.getFuelTypeId()));
            cbFuel.setOnClickListener(v -> {
                // A pick on another address, or any pick in single mode, drops earlier ids: in
                // multi mode with A selected on [2], ticking fuel 5 on A gives [2, 5] and on B
                // gives [5]; in single mode, on A it gives [5].
                if (!address.isSelected() || isSingleFuel)
                    selectedFuelIds.clear();
                if (cbFuel.isChecked())
                    selectedFuelIds.add(tank.getFuelTypeId());
                else
                    selectedFuelIds.remove(Integer.valueOf(tank.getFuelTypeId()));
                choose(address);
            });
            holder.llFuels.addView(cbFuel);
        }
    }

    private void choose(Address address) {
        for (Address other : addressList) {
            // Identity comparison marks exactly the passed object, and every address gets back a
            // fresh copy of its full tank list.
            other.setSelected(other == address);
            other.setFuelTypesArrayList(new ArrayList<>(allTanks.get(other.getId())));
        }
        // With no fuel chosen the address keeps all its tanks; with [2] and tanks of fuels 2, 5
        // and 2 it keeps the first and third.
        if (selectedFuelIds.size() > 0) {
            ArrayList<FuelTank> tanks = new ArrayList<>();
            for (FuelTank tank : allTanks.get(address.getId())) {
                if (selectedFuelIds.contains(tank.getFuelTypeId()))
                    tanks.add(tank);
            }
            address.setFuelTypesArrayList(tanks);
        }
        // Two chosen ids go as "2,5"; notifyDataSetChanged then redraws every radio and box from
        // the new state.
        fuelDialog.sendOrderFuelId(TextUtils.join(",", selectedFuelIds), address, false);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton rbAddress;
        LinearLayout llFuels;

        ViewHolder(View itemView) {
            super(itemView);
            rbAddress = itemView.findViewById(R.id.rb_address);
            llFuels = itemView.findViewById(R.id.ll_fuels);
        }
    }
}
