/*
 * Part of the stand-in travel service (see StandInServer): the endpoints of messages, approvals, pushed messages.
 */
package standin.server;

import static standin.server.Endpoints.BAD_PARAMS;
import static standin.server.Endpoints.LOGIN_EXPIRED;
import static standin.server.Endpoints.reply;
import static standin.server.Endpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class MainEndpoints {
    /** The code of a message reply that carries its data (操作成功). */
    static final String DONE = "20027";
    static final String NO_DATA = "20015";

    private MainEndpoints() {
    }

    static void register(StandInServer server, final Store store) {
        // Home and mine: the number of unread messages (IsShow "1") of the token's user.
        server.on("/Message/MessageCount", request -> {
            String user = store.userOfToken(text(request.json(), "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            int unread = 0;
            for (JsonObject message : messagesOf(store, user)) {
                unread += "1".equals(text(message, "IsShow")) ? 1 : 0;
            }
            JsonObject reply = reply(DONE);
            reply.addProperty("totalcount", String.valueOf(unread));
            return reply;
        });
        // One page of the user's messages, newest first; a page past the last one has no data.
        server.on("/Message/MessageList", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            int index;
            int size;
            try {
                index = Integer.parseInt(text(ask, "pageindex"));
                size = Integer.parseInt(text(ask, "pagesize"));
            } catch (RuntimeException e) {
                return reply(BAD_PARAMS);
            }
            if (index < 1 || size < 1) {
                return reply("20019");
            }
            List<JsonObject> messages = messagesOf(store, user);
            messages.sort((a, b) -> text(b, "CreateTime").compareTo(text(a, "CreateTime")));
            int from = (index - 1) * size;
            if (from >= messages.size()) {
                return reply(NO_DATA);
            }
            JsonArray page = new JsonArray();
            for (JsonObject message : messages.subList(from, Math.min(from + size, messages.size()))) {
                JsonObject item = message.deepCopy();
                item.remove("user");
                page.add(item);
            }
            JsonObject reply = reply(DONE);
            reply.addProperty("totalcount", String.valueOf(messages.size()));
            reply.addProperty("pagecount", String.valueOf((messages.size() + size - 1) / size));
            reply.addProperty("pagesize", String.valueOf(size));
            reply.addProperty("currentpage", String.valueOf(index));
            reply.add("msglist", page);
            return reply;
        });
        // Deletes ("D") or marks read ("U") the user's messages whose ids are listed, comma-separated.
        server.on("/Message/MessageDel", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            String ids = text(ask, "msgid");
            String status = text(ask, "msgst");
            if (ids == null || ids.isEmpty() || !("D".equals(status) || "U".equals(status))) {
                return reply(BAD_PARAMS);
            }
            List<String> listed = Arrays.asList(ids.split(","));
            List<JsonObject> messages = store.records("messages");
            synchronized (messages) {
                for (JsonObject message : messagesOf(store, user)) {
                    if (listed.contains(text(message, "id"))) {
                        if ("D".equals(status)) {
                            messages.remove(message);
                        } else {
                            message.addProperty("IsShow", "2");
                        }
                    }
                }
            }
            return reply(DONE);
        });
    }

    /** The messages that the server holds for one user. */
    private static List<JsonObject> messagesOf(Store store, String user) {
        List<JsonObject> mine = new ArrayList<JsonObject>();
        synchronized (store.records("messages")) {
            for (JsonObject message : store.records("messages")) {
                if (user.equals(text(message, "user"))) {
                    mine.add(message);
                }
            }
        }
        return mine;
    }
}
