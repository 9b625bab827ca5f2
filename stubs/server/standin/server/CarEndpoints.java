/*
 * Part of the stand-in travel service (see StandInServer): the private-car service's endpoints on
 * the app host (car orders, riders, history, home and company addresses, drivers), on the car host
 * (cities, short names, places, estimates, cancelling) and on the airport-transfer service (/ShouQi:
 * airports, car groups, fare prediction, flights). Everything is computed from the data files
 * carcities, cartypes, carplaces, drivers, carflights, carorders and caraddresses.
 */
package standin.server;

import static standin.server.Endpoints.BAD_PARAMS;
import static standin.server.Endpoints.isEmpty;
import static standin.server.Endpoints.LOGIN_EXPIRED;
import static standin.server.Endpoints.number;
import static standin.server.Endpoints.reply;
import static standin.server.Endpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CarEndpoints {
    static final String FOUND = "20020";
    static final String NONE = "20015";
    static final String ORDER_MADE = "20027";
    static final String CANCEL_FAILED = "20026";
    static final String TIME_REFUSED = "20036";
    static final String WAITING = "200";
    static final String ASSIGNED = "210";
    static final String CANCELLED = "400";
    /** Order states as the order list names them (the detail gets the codes). */
    static final Map<String, String> STATES = new LinkedHashMap<String, String>();

    static {
        String[] states = {"200", "待应答", "210", "待服务", "220", "服务中", "230", "服务结束", "300", "待确认",
                "310", "待个人支付", "400", "已取消", "500", "已完成", "600", "已取消", "610", "已取消"};
        for (int i = 0; i < states.length; i += 2) {
            STATES.put(states[i], states[i + 1]);
        }
    }

    private CarEndpoints() {
    }

    static void register(StandInServer server, final Store store) {
        // The user's car orders, newest first, a page at a time, with the service's time.
        server.on("/ZuChe/ZCOrderList", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            List<JsonObject> orders = ordersOf(store, user);
            int size = number(text(ask, "pagesize"), 10);
            int first = Math.max(0, number(text(ask, "pageindex"), 1) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = first; i < Math.min(orders.size(), first + size); i++) {
                page.add(listRow(orders.get(i)));
            }
            JsonObject reply = reply(page.size() == 0 ? NONE : FOUND);
            reply.add("ol", page);
            reply.addProperty("datetime", now());
            return reply;
        });
        // One order of the user, in the detail's nested shape.
        server.on("/ZuChe/ZCOrderInfo", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject order = userOrder(store, user, text(ask, "orderno"));
            if (order == null) {
                return reply(NONE);
            }
            JsonObject reply = reply(FOUND);
            reply.add("orderinfo", detail(order));
            return reply;
        });
        // A new order: dispatch (type 1 now, 0 booked) or airport transfer (2 pick-up, 3 drop-off).
        server.on("/ZuChe/ZCOrderSubmit", request -> submit(store, request.json()));
        // The driver of an order; a waiting order gets one when it is due (assignDriver).
        server.on("/ZuChe/DriverInfo", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject order = userOrder(store, user, text(ask, "orderid"));
            if (order == null) {
                return reply(NONE);
            }
            synchronized (store.records("carorders")) {
                if (WAITING.equals(text(order, "OrderStatus"))) {
                    assignDriver(store, order);
                }
            }
            if (isEmpty(text(order, "DriverName"))) {
                return reply(NONE);
            }
            JsonObject driver = new JsonObject();
            for (String field : new String[] {"DriverName", "CarName", "DriverMobile", "LicenseNumber"}) {
                driver.addProperty(field, text(order, field));
            }
            JsonArray drivers = new JsonArray();
            drivers.add(driver);
            JsonObject reply = reply(FOUND);
            reply.addProperty("status", text(order, "OrderStatus"));
            reply.add("DriverInfo", drivers);
            return reply;
        });
        // Cancelling a dispatch order: one with a driver costs the car type's cancel fee, which
        // the user accepts with a second, forced request.
        server.on("/ZC11_orderCancel", request -> {
            JsonObject order = store.find("carorders", "OrderNo", field(request, "orderno"));
            if (order == null || !text(order, "AccountId").equals(field(request, "accountid"))) {
                return reply(NONE);
            }
            synchronized (store.records("carorders")) {
                String state = text(order, "OrderStatus");
                if (!WAITING.equals(state) && !ASSIGNED.equals(state) && !"220".equals(state)) {
                    return reply(CANCEL_FAILED);
                }
                JsonObject reply = reply("0");
                String fee = WAITING.equals(state) ? null : text(carType(store, text(order, "CarLevel")), "cancelFee");
                if (fee != null && !"true".equals(field(request, "force"))) {
                    reply.addProperty("cost", fee);
                    return reply;
                }
                order.addProperty("OrderStatus", CANCELLED);
                order.addProperty("OrderCost", fee == null ? "0" : fee);
                return reply;
            }
        });
        // Cancelling an airport transfer at the transfer service, by our order number.
        server.on("/ShouQiOrderCancle", request -> {
            JsonObject order = store.find("carorders", "OrderNo", field(request, "orderno"));
            JsonObject reply = new JsonObject();
            synchronized (store.records("carorders")) {
                String state = order == null ? null : text(order, "OrderStatus");
                boolean open = WAITING.equals(state) || ASSIGNED.equals(state);
                reply.addProperty("code", open ? "0" : "1");
                reply.addProperty("msg", open ? "取消成功" : order == null ? "订单不存在" : "订单当前状态不可取消");
                if (open) {
                    order.addProperty("OrderStatus", CANCELLED);
                }
            }
            return reply;
        });
        // The cities with a car service.
        server.on("/ZC4_getCityCar", request -> {
            JsonArray cities = new JsonArray();
            for (JsonObject city : store.records("carcities")) {
                JsonObject row = new JsonObject();
                for (String field : new String[] {"citycode", "cityname", "lat", "lng", "sqcityid"}) {
                    row.addProperty(field, text(city, field));
                }
                cities.add(row);
            }
            return cities;
        });
        // The short code of each city with a car service, keyed by the city's number.
        server.on("/YD/YD1_Service", request -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", "200");
            reply.addProperty("msg", "");
            for (JsonObject city : store.records("carcities")) {
                JsonObject entry = new JsonObject();
                entry.addProperty("name", text(city, "fullname"));
                entry.addProperty("short", text(city, "citycode"));
                reply.add(text(city, "sqcityid"), entry);
            }
            return reply;
        });
        // Places of a city whose name or address holds the words typed.
        server.on("/ZC5_getAddress", request -> {
            String city = field(request, "city");
            String input = field(request, "input");
            JsonObject reply = new JsonObject();
            if (isEmpty(city) || isEmpty(input)) {
                reply.addProperty("errno", 1);
                reply.addProperty("errmsg", "缺少城市或关键字");
                return reply;
            }
            JsonArray places = new JsonArray();
            for (JsonObject place : store.records("carplaces")) {
                if (city.replace("市", "").equals(text(place, "city"))
                        && (text(place, "displayname").contains(input) || text(place, "address").contains(input))) {
                    places.add(place);
                }
            }
            JsonObject data = new JsonObject();
            data.add("place_data", places);
            reply.addProperty("errno", 0);
            reply.addProperty("errmsg", "");
            reply.add("data", data);
            return reply;
        });
        // The dispatch car types of a city with their fares for the route at the asked time.
        server.on("/ZC2_Estimate", request -> {
            JsonObject city = city(store, field(request, "city"));
            if (city == null) {
                city = city(store, field(request, "cityname"));
            }
            if (city == null) {
                JsonObject reply = new JsonObject();
                reply.addProperty("code", Integer.parseInt(NONE));
                reply.addProperty("msg", "该地区暂不支持叫车");
                return reply;
            }
            return estimate(store, "dispatch", null, km(request, "flat", "flng", "tlat", "tlng"), field(request, "departure_time"));
        });
        // The airport-transfer service: one address, the method named in the request.
        server.on("/ShouQi", request -> {
            String method = field(request, "method");
            if ("getCityAirport".equals(method)) {
                return airports(store, field(request, "cityName"));
            }
            if ("getFlightInfo".equals(method)) {
                return flight(store, field(request, "planeNumber"), field(request, "date"));
            }
            if ("getGroupsPrice".equals(method) || "getFarePrediction".equals(method)) {
                JsonObject city = store.find("carcities", "sqcityid", field(request, "cityId"));
                if (city == null) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("code", 400);
                    reply.addProperty("msg", "该城市暂未开通接送机服务");
                    return reply;
                }
                // The groups' prices start from their start fees; a prediction adds the route.
                boolean route = "getFarePrediction".equals(method);
                return estimate(store, "transfer", route ? field(request, "groups") : null, route ? km(request,
                        "bookingStartPointLa", "bookingStartPointLo", "bookingEndPointLa", "bookingEndPointLo") : Double.valueOf(0), now());
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("result", "1");
            reply.addProperty("msg", "未知方法");
            return reply;
        });
        // Riders of the user's earlier car orders, newest first.
        server.on("/ZuChe/CarPassenger", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            Map<String, JsonObject> riders = new LinkedHashMap<String, JsonObject>();
            for (JsonObject order : ordersOf(store, user)) {
                String key = text(order, "PassengerName") + "/" + text(order, "PassengerMobile");
                if (!riders.containsKey(key)) {
                    JsonObject rider = new JsonObject();
                    rider.addProperty("name", text(order, "PassengerName"));
                    rider.addProperty("mobilephone", text(order, "PassengerMobile"));
                    rider.addProperty("passengerEntId", text(order, "PassengerEntId"));
                    rider.addProperty("passengerDepId", text(order, "PassengerDepId"));
                    rider.addProperty("depname", text(order, "CostCenter"));
                    riders.put(key, rider);
                }
            }
            int size = number(text(ask, "pagesize"), 20);
            List<JsonObject> all = new ArrayList<JsonObject>(riders.values());
            int first = Math.max(0, number(text(ask, "pageindex"), 1) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = first; i < Math.min(all.size(), first + size); i++) {
                page.add(all.get(i));
            }
            JsonObject reply = reply(page.size() == 0 ? NONE : FOUND);
            reply.add("cp", page);
            reply.addProperty("totalcount", String.valueOf(all.size()));
            reply.addProperty("pagecount", String.valueOf((all.size() + size - 1) / size));
            return reply;
        });
        // The user's addresses in a city: history (most used first), home and company.
        server.on("/ZuChe/GetHistoryAddress", request -> {
            JsonObject ask = request.json();
            String account = accountOf(store, text(ask, "usertoken"));
            if (account == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonArray[] lists = {new JsonArray(), new JsonArray(), new JsonArray()};
            List<JsonObject> addresses = new ArrayList<JsonObject>(store.records("caraddresses"));
            addresses.sort((a, b) -> b.get("Address_Count").getAsInt() - a.get("Address_Count").getAsInt());
            for (JsonObject address : addresses) {
                if (account.equals(text(address, "AccountID")) && text(address, "CityName").equals(text(ask, "CityName"))) {
                    lists[address.get("Flag").getAsInt()].add(address);
                }
            }
            JsonObject reply = reply(FOUND);
            reply.add("data", lists[0]);
            reply.add("home", lists[1]);
            reply.add("company", lists[2]);
            return reply;
        });
        // Sets the user's home or company address in a city.
        server.on("/ZuChe/SetHomeOrCompanyAddress", request -> {
            JsonObject ask = request.json();
            String account = accountOf(store, text(ask, "usertoken"));
            if (account == null) {
                return reply(LOGIN_EXPIRED);
            }
            int flag = "home".equals(text(ask, "Flag")) ? 1 : "company".equals(text(ask, "Flag")) ? 2 : -1;
            if (flag < 0 || isEmpty(text(ask, "CityName")) || isEmpty(text(ask, "Lat")) || isEmpty(text(ask, "Lng"))) {
                return reply(BAD_PARAMS);
            }
            JsonObject address = null;
            for (JsonObject known : store.records("caraddresses")) {
                if (account.equals(text(known, "AccountID")) && text(known, "CityName").equals(text(ask, "CityName"))
                        && known.get("Flag").getAsInt() == flag) {
                    address = known;
                }
            }
            if (address == null) {
                address = newAddress(store, account, text(ask, "CityName"), flag);
            }
            for (String field : new String[] {"CityAddress", "Address", "Lat", "Lng"}) {
                address.addProperty(field, text(ask, field));
            }
            address.addProperty("Times", now());
            return reply(FOUND);
        });
    }

    /**
     * The pay center's pay form for any order kind (the app posts the order number, the amount and
     * what is bought): the pay string that the billing SDK is handed. Code 1 with the string, 2 for
     * an unknown token, 6 with a message for a missing number or amount.
     */
    /** What the user owes for an unpaid car order of theirs (the pay centre's form), or null. */
    static Double amountDue(Store store, String user, String orderNo) {
        JsonObject order = userOrder(store, user, orderNo);
        if (order == null || !"0".equals(text(order, "PayStatus"))) {
            return null;
        }
        try {
            double cost = Double.parseDouble(text(order, "OrderCost"));
            return cost > 0 ? cost : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Object submit(Store store, JsonObject ask) {
        String user = store.userOfToken(text(ask, "usertoken"));
        if (user == null) {
            return reply(LOGIN_EXPIRED);
        }
        String type = text(ask, "type");
        boolean transfer = "2".equals(type) || "3".equals(type);
        JsonObject city = transfer ? store.find("carcities", "sqcityid", text(ask, "cityid")) : city(store, text(ask, "cityid"));
        JsonObject carType = carType(store, text(ask, "cartype"));
        JsonArray passengers = ask.getAsJsonArray("passengers");
        if (city == null || carType == null || passengers == null || passengers.size() == 0
                || isEmpty(text(ask, "flat")) || isEmpty(text(ask, "tlat")) || isEmpty(text(ask, "ridingdate"))
                || !text(carType, "service").equals(transfer ? "transfer" : "dispatch")
                || (transfer && "2".equals(type) && isEmpty(text(ask, "airlineNum")))) {
            return reply(BAD_PARAMS);
        }
        JsonObject rider = passengers.get(0).getAsJsonObject();
        if (isEmpty(text(rider, "passengername")) || isEmpty(text(rider, "passengermobile"))) {
            return reply(BAD_PARAMS);
        }
        String riding = text(ask, "ridingdate");
        if ("0".equals(type)) {
            // A booked ride must start within the city's booking hours.
            String clock = riding.substring(riding.indexOf(' ') + 1, riding.indexOf(' ') + 6);
            JsonArray hours = city.getAsJsonArray("bookingHours");
            if (clock.compareTo(hours.get(0).getAsString()) < 0 || clock.compareTo(hours.get(1).getAsString()) > 0) {
                return reply(TIME_REFUSED);
            }
        }
        JsonObject order = new JsonObject();
        String created = now();
        synchronized (store.records("carorders")) {
            String number = "ZC" + created.substring(0, 10).replace("-", "")
                    + String.format("%03d", store.records("carorders").size() + 1);
            order.addProperty("user", user);
            order.addProperty("AccountId", text(rider, "Passengeraccountid"));
            order.addProperty("OrderNo", number);
            order.addProperty("ThirdpartyOrderNo", (transfer ? "SQ" : "YD") + System.currentTimeMillis());
            order.addProperty("OrderStatus", WAITING);
            order.addProperty("OrderType", type);
            order.addProperty("ServiceProvider", transfer ? "7" : "1");
            order.addProperty("CityId", text(city, "citycode"));
            order.addProperty("CarLevel", text(carType, "car_type_id"));
            order.addProperty("PayStatus", "0");
            order.addProperty("OrderCreateDate", created);
            order.addProperty("ReserveDate", isEmpty(text(ask, "reservedate")) ? created : text(ask, "reservedate"));
            order.addProperty("RidingDate", riding);
            order.addProperty("EstimatedCost", text(ask, "estimatedcost"));
            order.addProperty("OrderCost", "0");
            order.addProperty("CostCenter", text(ask, "costcenter"));
            order.addProperty("RidingReasons", text(ask, "ridingreasons"));
            order.addProperty("PassengerName", text(rider, "passengername"));
            order.addProperty("PassengerMobile", text(rider, "passengermobile"));
            order.addProperty("PassengerEntId", text(rider, "Passengerentid"));
            order.addProperty("PassengerDepId", text(rider, "Passengerdepid"));
            order.addProperty("StartName", text(ask, "startname"));
            order.addProperty("StartAddress", text(ask, "startaddress"));
            order.addProperty("EndName", text(ask, "endname"));
            order.addProperty("EndAddress", text(ask, "endaddress"));
            for (String field : new String[] {"Flat", "Flng", "Tlat", "Tlng"}) {
                order.addProperty(field, text(ask, field.toLowerCase(Locale.ROOT)));
            }
            order.addProperty("AirlineNum", text(ask, "airlineNum"));
            for (String field : new String[] {"DriverName", "DriverMobile", "LicenseNumber", "CarName"}) {
                order.addProperty(field, "");
            }
            store.records("carorders").add(order);
        }
        if (!transfer) {
            remember(store, text(rider, "Passengeraccountid"), order);
        }
        JsonObject reply = reply(ORDER_MADE);
        reply.addProperty("orderid", text(order, "ThirdpartyOrderNo"));
        reply.addProperty("orderno", text(order, "OrderNo"));
        return reply;
    }

    /** The end of a dispatch order joins the history of the account's addresses in its city. */
    private static void remember(Store store, String account, JsonObject order) {
        synchronized (store.records("caraddresses")) {
            JsonObject address = null;
            for (JsonObject known : store.records("caraddresses")) {
                if (text(known, "AccountID").equals(account) && text(known, "CityName").equals(text(order, "CityId"))
                        && known.get("Flag").getAsInt() == 0 && text(known, "CityAddress").equals(text(order, "EndName"))) {
                    address = known;
                }
            }
            if (address == null) {
                address = newAddress(store, account, text(order, "CityId"), 0);
                address.addProperty("CityAddress", text(order, "EndName"));
                address.addProperty("Address", text(order, "EndAddress"));
                address.addProperty("Lat", text(order, "Tlat"));
                address.addProperty("Lng", text(order, "Tlng"));
            }
            address.addProperty("Address_Count", address.get("Address_Count").getAsInt() + 1);
            address.addProperty("Times", text(order, "OrderCreateDate"));
        }
    }

    private static JsonObject newAddress(Store store, String account, String city, int flag) {
        JsonObject address = new JsonObject();
        address.addProperty("ID", store.records("caraddresses").size() + 1);
        address.addProperty("AccountID", account);
        address.addProperty("CityName", city);
        address.addProperty("Flag", flag);
        address.addProperty("Address_Count", 0);
        store.records("caraddresses").add(address);
        return address;
    }

    /**
     * Gives a waiting order the nearest free driver of its city and car type once it is due: the
     * city's answer time after it was made, and no earlier than the city's lead time before the ride.
     */
    private static void assignDriver(Store store, JsonObject order) {
        JsonObject city = city(store, text(order, "CityId"));
        long due = Math.max(parse(text(order, "OrderCreateDate")) + city.get("acceptSeconds").getAsLong() * 1000,
                parse(text(order, "RidingDate")) - city.get("assignMinutesAhead").getAsLong() * 60 * 1000);
        if (System.currentTimeMillis() < due) {
            return;
        }
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject driver : store.records("drivers")) {
            if (!text(driver, "city").equals(text(order, "CityId")) || !text(driver, "car_type_id").equals(text(order, "CarLevel"))
                    || busy(store, text(driver, "DriverMobile"))) {
                continue;
            }
            double km = km(text(driver, "lat"), text(driver, "lng"), text(order, "Flat"), text(order, "Flng"));
            if (km < best) {
                best = km;
                nearest = driver;
            }
        }
        if (nearest != null) {
            for (String field : new String[] {"DriverName", "DriverMobile", "LicenseNumber", "CarName"}) {
                order.addProperty(field, text(nearest, field));
            }
            order.addProperty("OrderStatus", ASSIGNED);
        }
    }

    private static boolean busy(Store store, String mobile) {
        for (JsonObject order : store.records("carorders")) {
            String state = text(order, "OrderStatus");
            if (mobile.equals(text(order, "DriverMobile")) && (ASSIGNED.equals(state) || "220".equals(state))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The fares of the car types of one service: the start fee, plus the rate per kilometre over
     * the straight distance between the two points; groups ("34:1,35:1") limits the types.
     */
    private static JsonObject estimate(Store store, String service, String groups, Double km, String time) {
        JsonObject reply = new JsonObject();
        if (km == null) {
            reply.addProperty("code", Integer.parseInt(BAD_PARAMS));
            reply.addProperty("msg", "起终点坐标有误");
            return reply;
        }
        JsonArray result = new JsonArray();
        for (JsonObject type : store.records("cartypes")) {
            String id = text(type, "car_type_id");
            if (!service.equals(text(type, "service")) || (groups != null && !("," + groups).contains("," + id + ":"))) {
                continue;
            }
            double fee = Double.parseDouble(text(type, "startFee")) + Double.parseDouble(text(type, "perKm")) * km;
            String total = String.format(Locale.ROOT, "%.1f", fee);
            JsonObject detail = new JsonObject();
            detail.addProperty("fixed_fee", text(type, "startFee"));
            detail.addProperty("dynamic_md5", AccountEndpoints.md5(id + "|" + total + "|" + time));
            JsonObject row = new JsonObject();
            row.addProperty("car_type", text(type, "car_type"));
            row.addProperty("car_type_id", id);
            row.addProperty("total_fee", total);
            row.add("estimated_price_detail", detail);
            result.add(row);
        }
        reply.addProperty("code", 200);
        reply.addProperty("msg", "");
        reply.add("result", result);
        return reply;
    }

    private static JsonObject airports(Store store, String cityName) {
        JsonObject city = city(store, cityName);
        JsonObject reply = new JsonObject();
        if (city == null || city.getAsJsonArray("airports").size() == 0) {
            reply.addProperty("result", "1");
            reply.addProperty("msg", "该城市暂无机场");
            return reply;
        }
        JsonArray airports = new JsonArray();
        for (JsonElement airport : city.getAsJsonArray("airports")) {
            JsonObject row = new JsonObject();
            for (String field : new String[] {"airportName", "latitude", "longitude"}) {
                row.addProperty(field, text(airport.getAsJsonObject(), field));
            }
            airports.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("cityId", Integer.parseInt(text(city, "sqcityid")));
        data.add("airports", airports);
        reply.addProperty("result", "0");
        reply.addProperty("msg", "");
        reply.add("data", data);
        return reply;
    }

    /** A flight by its number on the asked date, with its planned arrival at the airport. */
    private static JsonObject flight(Store store, String number, String date) {
        JsonObject reply = new JsonObject();
        JsonObject flight = number == null ? null : store.find("carflights", "flightNo", number.toUpperCase(Locale.ROOT));
        JsonObject airport = null;
        for (JsonObject city : flight == null ? new ArrayList<JsonObject>() : store.records("carcities")) {
            for (JsonElement candidate : city.getAsJsonArray("airports")) {
                if (text(flight, "arrCode").equals(text(candidate.getAsJsonObject(), "code"))) {
                    airport = candidate.getAsJsonObject();
                }
            }
        }
        if (airport == null || date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            reply.addProperty("result", "1");
            reply.addProperty("errmsg", "未查询到该航班");
            return reply;
        }
        JsonObject info = new JsonObject();
        info.addProperty("hTerminal", text(airport, "terminal"));
        info.addProperty("airportId", text(airport, "code"));
        info.addProperty("airportName", text(airport, "airportName"));
        info.addProperty("state", "计划");
        info.addProperty("location", text(airport, "airportName"));
        info.addProperty("locationLa", text(airport, "latitude"));
        info.addProperty("locationLo", text(airport, "longitude"));
        info.addProperty("depCode", text(flight, "depCode"));
        info.addProperty("arrCode", text(flight, "arrCode"));
        info.addProperty("returnCode", "0");
        info.addProperty("planDate", date + " " + text(flight, "arrTime"));
        info.addProperty("arrDate", date + " " + text(flight, "arrTime"));
        reply.addProperty("result", "0");
        reply.add("data", info);
        return reply;
    }

    /** A row of the order list: the order's state by its name. */
    private static JsonObject listRow(JsonObject order) {
        JsonObject row = new JsonObject();
        for (String field : new String[] {"OrderNo", "PassengerName", "PassengerMobile", "RidingDate", "OrderCreateDate",
                "ServiceProvider", "OrderType", "ThirdpartyOrderNo"}) {
            row.addProperty(field, text(order, field));
        }
        for (String field : new String[] {"RidingDate", "OrderCreateDate"}) {
            row.addProperty(field, slashed(text(order, field)));
        }
        row.addProperty("StartAddress", text(order, "StartName"));
        row.addProperty("EndAddress", text(order, "EndName"));
        row.addProperty("OrderStatus", STATES.get(text(order, "OrderStatus")));
        row.addProperty("rid", text(order, "OrderNo"));
        return row;
    }

    private static JsonObject detail(JsonObject order) {
        JsonObject info = new JsonObject();
        for (String field : new String[] {"AccountId", "CityId", "CostCenter", "EstimatedCost", "OrderCost", "OrderCreateDate",
                "OrderNo", "OrderStatus", "OrderType", "PayStatus", "ReserveDate", "RidingDate", "RidingReasons",
                "ServiceProvider", "ThirdpartyOrderNo"}) {
            info.addProperty(field, text(order, field));
        }
        for (String field : new String[] {"OrderCreateDate", "ReserveDate", "RidingDate"}) {
            info.addProperty(field, slashed(text(order, field)));
        }
        info.addProperty("ActualCost", text(order, "OrderCost"));
        JsonObject driver = new JsonObject();
        for (String field : new String[] {"DriverName", "DriverMobile", "LicenseNumber", "CarName", "CarLevel", "OrderNo"}) {
            driver.addProperty(field, text(order, field));
        }
        JsonObject passenger = new JsonObject();
        for (String field : new String[] {"PassengerName", "PassengerMobile", "OrderNo"}) {
            passenger.addProperty(field, text(order, field));
        }
        JsonArray passengers = new JsonArray();
        passengers.add(passenger);
        JsonObject run = new JsonObject();
        for (String field : new String[] {"StartAddress", "EndAddress", "Flat", "Flng", "Tlat", "Tlng", "RidingDate", "OrderNo"}) {
            run.addProperty(field, text(order, field));
        }
        run.addProperty("ActualCost", text(order, "OrderCost"));
        JsonObject detail = new JsonObject();
        detail.add("OrderInfo", info);
        detail.add("OrderDriverInfo", driver);
        detail.add("OrderPassengerInfo", passengers);
        detail.add("Order_ReserveInfo", run);
        detail.add("OrderActualRunInfo", run);
        return detail;
    }

    /** The user's orders, newest first. */
    /** The car order of that number when it is the user's own, else null. */
    private static JsonObject userOrder(Store store, String user, String orderNo) {
        JsonObject order = store.find("carorders", "OrderNo", orderNo);
        return order != null && user.equals(text(order, "user")) ? order : null;
    }

    private static List<JsonObject> ordersOf(Store store, String user) {
        List<JsonObject> orders = new ArrayList<JsonObject>();
        synchronized (store.records("carorders")) {
            for (JsonObject order : store.records("carorders")) {
                if (user.equals(text(order, "user"))) {
                    orders.add(order);
                }
            }
        }
        orders.sort((a, b) -> text(b, "OrderCreateDate").compareTo(text(a, "OrderCreateDate")));
        return orders;
    }

    /** A city with a car service by its code or its name (with or without 市). */
    private static JsonObject city(Store store, String key) {
        for (JsonObject city : store.records("carcities")) {
            if (key != null && (key.equals(text(city, "citycode")) || key.replace("市", "").equals(text(city, "cityname")))) {
                return city;
            }
        }
        return null;
    }

    private static JsonObject carType(Store store, String id) {
        return store.find("cartypes", "car_type_id", id);
    }

    private static String accountOf(Store store, String token) {
        JsonObject user = store.find("users", "loginname", store.userOfToken(token));
        return user == null ? null : text(user.getAsJsonObject("userinfo"), "AccountID");
    }

    /** A value of the JSON body, else of the query or form. */
    private static String field(StandInServer.Request request, String name) {
        String value = text(request.json(), name);
        return value != null ? value : request.param(name);
    }

    /** The distance between two points of the request, or null when one is missing. */
    private static Double km(StandInServer.Request request, String fromLat, String fromLng, String toLat, String toLng) {
        try {
            return km(field(request, fromLat), field(request, fromLng), field(request, toLat), field(request, toLng));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The straight distance in kilometres between two points given as text. */
    private static double km(String lat1, String lng1, String lat2, String lng2) {
        double a1 = Math.toRadians(Double.parseDouble(lat1));
        double a2 = Math.toRadians(Double.parseDouble(lat2));
        double dLat = a2 - a1;
        double dLng = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a1) * Math.cos(a2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A time as the service writes it in orders: "2026/5/10 09:12:00". */
    private static String slashed(String time) {
        String[] date = time.substring(0, 10).split("-");
        return date[0] + "/" + Integer.parseInt(date[1]) + "/" + Integer.parseInt(date[2]) + time.substring(10);
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
