/*
 * Part of the stand-in travel service (see StandInServer): the private-car service's endpoints
 * (car orders of the logged-in user).
 */
package standin.server;

import static standin.server.Endpoints.LOGIN_EXPIRED;
import static standin.server.Endpoints.reply;
import static standin.server.Endpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class CarEndpoints {
    static final String FOUND = "20020";
    static final String NONE = "20015";

    private CarEndpoints() {
    }

    static void register(StandInServer server, final Store store) {
        // The user's car orders, newest first, with the service's time.
        server.on("/ZuChe/ZCOrderList", request -> {
            String user = store.userOfToken(text(request.json(), "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonArray orders = new JsonArray();
            for (JsonObject order : store.records("carorders")) {
                if (user.equals(text(order, "user"))) {
                    orders.add(order);
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = orders.size() - 1; i >= 0; i--) {
                newestFirst.add(orders.get(i));
            }
            JsonObject reply = reply(orders.size() == 0 ? NONE : FOUND);
            reply.add("ol", newestFirst);
            reply.addProperty("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return reply;
        });
    }
}
