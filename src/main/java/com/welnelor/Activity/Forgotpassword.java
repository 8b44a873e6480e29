package com.welnelor.Activity;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnelor.chiligas.R;

public class Forgotpassword extends DialogFragment {

    public Forgotpassword(Context context, FragmentManager fragmentManager) {
        show(fragmentManager, "Forgotpassword");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }
}
