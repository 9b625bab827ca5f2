/*
 * Part of the stand-in travel service (see StandInServer): the endpoints of wealth products and their orders.
 * Products are the records of kind "wealthproducts" (data/wealthproducts.json); an order that the
 * app submits is kept as a record of kind "wealthorders", with the buyer's login name in "user".
 * Times are those of the app's ManagerMoneyListJRResult: start and end as "yyyy/MM/dd HH:mm:ss",
 * the service's now as "yyyy-MM-dd HH:mm:ss".
 */
package standin.server;

import static standin.server.Endpoints.BAD_PARAMS;
import static standin.server.Endpoints.LOGIN_EXPIRED;
import static standin.server.Endpoints.number;
import static standin.server.Endpoints.reply;
import static standin.server.Endpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class WealthEndpoints {
    static final String DONE = "20020";
    static final String NO_DATA = "20015";
    static final String BAD_PAGE = "20019";

    private WealthEndpoints() {
    }

    static void register(StandInServer server, final Store store) {
        // One page of the products: "state" 1 keeps those open for bidding, 0 those on presale;
        // "jine" (amount) or "lilv" (rate) sorts, 1 from low to high, 0 from high to low.
        server.on("/JinRong/Subject/SubjectList", request -> {
            JsonObject ask = request.json();
            if (store.userOfToken(text(ask, "usertoken")) == null) {
                return reply(LOGIN_EXPIRED);
            }
            int index = number(text(ask, "pageindex"), 0);
            int size = number(text(ask, "pagesize"), 0);
            if (index < 1 || size < 1) {
                return reply(BAD_PAGE);
            }
            String now = now();
            String state = text(ask, "state");
            List<JsonObject> products = new ArrayList<JsonObject>();
            synchronized (store.records("wealthproducts")) {
                for (JsonObject product : store.records("wealthproducts")) {
                    boolean open = slashed(now).compareTo(text(product, "starttime")) >= 0;
                    if (Endpoints.isEmpty(state) || state.equals(open ? "1" : "0")) {
                        products.add(product);
                    }
                }
            }
            sort(products, "amount", text(ask, "jine"));
            sort(products, "money_rate", text(ask, "lilv"));
            JsonArray page = new JsonArray();
            for (int i = (index - 1) * size; i < Math.min(products.size(), index * size); i++) {
                page.add(withNow(products.get(i), now));
            }
            if (page.size() == 0) {
                return reply(NO_DATA);
            }
            JsonObject reply = reply(DONE);
            reply.addProperty("totalcount", String.valueOf(products.size()));
            reply.addProperty("pagecount", String.valueOf((products.size() + size - 1) / size));
            reply.addProperty("pagesize", String.valueOf(size));
            reply.addProperty("pageindex", String.valueOf(index));
            reply.add("jrlist", page);
            return reply;
        });
        // One product, by its id, as a list of one.
        server.on("/JinRong/Subject/SubjectInfo", request -> {
            JsonObject ask = request.json();
            if (store.userOfToken(text(ask, "usertoken")) == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject product = store.find("wealthproducts", "id", text(ask, "subjectid"));
            if (product == null) {
                return reply(NO_DATA);
            }
            JsonArray list = new JsonArray();
            list.add(withNow(product, now()));
            JsonObject reply = reply(DONE);
            reply.add("jrlist", list);
            return reply;
        });
        // The token's user bids on a product that is open: the order is kept, unpaid.
        server.on("/JinRong/JROrder/JROrderSubmit", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject product = store.find("wealthproducts", "id", text(ask, "biaoid"));
            String now = now();
            if (product == null || slashed(now).compareTo(text(product, "starttime")) < 0
                    || slashed(now).compareTo(text(product, "endtime")) > 0) {
                return reply(BAD_PARAMS);
            }
            List<JsonObject> orders = store.records("wealthorders");
            JsonObject order = new JsonObject();
            synchronized (orders) {
                order.addProperty("orderid", "JR" + now.replaceAll("[^0-9]", "").substring(0, 8)
                        + String.format("%04d", orders.size() + 1));
                order.addProperty("user", user);
                order.addProperty("subject_id", text(product, "id"));
                order.addProperty("title", text(product, "title"));
                order.addProperty("financing_party", text(product, "financing_party"));
                order.addProperty("orderamount", text(product, "amount"));
                order.addProperty("money_rate", text(product, "money_rate"));
                order.addProperty("time_limit", text(product, "time_limit"));
                order.addProperty("interesttime", text(product, "interesttime"));
                order.addProperty("ordertime", slashed(now));
                order.addProperty("orderenddate", endDate(text(product, "interesttime"), text(product, "time_limit")));
                order.addProperty("orderstate", "0");
                order.addProperty("PayState", "0");
                order.addProperty("IsXutou", "0");
                order.addProperty("XutouCount", "0");
                orders.add(order);
            }
            JsonObject reply = reply(DONE);
            reply.addProperty("orderid", text(order, "orderid"));
            return reply;
        });
    }

    /** A copy of a product with the service's current time. */
    private static JsonObject withNow(JsonObject product, String now) {
        JsonObject copy = product.deepCopy();
        copy.addProperty("nowtime", now);
        return copy;
    }

    /** Sorts by a numeric field when the direction is "1" (low to high) or "0" (high to low). */
    private static void sort(List<JsonObject> products, final String field, String direction) {
        if ("1".equals(direction) || "0".equals(direction)) {
            Comparator<JsonObject> byField = Comparator.comparingDouble(p -> Double.parseDouble(text(p, field)));
            products.sort("1".equals(direction) ? byField : byField.reversed());
        }
    }

    /** The day the money comes back: the interest start plus the term in days. */
    private static String endDate(String interestTime, String days) throws java.text.ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(interestTime));
        calendar.add(Calendar.DATE, number(days, 0));
        return format.format(calendar.getTime());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String slashed(String time) {
        return time.replace("-", "/");
    }
}
