/*
 * Part of the stand-in travel service (see StandInServer): the endpoints of train search, bookings and train orders.
 * The trains of trains.json run daily from firstDay to lastDay, counted from today; each record is
 * the part of a train between two stations. A search is kept under its guid, so that the booking
 * that follows uses the trains, seats and prices it showed.
 */
package standin.server;

import static standin.server.Endpoints.BAD_PARAMS;
import static standin.server.Endpoints.LOGIN_EXPIRED;
import static standin.server.Endpoints.reply;
import static standin.server.Endpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Registers the train endpoints on the server. A search picks the trains.json records that match
 * the two station codes and whose firstDay to lastDay range holds the asked day, counted from
 * today, and keeps them in the trainsearches records under a random guid. Booking, order
 * submission and ticket change later look that search up again for the same user and take a seat
 * from it. Orders are JSON objects in the trainorders records, and each read goes through
 * orders(), which first turns the data file's day offsets into dates. Each endpoint resolves
 * usertoken to a user and answers LOGIN_EXPIRED when it is unknown. Order state moves through
 * OrderSt: YDZ on submit, YQX on cancel, TSQ on a refund request and GQZ on a change request, and
 * each of these steps adds an OrderLog entry.
 */
final class TrainEndpoints {
    /** Result codes of the train service as the train screens read them. */
    static final String DONE = "20020";
    static final String NO_DATA = "20015";
    static final String WRONG_DATE = "20004";
    static final String PRICE_CHANGED = "20008";
    static final String SEARCH_LOST = "20009";
    static final String NOT_OPENED = "10004";
    static final String DONE_ORDER = "20027";
    static final String DUPLICATE = "20010";
    static final String NO_ORDER_NUMBER = "20016";
    static final String NOT_YOURS = "20017";
    static final String BAD_PAGE = "20019";
    static final String ORDER_ERROR = "20013";
    static final String PAY_FAILED = "20023";
    static final String PAID = "20024";
    static final String CANCEL_FAILED = "20026";

    private TrainEndpoints() {
    }

