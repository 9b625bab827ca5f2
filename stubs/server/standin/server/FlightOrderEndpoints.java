/*
 * Part of the stand-in travel service (see StandInServer): the endpoints of flight orders (the user's list, details, refunds and changes) and their approvals.
 *
 * A flight order is a record of kind "flightorders" (seeded from data/flightorders.json, added by
 * /Order/CommitOrder), holding:
 * - what /Order/OrderDetail answers: creattime, servicecharge, isaudit, isreasons, newaudit
 *   (OrderDetaileNewAuditResult; an empty TicketId is the old approval flow), baoxianlist and
 *   orderdetail (OrderDetailEntity: flights, passengers with their tickets, contacts, prices,
 *   orderst with its code in orderstcode as CommonUtils names them, paymentst, orderlog);
 * - orderno, user (the owner's login name), issend ("1": sent for approval), paytype;
 * - the approval: approver (the approver's login name, or ""), auditst ("Y": waits for the
 *   approver, "N": handled, "": none) and Audit_Time (when it was handled).
 * An order seeded without a creattime counts as booked when the service started.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

final class FlightOrderEndpoints {
    static final String KIND = "flightorders";
    static final String NONE = "20015";
    static final String NO_ORDER_NO = "20016";
    static final String NOT_YOURS = "20017";
    static final String BAD_PAGE = "20019";
    static final String REQUESTED = "20020";
    static final String ALREADY_REQUESTED = "20021";
    static final String AUDITED = "20024";
    static final String FOUND = "20027";
    static final String COUNTED = "20029";
    static final String NOT_WAITING = "20030";

    private FlightOrderEndpoints() {
    }

    static void register(StandInServer server, final Store store) {
        // The user's orders, newest first, matching the flight number and passenger asked for.
        server.on("/Order/OrderList", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            String flightNo = blankOr(text(ask, "flightno")).toUpperCase();
            String passenger = blankOr(text(ask, "passengername"));
            return page(store, ask, order -> user.equals(text(order, "user"))
                    && joined(order, "flightno").toUpperCase().contains(flightNo) && joined(order, "psgname").contains(passenger));
        });
        // One order, to its owner or its approver.
        server.on("/Order/OrderDetail", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            String orderNo = text(ask, "orderno");
            JsonObject order = find(store, orderNo);
            if (order == null) {
                return reply(blankOr(orderNo).isEmpty() ? NO_ORDER_NO : NONE);
            }
            if (!user.equals(text(order, "user")) && !user.equals(text(order, "approver"))) {
                return reply(NOT_YOURS);
            }
            JsonObject reply = reply(FOUND);
            for (String name : new String[] {"orderdetail", "newaudit", "baoxianlist", "creattime", "servicecharge", "isaudit", "isreasons"}) {
                reply.add(name, order.get(name).deepCopy());
            }
            reply.addProperty("servertime", now());
            return reply;
        });
        // A refund (TSQ) or change (GSQ) request for some tickets of a ticketed order.
        server.on("/Order/RetreatOrder", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject order = find(store, text(ask, "orderno"));
            if (order == null || !user.equals(text(order, "user"))) {
                return reply(NOT_YOURS);
            }
            String type = blankOr(text(ask, "type"));
            JsonObject detail = order.getAsJsonObject("orderdetail");
            String state = text(detail, "orderst");
            JsonArray tickets = ask.has("tickets") && ask.get("tickets").isJsonArray() ? ask.getAsJsonArray("tickets") : new JsonArray();
            if (!type.equals("TSQ") && !type.equals("GSQ") || !state.equals("已出票") && !state.equals("已改签") || tickets.size() == 0) {
                return reply(BAD_PARAMS);
            }
            JsonArray changeable = detail.getAsJsonArray("stgpassengers");
            List<JsonObject> chosen = new ArrayList<JsonObject>();
            for (JsonElement ticket : tickets) {
                String id = text(ticket.getAsJsonObject(), "tid");
                JsonObject held = ticketOf(detail, id);
                if (held == null) {
                    return reply(BAD_PARAMS);
                }
                if (!containsTicket(changeable, id)) {
                    return reply(ALREADY_REQUESTED);
                }
                chosen.add(held);
            }
            StringBuilder names = new StringBuilder();
            for (JsonObject ticket : chosen) {
                removeTicket(changeable, text(ticket, "id"));
                for (JsonElement passenger : detail.getAsJsonArray("tppassengers")) {
                    removeTicket(passenger.getAsJsonObject().getAsJsonArray("airtickets"), text(ticket, "id"));
                }
                names.append(names.length() > 0 ? "、" : "").append(text(ticket, "psgname"));
            }
            boolean refund = type.equals("TSQ");
            detail.addProperty("orderst", refund ? "退票已申请" : "改签已申请");
            detail.addProperty("orderstcode", type);
            detail.addProperty("changeremark", blankOr(text(ask, "changeremark")).trim());
            log(detail, text(userInfo(store, user), "staffname"), (refund ? "申请退票: " : "申请改签: ") + names);
            JsonObject kept = ask.deepCopy();
            kept.remove("usertoken");
            kept.addProperty("time", now());
            if (!order.has("retreats")) {
                order.add("retreats", new JsonArray());
            }
            order.getAsJsonArray("retreats").add(kept);
            return reply(REQUESTED);
        });
        // The approver's waiting ("Y") or handled ("N") orders, newest first.
        server.on("/Audit/AuditList", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            String state = blankOr(text(ask, "auditst"));
            if (!state.equals("Y") && !state.equals("N")) {
                return reply(BAD_PARAMS);
            }
            return page(store, ask, order -> user.equals(text(order, "approver")) && state.equals(text(order, "auditst")));
        });
        // The approver agrees (isAudit "Y": the company pays, the order waits for its tickets) or
        // denies with a reason (the order is cancelled).
        server.on("/Audit/OrderAudit", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject order = find(store, text(ask, "orderno"));
            if (order == null || !user.equals(text(order, "approver")) || !"Y".equals(text(order, "auditst"))) {
                return reply(NOT_WAITING);
            }
            boolean agreed = "Y".equals(text(ask, "isAudit"));
            String reason = blankOr(text(ask, "log")).trim();
            if (!agreed && (!"N".equals(text(ask, "isAudit")) || reason.isEmpty())) {
                return reply(BAD_PARAMS);
            }
            JsonObject detail = order.getAsJsonObject("orderdetail");
            order.addProperty("auditst", "N");
            order.addProperty("Audit_Time", now());
            detail.addProperty("orderst", agreed ? "待出票" : "已取消");
            detail.addProperty("orderstcode", agreed ? "DCP" : "YQX");
            detail.addProperty("iscancel", "1");
            if (agreed) {
                detail.addProperty("paymentst", "已支付");
                order.addProperty("paytype", "1");
            }
            String approver = text(userInfo(store, user), "staffname");
            log(detail, "客户审批", approver + (agreed ? " 同意审批" : " 拒绝审批: " + reason));
            return reply(AUDITED);
        });
        // The number of orders that wait for the token's user to approve them.
        server.on("/Audit/AuditCount", request -> {
            String user = store.userOfToken(text(request.json(), "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            int waiting = 0;
            for (JsonObject order : orders(store)) {
                if (user.equals(text(order, "approver")) && "Y".equals(text(order, "auditst"))) {
                    waiting++;
                }
            }
            JsonObject reply = reply(COUNTED);
            reply.addProperty("totalcount", String.valueOf(waiting));
            return reply;
        });
    }

    /** The orders, oldest first; a seeded order without a creation time is stamped with the service's start. */
    private static List<JsonObject> orders(Store store) {
        List<JsonObject> orders = store.records(KIND);
        synchronized (orders) {
            for (JsonObject order : orders) {
                if (blankOr(text(order, "creattime")).isEmpty()) {
                    String time = now();
                    order.addProperty("creattime", time);
                    order.getAsJsonObject("orderdetail").addProperty("creattime", time);
                    order.getAsJsonObject("orderdetail").addProperty("creatdate", time.substring(0, 10));
                }
            }
            return new ArrayList<JsonObject>(orders);
        }
    }

    private static JsonObject find(Store store, String orderNo) {
        for (JsonObject order : orders(store)) {
            if (text(order, "orderno").equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    /** One page (pageindex, pagesize) of the orders that match, newest first, as OrderListResult reads it. */
    private static JsonObject page(Store store, JsonObject ask, Predicate<JsonObject> wanted) {
        int index;
        int size;
        try {
            index = Integer.parseInt(text(ask, "pageindex") == null ? "1" : text(ask, "pageindex"));
            size = Integer.parseInt(text(ask, "pagesize") == null ? "10" : text(ask, "pagesize"));
        } catch (NumberFormatException e) {
            return reply(BAD_PAGE);
        }
        if (index < 1 || size < 1) {
            return reply(BAD_PAGE);
        }
        List<JsonObject> orders = orders(store);
        JsonArray list = new JsonArray();
        int skip = (index - 1) * size;
        for (int i = orders.size() - 1; i >= 0 && list.size() < size; i--) {
            if (wanted.test(orders.get(i)) && skip-- <= 0) {
                list.add(listEntry(store, orders.get(i)));
            }
        }
        JsonObject reply = reply(list.size() == 0 ? NONE : FOUND);
        reply.add("orderlist", list);
        return reply;
    }

    /** An order as a row of the order and approval lists (OrderListEntity). */
    private static JsonObject listEntry(Store store, JsonObject order) {
        JsonObject detail = order.getAsJsonObject("orderdetail");
        JsonObject entry = new JsonObject();
        for (String name : new String[] {"orderno", "issend", "servicecharge", "isaudit", "Audit_Time", "paytype"}) {
            entry.addProperty(name, blankOr(text(order, name)));
        }
        for (String name : new String[] {"officialorprivate", "orderst", "paymentst", "accountreceivable", "creatdate"}) {
            entry.addProperty(name, blankOr(text(detail, name)));
        }
        StringBuilder airline = new StringBuilder();
        StringBuilder dates = new StringBuilder();
        for (JsonElement item : detail.getAsJsonArray("airorderflights")) {
            JsonObject flight = item.getAsJsonObject();
            String separator = airline.length() > 0 ? "<br/>" : "";
            airline.append(separator).append(airport(store, flight, "board")).append("-").append(airport(store, flight, "off"));
            String time = text(flight, "flttime");
            dates.append(separator).append(text(flight, "fltdate")).append("|").append(time, 0, 2).append(":").append(time, 2, 4);
        }
        entry.addProperty("airline", airline.toString());
        entry.addProperty("fltdate", dates.toString());
        entry.addProperty("flightno", joined(order, "flightno"));
        entry.addProperty("psgname", joined(order, "psgname"));
        entry.addProperty("isresupplier", "0");
        return entry;
    }

    /** The flights' numbers or the passengers' names of an order, joined with ",". */
    private static String joined(JsonObject order, String field) {
        JsonObject detail = order.getAsJsonObject("orderdetail");
        StringBuilder out = new StringBuilder();
        for (JsonElement item : detail.getAsJsonArray(field.equals("flightno") ? "airorderflights" : "passengers")) {
            out.append(out.length() > 0 ? "," : "").append(text(item.getAsJsonObject(), field));
        }
        return out.toString();
    }

    /** "北京首都国际机场(PEK)": the city, the airport and its code from the base data. */
    private static String airport(Store store, JsonObject flight, String end) {
        String name = text(flight, end + "name");
        String code = name;
        for (JsonElement item : store.data("basedata").getAsJsonObject().getAsJsonArray("airports")) {
            if (name.equals(text(item.getAsJsonObject(), "namecn"))) {
                code = text(item.getAsJsonObject(), "code");
            }
        }
        return text(flight, end + "cityname") + name + "(" + code + ")";
    }

    /** The ticket with this id among the order's passengers, or null. */
    private static JsonObject ticketOf(JsonObject detail, String id) {
        for (JsonElement passenger : detail.getAsJsonArray("passengers")) {
            for (JsonElement ticket : passenger.getAsJsonObject().getAsJsonArray("airtickets")) {
                if (text(ticket.getAsJsonObject(), "id").equals(id)) {
                    return ticket.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static boolean containsTicket(JsonArray tickets, String id) {
        for (JsonElement ticket : tickets) {
            if (text(ticket.getAsJsonObject(), "id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static void removeTicket(JsonArray tickets, String id) {
        for (int i = tickets.size() - 1; i >= 0; i--) {
            if (text(tickets.get(i).getAsJsonObject(), "id").equals(id)) {
                tickets.remove(i);
            }
        }
    }

    private static void log(JsonObject detail, String who, String what) {
        JsonObject entry = new JsonObject();
        entry.addProperty("operatdate", now());
        entry.addProperty("operatman", who);
        entry.addProperty("operatcontent", what);
        detail.getAsJsonArray("orderlog").add(entry);
    }

    private static JsonObject userInfo(Store store, String loginName) {
        return store.find("users", "loginname", loginName).getAsJsonObject("userinfo");
    }

    private static String blankOr(String value) {
        return value == null ? "" : value;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
