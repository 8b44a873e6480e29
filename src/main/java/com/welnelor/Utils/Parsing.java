/*
 * Each static method reads one org.json object into a new model, using opt readers so a missing
 * key yields a default (0, false or the given fallback) instead of an exception. getAddress does
 * the nested work and is reused by getCustomer, for the address list in the sign-in reply, and by
 * getNewAddress. getCustomer and getCountyStateData also write to local storage through their
 * DAOs, so calling them changes stored data, not just the returned value.
 */
package com.welnelor.Utils;

import android.content.Context;

import com.welnelor.Dao.AddressDao;
import com.welnelor.Dao.CountyStateDataDao;
import com.welnelor.Model.Address;
import com.welnelor.Model.Company;
import com.welnelor.Model.CompanySetting;
import com.welnelor.Model.Customer;
import com.welnelor.Model.Division;
import com.welnelor.Model.DivisionSetting;
import com.welnelor.Model.FuelTank;
import com.welnelor.Model.FuelTypes;
import com.welnelor.Model.PropaneCylinder;
import com.welnelor.Model.PropotionalPrice;
import com.welnelor.Model.RangeFuelPrice;
import com.welnelor.Model.TankCylinder;
import com.welnelor.Model.TankFuelPrice;
import com.welnelor.Model.VehicleSize;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Builds models from the server's JSON replies (shapes in the backend protocol). */
public class Parsing {

    /** From the sign-in reply: its "customer" object. */
    public static Customer getCustomer(JSONObject response, Context context) {
        // The reply must hold a "customer" object; optJSONObject gives null when it does not, and
        // every read below depends on it.
        JSONObject obj = response.optJSONObject("customer");
        Customer customer = new Customer();
        customer.setId(obj.optInt("id"));
        customer.setName(obj.optString("name"));
        customer.setEmail(obj.optString("email"));
        customer.setPhone(obj.optString("phone"));
        // A JSON null division is stored as Java null, since optString would turn it into the text
        // "null".
        customer.setDivisionId(obj.isNull("division_id") ? null : obj.optString("division_id"));
        customer.setUserType(obj.optString("user_type"));
        customer.setDiscount(obj.optString("discount"));
        customer.setAccountNumber(obj.optString("account_number"));
        customer.setPriceDifferential(obj.optString("price_differential"));
        // The reply carries the customer's saved addresses: they replace the stored ones.
        JSONArray addresses = obj.optJSONArray("delivery_addresses");
        // Without the array the stored addresses are left alone, but an empty array still clears
        // them all.
        if (addresses != null) {
            AddressDao addressDao = new AddressDao(context);
            // Clearing before inserting keeps each address once even when sign-in runs again.
            addressDao.deleteAll();
            for (int i = 0; i < addresses.length(); i++)
                addressDao.insert(getAddress(addresses.optJSONObject(i)));
        }
        return customer;
    }

    /**
     * Reads the company's id, name, visit link, phone number and latest version; an absent id
     * reads as 0.
     */
    public static Company getCompany(JSONObject obj) {
        Company company = new Company();
        company.setId(obj.optInt("id"));
        company.setName(obj.optString("name"));
        company.setVisitUsLink(obj.optString("visit_us_link"));
        // The company's latest Android version comes from the android_propane_version key.
        company.setAndroidLatestVersion(obj.optString("android_propane_version"));
        company.setPhoneNumber(obj.optString("phone_number"));
        return company;
    }

    public static CompanySetting getCompanySetting(JSONObject obj) {
        CompanySetting setting = new CompanySetting();
        setting.setName(obj.optString("name"));
        setting.setGetDropDownValue(obj.optString("drop_down_value"));
        return setting;
    }

    public static DivisionSetting getDivisionSetting(JSONObject obj) {
        DivisionSetting setting = new DivisionSetting();
        // Unlike getCompanySetting, the division variant also records the division id.
        setting.setDivisionId(obj.optInt("division_id"));
        setting.setName(obj.optString("name"));
        setting.setGetDropDownValue(obj.optString("drop_down_value"));
        return setting;
    }

