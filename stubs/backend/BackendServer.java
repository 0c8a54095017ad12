// Stand-in for the app's backend server (the REST host at RestClient.API_URL): answers every call of
// SOService in the app's envelope, from the JSON files under /backend/data and what it is sent.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** The date form RestClient's gson reads. */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern MENU = Pattern.compile("/api/menu/id/(\\d+)");
    private static final Pattern COUPON = Pattern.compile("/api/coupon/deal/(\\d+)");

    private final int requestedPort;
    private HttpServer server;

    private final JsonArray restaurants = load("restaurants.json").getAsJsonArray("restaurants");
    private final JsonArray departments = load("departments.json").getAsJsonArray("departments");
    private final JsonArray deals = load("deals.json").getAsJsonArray("deals");
    private final JsonArray categories = load("subscriptions.json").getAsJsonArray("subscriptions");
    private final JsonObject menus = load("menus.json");

    private final List<Map<String, String>> registrations = new ArrayList<>();
    private final List<Map<String, String>> contactMessages = new ArrayList<>();
    private final List<Map<String, String>> subscriptions = new ArrayList<>();
    /** The caller's latest coupon, by "UID/deal id". */
    private final Map<String, JsonObject> coupons = new HashMap<>();
    private final Map<Long, Integer> issued = new HashMap<>();
    private int nextCouponId = 10001;
    private Headers lastHeaders;

    /** Port 0 takes a free one; port() tells which. */
    public BackendServer(int port) {
        requestedPort = port;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8089);
        System.out.println("Backend listening at " + new BackendServer(port).start().url());
    }

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Each received form, as its fields were sent (fields the app left out are absent). */
    public synchronized List<Map<String, String>> registrations() {
        return new ArrayList<>(registrations);
    }

    public synchronized List<Map<String, String>> contactMessages() {
        return new ArrayList<>(contactMessages);
    }

    public synchronized List<Map<String, String>> subscriptions() {
        return new ArrayList<>(subscriptions);
    }

    /** A header of the last request received (name in any case), or null. */
    public synchronized String lastHeader(String name) {
        return lastHeaders == null ? null : lastHeaders.getFirst(name);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        lastHeaders = ex.getRequestHeaders();
        String path = ex.getRequestURI().getPath();
        boolean post = "POST".equals(ex.getRequestMethod());
        Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
        Map<String, String> form = parse(post ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : null);
        String uid = ex.getRequestHeaders().getFirst("UID");
        int code = 200;
        JsonObject answer;
        Matcher m;
        if (path.equals("/api/restaurants")) {
            answer = ok("restaurants", restaurants);
        } else if (path.equals("/api/contact-departments")) {
            answer = ok("departments", departments);
        } else if (path.equals("/api/deals")) {
            JsonArray list = new JsonArray();
            for (JsonElement d : deals) list.add(deal(d.getAsJsonObject()));
            answer = ok("deals", list);
        } else if ((m = MENU.matcher(path)).matches()) {
            answer = menu(Long.parseLong(m.group(1)));
        } else if ((m = COUPON.matcher(path)).matches()) {
            answer = coupon(uid, Long.parseLong(m.group(1)), query.get("status"));
        } else if (post && path.equals("/api/register-device")) {
            answer = register(form);
        } else if (post && path.equals("/contact/index/format/json")) {
            answer = contact(form);
        } else if (path.equals("/mailing/subscribe") && "json".equals(query.get("format"))) {
            JsonObject subscriptionForm = new JsonObject();
            subscriptionForm.add("subscriptions", categories);
            answer = post ? subscribe(form) : ok("form", subscriptionForm);
        } else {
            code = 404;
            answer = error("path", "Nie ma takiej usługi.");
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + answer.get("status").getAsString());
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A deal with its dates (days from today in the file), active flag and full restaurants. */
    private JsonObject deal(JsonObject d) {
        LocalDateTime start = at(d, "start"), finish = at(d, "finish"), now = LocalDateTime.now();
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "name", "description", "coupon_type", "coupon_limit", "limitation", "image"}) {
            o.add(key, d.get(key));
        }
        o.addProperty("start", start.format(DATE));
        o.addProperty("finish", finish.format(DATE));
        o.addProperty("active", now.isBefore(start) || now.isAfter(finish) ? 0 : 1);
        JsonArray list = new JsonArray();
        for (JsonElement id : d.getAsJsonArray("restaurants")) list.add(byId(restaurants, id.getAsLong()));
        o.add("restaurants", list);
        return o;
    }

    private static LocalDateTime at(JsonObject d, String name) {
        return LocalDate.now().plusDays(d.get(name + "_day").getAsInt()).atTime(LocalTime.parse(d.get(name + "_time").getAsString()));
    }

    /**
     * Menus for the restaurant's open days (digits 1 = Monday .. 7 = Sunday) among the coming
     * "days": per type "per_type" dishes, taken in turn by day and restaurant.
     */
    private JsonObject menu(long restaurantId) {
        JsonObject restaurant = byId(restaurants, restaurantId);
        if (restaurant == null) return error("restaurant", "Nie znaleziono restauracji.");
        String openDays = restaurant.get("opendays").isJsonNull() ? "" : restaurant.get("opendays").getAsString();
        int perType = menus.get("per_type").getAsInt();
        JsonArray menuList = new JsonArray();
        for (int d = 0; d < menus.get("days").getAsInt(); d++) {
            LocalDate day = LocalDate.now().plusDays(d);
            if (!openDays.contains(Integer.toString(day.getDayOfWeek().getValue()))) continue;
            int menuId = (int) (restaurantId * 100000 + day.toEpochDay() % 100000);
            JsonArray positions = new JsonArray(), sorts = new JsonArray();
            for (JsonElement t : menus.getAsJsonArray("types")) {
                JsonObject type = t.getAsJsonObject();
                long typeId = type.get("id").getAsLong();
                sorts.add(sort("type", typeId, type.get("priority").getAsInt(), menuId));
                List<JsonObject> dishes = new ArrayList<>();
                for (JsonElement dish : menus.getAsJsonArray("dishes")) {
                    if (dish.getAsJsonObject().get("type").getAsLong() == typeId) dishes.add(dish.getAsJsonObject());
                }
                for (int i = 0; i < perType && i < dishes.size(); i++) {
                    JsonObject dish = dishes.get((int) ((day.toEpochDay() * perType + restaurantId + i) % dishes.size()));
                    JsonObject category = byId(menus.getAsJsonArray("categories"), dish.get("category").getAsLong());
                    long positionId = menuId * 100L + positions.size();
                    JsonObject p = new JsonObject();
                    p.addProperty("id", positionId);
                    p.addProperty("menuID", menuId);
                    p.addProperty("categoryID", category.get("id").getAsLong());
                    p.addProperty("typeID", typeId);
                    p.add("type", type);
                    p.add("category", category);
                    for (String key : new String[]{"name", "extraname", "description", "icons"}) p.add(key, dish.get(key));
                    positions.add(p);
                    sorts.add(sort("position", positionId, i + 1, menuId));
                }
            }
            JsonObject menu = new JsonObject();
            menu.addProperty("id", menuId);
            menu.addProperty("restaurant_id", restaurantId);
            menu.addProperty("status", "ready");
            menu.addProperty("date", day.atStartOfDay().format(DATE));
            menu.add("positions", positions);
            menu.add("sorts", sorts);
            menuList.add(menu);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", restaurantId);
        entry.add("menu", menuList);
        JsonArray list = new JsonArray();
        list.add(entry);
        return ok("restaurants", list);
    }

    private static JsonObject sort(String type, long relatedId, int priority, int menuId) {
        JsonObject s = new JsonObject();
        s.addProperty("type", type);
        s.addProperty("id", relatedId);
        s.addProperty("priority", priority);
        s.addProperty("menu_id", menuId);
        return s;
    }

    /**
     * The caller's coupon for a deal: issued on the first call (while the deal is active and under
     * its limit), again after realization when the deal is not "single"; status=realized marks it.
     */
    private JsonObject coupon(String uid, long dealId, String status) {
        JsonObject d = byId(deals, dealId);
        if (d == null) return error("deal", "Nie znaleziono promocji.");
        if (uid == null) return error("uid", "Brak identyfikatora urządzenia.");
        JsonObject deal = deal(d);
        String key = uid + "/" + dealId;
        JsonObject coupon = coupons.get(key);
        if (status != null) {
            if (!status.equals("realized")) return error("status", "Nieznany status kuponu.");
            if (coupon == null) return error("coupon", "Kupon nie został pobrany.");
            coupon.addProperty("status", "realized");
        } else if (coupon == null || (coupon.get("status").getAsString().equals("realized")
                && !deal.get("coupon_type").getAsString().equalsIgnoreCase("single"))) {
            if (deal.get("active").getAsInt() == 0) return error("deal", "Promocja nie jest aktywna.");
            int count = issued.containsKey(dealId) ? issued.get(dealId) : 0;
            int limit = deal.get("coupon_limit").getAsInt();
            if (limit > 0 && count >= limit) return error("limit", "Limit kuponów został wyczerpany.");
            issued.put(dealId, count + 1);
            coupon = new JsonObject();
            coupon.addProperty("id", nextCouponId++);
            coupon.addProperty("status", "new");
            coupons.put(key, coupon);
        }
        coupon.add("deal", deal);
        return ok("coupon", coupon);
    }

    private JsonObject register(Map<String, String> form) {
        if (!form.containsKey("uid") || !form.containsKey("platform")) return error("uid", "Brak identyfikatora urządzenia.");
        registrations.add(form);
        return ok(null, null);
    }

    /** Text required, e-mail optional but well formed, department one of the selectable ones. */
    private JsonObject contact(Map<String, String> form) {
        JsonArray errors = new JsonArray();
        String department = form.get("department"), email = form.get("email");
        JsonObject d = department != null && department.matches("\\d+") ? byId(departments, Long.parseLong(department)) : null;
        if (isEmpty(form.get("text"))) errors.add(message("text", "Treść wiadomości jest wymagana."));
        if (email != null && !EMAIL.matcher(email).matches()) errors.add(message("email", "Niepoprawny adres e-mail."));
        if (d == null || d.get("visible").getAsInt() != 1) errors.add(message("department", "Wybierz dział."));
        if (errors.size() > 0) return envelope("ERROR", "errors", errors);
        contactMessages.add(form);
        return success("sent", "Wiadomość została wysłana do działu: " + d.get("name").getAsString() + ".");
    }

    /** E-mail required and well formed, consent (agree1) given, categories known and not empty. */
    private JsonObject subscribe(Map<String, String> form) {
        JsonArray errors = new JsonArray();
        String email = form.get("email"), chosen = form.get("subscriptions");
        if (email == null || !EMAIL.matcher(email).matches()) errors.add(message("email", "Niepoprawny adres e-mail."));
        if (!"1".equals(form.get("agree1"))) errors.add(message("agree1", "Wymagana jest zgoda na otrzymywanie newslettera."));
        List<String> names = new ArrayList<>();
        for (String id : isEmpty(chosen) ? new String[0] : chosen.split(",")) {
            JsonObject category = id.matches("\\d+") ? byId(categories, Long.parseLong(id)) : null;
            if (category == null) {
                errors.add(message("subscriptions", "Nieznana kategoria: " + id + "."));
            } else {
                names.add(category.get("name").getAsString());
            }
        }
        if (isEmpty(chosen)) errors.add(message("subscriptions", "Wybierz co najmniej jedną kategorię."));
        if (errors.size() > 0) return envelope("ERROR", "errors", errors);
        subscriptions.add(form);
        return success("subscribed", "Adres " + email + " został zapisany do newslettera: " + String.join(", ", names) + ".");
    }

    private static JsonObject ok(String name, JsonElement data) {
        return envelope("OK", name, data);
    }

    private static JsonObject success(String code, String text) {
        JsonArray messages = new JsonArray();
        messages.add(message(code, text));
        return envelope("SUCCESS", "messages", messages);
    }

    private static JsonObject error(String code, String text) {
        JsonArray errors = new JsonArray();
        errors.add(message(code, text));
        return envelope("ERROR", "errors", errors);
    }

    private static JsonObject envelope(String status, String name, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (name != null) o.add(name, data);
        return o;
    }

    private static JsonObject message(String code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", text);
        return o;
    }

    private static JsonObject byId(JsonArray list, long id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Form or query fields; an empty one is kept as "". */
    private static Map<String, String> parse(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return fields;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static JsonObject load(String name) {
        return new JsonParser().parse(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/backend/data/" + name), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
