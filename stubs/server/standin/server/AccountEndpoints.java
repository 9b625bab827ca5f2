/*
 * Part of the stand-in travel service (see StandInServer): sign-in, SMS codes and registration of
 * personal users, sign-out, the user's own details and password (the users of users.json and those
 * who registered).
 */
package standin.server;

import static standin.server.Endpoints.BAD_PARAMS;
import static standin.server.Endpoints.isEmpty;
import static standin.server.Endpoints.LOGIN_EXPIRED;
import static standin.server.Endpoints.OK;
import static standin.server.Endpoints.reply;
import static standin.server.Endpoints.text;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

final class AccountEndpoints {
    static final String WRONG_PASSWORD = "10002";
    static final String WRONG_CODE = "60001";
    /** The salt that the app puts before a password before hashing it (its CryptoUtil). */
    private static final String PASSWORD_SALT = "YOUR_PASSWORD_SALT";
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    static void register(StandInServer server, final Store store) {
        // Enterprise sign-in: the login name and the salted hash of the password.
        server.on("/Passport/SignIn", request -> {
            JsonObject ask = request.json();
            String name = text(ask, "loginname");
            String password = text(ask, "password");
            if (isEmpty(name) || isEmpty(password)) {
                return reply(BAD_PARAMS);
            }
            JsonObject user = store.find("users", "loginname", name);
            if (user == null || text(user, "password") == null
                    || !md5(PASSWORD_SALT + text(user, "password")).equals(password)) {
                return reply(WRONG_PASSWORD);
            }
            return signedIn(store, user);
        });
        // A personal user's SMS code: the request carries the MD5 of the day as its check value.
        server.on("/Passport/RegCode", request -> {
            JsonObject ask = request.json();
            String mobile = text(ask, "mobile");
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (isEmpty(mobile) || !md5(today).equals(text(ask, "password"))) {
                return reply(BAD_PARAMS);
            }
            store.smsCodes().put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
            return reply(OK);
        });
        // A personal user logs in with the phone and its SMS code, and is registered when the phone
        // is new; a known phone may sign in again without a code from the device it registered.
        server.on("/Passport/RegUser", request -> {
            JsonObject ask = request.json();
            String mobile = text(ask, "mobile");
            String code = text(ask, "code");
            if (isEmpty(mobile)) {
                return reply(BAD_PARAMS);
            }
            JsonObject user = store.find("users", "loginname", mobile);
            boolean codeSent = !isEmpty(code) && code.equals(store.smsCodes().get(mobile));
            boolean sameDevice = user != null && isEmpty(code) && !isEmpty(text(ask, "devicetoken"))
                    && text(ask, "devicetoken").equals(text(user, "devicetoken"));
            if (!codeSent && !sameDevice) {
                return reply(WRONG_CODE);
            }
            store.smsCodes().remove(mobile);
            if (user == null) {
                user = personalUser(ask);
                store.records("users").add(user);
            }
            return signedIn(store, user);
        });
        server.on("/Passport/SignOut", request -> {
            String token = text(request.json(), "usertoken");
            if (store.userOfToken(token) == null) {
                return reply(LOGIN_EXPIRED);
            }
            store.revokeToken(token);
            return reply(OK);
        });
        // The user's own details (PersonInfoActivity, read through GzipStringLoader).
        server.on("/Passport/UpdateUserInfo", request -> {
            JsonObject ask = request.json();
            JsonObject user = store.find("users", "loginname", store.userOfToken(text(ask, "usertoken")));
            if (user == null) {
                return StandInServer.gzip(reply(LOGIN_EXPIRED));
            }
            if (isEmpty(text(ask, "truename"))) {
                return StandInServer.gzip(reply(BAD_PARAMS));
            }
            JsonObject info = user.getAsJsonObject("userinfo");
            info.addProperty("staffname", text(ask, "truename"));
            info.addProperty("Gender", text(ask, "sex"));
            info.addProperty("MobilePhone", text(ask, "tel"));
            info.addProperty("certificatenumber", text(ask, "cardno"));
            info.addProperty("cardType", text(ask, "cardtype"));
            JsonObject reply = reply(OK);
            reply.addProperty("token", text(ask, "usertoken"));
            reply.addProperty("kftel", text(user, "kftel"));
            reply.add("userinfo", info);
            return StandInServer.gzip(reply);
        });
        // A new password for the token's user.
        server.on("/Passport/SignUp", request -> {
            JsonObject ask = request.json();
            JsonObject user = store.find("users", "loginname", store.userOfToken(text(ask, "usertoken")));
            String password = text(ask, "password");
            JsonObject reply = reply(user == null ? LOGIN_EXPIRED : isEmpty(password) ? BAD_PARAMS : OK);
            reply.addProperty("status", OK.equals(text(reply, "code")));
            if (reply.get("status").getAsBoolean()) {
                user.addProperty("password", password);
            }
            return reply;
        });
    }

    /** The sign-in reply: a new token, the service's phone number and the user's details. */
    private static JsonObject signedIn(Store store, JsonObject user) {
        JsonObject reply = reply(OK);
        reply.addProperty("token", store.issueToken(text(user, "loginname")));
        reply.addProperty("kftel", text(user, "kftel"));
        reply.add("userinfo", user.getAsJsonObject("userinfo"));
        return reply;
    }

    /** A personal user ("APP" company) registered with the phone as login name. */
    private static JsonObject personalUser(JsonObject ask) {
        String mobile = text(ask, "mobile");
        JsonObject info = new JsonObject();
        info.addProperty("AccountID", String.valueOf(8000 + Math.abs(mobile.hashCode() % 1000)));
        info.addProperty("EntName", "APP");
        info.addProperty("loginname", mobile);
        info.addProperty("MobilePhone", mobile);
        info.addProperty("staffname", "");
        info.addProperty("Gender", text(ask, "sex"));
        info.addProperty("levelcode", text(ask, "level"));
        for (String service : new String[] {"IsInternalAirTicket", "IsInternalHotel", "IsTrain", "IsCar", "ismeeting", "isyqs"}) {
            info.addProperty(service, "1");
        }
        info.addProperty("TrainAPP", "1|");
        info.addProperty("PID", "P" + text(info, "AccountID"));
        // no company: the fields that booking reads, empty or at their personal values
        String[] fields = {"EntID", "", "DptName", "", "certificatenumber", "", "BirthDay", "", "YPS", "", "cardType", "1",
            "roleid", "0", "Balance", "0.00", "isaudit", "0", "TypeCode", "ADT", "AccountType", "1", "StaffBaoLi", "0",
            "IsBooked", "False", "IsCustomizedShowDptName", "False"};
        for (int i = 0; i < fields.length; i += 2) {
            info.addProperty(fields[i], fields[i + 1]);
        }
        JsonObject user = new JsonObject();
        user.addProperty("loginname", mobile);
        user.addProperty("devicetoken", text(ask, "devicetoken"));
        user.addProperty("kftel", "400-620-8866");
        user.add("userinfo", info);
        return user;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
