/*
 * Part of the stand-in travel service (see StandInServer): the endpoints that the app's jobs call,
 * each answering from the request and the Store.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Endpoints {
    /** Result codes the app's ResultMessages knows. */
    static final String OK = "10001";
    static final String LOGIN_EXPIRED = "10003";
    static final String BAD_PARAMS = "20002";

    private Endpoints() {
    }

    static void register(StandInServer server, final Store store) {
        AccountEndpoints.register(server, store);
        MainEndpoints.register(server, store);
        OrderCommonEndpoints.register(server, store);
        FlightEndpoints.register(server, store);
        FlightOrderEndpoints.register(server, store);
        FlightStatusEndpoints.register(server, store);
        HotelEndpoints.register(server, store);
        TrainEndpoints.register(server, store);
        CarEndpoints.register(server, store);
        MeetingEndpoints.register(server, store);
        WealthEndpoints.register(server, store);
        // Start: the advertisement that the welcome screen asks for.
        server.on("/Passport/images", request -> {
            JsonObject reply = reply(OK);
            if (!"1".equals(text(request.json(), "image"))) {
                reply.addProperty("code", BAD_PARAMS);
                reply.add("image", new JsonArray());
                return reply;
            }
            reply.add("image", store.data("ads"));
            return reply;
        });
        // Start: the base data (cities, airlines, airports) newer than the client's mark.
        server.on("/Passport/UpdateInformation", request -> {
            JsonObject base = store.data("basedata").getAsJsonObject();
            JsonObject info = new JsonObject();
            String mark = base.get("markid").getAsString();
            info.addProperty("markid", mark);
            boolean current = mark.equals(text(request.json(), "markid"));
            for (String list : new String[] {"citys", "carriers", "airports"}) {
                if (current) {
                    info.addProperty(list, "");
                } else {
                    JsonArray records = new JsonArray();
                    for (JsonElement item : base.getAsJsonArray(list)) {
                        JsonObject record = item.getAsJsonObject().deepCopy();
                        record.addProperty("type", "INS");
                        records.add(record);
                    }
                    info.add(list, records);
                }
            }
            JsonObject reply = reply(OK);
            reply.add("updinformation", info);
            return reply;
        });
        // Pictures (advertisements, hotels): a small image whatever the path.
        server.on("/images.aspx", request -> Images.png(request.path + request.query));
        server.on("/images/ad_spring.png", request -> Images.png(request.path));
    }

    static JsonObject reply(String code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", "");
        return reply;
    }

    static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** A whole number from text (any decimals cut off), or otherwise when it holds none. */
    static int number(String value, int otherwise) {
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
