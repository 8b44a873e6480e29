package com.welnelor.Utils;

import android.content.Context;

import com.welnelor.Model.Address;
import com.welnelor.Model.Company;
import com.welnelor.Model.CompanySetting;
import com.welnelor.Model.Customer;
import com.welnelor.Model.DivisionSetting;
import com.welnelor.Model.FuelTank;
import com.welnelor.Model.FuelTypes;
import com.welnelor.Model.TankCylinder;
import com.welnelor.Model.TankFuelPrice;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Builds models from the server's JSON replies (shapes in the backend protocol). */
public class Parsing {

    /** From the sign-in reply: its "customer" object. */
    public static Customer getCustomer(JSONObject response, Context context) {
        JSONObject obj = response.optJSONObject("customer");
        Customer customer = new Customer();
        customer.setId(obj.optInt("id"));
        customer.setName(obj.optString("name"));
        customer.setEmail(obj.optString("email"));
        customer.setPhone(obj.optString("phone"));
        customer.setDivisionId(obj.isNull("division_id") ? null : obj.optString("division_id"));
        customer.setUserType(obj.optString("user_type"));
        customer.setDiscount(obj.optString("discount"));
        customer.setAccountNumber(obj.optString("account_number"));
        return customer;
    }

    public static Company getCompany(JSONObject obj) {
        Company company = new Company();
        company.setId(obj.optInt("id"));
        company.setName(obj.optString("name"));
        company.setVisitUsLink(obj.optString("visit_us_link"));
        company.setAndroidLatestVersion(obj.optString("android_propane_version"));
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
        address.setServiceAddress(obj.optBoolean("service_address"));
        address.setSalesTax(obj.optString("sales_tax", "0.0"));
        address.setCountyTax(obj.optString("county_tax", "0.0"));
        address.setStateTax(obj.optString("state_tax", "0.0"));
        address.setCityTax(obj.optString("city_tax", "0.0"));
        ArrayList<FuelTank> tanks = new ArrayList<>();
        JSONArray array = obj.optJSONArray("fuel_tanks");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject t = array.optJSONObject(i);
            FuelTank tank = new FuelTank();
            tank.setFuelTypeId(t.optInt("fuel_type_id"));
            tank.setFuelTypeName(t.optString("fuel_type_name"));
            tank.setTankSize(t.optString("tank_size"));
            tank.setTankOwnedBy(t.optString("tank_owned_by"));
            tanks.add(tank);
        }
        address.setFuelTypesArrayList(tanks);
        ArrayList<TankCylinder> cylinders = new ArrayList<>();
        array = obj.optJSONArray("cylinder_tanks");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject t = array.optJSONObject(i);
            TankCylinder cylinder = new TankCylinder();
            cylinder.setName(t.optString("name"));
            cylinder.setTankSize(t.optString("tank_size"));
            cylinder.setQuantity(t.optString("quantity"));
            cylinders.add(cylinder);
        }
        address.setTankCylinderArrayList(cylinders);
        return address;
    }
}
