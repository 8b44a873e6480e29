package com.welnelor.Activity;

import android.app.Dialog;
import android.content.Context;

import com.welnelor.Model.Customer;
import com.welnelor.chiligas.R;

public class CustomerInfo extends Dialog {

    public CustomerInfo(Context context, Customer customer) {
        super(context);
        setContentView(R.layout.dialog_customer_info);
        show();
    }
}
