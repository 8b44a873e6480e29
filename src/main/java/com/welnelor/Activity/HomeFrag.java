/*
 * Builds the home dashboard. It picks one of three layouts from the stored "theme" preference,
 * wires each tile to a screen or an action, and starts server calls for company settings, division
 * settings and, when no known theme is stored, the theme itself. Most server replies come back
 * through onReceived, which branches on the top-level key in the JSON: company data, fuel types or
 * theme. A broadcast receiver lives from onCreateView to onDestroyView and updates the offer
 * button once the company settings report the customer offer. The static instance lives over the
 * same span, so the delayed logout callback can refresh whichever home fragment is current.
 */
package com.welnelor.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import com.welnelor.Constants;
import com.welnelor.Dao.CompanyDao;
import com.welnelor.Dao.CompanySettingDao;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Dao.FuelTypeDao;
import com.welnelor.Dao.OrderDeliveryDao;
import com.welnelor.Model.Customer;
import com.welnelor.Model.FuelTypes;
import com.welnelor.Model.HomeScreenItems;
import com.welnelor.Model.OrderDelivery;
import com.welnelor.Utils.IPermissionAccess;
import com.welnelor.Utils.InternetConnection;
import com.welnelor.Utils.Utils;
import com.welnelor.callback.IAddressApiRequest;
import com.welnelor.callback.IServerRequest;
import com.welnelor.callback.OnCompanySettingsReceived;
import com.welnelor.chiligas.R;
import com.welnelor.dbadapter.GridViewHomeAdapter;
import com.welnelor.dbadapter.SharedPrefDelivery;
import com.welnelor.dbadapter.SharedPrefQuotation;
import com.welnelor.server.GetAllAddresses;
import com.welnelor.server.GetCompanySettings;
import com.welnelor.server.GetDivisionCompanySettings;
import com.welnelor.server.GetHomeTheme;
import com.welnelor.server.GetOrderFuel;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The same object is handed to the server requests, the grid adapter and the dialogs as their
 * listener, so each of their replies lands in one of the callback methods below.
 */