    public static FuelTypes getFuelType(JSONObject obj) {
        FuelTypes fuelTypes = new FuelTypes();
        fuelTypes.setId(obj.optInt("id"));
        fuelTypes.setName(obj.optString("name"));
        fuelTypes.setPrice(obj.optString("price"));
        fuelTypes.setDivisionId(obj.optInt("division_id"));
        // customer_verified stays text; it is not read as a boolean.
        fuelTypes.setCustomerVerified(obj.optString("customer_verified"));
        return fuelTypes;
    }

    public static TankFuelPrice getTankFuelPrice(JSONObject obj) {
        TankFuelPrice price = new TankFuelPrice();
        price.setId(obj.optInt("id"));
        price.setName(obj.optString("name"));
        price.setTankSize(obj.optString("tank_size"));
        price.setFuelTypeId(obj.optInt("fuel_type_id"));
        price.setPrice(obj.optString("price"));
        // The division id ties this price to one division, and reads 0 when the key is absent.
        price.setDivisionId(obj.optInt("division_id"));
        return price;
    }

    public static Address getAddress(JSONObject obj) {
        Address address = new Address();
        address.setId(obj.optInt("id"));
        address.setAddressType(obj.optString("address_type"));
        address.setStreet(obj.optString("street"));
        address.setCity(obj.optString("city"));
        address.setCounty(obj.optString("county"));
        address.setState(obj.optString("state"));
        address.setZip(obj.optString("zip_code"));
        address.setDivisionId(obj.optInt("division_id"));
        // service_address reads false when absent.
        address.setServiceAddress(obj.optBoolean("service_address"));
        // Each tax falls back to "0.0" when its key is absent, so it still reads as a number.
        address.setSalesTax(obj.optString("sales_tax", "0.0"));
        address.setCountyTax(obj.optString("county_tax", "0.0"));
        address.setStateTax(obj.optString("state_tax", "0.0"));
        address.setCityTax(obj.optString("city_tax", "0.0"));
        address.setSubAccountNo(obj.optString("sub_account_number"));
        ArrayList<FuelTank> tanks = new ArrayList<>();
        JSONArray array = obj.optJSONArray("fuel_tanks");
        // The null check in the loop condition turns a missing fuel_tanks array into an empty
        // list, so the address never gets a null tank list.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject t = array.optJSONObject(i);
            FuelTank tank = new FuelTank();
            tank.setFuelTypeId(t.optInt("fuel_type_id"));
            tank.setFuelTypeName(t.optString("fuel_type_name"));
            tank.setTankSize(t.optString("tank_size"));
            tank.setTankOwnedBy(t.optString("tank_owned_by"));
            // Tank ids are kept as text here, unlike the int ids of addresses and cylinders.
            tank.setId(t.optString("id"));
            // Absent coordinates become 0.0.
            tank.setLatitude(t.optDouble("latitude", 0));
            tank.setLongitude(t.optDouble("longitude", 0));
            // A tank without an avatar key gets the text "false" in place of an image.
            tank.setTankLocationImage(t.optString("avatar", "false"));
            tanks.add(tank);
        }
        address.setFuelTypesArrayList(tanks);
        ArrayList<TankCylinder> cylinders = new ArrayList<>();
        array = obj.optJSONArray("cylinder_tanks");
        // cylinder_tanks gets the same null-safe loop, so the cylinder list is empty rather than
        // null.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject t = array.optJSONObject(i);
            TankCylinder cylinder = new TankCylinder();
            cylinder.setName(t.optString("name"));
            cylinder.setTankSize(t.optString("tank_size"));
            // Quantity stays text, as the reply gives it.
            cylinder.setQuantity(t.optString("quantity"));
            cylinder.setId(t.optInt("id"));
            cylinder.setPropaneCylinderId(t.optInt("propane_cylinder_id"));
            cylinders.add(cylinder);
        }
        address.setTankCylinderArrayList(cylinders);
        return address;
    }

    /** One of the "range_prices" of a fuel type. */
    public static RangeFuelPrice getRangeFuelPrice(JSONObject obj, int fuelTypeId) {
        RangeFuelPrice price = new RangeFuelPrice();
        price.setId(obj.optInt("id"));
        // The range object does not carry its fuel type; the caller passes the id of the fuel type
        // it came from.
        price.setFuelTypeId(fuelTypeId);
        price.setGallonStartRange(obj.optString("gallon_start_range"));
        price.setGallonEndRange(obj.optString("gallon_end_range"));
        price.setPpg(obj.optString("ppg"));
        return price;
    }

    /** The "propotional_price" object of a fuel type. */
    public static PropotionalPrice getPropotionalPrice(JSONObject obj) {
        PropotionalPrice price = new PropotionalPrice();
        price.setMinPrice(obj.optString("min_price"));
        price.setMaxPrice(obj.optString("max_price"));
        price.setSteadyPrice(obj.optString("steady_price"));
        price.setMinimumSurcharge(obj.optString("minimum_surcharge"));
        price.setMaximumSurcharge(obj.optString("maximum_surcharge"));
        return price;
    }

    /** The reply of a saved address: its "delivery_address" object with tanks and cylinders. */
    public static Address getNewAddress(String response, Context context, boolean isFromList) throws Exception {
        // Unlike the opt readers, the JSONObject constructor and getJSONObject throw JSONException
        // when the reply is not JSON or lacks delivery_address.
        return getAddress(new JSONObject(response).getJSONObject("delivery_address"));
    }

    /**
     * Stores the states with their counties and cities ([{name, counties: [{name, cities: [...]}]}])
     * in CountyStateDataDao; append false replaces what was stored.
     */
    public static void getCountyStateData(Context context, JSONArray states, boolean append) {
        CountyStateDataDao countyStateDataDao = new CountyStateDataDao(context);
        // With append true nothing is cleared first, so new rows are added beside the stored ones.
        if (!append)
            countyStateDataDao.deleteAll();
        // One row is inserted per city, carrying its state and county names: a state with two
        // counties of three cities each gives six rows, and a state or county with no nested array
        // adds none.
        for (int i = 0; i < states.length(); i++) {
            JSONObject state = states.optJSONObject(i);
            JSONArray counties = state.optJSONArray("counties");
            for (int j = 0; counties != null && j < counties.length(); j++) {
                JSONObject county = counties.optJSONObject(j);
                JSONArray cities = county.optJSONArray("cities");
                for (int k = 0; cities != null && k < cities.length(); k++)
                    countyStateDataDao.insert(state.optString("name"), county.optString("name"), cities.optString(k));
            }
        }
    }

    /** A division with its delivery zips ("delivery_locations", comma-separated). */
    public static Division getDivision(JSONObject obj) {
        Division division = new Division();
        division.setId(obj.optInt("id"));
        division.setName(obj.optString("name"));
        // The zip list stays one comma-separated string, and splitting it is left to callers.
        division.setDeliveryLocations(obj.optString("delivery_locations"));
        return division;
    }

    public static PropaneCylinder getPropaneCylinder(JSONObject obj) {
        // Quantity is not read here and stays unset.
        PropaneCylinder cylinder = new PropaneCylinder();
        cylinder.setId(obj.optInt("id"));
        cylinder.setFuelCylinderId(obj.optInt("fuel_cylinder_id"));
        cylinder.setName(obj.optString("name"));
        cylinder.setTankSize(obj.optString("tank_size"));
        cylinder.setPrice(obj.optString("price"));
        return cylinder;
    }

    public static VehicleSize getVehicleSize(JSONObject obj) {
        VehicleSize vehicleSize = new VehicleSize();
        vehicleSize.setId(obj.optInt("id"));
        vehicleSize.setName(obj.optString("name"));
        return vehicleSize;
    }
}
