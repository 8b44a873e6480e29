package com.welnelor.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welnelor.Constants;
import com.welnelor.chiligas.R;

public class ProductDetailDeliveryFragment extends Fragment {

    private static ProductDetailDeliveryFragment instance;

    public static ProductDetailDeliveryFragment getInstance() {
        return instance;
    }

    public void getData() {
        // the plain screen holds no entries yet, so there is nothing to save
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        return inflater.inflate(R.layout.fragment_product_detail_delivery, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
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