public class HomeFrag extends Fragment implements View.OnClickListener, IServerRequest, OnCompanySettingsReceived,
        TodaysOrderDialog.ITodayOrderDialog, IAddressApiRequest, IPermissionAccess {

    /**
     * Assigned in onCreateView and cleared in onDestroyView. Outside the view's lifetime it is
     * null, so callers must check it, as the logout callback does.
     */
    static HomeFrag instance;
    private ImageView iv_login_logout;
    private TextView tvTitle, tvLogin;
    private InternetConnection iConnect;
    /**
     * Starts false and is set only by getFuelTypeList. While it is true, a coupon tap shows the
     * login dialog instead of opening the coupon screen.
     */
    private boolean isCustomerVerified = false;
    private SharedPreferences sPref;
    private SharedPreferences.Editor sEdit;
    private TextView mBtnSeeFuel;
    private ProgressBar pbCustOffer;
    private String title;
    IServerRequest iServerRequest;
    private CompanyDao companyDao;
    private CompanySettingDao companySettingDao;
    /**
     * Holds the constant until a company reply brings website_url. It is used by the visit tap in
     * the older layouts; the grid's visit tile reads the company details instead.
     */
    String visitUs = Constants.VISIT_US;
    private ProgressDialog dialog;
    public String PACKAGE_NAME, announceMsg;
    /**
     * Compared case-insensitively with "true". A missing preference leaves an empty string, so the
     * tile stays off.
     */
    String isCoupon = "", isVisit = "";
    private boolean isFromLogout = false;
    /**
     * The local delivery found for the order id passed in the arguments. It is serialized to JSON
     * for the invoice screen.
     */
    private OrderDelivery tempOrderDelivery = null;
    private Customer customer;
    /**
     * Only "first", "second" and "third" select a layout. Any other value, including empty, falls
     * back to home_main.
     */
    String theme, currentVersion;
    private MaterialButton ll_TodayFuelPrice;
    private GridView gvHomeButtons;
    /**
     * Read from "both_offer_enabled". "false" puts the price on a grid tile only, "both" shows the
     * tile and the button, and any other value shows the button only.
     */
    private String customerOffer = "";
    private String offerEnabled = "";
    SharedPrefDelivery sharedPrefDelivery;
    SharedPrefQuotation sharedPrefQuotation;
    /**
     * Kept so that onDestroyView unregisters the same receiver object that onCreateView
     * registered.
     */
    private BroadcastReceiver receiver;
    /**
     * True when today's price was requested from grid tile 4 and false when it came from the
     * button. It is passed on to TodaysOrderDialog.
     */
    private boolean isTodayPrice = false;

    public static HomeFrag getInstance() {
        return instance;
    }

    /**
     * Runs on every return to this screen. It re-registers this fragment with HomeActivity and
     * sets the shared CURRENT_FRAGMENT index back to 0; other taps set it to other values, such as
     * 4 for service requests.
     */
    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.getInstance().setOnItemSelected(this);
        HomeActivity.getInstance().setLogoBackground(this);
        Constants.CURRENT_FRAGMENT = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here. Preferences are read before the layout is chosen, and initView must run
     * before any use of mBtnSeeFuel, pbCustOffer or iConnect, because it is what assigns them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        sPref = PreferenceManager.getDefaultSharedPreferences(HomeActivity.getInstance());
        sEdit = sPref.edit();
        theme = sPref.getString("theme", "");
        customerOffer = sPref.getString("both_offer_enabled", "");
        companySettingDao = new CompanySettingDao(getContext());
        customer = new CustomerDao(getActivity()).getCustomer();
        // The literal string "null" is treated like an empty theme. Each of the three branches
        // checks the same guards before matching its own name.
        if (!theme.equalsIgnoreCase("null") && theme != null && !TextUtils.isEmpty(theme) && theme.equalsIgnoreCase("first")) {
            rootView = inflater.inflate(R.layout.home_main, container, false);
        } else if (!theme.equalsIgnoreCase("null") && theme != null && !TextUtils.isEmpty(theme) && theme.equalsIgnoreCase("second")) {
            rootView = inflater.inflate(R.layout.home_main_theme_2, container, false);
        } else if (!theme.equalsIgnoreCase("null") && theme != null && !TextUtils.isEmpty(theme) && theme.equalsIgnoreCase("third")) {
            rootView = inflater.inflate(R.layout.blu_petroleum_new_ui, container, false);
        } else {
            rootView = inflater.inflate(R.layout.home_main, container, false);
            // The theme is only fetched when none is known. Its reply reaches the "theme" branch
            // of onReceived, which recreates the activity so this method runs again.
            GetHomeTheme getHomeTheme = new GetHomeTheme(getActivity(), this);
            getHomeTheme.GetHomeThemeApi();
        }
        PACKAGE_NAME = getActivity().getPackageName();
        Log.e("xyzwe", "==>package==>" + PACKAGE_NAME + "==>appidcom.welnelor.chiligas");
        title = sPref.getString("cust_offer_title_", "");
        announceMsg = sPref.getString("order_announcement_message", "");
        // Kept as a field so the server requests started below and in the tap handlers all report
        // back to this fragment.
        iServerRequest = this;
        instance = this;
        // "0" means there is no order to open. The value is parsed at the order check below, so a
        // non-numeric orderId argument would throw NumberFormatException there.
        String orderId = "0";
        if (getArguments() != null) {
            getArguments().getBoolean("isFirst");
            if (getArguments().getString("orderId") != null) {
                orderId = getArguments().getString("orderId");
            }
        }
        isCoupon = sPref.getString("is_coupon_enabled", "");//to check coupon is enabled or not
        isVisit = sPref.getString("visit_us_enabled", "");//to check visit us is enabled or not
        // Must precede the lines below: initView creates iConnect and finds mBtnSeeFuel and
        // pbCustOffer, all of which they use.
        initView(rootView);
        // A true "cust_off" means the offer is still pending. The spinner then stays visible until
        // the receiver clears the flag and hides it.
        boolean custOffer = sPref.getBoolean("cust_off", false);
        if (!TextUtils.isEmpty(title)) {
            mBtnSeeFuel.setText(title);
        } else {
            mBtnSeeFuel.setText(getActivity().getResources().getString(R.string.see_today_fuel));
        }
        // When offline, no settings reply will arrive to clear the spinners, so both are hidden
        // here at once.
        if (custOffer) {
            if (iConnect.isConnectingToInternet()) {
                pbCustOffer.setVisibility(View.VISIBLE);
            } else {
                pbCustOffer.setVisibility(View.GONE);
                HomeActivity.getInstance().progress_circular.setVisibility(View.GONE);
            }
        }
        // Registered on the activity and paired with the unregister call in onDestroyView. It
        // reacts only to broadcasts carrying ACTION.
        receiver = new MyBroadcastCustOfferFromCompanySettingReceiver();
        getActivity().registerReceiver(receiver, new IntentFilter(MyBroadcastCustOfferFromCompanySettingReceiver.ACTION));
        companyDao = new CompanyDao(getActivity());
        dialog = new ProgressDialog(getActivity());
        sharedPrefDelivery = new SharedPrefDelivery(HomeActivity.getInstance());
        sharedPrefQuotation = new SharedPrefQuotation(HomeActivity.getInstance());
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        }
        // The company settings reply comes back to onReceived through iServerRequest. Division
        // settings are requested only when a customer is stored locally, that is, when someone is
        // logged in.
        if (iConnect.isConnectingToInternet()) {
            GetCompanySettings getCompanySettings = new GetCompanySettings(getActivity(),
                    false, iServerRequest, null, false);
            getCompanySettings.getCompanySettings();
            if (customer != null) {
                GetDivisionCompanySettings getDivisionCompanySettings = new GetDivisionCompanySettings(getActivity(), this, dialog);
                getDivisionCompanySettings.getDivisionCompanySettings();
            }
        } else {
            // The shared flag keeps a second internet alert from being stacked on one that is
            // already showing.
            if (!Utils.IS_INTERNET_DIALOG_OPEN) {
                pbCustOffer.setVisibility(View.GONE);
                HomeActivity.getInstance().progress_circular.setVisibility(View.GONE);
                Utils.showAlertDialogForInternetHome(getContext());
            }
        }
        // For example, orderId "57" looks up the local delivery with server id 57. If found,
        // InvioceOrderFrag receives it as JSON; if not, PreviousDeliveryFrag opens instead. Both
        // get IS_ORDER_CLICK_ITEM set to true, and the navigation happens before the home view is
        // even returned.
        if (Integer.parseInt(orderId) > 0) {
            tempOrderDelivery = new OrderDeliveryDao(getActivity()).getOrdersByServerId(Integer.parseInt(orderId));
            Fragment fragment;
            Bundle bundle = new Bundle();
            if (tempOrderDelivery != null) {
                fragment = new InvioceOrderFrag();
                bundle.putString(Utils.DELIVERY_DATA, new Gson().toJson(tempOrderDelivery));
            } else {
                fragment = new PreviousDeliveryFrag();
            }
            bundle.putBoolean(Utils.IS_ORDER_CLICK_ITEM, true);
            fragment.setArguments(bundle);
            HomeActivity.getInstance().setLogoBackground(fragment);
            Utils.navigateFrag(getActivity(), fragment);
        }
        return rootView;
    }

    /**
     * setUser runs here rather than in onCreateView's body because it needs the login views that
     * initView has already found.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUser();
    }

    /**
     * There are two paths. The third theme builds a grid of image tiles whose taps go to
     * getPermission, while the other layouts bind fixed views whose taps go to onClick.
     */
    private void initView(View view) {
        if (Utils.getValidText(theme) && theme.equalsIgnoreCase("third")) {
            MaterialButton material_order_fuel = view.findViewById(R.id.material_order_fuel);
            ll_TodayFuelPrice = view.findViewById(R.id.ll_TodayFuelPrices);
            gvHomeButtons = view.findViewById(R.id.GV_Home_Buttons);
            LinearLayout ll_login_logout = view.findViewById(R.id.ll_login_logout);
            RelativeLayout ll_middle_logo = view.findViewById(R.id.ll_middle_logo);
            iv_login_logout = view.findViewById(R.id.iv_login_logout);
            TextView tv_Text = view.findViewById(R.id.tv_Text);
            AppCompatImageView iv_title = view.findViewById(R.id.iv_title);
            // The logo is swapped only when the package string resource equals this literal
            // package name; the same kind of test picks the service label below.
            if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.blupetroleum_package))) {
                iv_title.setImageDrawable(getResources().getDrawable
                        (R.drawable.new_home_logo));
            }
            if (Utils.getValidText(theme) && theme.equalsIgnoreCase("third")) {
                material_order_fuel.setVisibility(View.VISIBLE);
            } else {
                material_order_fuel.setVisibility(View.GONE);
            }
            iConnect = new InternetConnection(getActivity());
            if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.myexpressoil_package))) {
                tv_Text.setText(getString(R.string.schedule_service));
            }
            tvTitle = view.findViewById(R.id.tv_title);
            tvLogin = view.findViewById(R.id.tv_login);
            mBtnSeeFuel = view.findViewById(R.id.tvTodayFuelPrice);
            pbCustOffer = view.findViewById(R.id.pb_cust_offer);
            Utils.isConnected(getContext());
            setTitle();
            // The first number of each item mirrors a branch of getPermission: 0 service request,
            // 1 history, 2 coupons, 3 contact, 4 today's price, 5 payment, 6 visit. The order of
            // the adds sets the grid order.
            ArrayList<HomeScreenItems> homeScreenItems = new ArrayList<>();
            homeScreenItems.add(new HomeScreenItems(0, R.drawable.s_request3));
            homeScreenItems.add(new HomeScreenItems(1, R.drawable.o_history3));
            if (Utils.getValidText(theme) && theme.equalsIgnoreCase("third") && isCoupon.equalsIgnoreCase("true")) {//to set condition for coupon screen in new UI view
                homeScreenItems.add(new HomeScreenItems(2, R.drawable.cou_pon_3));
            } else {
                homeScreenItems.remove(new HomeScreenItems(2, R.drawable.cou_pon_3));
            }

            homeScreenItems.add(new HomeScreenItems(3, R.drawable.cont_us3));

            // Example: with offer "both", the button stays visible and tile 4 is added too. With
            // "false", the button is hidden and only tile 4 offers the price.
            if (Utils.getValidText(theme) && theme.equalsIgnoreCase("third") && customerOffer.equalsIgnoreCase("false")) {//to set condition for show today fuel price button screen in new UI view
                ll_TodayFuelPrice.setVisibility(View.GONE);
                homeScreenItems.add(new HomeScreenItems(4, R.drawable.t_price3));
            } else if (Utils.getValidText(theme) && theme.equalsIgnoreCase("third") && customerOffer.equalsIgnoreCase("both")) {
                ll_TodayFuelPrice.setVisibility(View.VISIBLE);
                homeScreenItems.add(new HomeScreenItems(4, R.drawable.t_price3));
            } else {
                homeScreenItems.remove(new HomeScreenItems(4, R.drawable.t_price3));
                ll_TodayFuelPrice.setVisibility(View.VISIBLE);
            }
            // The offer title is used only when it is non-empty and the offer setting is "both" or
            // "true". Otherwise the button shows the default customer offer string.
            if (Utils.getValidText(title) && customerOffer != null && (customerOffer.equalsIgnoreCase("both") || customerOffer.equalsIgnoreCase("true"))) {
                ll_TodayFuelPrice.setText(title);
            } else {
                ll_TodayFuelPrice.setText(getActivity().getResources().getString(R.string.customer_offier));
            }

