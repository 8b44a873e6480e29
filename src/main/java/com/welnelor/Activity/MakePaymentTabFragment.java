/*
 * Fragment with two tabs, make payment and payment history, whose pages come from
 * MakePaymentAdapter inside a ViewPager. Swiping the pager updates the selected tab, and tapping a
 * tab moves the pager, so both stay in step.
 */
package com.welnelor.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welnelor.chiligas.R;
import com.welnelor.dbadapter.MakePaymentAdapter;
import com.welnelor.orderpropane.databinding.FragmentMakePaymentTabBinding;
import com.google.android.material.tabs.TabLayout;

public class MakePaymentTabFragment extends Fragment {
    FragmentMakePaymentTabBinding makePaymentTabBinding;
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        makePaymentTabBinding = FragmentMakePaymentTabBinding.inflate(inflater, container, false);


        view = makePaymentTabBinding.getRoot();
        // The fragment's arguments go to the adapter unchanged and may be null if none were set.
        Bundle bundle = this.getArguments();
        makePaymentTabBinding.tabLayout.addTab(makePaymentTabBinding.tabLayout.newTab().setText(getString(R.string.make_payment_tab)));
        makePaymentTabBinding.tabLayout.addTab(makePaymentTabBinding.tabLayout.newTab().setText(getString(R.string.payment_history_tab)));
        makePaymentTabBinding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Child fragment manager, because the pages live inside this fragment; the page count
        // equals the two tabs added above.
        final MakePaymentAdapter adapter = new MakePaymentAdapter
                (getChildFragmentManager(), makePaymentTabBinding.tabLayout.getTabCount(), bundle);
        makePaymentTabBinding.viewPager.setAdapter(adapter);
        // Pager swipes move the tab indicator; the listener below covers the other direction.
        makePaymentTabBinding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(makePaymentTabBinding.tabLayout));
        // Only selection is handled; reselecting or unselecting a tab does nothing.
        makePaymentTabBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                makePaymentTabBinding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }


}
