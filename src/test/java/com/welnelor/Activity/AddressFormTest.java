/*
 * Robolectric tests that drive the add and edit address dialog fragment through its real views and
 * backend. Each test launches logged in, or signs a customer in, then opens the form from the
 * profile or from the service-request dialog. It fills the form with spinner picks and text
 * setters, saves, and checks the result in three places: the local AddressDao, the backend's
 * delivery_addresses listing and the profile list. The helpers share the form field, which
 * formShown sets and every view or row lookup reads, so a form must be shown before view, row,
 * setText or save are used. Company settings on the backend switch the form between its pricing
 * layouts and cylinder mode.
 */
package com.welnelor.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.welnelor.AppTestCase;
import com.welnelor.Constants;
import com.welnelor.Dao.AddressDao;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Model.Address;
import com.welnelor.Model.FuelTank;
import com.welnelor.Utils.Parsing;
import com.welnelor.Utils.Utils;
import com.welnelor.chiligas.R;
import com.welnelor.server.ServerRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

import backend.Backend;
import launcher.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address form (AddNewAddressDialogFragment) opened from the profile's Add Address button (or a service request). */
public class AddressFormTest extends AppTestCase {

    /**
     * The form under test. formShown sets it and view, row and every helper built on them read it,
     * so it is null until a form has been opened and is replaced each time formShown runs again.
     */
    private AddNewAddressDialogFragment form;

    /** FileProvider caches its roots per process; each test has a new data directory. */
    @Before
    public void newFileProviderRoots() {
        // Putting an empty map in the static field makes FileProvider resolve its roots again for
        // this test's files directory, so the URI that takePhoto reads points into the current
        // test's tank_photos folder.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** Drawer header "Profile" -> the profile -> its Add Address button -> the form. */
    private AddNewAddressDialogFragment openForm() {
        // The button belongs to the profile screen, which profile() opens first when needed;
        // formShown then blocks until the dialog exists and has loaded its states.
        profile().getView().findViewById(R.id.btn_add_address).performClick();
        return formShown();
    }

    private CustomerProfileFrag profile() {
        // The drawer header is tapped only when the container holds another screen, so calling
        // profile() repeatedly does not navigate again.
        if (!(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CustomerProfileFrag))
            home.findViewById(R.id.ll_login).performClick();
        // waitFor treats null as "not yet" and returns the first non-null value, here the profile
        // fragment once it is the container's content.
        return Start.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof CustomerProfileFrag ? (CustomerProfileFrag) home.getSupportFragmentManager().findFragmentById(R.id.container) : null);
    }

    /** The profile list's texts. */
    private String profileList() {
        // All texts of the address RecyclerView are joined by List.toString, so callers can check
        // that a formatted line such as 12 Oak Ave, Springfield, IL 62701 appears anywhere in it.
        return Start.texts(profile().getView().findViewById(R.id.rv_address)).toString();
    }

    private AddNewAddressDialogFragment formShown() {
        // The search uses the framework fragment manager, not the support one, because the form is
        // an android.app.Fragment; a match counts only once its view exists, so later findViewById
        // calls have a root to search.
        form = Start.waitFor(() -> {
            for (android.app.Fragment f : home.getFragmentManager().getFragments())
                if (f instanceof AddNewAddressDialogFragment && f.getView() != null)
                    return (AddNewAddressDialogFragment) f;
            return null;
        });
        // the form is built once the states have arrived
        Start.waitFor(() -> view(R.id.sp_state, Spinner.class).getAdapter() != null
                && view(R.id.pb_loder, View.class).getVisibility() != View.VISIBLE ? true : null);
        return form;
    }

    private <T extends View> T view(int id, Class<T> type) {
        // The lookup is done inside the form's own view, so ids that other screens also use, such
        // as btn_add_address, resolve to the form's copy; a view of the wrong type fails with
        // ClassCastException.
        return type.cast(form.getView().findViewById(id));
    }

