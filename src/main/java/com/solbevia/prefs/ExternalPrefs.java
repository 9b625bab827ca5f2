/*
 * Keeps string-keyed preference values in a map and mirrors the whole map to one file with Java
 * serialization. The constructor reads the file once; after that the getters answer from the map
 * alone and never touch the file. An editor gathers puts, removes and a clear, and commit hands
 * them to write, which applies them to the map and then rewrites the file from a copy. The
 * getters, load and write all lock this instance, so a getter never sees a commit half applied.
 */
package com.solbevia.prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SharedPreferences-like key/value store kept in one file (on external storage), so values
 * survive a reinstall. Values are String, Integer, Long, Float or Boolean; changes are made
 * through an ExternalEditor and written on commit.
 */
public class ExternalPrefs {

    /**
     * These are the names that resolveClass accepts. Number must be listed because reading an
     * Integer, Long or Float also resolves its superclass descriptor. HashMap is listed because
     * write always stores a HashMap.
     */
    private static final List<String> STORED_TYPES = Arrays.asList(HashMap.class.getName(), String.class.getName(),
            Number.class.getName(), Integer.class.getName(), Long.class.getName(), Float.class.getName(),
            Boolean.class.getName());

    private final File file;
    private final Map<String, Object> values = new HashMap<String, Object>();

    ExternalPrefs(File file) {
        this.file = file;
        // Reading the file here means a missing or unreadable file gives an empty store instead of
        // an exception from the constructor.
        load();
    }

    @SuppressWarnings("unchecked")
    private synchronized void load() {
        values.clear();
        if (!file.exists()) {
            return;
        }
        ObjectInputStream in = null;
        try {
            // Only the map and the value types that the editor writes are read back; the file lies
            // on shared storage, where another app can replace it.
            in = new ObjectInputStream(new FileInputStream(file)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // The check runs for every class descriptor in the stream, including the map's
                    // own. One outside the list ends the read with InvalidClassException, which
                    // the catch turns into an empty store.
                    if (!STORED_TYPES.contains(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "not a preference value");
                    }
                    return super.resolveClass(desc);
                }
            };
            // The cast is unchecked, but each getter guards its value with instanceof, so a value
            // of an unexpected kind only yields the caller's default.
            values.putAll((Map<String, Object>) in.readObject());
        } catch (Exception e) {
            // An unreadable file counts as empty.
            values.clear();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * False when the backing file is gone (storage removed or file deleted), so that the owner
     * writes it again.
     */
    public boolean isReady() {
        return file.exists();
    }

    public synchronized Map<String, ?> getAll() {
        return new HashMap<String, Object>(values);
    }

    public synchronized String getString(String key, String defValue) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : defValue;
    }

    public synchronized int getInt(String key, int defValue) {
        Object v = values.get(key);
        // The stored type must match exactly, and no widening or narrowing is tried: a Long 5
        // under "n" makes getInt("n", 0) return 0.
        return v instanceof Integer ? (Integer) v : defValue;
    }

    public synchronized long getLong(String key, long defValue) {
        Object v = values.get(key);
        return v instanceof Long ? (Long) v : defValue;
    }

    public synchronized float getFloat(String key, float defValue) {
        Object v = values.get(key);
        return v instanceof Float ? (Float) v : defValue;
    }

    public synchronized boolean getBoolean(String key, boolean defValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defValue;
    }

    public ExternalEditor edit() {
        return new ExternalEditor();
    }

    /**
     * A null in changes means removal. The clear empties the map before any change applies, so
     * clear() followed by putInt("a", 1) leaves only "a".
     */
    private synchronized boolean write(boolean clear, Map<String, Object> changes) {
        if (clear) {
            values.clear();
        }
        for (Map.Entry<String, Object> e : changes.entrySet()) {
            if (e.getValue() == null) {
                values.remove(e.getKey());
            } else {
                values.put(e.getKey(), e.getValue());
            }
        }
        ObjectOutputStream out = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                // The result of mkdirs goes unchecked. If the directory still does not exist, the
                // stream below throws and write returns false.
                dir.mkdirs();
            }
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(new HashMap<String, Object>(values));
            return true;
        } catch (Exception e) {
            // The map already holds the applied changes at this point, so the getters show them
            // even though the file was not written.
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Collects changes; commit applies them (a clear() first, whenever it was called, then the
     * puts and removes) and writes the file.
     */
    public class ExternalEditor {
        private final Map<String, Object> changes = new HashMap<String, Object>();
        private boolean clear;

        public ExternalEditor putString(String key, String value) {
            // A null string goes into changes as null, so commit removes the key just as remove
            // would.
            changes.put(key, value);
            return this;
        }

        public ExternalEditor putInt(String key, int value) {
            changes.put(key, value);
            return this;
        }

        public ExternalEditor putLong(String key, long value) {
            changes.put(key, value);
            return this;
        }

        public ExternalEditor putFloat(String key, float value) {
            changes.put(key, value);
            return this;
        }

        public ExternalEditor putBoolean(String key, boolean value) {
            changes.put(key, value);
            return this;
        }

        public ExternalEditor remove(String key) {
            // The last call for a key wins, so a later put for the same key replaces this removal.
            changes.put(key, null);
            return this;
        }

        public ExternalEditor clear() {
            clear = true;
            return this;
        }

        public boolean commit() {
            boolean ok = write(clear, changes);
            // These are reset whether or not the write succeeded, so a failed batch is dropped and
            // the same editor starts empty.
            clear = false;
            changes.clear();
            return ok;
        }
    }
}
