/*
 * Shows the stored company's name and its visit-us link, falling back to the app name when no
 * company is stored and to Constants.VISIT_US when there is no company or Utils.getValidText
 * rejects its link. A tap on the link fires an ACTION_VIEW intent for it.
 */
package com.welnelor.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welnelor.Constants;
import com.welnelor.Dao.CompanyDao;
import com.welnelor.Model.Company;
import com.welnelor.Utils.Utils;
import com.welnelor.chiligas.R;

/**
 * The company's name and link as CompanyDao holds them (the link falls back to Constants.VISIT_US,
 * as the drawer's "Visit us" does); a tap on the link opens it.
 */
public class ContactUsFrag extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        Company company = new CompanyDao(getActivity()).getCompanyDetails();
        String name = company != null ? company.getName() : getString(R.string.app_name);
        // Example: a stored company whose link Utils.getValidText rejects still shows its own
        // name, yet its link becomes Constants.VISIT_US.
        String link = company != null && Utils.getValidText(company.getVisitUsLink()) ? company.getVisitUsLink() : Constants.VISIT_US;
        ((TextView) view.findViewById(R.id.tv_company_name)).setText(name);
        TextView tvLink = view.findViewById(R.id.tv_company_link);
        tvLink.setText(link);
        // link is fixed once per view creation and captured by the lambda, so the tap opens
        // exactly the text shown.
        tvLink.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.getInstance().setOnItemSelected(this);
        HomeActivity.getInstance().setLogoBackground(this);
        // 5 tells HomeActivity's number checks that this screen is in front; the other screens set
        // their own values in onResume.
        Constants.CURRENT_FRAGMENT = 5;
    }
}
