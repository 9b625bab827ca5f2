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

final class TrainEndpoints {
    /** Result codes of the train service as the train screens read them. */
    static final String DONE = "20020";
    static final String NO_DATA = "20015";
    static final String WRONG_DATE = "20004";
    static final String PRICE_CHANGED = "20008";
    static final String SEARCH_LOST = "20009";
    static final String NOT_OPENED = "10004";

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
            if (AccountEndpoints.isEmpty(from) || AccountEndpoints.isEmpty(to) || date.isEmpty()) {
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
