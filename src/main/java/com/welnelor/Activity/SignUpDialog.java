package com.welnelor.Activity;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnelor.Model.Customer;
import com.welnelor.chiligas.R;

public class SignUpDialog extends DialogFragment {

    public SignUpDialog(Context context, boolean isEdit, Customer customer) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up, container, false);
    }
}