    private <T extends View> T row(int index, int id, Class<T> type) {
        // Tank rows are the children of ll_tank in order, with index 0 being the first tank; the
        // id is searched inside that row so that each row's identically named spinners stay apart.
        return type.cast(((ViewGroup) view(R.id.ll_tank, ViewGroup.class)).getChildAt(index).findViewById(id));
    }

    /** Picks the item with this text, as a user tap would (listeners run). */
    private static void pick(Spinner spinner, String text) {
        // Items are matched on their toString, so adapters holding model objects must render the
        // expected label; after setSelection, the no-op waitFor lets the selection listener's
        // effects land before the next step.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().equals(text)) {
                spinner.setSelection(i);
                Start.waitFor(() -> true);
                return;
            }
        }
        // The failure lists what the spinner did offer, joined by bars, so a missing option such
        // as IL before the states load shows the actual choices.
        throw new AssertionError(text + " is not offered: " + items(spinner));
    }

    private static String items(Spinner spinner) {
        StringBuilder sb = new StringBuilder();
        // The null-adapter check lets the message be built even for a spinner that was never
        // filled, yielding an empty string.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
            sb.append(spinner.getAdapter().getItem(i)).append("|");
        return sb.toString();
    }

    private void setText(int id, String text) {
        // The waitFor after setText lets work started by the field's text listeners finish, such
        // as the zip check whose alert the validation test reads.
        view(id, TextView.class).setText(text);
        Start.waitFor(() -> true);
    }

    /** Type, street, state, county, city and zip of a Springfield address. */
    private void fillAddress(String street) {
        // Each select field is revealed by tapping its label before its spinner is picked. City is
        // typed before zip because a city change clears the zip.
        view(R.id.txt_selectAddressType, View.class).performClick();
        pick(view(R.id.sp_address_type, Spinner.class), "Home");
        setText(R.id.et_Street, street);
        view(R.id.txt_selectState, View.class).performClick();
        pick(view(R.id.sp_state, Spinner.class), "IL");
        view(R.id.txt_selectCounty, View.class).performClick();
        pick(view(R.id.sp_county, Spinner.class), "Sangamon");
        setText(R.id.sp_city, "Springfield");
        setText(R.id.et_zip, "62701");
    }

    /** Size, fuel and ownership of tank row i (in tank-size pricing the first spinner holds the sizes). */
    private void fillTank(int i, String size, String fuel, String owner) {
        // The stored fuel_price_enabled_ preference decides which spinner gets which value: with
        // tank_size_fuel_price the size goes to sp_fuel_type and the fuel to sp_tank_size;
        // otherwise they go the other way. For example, with range pricing, 100 lands in
        // sp_tank_size.
        boolean bySize = "tank_size_fuel_price".equals(PreferenceManager.getDefaultSharedPreferences(app).getString("fuel_price_enabled_", ""));
        pick(row(i, bySize ? R.id.sp_fuel_type : R.id.sp_tank_size, Spinner.class), size);
        pick(row(i, bySize ? R.id.sp_tank_size : R.id.sp_fuel_type, Spinner.class), fuel);
        // Ownership follows the same pattern as the other select fields: the label is tapped, then
        // its spinner is picked.
        row(i, R.id.txt_tankOwnerShip, View.class).performClick();
        pick(row(i, R.id.sp_fuel_tank_ownership, Spinner.class), owner);
    }

    /** The camera intent's result: the camera app writes the photo to the intent's output URI. */
    private void takePhoto(int i) throws Exception {
        // Robolectric runs no camera, so the test plays its part. It takes the
        // ACTION_IMAGE_CAPTURE intent the home activity started for a result and writes a JPEG to
        // the file named by its EXTRA_OUTPUT URI. It then hands RESULT_OK back.
        row(i, R.id.iv_take_photo, View.class).performClick();
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is placed in files/tank_photos under the URI's last path segment, the same
        // location the FileProvider URI names.
        File photo = new File(new File(app.getFilesDir(), "tank_photos"), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A small 40 by 30 bitmap compressed to JPEG is enough to be a valid photo for the
            // form to show and upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is delivered with the original request intent and null data, because a camera
        // given EXTRA_OUTPUT returns the photo through that file, not in the result.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        Start.waitFor(() -> true);
    }

    private String alertMessage() {
        Start.waitFor(() -> true);
        // The latest dialog of any kind is read, so this must be called right after the action
        // that raises the alert.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private String save() {
        // Clearing toasts first means a null return shows that the click raised no toast, instead
        // of returning an older one; validation messages are read this way right after the click.
        ShadowToast.reset();
        view(R.id.btn_save, View.class).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private void waitClosed() {
        // Closing is judged by the fragment no longer being added, which becomes true once the
        // dismissal has gone through.
        Start.waitFor(() -> form.isAdded() ? null : true);
    }

    /** The customer's address with this street as GET delivery_addresses lists it, or null. */
    private JSONObject serverAddress(String street) throws Exception {
        StringBuilder reply = new StringBuilder();
        // The backend is queried directly with the app's ServerRequest, so the check sees what the
        // server stored, independent of the local database.
        ServerRequest.send(app, Constants.DOMAIN_URL + "api/v2/delivery_addresses", "GET", null, reply);
        // The reply is a JSON array of addresses; the first one whose street matches exactly is
        // returned.
        JSONArray list = new JSONArray(reply.toString());
        for (int i = 0; i < list.length(); i++)
            if (list.getJSONObject(i).getString("street").equals(street))
                return list.getJSONObject(i);
        return null;
    }

    private Address stored(String street) {
        // Reads the local address table; callers poll it with waitFor because the saved row
        // appears only some time after save.
        for (Address address : new AddressDao(app).getAddress())
            if (street.equals(address.getStreet()))
                return address;
        return null;
    }

    @Test
    public void addsAFuelTankAddressWithGpsAndPhoto() throws Exception {
        // With the default company settings, the row headers come as Tank Size, then Fuel Type.
        addsTwoTanks("Tank Size", "Fuel Type");
    }

    @Test
    public void addsAFuelTankAddressInRangePricing() throws Exception {
        // Range pricing reverses the headers; fillTank still puts each value into the right
        // spinner because it reads the stored preference.
        backend.setCompanySetting("fuel_price_enabled", "range_price");
        addsTwoTanks("Fuel Type", "Tank Size");
    }

    /** Adds two tanks (size, fuel, ownership, location, photo); first, second: the headers over the rows' spinners. */
    private void addsTwoTanks(String first, String second) throws Exception {
        launchLoggedIn();
        openForm();
        // A new form greets the user with the add_new_address_info toast.
        assertEquals(home.getString(R.string.add_new_address_info), ShadowToast.getTextOfLatestToast());
        fillAddress("12 Oak Ave");
        view(R.id.txt_numberOfTanks, View.class).performClick();
        // Choosing 2 rebuilds ll_tank with two rows; the first four texts are the first row's two
        // headers and their Select prompts, e.g. Tank Size, Fuel Type, Select Tank Size, Select
        // Fuel Type.
        pick(view(R.id.sp_no_of_tanks, Spinner.class), "2");
        List<String> texts = Start.texts(view(R.id.ll_tank, View.class));
        assertEquals(List.of(first, second, "Select " + first, "Select " + second), texts.subList(0, 4));
        assertTrue(texts.contains("Capture Location"));
        // A row's photo frame stays hidden until a photo is taken; after takePhoto the same frame
        // must be shown.
        assertFalse(row(1, R.id.fl_img, View.class).isShown());
        fillTank(0, "100", "Propane", "Customer");
        fillTank(1, "250", "Propane", "Company");

        // the tanks' position from the location manager
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix is fed to the shadow location manager before either capture, so both rows read
        // latitude 39.78 and longitude -89.65.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.78);
        fix.setLongitude(-89.65);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        for (int i = 0; i < 2; i++) {
            row(i, R.id.btn_captureLongLat, View.class).performClick();
            // Tapping capture first shows a confirmation dialog; its Proceed button reads the
            // location, toasts the success message and fills the row's latitude.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_proceed).performClick();
            assertEquals("Location saved successfully", ShadowToast.getTextOfLatestToast());
            assertEquals("39.78", row(i, R.id.txt_lat, TextView.class).getText().toString());
            // the photo through the camera intent's result
            takePhoto(i);
            assertTrue(row(i, R.id.fl_img, View.class).isShown());
        }

        // The toast from save is not needed here; success is judged by the form closing and by the
        // stored data.
        save();
        waitClosed();
        Address saved = Start.waitFor(() -> stored("12 Oak Ave"));
        assertEquals("Springfield", saved.getCity());
        assertEquals("62701", saved.getZip());
        // The zip 62701 resolves to division 1, which the saved address carries.
        assertEquals(1, saved.getDivisionId());
        for (int i = 0; i < 2; i++) {
            FuelTank tank = saved.getFuelTypesArrayList().get(i);
            // Rows keep their order, so row 0 becomes the first stored tank, e.g. 100 Propane
            // Customer.
            assertEquals(i == 0 ? "100 Propane Customer" : "250 Propane Company",
                    tank.getTankSize() + " " + tank.getFuelTypeName() + " " + tank.getTankOwnedBy());
            assertEquals(39.78, tank.getLatitude(), 1e-9);
            // The stored photo is the server's attachment URL, showing that the local file was
            // uploaded.
            assertTrue(tank.getTankLocationImage().contains("/attachments/"));
        }
        // The server holds both tanks under fuel_tanks.
        assertEquals(2, serverAddress("12 Oak Ave").getJSONArray("fuel_tanks").length());
        // The whole list is passed as the assertion message, so a missing address shows what the
        // profile did list.
        assertTrue(profileList(), profileList().contains("12 Oak Ave, Springfield, IL 62701"));
    }

    /** Logged in at a company whose fuel_cylinder_tank setting is cylinders, once the app has stored it. */
    private void sellCylinders() throws Exception {
        // The setting is placed on the backend before launch so that the login picks it up. The
        // wait for the fuelCylindeTank_ preference keeps the form from opening before the app has
        // stored cylinder mode.
        backend.setCompanySetting("fuel_cylinder_tank", "CylinderTank");
        launchLoggedIn();
        Start.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).getString("fuelCylindeTank_", "").equals("CylinderTank") ? true : null);
    }

    @Test
    public void addsACylinderAddressWithItsCylinders() throws Exception {
        sellCylinders();
        profile();
        openForm();
        // In cylinder mode the tank and fuel section is gone and the form lists cylinders instead;
        // the backend offers three.
        assertEquals(View.GONE, view(R.id.ll_tank_fuel, View.class).getVisibility());
        RecyclerView cylinders = view(R.id.rv_cylinder_list, RecyclerView.class);
        assertEquals(3, cylinders.getAdapter().getItemCount());
        fillAddress("5 Elm St");
        save();
        waitClosed();
        Address saved = Start.waitFor(() -> stored("5 Elm St"));
        // Saving without touching the list stores all three cylinders and no fuel tanks; the first
        // has propane cylinder id 1 and the third quantity 1.
        assertEquals(0, saved.getFuelTypesArrayList().size());
        assertEquals(3, saved.getTankCylinderArrayList().size());
        assertEquals(1, saved.getTankCylinderArrayList().get(0).getPropaneCylinderId());
        assertEquals("1", saved.getTankCylinderArrayList().get(2).getQuantity());
        assertEquals(3, serverAddress("5 Elm St").getJSONArray("cylinder_tanks").length());
        assertTrue(profileList().contains("5 Elm St"));
    }

    @Test
    public void editsAnAddressAndRemovesATank() throws Exception {
        launchLoggedIn();
        openForm();
        fillAddress("7 Pine Rd");
        // A sub-account number that is later checked in the reopened form and on the server.
        setText(R.id.et_subaccount, "S-77");
        view(R.id.txt_numberOfTanks, View.class).performClick();
        pick(view(R.id.sp_no_of_tanks, Spinner.class), "2");
        fillTank(0, "100", "Propane", "Customer");
        // A different size and fuel make row 1 recognisable when the form is reopened.
        fillTank(1, "275", "Heating Oil", "Company");
        // Only row 0 gets a photo, so reopening the form must download exactly one attachment.
        takePhoto(0);
        save();
        waitClosed();
        Address saved = Start.waitFor(() -> stored("7 Pine Rd"));
        assertEquals(2, saved.getFuelTypesArrayList().size());

        // tap it in the profile list: the form opens prefilled, the photo downloaded again
        RecyclerView list = profile().getView().findViewById(R.id.rv_address);
        // Only the laid-out children are searched, and each one whose texts contain the street has
        // its ll_address row clicked.
        for (int i = 0; i < list.getChildCount(); i++)
            if (Start.texts(list.getChildAt(i)).toString().contains("7 Pine Rd"))
                list.getChildAt(i).findViewById(R.id.ll_address).performClick();
        // The same fragment opens again, now in edit mode, with Save relabelled update_address.
        formShown();
        assertEquals(home.getString(R.string.update_address), view(R.id.btn_save, TextView.class).getText().toString());
        assertEquals("7 Pine Rd", view(R.id.et_Street, TextView.class).getText().toString());
        assertEquals("62701", view(R.id.et_zip, TextView.class).getText().toString());
        assertEquals("S-77", view(R.id.et_subaccount, TextView.class).getText().toString());
        // Both saved tanks are rebuilt as rows.
        assertEquals(2, view(R.id.ll_tank, ViewGroup.class).getChildCount());
        assertEquals("Heating Oil", row(1, R.id.sp_tank_size, Spinner.class).getSelectedItem());
        Start.waitFor(() -> { // DownloadAttachment keeps the saved photo in the cache
            // Exactly one tank_ file is expected in the cache: the photo of row 0.
            File[] files = app.getCacheDir().listFiles((dir, name) -> name.startsWith("tank_"));
            return files != null && files.length == 1 ? true : null;
        });

        view(R.id.txt_numberOfTanks, View.class).performClick();
        // Dropping to one tank leaves a single row, which is then refilled with size 120.
        pick(view(R.id.sp_no_of_tanks, Spinner.class), "1");
        assertEquals(1, view(R.id.ll_tank, ViewGroup.class).getChildCount());
        fillTank(0, "120", "Propane", "Customer");
        save();
        waitClosed();
        // The poll waits for the tank count to reach one, because the two-tank row is already
        // stored and a plain stored() wait would return it at once.
        Address edited = Start.waitFor(() -> stored("7 Pine Rd").getFuelTypesArrayList().size() == 1 ? stored("7 Pine Rd") : null);
        assertEquals("120", edited.getFuelTypesArrayList().get(0).getTankSize());
        // the downloaded photo was sent again: the server keeps it as a new file
        String photo = edited.getFuelTypesArrayList().get(0).getTankLocationImage();
        assertTrue(photo.contains("/attachments/"));
        assertNotEquals(saved.getFuelTypesArrayList().get(0).getTankLocationImage(), photo);
        assertEquals("S-77", serverAddress("7 Pine Rd").getString("sub_account_number"));
        JSONArray tanks = serverAddress("7 Pine Rd").getJSONArray("fuel_tanks");
        assertEquals(1, tanks.length());
        assertEquals("120", tanks.getJSONObject(0).getString("tank_size"));
        // Propane, the fuel kept for the remaining tank, has fuel_type_id 1 on the server, while
        // Heating Oil has 2 in the ownership test.
        assertEquals(1, tanks.getJSONObject(0).getInt("fuel_type_id"));
    }

    @Test
    public void validationStopsAtTheFirstMissingFieldInOrder() throws Exception {
        launchLoggedIn();
        openForm();
        // Each save reports only the first missing field, and filling it moves the message on.
        // This traces the check order: address type, street, state, zip, city, tank size, then
        // fuel type.
        assertEquals("Please select address type", save());
        view(R.id.txt_selectAddressType, View.class).performClick();
        pick(view(R.id.sp_address_type, Spinner.class), "Farm");
        assertEquals("Please fill street address", save());
        setText(R.id.et_Street, "9 Birch Ln");
        assertEquals("Please select State", save());
        view(R.id.txt_selectState, View.class).performClick();
        pick(view(R.id.sp_state, Spinner.class), "IL");
        assertEquals("Please fill Zip", save());
        // a zip no division delivers to: the company's message
        setText(R.id.et_zip, "99999");
        // The alert is raised by typing the zip, before any save.
        assertEquals("Sorry, we do not deliver to this zip code yet.", alertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        setText(R.id.et_zip, "62701");
        // Zip is checked before city, so a valid zip now exposes the missing city.
        assertEquals("Please select City", save());
        // leaving a city the county does not list: the company's number to call
        setText(R.id.sp_city, "Atlantis");
        // Calling the focus listener with false acts as leaving the city field, which is when an
        // unknown city is looked up.
        view(R.id.sp_city, View.class).getOnFocusChangeListener().onFocusChange(view(R.id.sp_city, View.class), false);
        assertEquals("City not listed in the database. Please contact 555-0100 for more information.", alertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        setText(R.id.sp_city, "Springfield"); // a city change clears the zip
        setText(R.id.et_zip, "62701");
        assertEquals("Please select tank size", save());
        // Here sp_fuel_type holds the sizes, so 100 is a size; picking the Select Fuel Type prompt
        // leaves the fuel unset.
        pick(row(0, R.id.sp_fuel_type, Spinner.class), "100");
        pick(row(0, R.id.sp_tank_size, Spinner.class), "Select Fuel Type");
        assertEquals("Please select fuel type", save());
        // Failed validation stored nothing locally and left the form open.
        assertNull(stored("9 Birch Ln"));
        assertTrue(form.isAdded());

        // Cancel closes the form; nothing was sent
        view(R.id.btn_cancel, View.class).performClick();
        waitClosed();
        // Cancel sent nothing either: the server has no such street.
        assertNull(serverAddress("9 Birch Ln"));
    }

    /** Taps the saved address with this street in the profile list: the form opens prefilled. */
    private void openSaved(String street) {
        // The same row tap as in the edit test; formShown then waits for the prefilled form to
        // finish loading.
        RecyclerView list = profile().getView().findViewById(R.id.rv_address);
        for (int i = 0; i < list.getChildCount(); i++)
            if (Start.texts(list.getChildAt(i)).toString().contains(street))
                list.getChildAt(i).findViewById(R.id.ll_address).performClick();
        formShown();
    }

    private String zipSuggestions(String typed) {
        // Typing a prefix fills the AutoCompleteTextView's adapter, whose items are joined with
        // bars, e.g. 6270 gives 62701|62702|62703|.
        setText(R.id.et_zip, typed);
        android.widget.ListAdapter adapter = view(R.id.et_zip, AutoCompleteTextView.class).getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++)
            sb.append(adapter.getItem(i)).append("|");
        return sb.toString();
    }

    @Test
    public void zipSuggestionsOfferEveryDivisionsZips() throws Exception {
        launchLoggedIn();
        openForm();
        // The two prefixes match separate sets of zips, which the test name ties to different
        // divisions, all offered in one form.
        assertEquals("62701|62702|62703|", zipSuggestions("6270"));
        assertEquals("61602|61603|", zipSuggestions("6160"));
    }

    @Test
    public void aRowWithoutALocationCanBeSavedWithMoreTanks() throws Exception {
        launchLoggedIn();
        openForm();
        fillAddress("3 Ash St");
        // no location permission: Proceed shows the settings alert and the row has no location
        row(0, R.id.btn_captureLongLat, View.class).performClick();
        // Without the permission, Proceed must not block the form; this row is left without
        // coordinates.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_proceed).performClick();
        view(R.id.txt_numberOfTanks, View.class).performClick();
        // Raising the count after a failed capture still builds both rows.
        pick(view(R.id.sp_no_of_tanks, Spinner.class), "2");
        assertEquals(2, view(R.id.ll_tank, ViewGroup.class).getChildCount());
        fillTank(0, "100", "Propane", "Customer");
        fillTank(1, "250", "Propane", "Company");
        row(1, R.id.btn_captureLongLat, View.class).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_proceed).performClick();
        save();
        waitClosed();
        // Both tanks are stored even though neither has a location.
        assertEquals(2, Start.waitFor(() -> stored("3 Ash St")).getFuelTypesArrayList().size());
    }

    /** A new address saved with two tanks, then opened again and set to one tank. */
    private void twoTanksSavedThenCutToOne(String street, String secondOwner) throws Exception {
        // Ends with the reopened form cut to one row and unsaved, so callers refill row 0 and
        // save.
        openForm();
        fillAddress(street);
        view(R.id.txt_numberOfTanks, View.class).performClick();
        pick(view(R.id.sp_no_of_tanks, Spinner.class), "2");
        fillTank(0, "100", "Propane", "Customer");
        fillTank(1, "250", "Propane", secondOwner);
        save();
        waitClosed();
        Start.waitFor(() -> stored(street));
        // The address is reopened only once the local row exists, since openSaved finds it in the
        // profile list.
        openSaved(street);
        view(R.id.txt_numberOfTanks, View.class).performClick();
        pick(view(R.id.sp_no_of_tanks, Spinner.class), "1");
    }

    @Test
    public void aSavedTanksFuelAndOwnershipCanBeChanged() throws Exception {
        // Range pricing sends the size to sp_tank_size and the fuel to sp_fuel_type in fillTank.
        backend.setCompanySetting("fuel_price_enabled", "range_price");
        launchLoggedIn();
        // one tank fewer: the kept row is built anew
        twoTanksSavedThenCutToOne("8 Fir St", "Customer");
        fillTank(0, "100", "Heating Oil", "Company");
        save();
        waitClosed();
        JSONObject tank = serverAddress("8 Fir St").getJSONArray("fuel_tanks").getJSONObject(0);
        // Fuel id 2 and the new owner show that both changes to the kept row reached the server.
        assertEquals(2, tank.getInt("fuel_type_id"));
        assertEquals("Company", tank.getString("tank_owned_by"));
    }

    @Test
    public void aSaveThatCannotReachTheServerKeepsTheFormAndTheStoredTanks() throws Exception {
        launchLoggedIn();
        twoTanksSavedThenCutToOne("6 Oak Ct", "Company");
        // The port is taken from the backend URL, the digits between the colon and the slash, so
        // the restarted backend answers at the address the app already uses.
        int port = Integer.parseInt(backend.url().replaceAll(".*:(\\d+)/", "$1"));
        backend.stop(); // no connectivity
        try {
            save();
            assertEquals(home.getString(R.string.server_not_reached), Start.waitFor(ShadowToast::getTextOfLatestToast));
        } finally {
            // The restart happens in finally so that the rest of this test and later tests have a
            // server. Storing it in Start's static backend field lets the shared helpers reach the
            // new instance.
            ReflectionHelpers.setStaticField(Start.class, "backend", backend = Backend.start(port));
        }
        Start.waitFor(() -> true);
        // After the failure, no progress dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(form.isAdded());
        // The local copy still holds the two tanks from the first save, because the one-tank edit
        // never went through.
        assertEquals(2, stored("6 Oak Ct").getFuelTypesArrayList().size());
    }

    @Test
    public void aCylinderTickedForRemovalIsRemoved() throws Exception {
        sellCylinders();
        profile();
        openForm();
        fillAddress("2 Elm St");
        save();
        waitClosed();
        Start.waitFor(() -> stored("2 Elm St"));
        openSaved("2 Elm St");
        RecyclerView cylinders = view(R.id.rv_cylinder_list, RecyclerView.class);
        // Ticking cb_remove on the first cylinder marks it, so after saving the server and the
        // local copy each keep two of the three.
        cylinders.getChildAt(0).findViewById(R.id.cb_remove).performClick();
        save();
        waitClosed();
        assertEquals(2, serverAddress("2 Elm St").getJSONArray("cylinder_tanks").length());
        assertEquals(2, stored("2 Elm St").getTankCylinderArrayList().size());
    }

    /** Home's Service Request: its address dialog once it shows this view. */
    private Dialog serviceAddressDialog(int id) {
        // The dialog's content depends on whether the customer has addresses, so callers name the
        // view they expect to be visible: btn_add_address when there are none, rv_delivery_address
        // for a list.
        waitShown(HomeFrag.class).getView().findViewById(R.id.ll_service_request).performClick();
        return Start.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof AddressDialog && d.isShowing() && d.findViewById(id).getVisibility() == View.VISIBLE)
                    return d;
            return null;
        });
    }

    @Test
    public void anAddressAddedFromTheServiceRequestCanBePickedThere() throws Exception {
        StringBuilder reply = new StringBuilder(); // Lee, who has no address, signs in
        // Signs in through the login API directly, then stores the token and the parsed customer
        // locally before launching, so the app starts already logged in as this customer.
        ServerRequest.send(app, Constants.LOGIN_API_URL, "POST",
                "{\"customer\":{\"email\":\"lee@example.com\",\"password\":\"propane123\",\"company_id\":\"177\"}}", reply);
        JSONObject lee = new JSONObject(reply.toString());
        Utils.putAcessToken(lee.getString("access_token"), app);
        new CustomerDao(app).insertData(Parsing.getCustomer(lee, app));
        home = Start.launch(Start.launcherIntent());
        // With no addresses, the dialog offers the add button, which opens the same address form.
        serviceAddressDialog(R.id.btn_add_address).findViewById(R.id.btn_add_address).performClick();
        formShown();
        fillAddress("4 Elm Ct");
        // No tank count is chosen, so the single row the form starts with is filled.
        fillTank(0, "100", "Propane", "Customer");
        save();
        waitClosed();

        // Back returns to the home screen, so the service request can be tapped again, this time
        // showing the new address in a list.
        home.onBackPressed();
        Dialog dialog = serviceAddressDialog(R.id.rv_delivery_address);
        RecyclerView list = dialog.findViewById(R.id.rv_delivery_address);
        Start.waitFor(() -> list.getChildCount() > 0 ? true : null);
        list.getChildAt(0).findViewById(R.id.rb_address).performClick();
        dialog.findViewById(R.id.btn_select_address).performClick();
        // The picked address fills etAddress as street, city, state and zip.
        assertEquals("4 Elm Ct, Springfield, IL 62701", ((TextView) shown().getView().findViewById(R.id.etAddress)).getText().toString());
    }

    @Test
    public void rejectedSessionOnTheStateListGivesTheLogoutDialog() throws Exception {
        launchLoggedIn();
        profile();
        // The token is replaced after the profile has loaded, so the first request sent with it is
        // the form's state-list request.
        Utils.putAcessToken("stale-token", app);
        profile().getView().findViewById(R.id.btn_add_address).performClick();
        // Polls until an alert is showing, then reads its message.
        assertEquals("You have been logged out because your account was used on another device. Please login again.",
                Start.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                        ? ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString() : null));
    }
}
