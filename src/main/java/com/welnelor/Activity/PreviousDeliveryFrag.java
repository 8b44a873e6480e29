package com.welnelor.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welnelor.Constants;
import com.welnelor.chiligas.R;

public class PreviousDeliveryFrag extends Fragment {

    public PreviousDeliveryFrag() {
    }

    public PreviousDeliveryFrag(boolean isFromHome) {
    }

    public void SetData() {
        // the plain screen lists nothing yet, so there is nothing to reload
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_previous_delivery, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.getInstance().setOnItemSelected(this);
        HomeActivity.getInstance().setLogoBackground(this);
        Constants.CURRENT_FRAGMENT = 2;
    }
}
