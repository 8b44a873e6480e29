package com.welnelor.Dao;

import android.content.Context;

import com.welnelor.Model.Address;
import com.welnelor.Model.FuelTank;

import java.util.ArrayList;

/**
 * The stored addresses' fuel tanks. They are kept with their address (AddressDao), so these
 * calls rewrite the address rows.
 */
public class FuelTankDao {

    private Context context;
    private AddressDao addressDao;

    public FuelTankDao(Context context) {
        this.context = context;
        addressDao = new AddressDao(context);
    }

    /** Removes every tank of the address. */
    public void clearTableWithAddressId(int addressId) {
        Address address = addressDao.getAddressFromId(addressId);
        if (address != null) {
            address.setFuelTypesArrayList(new ArrayList<>());
            addressDao.insert(address);
        }
    }

    /** Removes the tank with this server id from whichever address holds it. */
    public void clearTableWithAddressFuelId(int fuelTankId) {
        for (Address address : addressDao.getAddress()) {
            ArrayList<FuelTank> tanks = address.getFuelTypesArrayList();
            for (int i = 0; tanks != null && i < tanks.size(); i++) {
                if (String.valueOf(fuelTankId).equals(tanks.get(i).getId())) {
                    tanks.remove(i);
                    addressDao.insert(address);
                    break;
                }
            }
        }
    }
}
