/*
 * Shows the company's cylinder products for one address as a plain list of names and opens the
 * tapped product's detail screen. onCreateView binds the views, wires the row click and starts
 * getProducts. The Retrofit callback later fills the shared products list, which the click handler
 * reads by row position, so the list and the adapter's names must stay in the same order. The
 * progress bar is hidden on every reply and on failure. A 401 reply shows the logout dialog
 * instead of a list.
 */
package com.welnelor.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.welnelor.Constants;
import com.welnelor.Model.Address;
import com.welnelor.Utils.Utils;
import com.welnelor.chiligas.R;
import com.welnelor.retrofit.ApiClient;
import com.welnelor.retrofit.models.GetFuelCylinder;

import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the company's cylinder products (ApiInterface.getFuelCylinder) for the address chosen in
 * FuelDialog; a product opens its cylinders in ProductDetailDeliveryFragment.
 */
public class ChooseProductFragment extends Fragment {

    /**
     * Stays null when the framework's no-argument constructor is used; the address line then keeps
     * its layout text, and the detail screen is handed null.
     */
    private Address address;
    private final ArrayList<GetFuelCylinder> products = new ArrayList<>();
    private ListView lvProducts;
    private ProgressBar pbProducts;
    private TextView tvNoProduct;

    public ChooseProductFragment() {
    }

    public ChooseProductFragment(Address address, JSONObject zonePrice) {
        this.address = address;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_product, container, false);
        lvProducts = view.findViewById(R.id.lv_products);
        pbProducts = view.findViewById(R.id.pb_products);
        tvNoProduct = view.findViewById(R.id.tv_no_product);
        if (address != null)
            ((TextView) view.findViewById(R.id.tv_product_address)).setText(Utils.getAddress(address, getActivity()));
        // The position indexes products directly, which works because the names adapter is built
        // from products in the same order and replaced together with it.
        lvProducts.setOnItemClickListener((parent, row, position, id) ->
                Utils.navigateFrag(getActivity(), new ProductDetailDeliveryFragment(address, products.get(position))));
        getProducts();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.getInstance().setOnItemSelected(this);
        HomeActivity.getInstance().setLogoBackground(this);
    }

    private void getProducts() {
        ApiClient.getApiInterface().getFuelCylinder(Utils.getAccessToken(getActivity()), Constants.COMPANY_ID)
                .enqueue(new Callback<ArrayList<GetFuelCylinder>>() {
                    @Override
                    public void onResponse(@NonNull Call<ArrayList<GetFuelCylinder>> call, @NonNull Response<ArrayList<GetFuelCylinder>> response) {
                        // The reply can arrive after the fragment has left its activity; returning
                        // here avoids touching detached views and calling getActivity-based
                        // helpers with null.
                        if (getActivity() == null || !isAdded())
                            return;
                        pbProducts.setVisibility(View.GONE);
                        // The 401 check comes before the body is read, so a rejected token leaves
                        // the list as it was (empty on a first load) and shows only the dialog.
                        if (response.code() == 401) {
                            Utils.showLogoutSameLoginDialog(getActivity());
                            return;
                        }
                        // Cleared before refilling so a repeated load does not duplicate rows; a
                        // null body leaves the list empty.
                        products.clear();
                        if (response.body() != null)
                            products.addAll(response.body());
                        ArrayList<String> names = new ArrayList<>();
                        for (GetFuelCylinder product : products)
                            names.add(product.getName());
                        lvProducts.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
                        tvNoProduct.setText(R.string.no_product);
                        // The empty text shows only when no product arrived, including a 200 reply
                        // with a null body.
                        tvNoProduct.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(@NonNull Call<ArrayList<GetFuelCylinder>> call, @NonNull Throwable t) {
                        if (getActivity() == null || !isAdded())
                            return;
                        pbProducts.setVisibility(View.GONE);
                        // No adapter is set on failure, so the list stays as it was and the empty
                        // text keeps its layout visibility.
                        Utils.showAlertDialogForInternetHome(getActivity());
                    }
                });
    }
}
