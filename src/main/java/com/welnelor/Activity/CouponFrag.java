/*
 * Fetches the company's coupons with a GET ServerRequest when the view is created and fills a
 * two-line list in onReceived. The reply is either the unprocess_entity text, which shows the
 * logout dialog, or JSON holding a "coupons" array whose entries give a code and a description. An
 * empty or unreadable reply leaves the list empty, and the tv_no_coupon view is shown in its
 * place.
 */
package com.welnelor.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;

import com.welnelor.Constants;
import com.welnelor.Model.OrderDelivery;
import com.welnelor.Utils.ServerType;
import com.welnelor.Utils.Utils;
import com.welnelor.callback.IServerRequest;
import com.welnelor.chiligas.R;
import com.welnelor.server.ServerRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The customer's coupons (code and description) as the server lists them; the empty text when
 * there are none. Every caller opens it with a null order.
 */
public class CouponFrag extends Fragment implements IServerRequest {

    private ListView lvCoupons;

    public CouponFrag(OrderDelivery orderDelivery) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        lvCoupons = view.findViewById(R.id.lv_coupons);
        // The address is built as DOMAIN_URL followed by api/v2/companies/, COMPANY_ID and
        // /coupons, so DOMAIN_URL must end with a slash.
        String url = Constants.DOMAIN_URL + "api/v2/companies/" + Constants.COMPANY_ID + "/coupons";
        new ServerRequest(getActivity(), url, ServerType.ServerRequestType.GET, null, this, true, false).execute();
        return view;
    }

    @Override
    public void onReceived(String response) {
        // The reply can come after the view is gone; getView is needed below for the empty view,
        // so both are checked.
        if (getActivity() == null || getView() == null) {
            return;
        }
        // The whole reply is compared, ignoring case, with the string resource that marks a
        // rejected session.
        if (response.equalsIgnoreCase(getString(R.string.unprocess_entity))) {
            Utils.showLogoutSameLoginDialog(getActivity());
            return;
        }
        // Rows parsed before a JSON error are kept, and a missing "coupons" key throws at once,
        // leaving the list empty.
        ArrayList<HashMap<String, String>> coupons = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(response).getJSONArray("coupons");
            for (int i = 0; i < array.length(); i++) {
                HashMap<String, String> coupon = new HashMap<>();
                coupon.put("code", array.getJSONObject(i).optString("code"));
                // optString yields an empty string for a missing field, so a coupon without a
                // description still gets a row with a blank second line.
                coupon.put("description", array.getJSONObject(i).optString("description"));
                coupons.add(coupon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The empty view is attached before the adapter so that a zero-row result shows
        // tv_no_coupon.
        lvCoupons.setEmptyView(getView().findViewById(R.id.tv_no_coupon));
        // The from and to arrays pair up by index: "code" goes to text1 and "description" goes to
        // text2.
        lvCoupons.setAdapter(new SimpleAdapter(getActivity(), coupons, android.R.layout.simple_list_item_2,
                new String[]{"code", "description"}, new int[]{android.R.id.text1, android.R.id.text2}));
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
