/*
 * A dialog with no title and a transparent window that shows itself as soon as it is constructed.
 * Its single button closes it and then calls the supplied iUpdatedFuel with the stored context, so
 * the caller decides what opens next.
 */
package com.welnelor.Activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.welnelor.orderpropane.databinding.UpdateFuelDialogBinding;

/**
 * Tells that a tank of the chosen address has a size with no price; its button hands over to
 * iUpdatedFuel.addFuel (the address form). Shows itself.
 */
public class UpdateFuelDialog extends Dialog {

    private final Context context;
    private final iUpdatedFuel updatedFuel;

    public interface iUpdatedFuel {
        void addFuel(Context context);
    }

    public UpdateFuelDialog(Context context, iUpdatedFuel updatedFuel) {
        super(context);
        this.context = context;
        this.updatedFuel = updatedFuel;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        UpdateFuelDialogBinding binding = UpdateFuelDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding.btnUpdateFuel.setOnClickListener(v -> {
            // Closes first, so this dialog is gone by the time addFuel opens anything.
            dismiss();
            updatedFuel.addFuel(context);
        });
    }
}
