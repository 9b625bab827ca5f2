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
    private final Map<String, List<JsonObject>> submitted = new ConcurrentHashMap<String, List<JsonObject>>();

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

    /** What the app submitted of one kind (orders, passengers, ...), oldest first. */
    public List<JsonObject> submitted(String kind) {
        return submitted.computeIfAbsent(kind, key -> new ArrayList<JsonObject>());
    }
}
