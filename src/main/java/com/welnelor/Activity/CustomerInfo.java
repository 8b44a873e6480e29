/*
 * A dialog that fills the name, email, phone and account number from the given customer and shows
 * itself in the constructor, so creating it is enough to display it. With a null customer the
 * fields keep their layout text.
 */
package com.welnelor.Activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.welnelor.Model.Customer;
import com.welnelor.chiligas.R;

/** Shows the customer's profile (HomeActivity rebuilds it when the customer changes). */
public class CustomerInfo extends Dialog {

    public CustomerInfo(Context context, Customer customer) {
        super(context);
        setContentView(R.layout.dialog_customer_info);
        if (customer != null) {
            ((TextView) findViewById(R.id.tv_info_name)).setText(customer.getName());
            ((TextView) findViewById(R.id.tv_info_email)).setText(customer.getEmail());
            ((TextView) findViewById(R.id.tv_info_phone)).setText(customer.getPhone());
            ((TextView) findViewById(R.id.tv_info_account)).setText(customer.getAccountNumber());
        }
        show();
    }
}
