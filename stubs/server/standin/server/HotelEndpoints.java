/*
 * Part of the stand-in travel service (see StandInServer): the endpoints of hotel search, details, bookings and hotel orders.
 * The hotels, their rooms and rate plans are in data/hotels.json. A rate plan's "nightly" prices are
 * by night from today: the night that starts n days from today costs nightly[n % length]. As the
 * app reads them, a hotel's Hotel_Lat holds its longitude and Hotel_Lng its latitude.
 */
package standin.server;

import static standin.server.Endpoints.BAD_PARAMS;
import static standin.server.Endpoints.LOGIN_EXPIRED;
import static standin.server.Endpoints.number;
import static standin.server.Endpoints.reply;
import static standin.server.Endpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HotelEndpoints {
    /** The hotel service's "done" and "nothing found" codes. */
    static final String FOUND = "20020";
    static final String NONE = "20015";
    static final String DONE = "20027";
    static final String OVER_POLICY = "20028";
    static final String PRICE_CHANGED = "20035";
    static final String NOT_YOURS = "20017";
    static final String PAY_FAILED = "20023";
    static final String CANCEL_FAILED = "20026";
    /** Order states as the app reads them: unpaid or awaiting approval, awaiting confirmation, cancelled. */
    static final int UNPAID = 100;
    static final int TO_CONFIRM = 101;
    static final int CANCELLED = 110;
    private static final String ORDERS = "hotelorders";
    /** Hotels nearer than this, in metres, are "nearby". */
    private static final double NEARBY_METRES = 20000;

    private HotelEndpoints() {
    }

    static void register(StandInServer server, final Store store) {
        // Keywords typed for a city: its hotels (type 1), business areas (2) and brands (3) whose names hold the words.
        server.on("/HotelNew/KeySearch", request -> {
            JsonObject ask = request.json();
            if (store.userOfToken(text(ask, "usertoken")) == null) {
                return reply(LOGIN_EXPIRED);
            }
            String city = text(ask, "citycode");
            String word = text(ask, "keyword");
            if (city == null || word == null || word.trim().isEmpty()) {
                return reply(BAD_PARAMS);
            }
            word = word.trim();
            JsonArray found = new JsonArray();
            for (JsonObject hotel : hotels(store)) {
                if (city.equals(text(hotel, "city")) && text(hotel, "Hotel_Name").contains(word)) {
                    found.add(keyHit(word, text(hotel, "Hotel_Name"), text(hotel, "Id"), 1));
                }
            }
            for (JsonElement zone : store.data("hotels").getAsJsonObject().getAsJsonArray("zones")) {
                JsonObject z = zone.getAsJsonObject();
                if (city.equals(text(z, "city")) && text(z, "name").contains(word)) {
                    found.add(keyHit(word, text(z, "name"), text(z, "code"), 2));
                }
            }
            for (JsonElement brand : store.data("hotels").getAsJsonObject().getAsJsonArray("brands")) {
                JsonObject b = brand.getAsJsonObject();
                if (text(b, "name").contains(word) && !inCity(store, city, "brand", text(b, "code")).isEmpty()) {
                    found.add(keyHit(word, text(b, "name"), text(b, "code"), 3));
                }
            }
            JsonObject list = new JsonObject();
            list.add("BackInfo", found);
            list.addProperty("ErrorMsg", "");
            list.addProperty("ErrorNo", 0);
            JsonObject reply = reply(found.size() == 0 ? NONE : FOUND);
            reply.add("keylist", list);
            return reply;
        });
        // The hotels of a city that match the filters, ordered and paged as asked, with their lowest price for the stay.
        server.on("/HotelNew/HotelSearch", request -> {
            JsonObject ask = request.json();
            if (store.userOfToken(text(ask, "usertoken")) == null) {
                return reply(LOGIN_EXPIRED);
            }
            LocalDate[] stay = stay(text(ask, "checkdate"), text(ask, "checkoutdate"));
            int page = number(text(ask, "pageindex"), 0);
            int size = number(text(ask, "pagesize"), 0);
            if (stay == null || text(ask, "citycode") == null || page < 1 || size < 1) {
                return reply(BAD_PARAMS);
            }
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject hotel : inCity(store, text(ask, "citycode"), null, null)) {
                double lowest = lowestPrice(hotel, stay);
                if (matches(hotel, ask, lowest)) {
                    JsonObject row = listRow(store, hotel, stay);
                    row.addProperty("Hotel_TodayLowestPrice", lowest);
                    found.add(row);
                }
            }
            Comparator<JsonObject> order = order(text(ask, "orderby"));
            if (order != null) {
                found.sort("1".equals(text(ask, "orderbymode")) ? order.reversed() : order);
            }
            int from = (page - 1) * size;
            if (from >= found.size()) {
                return reply(NONE);
            }
            JsonArray rows = new JsonArray();
            found.subList(from, Math.min(found.size(), from + size)).forEach(rows::add);
            JsonObject reply = reply(FOUND);
            reply.add("ListT", rows);
            return reply;
        });
        // One hotel with its rooms and rate plans priced for the stay.
        server.on("/HotelNew/GetHotelDetail", request -> {
            JsonObject ask = request.json();
            if (store.userOfToken(text(ask, "usertoken")) == null) {
                return reply(LOGIN_EXPIRED);
            }
            LocalDate[] stay = stay(text(ask, "checkdate"), text(ask, "checkoutdate"));
            if (stay == null) {
                return reply(BAD_PARAMS);
            }
            JsonObject hotel = hotel(store, text(ask, "hotelId"));
            if (hotel == null) {
                return reply(NONE);
            }
            JsonObject info = listRow(store, hotel, stay);
            info.addProperty("Hotel_Introduce", text(hotel, "Hotel_Introduce"));
            info.addProperty("Hotel_TodayLowestPrice", lowestPrice(hotel, stay));
            JsonObject regulation = hotel.getAsJsonObject("regulation").deepCopy();
            regulation.addProperty("Hotel_Id", text(hotel, "Id"));
            info.add("HotelRegulation", regulation);
            JsonArray rooms = new JsonArray();
            for (JsonElement item : hotel.getAsJsonArray("rooms")) {
                JsonObject room = item.getAsJsonObject();
                JsonArray plans = new JsonArray();
                double lowest = Double.MAX_VALUE;
                for (JsonElement plan : room.getAsJsonArray("plans")) {
                    JsonObject rate = ratePlan(hotel, room, plan.getAsJsonObject(), stay);
                    lowest = Math.min(lowest, rate.get("Dr_Amount").getAsDouble());
                    plans.add(rate);
                }
                JsonArray amenities = new JsonArray();
                for (JsonElement amenity : room.getAsJsonArray("amenities")) {
                    JsonObject a = new JsonObject();
                    a.addProperty("Room_Id", text(room, "Id"));
                    a.addProperty("RA_Type", text(amenity.getAsJsonObject(), "type"));
                    a.addProperty("RA_Description", text(amenity.getAsJsonObject(), "text"));
                    amenities.add(a);
                }
                JsonObject roomInfo = new JsonObject();
                roomInfo.addProperty("Id", text(room, "Id"));
                roomInfo.addProperty("Hotel_Id", text(hotel, "Id"));
                roomInfo.addProperty("Room_Name", text(room, "Room_Name"));
                roomInfo.addProperty("Room_Image", roomImage(hotel));
                roomInfo.addProperty("Dr_Amount", lowest);
                roomInfo.add("RoomAmenities", amenities);
                roomInfo.add("RatePlanInfo", plans);
                rooms.add(roomInfo);
            }
            info.add("RoomInfo", rooms);
            info.addProperty("RoomCount", rooms.size());
            JsonObject reply = reply(FOUND);
            reply.add("BackInfo", info);
            return reply;
        });
        // The hotel's pictures, each with its kind (1 outside, 2 lobby, 4 restaurant, 5 leisure, 6 rooms).
        server.on("/HotelNew/GetHotalImages", request -> {
            JsonObject ask = request.json();
            if (store.userOfToken(text(ask, "usertoken")) == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject hotel = hotel(store, text(ask, "hotelId"));
            if (hotel == null || hotel.getAsJsonArray("images").size() == 0) {
                return reply(NONE);
            }
            JsonArray images = new JsonArray();
            int n = 0;
            for (JsonElement item : hotel.getAsJsonArray("images")) {
                JsonObject image = new JsonObject();
                image.addProperty("Id", text(hotel, "Id") + "-" + (++n));
                image.addProperty("Hotel_Id", text(hotel, "Id"));
                image.addProperty("Image_Path", text(item.getAsJsonObject(), "path"));
                image.addProperty("Image_Type", item.getAsJsonObject().get("type").getAsInt());
                image.addProperty("Image_Descrition", text(item.getAsJsonObject(), "text"));
                image.addProperty("Image_IsValid", true);
                images.add(image);
            }
            JsonObject reply = reply(FOUND);
            reply.add("BackInfo", images);
            return reply;
        });
        // The price of each night of the stay for one rate plan, whether it can be booked, and what the user's company asks for on the order.
        server.on("/HotelNew/GetRoomPrices", request -> {
            JsonObject ask = request.json();
            JsonObject user = store.find("users", "loginname", store.userOfToken(text(ask, "usertoken")));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            LocalDate[] stay = stay(text(ask, "CheckInDate"), text(ask, "CheckOutDate"));
            JsonObject[] found = plan(store, text(ask, "Id"));
            if (stay == null || found == null) {
                return reply(BAD_PARAMS);
            }
            JsonObject reply = reply(FOUND);
            JsonArray prices = new JsonArray();
            for (LocalDate night = stay[0]; night.isBefore(stay[1]); night = night.plusDays(1)) {
                JsonObject price = new JsonObject();
                double amount = nightPrice(found[1], night);
                price.addProperty("RoomDate", night + "T00:00:00");
                price.addProperty("SalePrice", amount);
                price.addProperty("Dr_PromotionPrice", amount);
                price.addProperty("Dr_MinPrice", 0);
                prices.add(price);
            }
            reply.add("prices", prices);
            reply.addProperty("isBook", found[1].get("left").getAsInt() > 0);
            reply.addProperty("Verifyprice", true);
            reply.addProperty("ErrorNo", 0);
            boolean enterprise = !"APP".equals(text(user.getAsJsonObject("userinfo"), "EntName"));
            reply.addProperty("ExpenseCenter", enterprise ? "Y" : "N");
            reply.addProperty("ProjectName", "N");
            reply.addProperty("ProjectCode", "N");
            reply.addProperty("BusinessReasons", 0);
            reply.addProperty("VerifypriceID", verifyId(found[1], stay));
            return reply;
        });
        // The other hotels of the hotel's city within reach of it, nearest first, priced for the stay.
        server.on("/HotelNew/NearbyHotelID", request -> {
            JsonObject ask = request.json();
            if (store.userOfToken(text(ask, "usertoken")) == null) {
                return reply(LOGIN_EXPIRED);
            }
            LocalDate[] stay = stay(text(ask, "checkindate"), text(ask, "checkoutdate"));
            JsonObject centre = hotel(store, text(ask, "hotelid"));
            if (stay == null || centre == null) {
                return reply(BAD_PARAMS);
            }
            List<JsonObject> near = new ArrayList<JsonObject>();
            for (JsonObject hotel : inCity(store, text(centre, "city"), null, null)) {
                double metres = metres(centre, hotel);
                if (hotel != centre && metres < NEARBY_METRES) {
                    JsonObject row = listRow(store, hotel, stay);
                    row.addProperty("Distance", Math.round(metres));
                    row.addProperty("Dr_Amount", lowestPrice(hotel, stay));
                    row.addProperty("Image_Path", text(row, "Hotel_Image"));
                    near.add(row);
                }
            }
            if (near.isEmpty()) {
                return reply(NONE);
            }
            near.sort(Comparator.comparingDouble(row -> row.get("Distance").getAsDouble()));
            JsonArray rows = new JsonArray();
            near.forEach(rows::add);
            JsonObject list = new JsonObject();
            list.add("BackInfo", rows);
            list.addProperty("ErrorMsg", "");
            list.addProperty("ErrorNo", 0);
            JsonObject reply = reply(FOUND);
            reply.add("hotellist", list);
            return reply;
        });
        registerOrders(server, store);
    }

    private static void registerOrders(StandInServer server, final Store store) {
        // The guests of the user's hotel orders, newest first, as the guest chooser's recent list.
        server.on("/Hotel/HotelOrder/ContactPerson", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            String name = text(ask, "name") == null ? "" : text(ask, "name");
            Map<String, JsonObject> guests = new LinkedHashMap<String, JsonObject>();
            List<JsonObject> orders = orders(store, user);
            for (int i = orders.size() - 1; i >= 0; i--) {
                for (JsonElement item : orders.get(i).getAsJsonArray("persons")) {
                    JsonObject person = item.getAsJsonObject();
                    String key = text(person, "Name") + "|" + text(person, "CardNo");
                    if (text(person, "Name").contains(name) && !guests.containsKey(key)) {
                        JsonObject guest = new JsonObject();
                        guest.addProperty("id", "G" + (guests.size() + 1));
                        guest.addProperty("name", text(person, "Name"));
                        guest.addProperty("gender", text(person, "Gender"));
                        guest.addProperty("birthday", "");
                        guest.addProperty("mobilephone", text(person, "Mobile") == null ? "" : text(person, "Mobile"));
                        guest.addProperty("cardtype", text(person, "CardType"));
                        guest.addProperty("cardno", text(person, "CardNo") == null ? "" : text(person, "CardNo"));
                        guest.addProperty("rolename", "");
                        guest.addProperty("typecode", "ADT");
                        guests.put(key, guest);
                    }
                }
            }
            JsonArray found = new JsonArray();
            guests.values().forEach(found::add);
            JsonObject reply = reply(found.size() > 0 ? FOUND : NONE);
            reply.add("flightcontact", found);
            return reply;
        });
        // A booking: kept as an order priced from the rate plan's nightly rates, unless the price
        // quoted has changed or a night is above the company's policy and the order is not marked
        // as exceeding it.
        server.on("/HotelNew/OrderSubmit", request -> {
            JsonObject ask = request.json();
            JsonObject user = OrderCommonEndpoints.userInfo(store, text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject[] found = plan(store, text(ask, "Id"));
            JsonObject submit = ask.has("SubmitOrder") && ask.get("SubmitOrder").isJsonObject() ? ask.getAsJsonObject("SubmitOrder") : null;
            JsonObject order = submit == null || !submit.has("Order") ? null : submit.getAsJsonObject("Order");
            LocalDate[] stay = order == null ? null : stay(text(order, "CheckInDate"), text(order, "CheckOutDate"));
            int rooms = order == null || !order.has("RoomCount") ? 0 : order.get("RoomCount").getAsInt();
            if (found == null || stay == null || rooms < 1 || !submit.has("Persons") || submit.getAsJsonArray("Persons").size() != rooms
                    || !submit.has("Contacts") || submit.getAsJsonArray("Contacts").size() == 0) {
                return reply(BAD_PARAMS);
            }
            if (!verifyId(found[1], stay).equals(text(ask, "VerifypriceID"))) {
                return reply(PRICE_CHANGED);
            }
            JsonObject policy = policy(store, text(user, "EntID"));
            JsonArray prices = new JsonArray();
            double total = 0;
            List<String> hints = new ArrayList<String>();
            for (LocalDate night = stay[0]; night.isBefore(stay[1]); night = night.plusDays(1)) {
                double price = nightPrice(found[1], night);
                prices.add(price);
                total += price * rooms;
                if (policy != null && price > policy.get("nightly").getAsDouble()) {
                    hints.add(night + "房价" + Math.round(price) + "元,超出每晚" + policy.get("nightly").getAsInt() + "元的住宿标准");
                }
            }
            if (!hints.isEmpty() && !"1".equals(text(ask, "isExceed"))) {
                JsonObject reply = reply(OVER_POLICY);
                reply.add("cl", overPolicy(policy, submit.getAsJsonArray("Persons"), hints));
                return reply;
            }
            JsonObject kept = new JsonObject();
            kept.addProperty("orderno", String.format("H%08d", 1 + store.records(ORDERS).size()));
            kept.addProperty("user", text(user, "loginname"));
            kept.addProperty("plan", text(found[1], "Id"));
            kept.addProperty("checkin", stay[0].toString());
            kept.addProperty("checkout", stay[1].toString());
            kept.addProperty("rooms", rooms);
            kept.add("prices", prices);
            kept.addProperty("total", total);
            kept.addProperty("created", LocalDateTime.now().withNano(0).toString());
            kept.addProperty("status", UNPAID);
            kept.addProperty("payStatus", 0);
            kept.addProperty("examine", "");
            kept.add("payType", order.get("PayType"));
            kept.add("payMethod", order.get("PayMethod"));
            kept.add("persons", submit.getAsJsonArray("Persons"));
            kept.add("contacts", submit.getAsJsonArray("Contacts"));
            String[][] fields = {{"note", "OrderNote"}, {"reserved", "ReservedTime"}, {"expenseCenter", "ExpenseCenter"},
                    {"projectName", "ProjectName"}, {"projectCode", "ProjectCode"}, {"businessReasons", "BusinessReasons"},
                    {"policyReason", "PolicyReason"}};
            for (String[] field : fields) {
                kept.addProperty(field[0], text(order, field[1]) == null ? "" : text(order, field[1]));
            }
            store.records(ORDERS).add(kept);
            JsonObject reply = reply(DONE);
            reply.addProperty("orderNo", text(kept, "orderno"));
            reply.addProperty("totalPrices", total);
            reply.addProperty("currentTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")));
            JsonArray list = new JsonArray();
            LocalDate night = stay[0];
            for (JsonElement price : prices) {
                JsonObject row = new JsonObject();
                row.addProperty("RoomDate", night + "T00:00:00");
                row.add("SalePrice", price);
                list.add(row);
                night = night.plusDays(1);
            }
            reply.add("pricesList", list);
            return reply;
        });
        // Whether an order waits for approval: one above the policy does, where the company's
        // users book under approval and it has approval flows; one paid at the hotel otherwise
        // goes to the hotel to confirm.
        server.on("/HotelNew/HotelAudit/GetHotelAudit", request -> {
            JsonObject ask = request.json();
            JsonObject user = OrderCommonEndpoints.userInfo(store, text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject order = order(store, text(user, "loginname"), text(ask, "OrderNo"));
            if (order == null) {
                return reply(NOT_YOURS);
            }
            JsonObject reply = reply(DONE);
            if ("1".equals(text(ask, "isExceed")) && "1".equals(text(user, "isaudit"))) {
                String ticket = "HT" + text(order, "orderno");
                JsonObject audit = OrderCommonEndpoints.newAudit(store, user, ticket);
                if (!text(audit, "UsabledFlowType").isEmpty()) {
                    order.addProperty("examine", "0");
                    order.addProperty("ticket", ticket);
                    reply.add("newaudit", audit);
                    reply.addProperty("ticketid", ticket);
                    return reply;
                }
            }
            if (order.get("payMethod").getAsInt() == 4 && order.get("status").getAsInt() == UNPAID) {
                order.addProperty("status", TO_CONFIRM);
            }
            return reply;
        });
        // Paying an order that waits for payment: it then waits for the hotel to confirm.
        server.on("/HotelNew/ConfirmOrder", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject order = order(store, user, text(ask, "orderNo"));
            if (order == null) {
                return reply(NOT_YOURS);
            }
            if (order.get("status").getAsInt() != UNPAID || order.get("payStatus").getAsInt() != 0
                    || !text(order, "examine").isEmpty()) {
                return reply(PAY_FAILED);
            }
            order.addProperty("payStatus", 1);
            order.addProperty("status", TO_CONFIRM);
            return reply(FOUND);
        });
        // The user's hotel orders, newest first, a page as asked.
        server.on("/Hotel/HotelOrder/OrderList", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            int page = number(text(ask, "pageindex"), 0);
            int size = number(text(ask, "pagesize"), 0);
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            if (page < 1 || size < 1) {
                return reply(BAD_PARAMS);
            }
            List<JsonObject> orders = orders(store, user);
            int from = (page - 1) * size;
            if (page > 1 && from >= orders.size()) {
                return reply(NONE);
            }
            JsonArray rows = new JsonArray();
            for (int i = orders.size() - 1 - from; i >= 0 && i > orders.size() - 1 - from - size; i--) {
                JsonObject row = new JsonObject();
                row.add("Order", orderInfo(store, orders.get(i)));
                StringBuilder names = new StringBuilder();
                for (JsonElement person : orders.get(i).getAsJsonArray("persons")) {
                    names.append(names.length() > 0 ? "," : "").append(text(person.getAsJsonObject(), "Name"));
                }
                row.addProperty("PersonNames", names.toString());
                rows.add(row);
            }
            JsonObject reply = reply(FOUND);
            reply.addProperty("pagecount", String.valueOf((orders.size() + size - 1) / size));
            reply.add("ho", rows);
            return reply;
        });
        // One order of the user with its nights, guests and contacts.
        server.on("/Hotel/HotelOrder/OrderDetail", request -> {
            JsonObject ask = request.json();
            JsonObject user = OrderCommonEndpoints.userInfo(store, text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject order = order(store, text(user, "loginname"), text(ask, "orderno"));
            if (order == null) {
                return reply(NOT_YOURS);
            }
            JsonObject[] found = plan(store, text(order, "plan"));
            JsonObject ho = new JsonObject();
            ho.add("Order", orderInfo(store, order));
            JsonArray prices = new JsonArray();
            LocalDate night = LocalDate.parse(text(order, "checkin"));
            for (JsonElement price : order.getAsJsonArray("prices")) {
                JsonObject row = new JsonObject();
                row.addProperty("OrderNo", text(order, "orderno"));
                row.addProperty("RoomDate", night + "T00:00:00");
                row.add("SalePrice", price);
                row.addProperty("BasePrice", price.getAsInt());
                prices.add(row);
                night = night.plusDays(1);
            }
            ho.add("Prices", prices);
            JsonArray persons = new JsonArray();
            int index = 0;
            for (JsonElement item : order.getAsJsonArray("persons")) {
                JsonObject person = item.getAsJsonObject().deepCopy();
                person.addProperty("OrderNo", text(order, "orderno"));
                person.addProperty("PersonIndex", ++index);
                persons.add(person);
            }
            ho.add("Persons", persons);
            JsonArray contacts = new JsonArray();
            for (JsonElement item : order.getAsJsonArray("contacts")) {
                JsonObject contact = item.getAsJsonObject().deepCopy();
                contact.addProperty("OrderNo", text(order, "orderno"));
                contacts.add(contact);
            }
            ho.add("Contacts", contacts);
            JsonObject hotel = new JsonObject();
            hotel.addProperty("StarRate", String.valueOf(star(found[0])));
            hotel.addProperty("tel", "");
            JsonArray hotels = new JsonArray();
            hotels.add(hotel);
            ho.add("Hotel", hotels);
            ho.add("Logs", new JsonArray());
            JsonArray hos = new JsonArray();
            hos.add(ho);
            JsonObject info = new JsonObject();
            info.add("ho", hos);
            info.addProperty("IsCustomized", "APP".equals(text(user, "EntName")) ? "N" : "Y");
            info.addProperty("IsProjectName", "N");
            info.addProperty("IsProjectNo", "N");
            info.addProperty("IsReasons", "0");
            JsonObject reply = reply(FOUND);
            reply.add("orderinfo", info);
            if (text(order, "ticket") != null) {
                reply.add("newaudit", OrderCommonEndpoints.newAudit(store, user, text(order, "ticket")));
            }
            return reply;
        });
        // Cancelling an order that is not yet confirmed, when its rate plan may be cancelled.
        server.on("/Hotel/HotelOrder/OrderCancel", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject order = order(store, user, text(ask, "orderno"));
            if (order == null) {
                return reply(NOT_YOURS);
            }
            int status = order.get("status").getAsInt();
            JsonObject plan = plan(store, text(order, "plan"))[1];
            if ((status != UNPAID && status != TO_CONFIRM && status != 200) || plan.get("Rp_ChancelStatus").getAsInt() == 0) {
                return reply(CANCEL_FAILED);
            }
            order.addProperty("status", CANCELLED);
            order.addProperty("cancel", text(ask, "cancelcomments"));
            return reply(FOUND);
        });
    }

    /** The company's hotel policy, or null when it has none. */
    private static JsonObject policy(Store store, String entId) {
        for (JsonElement policy : store.data("hotels").getAsJsonObject().getAsJsonArray("policies")) {
            if (text(policy.getAsJsonObject(), "entid").equals(entId)) {
                return policy.getAsJsonObject();
            }
        }
        return null;
    }

    /** The travel-policy answer of an order above the policy: the same hints for each guest. */
    private static JsonObject overPolicy(JsonObject policy, JsonArray persons, List<String> hints) {
        JsonArray messages = new JsonArray();
        for (JsonElement item : persons) {
            JsonObject person = item.getAsJsonObject();
            JsonObject message = new JsonObject();
            message.addProperty("PassengerName", text(person, "Name"));
            message.addProperty("MobilePhone", text(person, "Mobile"));
            message.addProperty("CardNo", text(person, "CardNo"));
            message.addProperty("Email", text(person, "Email"));
            message.addProperty("Remark", "");
            message.addProperty("PassengerID", "");
            message.add("NoSettings", new JsonArray());
            JsonArray texts = new JsonArray();
            hints.forEach(texts::add);
            message.add("Hints", texts);
            messages.add(message);
        }
        JsonObject cl = new JsonObject();
        cl.addProperty("Result", 1);
        cl.add("Reasons", policy.get("reasons"));
        cl.add("IsForced", policy.get("forced"));
        cl.add("Messages", messages);
        return cl;
    }

    /** The check value of a quoted price: the rate plan and the stay it was quoted for. */
    private static String verifyId(JsonObject plan, LocalDate[] stay) {
        return text(plan, "Id") + "-" + stay[0] + "-" + stay[1];
    }

    /**
     * The user's hotel orders, oldest first. An order of the data file gives its stay as days
     * from today ("in", "out") and its age ("createdDaysAgo"); it is dated and priced when first read.
     */
    private static List<JsonObject> orders(Store store, String user) {
        List<JsonObject> mine = new ArrayList<JsonObject>();
        synchronized (store.records(ORDERS)) {
            for (JsonObject order : store.records(ORDERS)) {
                if (order.has("in")) {
                    LocalDate in = LocalDate.now().plusDays(order.remove("in").getAsInt());
                    LocalDate out = LocalDate.now().plusDays(order.remove("out").getAsInt());
                    JsonObject plan = plan(store, text(order, "plan"))[1];
                    JsonArray prices = new JsonArray();
                    double total = 0;
                    for (LocalDate night = in; night.isBefore(out); night = night.plusDays(1)) {
                        prices.add(nightPrice(plan, night));
                        total += nightPrice(plan, night) * order.get("rooms").getAsInt();
                    }
                    order.addProperty("checkin", in.toString());
                    order.addProperty("checkout", out.toString());
                    order.add("prices", prices);
                    order.addProperty("total", total);
                    order.addProperty("created", LocalDateTime.now().withNano(0)
                            .minusDays(order.remove("createdDaysAgo").getAsInt()).toString());
                }
                if (user.equals(text(order, "user"))) {
                    mine.add(order);
                }
            }
        }
        return mine;
    }

    private static JsonObject order(Store store, String user, String orderNo) {
        for (JsonObject order : orders(store, user)) {
            if (text(order, "orderno").equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    /**
     * An order as the order list and detail read it. An order sent for approval (the approval
     * submission of its number has been kept) shows as waiting for the approvers.
     */
    private static JsonObject orderInfo(Store store, JsonObject order) {
        JsonObject[] found = plan(store, text(order, "plan"));
        JsonObject hotel = found[0];
        String examine = text(order, "examine");
        if ("0".equals(examine) && store.find("auditsubmissions", "orderno", text(order, "orderno")) != null) {
            examine = "1";
        }
        JsonObject info = new JsonObject();
        info.addProperty("OrderNo", text(order, "orderno"));
        info.addProperty("HotelId", Integer.parseInt(text(hotel, "Id")));
        info.addProperty("HotelName", text(hotel, "Hotel_Name"));
        info.addProperty("Address", text(hotel, "Hotel_Address"));
        info.addProperty("CityCode", text(hotel, "city"));
        info.addProperty("CityName", text(store.data("hotels").getAsJsonObject().getAsJsonObject("cities"), text(hotel, "city")));
        info.addProperty("RoomName", text(found[2], "Room_Name"));
        info.addProperty("RoomCode", text(found[1], "Id"));
        info.addProperty("RoomCount", order.get("rooms").getAsInt());
        info.addProperty("CheckInDate", text(order, "checkin") + "T00:00:00");
        info.addProperty("CheckOutDate", text(order, "checkout") + "T00:00:00");
        info.addProperty("NightNum", order.getAsJsonArray("prices").size());
        info.addProperty("OrderSumFee", order.get("total").getAsDouble());
        info.addProperty("RoomFee", order.get("total").getAsDouble());
        info.addProperty("OrderStatus", order.get("status").getAsInt());
        info.addProperty("PayStatus", order.get("payStatus").getAsInt());
        info.addProperty("ExamineStatus", examine);
        info.add("PayType", order.get("payType"));
        info.add("PayMethod", order.get("payMethod"));
        info.addProperty("CreateTime", text(order, "created"));
        info.addProperty("PolicyRemark", text(found[1], "Rp_ChancelDecription"));
        String[][] fields = {{"note", "OrderNote"}, {"reserved", "ReservedTime"}, {"expenseCenter", "ExpenseCenter"},
                {"projectName", "ProjectName"}, {"projectCode", "ProjectCode"}, {"businessReasons", "BusinessReasons"},
                {"policyReason", "PolicyReason"}, {"cancel", "CancelComments"}};
        for (String[] field : fields) {
            info.addProperty(field[1], text(order, field[0]) == null ? "" : text(order, field[0]));
        }
        return info;
    }

    private static List<JsonObject> hotels(Store store) {
        List<JsonObject> hotels = new ArrayList<JsonObject>();
        for (JsonElement hotel : store.data("hotels").getAsJsonObject().getAsJsonArray("hotels")) {
            hotels.add(hotel.getAsJsonObject());
        }
        return hotels;
    }

    static JsonObject hotel(Store store, String id) {
        for (JsonObject hotel : hotels(store)) {
            if (text(hotel, "Id").equals(id)) {
                return hotel;
            }
        }
        return null;
    }

    /** The hotels of a city, or only those whose field holds value. */
    private static List<JsonObject> inCity(Store store, String city, String field, String value) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject hotel : hotels(store)) {
            if (text(hotel, "city").equals(city) && (field == null || text(hotel, field).equals(value))) {
                found.add(hotel);
            }
        }
        return found;
    }

    /** The hotel and the rate plan of a rate plan id, or null. */
    static JsonObject[] plan(Store store, String id) {
        for (JsonObject hotel : hotels(store)) {
            for (JsonElement room : hotel.getAsJsonArray("rooms")) {
                for (JsonElement plan : room.getAsJsonObject().getAsJsonArray("plans")) {
                    if (text(plan.getAsJsonObject(), "Id").equals(id)) {
                        return new JsonObject[] {hotel, plan.getAsJsonObject(), room.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject keyHit(String word, String content, String id, int type) {
        JsonObject hit = new JsonObject();
        hit.addProperty("Key", word);
        hit.addProperty("SearchContent", content);
        hit.addProperty("SearchID", id);
        hit.addProperty("SearchType", type);
        return hit;
    }

    /** Check-in and check-out as dates, or null unless check-in is today or later and check-out after it. */
    static LocalDate[] stay(String checkIn, String checkOut) {
        try {
            LocalDate in = LocalDate.parse(checkIn);
            LocalDate out = LocalDate.parse(checkOut);
            return in.isBefore(LocalDate.now()) || !out.isAfter(in) ? null : new LocalDate[] {in, out};
        } catch (DateTimeParseException | NullPointerException e) {
            return null;
        }
    }

    static double nightPrice(JsonObject plan, LocalDate night) {
        JsonArray nightly = plan.getAsJsonArray("nightly");
        return nightly.get((int) (ChronoUnit.DAYS.between(LocalDate.now(), night) % nightly.size())).getAsDouble();
    }

    /** A rate plan's average price a night over the stay. */
    private static double averagePrice(JsonObject plan, LocalDate[] stay) {
        double sum = 0;
        for (LocalDate night = stay[0]; night.isBefore(stay[1]); night = night.plusDays(1)) {
            sum += nightPrice(plan, night);
        }
        return Math.round(sum / ChronoUnit.DAYS.between(stay[0], stay[1]));
    }

    private static double lowestPrice(JsonObject hotel, LocalDate[] stay) {
        double lowest = Double.MAX_VALUE;
        for (JsonElement room : hotel.getAsJsonArray("rooms")) {
            for (JsonElement plan : room.getAsJsonObject().getAsJsonArray("plans")) {
                lowest = Math.min(lowest, averagePrice(plan.getAsJsonObject(), stay));
            }
        }
        return lowest;
    }

    /** The star that the filter and the order use: the official one, else the service's own grade. */
    private static int star(JsonObject hotel) {
        int star = hotel.get("Hotel_Star").getAsInt();
        return star > 0 ? star : hotel.get("Hotel_SBHStar").getAsInt();
    }

    /** Whether a hotel meets the search's keyword, area, district, brand, price ("a-b,c-d") and star ("5,4") filters. */
    private static boolean matches(JsonObject hotel, JsonObject ask, double lowest) {
        String keyword = text(ask, "keyword");
        if (keyword != null && !keyword.isEmpty() && !text(hotel, "Hotel_Name").contains(keyword)
                && !text(hotel, "Hotel_Address").contains(keyword)) {
            return false;
        }
        String[][] codes = {{"zonecode", "zone"}, {"discode", "district"}, {"brand", "brand"}};
        for (String[] code : codes) {
            String asked = text(ask, code[0]);
            if (asked != null && !asked.isEmpty() && !Arrays.asList(asked.split(",")).contains(text(hotel, code[1]))) {
                return false;
            }
        }
        String prices = text(ask, "price");
        if (prices != null && !prices.isEmpty()) {
            boolean inRange = false;
            for (String range : prices.split(",")) {
                String[] ends = range.split("-");
                inRange |= ends.length == 2 && lowest >= Double.parseDouble(ends[0]) && lowest <= Double.parseDouble(ends[1]);
            }
            if (!inRange) {
                return false;
            }
        }
        String stars = text(ask, "stars");
        return stars == null || stars.isEmpty() || Arrays.asList(stars.split(",")).contains(String.valueOf(star(hotel)));
    }

    /** orderby 1: rating, 2: price, 3: star; null for the service's own order. */
    private static Comparator<JsonObject> order(String orderBy) {
        if ("1".equals(orderBy)) {
            return Comparator.comparingDouble(row -> row.get("Rate_Comm").getAsDouble());
        } else if ("2".equals(orderBy)) {
            return Comparator.comparingDouble(row -> row.get("Hotel_TodayLowestPrice").getAsDouble());
        } else if ("3".equals(orderBy)) {
            return Comparator.comparingInt(row -> row.get("Hotel_Star").getAsInt() > 0
                    ? row.get("Hotel_Star").getAsInt() : row.get("Hotel_SBHStar").getAsInt());
        }
        return null;
    }

    /** A hotel as the list, the detail and the nearby list show it. */
    private static JsonObject listRow(Store store, JsonObject hotel, LocalDate[] stay) {
        JsonObject cities = store.data("hotels").getAsJsonObject().getAsJsonObject("cities");
        JsonObject row = new JsonObject();
        for (String field : new String[] {"Id", "Hotel_Name", "Hotel_Address", "Hotel_Star", "Hotel_SBHStar", "Rate_Comm",
                "Hotel_Lat", "Hotel_Lng", "Hotel_IsNoStop"}) {
            row.add(field, hotel.get(field));
        }
        row.addProperty("City_Code", Integer.parseInt(text(hotel, "city")));
        row.addProperty("City_Name", text(cities, text(hotel, "city")));
        row.addProperty("CheckInDate", stay[0].toString());
        row.addProperty("CheckOutDate", stay[1].toString());
        JsonArray images = hotel.getAsJsonArray("images");
        row.addProperty("Hotel_Image", images.size() == 0 ? "" : text(images.get(0).getAsJsonObject(), "path"));
        JsonObject facilities = hotel.getAsJsonObject("facilities").deepCopy();
        facilities.addProperty("Hotel_Id", text(hotel, "Id"));
        row.add("HotFacilityInfo", facilities);
        return row;
    }

    private static String roomImage(JsonObject hotel) {
        for (JsonElement image : hotel.getAsJsonArray("images")) {
            if (image.getAsJsonObject().get("type").getAsInt() == 6) {
                return text(image.getAsJsonObject(), "path");
            }
        }
        return "";
    }

    /** A rate plan as the detail shows it, priced for the stay. */
    private static JsonObject ratePlan(JsonObject hotel, JsonObject room, JsonObject plan, LocalDate[] stay) {
        JsonObject rate = new JsonObject();
        for (String field : new String[] {"Id", "Rp_Description", "Rp_Breakfast", "Rp_Type", "Rp_Guarantee",
                "Rp_ChancelStatus", "Rp_ChancelDecription"}) {
            rate.add(field, plan.get(field));
        }
        double amount = averagePrice(plan, stay);
        rate.addProperty("Hotel_Id", text(hotel, "Id"));
        rate.addProperty("Room_Id", text(room, "Id"));
        rate.addProperty("Room_Name", text(room, "Room_Name"));
        rate.addProperty("Room_Size", room.get("Room_Size").getAsDouble());
        rate.addProperty("Room_BedName", text(room, "Room_BedName"));
        rate.addProperty("Room_Floor", text(room, "Room_Floor"));
        rate.addProperty("Room_StandardOccupancy", room.get("occupancy").getAsInt());
        rate.addProperty("Room_NonSmoking", room.get("nonSmoking").getAsBoolean());
        rate.addProperty("RoomNetWorkChange", text(room, "network"));
        rate.addProperty("Room_Image", roomImage(hotel));
        rate.addProperty("Rp_Name", text(plan, "Rp_Description"));
        rate.addProperty("Dr_Amount", amount);
        rate.addProperty("Dr_PromotionPrice", amount);
        rate.addProperty("Dr_MinPrice", 0);
        // Rooms left for the whole stay; 9 stands for nine or more, 0 for none.
        rate.addProperty("Dr_SellStatus", Math.min(9, plan.get("left").getAsInt()));
        return rate;
    }

    /** The distance between two hotels in metres (haversine; Hotel_Lat holds the longitude). */
    private static double metres(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("Hotel_Lng").getAsDouble());
        double lat2 = Math.toRadians(b.get("Hotel_Lng").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.get("Hotel_Lat").getAsDouble() - a.get("Hotel_Lat").getAsDouble());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
