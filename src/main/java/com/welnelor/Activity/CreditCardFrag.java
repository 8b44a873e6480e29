package com.welnelor.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welnelor.Constants;
import com.welnelor.chiligas.R;

public class CreditCardFrag extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_credit_card, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.getInstance().setOnItemSelected(this);
        HomeActivity.getInstance().setLogoBackground(this);
        // -1: none of the drawer screens that HomeActivity checks by number
        Constants.CURRENT_FRAGMENT = -1;
    }
}
