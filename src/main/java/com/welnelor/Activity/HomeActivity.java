/*
 * Runs the app's main screen: a toolbar, a navigation drawer and one fragment container whose
 * content is swapped by drawer clicks, toolbar icons, notification intents and broadcasts.
 * onCreate picks a style from stored preferences, builds the views in init, starts the sync
 * service and registers two receivers. When online, it either asks the server for order-fuel data
 * for the signed-in customer or shows the login dialog on first launch. Server replies come back
 * through onReceived and settingsReceived, which show or hide drawer rows such as make-a-payment
 * and credit card. onResume restores or creates the container fragment, onBackPressed routes back
 * steps by fragment type, and a static instance lets other screens call into the activity.
 */
package com.welnelor.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welnelor.Constants;
import com.welnelor.Dao.AddressDao;
import com.welnelor.Dao.CompanyDao;
import com.welnelor.Dao.CompanySettingDao;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Dao.DivisionSettingDao;
import com.welnelor.Dao.FuelTypeDao;
import com.welnelor.Dao.NotificationDao;
import com.welnelor.Model.Address;
import com.welnelor.Model.Customer;
import com.welnelor.Model.FuelTypes;
import com.welnelor.Model.OrderDelivery;
import com.welnelor.Utils.InternetConnection;
import com.welnelor.Utils.ServerType;
import com.welnelor.Utils.Utils;
import com.welnelor.callback.IAddressApiRequest;
import com.welnelor.callback.INotifiactionUpdate;
import com.welnelor.callback.IServerRequest;
import com.welnelor.callback.IcylinderResponseReceived;
import com.welnelor.callback.OnCompanySettingsReceived;
import com.welnelor.chiligas.R;
import com.welnelor.dbadapter.SharedPrefDelivery;
import com.welnelor.dbadapter.SharedPrefQuotation;
import com.welnelor.orderpropane.PaymentRecord;
import com.welnelor.server.GetDivisionCompanySettings;
import com.welnelor.server.GetOrderFuel;
import com.welnelor.server.GetTankSizeFuelPrice;
import com.welnelor.server.ServerRequest;
import com.welnelor.services.SyncServices;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Registers itself as the listener for server replies, company settings, notification updates,
 * today's-order dialog picks, cylinder replies and address replies, so all of these callbacks land
 * in this one object and share its fields (customer, theme, progress spinner, drawer rows).
 */
