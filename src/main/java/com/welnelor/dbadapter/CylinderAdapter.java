/*
 * Binds propane cylinders to editable rows and reports each edit to a GetQuantity listener. Each
 * bind looks the product up among the address's stored cylinders, keeps the quantity on the
 * PropaneCylinder so it survives recycling, and detaches the previous row's listeners before
 * restoring state, so restoring never fires a callback.
 */
package com.welnelor.dbadapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnelor.Model.Address;
import com.welnelor.Model.PropaneCylinder;
import com.welnelor.Model.TankCylinder;
import com.welnelor.chiligas.R;

import java.util.ArrayList;

/**
 * One row per propane cylinder with its quantity. A cylinder the address already has (matched by
 * propane cylinder id) also gets a "Remove" box in the address form. Changes go to GetQuantity
 * with the row position and the address's cylinder id (0 when the address has none for that
 * product).
 */
public class CylinderAdapter extends RecyclerView.Adapter<CylinderAdapter.ViewHolder> {

    /**
     * position is the adapter position at the moment of the edit; id is the address cylinder id
     * captured when the row was bound.
     */
    public interface GetQuantity {
        void getQuanityValue(String quantity, int position, int id);

        void getRemove(boolean isRemove, int position, int id);
    }

    private final Context context;
    private final Address address;
    private final ArrayList<PropaneCylinder> propaneCylinders;
    private final boolean isDelivery;
    private final GetQuantity getQuantity;

    /**
     * @param address         the address whose stored cylinders are matched, or null
     * @param addressPosition the caller's position of that address (not needed here)
     * @param isDelivery      ordering: each row also shows the cylinder's price, and no "Remove" box
     * @param isPreview       (not needed here)
     */
    public CylinderAdapter(Context context, Address address, int addressPosition, ArrayList<PropaneCylinder> propaneCylinders,
                           boolean isDelivery, boolean isPreview, GetQuantity getQuantity) {
        this.context = context;
        this.address = address;
        this.propaneCylinders = propaneCylinders;
        this.isDelivery = isDelivery;
        this.getQuantity = getQuantity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cylinder_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PropaneCylinder cylinder = propaneCylinders.get(position);
        TankCylinder stored = storedCylinder(cylinder.getId());
        int id = stored != null ? stored.getId() : 0;
        holder.tvName.setText(cylinder.getName() + " " + cylinder.getTankSize());
        // The price text is always set but only shown in delivery mode.
        holder.tvPrice.setVisibility(isDelivery ? View.VISIBLE : View.GONE);
        holder.tvPrice.setText("$" + cylinder.getPrice());
        // A recycled holder still carries the watcher of the row it showed before; without
        // removing it, the setText below would write this row's quantity into that other row's
        // cylinder and report it under the other row's id.
        if (holder.watcher != null)
            holder.etQuantity.removeTextChangedListener(holder.watcher);
        holder.etQuantity.setText(cylinder.getQuantity());
        // A fresh watcher per bind closes over this row's cylinder and id, and is kept on the
        // holder so the next bind can detach it.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writing the trimmed text back to the model is what lets a scrolled-away row show
                // the same quantity when bound again.
                cylinder.setQuantity(s.toString().trim());
                // The position is read at edit time, not taken from bind, so inserts or removals
                // since binding count; it is -1 (NO_POSITION) for a row no longer in the adapter.
                if (getQuantity != null)
                    getQuantity.getQuanityValue(s.toString().trim(), holder.getAdapterPosition(), id);
            }
        };
        holder.etQuantity.addTextChangedListener(holder.watcher);
        // Detached first so that setChecked below restores the stored state without reporting a
        // getRemove.
        holder.cbRemove.setOnCheckedChangeListener(null);
        holder.cbRemove.setVisibility(stored != null && !isDelivery ? View.VISIBLE : View.GONE);
        // The tick is read from stored.isRemove() on each bind; the listener below reports changes
        // but doesn't write them into stored.
        holder.cbRemove.setChecked(stored != null && stored.isRemove());
        holder.cbRemove.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (getQuantity != null)
                getQuantity.getRemove(isChecked, holder.getAdapterPosition(), id);
        });
    }

    @Override
    public int getItemCount() {
        return propaneCylinders == null ? 0 : propaneCylinders.size();
    }

    /**
     * Linear scan for the first stored cylinder with a matching propane cylinder id; null for no
     * address, no list or no match, which makes the row's id 0.
     */
    private TankCylinder storedCylinder(int propaneCylinderId) {
        if (address == null || address.getTankCylinderArrayList() == null)
            return null;
        for (TankCylinder tankCylinder : address.getTankCylinderArrayList()) {
            if (tankCylinder.getPropaneCylinderId() == propaneCylinderId)
                return tankCylinder;
        }
        return null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvPrice;
        final EditText etQuantity;
        final CheckBox cbRemove;
        /**
         * The watcher now attached to etQuantity, or null before the first bind.
         */
        TextWatcher watcher;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_cylinder_name);
            tvPrice = itemView.findViewById(R.id.tv_cylinder_price);
            etQuantity = itemView.findViewById(R.id.et_quantity);
            cbRemove = itemView.findViewById(R.id.cb_remove);
        }
    }
}
