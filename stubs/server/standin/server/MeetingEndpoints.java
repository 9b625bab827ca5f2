/*
 * Part of the stand-in travel service (see StandInServer): the endpoints of meeting requests and meeting orders.
 * A request is kept as a record of kind "meetings" (seeded from data/meetings.json) in the shape of
 * the app's MeetingOrderDetaileResult record, with the user's login name in Demand_LoginName.
 */
package standin.server;

import static standin.server.Endpoints.BAD_PARAMS;
import static standin.server.Endpoints.LOGIN_EXPIRED;
import static standin.server.Endpoints.number;
import static standin.server.Endpoints.reply;
import static standin.server.Endpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class MeetingEndpoints {
    /** The code of the meeting service's answers that carry their own ErrorNo/ErrorMsg. */
    static final String DONE = "20020";
    static final String NO_ORDER_NO = "20016";
    static final String NOT_YOURS = "20017";
    static final String BAD_PAGE = "20019";
    /** Meeting_OrderStatus of a request that the staff have not handled yet. */
    private static final int SUBMITTED = 101;

    private MeetingEndpoints() {
    }

    static void register(StandInServer server, final Store store) {
        // A new meeting request of the token's user; the answer's meetingInfo says it was taken.
        server.on("/Meeting/MeetingSubmit", request -> {
            JsonObject ask = request.json();
            JsonObject user = store.find("users", "loginname", store.userOfToken(text(ask, "usertoken")));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            for (String field : new String[] {"meeting_cityname", "meeting_strdate", "meeting_enddate",
                    "meeting_demand", "meeting_linkman", "meeting_linktelephone"}) {
                if (Endpoints.isEmpty(text(ask, field))) {
                    return reply(BAD_PARAMS);
                }
            }
            JsonObject info = user.getAsJsonObject("userinfo");
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JsonObject meeting = new JsonObject();
            List<JsonObject> meetings = store.records("meetings");
            String orderNo;
            synchronized (meetings) {
                orderNo = now.substring(0, 10).replace("-", "") + String.format("%06d", meetings.size() + 1);
                meeting.addProperty("Id", meetings.size() + 1);
                meeting.addProperty("Meeting_OrderNo", orderNo);
                meeting.addProperty("Demand_LoginName", text(user, "loginname"));
                meeting.addProperty("Demand_AccountId", text(info, "AccountID"));
                meeting.addProperty("Demand_EntId", text(info, "EntID"));
                meeting.addProperty("Meeting_CityName", text(ask, "meeting_cityname"));
                meeting.addProperty("Meeting_StrDate", text(ask, "meeting_strdate"));
                meeting.addProperty("Meeting_EndDate", text(ask, "meeting_enddate"));
                meeting.addProperty("Meeting_Number", number(text(ask, "meeting_number"), 0));
                meeting.addProperty("Meeting_Budget", number(text(ask, "meeting_budget"), 0));
                meeting.addProperty("Meeting_Demand", text(ask, "meeting_demand"));
                meeting.addProperty("Meeting_OtherDemand", "");
                meeting.addProperty("Meeting_LinkMan", text(ask, "meeting_linkman"));
                meeting.addProperty("Meeting_LinkTelephone", text(ask, "meeting_linktelephone"));
                meeting.addProperty("Meeting_EMail", "");
                meeting.addProperty("Meeting_OrderStatus", SUBMITTED);
                meeting.addProperty("Meeting_CreateDate", now.substring(0, 10));
                meeting.addProperty("Meeting_LastUpdateDate", now);
                meeting.addProperty("Process_LoginName", "");
                meetings.add(meeting);
            }
            JsonObject taken = new JsonObject();
            taken.addProperty("ErrorMsg", "");
            taken.addProperty("BackInfo", true);
            taken.addProperty("ErrorNo", 1);
            JsonObject reply = reply(DONE);
            reply.addProperty("orderno", orderNo);
            reply.add("meetingInfo", taken);
            return reply;
        });
        // One page of the token's user's requests, newest first.
        server.on("/Meeting/MeetingList", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            int index = number(text(ask, "pageindex"), 0);
            int size = number(text(ask, "pagesize"), 0);
            if (index < 1 || size < 1) {
                return reply(BAD_PAGE);
            }
            List<JsonObject> mine = new ArrayList<JsonObject>();
            synchronized (store.records("meetings")) {
                for (JsonObject meeting : store.records("meetings")) {
                    if (user.equals(text(meeting, "Demand_LoginName"))) {
                        mine.add(0, meeting);
                    }
                }
            }
            JsonArray page = new JsonArray();
            for (int i = (index - 1) * size; i < Math.min(mine.size(), index * size); i++) {
                page.add(mine.get(i));
            }
            JsonObject back = new JsonObject();
            back.addProperty("PageCount", (mine.size() + size - 1) / size);
            back.add("ListT", page);
            JsonObject reply = reply(DONE);
            reply.add("meetingList", envelope(back));
            return reply;
        });
        // One request of the token's user, by its number.
        server.on("/Meeting/MeetingInfo", request -> {
            JsonObject ask = request.json();
            String user = store.userOfToken(text(ask, "usertoken"));
            if (user == null) {
                return reply(LOGIN_EXPIRED);
            }
            if (Endpoints.isEmpty(text(ask, "orderno"))) {
                return reply(NO_ORDER_NO);
            }
            JsonObject meeting = store.find("meetings", "Meeting_OrderNo", text(ask, "orderno"));
            if (meeting == null || !user.equals(text(meeting, "Demand_LoginName"))) {
                return reply(NOT_YOURS);
            }
            JsonObject reply = reply(DONE);
            reply.add("meetingInfo", envelope(meeting));
            return reply;
        });
    }

    /** The meeting service's ErrorMsg/BackInfo/ErrorNo wrapping of an answer that was found. */
    private static JsonObject envelope(JsonObject back) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("ErrorMsg", "");
        envelope.add("BackInfo", back);
        envelope.addProperty("ErrorNo", 1);
        return envelope;
    }

}
