// Stand-in for the company's server (the real one can't be had): answers the app's requests
// (the requests of com.welnelor.server) from in-memory state seeded from stubs/backend/seed.json.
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
    private final JsonObject db;

    private Backend(HttpServer server, JsonObject db) {
        this.server = server;
        this.db = db;
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port), seeded from stubs/backend/seed.json (relative to the working directory). */
    public static Backend start(int port) throws IOException {
        JsonObject db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Backend backend = new Backend(server, db);
        server.createContext("/", backend::handle);
        server.start();
        return backend;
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
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getQuery(),
                        ex.getRequestHeaders().getFirst("Authorization"), body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(400, "bad_request", String.valueOf(e.getMessage()));
        }
        byte[] out = reply.body.toString().getBytes(StandardCharsets.UTF_8);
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
            for (String key : new String[]{"id", "name", "email", "phone", "division_id", "user_type", "discount", "account_number", "tank_owned_by"})
                customer.add(key, c.get(key));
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
