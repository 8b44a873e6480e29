/*
 * Collects a customer's delivery address, with its fuel tank rows or propane cylinders, and
 * uploads it as multipart form data: POST for a new address, PUT for an existing one. After the
 * view is built, the state/county download calls back into onAddressReceived, which runs setData
 * to load stored lists and wire the form. The zip watcher then loads the matching division's tank
 * sizes and fuel types and rebuilds the tank rows through inflateLayout. Save validates the form
 * and checks the zip or the city. apiCall then sends the form on a worker thread, and onReceived
 * handles the reply on the main thread.
 */
package com.welnelor.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnelor.Constants;
import com.welnelor.Dao.AddressDao;
import com.welnelor.Dao.CompanyDao;
import com.welnelor.Dao.CountyStateDataDao;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Dao.DivisionDao;
import com.welnelor.Dao.DivisionSettingDao;
import com.welnelor.Dao.FuelTankDao;
import com.welnelor.Dao.FuelTypeDao;
import com.welnelor.Dao.NotificationDao;
import com.welnelor.Dao.PropaneCylinderDao;
import com.welnelor.Dao.TankFuelPriceDao;
import com.welnelor.Dao.VehicleSizeDao;
import com.welnelor.Model.Address;
import com.welnelor.Model.Company;
import com.welnelor.Model.Customer;
import com.welnelor.Model.Division;
import com.welnelor.Model.FuelTank;
import com.welnelor.Model.FuelTypes;
import com.welnelor.Model.NumberTanks;
import com.welnelor.Model.PropaneCylinder;
import com.welnelor.Model.TankCylinder;
import com.welnelor.Model.TankFuelPrice;
import com.welnelor.Model.VehicleSize;
import com.welnelor.Utils.GpsTrackerClass;
import com.welnelor.Utils.IDownloadAttachment;
import com.welnelor.Utils.InternetConnection;
import com.welnelor.Utils.Parsing;
import com.welnelor.Utils.Utils;
import com.welnelor.callback.ICountyAddressServerRequest;
import com.welnelor.callback.IServerRequest;
import com.welnelor.chiligas.R;
import com.welnelor.dbadapter.AddressAdapter;
import com.welnelor.dbadapter.CylinderAdapter;
import com.welnelor.orderpropane.databinding.AddNewAddressBinding;
import com.welnelor.server.DownloadAttachment;
import com.welnelor.server.GetAddressType;
import com.welnelor.server.GetStateCounty;
import com.welnelor.server.GetVehicleSize;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own IServerRequest (address types and save replies),
 * ICountyAddressServerRequest (state/county data), CylinderAdapter.GetQuantity (cylinder quantity
 * and removal edits) and IDownloadAttachment (saved tank photos). Each asynchronous result shown
 * here therefore comes back to a method of this class, and they all share the same lists and view
 * binding.
 */
public class AddNewAddressDialogFragment extends DialogFragment implements View.OnClickListener, IServerRequest, CylinderAdapter.GetQuantity, ICountyAddressServerRequest, IDownloadAttachment {
    /**
     * Read only by the zip watcher's afterTextChanged. While true, a zip of 5 to 7 characters does
     * not trigger checkZipCode or the division lookup. Being static, its value is shared by every
     * instance of this dialog, so it outlives any one dialog.
     */
    public static boolean isExitZip;

    /**
     * True while checkZipCode's not-deliverable alert is open, and cleared by that alert's Ok
     * button. The zip watcher skips its lookup meanwhile, so further typing does not stack a
     * second alert on the first.
     */
    boolean isZipShowing;
    File file;
    /**
     * Holds one NumberTanks per item of the No_Tanks_Delivery array and is filled in
     * setAddressDetail only when an address exists. Row spinners carry entry i as their tag, and
     * their listeners write the user's picks into it. inflateLayout reads those values back to
     * restore a row after a rebuild. For a new address the list stays empty, so the tags stay null
     * and nothing is recorded.
     */
    private ArrayList<NumberTanks> numberTanks = new ArrayList<>();
    /**
     * The model of the row being built in the current loop pass, taken from numberTanks.get(i) and
     * tagged onto that row's views. It stays null while numberTanks is empty.
     */
    private NumberTanks numberTank;
    private Division division;
    private Company company;
    private DivisionDao divisionDao;
    String avatar;
    private DivisionSettingDao divisionSettingDao;
    /**
     * A snapshot of the tank rows as shown before a rebuild, or the saved tanks themselves after
     * setAddressDetail. isPrevious marks each entry: 0 while a rebuild runs, 1 when a rebuilt row
     * shows it again, and 2 when no row does. UploadTankSpotterImage sends the entries marked 2
     * that carry a saved id with _destroy set to 1.
     */
    private ArrayList<FuelTank> preTempFuel = new ArrayList<FuelTank>();
    /**
     * The saved tanks of the address being edited, in stored order. Row i of the form is matched
     * to entry i by position, never by id. That entry supplies the tank id and location image when
     * the row is snapshotted or uploaded.
     */
    private final ArrayList<FuelTank> fuelInfoDelivery = new ArrayList<>();
    /**
     * Filled with addAll from tankCylinderDelivery, which copies references, so both lists hold
     * the same TankCylinder objects. The quantity and removal flags set by the CylinderAdapter
     * callbacks on this list are therefore the ones apiCall reads through tankCylinderDelivery.
     */
    private final ArrayList<TankCylinder> finalTempTankCylinderDelivery = new ArrayList<>();
    /**
     * The saved cylinders of the address, in edit mode only. When it has entries, apiCall sends
     * one part set per entry; when it is empty, it sends the whole cylinder catalog instead.
     */
    private ArrayList<TankCylinder> tankCylinderDelivery = new ArrayList<>();
    /**
     * Fuel types loaded from the local database. They are replaced by the division's own types
     * once the zip watcher matches a division, and addValueInFuelType turns them into fuelTypes
     * and fuelTypesId.
     */
    private ArrayList<FuelTypes> fuelTypeList = new ArrayList<>();
    /**
     * Fuel type ids kept index-aligned with fuelTypes, with "0" at the Select Fuel Type
     * placeholder. Spinner positions are used directly as indexes into this list, so the two lists
     * must always be rebuilt together and in the same order.
     */
    private final ArrayList<String> fuelTypesId = new ArrayList<>();
    /**
     * Tank ownership choices read from preferences by addTankOwnedArrayElements before any row is
     * built. Rows bind their ownership adapters to this list and look saved owners up in it by
     * their text.
     */
    private ArrayList<String> ownerShip = new ArrayList<>();
    /**
     * Tank size labels for the normal pricing mode. They are built from the division's
     * PROPANE_TANK_SIZE values plus the vehicle size names, then ordered by sortTankSize with the
     * select_tank_size placeholder at index 0.
     */
    private final ArrayList<String> tankSizes = new ArrayList<>();
    /**
     * Fuel type names shown to the user. In the tank_size_fuel_price mode these names fill the
     * sp_tank_size spinner rather than sp_fuel_type, because that mode swaps the roles of the two
     * spinners.
     */
    private final ArrayList<String> fuelTypes = new ArrayList<>();
    private ArrayList<String> countyList = new ArrayList<>();
    private ArrayList<String> cityList = new ArrayList<>();
    /**
     * The entries of cityList whose lower-case name contains the typed text anywhere. It is
     * rebuilt on each city edit and used as the source of the city suggestion list.
     */
    private ArrayList<String> filtterCityList = new ArrayList<>();
    /**
     * Address type names appended from the server's address_type reply; setAddressTypeAdaters
     * sorts them before binding.
     */
    private final ArrayList<String> addressTypeList = new ArrayList<>();
    private final static int REQUEST_TAKE_PHOTO = 1;
    /**
     * The number of tank rows to build. It starts at 1 so setData shows one row. inflateLayout
     * reads it from the count spinner, and setAddressDetail sets it to the saved tank count.
     */
    private int noOfTank = 1;
    private ArrayList<PropaneCylinder> propaneCylinderArrayList = new ArrayList<>();
    /**
     * Vehicle size names loaded in setData, which sortTankSize appends to the division's tank
     * sizes before ordering them.
     */
    private final ArrayList<VehicleSize> vehicleSizes = new ArrayList<>();
    ArrayAdapter<String> fuelAdapter;
    ArrayAdapter<String> tankAdapter;
    ArrayAdapter<String> ownerAdapter;
    ArrayAdapter<String> stateAdapter;
    ArrayAdapter<String> countyAdapter;
    ArrayAdapter<String> tankSizeAdapter;
    ArrayAdapter<String> cityAdapter;
    Bitmap bitmap;
    byte[] byteArray;
    private Customer customer = null;
    private Address address;
    private int addressId;
    private CountyStateDataDao countyStateDataDao;
    private FuelTypeDao fuelTypeDao;
    private AddressDao addressDao;
    private FuelTankDao fuelTankDao;
    private VehicleSizeDao vehicleSizeDao;
    /**
     * Replaced by a new object on each save; getJsonRequestAddress nests it under
     * fuel_tanks_attributes.
     */
    private JSONObject mainObject = new JSONObject();
    private final JSONObject cylinderObj = new JSONObject();
    /**
     * Zip codes taken from every stored division's comma-separated delivery locations. setData
     * builds the list only when zip checking is on. The Gallons branch of the zip watcher deletes
     * entries that are not purely letters and digits from this list itself, so those entries are
     * gone for the rest of the dialog's life.
     */
    private final ArrayList<String> deliveryZipArrayList = new ArrayList<>();
    /**
     * The delivery zips that contain the typed text. The list is rebuilt on every zip edit and
     * backs the zip suggestion list.
     */
    private final ArrayList<String> filtterZipList = new ArrayList<>();
    /**
     * gallonLiter "Liters" selects postal-code behaviour: the county is hidden, the field takes 7
     * characters and labels use Province wording. "Gallons" selects zip behaviour: 5 characters
     * and a required county. zipCodeMessage is the text shown by checkZipCode's not-deliverable
     * alert.
     */
    public String gallonLiter, zipCodeMessage;
    public String fuelCylinder = "";
    /**
     * The preference text "true" turns on delivery-zip checking. With any other value, save checks
     * the city against the selected county instead of checking the zip.
     */
    public String zip_enabled = "";
    /**
     * Set only by the second constructor. After a successful save, it decides whether
     * onDialogBtnClicked is told and which of its methods fires.
     */
    private boolean isFromDelivery = false;
    Bitmap bmp = null;
    private String mCurrentPhotoPath;
    /**
     * The row index of the most recent camera launch. onActivityResult shows the returned picture
     * in the row whose index equals this value.
     */
    private int pos = 0;
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1888;
    MultipartEntity multiPartFuelAttributesEntity = null;
    MultipartEntity multiPartCylinderAttributesEntity = null;
    /**
     * The form body of the current save. apiCall creates it and adds the cylinder parts on the
     * main thread. UploadTankSpotterImage then adds the address and tank parts on the worker
     * thread just before the request is sent.
     */
    MultipartEntity multiPartEntity = null;
    /**
     * Photo records keyed by row index, stored as a string id. Several records may share one
     * index, because a removal appends a record instead of editing one. Readers scan all of them:
     * the last matching file wins, and any removed record for the index means no photo until a new
     * capture clears the flags.
     */
    ArrayList<FuelTank> imageFuels = new ArrayList<>();
    /**
     * The value "tank_size_fuel_price" swaps the roles of the two row spinners. sp_fuel_type then
     * lists tank sizes (tempTankSizes) and sp_tank_size lists fuel types (fuelTypes), and fuel
     * type ids come from the division's tank-size prices. theme picks the header colours in
     * initView.
     */
    private String fuelPriceSelection = "", theme;
    private FuelTypes fuelType;
    private SharedPreferences sPerfs;
    private SharedPreferences.Editor sEdit;
    /**
     * The id of the division matched from the zip, used for the price and fuel type lookups. It is
     * 0 until a zip matches.
     */
    private int divisionId = 0;
    PropaneCylinder propaneCylinder;
    private DownloadAttachment downloadAttachment;
    /**
     * Tank sizes for the tank_size_fuel_price mode, gathered from every price row of the division
     * and ordered by sortTankFuelSize. The zip watcher clears the list on every edit.
     */
    ArrayList<String> tempTankSizes = new ArrayList<>();
    private AddNewAddressBinding addNewAddressBinding;
    private String title, openFromOrder;
    public String fuelTankCylinder;
    /**
     * Set to this fragment by both constructors. apiCall's worker thread posts the save reply to
     * it on the main thread.
     */
    private IServerRequest iServerRequest;
    private Context context;
    /**
     * Told after a successful save when the dialog was opened with isFromDelivery.
     */
    private final OnDialogBtnClicked onDialogBtnClicked;
    private HomeActivity homeActivity;
    /**
     * The last position read by a location capture. It is also written to the row's text views,
     * which are what gets uploaded.
     */
    double latitude;
    double longitude;
    String tankCylinderId;
    /**
     * Becomes true on the first touch of the zip field and stays true. Until then, text placed by
     * code, such as a saved zip, does not open the suggestion list.
     */
    private boolean onTouchZip = false;


    /**
     * Stores the inputs for later use. An addressId above 0 means edit mode, which selects
     * edit_tank rows, a PUT to the address's own URL and Update wording; 0 means a new address.
     * isFromDelivery stays false with this constructor, so no save callback fires.
     */
    public AddNewAddressDialogFragment(Context context, IAddNewAddressDialog addNewAddressDialog, String title, int addressId, String openFromOrder, String fuelTankCylinder, Address address, OnDialogBtnClicked onDialogBtnClicked) {
        this.context = context;
        this.title = title;
        this.address = address;
        this.addressId = addressId;
        this.iServerRequest = this;
        this.fuelTankCylinder = fuelTankCylinder;
        this.openFromOrder = openFromOrder;
        fuelTankDao = new FuelTankDao(context);
        vehicleSizeDao = new VehicleSizeDao(context);
        this.onDialogBtnClicked = onDialogBtnClicked;

    }

    /**
     * Works as the first constructor does, but also stores isFromDelivery, which makes onReceived
     * tell onDialogBtnClicked after a successful save.
     */
    public AddNewAddressDialogFragment(Context context, IAddNewAddressDialog addNewAddressDialog, String title, int addressId, String openFromOrder, String fuelTankCylinder, Address address, OnDialogBtnClicked onDialogBtnClicked, boolean isFromDelivery) {
        this.context = context;
        this.title = title;
        this.address = address;
        this.addressId = addressId;
        this.iServerRequest = this;
        this.fuelTankCylinder = fuelTankCylinder;
        this.openFromOrder = openFromOrder;
        fuelTankDao = new FuelTankDao(context);
        vehicleSizeDao = new VehicleSizeDao(context);
        this.onDialogBtnClicked = onDialogBtnClicked;
        this.isFromDelivery = isFromDelivery;
    }


