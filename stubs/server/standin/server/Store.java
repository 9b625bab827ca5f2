/*
 * Part of the stand-in travel service (see StandInServer): its data, read from the JSON files in
 * stubs/server/data, and what the app submits, kept in memory for as long as the server runs.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {
    /** Where the data files are: the system property standin.data, else stubs/server/data. */
    static final File DATA_DIR = new File(System.getProperty("standin.data", "stubs/server/data"));

    private final Map<String, JsonElement> files = new ConcurrentHashMap<String, JsonElement>();
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    private final Map<String, List<JsonObject>> records = new ConcurrentHashMap<String, List<JsonObject>>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();

    /** The parsed data file name.json. */
    public JsonElement data(String name) {
        return files.computeIfAbsent(name, key -> {
            try (InputStream in = new FileInputStream(new File(DATA_DIR, key + ".json"))) {
                return JsonParser.parseReader(StandInServer.reader(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** The login name that a token was issued to, or null for an unknown or empty token. */
    public String userOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Issues a new token for a user who signed in. */
    public String issueToken(String user) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    /**
     * The records of one kind (users, orders, passengers, ...), oldest first: those of the data
     * file kind.json where there is one, then what the app submitted; changes are kept in memory.
     */
    public List<JsonObject> records(String kind) {
        return records.computeIfAbsent(kind, key -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            if (new File(DATA_DIR, key + ".json").isFile()) {
                for (JsonElement item : data(key).getAsJsonArray()) {
                    list.add(item.getAsJsonObject().deepCopy());
                }
            }
            return java.util.Collections.synchronizedList(list);
        });
    }

    /** The first record of a kind whose field holds value, or null. */
    public JsonObject find(String kind, String field, String value) {
        synchronized (records(kind)) {
            for (JsonObject record : records(kind)) {
                if (value != null && value.equals(Endpoints.text(record, field))) {
                    return record;
                }
            }
        }
        return null;
    }

    /** Takes a token back (logout); the user must sign in again. */
    public void revokeToken(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    /** The code that the SMS service would send to a phone, kept until it is used. */
    public Map<String, String> smsCodes() {
        return smsCodes;
    }
}
