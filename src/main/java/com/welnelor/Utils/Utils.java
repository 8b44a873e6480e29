/*
 * Mostly static helpers for dialogs, session storage, formatting, navigation and photos. An
 * instance also serves as the FuelDialog.iFuelDialog callback for starting an order:
 * checkFuelCylinderType opens FuelDialog with itself as the listener, and the dialog calls back
 * addNewAddress or onFuelSelect. Each of these replaces the fragment in R.id.container and pushes
 * it on the back stack. IS_INTERNET_DIALOG_OPEN is the only mutable shared state.
 */
package com.welnelor.Utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.welnelor.Activity.CustomerProfileFrag;
import com.welnelor.Activity.DeliveryFrag;
import com.welnelor.Activity.FuelDialog;
import com.welnelor.Activity.HomeActivity;
import com.welnelor.Activity.HomeFrag;
import com.welnelor.Activity.LoginDialog;
import com.welnelor.Constants;
import com.welnelor.Dao.AddressDao;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Dao.OrderDeliveryDao;
import com.welnelor.Model.Address;
import com.welnelor.chiligas.R;
import com.google.gson.Gson;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * Only checkFuelCylinderType and the three callbacks use an instance; every other member is
 * static.
 */
public class Utils implements FuelDialog.iFuelDialog {

    public static final String DELIVERY_DATA = "delivery_data";
    public static final String IS_ORDER_CLICK_ITEM = "is_order_click_item";
    public static final String IS_CREDIT_DRAWER = "is_credit_drawer";
    /**
     * True while the no-internet dialog is on screen; the dialog's dismiss listener sets it back
     * to false.
     */
    public static boolean IS_INTERNET_DIALOG_OPEN = false;

    public static void print(String message) {
        Log.i("OrderPropane", message);
    }

    /** True for text that is not null, not blank and not the literal "null". */
    public static boolean getValidText(String text) {
        // Trimming comes first, so "  NULL " and "   " both give false while " a " gives true.
        return text != null && text.trim().length() > 0 && !text.trim().equalsIgnoreCase("null");
    }

