// Stand-in for the company's server (the real one can't be had): answers the app's requests
// (com.welnelor.server, ApiInterface, the address form's multipart saves) from in-memory state
// seeded from stubs/backend/seed.json. Card charges stand in for a card processor: they are
// declined unless a test calls setChargesPaid(true). The app sends no service_address: an address
// saved here is one the company serves (service_address true), so service requests offer it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    private static final String SEED = "stubs/backend/seed.json";
    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private JsonObject db;
    private String errorPage;

    private Backend(HttpServer server, JsonObject db) {
        this.server = server;
        this.db = db;
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port), seeded from stubs/backend/seed.json (relative to the working directory). */
    public static Backend start(int port) throws IOException {
        JsonObject db = seed();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Backend backend = new Backend(server, db);
        server.createContext("/", backend::handle);
        server.createContext("/attachments/", backend::attachment);
        server.start();
        return backend;
    }

    private static JsonObject seed() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Back to the seeded state, as a freshly started server (tests call it before each test). */
    public synchronized void reset() throws IOException {
        db = seed();
        chargesPaid = false;
        errorPage = null;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The home theme the server hands out: "first", "second" or "third". */
    public synchronized void setTheme(String theme) {
        db.addProperty("home_theme", theme);
    }

    /** A field of the company (e.g. visit_us_link) or, with setting true, one of its company_setting values. */
    public synchronized void setCompany(boolean setting, String name, String value) {
        JsonObject company = db.getAsJsonObject("company");
        (setting ? company.getAsJsonObject("company_setting") : company).addProperty(name, value);
    }

    /** Test code only: requests to paths ending so get a proxy's error page (HTML, not JSON); null ends it. */
    public synchronized void setErrorPage(String pathEnd) {
        errorPage = pathEnd;
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(Integer.parseInt(args[0]));
        System.out.println("backend listening on " + backend.url());
    }

    private static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] bytes = ex.getRequestBody().readAllBytes();
            String body = new String(bytes, StandardCharsets.UTF_8);
            synchronized (this) {
                requestBytes = bytes; // raw body and its Content-Type, for multipart file parts
                requestContentType = ex.getRequestHeaders().getFirst("Content-Type");
                reply = errorPage != null && ex.getRequestURI().getPath().endsWith(errorPage) ? new Reply(502, null)
                        : route(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getQuery(),
                        ex.getRequestHeaders().getFirst("Authorization"), body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(400, "bad_request", String.valueOf(e.getMessage()));
        }
        byte[] out = (reply.body != null ? reply.body.toString() : "<html><body><h1>502 Bad Gateway</h1></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply route(String method, String path, String query, String token, String body) {
        String company = "/api/v2/companies/" + db.getAsJsonObject("company").get("id").getAsString();
        Matcher m;
        if (method.equals("GET") && path.equals(company + "/company_settings"))
            return ok(obj("company", db.getAsJsonObject("company")));
        if (method.equals("GET") && path.equals(company + "/home_theme"))
            return ok(obj("theme", db.get("home_theme")));
        if (method.equals("GET") && path.equals("/api/v2/tank_size_fuel_prices"))
            return ok(obj("tank_size_fuel_prices", tankSizeFuelPrices()));
        if (method.equals("POST") && path.equals("/api/v2/customers/sign_in"))
            return signIn(JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("customer"));

        JsonObject customer = customerByToken(token);
        boolean known = path.equals(company + "/division_company_settings") || path.equals(company + "/fuel_types")
                || path.equals(company + "/device_tokens") || path.equals("/api/v2/delivery_addresses")
                || path.matches("/api/v2/customers/\\d+/orders");
        if (known && customer == null)
            return error(401, "unauthorized", "Your session has expired.");
        if (method.equals("GET") && path.equals(company + "/division_company_settings"))
            return ok(obj("division_company_settings", divisionSettings()));
        if (method.equals("GET") && path.equals(company + "/fuel_types"))
            return ok(obj("fuel_types", fuelTypes(customer)));
        if (method.equals("POST") && path.equals(company + "/device_tokens")) {
            JsonObject deviceToken = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("device_token");
            deviceToken.addProperty("customer_id", customer.get("id").getAsInt());
            db.getAsJsonArray("device_tokens").add(deviceToken);
            return new Reply(201, obj("message", "Successfully Registered"));
        }
        if (method.equals("GET") && path.equals("/api/v2/delivery_addresses"))
            return ok(addressesOf(customer));
        if ((m = Pattern.compile("/api/v2/customers/(\\d+)/orders").matcher(path)).matches()) {
            if (customer.get("id").getAsInt() != Integer.parseInt(m.group(1)))
                return error(403, "forbidden", "Not your orders.");
            if (method.equals("GET"))
                return ok(ordersOf(customer, query));
            if (method.equals("POST"))
                return new Reply(201, addOrder(customer, JsonParser.parseString(body).getAsJsonObject().get("order")));
        }
        // Cards and payments: the company's card processor (billing). A charge answers declined
        // unless a test has switched charges to paid (setChargesPaid).
        if (path.startsWith(company + "/payments")) {
            JsonObject sent = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            if (customer == null && method.equals("POST") && path.equals(company + "/payments/add_stripe_card") && sent.has("customer_id"))
                customer = customerById(sent.get("customer_id").getAsInt()); // CardConnect profile: no session header
            if (customer == null)
                return error(401, "unauthorized", "Your session has expired.");
            if (method.equals("GET") && path.equals(company + "/payments/retrieve_stripe_card"))
                return ok(obj("data", cardsOf(customer)));
            if (method.equals("POST") && path.equals(company + "/payments/add_stripe_card"))
                return addCard(customer, sent);
            if (method.equals("DELETE") && path.equals(company + "/payments/remove_stripe_card"))
                return removeCard(customer, sent.has("card_id") ? sent.get("card_id").getAsString() : "");
            if (method.equals("POST") && path.equals(company + "/payments"))
                return charge(customer, sent.getAsJsonObject("payment"));
            if (method.equals("GET") && path.equals(company + "/payments"))
                return ok(paymentsOf(customer, query));
        }
        if (path.equals(company + "/coupons") || path.equals(company + "/feedbacks")) {
            if (customer == null) return error(401, "unauthorized", "Your session has expired.");
            if (method.equals("GET") && path.equals(company + "/coupons")) return ok(obj("coupons", couponsOf(customer)));
            if (method.equals("POST") && path.equals(company + "/feedbacks")) return addFeedback(customer, JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("feedback"));
        }
        // Sign up (multipart "customer" part) and the password-reset request: no session needed.
        if (method.equals("POST") && path.matches("/api/v2/customers/sign_up/?"))
            return signUp(multipartText(body, "customer"));
        if (method.equals("POST") && path.equals("/api/v2/customers/password"))
            return resetPassword(JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("customer"));
        // Cylinder products and their cylinders (ApiInterface.getFuelCylinder / getProductDetail), service requests.
        if ((m = Pattern.compile(company + "/fuel_cylinders/?(?:(\\d+)/propane_cylinders)?").matcher(path)).matches() && method.equals("GET")) {
            if (customer == null) return error(401, "unauthorized", "Your session has expired.");
            return m.group(1) == null ? ok(fuelCylinders()) : propaneCylinders(Integer.parseInt(m.group(1)));
        }
        if (method.equals("POST") && path.equals(company + "/service_requests")) {
            if (customer == null) return error(401, "unauthorized", "Your session has expired.");
            return addServiceRequest(customer, JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("service_request"));
        }
        // Zone prices of a saved delivery address (GetZonePrice), by the address's zip code.
        if (method.equals("GET") && (m = Pattern.compile("/api/v2/delivery_addresses/(\\d+)/zone_price").matcher(path)).matches()) {
            if (customer == null) return error(401, "unauthorized", "Your session has expired.");
            return zonePriceOf(customer, Integer.parseInt(m.group(1)));
        }
        // The address form: its reference data, and saving an address with its tanks (multipart).
        if (path.equals(company + "/divisions") || path.equals(company + "/propane_cylinders") || path.equals(company + "/states")
                || path.equals(company + "/address_types") || path.equals(company + "/vehicle_sizes")
                || path.equals("/api/v2/delivery_addresses") || path.matches("/api/v2/delivery_addresses/\\d+")) {
            if (customer == null) return error(401, "unauthorized", "Your session has expired.");
            if (method.equals("GET") && path.equals(company + "/divisions")) return ok(divisions());
            if (method.equals("GET") && path.equals(company + "/propane_cylinders")) return ok(allPropaneCylinders());
            if (method.equals("GET") && path.equals(company + "/states")) return ok(db.getAsJsonArray("states"));
            if (method.equals("GET") && path.equals(company + "/address_types")) return ok(addressTypes());
            if (method.equals("GET") && path.equals(company + "/vehicle_sizes")) return ok(db.getAsJsonArray("vehicle_sizes"));
            if (method.equals("POST") && path.equals("/api/v2/delivery_addresses")) return saveAddress(customer, 0);
            if (method.equals("PUT") && path.startsWith("/api/v2/delivery_addresses/")) return saveAddress(customer, Integer.parseInt(path.substring(27)));
        }
        return error(404, "not_found", method + " " + path + " is not served.");
    }

    private Reply signIn(JsonObject login) {
        String user = login.get("email").getAsString().trim();
        for (JsonElement e : db.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            boolean match = c.get("email").getAsString().equalsIgnoreCase(user) || c.get("phone").getAsString().equals(user);
            if (!match || !c.get("password").getAsString().equals(login.get("password").getAsString()))
                continue;
            if (!c.get("validated").getAsBoolean())
                return ok(obj("message", "Your account registration is being validated and can login shortly."));
            String token = UUID.randomUUID().toString();
            c.addProperty("access_token", token); // replaces the previous session's token
            JsonObject customer = new JsonObject();
            for (String key : new String[]{"id", "name", "email", "phone", "division_id", "user_type", "discount", "account_number", "tank_owned_by", "price_differential"})
                customer.add(key, c.get(key));
            customer.add("delivery_addresses", addressesOf(c)); // the customer's saved addresses come with the sign-in
            JsonObject reply = obj("message", "Successfully logged in");
            reply.addProperty("access_token", token);
            reply.add("customer", customer);
            return ok(reply);
        }
        return error(422, "unprocessable_entity", "Invalid email or password.");
    }

    private JsonObject customerByToken(String token) {
        for (JsonElement e : db.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            if (token != null && c.has("access_token") && c.get("access_token").getAsString().equals(token))
                return c;
        }
        return null;
    }

    private JsonObject fuelType(int id) {
        for (JsonElement e : db.getAsJsonArray("fuel_types")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id)
                return e.getAsJsonObject();
        }
        return null;
    }

    private JsonArray tankSizeFuelPrices() {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("tank_size_fuel_prices")) {
            JsonObject price = e.getAsJsonObject().deepCopy();
            price.add("name", fuelType(price.get("fuel_type_id").getAsInt()).get("name"));
            list.add(price);
        }
        return list;
    }

    private JsonArray divisionSettings() {
        JsonArray list = new JsonArray();
        for (JsonElement d : db.getAsJsonArray("divisions")) {
            for (JsonElement s : d.getAsJsonObject().getAsJsonArray("settings")) {
                JsonObject setting = s.getAsJsonObject().deepCopy();
                setting.add("division_id", d.getAsJsonObject().get("id"));
                list.add(setting);
            }
        }
        return list;
    }

    // Fuel types with "customer_verified": whether this customer may order that fuel.
    private JsonArray fuelTypes(JsonObject customer) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("fuel_types")) {
            JsonObject fuel = e.getAsJsonObject().deepCopy();
            fuel.addProperty("customer_verified", customer.getAsJsonArray("verified_fuel_type_ids").contains(fuel.get("id")) ? "Enabled" : "Disabled");
            list.add(fuel);
        }
        return list;
    }

    private JsonArray addressesOf(JsonObject customer) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("delivery_addresses")) {
            JsonObject address = e.getAsJsonObject().deepCopy();
            if (address.remove("customer_id").getAsInt() == customer.get("id").getAsInt())
                list.add(address);
        }
        return list;
    }

    // Newest first, PAGE_SIZE per page (?page=1 is the first).
    private JsonArray ordersOf(JsonObject customer, String query) {
        int page = query != null && query.matches("page=\\d+") ? Integer.parseInt(query.substring(5)) : 1;
        JsonArray all = db.getAsJsonArray("orders");
        JsonArray list = new JsonArray();
        int skip = (page - 1) * PAGE_SIZE;
        for (int i = all.size() - 1; i >= 0 && list.size() < PAGE_SIZE; i--) {
            JsonObject order = all.get(i).getAsJsonObject();
            if (order.get("customer_id").getAsInt() == customer.get("id").getAsInt() && skip-- <= 0)
                list.add(order);
        }
        return list;
    }

    private JsonObject addOrder(JsonObject customer, JsonElement order) {
        JsonArray all = db.getAsJsonArray("orders");
        int id = all.size() == 0 ? 1 : all.get(all.size() - 1).getAsJsonObject().get("id").getAsInt() + 1;
        String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        JsonObject saved = obj("id", id);
        saved.add("customer_id", customer.get("id"));
        saved.addProperty("created_at", now);
        saved.addProperty("updated_at", now);
        saved.add("order", order);
        all.add(saved);
        JsonObject reply = obj("id", id);
        reply.addProperty("created_at", now);
        reply.addProperty("updated_at", now);
        return reply;
    }

    private boolean chargesPaid;

    /** Test code only: whether the card processor approves charges (true) or declines them (the default). */
    public synchronized void setChargesPaid(boolean paid) {
        chargesPaid = paid;
    }

    private JsonObject customerById(int id) {
        for (JsonElement e : db.getAsJsonArray("customers")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id)
                return e.getAsJsonObject();
        }
        return null;
    }

    private JsonArray cardsOf(JsonObject customer) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            if (card.remove("customer_id").getAsInt() == customer.get("id").getAsInt())
                list.add(card);
        }
        return list;
    }

    // Takes the card fields of a Stripe token request (number, exp_month, exp_year, cvc) or of a
    // CardConnect profile (account, expiry MMYY, cvv2); keeps only brand, last 4 digits and expiry.
    private Reply addCard(JsonObject customer, JsonObject sent) {
        boolean cardConnect = sent.has("account");
        String number = field(sent, cardConnect ? "account" : "number").replace(" ", "");
        String expiry = field(sent, "expiry");
        String month = cardConnect ? (expiry.length() == 4 ? expiry.substring(0, 2) : "") : field(sent, "exp_month");
        String year = cardConnect ? (expiry.length() == 4 ? expiry.substring(2) : "") : field(sent, "exp_year");
        String cvc = field(sent, cardConnect ? "cvv2" : "cvc");
        if (!luhn(number))
            return error(422, "incorrect_number", "Your card number is incorrect.");
        if (!month.matches("\\d{1,2}") || Integer.parseInt(month) < 1 || Integer.parseInt(month) > 12 || !year.matches("\\d{2}"))
            return error(422, "invalid_expiry", "Your card's expiration date is invalid.");
        java.time.YearMonth now = java.time.YearMonth.now();
        if (java.time.YearMonth.of(2000 + Integer.parseInt(year), Integer.parseInt(month)).isBefore(now))
            return error(422, "expired_card", "Your card has expired.");
        if (!cvc.matches("\\d{3,4}"))
            return error(422, "invalid_cvc", "Your card's security code is invalid.");
        String brand = number.startsWith("4") ? "Visa" : number.startsWith("5") ? "MasterCard"
                : number.startsWith("3") ? "American Express" : number.startsWith("6") ? "Discover" : "Card";
        JsonObject card = obj("id", "card_" + UUID.randomUUID().toString().substring(0, 8));
        card.addProperty("customer_id", customer.get("id").getAsInt());
        card.addProperty("brand", brand);
        card.addProperty("last4", number.substring(number.length() - 4));
        card.addProperty("exp_month", String.format("%02d", Integer.parseInt(month)));
        card.addProperty("exp_year", year);
        db.getAsJsonArray("cards").add(card);
        JsonObject reply = card.deepCopy();
        reply.remove("customer_id");
        return new Reply(201, reply);
    }

    private static String field(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString().trim() : "";
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{13,19}"))
            return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private JsonObject cardOf(JsonObject customer, String cardId) {
        for (JsonElement e : db.getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("id").getAsString().equals(cardId) && card.get("customer_id").getAsInt() == customer.get("id").getAsInt())
                return card;
        }
        return null;
    }

    private Reply removeCard(JsonObject customer, String cardId) {
        JsonObject card = cardOf(customer, cardId);
        if (card == null)
            return error(404, "no_such_card", "No such card.");
        db.getAsJsonArray("cards").remove(card);
        JsonObject reply = obj("id", cardId);
        reply.addProperty("deleted", true);
        reply.addProperty("message", "Card removed successfully.");
        return ok(reply);
    }

    // Records the charge in the payment history, paid or declined, and answers as the processor did.
    private Reply charge(JsonObject customer, JsonObject payment) {
        JsonObject card = payment == null ? null : cardOf(customer, field(payment, "card_id"));
        if (card == null)
            return error(404, "no_such_card", "No such card.");
        String amount = field(payment, "amount").replace(",", "");
        if (!amount.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0)
            return error(422, "invalid_amount", "The amount is invalid.");
        JsonArray all = db.getAsJsonArray("payments");
        int id = all.size() == 0 ? 1 : all.get(all.size() - 1).getAsJsonObject().get("id").getAsInt() + 1;
        JsonObject saved = obj("id", id);
        saved.add("customer_id", customer.get("id"));
        saved.addProperty("order_id", payment.has("order_id") ? payment.get("order_id").getAsInt() : 0);
        saved.addProperty("amount", String.format("%.2f", Double.parseDouble(amount)));
        saved.addProperty("card", card.get("brand").getAsString() + " ****" + card.get("last4").getAsString());
        saved.addProperty("status", chargesPaid ? "paid" : "declined");
        saved.addProperty("notes", field(payment, "notes"));
        saved.addProperty("created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        all.add(saved);
        JsonObject reply = saved.deepCopy();
        reply.remove("customer_id");
        reply.addProperty("paid", chargesPaid);
        reply.addProperty("message", chargesPaid ? "Payment successful." : "Your card was declined.");
        return new Reply(chargesPaid ? 201 : 402, reply);
    }

    // Newest first, PAGE_SIZE per page (?page=1 is the first).
    private JsonArray paymentsOf(JsonObject customer, String query) {
        int page = query != null && query.matches("page=\\d+") ? Integer.parseInt(query.substring(5)) : 1;
        JsonArray all = db.getAsJsonArray("payments");
        JsonArray list = new JsonArray();
        int skip = (page - 1) * PAGE_SIZE;
        for (int i = all.size() - 1; i >= 0 && list.size() < PAGE_SIZE; i--) {
            JsonObject payment = all.get(i).getAsJsonObject();
            if (payment.get("customer_id").getAsInt() == customer.get("id").getAsInt() && skip-- <= 0) {
                JsonObject row = payment.deepCopy();
                row.remove("customer_id");
                list.add(row);
            }
        }
        return list;
    }

    private JsonArray couponsOf(JsonObject customer) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("coupons")) {
            JsonObject coupon = e.getAsJsonObject().deepCopy();
            if (coupon.remove("customer_id").getAsInt() == customer.get("id").getAsInt())
                list.add(coupon);
        }
        return list;
    }

    // Stores {"feedback":{"message"}} with the customer and the time; a blank message is refused.
    private Reply addFeedback(JsonObject customer, JsonObject feedback) {
        String message = feedback == null || !feedback.has("message") ? "" : feedback.get("message").getAsString().trim();
        if (message.isEmpty())
            return error(422, "unprocessable_entity", "Message can't be blank.");
        JsonObject saved = obj("customer_id", customer.get("id").getAsInt());
        saved.addProperty("message", message);
        saved.addProperty("created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        db.getAsJsonArray("feedbacks").add(saved);
        return new Reply(201, obj("message", "Thank you for your feedback."));
    }

    /** Test code only: a copy of a stored list (e.g. "device_tokens", "feedbacks"). */
    public synchronized JsonArray stored(String key) {
        return db.getAsJsonArray(key).deepCopy();
    }

    /** Test code only: the server's staff validate the account, so it can sign in. */
    public synchronized void setValidated(String email) {
        for (JsonElement e : db.getAsJsonArray("customers")) {
            if (e.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email))
                e.getAsJsonObject().addProperty("validated", true);
        }
    }

    // The text of the multipart form part with that name, or null.
    private static String multipartText(String body, String name) {
        int at = body.indexOf("name=\"" + name + "\"");
        if (at < 0)
            return null;
        int start = body.indexOf("\r\n\r\n", at) + 4;
        return body.substring(start, body.indexOf("\r\n--", start));
    }

    // A new customer, not validated yet: it can sign in once setValidated has run.
    private Reply signUp(String part) {
        JsonObject sent = part == null ? new JsonObject() : JsonParser.parseString(part).getAsJsonObject();
        for (String key : new String[]{"name", "email", "phone", "password"}) {
            if (!sent.has(key) || sent.get(key).getAsString().trim().isEmpty())
                return error(422, "unprocessable_entity", key.substring(0, 1).toUpperCase() + key.substring(1) + " can't be blank");
        }
        JsonArray customers = db.getAsJsonArray("customers");
        int id = 0;
        for (JsonElement e : customers) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("email").getAsString().equalsIgnoreCase(sent.get("email").getAsString().trim()))
                return error(422, "unprocessable_entity", "Email has already been taken");
            if (c.get("phone").getAsString().equals(sent.get("phone").getAsString().trim()))
                return error(422, "unprocessable_entity", "Phone has already been taken");
            id = Math.max(id, c.get("id").getAsInt());
        }
        JsonObject c = obj("id", id + 1);
        for (String key : new String[]{"name", "email", "phone", "password"})
            c.addProperty(key, sent.get(key).getAsString().trim());
        c.add("division_id", db.getAsJsonArray("divisions").get(0).getAsJsonObject().get("id"));
        c.addProperty("user_type", "Residential");
        c.addProperty("discount", "0.0");
        c.addProperty("price_differential", "");
        c.addProperty("account_number", "A-" + (1001 + customers.size()));
        c.addProperty("tank_owned_by", "Customer");
        c.addProperty("validated", false);
        c.add("verified_fuel_type_ids", new JsonArray());
        customers.add(c);
        return new Reply(201, obj("message", "Thank you for signing up. Your account registration is being validated and can login shortly."));
    }

    private Reply resetPassword(JsonObject sent) {
        String email = sent != null && sent.has("email") ? sent.get("email").getAsString().trim() : "";
        for (JsonElement e : db.getAsJsonArray("customers")) {
            if (e.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) {
                e.getAsJsonObject().addProperty("reset_password_sent_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
                return ok(obj("message", "You will receive an email with instructions on how to reset your password in a few minutes."));
            }
        }
        return error(422, "unprocessable_entity", "Email not found");
    }

    // The products without their cylinders.
    private JsonArray fuelCylinders() {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("fuel_cylinders")) {
            JsonObject product = e.getAsJsonObject().deepCopy();
            product.remove("propane_cylinders");
            list.add(product);
        }
        return list;
    }

    private Reply propaneCylinders(int productId) {
        for (JsonElement e : db.getAsJsonArray("fuel_cylinders")) {
            if (e.getAsJsonObject().get("id").getAsInt() != productId)
                continue;
            JsonArray list = new JsonArray();
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("propane_cylinders")) {
                JsonObject cylinder = c.getAsJsonObject().deepCopy();
                cylinder.addProperty("fuel_cylinder_id", productId);
                list.add(cylinder);
            }
            return ok(list);
        }
        return error(404, "not_found", "No such product.");
    }

    private Reply addServiceRequest(JsonObject customer, JsonObject request) {
        for (String key : new String[]{"email", "phone", "address", "issue"}) {
            if (request == null || !request.has(key) || request.get(key).getAsString().trim().isEmpty())
                return error(422, "unprocessable_entity", "Please fill in the " + key + ".");
        }
        JsonArray all = db.getAsJsonArray("service_requests");
        int id = all.size() + 1;
        JsonObject saved = request.deepCopy();
        saved.addProperty("id", id);
        saved.add("customer_id", customer.get("id"));
        saved.addProperty("created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        all.add(saved);
        JsonObject reply = obj("id", id);
        reply.addProperty("message", "Your service request has been sent. We will contact you shortly.");
        return new Reply(201, reply);
    }

    // {"zone_price": the zone of the address's zip code without its zip list, or {} when no zone has it}
    private Reply zonePriceOf(JsonObject customer, int addressId) {
        for (JsonElement e : addressesOf(customer)) {
            JsonObject address = e.getAsJsonObject();
            if (address.get("id").getAsInt() != addressId)
                continue;
            JsonObject zonePrice = new JsonObject();
            for (JsonElement z : db.getAsJsonArray("zone_prices")) {
                if (z.getAsJsonObject().getAsJsonArray("zip_codes").contains(address.get("zip_code"))) {
                    zonePrice = z.getAsJsonObject().deepCopy();
                    zonePrice.remove("zip_codes");
                }
            }
            return ok(obj("zone_price", zonePrice));
        }
        return error(404, "not_found", "No such delivery address.");
    }

    /** One of the company's company_settings values (e.g. fuel_cylinder_tank), as the settings request hands it out. */
    public synchronized void setCompanySetting(String name, String value) {
        for (JsonElement e : db.getAsJsonObject("company").getAsJsonArray("company_settings")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name))
                e.getAsJsonObject().addProperty("drop_down_value", value);
        }
    }

    private byte[] requestBytes;
    private String requestContentType;

    // Divisions with their delivery zips as one comma-separated text.
    private JsonArray divisions() {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("divisions")) {
            JsonObject division = obj("id", e.getAsJsonObject().get("id").getAsInt());
            division.add("name", e.getAsJsonObject().get("name"));
            StringBuilder zips = new StringBuilder();
            for (JsonElement zip : e.getAsJsonObject().getAsJsonArray("zip_codes"))
                zips.append(zips.length() > 0 ? "," : "").append(zip.getAsString());
            division.addProperty("delivery_locations", zips.toString());
            list.add(division);
        }
        return list;
    }

    // Every cylinder of every fuel cylinder product, with its product's id.
    private JsonArray allPropaneCylinders() {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("fuel_cylinders")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("propane_cylinders")) {
                JsonObject cylinder = c.getAsJsonObject().deepCopy();
                cylinder.add("fuel_cylinder_id", e.getAsJsonObject().get("id"));
                list.add(cylinder);
            }
        }
        return list;
    }

    private JsonArray addressTypes() {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("address_types"))
            list.add(obj("address_type", e.getAsString()));
        return list;
    }

    private JsonObject propaneCylinderById(int id) {
        for (JsonElement e : allPropaneCylinders()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id)
                return e.getAsJsonObject();
        }
        return null;
    }

    // The parts of a multipart/form-data body: {name, filename or null, bytes}, in order.
    private java.util.List<Object[]> multipartParts() {
        java.util.List<Object[]> parts = new java.util.ArrayList<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(requestContentType == null ? "" : requestContentType);
        if (!b.find())
            return parts;
        String text = new String(requestBytes, StandardCharsets.ISO_8859_1); // one char per byte
        String delimiter = "--" + b.group(1);
        for (int at = text.indexOf(delimiter); at >= 0; ) {
            int next = text.indexOf("\r\n" + delimiter, at + delimiter.length());
            int head = text.indexOf("\r\n\r\n", at);
            if (next < 0 || head < 0 || head > next)
                break;
            String headers = text.substring(at, head);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find())
                parts.add(new Object[]{name.group(1), file.find() ? file.group(1) : null,
                        text.substring(head + 4, next).getBytes(StandardCharsets.ISO_8859_1)});
            at = next + 2;
        }
        return parts;
    }

    /**
     * POST (id 0) or PUT of a delivery address from its multipart form: the address fields, then
     * per tank a block of parts starting at [tank_size] (with [id] and [_destroy] for saved tanks:
     * "1" removes the tank), per cylinder a block starting at [quantity]. A tank photo (avatar file)
     * is kept as a file served under attachments/. Answers {"delivery_address": ...}.
     */
    private Reply saveAddress(JsonObject customer, int id) {
        JsonObject address = null;
        for (JsonElement e : db.getAsJsonArray("delivery_addresses")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id && e.getAsJsonObject().get("customer_id").getAsInt() == customer.get("id").getAsInt())
                address = e.getAsJsonObject();
        }
        if (id > 0 && address == null)
            return error(404, "not_found", "Delivery address not found.");
        JsonObject fields = new JsonObject();
        JsonArray tanks = new JsonArray();
        JsonArray cylinders = new JsonArray();
        for (Object[] part : multipartParts()) {
            String name = (String) part[0];
            String value = new String((byte[]) part[2], StandardCharsets.UTF_8);
            Matcher f = Pattern.compile("delivery_address\\[(\\w+)\\]").matcher(name);
            Matcher t = Pattern.compile("delivery_address\\[fuel_tanks_attributes\\]\\[\\]\\[(\\w+)\\]").matcher(name);
            Matcher c = Pattern.compile("delivery_address\\[cylinder_tanks_attributes\\]\\[\\]\\[(\\w+)\\]").matcher(name);
            if (t.matches()) {
                if (t.group(1).equals("tank_size"))
                    tanks.add(new JsonObject());
                JsonObject tank = tanks.get(tanks.size() - 1).getAsJsonObject();
                if (t.group(1).equals("avatar") && part[1] != null && ((byte[]) part[2]).length > 0)
                    tank.addProperty("avatar", keepAttachment((byte[]) part[2]));
                else if (!t.group(1).equals("avatar"))
                    tank.addProperty(t.group(1), value.trim());
            } else if (c.matches()) {
                if (c.group(1).equals("quantity"))
                    cylinders.add(new JsonObject());
                cylinders.get(cylinders.size() - 1).getAsJsonObject().addProperty(c.group(1), value.trim());
            } else if (f.matches()) {
                fields.addProperty(f.group(1), value.trim());
            }
        }
        for (String key : new String[]{"street", "city", "state", "zip_code"}) {
            if (!fields.has(key) || fields.get(key).getAsString().isEmpty())
                return error(422, "unprocessable_entity", key.replace('_', ' ') + " can't be blank");
        }
        if (address == null) {
            int next = 1;
            for (JsonElement e : db.getAsJsonArray("delivery_addresses"))
                next = Math.max(next, e.getAsJsonObject().get("id").getAsInt() + 1);
            address = obj("id", next);
            address.add("customer_id", customer.get("id"));
            address.addProperty("service_address", true);
            for (String tax : new String[]{"sales_tax", "county_tax", "state_tax", "city_tax"})
                address.addProperty(tax, "0.0");
            address.add("fuel_tanks", new JsonArray());
            address.add("cylinder_tanks", new JsonArray());
            db.getAsJsonArray("delivery_addresses").add(address);
        }
        for (String key : new String[]{"address_type", "street", "city", "county", "state", "zip_code", "sub_account_number"})
            address.addProperty(key, fields.has(key) ? fields.get(key).getAsString() : "");
        int divisionId = fields.has("division_id") ? Integer.parseInt(fields.get("division_id").getAsString()) : 0;
        for (JsonElement d : db.getAsJsonArray("divisions")) {
            if (divisionId == 0 && d.getAsJsonObject().getAsJsonArray("zip_codes").contains(fields.get("zip_code")))
                divisionId = d.getAsJsonObject().get("id").getAsInt();
        }
        address.addProperty("division_id", divisionId);
        JsonArray savedTanks = address.getAsJsonArray("fuel_tanks");
        int nextTank = 1;
        for (JsonElement a : db.getAsJsonArray("delivery_addresses"))
            for (JsonElement e : a.getAsJsonObject().getAsJsonArray("fuel_tanks"))
                nextTank = Math.max(nextTank, e.getAsJsonObject().has("id") ? e.getAsJsonObject().get("id").getAsInt() + 1 : nextTank);
        for (JsonElement e : tanks) {
            JsonObject sent = e.getAsJsonObject();
            JsonObject tank = null;
            int tankId = sent.has("id") && sent.get("id").getAsString().matches("\\d+") ? sent.get("id").getAsInt() : 0;
            for (int i = 0; i < savedTanks.size(); i++) {
                if (tankId > 0 && savedTanks.get(i).getAsJsonObject().get("id").getAsInt() == tankId) {
                    tank = savedTanks.get(i).getAsJsonObject();
                    if (sent.has("_destroy") && sent.get("_destroy").getAsString().matches("1|true"))
                        savedTanks.remove(i);
                }
            }
            if (tank == null && sent.has("_destroy") && sent.get("_destroy").getAsString().matches("1|true"))
                continue;
            if (tank == null) {
                tank = obj("id", nextTank++);
                savedTanks.add(tank);
            }
            int fuelTypeId = sent.get("fuel_type_id").getAsString().matches("\\d+") ? sent.get("fuel_type_id").getAsInt() : 0;
            JsonObject fuel = fuelType(fuelTypeId);
            tank.addProperty("fuel_type_id", fuelTypeId);
            tank.addProperty("fuel_type_name", fuel != null ? fuel.get("name").getAsString() : "");
            tank.addProperty("tank_size", sent.get("tank_size").getAsString());
            tank.addProperty("tank_owned_by", sent.has("tank_owned_by") ? sent.get("tank_owned_by").getAsString() : "");
            tank.addProperty("latitude", sent.has("latitude") ? Double.parseDouble(sent.get("latitude").getAsString()) : 0);
            tank.addProperty("longitude", sent.has("longitude") ? Double.parseDouble(sent.get("longitude").getAsString()) : 0);
            if (sent.has("avatar"))
                tank.add("avatar", sent.get("avatar"));
        }
        JsonArray savedCylinders = address.getAsJsonArray("cylinder_tanks");
        for (JsonElement e : cylinders) {
            JsonObject sent = e.getAsJsonObject();
            int cylinderId = sent.has("id") ? sent.get("id").getAsInt() : 0;
            JsonObject cylinder = null;
            for (int i = 0; i < savedCylinders.size(); i++) {
                if (cylinderId > 0 && savedCylinders.get(i).getAsJsonObject().get("id").getAsInt() == cylinderId) {
                    cylinder = savedCylinders.get(i).getAsJsonObject();
                    if (sent.has("_destroy") && sent.get("_destroy").getAsString().equals("1"))
                        savedCylinders.remove(i);
                }
            }
            JsonObject product = propaneCylinderById(sent.get("propane_cylinder_id").getAsInt());
            if (product == null || (cylinder == null && sent.has("_destroy") && sent.get("_destroy").getAsString().equals("1")))
                continue;
            if (cylinder == null) {
                cylinder = obj("id", savedCylinders.size() == 0 ? 1 : savedCylinders.get(savedCylinders.size() - 1).getAsJsonObject().get("id").getAsInt() + 1);
                savedCylinders.add(cylinder);
            }
            cylinder.add("propane_cylinder_id", product.get("id"));
            cylinder.add("name", product.get("name"));
            cylinder.add("tank_size", product.get("tank_size"));
            cylinder.addProperty("quantity", sent.get("quantity").getAsString());
        }
        JsonObject reply = address.deepCopy();
        reply.remove("customer_id");
        return new Reply(id > 0 ? 200 : 201, obj("delivery_address", reply));
    }

    // Keeps an uploaded photo as a file and answers the URL it is served from.
    private String keepAttachment(byte[] bytes) {
        try {
            java.nio.file.Path dir = Files.createDirectories(Paths.get(System.getProperty("java.io.tmpdir"), "backend-attachments"));
            String name = UUID.randomUUID() + ".jpg";
            Files.write(dir.resolve(name), bytes);
            return url() + "attachments/" + name;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // GET attachments/<name>: a kept photo's bytes.
    private void attachment(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/attachments/".length());
        java.nio.file.Path file = Paths.get(System.getProperty("java.io.tmpdir"), "backend-attachments", name);
        if (!name.matches("[\\w-]+\\.jpg") || !Files.exists(file)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] out = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement)
            o.add(key, (JsonElement) value);
        else if (value instanceof Number)
            o.addProperty(key, (Number) value);
        else
            o.addProperty(key, (String) value);
        return o;
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    private static Reply error(int status, String code, String message) {
        JsonObject o = obj("status", code);
        o.addProperty("message", message);
        return new Reply(status, o);
    }
}