    static void register(StandInServer server, final Store store) {
        // The trains between exactly two stations on a date, with their seats and prices.
        server.on("/Search/SearchList", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            String from = text(ask, "from_station");
            String to = text(ask, "to_station");
            String date = text(ask, "train_date") == null ? "" : text(ask, "train_date").trim();
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            if (Endpoints.isEmpty(from) || Endpoints.isEmpty(to) || date.isEmpty()) {
                return reply(BAD_PARAMS);
            }
            long day;
            try {
                day = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date));
            } catch (DateTimeParseException e) {
                return reply(WRONG_DATE);
            }
            List<JsonObject> trains = new ArrayList<JsonObject>();
            for (JsonElement item : store.data("trains").getAsJsonArray()) {
                JsonObject train = item.getAsJsonObject();
                if (from.equals(text(train, "from_station_code")) && to.equals(text(train, "to_station_code"))
                        && day >= train.get("firstDay").getAsInt() && day <= train.get("lastDay").getAsInt()) {
                    JsonObject found = train.deepCopy();
                    found.addProperty("train_date", date);
                    int seats = 0;
                    for (JsonElement seat : found.getAsJsonArray("seat_list")) {
                        seats += Integer.parseInt(text(seat.getAsJsonObject(), "seat_num"));
                    }
                    found.addProperty("sum_num", seats);
                    trains.add(found);
                }
            }
            if (trains.isEmpty()) {
                return reply(NO_DATA);
            }
            trains.sort(Comparator.comparing(train -> text(train, "start_time")));
            JsonArray list = new JsonArray();
            trains.forEach(list::add);
            JsonObject search = new JsonObject();
            search.addProperty("guidsearch", UUID.randomUUID().toString());
            search.addProperty("user", user);
            search.addProperty("train_date", date);
            search.add("trains", list);
            store.records("trainsearches").add(search);
            JsonObject reply = reply(DONE);
            reply.add("TrainSearchList", list);
            reply.addProperty("guidsearch", text(search, "guidsearch"));
            reply.addProperty("servicetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return reply;
        });
        // Booking a seat of a search: the company's service fee, required fields and contacts.
        server.on("/Search/TrainBooking", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject search = search(store, user, text(ask, "guidsearch"));
            if (search == null || !text(search, "train_date").equals(String.valueOf(text(ask, "departdate")).trim())) {
                return reply(SEARCH_LOST);
            }
            if (seat(search, null, null, text(ask, "ticketprice")) == null) {
                return reply(PRICE_CHANGED);
            }
            JsonObject terms = terms(store, user);
            if (terms == null) {
                return reply(NOT_OPENED);
            }
            JsonObject reply = reply(DONE);
            for (String name : new String[] {"servicemoney", "iscustomized", "isprojectname", "isprojectno", "isreasons"}) {
                reply.add(name, terms.get(name));
            }
            reply.add("contactList", terms.get("contactList"));
            return reply;
        });
        // A new order for a seat of a search, unpaid: the seat's price and the service fee a passenger.
        server.on("/Search/OrderSubmit", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject search = search(store, user, text(ask, "guidsearch"));
            // A standing ticket is asked for as a hard seat that may be booked without a seat.
            String seatName = "true".equals(text(ask, "allowbook")) ? "无座" : text(ask, "seatname");
            JsonObject seat = search == null ? null : seat(search, text(ask, "train_no"), seatName, null);
            JsonObject terms = terms(store, user);
            JsonArray passengers = ask.getAsJsonArray("passengers");
            if (seat == null || terms == null) {
                return reply(search == null ? SEARCH_LOST : terms == null ? NOT_OPENED : BAD_PARAMS);
            }
            if (passengers == null || passengers.size() == 0) {
                return reply(BAD_PARAMS);
            }
            for (JsonElement passenger : passengers) {
                if (Endpoints.isEmpty(text(passenger.getAsJsonObject(), "name"))
                        || Endpoints.isEmpty(text(passenger.getAsJsonObject(), "crednumber"))) {
                    return reply(BAD_PARAMS);
                }
            }
            JsonObject train = train(search, text(ask, "train_no"));
            if (!"1".equals(text(ask, "ptrue")) && booked(store, train, passengers)) {
                return reply(DUPLICATE);
            }
            JsonObject order = order(store, user, train, seat, terms, ask);
            store.records("trainorders").add(order);
            JsonObject reply = reply(DONE_ORDER);
            reply.addProperty("OrderNo", text(order, "OrderNo"));
            return reply;
        });
        // The user's train orders, newest first, a page at a time; username narrows them to a passenger.
        server.on("/Order/SearchOrderList", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            int page;
            int size;
            try {
                page = Integer.parseInt(text(ask, "pageindex"));
                size = Integer.parseInt(text(ask, "pagesize"));
            } catch (NumberFormatException e) {
                return reply(BAD_PARAMS);
            }
            if (page < 1 || size < 1) {
                return reply(BAD_PAGE);
            }
            String name = text(ask, "username") == null ? "" : text(ask, "username").trim();
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (JsonObject order : orders(store)) {
                if (user.equals(text(order, "user")) && (name.isEmpty() || order.toString().contains("\"PsgName\":\"" + name))) {
                    mine.add(order);
                }
            }
            mine.sort(Comparator.comparing((JsonObject order) -> text(order, "CreatDate")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject order : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) {
                JsonObject row = new JsonObject();
                for (String field : new String[] {"OrderNo", "BoardPointName", "OffPointName", "DepartDate",
                        "AccountReceivable", "OrderSt", "AppPayCode", "IsCancel"}) {
                    row.add(field, order.get(field));
                }
                JsonObject names = new JsonObject();
                names.add("Passenger", order.get("Passenger"));
                row.add("Passengers", names);
                list.add(row);
            }
            if (page > 1 && list.size() == 0) {
                return reply(NO_DATA);
            }
            JsonObject reply = reply(DONE);
            reply.add("OrderList", list);
            return reply;
        });
        // One order of the user.
        server.on("/Order/GetOrderDetail", request -> {
            JsonObject ask = request.json();
            Object found = ownOrder(store, ask, "OrderNo");
            if (!(found instanceof JsonObject) || text((JsonObject) found, "OrderNo") == null) {
                return found;
            }
            // The train service answers a found order with 20027; the app service, which the
            // messages ask for the same order, with its own found code, 20020.
            JsonObject reply = reply(request.host != null && request.host.startsWith("newapp1.") ? "20020" : DONE_ORDER);
            reply.add("Order", (JsonObject) found);
            return reply;
        });
        // Whether an order has been paid.
        server.on("/Search/OrderStatus", request -> {
            Object found = ownOrder(store, request.json(), "orderno");
            if (!(found instanceof JsonObject) || text((JsonObject) found, "OrderNo") == null) {
                return found;
            }
            JsonObject reply = reply(unpaid((JsonObject) found) || "Y".equals(text((JsonObject) found, "IsCancel")) ? PAY_FAILED : PAID);
            reply.addProperty("OrderNo", text((JsonObject) found, "OrderNo"));
            return reply;
        });
        // Cancels an unpaid order.
        server.on("/Order/CancelOrder", request -> {
            Object found = ownOrder(store, request.json(), "OrderNo");
            if (!(found instanceof JsonObject) || text((JsonObject) found, "OrderNo") == null) {
                return found;
            }
            JsonObject order = (JsonObject) found;
            if (!unpaid(order) || "Y".equals(text(order, "IsCancel"))) {
                return reply(CANCEL_FAILED);
            }
            order.addProperty("IsCancel", "Y");
            order.addProperty("OrderSt", "YQX");
            log(order, "取消订单");
            return reply(DONE);
        });
        // Refunds tickets of issued orders, each ticket with its own result.
        server.on("/Order/UpdateOrderState", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonArray tickets = ask.getAsJsonArray("Tickets");
            if (tickets == null || tickets.size() == 0 || Endpoints.isEmpty(text(ask, "RefundReason"))) {
                return reply(BAD_PARAMS);
            }
            JsonArray results = new JsonArray();
            for (JsonElement ticket : tickets) {
                JsonObject result = new JsonObject();
                result.addProperty("trainTickets", ticket.getAsString());
                result.addProperty("IsSuccess", "false");
                JsonObject order = null;
                JsonObject passenger = null;
                for (JsonObject candidate : orders(store)) {
                    for (JsonElement item : candidate.getAsJsonArray("Passenger")) {
                        if (user.equals(text(candidate, "user")) && ticket.getAsString().equals(text(item.getAsJsonObject(), "TicketNo"))) {
                            order = candidate;
                            passenger = item.getAsJsonObject();
                        }
                    }
                }
                if (passenger == null) {
                    result.addProperty("Name", "");
                    result.addProperty("Msg", "没有查询到车票" + ticket.getAsString());
                } else {
                    result.addProperty("Name", text(passenger, "PsgName"));
                    if (!"YCP".equals(text(order, "OrderSt")) && !"GQY".equals(text(order, "OrderSt")) || !"0".equals(text(passenger, "IsTGQ"))) {
                        result.addProperty("Msg", "车票未出票或已退改签,不能退票");
                    } else if (departed(order)) {
                        result.addProperty("Msg", "列车已发车,不能退票");
                    } else {
                        result.addProperty("IsSuccess", "true");
                        result.addProperty("Msg", "退票申请已提交");
                        passenger.addProperty("IsTGQ", "1");
                        order.addProperty("OrderSt", "TSQ");
                        log(order, "退票申请:" + text(passenger, "PsgName") + "," + text(ask, "RefundReason"));
                    }
                }
                results.add(result);
            }
            JsonObject reply = reply(DONE_ORDER);
            reply.add("List", results);
            return reply;
        });
        // Changes issued tickets of an order to a seat of a new search.
        server.on("/Search/OrderSubmitChange", request -> {
            JsonObject ask = request.json();
            Object found = ownOrder(store, ask, "orderno");
            if (!(found instanceof JsonObject) || text((JsonObject) found, "OrderNo") == null) {
                return found;
            }
            JsonObject order = (JsonObject) found;
            String user = text(order, "user");
            JsonObject search = search(store, user, text(ask, "guidsearch"));
            JsonObject seat = search == null ? null : seat(search, text(ask, "train_no"), text(ask, "seatname"), null);
            JsonArray changed = ask.getAsJsonArray("passengers");
            if (seat == null) {
                return reply(SEARCH_LOST);
            }
            if (changed == null || changed.size() == 0) {
                return reply(BAD_PARAMS);
            }
            List<JsonObject> tickets = new ArrayList<JsonObject>();
            for (JsonElement item : changed) {
                JsonObject ticket = null;
                for (JsonElement passenger : order.getAsJsonArray("Passenger")) {
                    if (String.valueOf(text(passenger.getAsJsonObject(), "TicketNo")).equals(text(item.getAsJsonObject(), "ticketno"))) {
                        ticket = passenger.getAsJsonObject();
                    }
                }
                if (ticket == null || !"YCP".equals(text(order, "OrderSt"))) {
                    JsonObject reply = reply(ORDER_ERROR);
                    reply.addProperty("msg", "车票未出票,不能改签");
                    return reply;
                }
                if (!"0".equals(text(ticket, "IsTGQ"))) {
                    return reply(DUPLICATE);
                }
                tickets.add(ticket);
            }
            for (JsonObject ticket : tickets) {
                ticket.addProperty("IsTGQ", "1");
            }
            order.addProperty("OrderSt", "GQZ");
            log(order, "改签申请:" + text(ask, "train_no") + " " + text(search, "train_date") + " "
                    + text(ask, "seatname") + " ¥" + text(seat, "seat_price") + "," + text(ask, "reason"));
            return reply(DONE_ORDER);
        });
    }

    /** A search's train with this code, or null. */
    private static JsonObject train(JsonObject search, String code) {
        for (JsonElement train : search.getAsJsonArray("trains")) {
            if (String.valueOf(code).equals(text(train.getAsJsonObject(), "train_code"))) {
                return train.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether one of the passengers already holds a live order on this train and day. */
    private static boolean booked(Store store, JsonObject train, JsonArray passengers) {
        for (JsonObject order : orders(store)) {
            if (text(train, "train_code").equals(text(order, "TrainNO")) && text(train, "train_date").equals(text(order, "DepartDate"))
                    && !"Y".equals(text(order, "IsCancel"))) {
                for (JsonElement held : order.getAsJsonArray("Passenger")) {
                    for (JsonElement passenger : passengers) {
                        if (String.valueOf(text(held.getAsJsonObject(), "CardNo")).equalsIgnoreCase(text(passenger.getAsJsonObject(), "crednumber"))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /** A new unpaid order in the shape the order screens read. */
    private static JsonObject order(Store store, String user, JsonObject train, JsonObject seat, JsonObject terms, JsonObject ask) {
        JsonArray passengers = ask.getAsJsonArray("passengers");
        double price = seat.get("seat_price").getAsDouble();
        double fee = Double.parseDouble(text(terms, "servicemoney"));
        String number = String.format("T%s%04d", LocalDate.now().toString().replace("-", ""), store.records("trainorders").size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("user", user);
        order.addProperty("OrderNo", number);
        order.addProperty("TrainNO", text(train, "train_code"));
        order.addProperty("BoardPointName", text(train, "from_station_name"));
        order.addProperty("BoardPointCode", text(train, "from_station_code"));
        order.addProperty("OffPointName", text(train, "to_station_name"));
        order.addProperty("OffPointCode", text(train, "to_station_code"));
        order.addProperty("DepartDate", text(train, "train_date"));
        order.addProperty("DepartTime", text(train, "start_time"));
        order.addProperty("ArrivalDate", LocalDate.parse(text(train, "train_date")).plusDays(train.get("arrive_days").getAsLong()).toString());
        order.addProperty("ArrivaTime", text(train, "arrive_time"));
        order.addProperty("RunTime", text(train, "run_time"));
        order.addProperty("TicketPrice", String.valueOf(price));
        order.addProperty("ServiceCharge", String.valueOf(fee * passengers.size()));
        order.addProperty("AccountReceivable", String.valueOf((price + fee) * passengers.size()));
        order.addProperty("InsurancePriceTotal", "0");
        order.addProperty("CreatDate", now());
        JsonObject account = store.find("users", "loginname", user).getAsJsonObject("userinfo");
        order.addProperty("BookingMan", text(account, "staffname"));
        order.addProperty("ExpenseCenter", text(ask, "expensecenter"));
        order.addProperty("ProjectName", text(ask, "projectname"));
        order.addProperty("ProjectNo", text(ask, "projectcode"));
        order.addProperty("BusinessReasons", text(ask, "businessreasons"));
        for (String flag : new String[] {"iscustomized", "isprojectname", "isprojectno", "isreasons"}) {
            order.add(flag, terms.get(flag));
        }
        order.addProperty("OrderSt", "YDZ");
        order.addProperty("AppPayCode", "1");
        order.addProperty("IsCancel", "N");
        JsonArray held = new JsonArray();
        for (int i = 0; i < passengers.size(); i++) {
            JsonObject passenger = passengers.get(i).getAsJsonObject();
            JsonObject ticket = new JsonObject();
            ticket.addProperty("PsgName", text(passenger, "name"));
            ticket.addProperty("CardType", text(passenger, "credtype"));
            int type = "12345678".indexOf(String.valueOf(text(passenger, "credtype")));
            ticket.addProperty("CardName", CARD_NAMES.get(type < 0 || text(passenger, "credtype").length() != 1 ? 7 : type));
            ticket.addProperty("CardNo", text(passenger, "crednumber"));
            ticket.addProperty("MobilePhone", text(passenger, "mobile"));
            ticket.addProperty("TicketClassName", text(seat, "seat_name"));
            ticket.addProperty("PassengersNo", number + "-" + (i + 1));
            ticket.addProperty("TicketNo", "");
            ticket.addProperty("TNo", "");
            ticket.addProperty("IsTGQ", "0");
            held.add(ticket);
        }
        order.add("Passenger", held);
        JsonArray linkmen = new JsonArray();
        for (JsonElement item : ask.getAsJsonArray("contact")) {
            JsonObject linkman = new JsonObject();
            linkman.addProperty("ContactsName", text(item.getAsJsonObject(), "name"));
            linkman.addProperty("ContactsPhone", text(item.getAsJsonObject(), "mobile"));
            linkmen.add(linkman);
        }
        order.add("Linkmans", linkmen);
        order.add("OrderLog", new JsonArray());
        log(order, "提交订单:" + text(seat, "seat_name") + " " + passengers.size() + "人");
        return order;
    }

    /** The names of the card types 1 to 8. */
    private static final List<String> CARD_NAMES = java.util.Arrays.asList("身份证", "护照", "回乡证", "台胞证", "军人证",
            "警官证", "港澳通行证", "其他证件");

    /**
     * The train orders, those of trainorders.json with their days counted from today (departDay)
     * turned into dates the first time.
     */
    static List<JsonObject> orders(Store store) {
        List<JsonObject> orders = store.records("trainorders");
        synchronized (orders) {
            for (JsonObject order : orders) {
                if (order.has("departDay")) {
                    LocalDate day = LocalDate.now().plusDays(order.remove("departDay").getAsLong());
                    order.addProperty("DepartDate", day.toString());
                    order.addProperty("ArrivalDate", day.plusDays(order.remove("arriveDays").getAsLong()).toString());
                    order.addProperty("CreatDate", day.minusDays(7).toString() + "T" + text(order, "CreatDate"));
                    for (JsonElement log : order.getAsJsonArray("OrderLog")) {
                        JsonObject entry = log.getAsJsonObject();
                        entry.addProperty("OperatDate", day.minusDays(7).toString() + "T" + text(entry, "OperatDate"));
                    }
                }
            }
            return new ArrayList<JsonObject>(orders);
        }
    }

    /** The order named by field of the request, when it is the token user's; else the error reply. */
    private static Object ownOrder(Store store, JsonObject ask, String field) {
        String user = store.userOfToken(text(ask, "usertoken"));
        if (user == null) {
            return reply(LOGIN_EXPIRED);
        }
        if (Endpoints.isEmpty(text(ask, field))) {
            return reply(NO_ORDER_NUMBER);
        }
        for (JsonObject order : orders(store)) {
            if (text(ask, field).equals(text(order, "OrderNo"))) {
                return user.equals(text(order, "user")) ? order : reply(NOT_YOURS);
            }
        }
        return reply(NO_DATA);
    }

    private static boolean unpaid(JsonObject order) {
        return "YDZ".equals(text(order, "OrderSt")) && "1".equals(text(order, "AppPayCode"));
    }

    private static boolean departed(JsonObject order) {
        return (text(order, "DepartDate") + "T" + text(order, "DepartTime")).compareTo(now()) < 0;
    }

    private static void log(JsonObject order, String content) {
        JsonObject entry = new JsonObject();
        entry.addProperty("OperatDate", now());
        entry.addProperty("OperatContent", content);
        entry.addProperty("OperatMan", text(order, "BookingMan"));
        order.getAsJsonArray("OrderLog").add(entry);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    /** A search that the user made, or null. */
    static JsonObject search(Store store, String user, String guid) {
        JsonObject search = store.find("trainsearches", "guidsearch", guid);
        return search != null && user.equals(text(search, "user")) ? search : null;
    }

    /**
     * The seat of a search's train (any train where trainCode is null) with this name (any where
     * null) and price (any where null), or null.
     */
    static JsonObject seat(JsonObject search, String trainCode, String seatName, String price) {
        for (JsonElement train : search.getAsJsonArray("trains")) {
            if (trainCode != null && !trainCode.equals(text(train.getAsJsonObject(), "train_code"))) {
                continue;
            }
            for (JsonElement item : train.getAsJsonObject().getAsJsonArray("seat_list")) {
                JsonObject seat = item.getAsJsonObject();
                if ((seatName == null || seatName.equals(text(seat, "seat_name")))
                        && (price == null || samePrice(price, text(seat, "seat_price")))) {
                    return seat;
                }
            }
        }
        return null;
    }

    private static boolean samePrice(String a, String b) {
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The train terms of the user's company (trainterms.json), or null when it has none. */
    static JsonObject terms(Store store, String user) {
        JsonObject account = store.find("users", "loginname", user);
        return account == null ? null
                : store.find("trainterms", "EntID", text(account.getAsJsonObject("userinfo"), "EntID"));
    }
}