//************************************************************************************************add make a payment in dashboard


            if (customer != null && companySettingDao.getCompanySettings(Constants.PAYMENT_TYPE) != null) {
                String values[] = companySettingDao.getCompanySettings(Constants.PAYMENT_TYPE).getGetDropDownValue().split(",");
                for (String value : values) {
                    if (value.contains(",")) {
                        value.replace(",", "");
                    }
                    if (value.equalsIgnoreCase("credit card")) {
                        homeScreenItems.add(new HomeScreenItems(5, R.drawable.m_a_payment3));
                        break;
                    } else {
                        homeScreenItems.remove(new HomeScreenItems(5, R.drawable.m_a_payment3));
                    }
                }
            }

            // The visit tile appears only when "visit_us_enabled" is "true". setUser later
            // rebuilds this list with a stricter rule.
            if (Utils.getValidText(theme) && theme.equalsIgnoreCase("third") && isVisit.equalsIgnoreCase("true")) {//to set condition for visit us screen in new UI view
                homeScreenItems.add(new HomeScreenItems(6, R.drawable.vis_it_us));
            } else {
                homeScreenItems.remove(new HomeScreenItems(6, R.drawable.vis_it_us));
            }

            // Passing this fragment makes getPermission the tap handler for every grid tile.
            GridViewHomeAdapter homeAdapter = new GridViewHomeAdapter(getActivity(), homeScreenItems, this);
            gvHomeButtons.setAdapter(homeAdapter);
            material_order_fuel.setOnClickListener(this);
            ll_login_logout.setOnClickListener(this);
            ll_middle_logo.setOnClickListener(this);
            ll_TodayFuelPrice.setOnClickListener(this);
        } else {
            // The local ll_TodayFuelPrice declared here shadows the field, so in these layouts the
            // field stays unset. setUser touches it only in the third theme, where initView has
            // assigned it.
            LinearLayout ll_service_request, ll_order_fuel, ll_previous_order, ll_my_coupons, ll_contact_us,
                    ll_TodayFuelPrice, ll_visit_us, ll_login_logout;
            RelativeLayout ll_middle_logo;

            ll_order_fuel = view.findViewById(R.id.ll_order_fuel);
            ll_service_request = view.findViewById(R.id.ll_service_request);
            ll_previous_order = view.findViewById(R.id.ll_previous_order);
            ll_my_coupons = view.findViewById(R.id.ll_my_coupons);
            ll_contact_us = view.findViewById(R.id.ll_contact_us);
            ll_TodayFuelPrice = view.findViewById(R.id.ll_TodayFuelPrice);
            ll_visit_us = view.findViewById(R.id.ll_visit_us);
            ll_login_logout = view.findViewById(R.id.ll_login_logout);
            ll_middle_logo = view.findViewById(R.id.ll_middle_logo);
            iv_login_logout = view.findViewById(R.id.iv_login_logout);
            TextView tv_Text = view.findViewById(R.id.tv_Text);
            ll_service_request.setVisibility(View.VISIBLE);
            // In these layouts the order-fuel tile shows only for the second or third theme, so
            // the default home_main layout hides it.
            if (Utils.getValidText(theme) && (theme.equalsIgnoreCase("second") || theme.equalsIgnoreCase("third"))){
            ll_order_fuel.setVisibility(View.VISIBLE);
            } else {
                ll_order_fuel.setVisibility(View.GONE);
            }
            ll_contact_us.setVisibility(View.VISIBLE);
            // The visit view is always hidden in these layouts, so its click case in onClick is
            // not reached from here.
            ll_visit_us.setVisibility(View.GONE);
            iConnect = new InternetConnection(getActivity());
            if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.myexpressoil_package))) {
                tv_Text.setText(getString(R.string.schedule_service));
            }

            tvTitle = view.findViewById(R.id.tv_title);
            tvLogin = view.findViewById(R.id.tv_login);
            mBtnSeeFuel = view.findViewById(R.id.tvTodayFuelPrice);
            pbCustOffer = view.findViewById(R.id.pb_cust_offer);
            Utils.isConnected(getContext());
            setTitle();
            ll_order_fuel.setOnClickListener(this);
            ll_contact_us.setOnClickListener(this);
            ll_service_request.setOnClickListener(this);
            ll_previous_order.setOnClickListener(this);
            ll_visit_us.setOnClickListener(this);
            ll_my_coupons.setOnClickListener(this);
            ll_login_logout.setOnClickListener(this);
            ll_middle_logo.setOnClickListener(this);
            ll_TodayFuelPrice.setOnClickListener(this);
        }
    }

    /**
     * Clears the static instance and unregisters the receiver. Both must stay in step with
     * onCreateView, since the receiver would otherwise outlive the views it updates.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
        getActivity().unregisterReceiver(receiver);

    }

    /**
     * Overwrites the label only when an offer title exists, so an empty title keeps the layout's
     * own text.
     */
    private void setTitle() {
        if (!TextUtils.isEmpty(title)) {
            mBtnSeeFuel.setText(title);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The customer is reloaded on every tap, so a login or logout since the screen was drawn takes
     * effect at once. Most taps need a logged-in customer and otherwise show the login dialog. A
     * chosen fragment is opened once, at the end, after the logo background is set.
     */
    @Override
    public void onClick(View v) {
        Fragment fragment = null;
        int id = v.getId();
        customer = new CustomerDao(getActivity()).getCustomer();
        switch (id) {
            // Both layouts' order-fuel views share one path.
            case R.id.material_order_fuel:
            case R.id.ll_order_fuel:
                if (customer != null) {
                    Utils utils = new Utils();
                    utils.checkFuelCylinderType(getActivity());
                } else {
                    new LoginDialog(getActivity()).show(getActivity().getFragmentManager(), "MyDP");
                }
                break;
            case R.id.ll_service_request:
                if (customer != null) {
                    // For this package, service requests open an external web page instead of the
                    // in-app form.
                    if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.myexpressoil_package))) {
                        Uri uri = Uri.parse("http://www.heating-provider.example/heating-service-request");
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } else {
                        Constants.CURRENT_FRAGMENT = 4;
                        fragment = new ServiceRequestFrag();
                    }
                } else {
                    new LoginDialog(getActivity()).show(getActivity().getFragmentManager(), "MyDP");
                }
                break;
            case R.id.ll_previous_order:
                if (customer != null) {
                    HomeActivity.getInstance().checkVisibility(false);
                    fragment = new PreviousDeliveryFrag(true);
                } else {
                    new LoginDialog(getActivity()).show(getActivity().getFragmentManager(), "MyDP");
                }
                break;
            case R.id.ll_my_coupons:
                if (customer != null) {
                    // When isCustomerVerified is true, the login dialog is shown and the break
                    // leaves the switch with no fragment, so no navigation follows.
                    if (!isCustomerVerified) {
                        Constants.APPLY_COUPON = false;
                        Constants.USED_COUPON = false;
                        fragment = new CouponFrag(null);
                    } else {
                        new LoginDialog(getActivity()).show(getActivity().getFragmentManager(), "MyDP");
                        break;
                    }
                } else {
                    new LoginDialog(getActivity()).show(getActivity().getFragmentManager(), "MyDP");
                }
                break;
            case R.id.ll_contact_us:
                if (customer != null) {
                    HomeActivity.getInstance().checkVisibility(false);
                    fragment = new ContactUsFrag();
                } else {
                    new LoginDialog(getActivity()).show(getActivity().getFragmentManager(), "MyDP");
                }
                break;
            case R.id.ll_make_a_payment:
                if (customer!=null){
                    HomeActivity.getInstance().checkVisibility(false);
                    fragment = new MakePaymentTabFragment();

                }else {
                    new LoginDialog(getActivity()).show(getActivity().getFragmentManager(), "MyDP");
                }
                break;
            // Opens visitUs, which stays the constant until a company reply has set website_url.
            case R.id.ll_visit_us: {
                Log.i("link===>", visitUs);
                Uri uri = Uri.parse(visitUs);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            }
            case R.id.ll_middle_logo:
                if (customer != null) {
                    // The announcement is shown only while its message is non-empty and the user
                    // has not chosen "don't show". After that, the logo tap goes straight to the
                    // fuel and cylinder check.
                    if (!TextUtils.isEmpty(announceMsg) && announceMsg != null &&
                            !sPref.getBoolean(getString(R.string.is_announc_dialog), false)) {
                        showAlertDialogAnnouncementFrag();
                    } else {
                        Utils utils = new Utils();
                        utils.checkFuelCylinderType(getActivity());
                    }
                } else {
                    new LoginDialog(getActivity()).show(getActivity().getFragmentManager(), "MyDP");
                }
                break;
            case R.id.ll_TodayFuelPrice:
            case R.id.ll_TodayFuelPrices:
                // While the offer spinner is visible the tap is ignored, because the offer is
                // still loading. The reply carries fuel_types and opens TodaysOrderDialog with
                // isTodayPrice set to false.
                if (iConnect.isConnectingToInternet()) {
                    if (pbCustOffer.getVisibility() == View.GONE) {
                        if (customer != null) {
                            HomeActivity.getInstance().progress_circular.setVisibility(View.GONE);
                            isTodayPrice = false;
                            new GetOrderFuel(getContext(), iServerRequest, true, false, null).getOrderFuelApi();
                        } else {
                            Toast.makeText(getContext(), "Please login first", Toast.LENGTH_SHORT).show();
                            new LoginDialog(getActivity()).show(getActivity().getFragmentManager(), "MyDP");
                        }
                    }
                } else {
                    Utils.showAlertDialogForInternetHome(getContext());
                }
                break;
            // A logged-in customer gets the logout confirmation; anyone else gets the login
            // dialog.
            case R.id.ll_login_logout:
                if (customer != null) {
                    showAlert();
                } else {
                    new LoginDialog(getActivity()).show(getActivity().getFragmentManager(), "MyDP");
                    setUser();

                }
                break;
            default:
                break;
        }
        if (fragment != null) {
            HomeActivity.getInstance().setLogoBackground(fragment);
            Utils.navigateFrag(getActivity(), fragment);
        }
    }

    /**
     * Sets the flag when any fuel type's customer-verified value equals "Enabled", ignoring case.
     * An empty list leaves it false.
     */
    private void getFuelTypeList() {
        ArrayList<FuelTypes> fuels = new FuelTypeDao(getActivity()).getFuelTypes();
        isCustomerVerified = false;
        for (FuelTypes fuelTypes : fuels) {
            if (fuelTypes.getCustomerVerified().equalsIgnoreCase("Enabled")) {
                isCustomerVerified = true;
                break;
            }
        }
    }


    /**
     * The icon is cleared first so the background drawable chosen below is what shows. In the
     * third theme the grid is rebuilt with initView's rules, except for the visit tile, so it
     * matches the new login state.
     */
    public void setUser() {
        customer = new CustomerDao(getActivity()).getCustomer();
        // Image resource 0 removes the current foreground image, leaving only the background.
        iv_login_logout.setImageResource(0);
        tvLogin.setText((customer != null) ? getResources().getString(R.string.log_out) :
                getResources().getString(R.string.login));
        iv_login_logout.setBackground(customer != null ? getResources().getDrawable(R.drawable.ic_login) :
                getResources().getDrawable(R.drawable.ic_logout));
        if (Utils.getValidText(theme) && theme.equalsIgnoreCase("third")) {
            ArrayList<HomeScreenItems> homeScreenItems = new ArrayList<>();
            homeScreenItems.add(new HomeScreenItems(0, R.drawable.s_request3));
            homeScreenItems.add(new HomeScreenItems(1, R.drawable.o_history3));
            if (Utils.getValidText(theme) && theme.equalsIgnoreCase("third") && isCoupon.equalsIgnoreCase("true")) {//to set condition for coupon screen in new UI view
                homeScreenItems.add(new HomeScreenItems(2, R.drawable.cou_pon_3));
            } else {
                homeScreenItems.remove(new HomeScreenItems(2, R.drawable.cou_pon_3));
            }

            homeScreenItems.add(new HomeScreenItems(3, R.drawable.cont_us3));

            if (Utils.getValidText(theme) && theme.equalsIgnoreCase("third") && customerOffer.equalsIgnoreCase("false")) {//to set condition for show today fuel price button screen in new UI view
                ll_TodayFuelPrice.setVisibility(View.GONE);
                homeScreenItems.add(new HomeScreenItems(4, R.drawable.t_price3));
            } else if (Utils.getValidText(theme) && theme.equalsIgnoreCase("third") && customerOffer.equalsIgnoreCase("both")) {
                ll_TodayFuelPrice.setVisibility(View.VISIBLE);
                homeScreenItems.add(new HomeScreenItems(4, R.drawable.t_price3));
            } else {
                homeScreenItems.remove(new HomeScreenItems(4, R.drawable.t_price3));
                ll_TodayFuelPrice.setVisibility(View.VISIBLE);
            }
            if (Utils.getValidText(title) && (customerOffer.equalsIgnoreCase("both") || customerOffer.equalsIgnoreCase("true"))) {
                ll_TodayFuelPrice.setText(title);
            } else {
                ll_TodayFuelPrice.setText(getActivity().getResources().getString(R.string.customer_offier));
            }
//************************************************************************************************add make a payment in dashboard
            if (customer != null && companySettingDao.getCompanySettings(Constants.PAYMENT_TYPE) != null) {
                String values[] = companySettingDao.getCompanySettings(Constants.PAYMENT_TYPE).getGetDropDownValue().split(",");
                for (String value : values) {
                    if (value.contains(",")) {
                        value.replace(",", "");
                    }
                    if (value.equalsIgnoreCase("credit card")) {
                        homeScreenItems.add(new HomeScreenItems(5, R.drawable.m_a_payment3));
                        break;
                    } else {
                        homeScreenItems.remove(new HomeScreenItems(5, R.drawable.m_a_payment3));
                    }
                }
            }

            // The visit tile is considered only for a logged-in customer with payment settings. It
            // is dropped when the coupon tile, offer tile 4 and the credit card tile would all
            // show; for example, coupon "true", offer "both" and "Credit Card" drop it, while
            // offer "true" keeps it.
            if (Utils.getValidText(theme) && theme.equalsIgnoreCase("third") && isVisit.equalsIgnoreCase("true")) {//to set condition for visit us screen in new UI view
                if (customer != null && companySettingDao.getCompanySettings(Constants.PAYMENT_TYPE) != null) {
                    String values[] = companySettingDao.getCompanySettings(Constants.PAYMENT_TYPE).getGetDropDownValue().split(",");
                    boolean isPaymentAvailable = false;
                    for (String value : values) {
                        if (value.contains(",")) {
                            value.replace(",", "");
                        }
                        // Unlike the loop above, this one has no break and ORs across every entry,
                        // so any single "credit card" entry is enough.
                        isPaymentAvailable = isPaymentAvailable || value.equalsIgnoreCase("credit card");
                    }
                    if (isCoupon.equalsIgnoreCase("true") && (customerOffer.equalsIgnoreCase("false") ||
                            customerOffer.equalsIgnoreCase("both")) && isPaymentAvailable) {
                        homeScreenItems.remove(new HomeScreenItems(6, R.drawable.vis_it_us));
                    } else {
                        homeScreenItems.add(new HomeScreenItems(6, R.drawable.vis_it_us));
                    }

                }
            } else {
                homeScreenItems.remove(new HomeScreenItems(6, R.drawable.vis_it_us));
            }
            // A fresh adapter replaces the old one so the grid shows the rebuilt list.
            GridViewHomeAdapter homeAdapter = new GridViewHomeAdapter(getActivity(), homeScreenItems, this);
            gvHomeButtons.setAdapter(homeAdapter);
        }
    }

    /**
     * Logout runs 2000 ms after the confirmation, behind a progress dialog. editor.clear wipes
     * every default preference, including "theme" and the offer keys, so the next onCreateView
     * falls back to home_main and fetches the theme again. Delivery preferences are cleared
     * separately. It works on the activity of the confirmation and the home screen shown by then,
     * so it also ends when this screen is left or turned within the wait.
     */
    private void showAlert() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.msg_sure_logged_out)
                .setPositiveButton(getString(R.string.btn_yes), (dialogInterface, i) -> {
                    final Activity activity = getActivity();
                    final ProgressDialog progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage(getString(R.string.please_wait));
                    progressDialog.show();
                    new Handler().postDelayed(() -> {
                        Utils.signOut(activity);
                        if (getInstance() != null) {
                            getInstance().setUser();
                        }
                        SharedPreferences.Editor editor = sPref.edit();
                        editor.clear();
                        editor.apply();
                        sharedPrefDelivery.clearSharePrefDelivery();
                        if (HomeActivity.getInstance() != null) {
                            HomeActivity.getInstance().setUser();
                        }
                        Utils.showToast(activity, activity.getString(R.string.msg_successfully_logged_out));
                        // The dialog is dismissed only while the captured activity is alive,
                        // because a destroyed activity's window is already gone.
                        if (!activity.isDestroyed()) {
                            progressDialog.dismiss();
                        }
                    }, 2000);
                })
                .setNegativeButton(getString(R.string.btn_no), (dialogInterface, i) -> {
                }).show();
    }

    /**
     * An inner, non-static class, so it writes straight into this fragment's preferences and
     * views. It acts only when the "cust_offer" extra is present, clearing the pending flag that
     * drives the spinner.
     */
    public class MyBroadcastCustOfferFromCompanySettingReceiver extends BroadcastReceiver {
        /**
         * The sender must broadcast this exact action string for the receiver registered in
         * onCreateView to fire.
         */
        public static final String ACTION = "com.example.ACTION_CUSTOFFER";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("cust_offer") != null) {
                sEdit.putBoolean("cust_off", false);
                sEdit.commit();
                title = sPref.getString("cust_offer_title_", "");
                offerEnabled = sPref.getString("offer_enabled", "");
                pbCustOffer.setVisibility(View.GONE);
                // Example: with a non-empty title and "offer_enabled" set to "TRUE", the button
                // shows the title. An empty title or any other flag value restores the default
                // label.
                if (Utils.getValidText(title) && offerEnabled.equalsIgnoreCase("true")) {
                    mBtnSeeFuel.setText(title);
                } else {
                    mBtnSeeFuel.setText(getActivity().getResources().getString(R.string.see_today_fuel));
                }
            }
        }
    }

    /**
     * Replies are told apart by their top-level key, checked in this order: company, then
     * fuel_types, then theme. A reply carrying two of these keys only takes the first matching
     * branch. A body that is not JSON throws JSONException, which is only printed.
     */
    @Override
    public void onReceived(String response) {
        try {
            // A reply equal to the unprocess_entity string gets the same-login logout dialog
            // instead of JSON parsing.
            if (getActivity() != null && response.equalsIgnoreCase(getActivity().getString(R.string.unprocess_entity))) {
                Utils.showLogoutSameLoginDialog(getActivity());
            } else {
                JSONObject object = new JSONObject(response);
                if (object.has("company")) {
                    if (object.getJSONObject("company").has("website_url")) {
                        visitUs = object.getJSONObject("company").optString("website_url");
                    }
                    // company_setting is read with getJSONObject, so if it is missing a
                    // JSONException skips the version check and the tankspotter save.
                    boolean isTankSpotter = object.getJSONObject("company").optBoolean("tankspotter");
                    String visitUsLabel = object.getJSONObject("company").getJSONObject("company_setting")
                            .optString("visit_us_label", "");
                    HomeActivity.setLink(visitUsLabel);
                    getCurrentVersion(object.getJSONObject("company").optString("android_propane_version"));
                    sEdit.putBoolean("isTankSpotter", isTankSpotter);
                    sEdit.commit();
                } else if (object.has("fuel_types")) {
                    HomeActivity.getInstance().progress_circular.setVisibility(View.GONE);
                    // The dialog receives isTodayPrice to tell which control asked. A chosen fuel
                    // comes back through onTodayFuel.
                    new TodaysOrderDialog(getActivity(), this, isTodayPrice);
                } else if (object.has("theme")) {
                    // Storing the theme and recreating the activity makes onCreateView run again
                    // and pick the layout.
                    isFromLogout = false;
                    theme= object.optString("theme");
                    changeTheme();
                } else if (!TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                } else {
                    tvTitle.setText(R.string.see_today_fuel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Skipped when the server version is null, the text "null" or empty. Example: installed "2.3"
     * against server "2.10" compares 3 < 10, returns -1 and shows the update dialog, unless the
     * activity is finishing.
     */
    private void getCurrentVersion(String versionName) {
        if (getActivity() != null) {
            PackageManager manager = getActivity().getPackageManager();
            try {
                PackageInfo packageInfo = manager.getPackageInfo(getActivity().getPackageName(), 0);
                Log.e("force", "=pInfo=>" + packageInfo);
                currentVersion = packageInfo.versionName;
                Log.e("force", "=currentVersion=>" + currentVersion);
                if (versionName != null && !versionName.equalsIgnoreCase("null") && versionName.length() > 0) {
                    if (compareVersionNames(currentVersion, versionName) == -1) {
                        if (!getActivity().isFinishing()) {
                            showUpdateDialog();
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("force", "=force crash1=>" + e.getMessage());
            }
        }
    }

    /**
     * Compares dotted version names segment by segment as integers and returns -1, 0 or 1. Numeric
     * parsing makes "1.10" newer than "1.9". A missing segment counts as 0, so "1.2" against
     * "1.2.0" gives 0, and a segment counts by its leading digits, so "2-beta" counts as 2.
     */
    public int compareVersionNames(String oldVersionName, String newVersionName) {
        int res = 0;
        String[] oldNumbers = oldVersionName.split("\\.");
        String[] newNumbers = newVersionName.split("\\.");
        int maxIndex = Math.max(oldNumbers.length, newNumbers.length);
        for (int i = 0; i < maxIndex; i++) {
            // Prefixing "0" keeps parseInt from failing when a segment has no leading digit, so
            // "beta" becomes "0" and counts as 0. The first differing segment decides: "1.2.9"
            // against "1.3" stops at the second segment with -1.
            int oldVersionPart = i < oldNumbers.length ? Integer.parseInt("0" + oldNumbers[i].replaceAll("\\D.*", "")) : 0;
            int newVersionPart = i < newNumbers.length ? Integer.parseInt("0" + newNumbers[i].replaceAll("\\D.*", "")) : 0;
            if (oldVersionPart < newVersionPart) {
                res = -1;
                break;
            } else if (oldVersionPart > newVersionPart) {
                res = 1;
                break;
            }
        }
        return res;
    }

    /**
     * The dialog is not cancelable, so back and outside taps do nothing. Its button opens the
     * app's store page through a market URI for this package, then dismisses the dialog.
     */
    private void showUpdateDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        TextView titleMessage = dialog.findViewById(R.id.text_dialog_heading);
        TextView message = dialog.findViewById(R.id.text_dialog_message);
        titleMessage.setText(getString(R.string.update_title));
        message.setText(getString(R.string.update_app));
        Button btnUpdate = dialog.findViewById(R.id.btn_dialog);
        btnUpdate.setOnClickListener(v -> {
            // update action
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.welnelor.chiligas")));
            dialog.dismiss();
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Refreshes the payment option in HomeActivity. It is ignored when the reply is null or the
     * fragment is detached.
     */
    @Override
    public void settingsReceived(String response) {
        if (response != null && getActivity() != null) {
            ((HomeActivity) getActivity()).visibilityOfMakePaymentOption();
        }
    }

    /**
     * Called from TodaysOrderDialog. It forwards the chosen fuel id to the delivery screen under
     * the key "fuelId".
     */
    @Override
    public void onTodayFuel(int fuelId) {
        DeliveryFrag fragment = new DeliveryFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("fuelId", fuelId);
        fragment.setArguments(bundle);
        Utils.navigateFrag(getActivity(), fragment);
    }

    /**
     * This is the reply to the address request started from the announcement dialog. An empty
     * array sends the user to the profile screen to add an address; otherwise the fuel and
     * cylinder check runs.
     */
    @Override
    public void onAddressReceived(String response) {
        try {
            if (response.equalsIgnoreCase(getActivity().getString(R.string.unprocess_entity))) {
                Utils.showLogoutSameLoginDialog(getActivity());
            } else {
                JSONArray jsonArray = new JSONArray(response);
                if (jsonArray.length() == 0) {
                    Utils.navigateFrag(getActivity(), new CustomerProfileFrag(true, false, false));
                } else {
                    Utils utils = new Utils();
                    utils.checkFuelCylinderType(getActivity());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The grid counterpart of onClick, where each position number matches a tile number set in
     * initView or setUser. Position 4 sets isTodayPrice to true, and position 6 opens the visit
     * link without needing a login.
     */
    @Override
    public void getPermission(int position) {
        Fragment fragment = null;
        customer = new CustomerDao(getActivity()).getCustomer();
        if (position == 0) {// service_request
            if (customer != null) {
                if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.myexpressoil_package))) {
                    Uri uri = Uri.parse("http://www.heating-provider.example/heating-service-request");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    Constants.CURRENT_FRAGMENT = 4;
                    fragment = new ServiceRequestFrag();
                }
            } else {
                new LoginDialog(getActivity()).show(getActivity().getFragmentManager(), "MyDP");
            }
        } else if (position == 1) {//previous_order
            if (customer != null) {
                HomeActivity.getInstance().checkVisibility(false);
                fragment = new PreviousDeliveryFrag(true);
            } else {
                new LoginDialog(getActivity()).show(getActivity().getFragmentManager(), "MyDP");
            }
        } else if (position == 2) {//my_coupons
            if (customer != null) {
                if (!isCustomerVerified) {
                    Constants.APPLY_COUPON = false;
                    Constants.USED_COUPON = false;
                    fragment = new CouponFrag(null);
                } else {
                    new LoginDialog(getActivity()).show(getActivity().getFragmentManager(), "MyDP");
                }

            } else {
                new LoginDialog(getActivity()).show(getActivity().getFragmentManager(), "MyDP");
            }
        }
        else if (position == 3) {//contact-us
            if (customer != null) {
                HomeActivity.getInstance().checkVisibility(false);
                fragment = new ContactUsFrag();
            } else {
                new LoginDialog(getActivity()).show(getActivity().getFragmentManager(), "MyDP");
            }
        } else if (position == 4) {
            if (iConnect.isConnectingToInternet()) {
                if (pbCustOffer.getVisibility() == View.GONE) {
                    if (customer != null) {
                        HomeActivity.getInstance().progress_circular.setVisibility(View.GONE);
                        isTodayPrice = true;
                        new GetOrderFuel(getContext(), iServerRequest, true, false, null).getOrderFuelApi();
                    } else {
                        Toast.makeText(getContext(), "Please login first", Toast.LENGTH_SHORT).show();
                        new LoginDialog(getActivity()).show(getActivity().getFragmentManager(), "MyDP");
                    }
                }
            } else {
                Utils.showAlertDialogForInternetHome(getContext());
            }

        }else if (position == 5) {//make_a_payment
            if (customer != null) {
                HomeActivity.getInstance().checkVisibility(false);
                fragment = new MakePaymentTabFragment();
            } else {
                new LoginDialog(getActivity()).show(getActivity().getFragmentManager(), "MyDP");
            }
        } else if (position == 6) {//visit us

            openVisitLink();
        }

        if (fragment != null) {
            HomeActivity.getInstance().setLogoBackground(fragment);
            Utils.navigateFrag(getActivity(), fragment);
        }
    }

    /**
     * Prefers the visit link stored with the company details and falls back to the constant when
     * it is null or empty.
     */
    private void openVisitLink() {

        String mLink;
        if (companyDao.getCompanyDetails().getVisitUsLink() != null && !TextUtils.isEmpty(companyDao.getCompanyDetails().getVisitUsLink()))
            mLink = companyDao.getCompanyDetails().getVisitUsLink();
        else
            mLink = Constants.VISIT_US;
        Log.i("link===>", mLink);
        Uri uri = Uri.parse(mLink);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Both buttons close the dialog and then request all addresses, whose reply goes to
     * onAddressReceived. "Don't show" also stores the flag, so later logo taps skip the dialog.
     * this.dialog is the fragment's progress dialog, not this announcement dialog.
     */
    private void showAlertDialogAnnouncementFrag() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dailog_previous_order);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayoutCompat llAnnouncement = dialog.findViewById(R.id.ll_announcement);
        TextView header = dialog.findViewById(R.id.text_previous_dialog_heading);
        header.setText(getString(R.string.previous_order_alert_message));
        TextView txDontShow = dialog.findViewById(R.id.txt_dont_show);
        TextView txAlow = dialog.findViewById(R.id.txt_previous_dialog_ok);
        llAnnouncement.setVisibility(View.VISIBLE);
        header.setText(announceMsg);
        txDontShow.setOnClickListener(v -> {
            dialog.dismiss();
            sPref.edit().putBoolean(getString(R.string.is_announc_dialog), true).apply();
            new GetAllAddresses(getContext(), this, this.dialog, true).GetAllAddressesApi();

        });
        txAlow.setOnClickListener(v -> {
            dialog.dismiss();
            new GetAllAddresses(getContext(), this, this.dialog, true).GetAllAddressesApi();
        });
        dialog.show();
    }

    /**
     * Recreating the activity rebuilds this fragment, so onCreateView re-reads the theme and
     * inflates the matching layout.
     */
    public void changeTheme() {
            getActivity().recreate();
    }
}
