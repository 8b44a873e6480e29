package com.welnelor.Activity;

import android.app.Dialog;
import android.content.Context;

import com.welnelor.chiligas.R;

public class TodaysOrderDialog extends Dialog {

    public interface ITodayOrderDialog {
        void onTodayFuel(int fuelId);
    }

    public TodaysOrderDialog(Context context, ITodayOrderDialog iTodayOrderDialog, boolean isTodayPrice) {
        super(context);
        setContentView(R.layout.dialog_todays_order);
        show();
    }
}
