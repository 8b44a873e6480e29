/*
 * Tests for the app's local DAOs: each test builds DAOs on the test application context and writes
 * model objects through them. It then reads the rows back through the same or a fresh DAO and
 * checks which rows come back. The before-test step inherited from AppTestCase runs first,
 * clearing DbHelper's static instance so each test opens the database anew. The expectations cover
 * last-write-wins on a repeated key, a null result for an unknown key, and a round trip through
 * each DAO's read methods.
 */
package com.welnelor.Dao;

import com.welnelor.AppTestCase;
import com.welnelor.Model.Company;
import com.welnelor.Model.CompanySetting;
import com.welnelor.Model.Customer;
import com.welnelor.Model.DivisionSetting;
import com.welnelor.Model.FuelTypes;
import com.welnelor.Model.OrderDelivery;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DaoTest extends AppTestCase {

    @Test
    public void customerIsTheOneStoredUntilDeleted() {
        CustomerDao dao = new CustomerDao(app);
        // The test relies on the customer table being empty at the start of each test.
        assertNull(dao.getCustomer());
        Customer first = new Customer();
        first.setId(5);
        first.setEmail("jane@example.com");
        // Only the first customer gets a division id; the second has none and is still the one
        // returned, so the expectation does not depend on that field.
        first.setDivisionId("1");
        dao.insertData(first);
        Customer second = new Customer();
        second.setId(6);
        second.setEmail("joe@example.com");
        dao.insertData(second);
        // After two inserts, getCustomer is expected to give the later one (id 6), not the first.
        assertEquals("joe@example.com", dao.getCustomer().getEmail());
        dao.deleteAll();
        assertNull(dao.getCustomer());
    }

    @Test
    public void companyAndSettingsComeBackByName() {
        Company company = new Company();
        company.setName("Chili Gas");
        company.setAndroidLatestVersion("2.0");
        new CompanyDao(app).insert(company);
        // A new CompanyDao instance reads what another instance stored, so the data lives in the
        // database, not in the DAO object.
        assertEquals("2.0", new CompanyDao(app).getCompanyDetails().getAndroidLatestVersion());

        CompanySettingDao settings = new CompanySettingDao(app);
        CompanySetting setting = new CompanySetting();
        setting.setName("payment_type");
        setting.setGetDropDownValue("Cash");
        settings.insert(setting);
        // The same setting object, under the same name, is inserted again with a new value; the
        // lookup by name must give the second value.
        setting.setGetDropDownValue("Cash,credit card");
        settings.insert(setting);
        assertEquals("Cash,credit card", settings.getCompanySettings("payment_type").getGetDropDownValue());
        // A name that was never inserted gives null rather than an empty setting.
        assertNull(settings.getCompanySettings("gallon_liter"));
    }

    @Test
    public void divisionSettingsAreKeptPerDivision() {
        DivisionSettingDao dao = new DivisionSettingDao(app);
        // Divisions 1 and 2 get the same setting name with values "card1" and "card2", so the
        // lookup has to use both the division and the name.
        for (int division = 1; division <= 2; division++) {
            DivisionSetting setting = new DivisionSetting();
            setting.setDivisionId(division);
            setting.setName("payment_card_type");
            setting.setGetDropDownValue("card" + division);
            dao.insert(setting);
        }
        assertEquals("card2", dao.getDivisionCompanySettings(2, "payment_card_type").getGetDropDownValue());
        // Division 3 has no settings, so the lookup gives null.
        assertNull(dao.getDivisionCompanySettings(3, "payment_card_type"));
    }

    @Test
    public void fuelTypesAreListedAndFoundById() {
        FuelTypeDao dao = new FuelTypeDao(app);
        FuelTypes propane = new FuelTypes();
        propane.setId(1);
        propane.setName("Propane");
        dao.insert(propane);
        FuelTypes diesel = new FuelTypes();
        diesel.setId(2);
        diesel.setName("Diesel");
        dao.insert(diesel);
        // The list call without an argument gives both fuel types; the call with id 2 finds
        // Diesel.
        assertEquals(2, dao.getFuelTypes().size());
        assertEquals("Diesel", dao.getFuelTypes(2).getName());
    }

    @Test
    public void anOrderWithAKnownServerIdOverwritesTheStoredOne() {
        OrderDeliveryDao dao = new OrderDeliveryDao(app);
        OrderDelivery order = new OrderDelivery();
        order.setServerId(12);
        order.setStatus("Open");
        dao.insertOrderDelivery(order);
        order.setStatus("Delivered");
        // The second insert with server id 12 is expected to return 12 and to replace the stored
        // order rather than add a row.
        assertEquals(12, dao.insertOrderDelivery(order));
        assertEquals(1, dao.getAllOrders().size());
        assertEquals("Delivered", dao.getOrdersByServerId(12).getStatus());
        // The replaced order is counted once by getAsyncCount, not twice.
        assertEquals(1, dao.getAsyncCount());
    }

    @Test
    public void anOrderWaitingForUploadAndOneReadByLocalIdKeepTheirFieldsAndTheCustomerStaysOutOfTheLog() {
        OrderDeliveryDao dao = new OrderDeliveryDao(app);
        OrderDelivery order = new OrderDelivery();
        // The order with server id -1 is expected back from getAsyncOrders; it is the only stored
        // order, so it is at index 0.
        order.setServerId(-1);
        order.setUserEmail("jane@example.com");
        order.setAmount("150");
        order.setPercentageValue("10");
        order.setOrderInvoice("Net 30");
        order.setDeliveryDateLabel("Requested date");
        order.setCheckNote("Check no. 1042");
        order.setBusinessHoursFeeName("After hours");
        order.setBusinessHoursFeeValue("35.00");
        // The insert's return value is narrowed to int to be used as the local id for
        // getOrdersById.
        int id = (int) dao.insertOrderDelivery(order);
        // Checks every message captured by Robolectric's log during the insert; none may contain
        // the customer's email.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertTrue(!item.msg.contains("jane@example.com"));

        OrderDelivery waiting = dao.getAsyncOrders().get(0);
        // The five text fields set above must come back unchanged through getAsyncOrders.
        assertEquals(Arrays.asList("Net 30", "Requested date", "Check no. 1042", "After hours", "35.00"), Arrays.asList(waiting.getOrderInvoice(),
                waiting.getDeliveryDateLabel(), waiting.getCheckNote(), waiting.getBusinessHoursFeeName(), waiting.getBusinessHoursFeeValue()));
        OrderDelivery byId = dao.getOrdersById(id);
        // Amount and percentage are checked through the read by local id instead.
        assertEquals(Arrays.asList("150", "10"), Arrays.asList(byId.getAmount(), byId.getPercentageValue()));
    }
}
