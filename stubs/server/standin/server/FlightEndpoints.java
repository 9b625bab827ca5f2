/*
 * Part of the stand-in travel service (see StandInServer): the flight booking endpoints (search,
 * a flight's cabins and prices with the company's travel policy, the booking check, the order, its
 * payment by the company and the Alipay pay form), over the flights of flights.json, whose dates
 * count in days from today.
 */
package standin.server;

import static standin.server.Endpoints.BAD_PARAMS;
import static standin.server.Endpoints.LOGIN_EXPIRED;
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
            return reply;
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
                if (!AccountEndpoints.isEmpty(guid)) {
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
            boolean company = !AccountEndpoints.isEmpty(text(user, "EntID"));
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
        price.addProperty("Seat", "");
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
        return AccountEndpoints.isEmpty(text(user, "EntID")) ? null : store.find("flightpolicies", "entid", text(user, "EntID"));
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
        info.addProperty("Seat", "");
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