    public static boolean isValidEmail(String text) {
        // A phone number passes as well, since either pattern is enough.
        return Patterns.EMAIL_ADDRESS.matcher(text).matches() || Patterns.PHONE.matcher(text).matches();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showAlertDialogForInternetHome(Context context) {
        // Set before show, so a caller checking the flag sees it at once.
        IS_INTERNET_DIALOG_OPEN = true;
        new AlertDialog.Builder(context)
                .setTitle("No internet connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> IS_INTERNET_DIALOG_OPEN = false)
                .show();
    }

    /** The server rejected the session (the account signed in elsewhere): sign out and offer the login again. */
    public static void showLogoutSameLoginDialog(Context context) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage("You have been logged out because your account was used on another device. Please login again.")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Local data is removed before the home screens refresh with setUser and the
                    // login dialog opens; the context must be an Activity, since it is cast for
                    // its fragment manager.
                    signOut(context);
                    if (HomeActivity.getInstance() != null)
                        HomeActivity.getInstance().setUser();
                    if (HomeFrag.getInstance() != null)
                        HomeFrag.getInstance().setUser();
                    new LoginDialog(context).show(((Activity) context).getFragmentManager(), "MyDP");
                })
                .show();
    }

    public static void putAcessToken(String token, Context context) {
        // commit writes synchronously, so the token is stored before this returns.
        context.getSharedPreferences(Constants.ACCESS_TOKEN_PREF, Context.MODE_PRIVATE).edit()
                .putString(Constants.ACCESS_TOKEN, token).commit();
    }

    public static String getAccessToken(Context context) {
        // An empty string when no token was saved.
        return context.getSharedPreferences(Constants.ACCESS_TOKEN_PREF, Context.MODE_PRIVATE)
                .getString(Constants.ACCESS_TOKEN, "");
    }

    /** Removes the logged-in customer, the customer's stored data and the access token. */
    public static void signOut(Context context) {
        // The customer, addresses and cached orders go first, then the token preferences.
        new CustomerDao(context).deleteAll();
        new AddressDao(context).deleteAll();
        new OrderDeliveryDao(context).deleteOrders();
        // clear empties the whole access-token preference file, not just the token.
        context.getSharedPreferences(Constants.ACCESS_TOKEN_PREF, Context.MODE_PRIVATE).edit().clear().commit();
        // The device-token flag lives in the default preferences and is reset to false separately.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(Constants.IS_DEVICE_TOKEN, false).commit();
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Services are matched by their fully qualified class name.
            if (serviceClass.getName().equals(info.service.getClassName()))
                return true;
        }
        return false;
    }

    public static boolean isConnected(Context context) {
        return new InternetConnection(context).isConnectingToInternet();
    }

    public static void hideKeyBoard(Activity activity) {
        // With nothing focused, the decor view supplies the window token, so the keyboard can
        // still be hidden.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void navigateFrag(FragmentActivity activity, Fragment fragment) {
        // replace plus addToBackStack(null) lets Back return to the previous fragment.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    /**
     * Starts an order: FuelDialog picks the address (and fuel) in the mode the company's
     * fuel_cylinder_tank setting gives ("FuelTank", "CylinderTank" or "PropaneCylinder").
     */
    public void checkFuelCylinderType(FragmentActivity activity) {
        // The setting is read under the key "fuelCylindeTank_"; a blank or "null" value falls back
        // to FuelTank mode.
        String fuelOrCylinder = PreferenceManager.getDefaultSharedPreferences(activity).getString("fuelCylindeTank_", "");
        new FuelDialog(activity, this, "", getValidText(fuelOrCylinder) ? fuelOrCylinder : "FuelTank");
    }

    /** Orders start from home or the drawer, so there is no service-request screen to close. */
    @Override
    public void finishServiceFragment(String TAG) {
    }

    /** Adding an address while ordering: the profile in edit mode, where the address form opens. */
    @Override
    public void addNewAddress(Context context) {
        // The context must be a FragmentActivity for navigateFrag's cast.
        navigateFrag((FragmentActivity) context, new CustomerProfileFrag(true, false, false));
    }

    /** The address and fuel are chosen and the zone prices arrived: the delivery screen for them. */
    @Override
    public void onFuelSelect(Address address, JSONObject jsonObject, String fuelOrCylinder, Context context) {
        DeliveryFrag fragment = new DeliveryFrag();
        Bundle bundle = new Bundle();
        // The address travels as a Gson JSON string under "address", and "zonePrice" is added only
        // when prices came with the selection.
        bundle.putString("address", new Gson().toJson(address));
        if (jsonObject != null)
            bundle.putString("zonePrice", jsonObject.toString());
        fragment.setArguments(bundle);
        navigateFrag((FragmentActivity) context, fragment);
    }

    public static String convert2DecimalPlace(float value) {
        // Locale.US fixes the decimal point as a dot, so 3.14159f gives "3.14" on every device.
        return String.format(Locale.US, "%.2f", value);
    }

    public static String convertTenthDecimalPlace(float value) {
        // One decimal under the same locale rule: 7.84f gives "7.8".
        return String.format(Locale.US, "%.1f", value);
    }

    public static float roundOffTwoDecimalPlaces(float value) {
        // Scales by 100, rounds to the nearest whole number and scales back: 2.346f becomes 234.6,
        // then 235, then 2.35.
        return Math.round(value * 100f) / 100f;
    }

    public static String cashToCod(Context context, String paymentType) {
        // Any casing of "cash" becomes "COD"; null and every other value pass through unchanged.
        return paymentType != null && paymentType.equalsIgnoreCase("Cash") ? "COD" : paymentType;
    }

    /** "street, city, state zip", leaving out empty parts. */
    public static String getAddress(Address address, Context context) {
        StringBuilder sb = new StringBuilder();
        // Street and city are joined with commas, skipping blank or "null" parts: street "12 Main
        // St", a blank city, state "TX" and zip "75001" give "12 Main St, TX 75001".
        for (String part : new String[]{address.getStreet(), address.getCity()}) {
            if (getValidText(part))
                sb.append(sb.length() > 0 ? ", " : "").append(part.trim());
        }
        // State and zip are joined by a space and trimmed, so a lone zip leaves no stray space.
        String stateZip = ((getValidText(address.getState()) ? address.getState().trim() : "") + " "
                + (getValidText(address.getZip()) ? address.getZip().trim() : "")).trim();
        if (stateZip.length() > 0)
            sb.append(sb.length() > 0 ? ", " : "").append(stateZip);
        return sb.toString();
    }

    /** Pops the whole back stack. */
    public static void clearBackStackFragment(FragmentManager fm) {
        // A null name with POP_BACK_STACK_INCLUSIVE removes every entry, synchronously.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public static void showAlertDialogForInternet(Context context) {
        // Shows the same dialog and sets the same flag as the home variant.
        showAlertDialogForInternetHome(context);
    }

    /**
     * Makes the file a camera photo is written to and puts its content URI on the capture intent
     * as MediaStore.EXTRA_OUTPUT.
     */
    public static File setImagetPath(Intent intent, Context context) {
        // Photos go in a tank_photos folder under the app's internal files directory.
        File dir = new File(context.getFilesDir(), "tank_photos");
        dir.mkdirs();
        // The millisecond timestamp gives each capture its own file name.
        File file = new File(dir, "tank_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared as the package name plus
        // ".fileprovider", or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The write grant lets the camera app write into the URI; the returned File is where the
        // photo can be read afterwards.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return file;
    }

    /** The items without repeats, in their first order. */
    public static ArrayList<String> removeDuplicateItem(ArrayList<String> list) {
        // A LinkedHashSet drops repeats but keeps first-seen order: [a, b, a, c] gives [a, b, c].
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    public static void showProgressDialog(Context context, ProgressDialog progressDialog, boolean isCancelable) {
        // The caller creates and owns the dialog; this only configures and shows it.
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.setCancelable(isCancelable);
        progressDialog.show();
    }

    /** May be called from a worker thread: the dialog is dismissed on the main thread. */
    public static void dismissProgressDialog(Context context, ProgressDialog progressDialog) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The null and showing checks run inside the posted task, on the main thread.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        });
    }

    /** The headers every multipart request carries: the session token, Accept and the app version. */
    public static void setRequestHeaders(HttpRequestBase request, Context context) {
        // The stored token goes out as the raw Authorization value, and is empty when none is
        // saved.
        request.setHeader("Authorization", getAccessToken(context));
        request.setHeader("Accept", "application/json");
        try {
            // If the package lookup fails, the App-Version header is simply not set.
            request.setHeader("App-Version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The photo, scaled down to at most about 512 pixels a side. */
    public static Bitmap decodeFile(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This pass fills only outWidth and outHeight, without decoding pixels.
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int scale = 1;
        // scale doubles while halving once more keeps both sides at least 512: a 3000x2000 photo
        // stops at scale 2, since 2000/4 is 500, and decodes to 1500x1000.
        while (bounds.outWidth / (scale * 2) >= 512 && bounds.outHeight / (scale * 2) >= 512)
            scale *= 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize stays a power of two, and is 1 for any image under 1024 on either side.
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
