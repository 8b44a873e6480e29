/*
 * Pager for the payment screen: page 0 is MakePaymentFragment and every other page a
 * PaymentRecord, each given the same argument bundle.
 */
package com.welnelor.dbadapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welnelor.Activity.MakePaymentFragment;
import com.welnelor.orderpropane.PaymentRecord;

public class MakePaymentAdapter extends FragmentStatePagerAdapter {

    private final int numOfTabs;
    private final Bundle bundle;

    public MakePaymentAdapter(FragmentManager fm, int numOfTabs, Bundle bundle) {
        super(fm);
        this.numOfTabs = numOfTabs;
        this.bundle = bundle;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = position == 0 ? new MakePaymentFragment() : new PaymentRecord();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Must be at least 1 for the first page to show; any count above 2 only adds more
        // PaymentRecord pages.
        return numOfTabs;
    }
}
