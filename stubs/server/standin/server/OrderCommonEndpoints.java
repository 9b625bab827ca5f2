/*
 * Part of the stand-in travel service (see StandInServer): the endpoints of what every booking shares (the company's employees, frequent passengers, contacts, insurance, the company's checks, cost centres, projects, approvers and the approval submission).
 */
package standin.server;

import static standin.server.Endpoints.BAD_PARAMS;
import static standin.server.Endpoints.LOGIN_EXPIRED;
import static standin.server.Endpoints.number;
import static standin.server.Endpoints.reply;
import static standin.server.Endpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class OrderCommonEndpoints {
    static final String DONE = "20027";
    static final String FOUND = "20020";
    static final String NONE = "20015";
    static final String NO_APPLICATION = "20031";

    private OrderCommonEndpoints() {
    }

    static void register(StandInServer server, final Store store) {
        // A page of the employees of the token user's company, filtered by name.
        server.on("/Enterprise/GetEmployee", request -> {
            JsonObject ask = request.json();
            JsonObject user = userInfo(store, text(ask, "usertoken"));
            JsonObject reply = reply(user == null ? LOGIN_EXPIRED : NONE);
            JsonArray page = new JsonArray();
            int total = 0;
            int size = Math.max(1, number(text(ask, "pagesize"), 20));
            int index = Math.max(1, number(text(ask, "pageindex"), 1));
            if (user != null) {
                String name = text(ask, "username") == null ? "" : text(ask, "username");
                for (JsonObject employee : store.records("employees")) {
                    if (same(text(employee, "entid"), text(user, "EntID")) && text(employee, "name").contains(name)) {
                        if (total >= (index - 1) * size && total < index * size) {
                            page.add(employee);
                        }
                        total++;
                    }
                }
                reply.addProperty("code", page.size() > 0 ? FOUND : NONE);
            }
            reply.add("list", page);
            reply.addProperty("totalcount", String.valueOf(total));
            reply.addProperty("pagecount", String.valueOf((total + size - 1) / size));
            return reply;
        });
        // The token user's frequent passengers, filtered by name (read through GzipStringLoader).
        server.on("/Order/FlightContact", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            JsonArray contacts = new JsonArray();
            if (user != null) {
                String name = text(ask, "name") == null ? "" : text(ask, "name");
                for (JsonObject contact : store.records("flightcontacts")) {
                    if (user.equals(text(contact, "owner")) && text(contact, "name").contains(name)) {
                        contacts.add(contact);
                    }
                }
            }
            JsonObject reply = reply(user == null ? LOGIN_EXPIRED : contacts.size() > 0 ? FOUND : NONE);
            reply.add("flightcontact", contacts);
            return StandInServer.gzip(reply);
        });
        // The contacts of an order: the company's travel contacts, those of the user's department,
        // and the user.
        server.on("/Order/OrderContactList", request -> {
            JsonObject user = userInfo(store, text(request.json(), "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject lists = new JsonObject();
            lists.add("contactcom", new JsonArray());
            lists.add("contactdep", new JsonArray());
            for (JsonObject contact : store.records("ordercontacts")) {
                boolean company = "contactcom".equals(text(contact, "group"));
                if (same(text(contact, "entid"), text(user, "EntID"))
                        && (company || same(text(contact, "dptname"), text(user, "DptName")))) {
                    lists.getAsJsonArray(text(contact, "group")).add(contact);
                }
            }
            JsonArray self = new JsonArray();
            if (!Endpoints.isEmpty(text(user, "staffname"))) {
                JsonObject me = new JsonObject();
                me.addProperty("pername", text(user, "staffname"));
                me.addProperty("perphone", text(user, "MobilePhone"));
                me.addProperty("pertel", "");
                me.addProperty("peremail", "");
                me.addProperty("contactsloginname", text(user, "loginname"));
                me.addProperty("belongfunction", "0");
                self.add(me);
            }
            lists.add("contactoth", self);
            JsonObject reply = reply(FOUND);
            reply.add("ordercontactlist", lists);
            return reply;
        });
        // The insurance kinds: accident (A), accident (B) and delay (C).
        server.on("/Order/Baoxian", request -> {
            if (store.userOfToken(text(request.json(), "usertoken")) == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject reply = reply(DONE);
            reply.add("content", store.data("insurance"));
            return reply;
        });
        // The company's travel application for a passenger and route: its cost centre, "-1" when none.
        server.on("/Enterprise/ZxrzChecked", request -> {
            JsonObject ask = request.json();
            JsonObject user = userInfo(store, text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject application = travelApplication(store, "zxrz", user, ask);
            JsonObject reply = reply(FOUND);
            reply.addProperty("msg", application != null
                    && same(text(application, "username"), text(ask, "username")) ? text(application, "feecenter") : "-1");
            return reply;
        });
        // The company's travel application covering every passenger's identity number and the route.
        server.on("/Enterprise/YiYangChecked", request -> {
            JsonObject ask = request.json();
            JsonObject user = userInfo(store, text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject application = travelApplication(store, "yiyang", user, ask);
            if (application != null && text(ask, "identity") != null) {
                for (String identity : text(ask, "identity").split(",")) {
                    if (!text(application, "identity").contains(identity)) {
                        application = null;
                        break;
                    }
                }
            }
            JsonObject reply = reply(application == null ? NO_APPLICATION : FOUND);
            if (application != null) {
                reply.addProperty("FYZX", text(application, "FYZX"));
                reply.addProperty("bmname", text(application, "bmname"));
            }
            return reply;
        });
        // The company's values for one order field (1 cost centre, 2 project number, 3 project name, 4 reason).
        server.on("/Order/GetTextBoxData", request -> {
            JsonObject ask = request.json();
            JsonObject user = userInfo(store, text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonArray values = new JsonArray();
            for (JsonObject box : store.records("textboxdata")) {
                if (same(text(box, "entid"), text(user, "EntID")) && same(text(box, "bustype"), text(ask, "BusType"))) {
                    values.addAll(box.getAsJsonArray("values"));
                }
            }
            JsonObject reply = reply(values.size() > 0 ? DONE : NONE);
            reply.add("datavalue", values);
            return reply;
        });
        // The company's projects that an approval can be charged to.
        server.on("/Audit/AuditProjects", request -> {
            JsonObject ask = request.json();
            JsonObject user = userInfo(store, text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonArray projects = new JsonArray();
            for (JsonObject project : store.records("projects")) {
                if (same(text(project, "entid"), text(user, "EntID"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("porjectNo", text(project, "porjectNo"));
                    item.addProperty("projectName", text(project, "projectName"));
                    item.add("AvailableAmount", project.get("AvailableAmount"));
                    projects.add(item);
                }
            }
            JsonObject found = new JsonObject();
            found.addProperty("TicketId", text(ask, "ticketid"));
            found.addProperty("resultcode", 1);
            found.addProperty("message", "");
            found.add("ProjectInformations", projects);
            JsonObject reply = reply(DONE);
            reply.add("projects", found);
            return reply;
        });
        // The approval flow of one project: its approvers.
        server.on("/Audit/AuditPjPerson", request -> {
            JsonObject ask = request.json();
            JsonObject user = userInfo(store, text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject project = null;
            for (JsonObject candidate : store.records("projects")) {
                if (same(text(candidate, "entid"), text(user, "EntID")) && same(text(candidate, "porjectNo"), text(ask, "porjectno"))) {
                    project = candidate;
                }
            }
            if (project == null) {
                return reply(BAD_PARAMS);
            }
            JsonArray flows = new JsonArray();
            if (project.getAsJsonArray("approvars").size() > 0) {
                flows.add(flow(project.get("flowID").getAsInt(), 3, project.getAsJsonArray("approvars")));
            }
            JsonObject found = new JsonObject();
            found.addProperty("TicketId", text(ask, "ticketid"));
            found.addProperty("resultcode", 1);
            found.addProperty("message", "");
            found.add("FlowInformations", flows);
            JsonObject reply = reply(DONE);
            reply.add("projects", found);
            return reply;
        });
        // Which approvers an approval ticket goes to: a project's, or (no project number) the user's own.
        server.on("/Audit/AuditNewInfo", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            if (Endpoints.isEmpty(text(ask, "ticketid"))) {
                return reply(BAD_PARAMS);
            }
            JsonObject choice = store.find("auditchoices", "ticketid", text(ask, "ticketid"));
            if (choice == null) {
                choice = new JsonObject();
                choice.addProperty("ticketid", text(ask, "ticketid"));
                store.records("auditchoices").add(choice);
            }
            choice.addProperty("user", user);
            choice.addProperty("porjectno", text(ask, "porjectno"));
            choice.addProperty("projectname", text(ask, "projectname"));
            return reply(DONE);
        });
        // The approval request of an order (new flow): kept, and the flight order waits for its approvers.
        server.on("/Audit/AuditNewMsg", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonArray approvers = ask.has("listPerson") && ask.get("listPerson").isJsonArray()
                    ? ask.getAsJsonArray("listPerson") : new JsonArray();
            boolean flight = text(ask, "type") == null || "0".equals(text(ask, "type"));
            JsonObject order = flight ? store.find(FLIGHT_ORDERS, "orderno", text(ask, "OrderNo")) : null;
            if (approvers.size() == 0 || (flight && (order == null || !user.equals(text(order, "user"))))) {
                return reply(BAD_PARAMS);
            }
            JsonObject submission = new JsonObject();
            submission.addProperty("user", user);
            submission.addProperty("type", flight ? "0" : text(ask, "type"));
            submission.addProperty("orderno", text(ask, "OrderNo"));
            submission.addProperty("hotelid", text(ask, "hotelid"));
            submission.addProperty("ticketid", text(ask, "ticketid"));
            submission.addProperty("flowID", text(ask, "flowID"));
            submission.addProperty("sum", text(ask, "sum"));
            submission.add("approvers", approvers);
            store.records("auditsubmissions").add(submission);
            if (order != null) {
                awaitApproval(order, approvers);
            }
            JsonObject audit = new JsonObject();
            audit.addProperty("TicketId", text(ask, "ticketid"));
            audit.addProperty("resultcode", 1);
            audit.addProperty("message", "");
            JsonObject reply = reply(DONE);
            reply.add("audit", audit);
            return reply;
        });
        // The approval request of a flight order (old flow): it goes to the approvers of the user's department.
        server.on("/Audit/AuditMsg", request -> {
            JsonObject ask = request.json();
            JsonObject user = userInfo(store, text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            JsonObject order = store.find(FLIGHT_ORDERS, "orderno", text(ask, "orderNo"));
            JsonArray approvers = departmentApprovers(store, user);
            if (order == null || !text(user, "loginname").equals(text(order, "user")) || approvers.size() == 0) {
                return reply(BAD_PARAMS);
            }
            awaitApproval(order, approvers);
            return reply(FOUND);
        });
    }

    static final String FLIGHT_ORDERS = FlightOrderEndpoints.KIND;

    /** A flight order is sent for approval: it waits for the first of these approvers (see FlightOrderEndpoints). */
    static void awaitApproval(JsonObject order, JsonArray approvers) {
        order.addProperty("approver", text(approvers.get(0).getAsJsonObject(), "account"));
        order.addProperty("auditst", "Y");
        order.addProperty("issend", "1");
        order.addProperty("Audit_Time", "");
    }

    /** The approvers of the flows of the user's company and department. */
    static JsonArray departmentApprovers(Store store, JsonObject user) {
        JsonArray approvers = new JsonArray();
        for (JsonObject flow : store.records("auditflows")) {
            if (same(text(flow, "entid"), text(user, "EntID")) && same(text(flow, "dptname"), text(user, "DptName"))) {
                approvers.addAll(flow.getAsJsonArray("approvars"));
            }
        }
        return approvers;
    }

    /** The approval flows open to the user (type 2, department) with the project flow (type 3) when the company has projects. */
    static JsonObject newAudit(Store store, JsonObject user, String ticketId) {
        JsonArray flows = new JsonArray();
        StringBuilder types = new StringBuilder();
        for (JsonObject flow : store.records("auditflows")) {
            if (same(text(flow, "entid"), text(user, "EntID")) && same(text(flow, "dptname"), text(user, "DptName"))) {
                flows.add(flow(flow.get("flowID").getAsInt(), flow.get("type").getAsInt(), flow.getAsJsonArray("approvars")));
                types.append(types.length() > 0 ? "," : "").append(flow.get("type").getAsInt());
            }
        }
        for (JsonObject project : store.records("projects")) {
            if (types.length() > 0 && same(text(project, "entid"), text(user, "EntID"))) {
                types.append(",3");
                break;
            }
        }
        JsonObject audit = new JsonObject();
        audit.addProperty("TicketId", ticketId);
        audit.addProperty("UsabledFlowType", types.toString());
        audit.addProperty("Version", 1);
        audit.addProperty("message", "");
        audit.addProperty("resultcode", 1);
        audit.add("FlowInformations", flows);
        return audit;
    }

    /** Keeps a passenger of an order among the user's frequent passengers, once per identity number. */
    static void keepFrequentPassenger(Store store, String user, JsonObject passenger) {
        synchronized (store.records("flightcontacts")) {
            for (JsonObject contact : store.records("flightcontacts")) {
                if (user.equals(text(contact, "owner")) && same(text(contact, "cardno"), text(passenger, "cardno"))) {
                    return;
                }
            }
            JsonObject contact = passenger.deepCopy();
            contact.addProperty("owner", user);
            contact.addProperty("id", "C" + (9001 + store.records("flightcontacts").size()));
            store.records("flightcontacts").add(contact);
        }
    }

    private static JsonObject flow(int id, int type, JsonArray approvers) {
        JsonObject flow = new JsonObject();
        flow.addProperty("flowID", id);
        flow.addProperty("type", type);
        flow.add("approvars", approvers);
        return flow;
    }

    /** The user's company's travel application of one check for the asked route, or null. */
    private static JsonObject travelApplication(Store store, String check, JsonObject user, JsonObject ask) {
        for (JsonObject application : store.records("travelchecks")) {
            if (check.equals(text(application, "check")) && same(text(application, "entid"), text(user, "EntID"))
                    && same(text(application, "fromcity"), text(ask, "fromcity"))
                    && same(text(application, "tocity"), text(ask, "tocity"))) {
                return application;
            }
        }
        return null;
    }

    /** The details (userinfo) of the token's user, or null. */
    static JsonObject userInfo(Store store, String token) {
        JsonObject user = store.find("users", "loginname", store.userOfToken(token));
        return user == null ? null : user.getAsJsonObject("userinfo");
    }

    static boolean same(String a, String b) {
        return (a == null ? "" : a).equals(b == null ? "" : b);
    }
}
