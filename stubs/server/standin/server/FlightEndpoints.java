/*
 * Part of the stand-in travel service (see StandInServer): the flight booking endpoints (search,
 * a flight's cabins and prices with the company's travel policy, the booking check, the order, its
 * payment by the company and the Alipay pay form), over the flights of flights.json, whose dates
 * count in days from today.
 */
package standin.server;

import static standin.server.Endpoints.BAD_PARAMS;
import static standin.server.Endpoints.LOGIN_EXPIRED;
import static standin.server.Endpoints.number;
import static standin.server.Endpoints.reply;
import static standin.server.Endpoints.text;
import static standin.server.OrderCommonEndpoints.DONE;
import static standin.server.OrderCommonEndpoints.same;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Locale;
import java.util.UUID;

final class FlightEndpoints {
    static final String NO_FLIGHTS = "20005";
    static final String PRICE_CHANGED = "20008";

    private FlightEndpoints() {
    }

    static void register(StandInServer server, final Store store) {
        // The flights between the cities of two airports on one day (read through GzipStringLoader).
        server.on("/AirFlight/SearchAirFlight", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return StandInServer.gzip(reply(LOGIN_EXPIRED));
            }
            String from = cityOf(store, text(ask, "depairports"));
            String to = cityOf(store, text(ask, "arrairport"));
            LocalDate date = date(text(ask, "depyear"), text(ask, "depmonth"), text(ask, "depday"));
            if (from == null || to == null) {
                return StandInServer.gzip(reply("20003"));
            }
            if (date == null) {
                return StandInServer.gzip(reply("20004"));
            }
            JsonObject search = new JsonObject();
            search.addProperty("guid", UUID.randomUUID().toString());
            search.addProperty("user", user);
            search.addProperty("date", date.toString());
            search.addProperty("classRating", text(ask, "classRating"));
            search.addProperty("op", text(ask, "op"));
            JsonArray items = new JsonArray();
            for (JsonObject flight : store.records("flights")) {
                JsonArray cabins = cabins(flight, text(ask, "classRating"));
                if (cabins.size() > 0 && date.equals(dateOf(flight)) && from.equals(cityOf(store, text(flight, "DepAirport")))
                        && to.equals(cityOf(store, text(flight, "ArrAirport")))) {
                    JsonObject item = flightItem(flight);
                    JsonObject cheapest = cheapest(cabins);
                    item.addProperty("minprice", price(cheapest));
                    item.addProperty("ClassCodeType", text(cheapest, "ClassCodeType"));
                    item.addProperty("Seat", "");
                    item.addProperty("op", text(ask, "op"));
                    item.addProperty("guid", text(search, "guid"));
                    items.add(item);
                }
            }
            store.records("flightsearches").add(search);
            JsonObject reply = reply(items.size() > 0 ? DONE : NO_FLIGHTS);
            reply.addProperty("guid", text(search, "guid"));
            reply.add("item", items);
            return StandInServer.gzip(reply);
        });
        // The cabins and prices of one flight of a search, with the company's travel policy for a
        // business trip: the policy's lowest fare of the route and day, when this flight has a fare
        // that breaks the policy.
        server.on("/AirFlight/SearchMore", request -> {
            JsonObject ask = request.json();
            JsonObject user = OrderCommonEndpoints.userInfo(store, text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject search = store.find("flightsearches", "guid", text(ask, "listguid"));
            JsonObject flight = search == null ? null : flight(store, text(ask, "flightno"), text(search, "date"));
            if (flight == null) {
                return reply("20007");
            }
            JsonArray items = new JsonArray();
            for (JsonElement cabin : cabins(flight, text(search, "classRating"))) {
                items.add(ticketPrice(flight, cabin.getAsJsonObject()));
            }
            JsonObject reply = reply(DONE);
            reply.addProperty("listguid", text(ask, "listguid"));
            reply.addProperty("flightno", text(ask, "flightno"));
            reply.addProperty("isnewaudit", "1");
            JsonObject policy = "1".equals(text(search, "op")) ? policy(store, user) : null;
            reply.addProperty("IsForced", policy != null && policy.get("IsForced").getAsBoolean() ? "1" : "0");
            reply.add("item", items);
            if (policy != null) {
                JsonObject lowest = lowestFare(store, flight);
                for (JsonElement cabin : flight.getAsJsonArray("cabins")) {
                    if (breaksPolicy(store, policy, flight, cabin.getAsJsonObject())) {
                        reply.add("clzc", policyFlight(lowest));
                        break;
                    }
                }
                JsonObject reasons = new JsonObject();
                reasons.addProperty("Result", 1);
                reasons.add("Reasons", policy.get("Reasons"));
                reasons.add("RangeMin", policy.get("RangeMin"));
                reasons.add("IsForced", policy.get("IsForced"));
                reply.add("clzcyy", reasons);
            }
            // Written with its nulls, as the service writes a fare's missing seats-left count.
            return reply.toString();
        });
        // The booking check of the chosen fares (one way, or both legs): the order form's settings,
        // the insurance on offer, the fares with taxes and, for the old approval flow, the approvers.
        server.on("/Order/FlightCommit", request -> {
            JsonObject ask = request.json();
            JsonObject user = OrderCommonEndpoints.userInfo(store, text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonArray legs = new JsonArray();
            for (String guid : new String[] {text(ask, "guid"), text(ask, "guidrt")}) {
                if (!Endpoints.isEmpty(guid)) {
                    JsonObject[] fare = fare(store, guid);
                    if (fare == null) {
                        JsonObject reply = reply(PRICE_CHANGED);
                        reply.addProperty("status", false);
                        return reply;
                    }
                    legs.add(airline(fare[0], fare[1]));
                }
            }
            if (legs.size() == 0) {
                return reply(BAD_PARAMS);
            }
            boolean company = !Endpoints.isEmpty(text(user, "EntID"));
            JsonObject reply = reply(DONE);
            reply.addProperty("status", true);
            reply.addProperty("iscustomized", company ? "Y" : "N");
            reply.addProperty("isprojectname", company ? "Y" : "N");
            reply.addProperty("isprojectno", "N");
            reply.addProperty("isreasons", company ? "1" : "0");
            reply.addProperty("isinscustom", "3");
            reply.addProperty("insunitprice", store.data("insurance").getAsJsonArray().get(0).getAsJsonObject().get("price").getAsString());
            reply.addProperty("insquantity", "0");
            reply.addProperty("insdescribe", "航空意外险");
            reply.addProperty("insforce", "0");
            reply.addProperty("djpstime", "08:00");
            reply.addProperty("djpetime", "20:00");
            reply.add("airlist", legs);
            reply.add("contactList", new JsonArray());
            return reply;
        });
        server.on("/Order/CommitOrder", request -> commitOrder(store, request.json()));
        // The company pays an order (factoring or the company's balance): once it is approved, when it needs approval.
        server.on("/Payment/PaymentOrder", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject order = unpaidOrder(store, user, text(ask, "orderno"));
            if (order == null) {
                return reply(Endpoints.isEmpty(text(ask, "orderno")) ? "20016" : "20017");
            }
            JsonObject detail = order.getAsJsonObject("orderdetail");
            if (!"未支付".equals(text(detail, "paymentst")) || !"因公".equals(text(detail, "officialorprivate"))) {
                return reply("20023");
            }
            if ("1".equals(text(order, "isaudit")) && !"N".equals(text(order, "auditst"))) {
                JsonObject reply = reply("20030");
                reply.addProperty("msg", "订单尚未审批通过,审批通过后系统会自动支付");
                return reply;
            }
            detail.addProperty("paymentst", "已支付");
            order.addProperty("paytype", "1");
            JsonObject entry = new JsonObject();
            entry.addProperty("operatdate", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            entry.addProperty("operatman", text(detail, "bookingman"));
            entry.addProperty("operatcontent", "企业支付" + amount(order) + "元");
            detail.getAsJsonArray("orderlog").add(entry);
            return reply("20024");
        });
        // The pay centre's Alipay form: the pay string of the user's unpaid order for its amount, a
        // flight order ("JP") or a car order ("CR").
        server.on("/alipay/PayForm.aspx", request -> {
            JsonObject ask = request.json();
            JsonObject answer = new JsonObject();
            String user = store.userOfToken(text(ask, "usertoken"));
            String orderNo = text(ask, "OrderNo");
            Double due = null;
            if (user != null && "CR".equals(text(ask, "proOrderType"))) {
                due = CarEndpoints.amountDue(store, user, orderNo);
            } else if (user != null) {
                JsonObject order = unpaidOrder(store, user, orderNo);
                due = order == null || !"未支付".equals(text(order.getAsJsonObject("orderdetail"), "paymentst"))
                        ? null : Double.valueOf(amount(order));
            }
            if (user == null) {
                answer.addProperty("Code", "2");
            } else if (due == null) {
                answer.addProperty("Code", "6");
                answer.addProperty("MsgStr", "订单不存在或已支付");
            } else if (Math.abs(due - decimal(text(ask, "PayMoney"))) > 0.005) {
                answer.addProperty("Code", "6");
                answer.addProperty("MsgStr", "支付金额与订单金额不符");
            } else {
                answer.addProperty("Code", "1");
                answer.addProperty("MsgStr", "partner=\"2088000000000000\"&out_trade_no=\"" + orderNo
                        + "\"&subject=\"" + text(ask, "GoodsName") + "\"&total_fee=\""
                        + String.format(java.util.Locale.ROOT, "%.2f", due) + "\"&payment_type=\"1\"");
            }
            return answer;
        });
    }

    /**
     * The order of the booked fares: kept as a flight order record (see FlightOrderEndpoints) with
     * its price from the fares, taxes, passengers and insurance; over the company's policy without
     * a reason it is refused with the rule (20028), and a passenger already booked on the flight is
     * reported (20010) unless the user books again.
     */
    static JsonObject commitOrder(Store store, JsonObject ask) {
        JsonObject user = OrderCommonEndpoints.userInfo(store, text(ask, "usertoken"));
        if (user == null) {
            return reply(LOGIN_EXPIRED);
        }
        JsonArray passengers = ask.has("passengers") && ask.get("passengers").isJsonArray() ? ask.getAsJsonArray("passengers") : new JsonArray();
        String[] remarks = {text(ask, "goremark"), text(ask, "backremark")};
        String[] guids = {text(ask, "guid"), text(ask, "guidrt")};
        java.util.List<JsonObject[]> legs = new java.util.ArrayList<>();
        for (String guid : guids) {
            if (!Endpoints.isEmpty(guid)) {
                legs.add(fare(store, guid));
            }
        }
        if (legs.isEmpty() || legs.contains(null)) {
            return reply(PRICE_CHANGED);
        }
        if (passengers.size() == 0) {
            return reply(BAD_PARAMS);
        }
        boolean business = "1".equals(text(ask, "op"));
        JsonObject policy = business ? policy(store, user) : null;
        for (int i = 0; i < legs.size(); i++) {
            if (policy != null && breaksPolicy(store, policy, legs.get(i)[0], legs.get(i)[1]) && Endpoints.isEmpty(remarks[i])) {
                return overPolicy(policy, passengers);
            }
        }
        if (!"0".equals(text(ask, "verifypassengers")) && bookedBefore(store, text(user, "loginname"), legs, passengers)) {
            return reply("20010");
        }
        JsonArray insurance = store.data("insurance").getAsJsonArray();
        int fares = 0;
        int taxes = 0;
        int fuel = 0;
        JsonArray flights = new JsonArray();
        for (JsonObject[] leg : legs) {
            fares += leg[1].get("price").getAsInt();
            taxes += Integer.parseInt(text(leg[0], "AirportTaxa"));
            fuel += Integer.parseInt(text(leg[0], "FuelsurTaxa"));
            flights.add(orderFlight(store, leg[0], leg[1]));
        }
        String orderNo = String.format(Locale.ROOT, "F%s%04d", LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("yyMMdd")),
                store.records(FlightOrderEndpoints.KIND).size() + 1);
        String now = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        String[] kinds = {"insquantity", "insquantityaccident", "insquantitydelay"};
        int[] counts = new int[3];
        JsonArray orderPassengers = new JsonArray();
        int insuranceTotal = 0;
        for (JsonElement item : passengers) {
            JsonObject passenger = item.getAsJsonObject();
            int insured = 0;
            int copies = 0;
            for (int k = 0; k < kinds.length; k++) {
                int count = Math.max(0, number(text(passenger, kinds[k]), 0)) * legs.size();
                counts[k] += count;
                copies += count;
                insured += count * insurance.get(k).getAsJsonObject().get("price").getAsInt();
            }
            insuranceTotal += insured;
            JsonObject person = new JsonObject();
            person.addProperty("passengersno", Endpoints.isEmpty(text(passenger, "id")) ? orderNo + "-" + orderPassengers.size() : text(passenger, "id"));
            person.addProperty("psgname", text(passenger, "name"));
            person.addProperty("gender", "F".equals(text(passenger, "gender")) ? "0" : "1");
            person.addProperty("typecodename", "成人");
            person.addProperty("cardtypename", CARD_TYPES[Math.max(0, Math.min(CARD_TYPES.length - 1, number(text(passenger, "credtype"), 0) - 1))]);
            person.addProperty("cardno", text(passenger, "crednumber"));
            person.addProperty("birthday", text(passenger, "birthday"));
            person.addProperty("mobilephone", text(passenger, "moblie"));
            JsonObject ticket = new JsonObject();
            ticket.addProperty("passengersno", text(person, "passengersno"));
            ticket.addProperty("psgname", text(person, "psgname"));
            ticket.addProperty("sellprice", String.valueOf(fares));
            ticket.addProperty("airporttax", String.valueOf(taxes));
            ticket.addProperty("fueltex", String.valueOf(fuel));
            ticket.addProperty("taxtotal", String.valueOf(taxes + fuel));
            ticket.addProperty("insurancecount", String.valueOf(copies));
            ticket.addProperty("insurancepricetotal", String.valueOf(insured));
            ticket.addProperty("accountreceivable", String.valueOf(fares + taxes + fuel + insured));
            JsonArray tickets = new JsonArray();
            tickets.add(ticket);
            person.add("airtickets", tickets);
            orderPassengers.add(person);
            JsonObject frequent = new JsonObject();
            for (String[] field : new String[][] {{"name", "name"}, {"cardno", "crednumber"}, {"cardtype", "credtype"},
                    {"mobilephone", "moblie"}, {"birthday", "birthday"}, {"typecode", "type"}}) {
                frequent.addProperty(field[0], text(passenger, field[1]));
            }
            frequent.addProperty("gender", text(person, "gender"));
            OrderCommonEndpoints.keepFrequentPassenger(store, text(user, "loginname"), frequent);
        }
        int count = passengers.size();
        JsonArray contacts = new JsonArray();
        if (ask.has("contact") && ask.get("contact").isJsonArray()) {
            for (JsonElement item : ask.getAsJsonArray("contact")) {
                JsonObject contact = new JsonObject();
                contact.addProperty("pername", text(item.getAsJsonObject(), "name"));
                contact.addProperty("phone", text(item.getAsJsonObject(), "phone"));
                contact.addProperty("sendemail", text(item.getAsJsonObject(), "email"));
                contacts.add(contact);
            }
        }
        JsonObject audit = business ? OrderCommonEndpoints.newAudit(store, user, "T" + orderNo.substring(1)) : null;
        boolean approval = audit != null && !text(audit, "UsabledFlowType").isEmpty();
        if (!approval) {
            audit = OrderCommonEndpoints.newAudit(store, new JsonObject(), "");
        }
        JsonObject detail = new JsonObject();
        detail.add("contact", contacts);
        detail.add("airorderflights", flights);
        detail.add("passengers", orderPassengers);
        for (String empty : new String[] {"stgpassengers", "tppassengers", "gqpassengers"}) {
            detail.add(empty, new JsonArray());
        }
        JsonArray log = new JsonArray();
        JsonObject entry = new JsonObject();
        entry.addProperty("operatdate", now);
        entry.addProperty("operatman", text(user, "staffname"));
        entry.addProperty("operatcontent", "提交订单");
        log.add(entry);
        detail.add("orderlog", log);
        detail.addProperty("accountreceivable", String.valueOf((fares + taxes + fuel) * count + insuranceTotal));
        detail.addProperty("sellprice", String.valueOf(fares * count));
        detail.addProperty("airporttax", String.valueOf(taxes * count));
        detail.addProperty("fueltex", String.valueOf(fuel * count));
        detail.addProperty("taxtotal", String.valueOf((taxes + fuel) * count));
        detail.addProperty("insurancepricetotal", String.valueOf(insuranceTotal));
        detail.addProperty("bookingman", text(user, "staffname"));
        detail.addProperty("changeremark", "");
        detail.addProperty("creatdate", now.substring(0, 10));
        detail.addProperty("creattime", now);
        detail.addProperty("expensecenter", text(ask, "expensecenter"));
        detail.addProperty("projectcode", text(ask, "projectcode"));
        detail.addProperty("projectname", text(ask, "projectname"));
        detail.addProperty("isaudit", approval ? "1" : "0");
        detail.addProperty("iscancel", "0");
        detail.addProperty("officialorprivate", business ? "因公" : "因私");
        detail.addProperty("orderno", orderNo);
        detail.addProperty("orderst", "已订座");
        detail.addProperty("orderstcode", "YDZ");
        StringBuilder reasons = new StringBuilder();
        for (String remark : remarks) {
            if (!Endpoints.isEmpty(remark)) {
                reasons.append(reasons.length() > 0 ? "," : "").append(remark.split("\\|")[0]);
            }
        }
        detail.addProperty("overproreasons", reasons.toString());
        detail.addProperty("paymentst", "未支付");
        JsonArray bought = new JsonArray();
        for (int k = 0; k < kinds.length; k++) {
            if (counts[k] > 0) {
                JsonObject kind = new JsonObject();
                kind.addProperty("businesstype", INSURANCE_NAMES[k]);
                kind.addProperty("insuranceneedcount", String.valueOf(counts[k]));
                kind.addProperty("paidmoney", String.valueOf(counts[k] * insurance.get(k).getAsJsonObject().get("price").getAsInt()));
                bought.add(kind);
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderno", orderNo);
        order.addProperty("user", text(user, "loginname"));
        order.addProperty("approver", "");
        order.addProperty("auditst", "");
        order.addProperty("issend", "0");
        order.addProperty("Audit_Time", "");
        order.addProperty("paytype", "0");
        order.addProperty("creattime", now);
        order.addProperty("servicecharge", "0");
        order.addProperty("isaudit", approval ? "1" : "0");
        order.addProperty("isreasons", text(ask, "isreason"));
        order.add("newaudit", audit);
        order.add("baoxianlist", bought);
        order.add("orderdetail", detail);
        store.records(FlightOrderEndpoints.KIND).add(order);
        JsonObject reply = reply("20011");
        reply.addProperty("OrderNo", orderNo);
        return reply;
    }

    private static final String[] CARD_TYPES = {"身份证", "护照", "回乡证", "台胞证", "军人证", "警官证", "港澳通行证", "其他证件"};
    private static final String[] INSURANCE_NAMES = {"航空意外险(A款)", "航空意外险(B款)", "航班延误险"};

    /** The refusal of an order over the policy: the policy's reasons and, per passenger, the rule. */
    private static JsonObject overPolicy(JsonObject policy, JsonArray passengers) {
        JsonObject rule = new JsonObject();
        rule.addProperty("Result", 0);
        rule.add("Reasons", policy.get("Reasons"));
        rule.add("IsForced", policy.get("IsForced"));
        JsonArray messages = new JsonArray();
        for (JsonElement item : passengers) {
            JsonObject message = new JsonObject();
            message.addProperty("PassengerName", text(item.getAsJsonObject(), "name"));
            message.addProperty("CardNo", text(item.getAsJsonObject(), "crednumber"));
            message.addProperty("MobilePhone", text(item.getAsJsonObject(), "moblie"));
            message.addProperty("PassengerID", text(item.getAsJsonObject(), "id"));
            message.addProperty("Email", "");
            message.addProperty("Remark", "");
            JsonArray hints = new JsonArray();
            hints.add(text(policy, "rule"));
            message.add("Hints", hints);
            messages.add(message);
        }
        rule.add("Messages", messages);
        JsonObject reply = reply("20028");
        reply.add("cl", rule);
        return reply;
    }

    /** Whether one of the passengers already has an order of this user on one of the flights, not cancelled. */
    private static boolean bookedBefore(Store store, String user, java.util.List<JsonObject[]> legs, JsonArray passengers) {
        synchronized (store.records(FlightOrderEndpoints.KIND)) {
            for (JsonObject order : store.records(FlightOrderEndpoints.KIND)) {
                JsonObject detail = order.getAsJsonObject("orderdetail");
                if (!user.equals(text(order, "user")) || "已取消".equals(text(detail, "orderst"))) {
                    continue;
                }
                for (JsonElement flight : detail.getAsJsonArray("airorderflights")) {
                    for (JsonObject[] leg : legs) {
                        if (!same(text(flight.getAsJsonObject(), "flightno"), text(leg[0], "FlightNo"))
                                || !same(text(flight.getAsJsonObject(), "fltdate"), dateOf(leg[0]).toString())) {
                            continue;
                        }
                        for (JsonElement booked : detail.getAsJsonArray("passengers")) {
                            for (JsonElement passenger : passengers) {
                                if (same(text(booked.getAsJsonObject(), "cardno"), text(passenger.getAsJsonObject(), "crednumber"))) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /** One flight of an order (AirOrderFlightEntity). */
    private static JsonObject orderFlight(Store store, JsonObject flight, JsonObject cabin) {
        JsonObject item = new JsonObject();
        item.addProperty("carriername", text(flight, "CarrierSName"));
        item.addProperty("flightno", text(flight, "FlightNo"));
        item.addProperty("aircraftcode", text(flight, "AircraftName"));
        item.addProperty("fltdate", dateOf(flight).toString());
        item.addProperty("flttime", text(flight, "DepartureTime"));
        item.addProperty("arrivaldate", dateOf(flight).toString());
        item.addProperty("arrivaltime", text(flight, "ArrivalTime"));
        item.addProperty("boardcityname", cityName(store, text(flight, "DepAirport")));
        item.addProperty("boardname", text(flight, "DepAirportName"));
        item.addProperty("offcityname", cityName(store, text(flight, "ArrAirport")));
        item.addProperty("offname", text(flight, "ArrAirportName"));
        item.addProperty("classcode", text(cabin, "Code"));
        item.addProperty("tpm", "");
        item.addProperty("boardpointat", text(flight, "BoardPointAT"));
        item.addProperty("offpointat", text(flight, "OffPointAT"));
        item.addProperty("viaport", text(flight, "ViaPort"));
        item.addProperty("flighttime", "");
        item.addProperty("ei", text(cabin, "EI"));
        item.addProperty("endorsement", text(cabin, "Endorsement"));
        item.addProperty("refundmemo", text(cabin, "Refund"));
        item.addProperty("remarks", "");
        return item;
    }

    /** The Chinese name of an airport's city. */
    private static String cityName(Store store, String airport) {
        String city = cityOf(store, airport);
        for (JsonElement item : store.data("basedata").getAsJsonObject().getAsJsonArray("citys")) {
            if (same(text(item.getAsJsonObject(), "code"), city)) {
                return text(item.getAsJsonObject(), "namecn");
            }
        }
        return city;
    }

    /** The user's own unpaid order, or null. */
    private static JsonObject unpaidOrder(Store store, String user, String orderNo) {
        JsonObject order = store.find(FlightOrderEndpoints.KIND, "orderno", orderNo);
        return order == null || !same(user, text(order, "user")) ? null : order;
    }

    /** What the user pays for an order: its price and the service charge. */
    private static int amount(JsonObject order) {
        return number(text(order.getAsJsonObject("orderdetail"), "accountreceivable"), 0) + number(text(order, "servicecharge"), 0);
    }

    private static double decimal(String value) {
        try {
            return value == null ? -1 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The city (code) of an airport, or null for an unknown airport. */
    static String cityOf(Store store, String airport) {
        for (JsonElement item : store.data("basedata").getAsJsonObject().getAsJsonArray("airports")) {
            if (same(text(item.getAsJsonObject(), "code"), airport)) {
                return text(item.getAsJsonObject(), "alias");
            }
        }
        return null;
    }

    private static LocalDate date(String year, String month, String day) {
        try {
            return LocalDate.of(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The day a flight of flights.json leaves: its day counts from today. */
    static LocalDate dateOf(JsonObject flight) {
        return LocalDate.now().plusDays(flight.get("day").getAsInt());
    }

    /** The flight with this number on that day, or null. */
    static JsonObject flight(Store store, String flightNo, String date) {
        for (JsonObject flight : store.records("flights")) {
            if (same(text(flight, "FlightNo"), flightNo) && dateOf(flight).toString().equals(date)) {
                return flight;
            }
        }
        return null;
    }

    /** The cabins of a class rating: "0" economy, "2" business and first, anything else all. */
    private static JsonArray cabins(JsonObject flight, String classRating) {
        JsonArray cabins = new JsonArray();
        for (JsonElement cabin : flight.getAsJsonArray("cabins")) {
            boolean economy = "经济舱".equals(text(cabin.getAsJsonObject(), "ClassCodeType"));
            if (!"0".equals(classRating) && !"2".equals(classRating) || economy == "0".equals(classRating)) {
                cabins.add(cabin);
            }
        }
        return cabins;
    }

    private static JsonObject cheapest(JsonArray cabins) {
        JsonObject cheapest = null;
        for (JsonElement cabin : cabins) {
            if (cheapest == null || cabin.getAsJsonObject().get("price").getAsInt() < cheapest.get("price").getAsInt()) {
                cheapest = cabin.getAsJsonObject();
            }
        }
        return cheapest;
    }

    /** A fare as the service writes it: amount and price flag (1, a business-travel fare). */
    private static String price(JsonObject cabin) {
        return String.format(Locale.ROOT, "%.2f|1", cabin.get("price").getAsDouble());
    }

    /** A flight as the search lists it (the fields of FlightQueryEntity). */
    private static JsonObject flightItem(JsonObject flight) {
        JsonObject item = flight.deepCopy();
        item.remove("day");
        item.remove("cabins");
        item.addProperty("DepartureDate", dateOf(flight).toString());
        item.addProperty("ArrivalDate", dateOf(flight).toString());
        item.addProperty("Aircraft", text(flight, "AircraftName"));
        return item;
    }

    /** One cabin of a flight as the prices list it (the fields of TicketPriceEntity). */
    private static JsonObject ticketPrice(JsonObject flight, JsonObject cabin) {
        JsonObject price = new JsonObject();
        price.addProperty("guid", text(flight, "FlightNo") + "|" + dateOf(flight) + "|" + text(cabin, "Code"));
        price.addProperty("price", price(cabin));
        double rebate = cabin.get("Rebate").getAsDouble();
        price.addProperty("Rebate", rebate >= 10 ? "" : (rebate == Math.rint(rebate) ? String.valueOf((int) rebate) : String.valueOf(rebate)) + "折");
        for (String field : new String[] {"Code", "ClassCodeType", "Refund", "Endorsement", "EI"}) {
            price.addProperty(field, text(cabin, field));
        }
        price.addProperty("Seat", text(cabin, "Seat"));
        price.addProperty("Type", "0");
        price.addProperty("IsBaggageAllowance", "True");
        price.addProperty("ForcedInsurance", "0");
        return price;
    }

    /** The flight and cabin of a price's guid (flight number, day, cabin code), or null. */
    static JsonObject[] fare(Store store, String guid) {
        String[] parts = guid == null ? new String[0] : guid.split("\\|");
        JsonObject flight = parts.length == 3 ? flight(store, parts[0], parts[1]) : null;
        if (flight != null) {
            for (JsonElement cabin : flight.getAsJsonArray("cabins")) {
                if (parts[2].equals(text(cabin.getAsJsonObject(), "Code"))) {
                    return new JsonObject[] {flight, cabin.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** One leg of a booking as FlightCommit lists it (CommitOrderAirLineResult). */
    private static JsonObject airline(JsonObject flight, JsonObject cabin) {
        JsonObject leg = new JsonObject();
        leg.addProperty("flightno", text(flight, "FlightNo"));
        leg.addProperty("carriersname", text(flight, "CarrierSName"));
        leg.addProperty("aircraft", text(flight, "AircraftName"));
        leg.addProperty("viaport", text(flight, "ViaPort"));
        leg.addProperty("departuredate", dateOf(flight).toString());
        leg.addProperty("departuretime", text(flight, "DepartureTime"));
        leg.addProperty("arrivaldate", dateOf(flight).toString());
        leg.addProperty("arrivaltime", text(flight, "ArrivalTime"));
        leg.addProperty("depairportname", text(flight, "DepAirportName"));
        leg.addProperty("boardpointat", text(flight, "BoardPointAT"));
        leg.addProperty("arrairportname", text(flight, "ArrAirportName"));
        leg.addProperty("offpointat", text(flight, "OffPointAT"));
        leg.addProperty("pricedirections", cabin.get("price").getAsString());
        leg.addProperty("airporttaxa", text(flight, "AirportTaxa"));
        leg.addProperty("fuelsurtaxa", text(flight, "FuelsurTaxa"));
        leg.addProperty("totaladt", String.valueOf(cabin.get("price").getAsInt()
                + Integer.parseInt(text(flight, "AirportTaxa")) + Integer.parseInt(text(flight, "FuelsurTaxa"))));
        return leg;
    }

    /** The travel policy of the user's company, or null. */
    static JsonObject policy(Store store, JsonObject user) {
        return Endpoints.isEmpty(text(user, "EntID")) ? null : store.find("flightpolicies", "entid", text(user, "EntID"));
    }

    /** The lowest economy fare of the flight's route and day: {flight, cabin}. */
    private static JsonObject[] lowest(Store store, JsonObject flight) {
        JsonObject[] lowest = null;
        for (JsonObject other : store.records("flights")) {
            if (dateOf(other).equals(dateOf(flight)) && same(text(other, "DepAirport"), text(flight, "DepAirport"))
                    && same(text(other, "ArrAirport"), text(flight, "ArrAirport"))) {
                JsonObject cabin = cheapest(cabins(other, "0"));
                if (cabin != null && (lowest == null || cabin.get("price").getAsInt() < lowest[1].get("price").getAsInt())) {
                    lowest = new JsonObject[] {other, cabin};
                }
            }
        }
        return lowest;
    }

    private static JsonObject lowestFare(Store store, JsonObject flight) {
        JsonObject[] lowest = lowest(store, flight);
        JsonObject fare = lowest[0].deepCopy();
        fare.add("cabin", lowest[1]);
        return fare;
    }

    /** A fare breaks the policy when it is no economy fare or lies more than RangeMin above the lowest. */
    static boolean breaksPolicy(Store store, JsonObject policy, JsonObject flight, JsonObject cabin) {
        return !"经济舱".equals(text(cabin, "ClassCodeType"))
                || cabin.get("price").getAsInt() > lowest(store, flight)[1].get("price").getAsInt() + policy.get("RangeMin").getAsInt();
    }

    /** The policy's fare as PolicyFlightResult reads it: the flight with its one cabin in ClassInfo. */
    private static JsonObject policyFlight(JsonObject fare) {
        JsonObject cabin = fare.getAsJsonObject("cabin");
        JsonObject result = flightItem(fare);
        result.remove("cabin");
        result.remove("AirportTaxa");
        result.remove("FuelsurTaxa");
        result.addProperty("AirportTaxA", text(fare, "AirportTaxa"));
        result.addProperty("FuelSurTaxA", text(fare, "FuelsurTaxa"));
        JsonObject sell = new JsonObject();
        sell.add("SellPrice", cabin.get("price"));
        JsonObject info = new JsonObject();
        info.add("AirPriceInfo", sell);
        info.addProperty("AgentName", "shenbianhui");
        info.addProperty("ClassCodeType", text(cabin, "ClassCodeType"));
        info.addProperty("Code", text(cabin, "Code"));
        info.add("Rebate", cabin.get("Rebate"));
        info.addProperty("ForcedInsurance", 0);
        // Here the seats left are a plain number ("仅剩2张票" gives "2").
        info.addProperty("Seat", cabin.has("Seat") ? text(cabin, "Seat").replaceAll("\\D", "") : null);
        info.addProperty("FlightNo", text(fare, "FlightNo"));
        info.addProperty("GuidInfo", text(fare, "FlightNo") + "|" + dateOf(fare) + "|" + text(cabin, "Code"));
        for (String field : new String[] {"Refund", "Endorsement", "EI"}) {
            info.addProperty(field, text(cabin, field));
        }
        JsonArray classes = new JsonArray();
        classes.add(info);
        result.add("ClassInfo", classes);
        return result;
    }
}
