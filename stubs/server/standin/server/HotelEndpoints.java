/*
 * Part of the stand-in travel service (see StandInServer): the endpoints of hotel search, details, bookings and hotel orders.
 * The hotels, their rooms and rate plans are in data/hotels.json. A rate plan's "nightly" prices are
 * by night from today: the night that starts n days from today costs nightly[n % length]. As the
 * app reads them, a hotel's Hotel_Lat holds its longitude and Hotel_Lng its latitude.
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
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class HotelEndpoints {
    /** The hotel service's "done" and "nothing found" codes. */
    static final String FOUND = "20020";
    static final String NONE = "20015";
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
            int page = number(text(ask, "pageindex"));
            int size = number(text(ask, "pagesize"));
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
            reply.addProperty("VerifypriceID", text(found[1], "Id") + "-" + stay[0] + "-" + stay[1]);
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

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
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
