/*
 * Part of the stand-in travel service (see StandInServer): the endpoints of flight status (search by route or number, followed flights).
 */
package standin.server;

import static standin.server.Endpoints.BAD_PARAMS;
import static standin.server.Endpoints.LOGIN_EXPIRED;
import static standin.server.Endpoints.reply;
import static standin.server.Endpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

final class FlightStatusEndpoints {
    /** Codes that the flight status screens check: a search or a follow done, a follow taken back, none. */
    static final String FOUND = "20020";
    static final String UNFOLLOWED = "20029";
    static final String NO_DATA = "20015";
    static final String NO_AIRPORTS = "20003";
    static final String BAD_DATE = "20004";
    /** Dates as the service writes a follow's date (the form that the app's Date(String) reads). */
    private static final DateTimeFormatter SLASHED = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    private FlightStatusEndpoints() {
    }

    static void register(StandInServer server, final Store store) {
        // The status of the flights of one date, by flight number or by departure and arrival
        // airport, with the flights that the user follows; a guest (no token) gets no follows.
        server.on("/AirFlight/SearchFlightDynamic", request -> {
            JsonObject ask = request.json();
            String token = text(ask, "usertoken");
            String user = store.userOfToken(token);
            if (user == null && token != null && !token.isEmpty()) {
                return reply(LOGIN_EXPIRED);
            }
            LocalDate date = date(text(ask, "flightdate"));
            if (date == null) {
                return reply(BAD_DATE);
            }
            String number = text(ask, "flightno");
            String dep = text(ask, "depcode");
            String arr = text(ask, "arrcode");
            boolean byNumber = number != null && !number.isEmpty();
            if (!byNumber && (dep == null || dep.isEmpty() || arr == null || arr.isEmpty())) {
                return reply(NO_AIRPORTS);
            }
            JsonArray found = new JsonArray();
            for (JsonElement item : store.data("flightstatus").getAsJsonArray()) {
                JsonObject flight = item.getAsJsonObject();
                boolean asked = byNumber ? number.equalsIgnoreCase(text(flight, "FlightNo"))
                        : dep.equalsIgnoreCase(text(flight, "dep")) && arr.equalsIgnoreCase(text(flight, "arr"));
                if (asked && date.equals(dayOf(flight))) {
                    found.add(status(store, flight));
                }
            }
            JsonArray follows = new JsonArray();
            for (JsonObject follow : followsOf(store, user)) {
                JsonObject gz = new JsonObject();
                gz.addProperty("Flightno", text(follow, "flightno"));
                gz.addProperty("Times", LocalDate.parse(text(follow, "flightdate")).format(SLASHED) + " 0:00:00");
                gz.addProperty("Depcode", text(follow, "depcode"));
                gz.addProperty("Arrcode", text(follow, "arrcode"));
                follows.add(gz);
            }
            JsonObject reply = reply(FOUND);
            reply.add("dt", found);
            reply.add("gzlb", follows);
            return reply;
        });
        // The user follows one flight of one date.
        server.on("/AirFlight/AddFlightDynamic", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject flight = flightAsked(store, ask);
            if (flight == null) {
                return reply(BAD_PARAMS);
            }
            if (followed(store, user, ask) == null) {
                JsonObject follow = new JsonObject();
                follow.addProperty("user", user);
                for (String field : new String[] {"flightno", "flightdate", "depcode", "arrcode"}) {
                    follow.addProperty(field, text(ask, field));
                }
                store.records("flightfollows").add(follow);
            }
            return reply(FOUND);
        });
        // The user no longer follows that flight.
        server.on("/AirFlight/CancelFlightDynamic", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject follow = followed(store, user, ask);
            if (follow == null) {
                return reply(NO_DATA);
            }
            store.records("flightfollows").remove(follow);
            return reply(UNFOLLOWED);
        });
        // The flights that the user follows, with their status.
        server.on("/AirFlight/FlightDynamicList", request -> {
            String user = store.userOfToken(text(request.json(), "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            List<JsonObject> follows = followsOf(store, user);
            if (follows.isEmpty()) {
                return reply(NO_DATA);
            }
            JsonArray statuses = new JsonArray();
            JsonArray gz = new JsonArray();
            for (JsonObject follow : follows) {
                JsonObject flight = flightAsked(store, follow);
                if (flight != null) {
                    statuses.add(status(store, flight));
                }
                JsonObject item = new JsonObject();
                item.addProperty("flightno", text(follow, "flightno"));
                item.addProperty("flightdate", LocalDate.parse(text(follow, "flightdate")).format(SLASHED) + " 0:00:00");
                item.addProperty("depcode", text(follow, "depcode"));
                item.addProperty("arrcode", text(follow, "arrcode"));
                gz.add(item);
            }
            JsonObject reply = reply(FOUND);
            reply.add("dt", statuses);
            reply.add("gz", gz);
            return reply;
        });
    }

    /** A yyyy-MM-dd date, or null. */
    private static LocalDate date(String text) {
        try {
            return text == null ? null : LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The date that a flight of the data flies: "day" days from today. */
    private static LocalDate dayOf(JsonObject flight) {
        return LocalDate.now().plusDays(flight.get("day").getAsLong());
    }

    /** The flight of the data that a request or a follow names (number, date, airports), or null. */
    private static JsonObject flightAsked(Store store, JsonObject ask) {
        LocalDate date = date(text(ask, "flightdate"));
        for (JsonElement item : store.data("flightstatus").getAsJsonArray()) {
            JsonObject flight = item.getAsJsonObject();
            if (date != null && date.equals(dayOf(flight)) && text(flight, "FlightNo").equals(text(ask, "flightno"))
                    && text(flight, "dep").equals(text(ask, "depcode")) && text(flight, "arr").equals(text(ask, "arrcode"))) {
                return flight;
            }
        }
        return null;
    }

    private static List<JsonObject> followsOf(Store store, String user) {
        List<JsonObject> follows = new ArrayList<JsonObject>();
        synchronized (store.records("flightfollows")) {
            for (JsonObject follow : store.records("flightfollows")) {
                if (follow.get("user").getAsString().equals(user)) {
                    follows.add(follow);
                }
            }
        }
        return follows;
    }

    /** The user's follow of the flight that a request names, or null. */
    private static JsonObject followed(Store store, String user, JsonObject ask) {
        for (JsonObject follow : followsOf(store, user)) {
            boolean same = true;
            for (String field : new String[] {"flightno", "flightdate", "depcode", "arrcode"}) {
                same &= follow.get(field).getAsString().equals(text(ask, field));
            }
            if (same) {
                return follow;
            }
        }
        return null;
    }

    /** A flight's status as the app reads it (FlightStateInfo), its names taken from the base data. */
    private static JsonObject status(Store store, JsonObject flight) {
        String day = dayOf(flight).toString() + " ";
        JsonObject dep = airport(store, text(flight, "dep"));
        JsonObject arr = airport(store, text(flight, "arr"));
        JsonObject info = new JsonObject();
        info.addProperty("fcategory", "0");
        info.addProperty("FlightNo", text(flight, "FlightNo"));
        info.addProperty("FlightCompany", named(store, "carriers", text(flight, "FlightNo").substring(0, 2)));
        info.addProperty("FlightDepcode", text(flight, "dep"));
        info.addProperty("FlightArrcode", text(flight, "arr"));
        info.addProperty("FlightDeptimePlanDate", day + text(flight, "deptime") + ":00");
        info.addProperty("FlightArrtimePlanDate", day + text(flight, "arrtime") + ":00");
        info.addProperty("FlightDeptimeReadyDate", time(day, text(flight, "readydep")));
        info.addProperty("FlightArrtimeReadyDate", time(day, text(flight, "readyarr")));
        info.addProperty("FlightDeptimeDate", time(day, text(flight, "actualdep")));
        info.addProperty("FlightArrtimeDate", time(day, text(flight, "actualarr")));
        info.addProperty("FlightState", text(flight, "state"));
        info.addProperty("FlightHTerminal", text(flight, "depterminal"));
        info.addProperty("FlightTerminal", text(flight, "arrterminal"));
        info.addProperty("org_timezone", "28800");
        info.addProperty("dst_timezone", "28800");
        info.addProperty("FlightDep", named(store, "citys", text(dep, "alias")));
        info.addProperty("FlightArr", named(store, "citys", text(arr, "alias")));
        info.addProperty("FlightDepAirport", text(dep, "namecn"));
        info.addProperty("FlightArrAirport", text(arr, "namecn"));
        return info;
    }

    private static String time(String day, String time) {
        return time == null || time.isEmpty() ? "" : day + time + ":00";
    }

    private static JsonObject airport(Store store, String code) {
        for (JsonElement item : store.data("basedata").getAsJsonObject().getAsJsonArray("airports")) {
            if (code.equals(text(item.getAsJsonObject(), "code"))) {
                return item.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no airport " + code);
    }

    /** The Chinese name of a city or an airline of the base data. */
    private static String named(Store store, String list, String code) {
        for (JsonElement item : store.data("basedata").getAsJsonObject().getAsJsonArray(list)) {
            if (code.equals(text(item.getAsJsonObject(), "code"))) {
                return text(item.getAsJsonObject(), "namecn");
            }
        }
        return "";
    }
}