public class HomeActivity extends AppCompatActivity implements IServerRequest,OnCompanySettingsReceived,
        View.OnClickListener,INotifiactionUpdate,TodaysOrderDialog.ITodayOrderDialog,IcylinderResponseReceived, IAddressApiRequest {

    /**
     * Request code that onActivityResult matches before it forwards a RESULT_OK result to whatever
     * fragment is currently in the container.
     */
    public static final int REQUEST_CODE = 1;
    private DrawerLayout drawer;
    private ImageView iv_menu, ivMainLogo, ivHomeLogo;
    private InternetConnection iConnect;
    private IServerRequest IserverRequest;
    private LinearLayout llHome, llGetQuotes, llPreviousQuotes, llOrderDelivery, llPreviousDelivery,
            llFeedback, llContactUs, llSeePrice, llSignOut, llCoupon;
    private Toolbar toolbar;
    private LinearLayout llShare;
    private TextView tvUserName, tv_count, tvUserEmail, headerText;
    private Customer customer = null;
    private LinearLayout lLogin;
    private ProgressDialog dialog;
    private InternetConnection icCheck;
    private Context context;
    /**
     * Static handle set in onCreate and cleared in onDestroy; getInstance returns null before the
     * first onCreate and after the activity is destroyed, so callers must check for null.
     */
    private static HomeActivity instace;
    private ImageView ivBell, ivCount, ivDrawer;
    private OnCompanySettingsReceived onCompanySettingsReceived;
    boolean isProfileDialogOpen = false;
    private RelativeLayout rlNotification;
    private String android_id;
    private TextView Customeroffer_title;
    CustomerInfo customerInfo;
    ActionBarDrawerToggle toggle;
    private SharedPreferences sPref;
    private SharedPreferences.Editor sEdit;
    private LinearLayout ll_count;
    private View view_make_payment;
    public ProgressBar progress_circular;
    private ImageView ivHeader;
    /**
     * isTodayDialogOpen is raised just before today's prices are requested so that onReceived
     * knows the next reply should open TodaysOrderDialog; isCustomerVerified is recomputed by
     * getFuelTypeList and blocks the quote screens for guests when any fuel type requires
     * verification.
     */
    private boolean isTodayDialogOpen = false, isCustomerVerified = false;
    private boolean isFirst = false;
    private LinearLayout llCreditCard, ll_make_a_payment, ll_visit_us;
    /**
     * theme holds the stored theme name; "first", "second" and "third" each pick their own styles,
     * colours and tints, and any other value, including empty, falls to the default branches.
     */
    private String theme = "", isCoupon, paymentType, announceMsg, cuponType;
    /**
     * Filled by visibilityOfMakePaymentOption with each comma-separated payment type; it grows on
     * every call of that method, for example "Cash,Credit Card" adds two entries each time.
     */
    private final ArrayList<String> paymentList = new ArrayList<>();
    SharedPrefDelivery sharedPrefDelivery;
    SharedPrefQuotation sharedPrefQuotation;
    private BroadcastReceiver receiver;
    Bundle bundle;
    Fragment fragment;
    private ArrayList<Address> addressArrayList = new ArrayList<>();
    private AddressDao addressDao;
    private AppCompatTextView tvVisit;


    private String title;

    /**
     * Starts at "0" and is replaced by the DELIVERY_DATA extra in onCreate; onResume passes it to
     * HomeFrag only when it parses to a number above zero.
     */
    private OrderDelivery tempOrderDelivery=null;
    private String orderId="0";

    private String customerOffer="";
    private String offerEnabled="";
    /**
     * Passed to TodaysOrderDialog; the notification receiver sets it to true when the see-price
     * row shows the default today's-price label and to false when it shows a customer offer title.
     */
    private boolean isTodayPrice=false;

    private CompanySettingDao companySettingDao;
    private CompanyDao companyDao;
    private String updateVisitUsLabel;

    /**
     * Static so that the static setLink can update the visit-us label without an instance; it
     * stays null until init has run.
     */
    public static TextView tvVisitUsLablel;




    /**
     * Returns the last created activity, or null when none is alive; see the instace field.
     */
    public static HomeActivity getInstance()
    {
        return instace;
    }

    /**
     * Order matters here: the theme must be chosen from preferences before setContentView, and
     * init must run before the online branch uses progress_circular.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            isFirst = getIntent().getExtras().getBoolean("isFirst");
            cuponType = getIntent().getStringExtra("type");
            theme = getIntent().getExtras().getString("theme");
        }

        sPref = PreferenceManager.getDefaultSharedPreferences(this);
        sEdit = sPref.edit();

        // The stored preference value replaces any theme extra read above, so the style is decided
        // by the "theme" preference; when it is missing the value is empty.
        theme         = sPref.getString("theme", "");
        isCoupon      = sPref.getString("is_coupon_enabled", "");
        customerOffer = sPref.getString("both_offer_enabled", "");
        offerEnabled  = sPref.getString("offer_enabled", "");
        title         = sPref.getString("cust_offer_title_", "");
        updateVisitUsLabel=sPref.getString("visit_us_label","");

        // Example: "second" selects AppTheme2, "first" selects AppTheme, and "third", empty or any
        // other value selects AppTheme3. setTheme only affects views inflated after it, hence its
        // place before setContentView.
        if (Utils.getValidText(theme) && !TextUtils.isEmpty(theme) && theme.equalsIgnoreCase("first"))
        {
            setTheme(R.style.AppTheme);
        }
        else if(Utils.getValidText(theme) && !TextUtils.isEmpty(theme) && theme.equalsIgnoreCase("second"))
        {
            setTheme(R.style.AppTheme2);
        }
        else
        {
            setTheme(R.style.AppTheme3);
        }

        setContentView(R.layout.activity_main);

        // setStatusBarColor exists only from Lollipop on, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.bg_color_crystal_flash));
        }

        // The extras bundle is also kept in the bundle field, which onBackPressed later attaches
        // to a PreviousDeliveryFrag when leaving the invoice screen.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId  = bundle.getString(Utils.DELIVERY_DATA, "0");
        }


        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Customeroffer_title = findViewById(R.id.Customeroffer_title);


        // The receiver is an inner class, so it touches this activity's views and preferences
        // directly when a broadcast arrives.
        receiver = new MyBroadcastNotificationReceiver();

        // Registered on the application context with the same action string as
        // MyBroadcastNotificationReceiver.ACTION; onDestroy unregisters it from the same context,
        // which must match or unregisterReceiver throws.
        getApplication().registerReceiver(receiver,new IntentFilter("com.example.ACTION_CUSTOFFER"));


        if (getIntent().getExtras() != null)
        {
            isFirst   = getIntent().getExtras().getBoolean("isFirst");
            cuponType = getIntent().getStringExtra("type");
        }


        sharedPrefDelivery = new SharedPrefDelivery(this);
        sharedPrefQuotation = new SharedPrefQuotation(this);
        IserverRequest = this;
        onCompanySettingsReceived = this;
        // The static instance is published before init so callbacks that use getInstance during
        // setup find this activity.
        instace = this;
        context = this;


        DivisionSettingDao divisionSettingDao = new DivisionSettingDao(context);
        companySettingDao = new CompanySettingDao(context);
        companyDao        = new CompanyDao(context);

        dialog = new ProgressDialog(context);
        icCheck = new InternetConnection(this);

        instace = this;

        // The device id is saved under DEVICE_ID in the GCM preferences and also sent as
        // "device_id" in getJsonRequest when the device token is registered.
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        SharedPreferences sharedPreferences = getSharedPreferences(Constants.GCM_PREF, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(Constants.DEVICE_ID, android_id).commit();

        CustomerDao customerDao = new CustomerDao(this);

            // customer is null when nobody is signed in; most drawer actions and the online branch
            // below test this.
            customer                = customerDao.getCustomer();
            addressDao    = new AddressDao(this);

        // Asks for write-storage permission only when it is not yet granted; the answer arrives in
        // onRequestPermissionsResult.
        checkPermission();

         try {

            // Starts SyncServices only when it is not already running; any exception is printed
            // and swallowed so the screen still finishes creating.
            if (context!=null && !(Utils.isServiceRunning(context, SyncServices.class)))
            {
                context.startService(new Intent(context, SyncServices.class));


            }

        } catch (Exception e) {
             System.out.println(e);
        }

        // Binds every view and listener; fields such as progress_circular, drawer rows and
        // tvVisitUsLablel are null until this returns.
        init();

        // Local broadcasts with action "tokenReceiver" deliver a new push token, which
        // tokenReceiver sends to the server for a signed-in customer.
        LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver,new IntentFilter("tokenReceiver"));

            // Tank size and fuel price data are requested on every creation, whether or not a
            // customer is signed in.
            new GetTankSizeFuelPrice(context, false).getTankFuelPrice();


        // When offline, nothing below runs: no order-fuel request and no login prompt.
        if (iConnect.isConnectingToInternet())
        {
           if (customer != null && customer.getDivisionId()!=null)
           {
               // The division id is stored as text and parsed with Integer.parseInt, so it must be
               // numeric; the PAYMENT setting for that division, when present, fills paymentType.
               if (divisionSettingDao.getDivisionCompanySettings
                       (Integer.parseInt(customer.getDivisionId()), Constants.PAYMENT)!=null)
               {
                   paymentType = divisionSettingDao.getDivisionCompanySettings
                           (Integer.parseInt(customer.getDivisionId()), Constants.PAYMENT).getGetDropDownValue();
               }

               // The order-fuel reply arrives in onReceived because IserverRequest is this
               // activity.
               new GetOrderFuel(context, IserverRequest, false, false,this).getOrderFuelApi();

           }
           else
           {
               progress_circular.setVisibility(View.GONE);
               // IS_FIRST_TIME defaults to true, so the first online launch without a customer
               // shows LoginDialog once; the flag is then stored as false and later launches skip
               // it until preferences are cleared at sign-out.
               if (sPref.getBoolean(Constants.IS_FIRST_TIME, true))
               {
                   LoginDialog loginDialog = new LoginDialog(this);
                   loginDialog.show(getFragmentManager(), "MyDP");
                   progress_circular.setVisibility(View.GONE);
                   sPref.edit().putBoolean(Constants.IS_FIRST_TIME,false).apply();
               }

           }

        }



    }







    /**
     * Registers the push token with the server by POSTing to DOMAIN_URL + "api/v2/companies/" +
     * COMPANY_ID + "/" + DEVICE_TOKEN; the request runs only once per install because
     * IS_DEVICE_TOKEN is set to true in onReceived after a "Successfully Registered" reply.
     */
    public void sendDeviceIdAndGCMoverServer(Customer customer){

        if (icCheck.isConnectingToInternet()) {


            // The token is read from the GCM preferences; it is an empty string when none has been
            // stored.
            String gcmDeviceId = context.getSharedPreferences(Constants.GCM_PREF, Context.MODE_PRIVATE)
                                        .getString(Constants.GCM_DEVICE_TOKEN, "");
            System.out.println("devicetoekn===>" + gcmDeviceId);

            String url = Constants.DOMAIN_URL + "api/v2/companies/" + Constants.COMPANY_ID + "/"
                         + Constants.DEVICE_TOKEN;

            // Skips the request when the token is already marked as registered; showAlert clears
            // this flag at sign-out, so the next signed-in session registers again.
            if (!sPref.getBoolean(Constants.IS_DEVICE_TOKEN,false))
            {
                ServerRequest mServerRequest = new ServerRequest(this, url, ServerType
                        .ServerRequestType.POST,
                        getJsonRequest(gcmDeviceId, customer), IserverRequest, true, false);
                mServerRequest.execute();
            }



        } else {
            // Offline, only a toast is shown and the token is not queued for a later retry.
            Utils.showToast(HomeActivity.this,"Please connect internet for better use of notification");
        }
    }

    /**
     * Undoes the registrations made in onCreate and clears the static instance so getInstance no
     * longer returns a destroyed activity.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        instace = null;
        getApplication().unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);


    }

    /**
     * Rebuilds the container on every resume: an existing fragment gets its drawer row highlighted
     * and is replaced with itself, and an empty container gets a new HomeFrag carrying isFirst
     * and, when set, orderId.
     */
    @Override
    protected void onResume() {
        super.onResume();


            fragment = getSupportFragmentManager().findFragmentById(R.id.container);

            // The highlight checks below only paint the matching row; they do not reset other
            // rows, unlike setOnItemSelected.
            if (fragment != null)
            {

                checkVisibility(false);

                setLogoBackground(fragment);

                if (fragment instanceof HomeFrag)
                {
                    llHome.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
                }

                if (fragment instanceof GetQuotaionFrag)
                {
                    llGetQuotes.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
                }

                if (fragment instanceof PreviousQuotesFrag)
                {
                    llPreviousQuotes.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
                }

                if (fragment instanceof DeliveryFrag) {
                    llOrderDelivery.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
                }

                if (fragment instanceof PreviousDeliveryFrag) {
                    llPreviousDelivery.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
                }

                if (fragment instanceof MakePaymentFragment) {
                    ll_make_a_payment.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
                }

                if (fragment instanceof FeedbackFrag) {
                    llFeedback.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
                }

                if (fragment instanceof ContactUsFrag) {
                    llContactUs.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
                }

                if (fragment instanceof ShareFrag) {
                    llShare.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
                }

                if (fragment instanceof CustomerProfileFrag) {
                    lLogin.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
                }

                if (fragment instanceof CouponFrag) {
                    llCoupon.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
                }

            } else {

                // A fresh HomeFrag receives "isFirst" from the launch intent so it can tell a
                // first start apart.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFirst",isFirst);

                // Example: orderId "0" adds no "orderId" argument, while "57" parses to 57 and is
                // passed on. A non-numeric value would make parseInt throw here.
                if (Integer.parseInt(orderId)>0)
                {
                    bundle.putString("orderId",orderId);
                }
                fragment = new HomeFrag();
                fragment.setArguments(bundle);

                setLogoBackground(fragment);
            }
            // Commits a replace even when the fragment was already in the container, which
            // re-attaches it.
            onChangeMethod(fragment);
    }

    /**
     * Replaces the container content without adding to the back stack, so Back does not return to
     * the previous fragment through this call.
     */
    public void onChangeMethod(Fragment frag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, frag).commit();
    }

    /**
     * Sends the device registration only when the broadcast carries a "token" extra and a customer
     * is signed in; otherwise the token is ignored here.
     */
    BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String gcmToken = intent.getStringExtra("token");
            if (gcmToken != null) {

                if (customer !=null)
                {
                    sendDeviceIdAndGCMoverServer(customer);
                }

            }

        }
    };

    /**
     * Updates the static visit-us label; it must not be called before init has assigned
     * tvVisitUsLablel.
     */
    public static void setLink(String url)
    {
        tvVisitUsLablel.setText(url);
    }

    /**
     * Binds the toolbar and drawer views, applies theme tints and per-package branding, creates
     * the drawer toggle, wires the bell, logo, menu and drawer-row listeners, then fills the
     * drawer header from the stored customer.
     */
    private void init() {

        toolbar = findViewById(R.id.toolbar);
        ivBell = findViewById(R.id.iv_notification);
        ivCount = findViewById(R.id.iv_count);
        rlNotification = findViewById(R.id.rlNotification);
        iv_menu = findViewById(R.id.iv_menu);
        ivHomeLogo = findViewById(R.id.iv_logo);
        ivDrawer = findViewById(R.id.imageView);
        drawer = findViewById(R.id.drawer_layout);
        TextView tvBuildVersion = findViewById(R.id.tv_build_version);
        ll_count = findViewById(R.id.ll_count);
        tv_count = findViewById(R.id.tv_count);
        view_make_payment = findViewById(R.id.view_make_payment);
        progress_circular = findViewById(androidx.appcompat.R.id.progress_circular);
        ivMainLogo           = findViewById(R.id.iv_main_logo);
        iConnect      = new InternetConnection(this);
        ivHeader             = findViewById(R.id.imageView);
        headerText           = findViewById(R.id.header_text);
        LinearLayout ll_logo = findViewById(R.id.nav_header_layout);
        tvVisit              = findViewById(R.id.tv_visit);
        llCoupon             = findViewById(R.id.ll_coupon_list);
        // Fixes the toolbar height at 200 pixels; each theme branch below sets the same height
        // again.
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 200));


        // Tints the bell and menu icon backgrounds per theme: "third" uses dark blue, "second"
        // black, "first" white. Other theme values keep the layout's own colours.
        if (Utils.getValidText(theme) && theme.equalsIgnoreCase("third")) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.app_theme_main));
            ivBell.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.dark_blue)));
            iv_menu.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.dark_blue)));
            toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 200));

        } else if (Utils.getValidText(theme) && theme.equalsIgnoreCase("second")) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.app_theme_main));
            ivBell.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
            iv_menu.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
            toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 200));
        } else if (Utils.getValidText(theme) && theme.equalsIgnoreCase("first")) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.app_theme_main));

            ivBell.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            iv_menu.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 200));
        }


        // Shows the app's version name prefixed with "V-"; when the version cannot be read
        // getBuildVersion returns an empty string and the text is just "V-".
        tvBuildVersion.setText("V-" + getBuildVersion());
        ivMainLogo.setVisibility(View.GONE);
        // Each branding block compares the fixed package string with a package-name string
        // resource, ignoring case, and applies its logo or colour only when they match. A match
        // here shows the main logo and hides the home logo; otherwise setHomeLogo decides.
        if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.bayshores_package))) {
            ivMainLogo.setVisibility(View.VISIBLE);
            ivHomeLogo.setVisibility(View.GONE);
        } else {

            ivMainLogo.setVisibility(View.GONE);
            setHomeLogo();

        }
        if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.wellspropane_package))) {
            ivHomeLogo.setImageDrawable(getDrawable(R.drawable.home_logo_wellspropane));
        }
        if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.shotmeyer_package))) {
            ll_logo.setBackgroundColor(getColor(R.color.color_get_shotmeyer));
        }

        if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.libertyoil_package))) {
            ll_logo.setBackgroundColor(getColor(R.color.color_libertyoil));
        }

        if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.orderpropane_package))) {
            ll_logo.setBackgroundColor(getColor(R.color.bg_color_crystal_flash));
        }

        if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.burlingtoncoop_package))) {
            ll_logo.setBackgroundColor(getColor(R.color.bg_color_crystal_flash));
        }

        if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.yavapai_package))) {
            ll_logo.setBackgroundColor(getColor(R.color.bg_color_crystal_flash));
        }

        if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.discountfuels_package))) {
            ivHeader.setImageDrawable(getDrawable(R.drawable.drawer_header_logo));
            ll_logo.setBackgroundColor(getColor(R.color.color_discountfuels));
        }

        if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.goodrichgas_package))) {
            ivHeader.setImageDrawable(getDrawable(R.drawable.drawer_header_logo));
        }
        if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.freedomoilfield_package))) {
            ivHeader.setImageDrawable(getDrawable(R.drawable.drawer_header_logo));
        }

        if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.centralmontanapropane_package))) {
            ivHeader.setImageDrawable(getDrawable(R.drawable.drawer_header_logo));
        }

        if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.globalpropaneinc_package))) {
            ivHeader.setImageDrawable(getDrawable(R.drawable.drawer_header_logo));
        }

        // Enlarges the home logo 1.5 times, pushes it right with a 500-pixel left margin and sets
        // the drawer image height to 500 pixels; the cast requires the logo's parent to be a
        // RelativeLayout.
        if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.vesbachoilandpropane_package))) {
            ivHomeLogo.setScaleX(1.5F);
            ivHomeLogo.setScaleY(1.5F);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivHomeLogo.getLayoutParams();
            layoutParams.setMargins(500, 0, 0, 0);
            ivDrawer.getLayoutParams().height = 500;
        }

        if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.brownsmill_package))) {
            ivHeader.setImageDrawable(getDrawable(R.drawable.drawer_header_logo));

        }

        if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.mineolafuelandHVAC_package))) {
            ivHeader.setImageDrawable(getDrawable(R.drawable.drawer_header_logo));
            ll_logo.setBackgroundColor(getColor(R.color.mineola_slidebar_color));
        }



        // Every drawer state change, such as starting to drag, hides the keyboard so it does not
        // cover the opening drawer.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {


            @Override
            public void onDrawerClosed(View view)
            {
                super.onDrawerClosed(view);

            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                Utils.hideKeyBoard(HomeActivity.this);


            }

            @Override
            public void onDrawerOpened(View view)
            {
                super.onDrawerOpened(view);

                Log.e(getClass().getName(), "Drawer Open");
            }
        };
        // The toggle is attached as a drawer listener so its open, close and state callbacks above
        // are delivered.
        drawer.addDrawerListener(toggle);

        // Shows or hides the unread badge from the notification table before the user interacts.
        checkNotificationCount();

        // The bell works as a toggle: away from screen 7 it opens NotificationsFrag and switches
        // to a home icon; on screen 7 it goes back to HomeFrag with orderId "0" and restores the
        // normal icons and badge.
        ivBell.setOnClickListener(view -> {
            Utils.hideKeyBoard(HomeActivity.this);
            // Opening notifications needs both a signed-in customer and a fragment already in the
            // container; if the container already shows NotificationsFrag, the toast is shown
            // instead.
            if (Constants.CURRENT_FRAGMENT != 7) {


                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (customer != null && fragment != null && !(fragment instanceof NotificationsFrag))
                {
                    fragment = new NotificationsFrag();
                    Bundle bundle = new Bundle();
                    bundle.putString("cuponType", cuponType);
                    fragment.setArguments(bundle);
                    Utils.navigateFrag(this, fragment);
                    // While notifications are open, the bell shows the home drawable and the menu
                    // icon becomes a back arrow, and the unread badge is hidden.
                    ivBell.setImageDrawable(getResources().getDrawable(R.drawable.home));

                    iv_menu.setImageResource(R.drawable.left_arrow);
                    ivCount.setVisibility(View.GONE);
                    ll_count.setVisibility(View.GONE);

                } else {
                    Utils.showToast(context, "You need login to get notifications");
                }
            }
            else
            {
                // Passes orderId "0" so HomeFrag does not treat the return as opening an order.
                Bundle bundle = new Bundle();
                bundle.putString("orderId","0");
                Fragment fragment = new HomeFrag();
                fragment.setArguments(bundle);
                onChangeMethod(fragment);

                iv_menu.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_icon));
                ivBell.setImageDrawable(getResources().getDrawable(R.drawable.icon_notofi_inactive));
                checkNotificationCount();

            }

        });

        // Tapping the logo opens a new HomeFrag unless CURRENT_FRAGMENT is already 0, and resets
        // the menu and bell icons.
        ivHomeLogo.setOnClickListener(view -> {
            if (Constants.CURRENT_FRAGMENT != 0)
            {

                fragment = new HomeFrag();
                iv_menu.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_icon));
                ivBell.setImageDrawable(getResources().getDrawable(R.drawable.icon_notofi_inactive));
                Utils.navigateFrag(this, fragment);
            }


        });

        // The menu icon doubles as a back button: for the notification, invoice, payment and
        // coupon-apply screens it performs a back step, and for every other screen it opens the
        // drawer.
        iv_menu.setOnClickListener(view -> {

            Utils.hideKeyBoard(HomeActivity.this);


            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

            // These screens call this activity's onBackPressed, so its per-fragment handling and
            // icon resets apply.
            if (fragment instanceof NotificationsFrag)
            {
                HomeActivity.this.onBackPressed();
            }
            else if (fragment instanceof InvioceOrderFrag)
            {
                HomeActivity.this.onBackPressed();
            }
            else if (fragment instanceof PreviewOrderPaymentInvoiceFrag)
            {
                HomeActivity.this.onBackPressed();
            }
            else if (fragment instanceof MakePaymentFragment)
            {
                // After leaving MakePaymentFragment, the toolbar keeps a back arrow with the plain
                // notification icon and no badge.
                HomeActivity.this.onBackPressed();
                setBackButtonInvoice();
            }
            else if (fragment instanceof PaymentRecord)
            {
                HomeActivity.this.onBackPressed();
            }
            else if (fragment instanceof CouponFrag)
            {

                // Inside the lambda, super refers to the activity's parent class, so this back
                // step bypasses this class's onBackPressed and its icon resets. When APPLY_COUPON
                // is false, the coupon screen acts like any other and the drawer opens.
                if (Constants.APPLY_COUPON) {

                    super.onBackPressed();

                } else {
                    drawer.openDrawer(Gravity.LEFT);
                }
            }

            else
            {
                drawer.openDrawer(Gravity.LEFT);
            }

        });

        lLogin = findViewById(R.id.ll_login);
        tvUserName = findViewById(R.id.tv_user_name);
        tvUserEmail = findViewById(R.id.tv_user_email);
        llSignOut = findViewById(R.id.ll_sign_out);
        // All drawer rows share onClick, which picks the target by view id.
        lLogin.setOnClickListener(this);
        llSignOut.setOnClickListener(this);

        llHome = findViewById(R.id.ll_home);
        llHome.setOnClickListener(this);
        llGetQuotes = findViewById(R.id.ll_get_quotes);
        llGetQuotes.setOnClickListener(this);
        llPreviousQuotes = findViewById(R.id.ll_previous_quotes);
        llPreviousQuotes.setOnClickListener(this);
        llOrderDelivery = findViewById(R.id.ll_order_delivery);
        llOrderDelivery.setOnClickListener(this);
        llPreviousDelivery = findViewById(R.id.ll_previous_delivery);
        llPreviousDelivery.setOnClickListener(this);
        ll_make_a_payment = findViewById(R.id.ll_make_a_payment);
        ll_make_a_payment.setOnClickListener(this);
        llFeedback = findViewById(R.id.ll_feedback);
        llFeedback.setOnClickListener(this);
        ll_visit_us = findViewById(R.id.ll_visit_us);
        tvVisitUsLablel=findViewById(R.id.tv_visit_us);
        ll_visit_us.setOnClickListener(this);
        llContactUs = findViewById(R.id.ll_contact_us);
        llContactUs.setOnClickListener(this);
        llShare = findViewById(R.id.ll_share);

        llShare.setOnClickListener(this);
        llSeePrice = findViewById(R.id.ll_see_price);
        llSeePrice.setOnClickListener(this);

        llCoupon = findViewById(R.id.ll_coupon_list);
        llCoupon.setOnClickListener(this);

        llCreditCard = findViewById(R.id.ll_credit_card);
        llCreditCard.setOnClickListener(this);

       View vGetQuote          = findViewById(R.id.ll_get_quotes_view);
       View vPreviousQuests    = findViewById(R.id.ll_previous_quotes_view);

       // Fills the drawer header from the customer table before the quote rows are hidden.
       setUser();

        // The quote rows and their dividers are always hidden here, though onClick still handles
        // their ids.
        llGetQuotes.setVisibility(View.GONE);
        llPreviousQuotes.setVisibility(View.GONE);
        vPreviousQuests.setVisibility(View.GONE);
        vGetQuote.setVisibility(View.GONE);

        // Shows the label stored under "visit_us_label", which is empty when nothing has been
        // stored.
        tvVisitUsLablel.setText(updateVisitUsLabel);


    }

    /**
     * Every branch shows the home logo and hides tvVisit; "first" only attaches the click
     * listener, while the others set tvVisit's text to the company name, which requires companyDao
     * (created in onCreate before init) to return company details.
     */
    private void setHomeLogo() {

        if (!TextUtils.isEmpty(theme) && theme.equalsIgnoreCase("first")) {

            ivHomeLogo.setVisibility(View.VISIBLE);
            tvVisit.setVisibility(View.GONE);
            tvVisit.setOnClickListener(this);

        } else if (!TextUtils.isEmpty(theme) && theme.equalsIgnoreCase("second")) {

            ivHomeLogo.setVisibility(View.VISIBLE);
            tvVisit.setVisibility(View.GONE);
            tvVisit.setText(companyDao.getCompanyDetails().getName());

        } else {

           ivHomeLogo.setVisibility(View.VISIBLE);
           tvVisit.setVisibility(View.GONE);
           tvVisit.setText(companyDao.getCompanyDetails().getName());

        }
    }

    //Make a payment option will be visible, if any one of the credit card payment type is found in company settings table.
    public void visibilityOfMakePaymentOption() {
        // Runs only for a signed-in customer with a PAYMENT_TYPE setting stored. Example:
        // "Cash,Credit Card" splits into "Cash" and "Credit Card"; the second matches ignoring
        // case and shows the row, while " Credit Card" with a leading space would not match
        // because pieces are not trimmed.
        if (customer != null && companySettingDao.getCompanySettings(Constants.PAYMENT_TYPE) != null) {
            String getDropDownValue = companySettingDao.getCompanySettings(Constants.PAYMENT_TYPE).getGetDropDownValue();
            String paymentArray[] = getDropDownValue.split(",");
            for (String s : paymentArray) {
                if (s.contains(",")) {
                    s.replace(",", "");
                }
                paymentList.add(s);
                if (s.equalsIgnoreCase("credit card")) {
                    ll_make_a_payment.setVisibility(View.VISIBLE);
                    view_make_payment.setVisibility(View.GONE);
                    // Once a credit card type is found, the PAYMENT setting must also exist; only
                    // the value "card_connect" (any case) additionally shows the credit card row.
                    paymentType = companySettingDao.getCompanySettings(Constants.PAYMENT).getGetDropDownValue();
                    if (paymentType.equalsIgnoreCase("card_connect")) {
                        llCreditCard.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    /**
     * Badge shows when the unread count is above zero; the count is queried again for the log and
     * for the text, so each call reads the table up to three times.
     */
    private void checkNotificationCount() {

        if (new NotificationDao(this).getUnReadNotificationCount() > 0) {


            ivCount.setVisibility(View.VISIBLE);
            ll_count.setVisibility(View.VISIBLE);
            tv_count.setText("");

            System.out.println("count===>" + new NotificationDao(this).getUnReadNotificationCount());

            tv_count.setText("" + new NotificationDao(this).getUnReadNotificationCount());

        } else {
            ivCount.setVisibility(View.GONE);
            ll_count.setVisibility(View.GONE);
        }
    }

    /**
     * Reads versionName from the package manager; any failure is printed and yields an empty
     * string.
     */
    private String getBuildVersion() {
        String versionName = "";
        try {
            PackageInfo packageInfo = null;
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Reloads the customer from the table so the header reflects sign-in or sign-out: signed in
     * shows "Profile", the email and the sign-out row; otherwise the login label with email and
     * sign-out hidden.
     */
    public void setUser() {
        Log.i("user_set====>","user");
        customer = new CustomerDao(this).getCustomer();
        if (customer != null) {

            llSignOut.setVisibility(View.VISIBLE);
            tvUserName.setText("Profile");
            tvUserEmail.setVisibility(View.VISIBLE);
            tvUserEmail.setText(customer.getEmail());

        } else {

            tvUserName.setText(getString(R.string.login_sign_up));
            tvUserEmail.setVisibility(View.GONE);
            llSignOut.setVisibility(View.GONE);
        }
    }

    /**
     * Each case either sets fragment, leaves it null (nothing to navigate, e.g. reselecting the
     * current screen or opening a dialog), or returns early after a toast; an early return skips
     * the toolbar update and leaves the drawer open.
     */
    @Override
    public void onClick(View v) {

        // Stays null unless a case picks a screen; setLogoBackground below then takes its non-home
        // path.
        Fragment fragment = null;

        Boolean isShow = Boolean.FALSE;

        switch (v.getId()) {

            case R.id.ll_contact_us:

                // CURRENT_FRAGMENT is compared with a fixed number per screen so that choosing the
                // screen already shown creates no new fragment.
                if (Constants.CURRENT_FRAGMENT != 5) {
                    checkVisibility(false);
                    fragment = new ContactUsFrag();

                }
                break;
            case R.id.ll_coupon_list:

                if (customer != null) {
                    checkVisibility(false);

                    // Both coupon flags are reset so a coupon list opened from the drawer starts
                    // with APPLY_COUPON false, which makes the menu icon open the drawer rather
                    // than step back.
                    Constants.APPLY_COUPON=false;
                    Constants.USED_COUPON=false;

                    fragment = new CouponFrag(null);

                } else {
                    Utils.showToast(this, "You need login to get coupons");
                    return;
                }

                break;

            case R.id.ll_credit_card:

                if (customer != null) {
                    checkVisibility(false);

                    fragment = new CreditCardFrag();

                } else {
                    Utils.showToast(this, "You need login view Credit card details");
                    return;
                }

                break;
            case R.id.ll_feedback:


                if (Constants.CURRENT_FRAGMENT != 6) {
                    if (customer != null) {
                        checkVisibility(false);
                        fragment = new FeedbackFrag();

                    } else {
                        Utils.showToast(this, "You need login to submit your feedback");
                        return;
                    }
                }

                break;
            case R.id.ll_get_quotes:

                // getFuelTypeList refreshes isCustomerVerified before the guest check below, so it
                // must run first.
                if (Constants.CURRENT_FRAGMENT != 3) {
                    checkVisibility(false);
                }

                getFuelTypeList();

                // Guests may open the quote screen only while no fuel type has customer
                // verification enabled; signed-in customers always may.
                if (customer == null)
                {
                    if (!isCustomerVerified)
                    {
                        fragment = new GetQuotaionFrag();
                    }
                    else
                    {
                        Utils.showToast(context, "You need login to get a quote");
                        return;
                    }
                }

                else {

                    fragment = new GetQuotaionFrag();
                }

                break;
            // Home always creates a new HomeFrag, even when home is already shown; only the
            // notification-area call depends on CURRENT_FRAGMENT.
            case R.id.ll_home:
                setNavigationButton();
                if (Constants.CURRENT_FRAGMENT != 0) {
                    checkVisibility(false);
                }
                fragment = new HomeFrag();
                break;
            case R.id.ll_login:

                // Signed in opens the profile screen; otherwise the login dialog is shown and
                // fragment stays null, so no navigation follows.
                if (customer != null)
                {
                    isProfileDialogOpen = true;
                    fragment = new CustomerProfileFrag();
                }
                else
                {
                    LoginDialog loginDialog = new LoginDialog(this);

                    loginDialog.show(getFragmentManager(), "MyDP");

                }


                break;

            case R.id.ll_make_a_payment:
                if (customer != null) {

                    checkVisibility(false);
                    fragment = new MakePaymentTabFragment();

                } else {
                    Utils.showToast(this, "You need login view previous orders");
                    return;
                }

                break;
            case R.id.ll_order_delivery:

                // Addresses are loaded first because both the direct path and the announcement
                // dialog's buttons decide between the profile editor and the cylinder check by
                // whether this list is empty.
                addressArrayList =  addressDao.getAddress();

                if (Constants.CURRENT_FRAGMENT != 1)
                {

                    sPref      = PreferenceManager.getDefaultSharedPreferences(HomeActivity.this);
                    announceMsg       = sPref.getString("order_announcement_message", "");

                    if (customer != null)
                    {
                        // The announcement shows when a message is stored and the user has not
                        // chosen "don't show"; showAlertDialogAnnouncementFrag returns null, so
                        // navigation happens only from its buttons.
                        if (!TextUtils.isEmpty(announceMsg) &&
                                announceMsg != null && !sPref.getBoolean(getString(R.string.is_announc_dialog), false))
                        {
                            fragment= showAlertDialogAnnouncementFrag();
                        }
                        else
                        {
                            checkVisibility(false);

                            // With no saved address, the profile screen opens in edit mode;
                            // otherwise Utils.checkFuelCylinderType decides the next screen.
                            if (addressArrayList.size() ==0)
                            {
                                Boolean isEdit = true;
                                Boolean isDialogShow = false;

                                Utils.navigateFrag(HomeActivity.this,new CustomerProfileFrag(isEdit,isShow,isDialogShow));
                            }
                            else
                            {
                                Utils utils = new Utils();
                                utils.checkFuelCylinderType(this);
                            }

                        }
                    }
                    else
                    {
                        Utils.showToast(context,"You need login before to order fuel");
                        return;
                    }

                }
                break;
            case R.id.ll_previous_delivery:
                if (Constants.CURRENT_FRAGMENT != 2)
                {
                    if (customer != null) {
                        checkVisibility(false);
                        fragment = new PreviousDeliveryFrag();
                    } else {
                        Utils.showToast(this, "You need login view previous orders");
                        return;
                    }
                }
                break;
            case R.id.ll_previous_quotes:

                if (Constants.CURRENT_FRAGMENT != 4)
                {
                    getFuelTypeList();
                }

                if (customer == null) {

                    if (!isCustomerVerified)
                    {
                        fragment = new PreviousQuotesFrag();
                    }
                    else
                    {
                        Utils.showToast(context, "You need login view previous quotations");
                        return;
                    }
                }
                else {

                    fragment = new PreviousQuotesFrag();
                }
                break;
            case R.id.ll_see_price:
                // See-price does not navigate: it raises isTodayDialogOpen, shows the spinner and
                // requests order-fuel data, and onReceived opens TodaysOrderDialog when the reply
                // has "fuel_types".
                if (iConnect.isConnectingToInternet())
                {
                    if (customer != null)
                    {
                        checkVisibility(false);
                        progress_circular.setVisibility(View.VISIBLE);
                        isTodayDialogOpen = true;
                        new GetOrderFuel(this, IserverRequest, true, false,this).getOrderFuelApi();
                    }
                    else
                    {
                        Utils.showToast(this, "You need login view Today's Fuel Price");
                        return;
                    }

                } else {
                    Utils.showAlertDialogForInternetHome(this);
                }
                break;
            case R.id.ll_share:
                checkVisibility(false);
                fragment = new ShareFrag();

                break;
            case R.id.ll_sign_out:
                showAlert();

                break;
            case R.id.ll_visit_us:
                openVisitLink();
                break;
            case R.id.tv_visit:

                openVisitLink();

                break;

        }


        // Called for every click that did not return early, including a null fragment, which takes
        // the non-home toolbar path.
        setLogoBackground(fragment);

        if (fragment != null) {

            // The credit card screen gets IS_CREDIT_DRAWER set to true so it knows it was opened
            // from the drawer; other screens reset the bell to the inactive icon.
            if (fragment instanceof CreditCardFrag)
            {
                Bundle bundle = new Bundle();
                bundle.putBoolean(Utils.IS_CREDIT_DRAWER, true);
                fragment.setArguments(bundle);
            }
            else if (!(fragment instanceof NotificationsFrag))
            {
                ivBell.setImageDrawable(getResources().getDrawable(R.drawable.icon_notofi_inactive));
            }

            Utils.navigateFrag(this, fragment);
        }


        // Closes the drawer after any click that reached this point.
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Uses the company's stored visit-us link when it is non-empty and falls back to
     * Constants.VISIT_US otherwise, then asks the system to open it with ACTION_VIEW.
     */
    private void openVisitLink() {

        String VISIT_LINK="";
        if (companyDao.getCompanyDetails().getVisitUsLink()!=null && !TextUtils.isEmpty(companyDao.getCompanyDetails().getVisitUsLink()))
        {
            VISIT_LINK=companyDao.getCompanyDetails().getVisitUsLink();
        }
        else
        {
            VISIT_LINK = Constants.VISIT_US;
        }


        Log.i("link===>",VISIT_LINK);
        Uri uri = Uri.parse(VISIT_LINK);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Resets isCustomerVerified to false, then sets it to true on the first fuel type whose
     * verification value equals "Enabled" ignoring case; an empty list leaves it false.
     */
    private void getFuelTypeList() {

        ArrayList<FuelTypes> fuelTypesList = new FuelTypeDao(context).getFuelTypes();
        isCustomerVerified=false;

        for (FuelTypes fuelType : fuelTypesList)
        {
            String customerVerified = fuelType.getCustomerVerified();
            if (customerVerified.equalsIgnoreCase("Enabled"))
            {
                isCustomerVerified =true;
                break;
            }
        }
    }

    /**
     * Builds {"device_token": {"device_id", "customer_id", "gcm_device_id", "device_type":
     * "android"}} and returns null if building it throws.
     */
    private JSONObject getJsonRequest(String gcmDvceId, Customer customer) {

        try {
            Log.i("Device Id===",android_id);
            JSONObject mainJsonObject = new JSONObject();
            JSONObject mObject = new JSONObject();

            mObject.put("device_id", android_id);
            mObject.put("customer_id", customer.getId());
            mObject.put("gcm_device_id", gcmDvceId);
            mObject.put("device_type", "android");
            mainJsonObject.put("device_token", mObject);
            return mainJsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * An open drawer absorbs Back by closing. Otherwise a few fragment types get extra handling,
     * then the parent's back step runs (for PaymentRecord only after its icon changes) and the
     * toolbar is reset to the drawer icon and inactive bell.
     */
    @Override
    public void onBackPressed() {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Returning here skips the parent's back step, so the current fragment stays.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        } else if (fragment instanceof CustomerProfileFrag) {
            Bundle bundle = fragment.getArguments();
            if (bundle != null) {
                // When the profile was opened with "OpenEditDialog" set to "openDialog", every
                // back-stack entry is popped, since a null name with POP_BACK_STACK_INCLUSIVE pops
                // them all.
                if (bundle.getString("OpenEditDialog").equals("openDialog")) {
                    getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            } else {
                // A profile screen opened without arguments starts a new HomeActivity; the shared
                // back step below still runs afterwards.
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
            }
        } else if (fragment instanceof ProductDetailDeliveryFragment) {
            // The product detail screen saves its data and marks cylinder info as set before the
            // back step below pops it.
            ProductDetailDeliveryFragment.getInstance().getData();
            sharedPrefDelivery.setCyinderInfo(true);
        } else if (fragment instanceof InvioceOrderFrag){
            fragment = new PreviousDeliveryFrag();
            fragment.setArguments(bundle);
            setLogoBackground(fragment);
            onChangeMethod(fragment);
        }else if (fragment instanceof PreviousDeliveryFrag){

            // The previous-deliveries list returns to HomeFrag with orderId "0" and restores the
            // normal icons and badge; the parent's back step below still follows.
            Bundle bundle = new Bundle();
            bundle.putString("orderId","0");
            fragment = new HomeFrag();
            fragment.setArguments(bundle);
            onChangeMethod(fragment);

            iv_menu.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_icon));
            ivBell.setImageDrawable(getResources().getDrawable(R.drawable.icon_notofi_inactive));
            checkNotificationCount();
        }

        // For PaymentRecord the first back step is skipped and the back arrow is shown; the second
        // check below then performs the back step and restores the logo.
        if (fragment instanceof PaymentRecord)
        {
            ivBell.setVisibility(View.VISIBLE);
            ivBell.setImageDrawable(getResources().getDrawable(R.drawable.icon_notofi_inactive));
            iv_menu.setImageDrawable(context.getResources().getDrawable(R.drawable.left_arrow));
        }
        else {

            super.onBackPressed();

            checkVisibility(false);
        }

        // Every path that did not return resets the toolbar: header text hidden, bell visible with
        // the inactive icon and the menu drawable restored.
        headerText.setVisibility(View.GONE);
        ivBell.setVisibility(View.VISIBLE);
        ivBell.setImageDrawable(getResources().getDrawable(R.drawable.icon_notofi_inactive));
        iv_menu.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_icon));

        // PaymentRecord ends with a back arrow even after the general reset above, because these
        // lines run later.
        if (fragment instanceof PaymentRecord)
        {
            super.onBackPressed();

            setHomeLogo();
            ivBell.setVisibility(View.VISIBLE);
            ivBell.setImageDrawable(getResources().getDrawable(R.drawable.icon_notofi_inactive));
            iv_menu.setImageDrawable(context.getResources().getDrawable(R.drawable.left_arrow));
        }


    }

    /**
     * Paints every drawer row with the theme colour, then highlights the row matching the
     * fragment. Example: a CreditCardFrag highlights only the credit card row. The visit-us row is
     * reset but has no highlight case.
     */
    public void setOnItemSelected(Fragment fragment) {

        llHome.setBackgroundColor(context.getResources().getColor(R.color.app_theme_main));
        llGetQuotes.setBackgroundColor(context.getResources().getColor(R.color.app_theme_main));
        llPreviousQuotes.setBackgroundColor(context.getResources().getColor(R.color.app_theme_main));
        llOrderDelivery.setBackgroundColor(context.getResources().getColor(R.color.app_theme_main));
        llPreviousDelivery.setBackgroundColor(context.getResources().getColor(R.color.app_theme_main));
        ll_make_a_payment.setBackgroundColor(context.getResources().getColor(R.color.app_theme_main));
        llFeedback.setBackgroundColor(context.getResources().getColor(R.color.app_theme_main));
        ll_visit_us.setBackgroundColor(context.getResources().getColor(R.color.app_theme_main));
        llContactUs.setBackgroundColor(context.getResources().getColor(R.color.app_theme_main));
        llShare.setBackgroundColor(context.getResources().getColor(R.color.app_theme_main));
        llSeePrice.setBackgroundColor(context.getResources().getColor(R.color.app_theme_main));
        llCreditCard.setBackgroundColor(context.getResources().getColor(R.color.app_theme_main));
        lLogin.setBackgroundColor(context.getResources().getColor(R.color.app_theme_main));
        llCoupon.setBackgroundColor(context.getResources().getColor(R.color.app_theme_main));

        if (fragment instanceof HomeFrag) {
            llHome.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
        }
        if (fragment instanceof GetQuotaionFrag) {
            llGetQuotes.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
        }
        if (fragment instanceof PreviousQuotesFrag) {
            llPreviousQuotes.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
        }
        if (fragment instanceof DeliveryFrag) {
            llOrderDelivery.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
        }
        if (fragment instanceof PreviousDeliveryFrag) {
            llPreviousDelivery.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
        }
        if (fragment instanceof MakePaymentFragment) {
            ll_make_a_payment.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
        }
        if (fragment instanceof FeedbackFrag) {
            llFeedback.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
        }
        if (fragment instanceof ContactUsFrag) {
            llContactUs.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
        }
        if (fragment instanceof ShareFrag) {
            llShare.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
        }
        if (fragment instanceof CreditCardFrag) {
            llCreditCard.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
        }
        if (fragment instanceof CustomerProfileFrag) {
            lLogin.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
        }
        if (fragment instanceof CouponFrag) {
            llCoupon.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
        }
        // A null fragment means the see-price action, which has no fragment of its own, so its row
        // is highlighted.
        if (fragment == null) {
            llSeePrice.setBackgroundColor(context.getResources().getColor(R.color.selected_item));
        }
    }


    /**
     * Shared reply handler for the device-token POST and the order-fuel requests; a reply equal to
     * the unprocessable-entity string shows the logout dialog, otherwise it is parsed as JSON.
     */
    @Override
    public void onReceived(String result) {

        try {

            // This comparison runs before JSON parsing, so that reply never reaches the parser.
            if (result.equalsIgnoreCase(getString(R.string.unprocess_entity)))
            {
                Utils.showLogoutSameLoginDialog(this);
            }

            else
            {
                JSONObject jsonObject = new JSONObject(result);
                String message = jsonObject.optString("message");

                // A pending today's-price request is consumed here: the flag drops, the spinner
                // hides and the home logo follows the theme, shown only for themes other than
                // "second" and "third".
                if (isTodayDialogOpen)
                {
                    isTodayDialogOpen = false;
                    progress_circular.setVisibility(View.GONE);

                    // Example: theme "second" hides the home logo while the dialog is up; "first"
                    // or empty shows it.
                    if (Utils.getValidText(theme) && (theme.equalsIgnoreCase("third") || theme.equalsIgnoreCase("second"))) {

                        ivHomeLogo.setVisibility(View.GONE);
                    } else {
                        ivHomeLogo.setVisibility(View.VISIBLE);
                    }

                    if (jsonObject.has("fuel_types")) {
                        new TodaysOrderDialog(this, this,isTodayPrice);
                    }
                }


                // optString returns an empty string when "message" is missing, so replies without
                // it fall through. A successful registration marks the token as sent, reloads the
                // customer and fetches order-fuel data and division settings.
                if (message.equalsIgnoreCase("Successfully Registered")) {
                    sPref.edit().putBoolean(Constants.IS_DEVICE_TOKEN,true).apply();


                    this.customer   = new CustomerDao(this).getCustomer();

                    // The reply to this request comes back into onReceived.
                    new GetOrderFuel(context, this, true, true,this).getOrderFuelApi();

                    /**
                     * Get Division Company Settings
                     * */
                    GetDivisionCompanySettings getDivisionCompanySettings  = new GetDivisionCompanySettings(context, onCompanySettingsReceived,
                            dialog);
                    // Its reply arrives in settingsReceived, which rechecks the make-payment row.
                    getDivisionCompanySettings.getDivisionCompanySettings();

                }
            }

        } catch (Exception e) {
            // On a parse or other failure a pending today's-price request is cancelled so the
            // spinner does not stay on screen.
            e.printStackTrace();
            if (isTodayDialogOpen) {
                isTodayDialogOpen = false;
                progress_circular.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked; nothing is requested when it is already granted.
     */
    private void checkPermission() {
        int permissionWriteStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);


        boolean isWriteEnable = permissionWriteStorage == PackageManager.PERMISSION_GRANTED;

        if (!isWriteEnable) {

            // The request code must match the case in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_WRITE_STORAGE);
        }

    }

    /**
     * An empty result array, as when the request is interrupted, counts as a denial and shows the
     * same toast; other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case Constants.REQUEST_WRITE_STORAGE:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                {
                    Utils.showToast(this,"The app was not allowed to write to your storage. Hence, it cannot"
                            +" function properly. Please consider granting it this permission");
                }

        }
    }

    /**
     * Refreshes the unread count on the UI thread and either lets the open notifications screen
     * reload or shows the badge.
     */
    @Override
    public void onNotifiactionUpdate() {

        Utils.print("This is called in HomeActiviy  11");

        // runOnUiThread lets this callback arrive from any thread while still touching views
        // safely.
        runOnUiThread(() -> {

            tv_count.setText("");

            int count = new NotificationDao(this).getUnReadNotificationCount();

            // Example: 3 unread shows "3"; 0 shows empty text. Outside the notifications screen
            // the badge containers are made visible even when the count is 0.
            tv_count.setText((count > 0) ? "" + count : "");
            Fragment mFragment = getSupportFragmentManager().findFragmentById(R.id.container);

            if (mFragment instanceof NotificationsFrag)
            {
                Utils.print("This is called in HomeActiviy 22");
                ((NotificationsFrag) mFragment).onNotifiaction();
            }
            else
            {
                ivCount.setVisibility(View.VISIBLE);
                ll_count.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * true hides the notification area and false shows it; every call in this class passes false.
     */
    public void checkVisibility(boolean isVisible) {
        if (isVisible)
            rlNotification.setVisibility(View.GONE);
        else
            rlNotification.setVisibility(View.VISIBLE);
    }

    /**
     * On "yes" the toolbar is restored for the fragment field, a wait dialog shows, and after 2000
     * ms the user is signed out; "no" only restores the toolbar.
     */
    public void showAlert() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.msg_sure_logged_out)
                .setPositiveButton(getString(R.string.btn_yes), (dialog1, which) ->
                {
                    getInstance().setLogoBackground(fragment);
                    ProgressDialog pDialog = new ProgressDialog(HomeActivity.this);
                    pDialog.setMessage(getString(R.string.please_wait));
                    pDialog.show();

                    // The delayed block signs out, refreshes the drawer header, clears preferences
                    // and refreshes HomeFrag's header if one exists, then dismisses the wait
                    // dialog.
                    new Handler().postDelayed(() -> {

                        Utils.signOut(HomeActivity.this);
                        setUser();
                        // Clearing the default preferences also removes the theme, IS_FIRST_TIME,
                        // IS_DEVICE_TOKEN and the announcement flag, so the next launch uses
                        // default styling, shows login again and re-registers the token after
                        // sign-in.
                        SharedPreferences.Editor editor = sPref.edit();
                        editor.clear();
                        editor.apply();
                        sharedPrefDelivery.clearSharePrefDelivery();
                        sharedPrefQuotation.clearSharePrefQuotes();

                        if (HomeFrag.getInstance() != null)
                        {
                            HomeFrag.getInstance().setUser();
                        }

                        Utils.showToast(HomeActivity.this, getString(R.string.msg_successfully_logged_out));
                        pDialog.dismiss();

                    }, 2000);

                })
                .setNegativeButton(getString(R.string.btn_no), (dialog1, which) -> getInstance().setLogoBackground(fragment))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Reloads the list currently shown when it is previous deliveries or previous quotes; any
     * other screen is left as is. The notification receiver calls this for types "1", "3" and "4".
     */
    public void refreshPreviousFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof PreviousDeliveryFrag) {
            ((PreviousDeliveryFrag) fragment).SetData();

        } else if (fragment instanceof PreviousQuotesFrag) {

            ((PreviousQuotesFrag) fragment).refreshData();
        }

    }

    /**
     * Reloads the customer and header; when a CustomerInfo instance is showing, it is dismissed
     * and the field is replaced by one built from the fresh customer.
     */
    public void openProfileDialog() {

        this.customer   = new CustomerDao(this).getCustomer();
        setUser();
        if (customerInfo != null && customerInfo.isShowing()) {
            customerInfo.dismiss();
            customerInfo = new CustomerInfo(this, customer);
        }
    }


    /**
     * Opens the delivery screen for the fuel picked in today's price dialog.
     * @param fuelId
     */
    @Override
    public void onTodayFuel(int fuelId) {
        // The chosen id travels to DeliveryFrag as the int argument "fuelId".
        Fragment fragment = new DeliveryFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("fuelId",fuelId);
        fragment.setArguments(bundle);
        Utils.navigateFrag(this, fragment);
    }

    /**
     * Only results with REQUEST_CODE and RESULT_OK are forwarded, and a fragment must be in the
     * container at that moment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Fragment fragment = getSupportFragmentManager()
                        .findFragmentById(R.id.container);
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * A "type" of "notification" opens NotificationsFrag with the "data" extra; otherwise any
     * "menuFragment" extra opens the coupon list. Both go on the back stack, and the type is also
     * kept in cuponType for the bell handler.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String menuFragment = intent.getStringExtra("menuFragment");
            cuponType = intent.getStringExtra("type");
            // data starts as an empty string and is replaced only when the extra exists, so the
            // notification bundle is always attached.
            String data="";
            if (intent.getStringExtra("data")!=null)
            {
                data   =  intent.getStringExtra("data");
            }

            // The check ignores case and is safe when the extra is missing, because the literal is
            // the receiver of equalsIgnoreCase.
            if ("notification".equalsIgnoreCase(cuponType)) {
                 Fragment fragment = new NotificationsFrag();

                if (data != null) {

                    Bundle bundle = new Bundle();
                    bundle.putString("data", data);
                    fragment.setArguments(bundle);
                }

                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, fragment)
                        .addToBackStack(null)
                        .commit();
            } else if (menuFragment != null) {
                // Any non-null "menuFragment" value opens the coupon list; the value itself is not
                // read.
                CouponFrag fragment = new CouponFrag(null);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        }
    }

    /**
     * Reply to the division settings request started in onReceived; apart from the unprocessable
     * case it recomputes the make-payment and credit card rows from the stored settings.
     */
    @Override
    public void settingsReceived(String result)
    {
        if (result.equalsIgnoreCase(getString(R.string.unprocess_entity))) {
            Utils.showLogoutSameLoginDialog(this);
        }
        else
        {
            visibilityOfMakePaymentOption();


        }

    }

    /**
     * Only the unprocessable-entity reply is acted on; other address replies are ignored here.
     */
    @Override
    public void onAddressReceived(String result)
    {
        if (result.equalsIgnoreCase(getString(R.string.unprocess_entity))) {
            Utils.showLogoutSameLoginDialog(this);
        }


    }

    /**
     * Restores the drawer icon and inactive bell and recomputes the unread badge.
     */
    public void setNavigationButton() {
        iv_menu.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_icon));
        ivBell.setImageDrawable(getResources().getDrawable(R.drawable.icon_notofi_inactive));
        checkNotificationCount();
    }

    /**
     * Turns the toolbar into title mode: back arrow, header text shown and both logos, bell and
     * badge hidden.
     */
    public void setNavigationHistoryToolBar() {
        iv_menu.setImageResource(R.drawable.left_arrow);
        ivMainLogo.setVisibility(View.GONE);
        ivHomeLogo.setVisibility(View.GONE);
        ivBell.setVisibility(View.GONE);
        ivCount.setVisibility(View.GONE);
        ll_count.setVisibility(View.GONE);
        headerText.setVisibility(View.VISIBLE);

        if (Utils.getValidText(theme) && (theme.equalsIgnoreCase("third") ||
                theme.equalsIgnoreCase("second"))) {
            // For "second" and "third" the title colour changes only on Marshmallow or later; on
            // older devices it keeps its current colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                headerText.setTextColor(context.getResources().getColor(R.color.bg_color_crystal_flash));
            }
        } else {
            headerText.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * Only for "second" and "third" does it show menu, logo and bell and hide the badge, tvVisit
     * and main logo; other themes are left unchanged.
     */
    public void orderFuelToolbar() {
        if (Utils.getValidText(theme) && (theme.equalsIgnoreCase("third") || theme.equalsIgnoreCase("second"))) {
            iv_menu.setVisibility(View.VISIBLE);
            ivHomeLogo.setVisibility(View.VISIBLE);
            ivBell.setVisibility(View.VISIBLE);
            ll_count.setVisibility(View.GONE);
            tvVisit.setVisibility(View.GONE);
            ivMainLogo.setVisibility(View.GONE);
        }
    }

    /**
     * Differs from setBackButtonInvoice only in the bell drawable: this one shows the home icon,
     * that one the inactive notification icon.
     */
    public void setBackButton() {
        ivBell.setImageDrawable(getResources().getDrawable(R.drawable.home));
        iv_menu.setImageResource(R.drawable.left_arrow);
        ivCount.setVisibility(View.GONE);
        ll_count.setVisibility(View.GONE);
    }

    /**
     * Used after leaving MakePaymentFragment from the menu icon; keeps a back arrow with no badge.
     */
    public void setBackButtonInvoice() {
        ivBell.setImageDrawable(getResources().getDrawable(R.drawable.icon_notofi_inactive));
        iv_menu.setImageResource(R.drawable.left_arrow);
        ivCount.setVisibility(View.GONE);
        ll_count.setVisibility(View.GONE);
    }

    /**
     * Exposes the drawer toggle created in init; it is null before init runs.
     */
    protected ActionBarDrawerToggle getToggle() {
        return toggle;
    }

    /**
     * Handles the app-wide broadcast registered in onCreate: a "cust_offer" extra updates the
     * see-price row, "type" refreshes lists, the profile or the credit card row, and
     * "companySettings" rechecks the payment rows.
     */
    public class MyBroadcastNotificationReceiver extends BroadcastReceiver
    {


        /**
         * Matches the action string used in the filter registered in onCreate.
         */
        public static final String ACTION = "com.example.ACTION_CUSTOFFER";

        @Override
        public void onReceive(Context context, Intent intent)
        {

            String fragId           = intent.getStringExtra("type");
            String cust_offer       = intent.getStringExtra("cust_offer");
            String companySettings = intent.getStringExtra("companySettings");

            // Only the offer title is re-read here; customerOffer and offerEnabled were read once
            // in onCreate, so changes to those preferences take effect on the next creation.
            if (cust_offer!=null)
            {
                // commit writes synchronously, so the flag is stored before the row is updated.
                sEdit.putBoolean("cust_off",false);
                sEdit.commit();
                title  = sPref.getString("cust_offer_title_","");

                // Theme "third" shows the offer title when one is stored and customerOffer is
                // "both" or "true"; other themes require offerEnabled to be "true". Otherwise the
                // row shows the default today's-price label with isTodayPrice true.
                if (Utils.getValidText(theme) && theme.equalsIgnoreCase("third"))
                {

                    if (Utils.getValidText(title)
                            && customerOffer!=null &&
                            (customerOffer.equalsIgnoreCase("both") || customerOffer.equalsIgnoreCase("true")))
                    {
                        llSeePrice.setVisibility(View.VISIBLE);
                        isTodayPrice=false;
                        Customeroffer_title.setText(title);
                    }

                    else
                    {
                        llSeePrice.setVisibility(View.VISIBLE);
                        isTodayPrice=true;
                        Customeroffer_title.setText(getResources().getString(R.string.see_today_fuel_price));
                    }

                }
                else
                {

                    if (Utils.getValidText(title) && offerEnabled.equalsIgnoreCase("true"))
                    {
                        llSeePrice.setVisibility(View.VISIBLE);
                        isTodayPrice=false;
                        Customeroffer_title.setText(title);
                    }
                    else
                    {
                        llSeePrice.setVisibility(View.VISIBLE);
                        isTodayPrice=true;
                        Customeroffer_title.setText(getResources().getString(R.string.see_today_fuel_price));
                    }


                }

            }

            // "1", "3" and "4" reload the open list, "2" refreshes the profile, and any other
            // value controls the credit card row.
            if (fragId != null) {
                switch (fragId) {
                    case "1":
                        refreshPreviousFragment();
                        break;

                    case "2":
                        openProfileDialog();
                        break;
                    case "3":
                        refreshPreviousFragment();
                        break;
                    case "4":
                        refreshPreviousFragment();
                        break;
                    // Example: "card_connect" in any case shows the credit card row; "cash" hides
                    // it.
                    default:
                        if (fragId.equalsIgnoreCase("card_connect")) {
                            llCreditCard.setVisibility(View.VISIBLE);
                        } else {
                            llCreditCard.setVisibility(View.GONE);
                        }
                }
            }

            // Only the exact value "companySettings", ignoring case, triggers a recheck of the
            // make-payment row.
            if (companySettings!=null && companySettings.equalsIgnoreCase("companySettings"))
            {
                visibilityOfMakePaymentOption();
            }


        }
    }
    /**
     * Shows the order announcement and always returns null; navigation happens in the button
     * handlers, which read addressArrayList as loaded by onClick just before.
     */
    private Fragment showAlertDialogAnnouncementFrag() {
        Fragment fragment=null;
        Dialog dialog = new Dialog(HomeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the user must press one of the two buttons to leave it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dailog_previous_order);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayoutCompat ll_announcement = dialog.findViewById(R.id.ll_announcement);
        TextView text_previous_dialog_heading = dialog.findViewById(R.id.text_previous_dialog_heading);
        text_previous_dialog_heading.setText(getString(R.string.previous_order_alert_message));
        TextView txt_dont_show = dialog.findViewById(R.id.txt_dont_show);
        TextView txt_previous_dialog_ok = dialog.findViewById(R.id.txt_previous_dialog_ok);
        ll_announcement.setVisibility(View.VISIBLE);
        // Replaces the heading set a few lines above, so the announcement text is what appears.
        text_previous_dialog_heading.setText(announceMsg);
        // "Don't show" stores the announcement flag so onClick skips this dialog later, then
        // navigates the same way as the OK button.
        txt_dont_show.setOnClickListener((view) -> {
            dialog.dismiss();
            sPref.edit().putBoolean(getString(R.string.is_announc_dialog), true).apply();

            Boolean isEdit = true;
            Boolean isShow = false;
            Boolean isDialogShow = false;

            checkVisibility(false);
            if (addressArrayList.size() ==0)
            {
                Utils.navigateFrag(HomeActivity.this,new CustomerProfileFrag(isEdit,isShow,isDialogShow));
            }
            else
            {
                Utils utils = new Utils();
                utils.checkFuelCylinderType(this);
            }
        });

        // OK navigates like "don't show" but leaves the flag unset, so the announcement appears
        // again on the next order tap.
        txt_previous_dialog_ok.setOnClickListener(view -> {

            dialog.dismiss();

            Boolean isEdit = true;
            Boolean isShow = false;
            Boolean isDialogShow = false;

            checkVisibility(false);
            if (addressArrayList.size() ==0) {

                Utils.navigateFrag(HomeActivity.this,new CustomerProfileFrag(isEdit,isShow,isDialogShow));

            }
            else
            {
                Utils utils = new Utils();
                utils.checkFuelCylinderType(this);
            }

        });




        dialog.show();
        // Always null, which leaves onClick without a fragment to navigate to.
        return fragment;
    }

    /**
     * For HomeFrag, "third" and "second" use a white toolbar with dark blue or black icon tints
     * and hide the home logo, while other themes use the brand colour with white tints and show
     * it. Any other fragment, or null, gets only the theme's toolbar colour with the logo shown.
     * tvVisit is hidden in every case.
     */
    public void setLogoBackground(Fragment fragment)
    {
        if (fragment!=null && fragment instanceof HomeFrag)
        {

            if (Utils.getValidText(theme) && theme.equalsIgnoreCase("third"))
            {
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                ivBell.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.dark_blue)));
                iv_menu.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.dark_blue)));
                ivHomeLogo.setVisibility(View.GONE);
                tvVisit.setVisibility(View.GONE);
                tvVisit.setOnClickListener(this);
            }
            else if (Utils.getValidText(theme) && theme.equalsIgnoreCase("second"))
            {
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                ivBell.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
                iv_menu.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
                ivHomeLogo.setVisibility(View.GONE);
                tvVisit.setVisibility(View.GONE);
                tvVisit.setOnClickListener(this);
            }
            else
            {
                toolbar.setBackgroundColor(getResources().getColor(R.color.bg_color_crystal_flash));
                ivBell.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                iv_menu.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                ivHomeLogo.setVisibility(View.VISIBLE);
                tvVisit.setVisibility(View.GONE);
                tvVisit.setOnClickListener(this);
            }

        }

        else
        {
            // Non-home screens change only the toolbar colour; icon tints set earlier stay as they
            // were.
            if (Utils.getValidText(theme) && theme.equalsIgnoreCase("third"))
            {
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            }
            else if (Utils.getValidText(theme) && theme.equalsIgnoreCase("second"))
            {
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            }
            else
            {
                toolbar.setBackgroundColor(getResources().getColor(R.color.bg_color_crystal_flash));
            }
            ivHomeLogo.setVisibility(View.VISIBLE);
            tvVisit.setVisibility(View.GONE);
            tvVisit.setOnClickListener(this);
        }
    }

    /**
     * Callback for reporting a selected gallon amount as text together with an allocated gallon
     * count as an int.
     */
    public interface GallonSeleted
    {
        public void onSelectedGallons(String gallons, int allocatedGallons);
    }

    @Override
    public void onCylinderResReceived(String result)
    {

    }
}
