package com.welnelor.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welnelor.Constants;
import com.welnelor.chiligas.R;

/**
 * The drawer's saved credit cards (shown with payment_card_type card_connect). It holds the
 * payment tab's card part, MakePaymentFragment, with the IS_CREDIT_DRAWER argument it is given,
 * so cards are listed, added and deleted without paying.
 */
public class CreditCardFrag extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_card, container, false);
        if (getChildFragmentManager().findFragmentById(R.id.credit_card_container) == null) {
            MakePaymentFragment cards = new MakePaymentFragment();
            cards.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().add(R.id.credit_card_container, cards).commit();
        }
        return view;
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