    @Override
    public void onDownloadAttachment(FuelTank fuelTank, String path) {

        // Called back by DownloadAttachment for each saved tank submitted in setAddressDetail. A
        // saved tank whose id matches gets the downloaded file as its url, and
        // setJsonFuelAttribureObject re-uploads that file when the row has no new photo. An empty
        // path or the text null leaves the tank unchanged.
        for (FuelTank fuelTank1 : fuelInfoDelivery) {
            if (fuelTank1.getId() == fuelTank.getId()) {
                if (!TextUtils.isEmpty(path) && path != null && !path.equalsIgnoreCase("null")) {
                    fuelTank1.setUrl(new File(path));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before initView, which reaches every view through it.
        addNewAddressBinding = AddNewAddressBinding.inflate(inflater, container, false);
        View view = addNewAddressBinding.getRoot();
        try {
            // Tank rows capture GPS coordinates, so fine location is requested up front with
            // request code 101. A context that is not an Activity throws on the cast; that
            // exception is caught and only printed.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        company = new CompanyDao(context).getCompanyDetails();
        // Back presses and outside taps do not close the dialog. Only its own buttons and
        // navigation actions call dismiss.
        setCancelable(false);
        sPerfs = PreferenceManager.getDefaultSharedPreferences(context);
        sEdit = sPerfs.edit();
        // Preferences are read before initView, because the theme decides the header colours there
        // and the pricing mode decides row layouts later.
        fuelPriceSelection = sPerfs.getString("fuel_price_enabled_", "");
        theme = sPerfs.getString("theme", "");
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so it is stretched to full screen here with a
        // transparent background, letting the layout draw its own.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void initView() {
        // Created before setData runs, because setAddressDetail submits each saved tank photo to
        // it and expects the callback on this fragment.
        downloadAttachment = new DownloadAttachment(getActivity(), this);
        checkNotificationCount();
        // Themes "third" and "second" give a white toolbar with dark icons and show llView; any
        // other value, including an empty one, gives a black toolbar with white icons and hides
        // llView.
        if (Utils.getValidText(theme) && theme.equalsIgnoreCase("third")) {
            addNewAddressBinding.llHeader.toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            addNewAddressBinding.llView.setVisibility(View.VISIBLE);
            addNewAddressBinding.llHeader.ivBack.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_blue)));
            addNewAddressBinding.llHeader.ivNotification.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_blue)));
        } else if (Utils.getValidText(theme) && theme.equalsIgnoreCase("second")) {
            addNewAddressBinding.llHeader.toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            addNewAddressBinding.llView.setVisibility(View.VISIBLE);
            addNewAddressBinding.llHeader.ivBack.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black)));
            addNewAddressBinding.llHeader.ivNotification.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black)));
        } else {
            addNewAddressBinding.llHeader.toolbar.setBackgroundColor(getResources().getColor(R.color.black));
            addNewAddressBinding.llView.setVisibility(View.GONE);
            addNewAddressBinding.llHeader.ivBack.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            addNewAddressBinding.llHeader.ivNotification.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
        }

        addNewAddressBinding.llHeader.ivBack.setVisibility(View.VISIBLE);
        addNewAddressBinding.llHeader.ivLogo.setVisibility(View.VISIBLE);
        addNewAddressBinding.llHeader.ivMenu.setVisibility(View.GONE);
        addNewAddressBinding.llHeader.ivNotification.setVisibility(View.VISIBLE);
        // The logo goes home. HomeFrag replaces the activity's container synchronously with
        // commitNow before the dialog closes, so the home screen is in place when the dialog
        // disappears.
        addNewAddressBinding.llHeader.ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HomeFrag homeFrag = new HomeFrag();
                ((FragmentActivity) context).getSupportFragmentManager().
                        beginTransaction().replace(R.id.container, homeFrag).commitNow();
                dismiss();

            }
        });

        // Compares a fixed package name with a string resource. Only the build where the two match
        // gets a toolbar 200 pixels high and a logo scaled 1.5 times.
        if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.vesbachoilandpropane_package))) {
            addNewAddressBinding.llHeader.toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 200));
            addNewAddressBinding.llHeader.ivLogo.setScaleX(1.5f);
            addNewAddressBinding.llHeader.ivLogo.setScaleY(1.5f);
        }
        // Closes the dialog, clears the back stack and opens the notifications screen, then
        // refreshes the unread badge.
        addNewAddressBinding.llHeader.rlNotification.setOnClickListener(view -> {
            dismiss();
            NotificationsFrag notificationsFrag = new NotificationsFrag();
            Utils.clearBackStackFragment(((FragmentActivity) context).getSupportFragmentManager());
            Utils.navigateFrag(((FragmentActivity) getActivity()), notificationsFrag);
            checkNotificationCount();
        });
        addNewAddressBinding.llHeader.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Each placeholder text hides itself, shows the real spinner and opens it at once, so a
        // single tap picks a value.
        addNewAddressBinding.txtSelectAddressType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNewAddressBinding.txtSelectAddressType.setVisibility(View.GONE);
                addNewAddressBinding.spAddressType.setVisibility(View.VISIBLE);
                addNewAddressBinding.spAddressType.performClick();
            }
        });
        // The state and county listeners are attached only when the user reaches these spinners.
        // setStateCountyCityItems removes them after its own selections, so loading a saved
        // address does not wipe its city and zip.
        addNewAddressBinding.txtSelectState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNewAddressBinding.txtSelectState.setVisibility(View.GONE);
                addNewAddressBinding.spState.setVisibility(View.VISIBLE);
                addNewAddressBinding.spState.setOnItemSelectedListener(stateListener);
                addNewAddressBinding.spCounty.setOnItemSelectedListener(countyListener);
                addNewAddressBinding.spState.performClick();
            }
        });
        addNewAddressBinding.txtSelectCounty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNewAddressBinding.txtSelectCounty.setVisibility(View.GONE);
                addNewAddressBinding.spCounty.setVisibility(View.VISIBLE);
                addNewAddressBinding.spCounty.performClick();
            }
        });
        addNewAddressBinding.txtNumberOfTanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNewAddressBinding.txtNumberOfTanks.setVisibility(View.GONE);
                addNewAddressBinding.spNoOfTanks.setVisibility(View.VISIBLE);
            }
        });
        // The ownership options must be loaded before setData binds any row adapter to them.
        addTankOwnedArrayElements();
        InternetConnection internetConnection = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            internetConnection = new InternetConnection(getContext());
        }
        addNewAddressBinding.pbLoder.setVisibility(View.VISIBLE);
        divisionSettingDao = new DivisionSettingDao(context);
        divisionDao = new DivisionDao(context);
        // Both downloads start only when online. The state/county callback, onAddressReceived, is
        // what runs setData, so the form stays unfilled until that download answers.
        if (internetConnection.isConnectingToInternet()) {
            addNewAddressBinding.pbLoder.setVisibility(View.VISIBLE);
            new GetVehicleSize(context, false).GetVehicleApi();
            new GetStateCounty(context, this).getStateCountyApi();
        } else {
            Utils.showAlertDialogForInternet(getContext());
        }
        // A touch re-attaches the listeners. Selections the user then makes clear and reload the
        // dependent county, city and zip values.
        addNewAddressBinding.spState.setOnTouchListener((view, motionEvent) -> {
            addNewAddressBinding.spState.setOnItemSelectedListener(stateListener);
            return false;
        });
        addNewAddressBinding.spCounty.setOnTouchListener((view, motionEvent) -> {
            addNewAddressBinding.spCounty.setOnItemSelectedListener(countyListener);
            return false;
        });
    }

    /**
     * Shows the badge with the number of unread notifications, or hides it when there are none.
     * The count is read from NotificationDao each time it is shown.
     */
    private void checkNotificationCount() {
        if (new NotificationDao(getActivity()).getUnReadNotificationCount() > 0) {
            addNewAddressBinding.llHeader.ivCount.setVisibility(View.VISIBLE);
            addNewAddressBinding.llHeader.llCount.setVisibility(View.VISIBLE);
            addNewAddressBinding.llHeader.tvCount.setText("");
            System.out.println("count===>" + new NotificationDao(getActivity()).getUnReadNotificationCount());
            addNewAddressBinding.llHeader.tvCount.setText("" + new NotificationDao(getActivity()).getUnReadNotificationCount());
        } else {
            addNewAddressBinding.llHeader.ivCount.setVisibility(View.GONE);
            addNewAddressBinding.llHeader.llCount.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the form once the state/county data is stored. It reads the unit and zip preferences,
     * loads the stored address, its tanks and the cylinder catalog, builds the first tank rows and
     * attaches the city, zip and count listeners, then fills saved values through
     * setAddressDetail.
     */
    private void setData() {
        // Vehicle sizes are appended each time this runs; sortTankSize merges them into the tank
        // size list.
        vehicleSizes.addAll(vehicleSizeDao.getVehicleSize());
        sPerfs = PreferenceManager.getDefaultSharedPreferences(getContext());
        gallonLiter = sPerfs.getString("gallon_liter", "");
        zipCodeMessage = sPerfs.getString("zip_code_message", "");
        zip_enabled = sPerfs.getString("zip_enabled_", "");

        // Liters selects postal codes: the county row is hidden, labels use Province and Postal
        // Code wording and the field takes up to 7 characters. Gallons keeps the county and allows
        // 5 characters. The zip watcher's window of 5 to 7 characters fits both.
        if (gallonLiter.equalsIgnoreCase("Liters")) {

            addNewAddressBinding.rlCounty.setVisibility(View.GONE);
            addNewAddressBinding.tvState.setText(R.string.select_state_ltr_case);
            addNewAddressBinding.tvZip.setText(R.string.select_zipCode);
            addNewAddressBinding.etZip.setHint(R.string.enter_postal_code);

            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(7);
            addNewAddressBinding.etZip.setFilters(FilterArray);

        } else if (gallonLiter.equalsIgnoreCase("Gallons")) {

            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(5);
            addNewAddressBinding.etZip.setFilters(FilterArray);

        }
        // A "both" setting is treated as fuel tanks, so tank rows are shown and the cylinder list
        // is not.
        if (fuelTankCylinder.equalsIgnoreCase("both")) {
            fuelTankCylinder = "FuelTank";
        }
        Log.e("zip_enabled", "zip_enabled=====" + zip_enabled);
        addNewAddressBinding.tvTitle.setText(title);
        addNewAddressBinding.btnSave.setText(addressId > 0 ? context.getResources().getString(R.string.update_address) : context.getResources().getString(R.string.save_address));
        customer = new CustomerDao(context).getCustomer();
        addressDao = new AddressDao(context);
        countyStateDataDao = new CountyStateDataDao(context);
        setTintDarkDrawable(addNewAddressBinding.btnSave);
        setTintDarkDrawable(addNewAddressBinding.btnCancel);
        // Joins every division's delivery locations with commas and splits once. Example:
        // "12345,12346" and "54321" give "12345,12346,54321," and the list [12345, 12346, 54321],
        // because String.split drops the trailing empty piece. The list is cleared first, so
        // repeated runs do not duplicate entries.
        if (zip_enabled.equals("true")) {
            if (deliveryZipArrayList != null && deliveryZipArrayList.size() > 0) {
                deliveryZipArrayList.clear();
            }
            ArrayList<Division> divisions = divisionDao.getDivisionDetails();
            StringBuilder deliveryLocation = new StringBuilder();
            for (Division division : divisions) {
                deliveryLocation.append(division.getDeliveryLocations()).append(",");
            }
            for (String deliveryZip : deliveryLocation.toString().split(",")) {
                if (deliveryZip.contains(",")) {
                    deliveryZip.replace(",", "");
                }
                deliveryZipArrayList.add(deliveryZip);
            }
        }
        fuelTypeDao = new FuelTypeDao(getContext());
        fuelTypeList = fuelTypeDao.getFuelTypes();

        addNewAddressBinding.pbLoder.setVisibility(View.VISIBLE);
        // The address type list arrives in onReceived, as a reply containing "address_type"; the
        // progress bar is hidden there.
        new GetAddressType(context, this).getAddressTypeApi();
        propaneCylinderArrayList = new PropaneCylinderDao(context).getPropaneCylinder();
        // The address passed in is replaced by the stored one for addressId. Its saved tanks seed
        // fuelInfoDelivery, and its cylinders are copied only in edit mode.
        address = addressDao.getAddressFromId(addressId);
        if (address != null) {
            fuelInfoDelivery.addAll(address.getFuelTypesArrayList());
            if (addressId > 0) {
                tankCylinderDelivery = address.getTankCylinderArrayList();
                finalTempTankCylinderDelivery.addAll(tankCylinderDelivery);
            }
        }

        ArrayAdapter<String> fuelTypeAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, fuelTypes);
        fuelTypeAdapter.setDropDownViewResource(R.layout.spinner_item);
        ArrayAdapter<String> ownershipAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, ownerShip);
        ownershipAdapter.setDropDownViewResource(R.layout.spinner_item);
        // Cylinder mode hides the tank rows and shows the cylinder list instead.
        if (fuelTankCylinder.equalsIgnoreCase("CylinderTank")) {
            addNewAddressBinding.llTankFuel.setVisibility(View.GONE);
            setCylinderAdapter();
        } else {
            addNewAddressBinding.llTankFuel.setVisibility(View.VISIBLE);


        }
        setAdaters();
        addNewAddressBinding.llTank.removeAllViews();
        // The flags are reset before the rows are rebuilt, so the marks set below reflect only
        // this pass.
        for (FuelTank fuelTank : preTempFuel) {
            fuelTank.setIsPrevious(0);
        }
        // Builds noOfTank rows (one on the first run) with the same wiring inflateLayout uses.
        // Later rebuilds triggered by the zip or the count spinner replace these rows and their
        // listeners.
        for (int i = 0; i < noOfTank; i++) {
            if (numberTanks.size() > 0) {
                numberTank = numberTanks.get(i);
            }
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View tanklayoutView = null;
            // Edit mode uses the edit_tank layout and a new address uses add_tank_fuel. Both
            // layouts must contain every id looked up below.
            if (addressId > 0) {
                tanklayoutView = layoutInflater.inflate(R.layout.edit_tank, null, false);
            } else {
                tanklayoutView = layoutInflater.inflate(R.layout.add_tank_fuel, null, false);
            }

            addNewAddressBinding.llTank.addView(tanklayoutView);
            // removeAllViews emptied the container before the loop, so child i is always the row
            // just added.
            LinearLayout ll_layout = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.ll_main_layout);
            LinearLayout ll_tank_fuel_price_layout = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.ll_tank_fuel_price_layout);
            RelativeLayout rl_fuel_type = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.rl_fuel_type);
            Spinner spn_fuel_type = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.sp_fuel_type);
            TextView tv_tank_type_header = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.tv_tank_type_header);
            TextView tv_tank_size_header = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.tv_tank_tank_size_header);
            TextView tv_tank_ownership_header = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.tv_tank_ownership_header);
            RelativeLayout rl_tank_size = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.rl_tank_size);
            Spinner spn_tank_size = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.sp_tank_size);
            Spinner sp_fuel_tank_ownership = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.sp_fuel_tank_ownership);
            LinearLayout ll_MainLocation = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.ll_MainLocation);
            TextView txt_lat = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.txt_lat);
            TextView txt_long = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.txt_long);
            ImageView iv_take_photo = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.iv_take_photo);
            ConstraintLayout fl_img = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.fl_img);
            ImageView img_cross = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.img_cross);
            ImageView img_tankLocation = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.img_tankLocation);
            Button btn_captureLongLat = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.btn_captureLongLat);

            // The header colours are set inside a try, so a row layout missing one of these
            // headers does not stop the build.
            try {
                tv_tank_type_header.setTextColor(getContext().getResources().getColor(R.color.navy_blue));
                tv_tank_size_header.setTextColor(getContext().getResources().getColor(R.color.navy_blue));
                tv_tank_ownership_header.setTextColor(getContext().getResources().getColor(R.color.navy_blue));
            } catch (Exception e) {

            }
            // In the tank_size_fuel_price mode, the price layout is shown, sp_tank_size is bound
            // to fuel type names and sp_fuel_type to tank sizes. Each adapter is bound only when
            // its list has items.
            if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                ll_tank_fuel_price_layout.setVisibility(View.VISIBLE);
                ll_layout.setVisibility(View.GONE);
                if (fuelTypes.size() > 0) {
                    tankSizeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, fuelTypes);
                    tankSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spn_tank_size.setAdapter(tankSizeAdapter);
                }

                if (tempTankSizes.size() > 0) {
                    fuelAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, tempTankSizes);
                    fuelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spn_fuel_type.setAdapter(fuelAdapter);
                }
            } else {
                ll_tank_fuel_price_layout.setVisibility(View.GONE);
                ll_layout.setVisibility(View.VISIBLE);
                if (tankSizes.size() > 0) {
                    tankSizeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, tankSizes);
                    tankSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spn_tank_size.setAdapter(tankSizeAdapter);
                }
                if (fuelTypes.size() > 0) {
                    fuelAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, fuelTypes);
                    fuelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spn_fuel_type.setAdapter(fuelAdapter);
                }
            }
            ownerAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, ownerShip);
            ownerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_fuel_tank_ownership.setAdapter(ownerAdapter);
            // A single choice is fixed by disabling its spinner.
            if (fuelTypes.size() == 1) {
                spn_fuel_type.setEnabled(false);
            }
            if (ownerShip.size() == 1) {
                sp_fuel_tank_ownership.setEnabled(false);
            }

            // Each row's spinners carry the row's NumberTanks as tag so their listeners can record
            // picks. In this first pass the tag is null until setAddressDetail fills numberTanks.
            sp_fuel_tank_ownership.setTag(numberTank);
            sp_fuel_tank_ownership.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String tankOwnership = sp_fuel_tank_ownership.getSelectedItem().toString();
                    if (sp_fuel_tank_ownership.getTag() != null) {
                        NumberTanks numberTanks = (NumberTanks) sp_fuel_tank_ownership.getTag();
                        numberTanks.setTankSize(tankOwnership);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // The capture button first asks for confirmation in a small dialog. Proceed reads the
            // position through GpsTrackerClass, shows it in the row and stores it in the model
            // tagged on the Proceed button. When no position can be read, the location settings
            // alert is shown instead.
            btn_captureLongLat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final FuelTank fuelTank = (FuelTank) btn_captureLongLat.getTag();
                    Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.dialog_demo);
                    dialog.show();
                    Button btn_Later = dialog.findViewById(R.id.btn_Later);
                    final Button btn_proceed = dialog.findViewById(R.id.btn_proceed);
                    btn_Later.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    btn_proceed.setTag(numberTank);
                    btn_proceed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The texts are cleared first, so a capture without a position leaves
                            // the row with no coordinates rather than stale ones.
                            txt_lat.setText("");
                            txt_long.setText("");
                            GpsTrackerClass gpsTracker = new GpsTrackerClass(context);
                            if (gpsTracker.canGetLocation()) {
                                latitude = gpsTracker.getLatitude();// returning the current latitude
                                longitude = gpsTracker.getLongitude();//return current longitude
                                ll_MainLocation.setVisibility(View.VISIBLE);
                                txt_lat.setVisibility(View.VISIBLE);
                                txt_long.setVisibility(View.VISIBLE);
                                if (btn_proceed.getTag() != null) {
                                    NumberTanks numberTanks = (NumberTanks) btn_proceed.getTag();
                                    numberTanks.setTankLatitude(latitude);
                                    numberTanks.setTankLongitude(longitude);
                                }
                                txt_lat.setText(String.valueOf(latitude));
                                txt_long.setText(String.valueOf(longitude));
                                dialog.dismiss();
                                Toast.makeText(context, "Location saved successfully", Toast.LENGTH_LONG).show();
                            } else {
                                gpsTracker.showSettingsAlert();
                            }
                        }
                    });
                }
            });
            iv_take_photo.setTag(i);
            // Launches the camera after recording or refreshing the imageFuels entry for pos, the
            // same way the inflateLayout rows do.
            iv_take_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // create Intent to take a picture and return control to the calling application
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // start the image capture Intent
                    pos = (Integer) iv_take_photo.getTag();
                    filePath = Utils.setImagetPath(intent, context);
                    boolean isTankAvailable = false;
                    for (int k = 0; k < imageFuels.size(); k++) {
                        FuelTank fuelTank1 = imageFuels.get(k);
                        if (Integer.parseInt(fuelTank1.getId()) == pos) {
                            isTankAvailable = true;
                            fuelTank1.setId("" + pos);
                            fuelTank1.setImageRemove(false);
                            fuelTank1.setUrl(filePath);
                        }
                    }
                    if (!isTankAvailable) {
                        FuelTank fuelTank1 = new FuelTank();
                        fuelTank1.setId("" + pos);
                        fuelTank1.setUrl(filePath);
                        imageFuels.add(fuelTank1);
                    }
                    startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
                }
            });
            img_cross.setTag(i);
            // The cross asks for confirmation before removing the row's photo; see
            // showAlertDialogForRemoveImage.
            img_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) img_cross.getTag();
                    showAlertDialogForRemoveImage(getActivity(), pos, imageFuels, iv_take_photo, fl_img);
                }
            });
            // Tapping the row area around a spinner opens that spinner.
            rl_tank_size.setOnClickListener(view -> {
                spn_tank_size.performClick();
            });
            rl_fuel_type.setOnClickListener(view -> {
                spn_fuel_type.performClick();
            });
            txt_lat.setTag(numberTank);
            txt_long.setTag(numberTank);
            iv_take_photo.setTag(numberTank);
            // Price mode: picking a tank size on sp_fuel_type reloads fuelTypes with the fuel
            // types priced for that size. The division is the one of the zip currently typed, or 0
            // when none matches. sp_tank_size is then bound to a copy of the result.
            if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                spn_fuel_type.setTag(numberTank);
                spn_fuel_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String tankSize = spn_fuel_type.getSelectedItem().toString();
                        Division division = new DivisionDao(context).getDivisionDetailsByZipCode(addNewAddressBinding.etZip.getText().toString());
                        ArrayList<TankFuelPrice> tankFuelPrices = new TankFuelPriceDao(context).getfuelTypeByTankSize(tankSize, division != null ? division.getId() : 0);
                        if (tankFuelPrices != null && tankFuelPrices.size() > 0) {
                            fuelTypes.clear();
                            fuelTypes.add(0, "Select Fuel Type");
                            for (int j = 0; j < tankFuelPrices.size(); j++) {
                                fuelTypes.add(tankFuelPrices.get(j).getName().toString());
                            }
                            ArrayList<String> fuel = new ArrayList<>();
                            fuel.addAll(fuelTypes);
                            tankSizeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, fuel);
                            spn_tank_size.setAdapter(tankSizeAdapter);
                        }
                        if (spn_fuel_type.getTag() != null) {
                            NumberTanks numberTanks = (NumberTanks) spn_fuel_type.getTag();
                            numberTanks.setTankSize(tankSize);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                spn_tank_size.setTag(numberTank);
                // The fuel type position is used as an index into fuelTypesId; -1, meaning nothing
                // is selected, is read as 0, the placeholder.
                spn_tank_size.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        position = (position == -1) ? 0 : position;
                        int fuelTypeId = Integer.parseInt(fuelTypesId.get(position));
                        if (spn_fuel_type.getTag() != null) {
                            NumberTanks numberTanks = (NumberTanks) spn_fuel_type.getTag();
                            numberTanks.setFuelTypes(fuelTypeId);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else {
                // Normal mode: sp_fuel_type lists fuel types and its position indexes fuelTypesId,
                // while sp_tank_size records the size text on the model.
                spn_fuel_type.setTag(numberTank);
                spn_fuel_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        position = (position == -1) ? 0 : position;
                        int fuelTypeId = Integer.parseInt(fuelTypesId.get(position));
                        if (spn_fuel_type.getTag() != null) {
                            NumberTanks numberTanks = (NumberTanks) spn_fuel_type.getTag();
                            numberTanks.setFuelTypes(fuelTypeId);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                spn_tank_size.setTag(numberTank);
                spn_tank_size.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String tankSize = spn_tank_size.getSelectedItem().toString();
                        if (spn_tank_size.getTag() != null) {
                            NumberTanks numberTanks = (NumberTanks) spn_tank_size.getTag();
                            numberTanks.setTankSize(tankSize);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
            // Touching any row spinner hides the keyboard. Returning false lets the spinner still
            // open.
            spn_fuel_type.setOnTouchListener((v, event) -> {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addNewAddressBinding.etStreet.getWindowToken(), 0);
                return false;
            });
            spn_tank_size.setOnTouchListener((v, event) -> {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addNewAddressBinding.etStreet.getWindowToken(), 0);
                return false;
            });
            sp_fuel_tank_ownership.setOnTouchListener((v, event) -> {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addNewAddressBinding.etStreet.getWindowToken(), 0);
                return false;
            });
            // Restores selections from the row model; indexOf gives -1 when the saved text is not
            // in the current list.
            if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                if (numberTank != null && numberTank.getFuelTypes() > 0) {
                    fuelType = fuelTypeDao.getFuelTypes(numberTank.getFuelTypes());
                    spn_tank_size.setSelection(fuelTypes.indexOf(fuelType != null ? fuelType.getName() : ""));
                }
                if (numberTank != null && !TextUtils.isEmpty(numberTank.getTankSize())) {
                    spn_fuel_type.setSelection(tankSizes.indexOf(numberTank.getTankSize()));
                }
            } else {
                if (numberTank != null && numberTank.getFuelTypes() > 0) {
                    fuelType = fuelTypeDao.getFuelTypes(numberTank.getFuelTypes());
                    spn_fuel_type.setSelection(fuelTypes.indexOf(fuelType != null ? fuelType.getName() : ""));
                }
                if (numberTank != null && !TextUtils.isEmpty(numberTank.getTankSize())) {
                    spn_tank_size.setSelection(tankSizes.indexOf(numberTank.getTankSize()));
                }
            }
            if (numberTank != null && !TextUtils.isEmpty(numberTank.getTankOwnership())) {
                sp_fuel_tank_ownership.setSelection(ownerShip.indexOf(numberTank.getTankOwnership()));
            }
            if (numberTank != null && !TextUtils.isEmpty(String.valueOf(numberTank.getTankLatitude())) && !TextUtils.isEmpty(String.valueOf(numberTank.getTankLongitude()))) {
                ll_MainLocation.setVisibility(View.VISIBLE);
                txt_lat.setText(String.valueOf(numberTank.getTankLatitude()));
                txt_long.setText(String.valueOf(numberTank.getTankLongitude()));
            }

            // When the snapshot has an entry for row i, its values win over the model's, and the
            // entry is marked 1, shown again.
            if (preTempFuel.size() > 0 && preTempFuel.size() >= (i + 1)) {
                preTempFuel.get(i).setIsPrevious(1);
                if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                    spn_fuel_type.setSelection(tempTankSizes.indexOf(preTempFuel.get(i).getTankSize()));
                    spn_tank_size.setSelection(fuelTypes.indexOf(preTempFuel.get(i).getFuelTypeName()));
                } else {
                    spn_tank_size.setSelection(tankSizes.indexOf(preTempFuel.get(i).getTankSize()));
                    spn_fuel_type.setSelection(fuelTypes.indexOf(fuelType != null ? fuelType.getName() : ""));
                }

                sp_fuel_tank_ownership.setSelection(ownerShip.indexOf(preTempFuel.get(i).getTankOwnedBy()));
                ll_MainLocation.setVisibility(View.VISIBLE);
                txt_lat.setText(preTempFuel.get(i).getLatitude() + " ");
                txt_long.setText(preTempFuel.get(i).getLongitude() + " ");
            }
        }
        // Entries that no row shows are marked 2, so the next upload sends them for removal.
        for (FuelTank fuelTank : preTempFuel) {
            if (fuelTank.getIsPrevious() != 1) {
                fuelTank.setIsPrevious(2);
            }
        }
        // Leaving the city field with a county selected checks the city against that county, and
        // an alert appears when it is not listed. An empty city also empties tankSizes.
        addNewAddressBinding.spCity.setOnFocusChangeListener((view, b) -> {
            if (addNewAddressBinding.spCity.getText().length() == 0) {
                tankSizes.clear();
            }
            if (!b && addNewAddressBinding.spCounty.getSelectedItem() != null) {
                checkCity(addNewAddressBinding.spCounty.getSelectedItem().toString());
            }
        });

        // Any city edit empties the zip. That re-runs the zip watcher, so the division and its
        // lists follow the new city.
        addNewAddressBinding.spCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                addNewAddressBinding.etZip.getText().clear();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });

        // Marks that the user has touched the zip field, which allows the suggestion list to open.
        addNewAddressBinding.etZip.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onTouchZip = true;
                return false;
            }
        });

        addNewAddressBinding.etZip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // In Gallons mode, delivery entries that are not purely letters and digits are
                // deleted from deliveryZipArrayList itself; k-- keeps the next entry from being
                // skipped. Matching is a substring test, not a prefix test: typing 123 keeps both
                // 12345 and 01234.
                filtterZipList.clear();
                ArrayList<String> zipList = new ArrayList<String>();
                if (zip_enabled != null && zip_enabled.equals("true") && deliveryZipArrayList != null) {
                    if (gallonLiter.equalsIgnoreCase("Gallons")) {
                        for (int k = 0; k < deliveryZipArrayList.size(); k++) {
                            if (!isStringOnlyAlphabet(deliveryZipArrayList.get(k))) {
                                deliveryZipArrayList.remove(k--);
                            } else {
                                zipList.add(deliveryZipArrayList.get(k));
                            }
                        }
                        for (int j = 0; j < zipList.size(); j++) {
                            if (zipList.get(j).contains(charSequence.toString())) {
                                filtterZipList.add(zipList.get(j));
                            }
                        }

                    } else {
                        for (int m = 0; m < deliveryZipArrayList.size(); m++) {
                            if (deliveryZipArrayList.get(m).contains(charSequence.toString())) {
                                filtterZipList.add(deliveryZipArrayList.get(m));
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every zip edit. It clears the price-mode tank sizes, and an empty
                // field also empties tank sizes and fuel types, so rows rebuilt below have nothing
                // stale to offer.
                tempTankSizes.clear();
                if (editable.length() == 0) {
                    tankSizes.clear();
                    fuelTypes.clear();
                }
                if (zip_enabled.equals("true")) {
                    ArrayAdapter<String> adpterZip = new ArrayAdapter<String>(context,
                            android.R.layout.select_dialog_item, filtterZipList);
                    adpterZip.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // A threshold of 10 keeps the list from opening by itself for codes of 5 to 7
                    // characters. The list is opened explicitly once the user has touched the
                    // field and typed something.
                    addNewAddressBinding.etZip.setThreshold(10);

                    addNewAddressBinding.etZip.setAdapter(adpterZip);
                    if (onTouchZip && editable.length() > 0) {
                        addNewAddressBinding.etZip.showDropDown();
                    }
                    // The division lookup runs once the text is 5 to 7 characters long and no
                    // not-deliverable alert is open. checkZipCode decides first and shows the
                    // alert when the zip is not served.
                    if (editable.length() >= 5 && editable.length() <= 7 && !isExitZip && !isZipShowing) {
                        if (checkZipCode()) {
                            division = divisionDao.getDivisionDetailsByZipCode(editable.toString());
                            if (division != null && division.getId() > 0) {
                                divisionId = division.getId();
                                // The division's PROPANE_TANK_SIZE setting is a comma-separated
                                // list. It replaces tankSizes only when present, and sortTankSize
                                // then adds the vehicle sizes and the placeholder.
                                if (divisionSettingDao.getDivisionCompanySettings(division.getId(), Constants.PROPANE_TANK_SIZE) != null) {
                                    String tankSizeValues = divisionSettingDao.getDivisionCompanySettings(division.getId(), Constants.PROPANE_TANK_SIZE).getGetDropDownValue();
                                    String[] tankSizeArray = tankSizeValues.split(",");
                                    if (tankSizeArray.length > 0) {
                                        tankSizes.clear();
                                    }
                                    Collections.addAll(tankSizes, tankSizeArray);
                                    sortTankSize(tankSizes);
                                    tankSizeAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, tankSizes);
                                }
                                // Price mode example: price rows Propane (sizes 500,100) and
                                // Kerosene (sizes 100,250) give fuelTypes [Select Fuel Type,
                                // Propane, Kerosene] and matching fuelTypesId ["0", id, id]. They
                                // also give the tank sizes 500, 100, 100 and 250, which then pass
                                // through removeDuplicateItem and sortTankFuelSize.
                                if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                                    fuelTypes.clear();
                                    fuelTypesId.clear();
                                    tempTankSizes.clear();

                                    fuelTypesId.add(0, "0");
                                    fuelTypes.add(0, "Select Fuel Type");
                                    ArrayList<TankFuelPrice> tankFuelPrices = new TankFuelPriceDao(context).getTankFuelPricesByDivisionId(divisionId);
                                    for (int k = 0; k < tankFuelPrices.size(); k++) {
                                        fuelTypes.add(tankFuelPrices.get(k).getName());
                                        fuelTypesId.add(String.valueOf(tankFuelPrices.get(k).getFuelTypeId()));
                                        String tankSize = tankFuelPrices.get(k).getTankSize().toString();
                                        String[] sizes = tankSize.split(",");

                                        for (int w = 0; w < sizes.length; w++) {
                                            tempTankSizes.add(sizes[w].toString());
                                        }
                                    }
                                    tempTankSizes = Utils.removeDuplicateItem(tempTankSizes);
                                    sortTankFuelSize(tempTankSizes);
                                } else {
                                    // Normal mode takes the division's fuel types from the local
                                    // database and rebuilds both index-aligned lists from them.
                                    fuelTypeList.clear();
                                    fuelTypeList.addAll(fuelTypeDao.getFuelTypesByDivisionId(division.getId()));
                                    addValueInFuelType();
                                }

                            }
                        }
                    }
                }
                // Every zip edit, valid or not, resets the count spinner to its first item and
                // rebuilds the rows from the current lists.
                addNewAddressBinding.spNoOfTanks.setSelection(0);
                inflateLayout();
            }

        });
        addNewAddressBinding.rlNoOfTanks.setOnClickListener(this);
        // Choosing a tank count rebuilds the rows; values already entered survive through
        // inflateLayout's snapshot.
        addNewAddressBinding.spNoOfTanks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                inflateLayout();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        addNewAddressBinding.spNoOfTanks.setOnTouchListener((v, event) -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(addNewAddressBinding.etStreet.getWindowToken(), 0);
            return false;
        });
        addNewAddressBinding.ivCancel.setOnClickListener(this);
        addNewAddressBinding.btnCancel.setOnClickListener(this);
        addNewAddressBinding.btnSave.setOnClickListener(this);
        // Must run after the zip watcher is attached. Setting the saved zip fires that watcher,
        // which loads the division's tank sizes and fuel types before setAddressDetail binds them
        // to the saved tank rows.
        setAddressDetail();
        addNewAddressBinding.spCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters case-insensitively by substring: typing "ville" keeps every city whose
                // name contains it.
                filtterCityList.clear();
                for (int j = 0; j < cityList.size(); j++) {
                    if (cityList.get(j).toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        filtterCityList.add(cityList.get(j));
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                cityAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, filtterCityList);
                cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // A threshold of 500 characters means typing never opens the list by itself. The
                // list is opened explicitly whenever the field is not empty.
                addNewAddressBinding.spCity.setThreshold(500);

                addNewAddressBinding.spCity.setAdapter(cityAdapter);
                if (addNewAddressBinding.spCity.getText().length() > 0) {
                    addNewAddressBinding.spCity.showDropDown();
                }
            }

        });
    }

    /**
     * Returns true for a non-null, non-empty string made only of ASCII letters and digits. "12345"
     * and "K1A0B1" pass; "K1A 0B1", with its space, fails, and so does "".
     */
    public static boolean isStringOnlyAlphabet(String str) {
        return ((str != null)
                && (!str.equals(""))
                && (str.matches("^[a-zA-Z0-9]*$")));
    }

    /**
     * Rebuilds the tank rows for the count spinner's value. Snapshotting the current rows first is
     * what keeps entered values: rebuilt row i takes its values from numberTanks, then from
     * snapshot entry i. Example: with three rows and the count changed to 2, entries 0 and 1 are
     * marked 1 and entry 2 is marked 2, so on save a saved third tank is sent with _destroy 1.
     */
    private void inflateLayout() {
        getPreviousTankFuelValues();
        // The spinner's items come from No_Tanks_Delivery and must parse as integers.
        noOfTank = Integer.parseInt(addNewAddressBinding.spNoOfTanks.getSelectedItem().toString());
        addNewAddressBinding.llTank.removeAllViews();
        for (FuelTank fuelTank : preTempFuel) {
            fuelTank.setIsPrevious(0);
        }
        for (int i = 0; i < noOfTank; i++) {
            // When filled, numberTanks has one entry per No_Tanks_Delivery item, so any count
            // chosen from that spinner has a model to read.
            if (numberTanks.size() > 0) {
                numberTank = numberTanks.get(i);
            }
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View tanklayoutView = null;
            if (addressId > 0) {
                tanklayoutView = layoutInflater.inflate(R.layout.edit_tank, null, false);
            } else {
                tanklayoutView = layoutInflater.inflate(R.layout.add_tank_fuel, null, false);
            }

            addNewAddressBinding.llTank.addView(tanklayoutView);
            LinearLayout ll_layout = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.ll_main_layout);
            LinearLayout ll_tank_fuel_price_layout = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.ll_tank_fuel_price_layout);
            RelativeLayout rl_fuel_type = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.rl_fuel_type);
            RelativeLayout rl_tank_ownership = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.rl_tank_ownership);
            Spinner spn_fuel_type = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.sp_fuel_type);
            Spinner sp_fuel_tank_ownership = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.sp_fuel_tank_ownership);
            TextView txt_tankOwnerShip = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.txt_tankOwnerShip);
            TextView tv_tank_type_header = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.tv_tank_type_header);
            TextView tv_tank_size_header = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.tv_tank_tank_size_header);
            TextView tv_tank_ownership_header = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.tv_tank_ownership_header);
            RelativeLayout rl_tank_size = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.rl_tank_size);
            Spinner spn_tank_size = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.sp_tank_size);
            Button btn_captureLongLat = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.btn_captureLongLat);
            LinearLayout ll_MainLocation = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.ll_MainLocation);
            TextView txt_lat = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.txt_lat);
            TextView txt_long = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.txt_long);
            ImageView iv_take_photo = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.iv_take_photo);
            ConstraintLayout fl_img = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.fl_img);
            ImageView img_cross = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.img_cross);
            ImageView img_tankLocation = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.img_tankLocation);
            // Price mode binds sp_tank_size to fuel names and sp_fuel_type to tank sizes; normal
            // mode binds fuel names to sp_fuel_type and sizes to sp_tank_size.
            if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                ll_tank_fuel_price_layout.setVisibility(View.VISIBLE);
                ll_layout.setVisibility(View.GONE);
                tankSizeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, fuelTypes);
                tankSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spn_tank_size.setAdapter(tankSizeAdapter);
                if (tempTankSizes.size() > 0) {
                    fuelAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, tempTankSizes);
                    fuelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spn_fuel_type.setAdapter(fuelAdapter);
                }
            } else {
                ll_tank_fuel_price_layout.setVisibility(View.GONE);
                ll_layout.setVisibility(View.VISIBLE);
                if (tankSizes.size() > 0) {
                    tankSizeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, tankSizes);
                    tankSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spn_tank_size.setAdapter(tankSizeAdapter);
                }

                fuelAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, fuelTypes);
                fuelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spn_fuel_type.setAdapter(fuelAdapter);
            }
            ownerAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, ownerShip);
            ownerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_fuel_tank_ownership.setAdapter(ownerAdapter);
            // The ownership placeholder hides itself and opens the real spinner; the listener set
            // further down later takes its place.
            txt_tankOwnerShip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txt_tankOwnerShip.setVisibility(View.GONE);
                    sp_fuel_tank_ownership.setVisibility(View.VISIBLE);
                    sp_fuel_tank_ownership.performClick();
                }
            });

            // Works as the capture in setData does: Proceed clears the texts, reads the position,
            // shows it, and stores it on the model tagged on the Proceed button.
            btn_captureLongLat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final FuelTank fuelTank = (FuelTank) btn_captureLongLat.getTag();
                    Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.dialog_demo);
                    dialog.show();
                    Button btn_Later = dialog.findViewById(R.id.btn_Later);
                    final Button btn_proceed = dialog.findViewById(R.id.btn_proceed);
                    btn_Later.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    btn_proceed.setTag(numberTank);
                    btn_proceed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            txt_lat.setText("");
                            txt_long.setText("");
                            GpsTrackerClass gpsTracker = new GpsTrackerClass(context);
                            if (gpsTracker.canGetLocation()) {
                                latitude = gpsTracker.getLatitude();// returning the current latitude
                                longitude = gpsTracker.getLongitude();//return current longitude
                                ll_MainLocation.setVisibility(View.VISIBLE);
                                txt_lat.setVisibility(View.VISIBLE);
                                txt_long.setVisibility(View.VISIBLE);
                                if (btn_proceed.getTag() != null) {
                                    NumberTanks numberTanks = (NumberTanks) btn_proceed.getTag();
                                    numberTanks.setTankLatitude(latitude);
                                    numberTanks.setTankLongitude(longitude);
                                }
                                txt_lat.setText(String.valueOf(latitude));
                                txt_long.setText(String.valueOf(longitude));
                                dialog.dismiss();
                                Toast.makeText(context, "Location saved successfully", Toast.LENGTH_LONG).show();
                            } else {
                                gpsTracker.showSettingsAlert();
                            }
                        }
                    });
                }
            });
            iv_take_photo.setTag(i);
            // Records where the picture will be saved before the camera starts. Every imageFuels
            // record for this row gets the new file and loses its removed flag; if the row has no
            // record, one is added. Example: a photo, a removal and a second photo on row 1 leave
            // two records for 1, both pointing at the second file and neither removed.
            iv_take_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // create Intent to take a picture and return control to the calling application
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // start the image capture Intent
                    pos = (Integer) iv_take_photo.getTag();
                    filePath = Utils.setImagetPath(intent, context);
                    boolean isTankAvailable = false;
                    for (int k = 0; k < imageFuels.size(); k++) {
                        FuelTank fuelTank = imageFuels.get(k);
                        if (Integer.parseInt(fuelTank.getId()) == pos) {
                            isTankAvailable = true;
                            fuelTank.setId("" + pos);
                            fuelTank.setImageRemove(false);
                            fuelTank.setUrl(filePath);
                        }
                    }
                    if (!isTankAvailable) {
                        FuelTank fuelTank = new FuelTank();
                        fuelTank.setId("" + pos);
                        fuelTank.setUrl(filePath);
                        imageFuels.add(fuelTank);
                    }
                    startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
                }
            });
            img_cross.setTag(i);
            // The cross hands this row's index and views to the removal dialog.
            img_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) img_cross.getTag();
                    showAlertDialogForRemoveImage(getActivity(), pos, imageFuels, iv_take_photo, fl_img);
                }
            });
            rl_tank_size.setOnClickListener(view -> {
                spn_tank_size.performClick();
            });
            rl_fuel_type.setOnClickListener(view -> {
                spn_fuel_type.performClick();
            });
            rl_tank_ownership.setOnClickListener(view -> {
                sp_fuel_tank_ownership.performClick();
            });
            spn_fuel_type.setTag(numberTank);
            spn_tank_size.setTag(numberTank);

            // A final copy of the row index for the listeners below, which use it to reach
            // snapshot and saved tank entries.
            int finalI = i;
            if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                // Price mode: the chosen tank size reloads fuelTypes from the division's prices.
                // sp_tank_size is bound to a copy, so later reloads for other rows leave this
                // row's list alone, and the snapshot's fuel name for this row is selected again.
                spn_fuel_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String tankSize = spn_fuel_type.getSelectedItem().toString();
                        ArrayList<TankFuelPrice> tankFuelPrices = new TankFuelPriceDao(context).getfuelTypeByTankSize(tankSize, divisionId);
                        if (tankFuelPrices != null && tankFuelPrices.size() > 0) {
                            AddNewAddressDialogFragment.this.fuelTypes.clear();
                            AddNewAddressDialogFragment.this.fuelTypes.add(0, "Select Fuel Type");
                            for (int j = 0; j < tankFuelPrices.size(); j++) {
                                AddNewAddressDialogFragment.this.fuelTypes.add(tankFuelPrices.get(j).getName().toString());
                            }
                            ArrayList<String> fuel = new ArrayList<>();
                            fuel.addAll(AddNewAddressDialogFragment.this.fuelTypes);
                            tankSizeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, fuel);
                            spn_tank_size.setAdapter(tankSizeAdapter);

                            if (preTempFuel != null && preTempFuel.size() > 0 && preTempFuel.size() >= (finalI + 1)) {
                                spn_tank_size.setSelection(fuel.indexOf(preTempFuel.get(finalI).getFuelTypeName()));
                            }
                        }
                        if (spn_fuel_type.getTag() != null) {
                            NumberTanks numberTanks = (NumberTanks) spn_fuel_type.getTag();
                            numberTanks.setTankSize(tankSize);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Maps the fuel type position to its id; -1 is read as the placeholder's "0".
                spn_tank_size.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        position = (position == -1) ? 0 : position;
                        int fuelTypeId = Integer.parseInt(fuelTypesId.get(position));
                        if (spn_fuel_type.getTag() != null) {
                            NumberTanks numberTanks = (NumberTanks) spn_fuel_type.getTag();
                            numberTanks.setFuelTypes(fuelTypeId);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else {
                spn_fuel_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // A row backed by a saved tank shows the saved fuel type again while it is
                        // on the "Select Fuel Type" placeholder, whose id is "0".
                        if (preTempFuel != null && preTempFuel.size() > 0 && fuelInfoDelivery.size() >= (finalI + 1) && fuelTypesId.get(position).equals("0")) {
                            spn_fuel_type.setSelection(fuelTypesId.indexOf(String.valueOf(fuelInfoDelivery.get(finalI).getFuelTypeId())));
                        }
                        // The value written to the model is the selected fuel type's id.
                        int fuelTypeId = Integer.parseInt(fuelTypesId.get((spn_fuel_type.getSelectedItemPosition() == -1) ? 0 : spn_fuel_type.getSelectedItemPosition()));
                        if (spn_fuel_type.getTag() != null) {
                            NumberTanks numberTanks = (NumberTanks) spn_fuel_type.getTag();
                            numberTanks.setFuelTypes(fuelTypeId);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Stores the tank size text on the tagged model, where a later rebuild finds it.
                spn_tank_size.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String tankSize = spn_tank_size.getSelectedItem().toString();
                        if (spn_tank_size.getTag() != null) {
                            NumberTanks numberTanks = (NumberTanks) spn_tank_size.getTag();
                            numberTanks.setTankSize(tankSize);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
            sp_fuel_tank_ownership.setTag(numberTank);
            sp_fuel_tank_ownership.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String tankOwnership = sp_fuel_tank_ownership.getSelectedItem().toString();
                    // Saved ownership is selected again here for rows backed by a saved tank, until
                    // the row's model holds an ownership; after that the user's pick stays.
                    if (preTempFuel != null && preTempFuel.size() > 0 && fuelInfoDelivery.size() >= (finalI + 1)
                            && sp_fuel_tank_ownership.getTag() != null && TextUtils.isEmpty(((NumberTanks) sp_fuel_tank_ownership.getTag()).getTankOwnership())) {
                        sp_fuel_tank_ownership.setSelection(ownerShip.indexOf(fuelInfoDelivery.get(finalI).getTankOwnedBy()));
                    }

                    if (sp_fuel_tank_ownership.getTag() != null) {
                        NumberTanks numberTanks = (NumberTanks) sp_fuel_tank_ownership.getTag();
                        numberTanks.setTankOwnership(tankOwnership);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Replaces the placeholder listener set above, because a view keeps only one click
            // listener. The placeholder now only swaps in the spinner without opening it.
            txt_tankOwnerShip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txt_tankOwnerShip.setVisibility(View.GONE);
                    sp_fuel_tank_ownership.setVisibility(View.VISIBLE);
                }
            });
            // The header colours are set inside a try, so a row layout without one of these
            // headers does not stop the rebuild.
            try {
                tv_tank_type_header.setTextColor(getContext().getResources().getColor(R.color.navy_blue));
                tv_tank_size_header.setTextColor(getContext().getResources().getColor(R.color.navy_blue));
                tv_tank_ownership_header.setTextColor(getContext().getResources().getColor(R.color.navy_blue));
            } catch (Exception e) {

            }
            spn_fuel_type.setOnTouchListener((v, event) -> {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addNewAddressBinding.etStreet.getWindowToken(), 0);
                return false;
            });
            // Touching the tank size spinner with no zip shows a hint, since the sizes come from
            // the zip's division; the spinner still opens.
            spn_tank_size.setOnTouchListener((v, event) -> {
                if (addNewAddressBinding.etZip.getText().toString().isEmpty() || addNewAddressBinding.etZip.getText().toString().length() == 0) {
                    Toast.makeText(getContext(), "Please select zip code first", Toast.LENGTH_SHORT).show();
                }
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addNewAddressBinding.etStreet.getWindowToken(), 0);
                return false;
            });
            // Model values are applied first; a snapshot entry for the same row, applied below,
            // overrides them.
            if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                if (numberTank != null && !TextUtils.isEmpty(numberTank.getTankSize())) {
                    spn_fuel_type.setSelection(tempTankSizes.indexOf(numberTank.getTankSize()));
                }
                if (numberTank != null && numberTank.getFuelTypes() > 0) {
                    fuelType = fuelTypeDao.getFuelTypes(numberTank.getFuelTypes());
                    spn_tank_size.setSelection(fuelTypes.indexOf(fuelType != null ? fuelType.getName() : ""));
                }
            } else {
                if (numberTank != null && numberTank.getFuelTypes() > 0) {
                    fuelType = fuelTypeDao.getFuelTypes(numberTank.getFuelTypes());
                    spn_fuel_type.setSelection(fuelTypes.indexOf(fuelType != null ? fuelType.getName() : ""));
                }
                if (numberTank != null && !TextUtils.isEmpty(numberTank.getTankSize())) {
                    spn_tank_size.setSelection(tankSizes.indexOf(numberTank.getTankSize()));
                }
            }
            if (numberTank != null && !TextUtils.isEmpty(numberTank.getTankOwnership())) {
                sp_fuel_tank_ownership.setSelection(ownerShip.indexOf(numberTank.getTankOwnership()));
            }
            // A model image other than the text false is loaded into the preview at 120 by 80
            // pixels, with a loading placeholder meanwhile.
            if (numberTank != null && numberTank.getImage() != null && !TextUtils.isEmpty(numberTank.getImage()) && !numberTank.getImage().equalsIgnoreCase("false")) {
                fl_img.setVisibility(View.VISIBLE);
                Picasso.get().load(numberTank.getImage())
                        .resize(120, 80)
                        .placeholder(R.drawable.loading)
                        .into(img_tankLocation);
            }
            // Coordinates are shown only when neither value prints as 0.0, the value that stands
            // for no location here.
            if (numberTank != null && !TextUtils.isEmpty(String.valueOf(numberTank.getTankLatitude())) && !String.valueOf(numberTank.getTankLatitude()).equalsIgnoreCase("0.0")) {
                if (!TextUtils.isEmpty(String.valueOf(numberTank.getTankLongitude())) && !String.valueOf(numberTank.getTankLongitude()).equalsIgnoreCase("0.0")) {
                    ll_MainLocation.setVisibility(View.VISIBLE);
                    txt_lat.setText(String.valueOf(numberTank.getTankLatitude()));
                    txt_long.setText(String.valueOf(numberTank.getTankLongitude()));
                }
            }
            // The snapshot's fuel type is looked up by id, then selected by name in whichever
            // spinner holds fuel types in the current mode.
            if (preTempFuel.size() > 0 && preTempFuel.size() >= (i + 1)) {
                preTempFuel.get(i).setIsPrevious(1);
                fuelType = fuelTypeDao.getFuelTypes(preTempFuel.get(i).getFuelTypeId());
                if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                    spn_fuel_type.setSelection(tempTankSizes.indexOf(preTempFuel.get(i).getTankSize()));
                    spn_tank_size.setSelection(fuelTypes.indexOf(fuelType != null ? fuelType.getName() : ""));
                } else {
                    spn_tank_size.setSelection(tankSizes.indexOf(preTempFuel.get(i).getTankSize()));
                    spn_fuel_type.setSelection(fuelTypes.indexOf(fuelType != null ? fuelType.getName() : ""));
                }
                sp_fuel_tank_ownership.setSelection(ownerShip.indexOf(preTempFuel.get(i).getTankOwnedBy()));
                ll_MainLocation.setVisibility(View.VISIBLE);
                txt_lat.setText(preTempFuel.get(i).getLatitude() + " ");
                txt_long.setText(preTempFuel.get(i).getLongitude() + "");
                if (preTempFuel.get(i).getTankLocationImage() != null && !TextUtils.isEmpty(preTempFuel.get(i).getTankLocationImage()) && !preTempFuel.get(i).getTankLocationImage().equalsIgnoreCase("false")) {
                    fl_img.setVisibility(View.VISIBLE);
                    Picasso.get().load(preTempFuel.get(i).getTankLocationImage())
                            .resize(120, 80)
                            .placeholder(R.drawable.loading)
                            .into(img_tankLocation);
                }
            }
        }
        // Snapshot entries with no row left are marked 2, for removal on save.
        for (FuelTank fuelTank : preTempFuel) {
            if (fuelTank.getIsPrevious() != 1) {
                fuelTank.setIsPrevious(2);
            }
        }
    }

    /**
     * Reads every current row into a fresh preTempFuel list, so flags from an earlier snapshot do
     * not carry over. Fuel type names are resolved to ids within the zip's division; a name with
     * no match gives id 0 and an empty name.
     */
    private void getPreviousTankFuelValues() {
        preTempFuel = new ArrayList<FuelTank>();
        for (int i = 0; i < addNewAddressBinding.llTank.getChildCount(); i++) {
            Spinner spn_fuel_type = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.sp_fuel_type);
            Spinner spn_tank_size = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.sp_tank_size);
            Spinner sp_fuel_tank_ownership = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.sp_fuel_tank_ownership);
            TextView txt_lat = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.txt_lat);
            TextView txt_long = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.txt_long);
            TextView txt_tankOwnerShip = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.txt_tankOwnerShip);

            // The ownership placeholder is hidden and its spinner shown, since the rebuilt row
            // will display a selection.
            txt_tankOwnerShip.setVisibility(View.GONE);
            sp_fuel_tank_ownership.setVisibility(View.VISIBLE);

            FuelTank fuelTank = new FuelTank();
            // In price mode the size is read from sp_fuel_type and the fuel name from
            // sp_tank_size, the swapped roles described at fuelPriceSelection.
            if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                fuelTank.setTankSize(spn_fuel_type.getSelectedItem() != null ? spn_fuel_type.getSelectedItem().toString() : "");
                FuelTypes fuelTypes = fuelTypeDao.getFuelTypeIdByDivisionId(spn_tank_size.getSelectedItem() != null ? spn_tank_size.getSelectedItem().toString() : "", divisionId);
                fuelTank.setFuelTypeId(fuelTypes != null ? fuelTypes.getId() : 0);
                fuelTank.setFuelTypeName(fuelTypes != null ? fuelTypes.getName() : "");
            } else {
                fuelTank.setTankSize(spn_tank_size.getSelectedItem() != null ? spn_tank_size.getSelectedItem().toString() : "");
                FuelTypes fuelTypes = fuelTypeDao.getFuelTypeIdByDivisionId(spn_fuel_type.getSelectedItem() != null ? spn_fuel_type.getSelectedItem().toString() : "", divisionId);
                fuelTank.setFuelTypeId(fuelTypes != null ? fuelTypes.getId() : 0);
                fuelTank.setFuelTypeName(fuelTypes != null ? fuelTypes.getName() : "");
            }
            fuelTank.setTankOwnedBy(sp_fuel_tank_ownership.getSelectedItem() != null ? sp_fuel_tank_ownership.getSelectedItem().toString() : "");

            // An empty coordinate text (a location capture that found no position clears both)
            // is read as 0.0, no location. A trailing space, as set in setData, is fine because
            // Double.parseDouble ignores surrounding whitespace.
            fuelTank.setLatitude(TextUtils.isEmpty(txt_lat.getText()) ? 0 : Double.parseDouble(txt_lat.getText().toString()));
            fuelTank.setLongitude(TextUtils.isEmpty(txt_long.getText()) ? 0 : Double.parseDouble(txt_long.getText().toString()));
            // Row i takes the id and image of saved tank i, so saved tanks follow the row order.
            if (i < fuelInfoDelivery.size()) {
                fuelTank.setId(fuelInfoDelivery.get(i).getId());
                fuelTank.setTankLocationImage(fuelInfoDelivery.get(i).getTankLocationImage());
            }
            preTempFuel.add(fuelTank);
        }
    }

    private void setAdaters() {
        // The count spinner lists the No_Tanks_Delivery resource items, which inflateLayout parses
        // as integers.
        tankAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, Arrays.asList(context.getResources().getStringArray(R.array.No_Tanks_Delivery)));
        tankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addNewAddressBinding.spNoOfTanks.setAdapter(tankAdapter);
    }

    private void setAddressTypeAdaters() {
        // The list is sorted alphabetically, then the saved type is selected; indexOf gives -1
        // when it is not listed. This runs on load and again when the server's address types
        // arrive.
        Collections.sort(addressTypeList);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, addressTypeList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addNewAddressBinding.spAddressType.setAdapter(adapter);
        if (address != null && address.getAddressType() != null && !TextUtils.isEmpty(address.getAddressType())) {
            addNewAddressBinding.txtSelectAddressType.setVisibility(View.GONE);
            addNewAddressBinding.spAddressType.setVisibility(View.VISIBLE);
        }
        addNewAddressBinding.spAddressType.setSelection(addressTypeList.indexOf(address != null ? address.getAddressType() : ""));
    }

    private void setCylinderAdapter() {
        addNewAddressBinding.rvCylinderList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Every cylinder's quantity is reset to "1" before the adapter shows the list.
        for (int i = 0; i < propaneCylinderArrayList.size(); i++) {
            propaneCylinderArrayList.get(i).setQuantity("1");
        }
        CylinderAdapter cylinderAdapter = new CylinderAdapter(context, address, 0, propaneCylinderArrayList, false, false, this);
        addNewAddressBinding.rvCylinderList.setAdapter(cylinderAdapter);
    }

    private void setTintDarkDrawable(Button mBtn) {
        // Wraps the button's background with DrawableCompat so it can be tinted; no tint is set
        // here.
        Drawable wrappedDrawable = DrawableCompat.wrap(mBtn.getBackground());
        mBtn.setBackground(wrappedDrawable);
    }

    /**
     * Appends one tank row's parts to multiPartEntity. The empty brackets repeat the same keys for
     * every tank, so each tank's parts must be added together and in this order. A row whose fuel
     * type id is 0, such as a normal-mode row left on the placeholder, adds no parts.
     */
    private void setJsonFuelAttribureObject(Spinner spn_fuel_type, Spinner spn_tank_size, Spinner sp_fuel_tank_ownership, TextView txt_lat, TextView txt_long, int image_pos, boolean
            isDestroy) {
        int fuelTypeId = 0;
        String tankSize = "";

        // Price mode resolves the id from the tank size and fuel name through the division's
        // prices. Normal mode takes fuelTypesId at the spinner position, reading -1 as 0.
        if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
            tankSize = spn_fuel_type.getSelectedItem().toString();

            TankFuelPrice tankFuelPrice = new TankFuelPriceDao(context).getfuelIdByTankSize(tankSize, spn_tank_size.getSelectedItem() != null ? spn_tank_size.getSelectedItem().toString() : "", divisionId);
            fuelTypeId = tankFuelPrice != null ? tankFuelPrice.getFuelTypeId() : 0;
        } else {
            tankSize = spn_tank_size.getSelectedItem().toString();
            int position = (spn_fuel_type.getSelectedItemPosition() == -1) ? 0 : spn_fuel_type.getSelectedItemPosition();
            fuelTypeId = Integer.parseInt(fuelTypesId.get(position));
        }
        String ownerShip = "";
        if (sp_fuel_tank_ownership.getSelectedItem().toString() != null) {
            ownerShip = sp_fuel_tank_ownership.getSelectedItem().toString();
        }
        double latitude = TextUtils.isEmpty(txt_lat.getText()) ? 0 : Double.parseDouble(txt_lat.getText().toString());
        double longitude = TextUtils.isEmpty(txt_long.getText()) ? 0 : Double.parseDouble(txt_long.getText().toString());
        FuelTank fuelTank = new FuelTank();
        // Rows past the saved tanks get a new FuelTank, while a saved row updates the saved object
        // in fuelInfoDelivery in place.
        if (image_pos > fuelInfoDelivery.size() - 1) {
            fuelTank.setFuelTypeId(fuelTypeId);
            fuelTank.setTankSize(tankSize);
            fuelTank.setTankOwnedBy(ownerShip);
            fuelTank.setFuelTypeName(spn_tank_size.getSelectedItem() != null ? spn_tank_size.getSelectedItem().toString() : "");
            fuelTank.setLatitude(latitude);
            fuelTank.setLongitude(longitude);
        } else {
            fuelTank = fuelInfoDelivery.get(image_pos);
            fuelTank.setFuelTypeId(fuelTypeId);
            fuelTank.setTankSize(tankSize);
            fuelTank.setTankOwnedBy(ownerShip);
            fuelTank.setLatitude(latitude);
            fuelTank.setFuelTypeName(spn_tank_size.getSelectedItem() != null ? spn_tank_size.getSelectedItem().toString() : "");
            fuelTank.setLongitude(longitude);
        }
        FileBody file = null;
        try {
            File fileAttachmentFile = null;
            boolean isImageAvailable = true;
            // The photo comes from imageFuels for this row. With none recorded, the saved tank's
            // downloaded file is used when the tank has a location image. A removed record sends
            // an empty avatar, and a file that does not exist is not attached.
            for (FuelTank fuelTank1 : imageFuels) {
                int iterationPos = Integer.parseInt(fuelTank1.getId());
                if (iterationPos == image_pos) {
                    fileAttachmentFile = fuelTank1.getUrl();
                    if (fuelTank1.isImageRemove()) {
                        isImageAvailable = false;
                    }
                }
            }
            if (isImageAvailable) {
                if (fileAttachmentFile == null && fuelTank != null && fuelTank.getTankLocationImage() != null) {
                    fileAttachmentFile = fuelTank.getUrl();
                }
                if (fileAttachmentFile != null && fileAttachmentFile.exists()) {
                    file = new FileBody(fileAttachmentFile, "image/jpeg");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String fuel = fuelTank != null ? fuelTank.getFuelTypeId() + "" : "0";
            String lati = String.valueOf(latitude);
            String longi = String.valueOf(longitude);
            // A tank without an id sends "0"; ids are added only in edit mode below.
            String tankId = fuelTank != null && fuelTank.getId() != null ? fuelTank.getId() : "0";

            if (fuelTypeId > 0) {
                if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                    multiPartEntity.addPart("delivery_address[fuel_tanks_attributes][][tank_size]", new StringBody(spn_fuel_type.getSelectedItem().toString()));
                    multiPartEntity.addPart("delivery_address[fuel_tanks_attributes][][fuel_type_id]", new StringBody(fuel));
                } else {
                    multiPartEntity.addPart("delivery_address[fuel_tanks_attributes][][tank_size]", new StringBody(spn_tank_size.getSelectedItem().toString()));
                    multiPartEntity.addPart("delivery_address[fuel_tanks_attributes][][fuel_type_id]", new StringBody(fuel));
                }
                multiPartEntity.addPart("delivery_address[fuel_tanks_attributes][][tank_owned_by]", new StringBody(ownerShip));
                multiPartEntity.addPart("delivery_address[fuel_tanks_attributes][][latitude]", new StringBody(lati));
                multiPartEntity.addPart("delivery_address[fuel_tanks_attributes][][longitude]", new StringBody(longi));
                if (file != null) {
                    multiPartEntity.addPart("delivery_address[fuel_tanks_attributes][][avatar]", file);
                } else {
                    multiPartEntity.addPart("delivery_address[fuel_tanks_attributes][][avatar]", new StringBody(""));
                }
                // In edit mode a saved tank with a positive id also sends its id and _destroy.
                // _destroy is false for every row that UploadTankSpotterImage passes.
                if (addressId > 0) {
                    if (!TextUtils.isEmpty(tankId) && Integer.parseInt(tankId) > 0 && tankId != null && !tankId.equalsIgnoreCase("null")) {
                        multiPartEntity.addPart("delivery_address[fuel_tanks_attributes][][id]", new StringBody(tankId));
                        multiPartEntity.addPart("delivery_address[fuel_tanks_attributes][][_destroy]", new StringBody(isDestroy + ""));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a file's name into the Constants.PARENT_FOLDER folder under the app's files directory,
     * creating that single folder when needed. Example: a/b/tank.jpg gives
     * files-dir/PARENT_FOLDER/tank.jpg; the file itself is neither created nor copied.
     */
    public File getPath(String filePath) {
        File file = new File(filePath);
        String fileName = file.getName();
        Log.i("image==>", fileName);
        File directory = new File(context.getFilesDir(), Constants.PARENT_FOLDER);

        if (!directory.exists())
            directory.mkdir();
        return new File(directory, fileName);
    }

    /**
     * Fills the form for the stored address: fields, zip, tank count, one edit_tank row per saved
     * tank with its saved choices, photo and coordinates, and the snapshot used for later
     * rebuilds. With no address, it only sets up the state, county and city lists.
     */
    private void setAddressDetail() {
        setStateCountyCityItems();
        if (address != null) {
            // Creates one empty model per tank count item, so rows built for any chosen count have
            // one to write into.
            numberTanks = new ArrayList<>();
            for (int i = 0; i < Arrays.asList(context.getResources().getStringArray(R.array.No_Tanks_Delivery)).size(); i++) {
                this.numberTanks.add(new NumberTanks());
            }
            System.out.println("notanks==>" + numberTanks.size());
            addNewAddressBinding.etSubaccount.setText(address.getSubAccountNo());
            addNewAddressBinding.etStreet.setText(address.getStreet());
            // The saved zip is shown only when it is in deliveryZipArrayList, which is filled only
            // when zip checking is on; otherwise the field starts empty. Setting it fires the zip
            // watcher, which loads the division's lists used by the rows below.
            if (deliveryZipArrayList.contains(address.getZip())) {
                addNewAddressBinding.etZip.setText(address.getZip());
            } else {
                addNewAddressBinding.etZip.setText("");
            }


            // Selects the saved tank count by its text: two saved tanks select the item "2", and a
            // count not in the array gives -1.
            addNewAddressBinding.spNoOfTanks.setSelection(Arrays.asList(context.getResources().getStringArray(R.array.No_Tanks_Delivery)).indexOf(fuelInfoDelivery == null ? 0 + "" : fuelInfoDelivery.size() + ""));
            preTempFuel = new ArrayList<FuelTank>();
            addNewAddressBinding.llTank.removeAllViews();
            if (fuelInfoDelivery != null) {
                for (int i = 0; i < fuelInfoDelivery.size(); i++) {
                    LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Saved tanks use the edit_tank layout, one row each, replacing the rows the
                    // zip watcher has just built.
                    View tanklayoutView = layoutInflater.inflate(R.layout.edit_tank, null, false);
                    addNewAddressBinding.llTank.addView(tanklayoutView);
                    RelativeLayout rl_fuel_type = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.rl_fuel_type);
                    Spinner spn_fuel_type = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.sp_fuel_type);
                    Button btn_captureLongLat = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.btn_captureLongLat);
                    LinearLayout ll_MainLocation = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.ll_MainLocation);
                    TextView txt_lat = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.txt_lat);
                    TextView txt_long = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.txt_long);

                    RelativeLayout rl_tank_size = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.rl_tank_size);
                    Spinner spn_tank_size = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.sp_tank_size);
                    Spinner sp_fuel_tank_ownership = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.sp_fuel_tank_ownership);
                    TextView txt_tankOwnerShip = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.txt_tankOwnerShip);
                    ImageView iv_take_photo = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.iv_take_photo);
                    ConstraintLayout fl_img = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.fl_img);
                    ImageView img_cross = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.img_cross);
                    ImageView img_tankLocation = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.img_tankLocation);
                    txt_tankOwnerShip.setVisibility(View.GONE);
                    if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                        fuelAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, tempTankSizes);
                        fuelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spn_fuel_type.setAdapter(fuelAdapter);
                        tankSizeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, fuelTypes);
                        tankSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spn_tank_size.setAdapter(tankSizeAdapter);
                    } else {
                        fuelAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, fuelTypes);
                        fuelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spn_fuel_type.setAdapter(fuelAdapter);
                        tankSizeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, tankSizes);
                        tankSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spn_tank_size.setAdapter(tankSizeAdapter);
                    }
                    ownerAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, ownerShip);
                    ownerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_fuel_tank_ownership.setAdapter(ownerAdapter);
                    rl_tank_size.setOnClickListener(view -> {
                        spn_tank_size.performClick();
                    });
                    rl_fuel_type.setOnClickListener(view -> {
                        spn_fuel_type.performClick();
                    });
                    ll_MainLocation.setVisibility(View.VISIBLE);

                    txt_lat.setText("" + fuelInfoDelivery.get(i).getLatitude());
                    txt_long.setText("" + fuelInfoDelivery.get(i).getLongitude());
                    // Downloads the saved photo; onDownloadAttachment later stores the file on the
                    // matching tank for re-upload.
                    downloadAttachment.submit(fuelInfoDelivery.get(i));
                    if (fuelInfoDelivery.get(i).getTankLocationImage() != null && !TextUtils.isEmpty(fuelInfoDelivery.get(i).getTankLocationImage()) && !fuelInfoDelivery.get(i).getTankLocationImage().equalsIgnoreCase("false")) {
                        fl_img.setVisibility(View.VISIBLE);
                        Picasso.get().load(fuelInfoDelivery.get(i).getTankLocationImage())
                                .resize(120, 80)
                                .placeholder(R.drawable.loading)
                                .into(img_tankLocation);
                    }
                    fuelType = fuelTypeDao.getFuelTypes(fuelInfoDelivery.get(i).getFuelTypeId());
                    if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                        spn_fuel_type.setSelection(tempTankSizes.indexOf(fuelInfoDelivery.get(i).getTankSize()));
                        spn_tank_size.setSelection(fuelTypes.indexOf(fuelInfoDelivery.get(i).getFuelTypeName()));

                        // Saved values are written into the matching model, so later rebuilds
                        // restore them.
                        if (spn_fuel_type.getSelectedItem() != null) {
                            numberTanks.get(i).setTankSize(spn_fuel_type.getSelectedItem().toString());
                        }

                        if (spn_tank_size.getSelectedItem() != null) {
                            numberTanks.get(i).setFuelTypes(fuelInfoDelivery.get(i).getFuelTypeId());
                        }
                    } else {

                        spn_fuel_type.setSelection(fuelTypes.indexOf(fuelInfoDelivery.get(i).getFuelTypeName()));
                        spn_tank_size.setSelection(tankSizes.indexOf(fuelInfoDelivery.get(i).getTankSize()));

                        if (spn_fuel_type.getSelectedItem() != null) {
                            numberTanks.get(i).setFuelTypes(fuelInfoDelivery.get(i).getFuelTypeId());
                        }
                        if (spn_tank_size.getSelectedItem() != null) {
                            numberTanks.get(i).setTankSize(fuelInfoDelivery.get(i).getTankSize());
                        }
                    }
                    // An owner missing from the current ownership options falls back to the second
                    // option.
                    if (ownerShip.contains(fuelInfoDelivery.get(i).getTankOwnedBy())) {
                        sp_fuel_tank_ownership.setSelection(ownerShip.indexOf(fuelInfoDelivery.get(i).getTankOwnedBy()));
                    } else {
                        sp_fuel_tank_ownership.setSelection(1);
                    }
                    // The saved tank objects themselves become the snapshot, so a later count
                    // change can mark them for removal.
                    preTempFuel.add(fuelInfoDelivery.get(i));
                }
            }
            // Records the saved tank count as the row count.
            noOfTank = (preTempFuel.size());
            if (fuelTankCylinder.equalsIgnoreCase("CylinderTank")) {
                setCylinderAdapter();
            }
        }

    }

    private void setStateCountyCityItems() {
        ArrayList<String> stateList = new ArrayList<>();
        // Edit mode lists the counties of the saved state, falling back to the first state's
        // counties when none are stored, and the cities of the saved state. The saved city text is
        // filled in directly.
        if (address != null) {
            stateList = countyStateDataDao.getStates();
            Collections.sort(stateList);
            countyList = countyStateDataDao.getCountyByState(address.getState());
            if (countyList.size() == 0 && stateList.size() > 0) {
                countyList = countyStateDataDao.getCountyByState(stateList.get(0));
            }
            Collections.sort(countyList);
            if (gallonLiter.equalsIgnoreCase("Liters")) {
                cityList.clear();
                cityList = countyStateDataDao.getCityByState(address.getState());

                addNewAddressBinding.spCity.setText(address.getCity());
                Collections.sort(cityList);
            } else {
                cityList.clear();
                cityList = countyStateDataDao.getCityByState(address.getState());
                addNewAddressBinding.spCity.setText(address.getCity());
                Collections.sort(cityList);
            }
            if (address.getState() != null && !TextUtils.isEmpty(address.getState())) {
                addNewAddressBinding.txtSelectState.setVisibility(View.GONE);
                addNewAddressBinding.spState.setVisibility(View.VISIBLE);
                addNewAddressBinding.spState.setOnTouchListener((view, motionEvent) -> {
                    addNewAddressBinding.spState.setOnItemSelectedListener(stateListener);
                    return false;
                });
                addNewAddressBinding.spCounty.setOnTouchListener((view, motionEvent) -> {
                    addNewAddressBinding.spCounty.setOnItemSelectedListener(countyListener);
                    return false;
                });

            }
            if (address.getCounty() != null && !TextUtils.isEmpty(address.getCounty())) {
                addNewAddressBinding.txtSelectCounty.setVisibility(View.GONE);
                addNewAddressBinding.spCounty.setVisibility(View.VISIBLE);
            }
        } else {
            // A new address starts on placeholders at index 0 of the state, county and city lists.
            stateList = countyStateDataDao.getStates();
            Collections.sort(stateList);
            if (gallonLiter.equalsIgnoreCase("Liters")) {
                stateList.add(0, context.getString(R.string.select_state_list));
            } else {
                stateList.add(0, context.getString(R.string.select_state));
            }
            if (stateList.size() > 0) {
                countyList = countyStateDataDao.getCountyByState(stateList.get(0));
            }
            Collections.sort(countyList);
            countyList.add(0, context.getString(R.string.select_county));
            if (countyList.size() > 0) {
                cityList = countyStateDataDao.getCityByCounty(countyList.get(0));
            }
            Collections.sort(cityList);
            cityList.add(0, context.getString(R.string.select_city));
        }

        stateAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, stateList);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addNewAddressBinding.spState.setAdapter(stateAdapter);
        countyAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, countyList);
        countyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addNewAddressBinding.spCounty.setAdapter(countyAdapter);
        addNewAddressBinding.spState.setSelection(stateList.indexOf(address != null ? address.getState() : ""));
        addNewAddressBinding.spCounty.setSelection(countyList.indexOf(address != null ? address.getCounty() : ""));
        setAddressTypeAdaters();
        // The listeners are removed after the selections made by code, so those selections do not
        // clear the city and zip; touches attach them again.
        addNewAddressBinding.spState.setOnItemSelectedListener(null);
        addNewAddressBinding.spCounty.setOnItemSelectedListener(null);

    }


    /**
     * Adds one cylinder's quantity and catalog id to the form. In edit mode, when the address has
     * saved cylinders, it also adds the saved id if positive, plus _destroy. Example: qty "1", id
     * "3", tank id "12" and remove true add quantity 1, propane_cylinder_id 3, id 12 and _destroy
     * 1.
     */
    private void getCylinderTankRequest(String qty, String id, String tankCyinderId, boolean isRemove) {

        try {
            multiPartEntity.addPart("delivery_address[cylinder_tanks_attributes][][quantity]", new StringBody(qty));
            multiPartEntity.addPart("delivery_address[cylinder_tanks_attributes][][propane_cylinder_id]", new StringBody(id));

            if (addressId > 0) {
                if (tankCylinderDelivery != null && tankCylinderDelivery.size() > 0) {
                    if (isRemove != true) {
                        isRemove = false;
                    } else {
                        isRemove = true;
                    }
                    if (tankCyinderId != null) {
                        if (!tankCyinderId.equalsIgnoreCase("null")) {
                            // A non-numeric id throws NumberFormatException, which is not caught
                            // here; apiCall's catch for each cylinder then stops the rest of that
                            // cylinder's parts.
                            if (Integer.parseInt(tankCyinderId) > 0) {
                                multiPartEntity.addPart("delivery_address[cylinder_tanks_attributes][][id]", new StringBody(tankCyinderId));
                            }
                        }
                    }
                    multiPartEntity.addPart("delivery_address[cylinder_tanks_attributes][][_destroy]", new StringBody(isRemove ? "1" : "0"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds fuelTypes and fuelTypesId together from fuelTypeList. With two types A (id 4) and B
     * (id 7) the lists are ["Select Fuel Type", "A", "B"] and ["0", "4", "7"]. With a single type
     * there is no placeholder, so it starts selected.
     */
    private void addValueInFuelType() {
        fuelTypes.clear();
        fuelTypesId.clear();
        if (fuelTypeList.size() > 1) {
            fuelTypes.add(0, "Select Fuel Type");
            fuelTypesId.add(0, "0");
        }
        for (int i = 0; i < fuelTypeList.size(); i++) {
            fuelTypes.add(fuelTypeList.get(i).getName());
            fuelTypesId.add(String.valueOf(fuelTypeList.get(i).getId()));
        }
    }

    /**
     * Orders tank sizes with the placeholder first, then entries starting with a digit in numeric
     * order, then the rest case-insensitively. Example: [500 gal, Bobtail, 120, 1,000] gives
     * placeholder, 120, 500 gal, 1,000, Bobtail. Every entry must be non-empty, since substring(0,
     * 1) throws on an empty string.
     */
    private void sortTankSize(ArrayList<String> tankSizes) {
        if (vehicleSizes.size() > 0) {
            for (VehicleSize vehicleSize : vehicleSizes) {
                tankSizes.add(tankSizes.size(), vehicleSize.getName());
            }
        }
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> listString = new ArrayList<>();
        for (int i = 0; i < tankSizes.size(); i++) {
            if (!tankSizes.get(i).equalsIgnoreCase(context.getString(R.string.select_tank_size))) {
                if (TextUtils.isDigitsOnly(tankSizes.get(i).substring(0, 1))) {
                    list.add(tankSizes.get(i));
                } else {
                    listString.add(tankSizes.get(i));
                }
            }
        }
        Collections.sort(listString, String::compareToIgnoreCase);
        // The comparator casts the float difference to int, so sizes less than one apart compare
        // equal. Because Collections.sort is stable, such sizes keep their input order: 2.5 and
        // 2.2 stay as given. An entry with no digits or dots counts as 0.
        Collections.sort(list, (s1, s2) -> (int) (Float.parseFloat(!TextUtils.isEmpty(s1.replaceAll("[^\\d.]", "")) ? s1.replaceAll("[^\\d.]", "") : "0") - Float.parseFloat(!TextUtils.isEmpty(s2.replaceAll("[^\\d.]", "")) ? s2.replaceAll("[^\\d.]", "") : "0")));
        tankSizes.clear();
        tankSizes.add(context.getString(R.string.select_tank_size));
        tankSizes.addAll(list);
        tankSizes.addAll(listString);
    }

    /**
     * Orders sizes as sortTankSize does, but without adding vehicle sizes; it is used for the
     * price mode's tank sizes.
     */
    private void sortTankFuelSize(ArrayList<String> tankSizes) {
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> listString = new ArrayList<>();
        for (int i = 0; i < tankSizes.size(); i++) {
            if (!tankSizes.get(i).equalsIgnoreCase(context.getString(R.string.select_tank_size))) {
                if (TextUtils.isDigitsOnly(tankSizes.get(i).substring(0, 1))) {
                    list.add(tankSizes.get(i));
                } else {
                    listString.add(tankSizes.get(i));
                }
            }
        }
        Collections.sort(listString, String::compareToIgnoreCase);
        Collections.sort(list, (s1, s2) -> (int) (Float.parseFloat(!TextUtils.isEmpty(s1.replaceAll("[^\\d.]", "")) ? s1.replaceAll("[^\\d.]", "") : "0") - Float.parseFloat(!TextUtils.isEmpty(s2.replaceAll("[^\\d.]", "")) ? s2.replaceAll("[^\\d.]", "") : "0")));
        tankSizes.clear();
        tankSizes.add(context.getString(R.string.select_tank_size));
        tankSizes.addAll(list);
        tankSizes.addAll(listString);
    }

    @Override
    public void onClick(View view) {
        // Cancel also clears AddressAdapter's dialog flag and tells the profile screen; the X only
        // closes the dialog.
        if (view.getId() == addNewAddressBinding.btnCancel.getId()) {
            dismiss();
            AddressAdapter.isFuelUpdateDialogShow = false;
            CustomerProfileFrag.getInstance().getCancelCallBack();
        } else if (view.getId() == addNewAddressBinding.ivCancel.getId()) {
            dismiss();
        } else if (view.getId() == addNewAddressBinding.btnSave.getId()) {
            // Save validates first. With zip checking on, the zip must belong to a delivery
            // division; otherwise the city must be listed for the selected county. Only then does
            // apiCall run.
            if (zip_enabled.equals("true")) {
                if (checkValidation()) {
                    if (checkZipCode()) {
                        apiCall();
                    }
                }
            } else {
                if (checkValidation()) {
                    if (checkCity(addNewAddressBinding.spCounty.getSelectedItem().toString())) {
                        apiCall();
                    }
                }
            }
        } else if (view.getId() == addNewAddressBinding.rlNoOfTanks.getId()) {
            addNewAddressBinding.spNoOfTanks.performClick();
        }
    }

    /**
     * Builds the form body and sends it off the main thread. The cylinder parts are added here,
     * and the address and tank parts are added on the worker thread through
     * UploadTankSpotterImage.
     */
    private void apiCall() {
        // Each save starts a fresh JSON object and form body, so parts from an earlier attempt are
        // not sent again.
        mainObject = new JSONObject();
        multiPartEntity = new MultipartEntity();
        // Cylinder mode in edit with no saved cylinders: every catalog cylinder is sent with
        // quantity 1, together with the id of a saved cylinder of the same propane id when one
        // exists.
        if (fuelTankCylinder.equalsIgnoreCase("CylinderTank")) {
            if (addressId > 0) {
                if (tankCylinderDelivery.size() == 0) {
                    for (int i = 0; i < propaneCylinderArrayList.size(); i++) {
                        try {
                            propaneCylinder = propaneCylinderArrayList.get(i);
                            TankCylinder tankCylinder = null;
                            ArrayList<TankCylinder> tankCylinderArrayList = address.getTankCylinderArrayList();
                            for (int k = 0; k < tankCylinderArrayList.size(); k++) {
                                if (tankCylinderArrayList.get(k).getPropaneCylinderId() == propaneCylinder.getId()) {
                                    tankCylinder = tankCylinderArrayList.get(k);

                                    break;
                                }
                            }
                            tankCylinderId = tankCylinder != null ? tankCylinder.getId() + "" : "0";
                            propaneCylinder.setQuantity("1");
                            propaneCylinder.getId();
                            getCylinderTankRequest(propaneCylinder.getQuantity(), propaneCylinder != null ? propaneCylinder.getId() + "" : "0", tankCylinderId, false);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Edit with saved cylinders: each one is sent with quantity 1 and the removal
                    // flag set through the CylinderAdapter callbacks.
                    for (int i = 0; i < tankCylinderDelivery.size(); i++) {
                        try {
                            TankCylinder tankCylinder = null;
                            tankCylinder = tankCylinderDelivery.get(i);
                            PropaneCylinderDao propaneCylinderDao = new PropaneCylinderDao(context);
                            PropaneCylinder propaneCylinder1 = propaneCylinderDao.getCylinderByPropaneId(tankCylinder.getPropaneCylinderId());
                            getCylinderTankRequest("1", propaneCylinder1 != null ? propaneCylinder1.getId() + "" : "0", tankCylinder != null ? tankCylinder.getId() + "" : "0", tankCylinder != null ? tankCylinder.isRemove() : false);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // A new address in cylinder mode sends every catalog cylinder with quantity 1 and
                // tank id 0.
                for (int i = 0; i < propaneCylinderArrayList.size(); i++) {
                    try {
                        PropaneCylinder propaneCylinder = propaneCylinderArrayList.get(i);
                        propaneCylinder.setQuantity("1");
                        getCylinderTankRequest(propaneCylinder.getQuantity(), propaneCylinder != null ? propaneCylinder.getId() + "" : "0", "0", false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // In tank mode the catalog cylinders are also sent, but only when there is no stored
            // address.
            if (address == null) {
                for (int i = 0; i < propaneCylinderArrayList.size(); i++) {
                    try {
                        PropaneCylinder propaneCylinder = propaneCylinderArrayList.get(i);
                        propaneCylinder.setQuantity("1");
                        getCylinderTankRequest(propaneCylinder.getQuantity(), propaneCylinder != null ? propaneCylinder.getId() + "" : "0", "0", false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Edit targets the address's own URL; a new address posts to the collection URL.
        String url = addressId > 0 ? Constants.DOMAIN_URL + "api/v2/delivery_addresses/" + addressId : Constants.DOMAIN_URL + "api/v2/delivery_addresses";
        final ProgressDialog progressDialog = new ProgressDialog(context);
        Utils.showProgressDialog(context, progressDialog, false);
        // The network work runs on a worker thread. Results and toasts are posted back to the main
        // looper because they touch views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder builder = new StringBuilder();
                    HttpClient client = new DefaultHttpClient();
                    Log.i("URL-Connect Server", url);
                    HttpPut httpPut = null;
                    HttpPost httpPost = null;
                    HttpResponse httpResponse = null;
                    // UploadTankSpotterImage adds the address and tank parts to multiPartEntity.
                    if (addressId > 0) {
                        httpPut = new HttpPut(url);

                        Utils.setRequestHeaders(httpPut, context);
                        httpPut.setEntity(UploadTankSpotterImage());
                    } else {
                        httpPost = new HttpPost(url);

                        Utils.setRequestHeaders(httpPost, context);
                        httpPost.setEntity(UploadTankSpotterImage());
                    }

                    try {
                        if (addressId > 0) {
                            httpResponse = client.execute(httpPut);
                        } else {
                            httpResponse = client.execute(httpPost);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        throw e1;
                    }
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
                    String line;
                    Log.e("Connect Server", "" + httpResponse);
                    // The progress dialog closes once the server answers, before the body is read.
                    Utils.dismissProgressDialog(context, progressDialog);
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                        Log.e("Connect Server", " Response" + builder);
                    }
                    reader.close();
                    client.getConnectionManager().shutdown();
                    // Both constructors set iServerRequest, so the body reaches onReceived on the
                    // main thread.
                    if (iServerRequest != null)
                        new Handler(Looper.getMainLooper()).post(() -> iServerRequest.onReceived(builder.toString()));
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // No answer (no connection, a timeout): the form stays open to save again.
                    Utils.dismissProgressDialog(context, progressDialog);
                    new Handler(Looper.getMainLooper()).post(() -> Utils.showToast(context, context.getString(R.string.server_not_reached)));
                }
            }
        }).start();
    }

    /**
     * Returns true only when the trimmed zip matches a division with a nonzero id and a non-empty
     * delivery location list. Otherwise it shows zipCodeMessage and sets isZipShowing until Ok is
     * pressed; Ok moves focus back to the zip field.
     */
    private boolean checkZipCode() {
        boolean isDeliveryZip = false;
        Division division = divisionDao.getDivisionDetailsByZipCode(addNewAddressBinding.etZip.getText().toString().trim());
        System.out.println("====>delivery");

        if (division != null && division.getId() != 0) {
            if (division.getDeliveryLocations().length() != 0) {
                isDeliveryZip = true;
            } else {
                isDeliveryZip = false;
                isZipShowing = true;
                new AlertDialog.Builder(context)
                        .setMessage(zipCodeMessage)
                        .setCancelable(false)
                        .setPositiveButton("Ok", (dialog, which) -> {
                            isZipShowing = false;
                            dialog.dismiss();
                            addNewAddressBinding.etZip.requestFocus();
                        })
                        .show();
            }
        } else {
            isDeliveryZip = false;
            isZipShowing = true;
            new AlertDialog.Builder(context)
                    .setMessage(zipCodeMessage)
                    .setCancelable(false)
                    .setPositiveButton("Ok", (dialog, which) -> {
                        isZipShowing = false;
                        dialog.dismiss();
                        addNewAddressBinding.etZip.requestFocus();
                    })
                    .show();
        }
        return isDeliveryZip;
    }

    /**
     * Reloads the cities for the county, then requires an exact case-insensitive match with the
     * trimmed city text: springfield matches Springfield, but Springfield Heights does not. An
     * unlisted non-empty city shows an alert naming the company phone, or the words to company
     * when there is none; an empty city shows no alert.
     */
    private boolean checkCity(String countyName) {
        if (countyList.size() > 0) {
            cityList = countyStateDataDao.getCityByCounty(countyName);
        }
        Collections.sort(cityList);
        boolean isCityListed = false;
        for (int j = 0; j < cityList.size(); j++) {
            if (cityList.get(j).toLowerCase().contains(addNewAddressBinding.spCity.getText().toString().toLowerCase().trim())) {
                if (cityList.get(j).toLowerCase().equalsIgnoreCase(addNewAddressBinding.spCity.getText().toString().toLowerCase().trim())) {
                    isCityListed = true;
                    break;
                }
            }
        }
        if (!isCityListed && addNewAddressBinding.spCity.getText().length() > 0) {
            String contact = "to company";
            if (company != null && company.getPhoneNumber() != null && !company.getPhoneNumber().equalsIgnoreCase("")) {
                contact = company.getPhoneNumber();
            }
            new AlertDialog.Builder(context)
                    .setMessage("City not listed in the database. Please contact " + contact + " for more information.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .show();
        }
        return isCityListed;
    }


    /**
     * Checks the fields in order and stops at the first problem with a toast: address type,
     * street, state, zip, city, then county in Gallons mode, then each tank row in tank mode.
     */
    private boolean checkValidation() {
        // A position of -1 means the address type spinner has no items, for example before the
        // server's types arrive.
        if (addNewAddressBinding.spAddressType.getSelectedItemPosition() == -1) {
            Utils.showToast(context, "Please select address type");
            return false;
        } else if (TextUtils.isEmpty(addNewAddressBinding.etStreet.getText().toString().trim())) {
            Utils.showToast(context, "Please fill street address");
            return false;
        } else {
            if (gallonLiter.equalsIgnoreCase("Liters")) {
                if (addNewAddressBinding.spState == null || addNewAddressBinding.spState.getSelectedItem() == null || TextUtils.isEmpty(addNewAddressBinding.spState.getSelectedItem().toString()) || addNewAddressBinding.spState.getSelectedItem().toString().equalsIgnoreCase(context.getString(R.string.select_state_list))) {
                    Utils.showToast(context, "Please select State/Province");
                    return false;
                } else if (TextUtils.isEmpty(addNewAddressBinding.etZip.getText().toString().trim())) {
                    Utils.showToast(context, "Please fill Postal Code");
                    return false;
                }
            } else {
                // In Gallons mode the zip hint is reset to the zip wording as a side effect of
                // validation.
                addNewAddressBinding.etZip.setHint(R.string.enter_zip_code);
                if (addNewAddressBinding.spState == null || addNewAddressBinding.spState.getSelectedItem() == null || TextUtils.isEmpty(addNewAddressBinding.spState.getSelectedItem().toString()) || addNewAddressBinding.spState.getSelectedItem().toString().equalsIgnoreCase(context.getString(R.string.select_state))) {
                    Utils.showToast(context, "Please select State");
                    return false;
                } else if (TextUtils.isEmpty(addNewAddressBinding.etZip.getText().toString().trim())) {
                    Utils.showToast(context, "Please fill Zip");
                    return false;
                }
            }
            if (addNewAddressBinding.spCity.getText().toString().equalsIgnoreCase(context.getString(R.string.select_city)) || TextUtils.isEmpty(addNewAddressBinding.spCity.getText().toString().trim())) {
                Utils.showToast(context, "Please select City");
                return false;
            } else if (gallonLiter.equalsIgnoreCase("Gallons") && (addNewAddressBinding.spCounty == null || addNewAddressBinding.spCounty.getSelectedItem() == null || TextUtils.isEmpty(addNewAddressBinding.spCounty.getSelectedItem().toString()) || addNewAddressBinding.spCounty.getSelectedItem().toString().equalsIgnoreCase(context.getString(R.string.select_county)))) {
                Utils.showToast(context, "Please select County");
                return false;
            } else if (fuelTankCylinder.equalsIgnoreCase("FuelTank")) {
                for (int i = 0; i < addNewAddressBinding.llTank.getChildCount(); i++) {
                    Spinner spn_tank_size = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.sp_tank_size);
                    Spinner spn_fuel_type = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.sp_fuel_type);
                    Spinner sp_fuel_tank_ownership = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.sp_fuel_tank_ownership);
                    // Price mode checks the swapped spinners: the tank size on sp_fuel_type and
                    // the fuel type on sp_tank_size.
                    if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                        if (spn_fuel_type.getSelectedItem().toString().equalsIgnoreCase("Select Tank Size") || spn_fuel_type.getSelectedItem().toString().isEmpty()) {
                            Utils.showToast(context, "Please select tank size");
                            return false;
                        }
                        if (spn_tank_size.getSelectedItem().toString().equalsIgnoreCase("Select Fuel Type") || spn_fuel_type.getSelectedItem().toString().isEmpty()) {
                            Utils.showToast(context, "Please select fuel type");
                            return false;
                        }
                    } else {
                        if (spn_fuel_type.getSelectedItem().toString().contains("Select Fuel Type") || spn_fuel_type.getSelectedItem().toString().isEmpty()) {
                            Utils.showToast(context, "Please select fuel type");
                            return false;
                        } else if (spn_tank_size.getSelectedItemPosition() == 0) {
                            Utils.showToast(context, "Please select tank size");
                            return false;
                        }
                    }
                    // A position of -1 means the ownership spinner has no items.
                    if (sp_fuel_tank_ownership.getSelectedItemPosition() == -1) {
                        Utils.showToast(context, "Please Select Ownership");
                        return false;
                    }
                }
            }
        }
        return true;
    }


    /**
     * Builds the same address as a JSON object: customer id, company id, device id and
     * order_propane at the top level, and the form fields under delivery_address. division_id is
     * included only when a division was matched. Any exception, such as a missing customer,
     * returns null.
     */
    private JSONObject getJsonRequestAddress() {
        try {
            SharedPreferences perfs = context.getSharedPreferences(Constants.GCM_PREF, Context.MODE_PRIVATE);
            JSONObject rootLvlObject = new JSONObject();
            JSONObject child = new JSONObject();
            rootLvlObject.put("customer_id", customer.getId());
            rootLvlObject.put("company_id", Constants.COMPANY_ID);
            child.put("street", addNewAddressBinding.etStreet.getText().toString().trim());
            child.put("city", addNewAddressBinding.spCity.getText().toString().trim());
            child.put("state", String.valueOf(addNewAddressBinding.spState.getSelectedItem().toString()));
            child.put("county", gallonLiter.equalsIgnoreCase("Gallons") ? addNewAddressBinding.spCounty.getSelectedItem().toString() : "");
            child.put("zip_code", addNewAddressBinding.etZip.getText().toString().trim());
            child.put("address_type", addNewAddressBinding.spAddressType.getSelectedItem().toString());
            child.put("sub_account_number", addNewAddressBinding.etSubaccount.getText().toString().trim());
            child.put("fuel_tanks_attributes", mainObject);
            child.put("cylinder_tanks_attributes", cylinderObj);
            // division is the one matched by the zip watcher; with none matched, the key is left
            // out.
            if (division != null && division.getId() > 0) {
                child.put("division_id", division.getId());
                Log.i("division_id===>", division.getId() + "");
            }
            child.put("cylinder_tanks_attributes", cylinderObj);
            rootLvlObject.put("device_id", perfs.getString(Constants.DEVICE_ID, ""));
            rootLvlObject.put("order_propane", true);
            rootLvlObject.put("delivery_address", child);
            return rootLvlObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * onReceived method is the call back of the Address data from server .
     *
     * @param response : Response from the server
     */
    @Override
    public void onReceived(String response) {

        // Dispatches on substrings in this order. A reply containing message closes the dialog and
        // shows the message, even if it also contains delivery_address. A reply containing
        // delivery_address saves the returned address. A reply containing address_type fills the
        // type list.
        try {
            Log.i("", response);
            if (addNewAddressBinding.pbLoder.getVisibility() == View.VISIBLE) {
                addNewAddressBinding.pbLoder.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(response)) {
                if (response.contains("message")) {
                    dismiss();
                    AddressAdapter.isFuelUpdateDialogShow = false;
                    fuelCylinder = fuelTankCylinder;

                    JSONObject mainObject = new JSONObject(response);
                    Toast.makeText(context, "" + mainObject.optString("message"), Toast.LENGTH_SHORT).show();
                } else if (response.contains("delivery_address")) {
                    dismiss();
                    AddressAdapter.isFuelUpdateDialogShow = false;
                    fuelCylinder = fuelTankCylinder;
                    // The returned address replaces the stored one: its tanks are cleared by
                    // address id before it is inserted, so the local tanks match the server's.
                    Address address = Parsing.getNewAddress(response, context, false);
                    fuelTankDao.clearTableWithAddressId(address.getId());
                    addressDao.insertAddress(address, customer.getId());
                    // The dialog flag is set again when the dialog was opened with openDialog.
                    AddressAdapter.isFuelUpdateDialogShow = openFromOrder.equalsIgnoreCase("openDialog") ? true : false;
                    if (fuelTankCylinder.equalsIgnoreCase("CylinderTank")) {
                        if (address.getTankCylinderArrayList() != null) {
                            CustomerProfileFrag.getInstance().addNewAddressForCylinder(address, addressId > 0 ? true : false);
                        }
                    } else {
                        address.setFuelTypesArrayList(address.getFuelTypesArrayList());
                        CustomerProfileFrag.getInstance().addNewAddress(address, addressId > 0 ? true : false);
                    }
                    // When opened from a delivery flow, onAddressSaved fires unless the profile
                    // screen is in a service request, in which case onAddressSavedFromService
                    // fires.
                    if (isFromDelivery && !CustomerProfileFrag.isFromServiceRequest) {
                        onDialogBtnClicked.onAddressSaved();
                    } else if (isFromDelivery) {
                        onDialogBtnClicked.onAddressSavedFromService();
                    }
                } else if (response.contains("address_type")) {
                    // The reply is an array of objects with an address_type field. Each value is
                    // appended without clearing the list, then the list is bound.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        addressTypeList.add(jsonObject.optString("address_type"));
                    }
                    setAddressTypeAdaters();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the quantity of every saved cylinder with a matching id, as getRemove does. Nothing
     * happens while the list is empty.
     */
    @Override
    public void getQuanityValue(String quantity, int position, int id) {
        if (finalTempTankCylinderDelivery.size() > 0) {
            for (int i = 0; i < finalTempTankCylinderDelivery.size(); i++) {
                if (id == finalTempTankCylinderDelivery.get(i).getId()) {
                    finalTempTankCylinderDelivery.get(i).setQuantity(quantity);
                }
            }
        }
    }

    /**
     * Sets the removal flag on saved cylinders with a matching id. These objects are shared with
     * tankCylinderDelivery, so apiCall sends _destroy 1 for them.
     */
    @Override
    public void getRemove(boolean isRemove, int position, int id) {
        if (finalTempTankCylinderDelivery.size() > 0) {
            for (int i = 0; i < finalTempTankCylinderDelivery.size(); i++) {
                if (id == finalTempTankCylinderDelivery.get(i).getId()) {
                    finalTempTankCylinderDelivery.get(i).setRemove(isRemove);
                }
            }
        }
    }

    /**
     * Handles the state/county download. The unprocess_entity reply shows the same-login dialog.
     * Any other reply is stored, setData builds the form, and a hint toast follows for a new
     * address.
     */
    @Override
    public void onAddressReceived(String response) {

        try {
            if (addNewAddressBinding.pbLoder.getVisibility() == View.VISIBLE) {
                addNewAddressBinding.pbLoder.setVisibility(View.GONE);
            }

            if (response.equalsIgnoreCase(context.getString(R.string.unprocess_entity))) {
                Utils.showLogoutSameLoginDialog(context);
            } else {
                if (addNewAddressBinding.pbLoder.getVisibility() == View.VISIBLE) {
                    addNewAddressBinding.pbLoder.setVisibility(View.GONE);
                }
                if (response.equalsIgnoreCase(context.getString(R.string.unprocess_entity))) {
                    Utils.showLogoutSameLoginDialog(context);
                } else {
                    // A reply that is not a JSON array throws; the catch still runs setData, so
                    // the form builds from previously stored lists.
                    JSONArray jsonArray = new JSONArray(response);
                    Parsing.getCountyStateData(context, jsonArray, false);
                    Log.i("States===>", response);
                    // setData runs only on API level N and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        setData();
                    }
                    if (addressId == 0) {
                        Utils.showToast(context, context.getResources().getString(R.string.add_new_address_info));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setData();
            }
        }
    }

    /**
     * Reads the count tankOwned and the entries tankOwned_0, tankOwned_1 and so on. A count of 2
     * gives two options, and a missing entry adds null.
     */
    private void addTankOwnedArrayElements() {
        sPerfs = PreferenceManager.getDefaultSharedPreferences(getContext());
        sEdit = sPerfs.edit();
        int arrsize = sPerfs.getInt("tankOwned", 0);
        ownerShip = new ArrayList<>();
        for (int i = 0; i < arrsize; i++) {
            ownerShip.add(sPerfs.getString("tankOwned_" + i, null));
        }

    }

    /**
     * The callback type taken by both constructors.
     */
    interface IAddNewAddressDialog {
        public void onNewAddress(int position);
    }

    Uri uri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only a successful capture updates the preview, which appears in the row whose index
        // equals pos. A cancelled capture leaves the imageFuels record pointing at filePath, and
        // upload attaches it only if that file exists.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            for (int i = 0; i < addNewAddressBinding.llTank.getChildCount(); i++) {
                ImageView iv_take_photo = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.iv_take_photo);
                ConstraintLayout fl_img = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.fl_img);
                ImageView img_tankLocation = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.img_tankLocation);
                Bitmap bitmap = Utils.decodeFile(new File(filePath.toString()));
                if (pos == i) {
                    fl_img.setVisibility(View.VISIBLE);
                    img_tankLocation.setImageBitmap(bitmap);
                }
            }
        }

    }

    /**
     * Completes the form body: the address fields, then one part set per visible row through
     * setJsonFuelAttribureObject, then snapshot tanks marked 2 that have a saved id, then division
     * and device id. An exception stops adding parts, and the partly filled body is still returned
     * and sent.
     */
    public MultipartEntity UploadTankSpotterImage() {
        try {
            multiPartEntity.addPart("customer_id", new StringBody(String.valueOf(customer.getId())));
            multiPartEntity.addPart("company_id", new StringBody(Constants.COMPANY_ID));
            multiPartEntity.addPart("delivery_address[street]", new StringBody(addNewAddressBinding.etStreet.getText().toString().trim()));
            multiPartEntity.addPart("delivery_address[city]", new StringBody(addNewAddressBinding.spCity.getText().toString().trim()));
            multiPartEntity.addPart("delivery_address[state]", new StringBody(String.valueOf(addNewAddressBinding.spState.getSelectedItem().toString())));
            multiPartEntity.addPart("delivery_address[county]", new StringBody(gallonLiter.equalsIgnoreCase("Gallons") ? addNewAddressBinding.spCounty.getSelectedItem().toString() : ""));
            multiPartEntity.addPart("delivery_address[zip_code]", new StringBody(addNewAddressBinding.etZip.getText().toString().trim()));
            multiPartEntity.addPart("delivery_address[address_type]", new StringBody(addNewAddressBinding.spAddressType.getSelectedItem().toString()));
            multiPartEntity.addPart("delivery_address[sub_account_number]", new StringBody(addNewAddressBinding.etSubaccount.getText().toString().trim()));
            for (int i = 0; i < addNewAddressBinding.llTank.getChildCount(); i++) {
                Spinner spn_tank_size = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.sp_tank_size);
                Spinner spn_fuel_type = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.sp_fuel_type);
                Spinner sp_fuel_tank_ownership = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.sp_fuel_tank_ownership);
                ImageView img_tankLocation = addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.img_tankLocation);
                setJsonFuelAttribureObject(spn_fuel_type, spn_tank_size, sp_fuel_tank_ownership, addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.txt_lat), addNewAddressBinding.llTank.getChildAt(i).findViewById(R.id.txt_long), i, false);
            }
            // previously saved tanks that are no longer shown are sent for removal
            for (int i = 0; i < preTempFuel.size(); i++) {
                String fuelId = "0";
                FuelTank fuelTank = preTempFuel.get(i);
                // Only snapshot tanks with a real saved id that no row shows, flag 2, are sent
                // again here.
                if (fuelTank.getId() != null && !TextUtils.isEmpty(fuelTank.getId()) && !fuelTank.getId().equals("null") && fuelTank.getIsPrevious() == 2) {
                    FileBody file = null;
                    try {

                        File fileAttachmentFile = null;
                        boolean isImageAvailable = true;
                        for (FuelTank fuelTank1 : imageFuels) {
                            int iterationPos = Integer.parseInt(fuelTank1.getId());
                            // The photo lookup uses the snapshot index, the same index scheme the
                            // rows use.
                            if (iterationPos == i) {
                                fileAttachmentFile = fuelTank1.getUrl();
                                if (fuelTank1.isImageRemove()) {
                                    isImageAvailable = false;
                                }
                            }
                        }
                        if (isImageAvailable) {
                            if (fileAttachmentFile == null && fuelTank != null && fuelTank.getTankLocationImage() != null) {
                                fileAttachmentFile = fuelTank.getUrl();
                            }
                            if (fileAttachmentFile != null && fileAttachmentFile.exists()) {
                                file = new FileBody(fileAttachmentFile, "image/jpeg");
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        fuelId = fuelTank != null ? fuelTank.getFuelTypeId() + "" : "0";
                        String lati = String.valueOf(fuelTank.getLatitude());
                        String longi = String.valueOf(fuelTank.getLongitude());
                        String tId = fuelTank != null && fuelTank.getId() != null ? fuelTank.getId() : "0";
                        multiPartEntity.addPart("delivery_address[fuel_tanks_attributes][][tank_size]", new StringBody(fuelTank.getTankSize()));
                        multiPartEntity.addPart("delivery_address[fuel_tanks_attributes][][fuel_type_id]", new StringBody(fuelId));
                        multiPartEntity.addPart("delivery_address[fuel_tanks_attributes][][tank_owned_by]", new StringBody(fuelTank.getTankOwnedBy()));
                        multiPartEntity.addPart("delivery_address[fuel_tanks_attributes][][latitude]", new StringBody(lati));
                        multiPartEntity.addPart("delivery_address[fuel_tanks_attributes][][longitude]", new StringBody(longi));

                        if (file != null) {
                            multiPartEntity.addPart("delivery_address[fuel_tanks_attributes][][avatar]", file);
                        } else {
                            multiPartEntity.addPart("delivery_address[fuel_tanks_attributes][][avatar]", new StringBody(""));
                        }
                        if (addressId > 0) {
                            multiPartEntity.addPart("delivery_address[fuel_tanks_attributes][][id]", new StringBody(tId));
                            multiPartEntity.addPart("delivery_address[fuel_tanks_attributes][][_destroy]", new StringBody("1"));
                            // The stored tank goes only once the server has saved: onReceived
                            // replaces the address's stored tanks with the server's.
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // cylinder_tanks is sent as a single space.
            multiPartEntity.addPart("delivery_address[cylinder_tanks]", new StringBody(" "));
            if (division != null && division.getId() > 0) {
                multiPartEntity.addPart("delivery_address[division_id]", new StringBody(division.getId() + ""));
            }
            SharedPreferences perfs = context.getSharedPreferences(Constants.GCM_PREF, Context.MODE_PRIVATE);
            multiPartEntity.addPart("device_id", new StringBody(perfs.getString(Constants.DEVICE_ID, "")));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return multiPartEntity;
    }

    // remove Image on tap cross image...
    public static void showAlertDialogForRemoveImage(final Context context, final int pos, final ArrayList<FuelTank> imageFuels, final ImageView iv_take_photo, final ConstraintLayout fl_img) {
        // Yes appends a removed record for pos rather than editing existing ones, then shows the
        // camera button and hides the preview. Readers treat any removed record for a row as no
        // photo until a new capture clears the flags.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.remove_image_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppCompatButton btn_yes = dialog.findViewById(R.id.btn_yes);
        AppCompatButton btn_no = dialog.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                FuelTank fuelTank2 = new FuelTank();
                fuelTank2.setId("" + pos);
                fuelTank2.setUrl(null);
                fuelTank2.setImageRemove(true);
                imageFuels.add(fuelTank2);
                iv_take_photo.setVisibility(View.VISIBLE);
                fl_img.setVisibility(View.GONE);
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    File filePath;

    /**
     * Picking a state clears the city and zip, which re-runs the zip watcher. It reloads that
     * state's counties and binds them only when there are some. In Liters mode cities are loaded
     * by state, because the county is hidden.
     */
    AdapterView.OnItemSelectedListener stateListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            addNewAddressBinding.spCity.setText("");
            addNewAddressBinding.etZip.getText().clear();
            countyList = countyStateDataDao.getCountyByState(addNewAddressBinding.spState.getSelectedItem().toString());
            countyAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, countyList);
            countyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            if (countyList.size() > 0) {
                addNewAddressBinding.spCounty.setAdapter(countyAdapter);
                // The county listener is attached with the new list, so the first county pick
                // loads its cities.
                addNewAddressBinding.spCounty.setOnItemSelectedListener(countyListener);
            }
            if (gallonLiter.equalsIgnoreCase("Liters")) {
                cityList = countyStateDataDao.getCityByState(addNewAddressBinding.spState.getSelectedItem().toString());

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Picking a county clears the city and zip and reloads that county's cities, which feed the
     * suggestions and checkCity.
     */
    AdapterView.OnItemSelectedListener countyListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            addNewAddressBinding.spCity.setText("");
            addNewAddressBinding.etZip.getText().clear();
            cityList = countyStateDataDao.getCityByCounty(addNewAddressBinding.spCounty.getSelectedItem().toString());

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Callbacks for the screen that opened the dialog from a delivery flow; which one fires
     * depends on CustomerProfileFrag.isFromServiceRequest.
     */
    public interface OnDialogBtnClicked {
        void onAddressSaved();

        void onAddressSavedFromService();
    }
}
