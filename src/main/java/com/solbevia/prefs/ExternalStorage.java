package com.solbevia.prefs;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A directory on external storage holding preference files, one per name; the same
 * ExternalPrefs instance is handed out for a name until its file is removed.
 */
public class ExternalStorage {

    private static final String SUFFIX = ".prefs";

    private final File directory;
    private final Map<String, ExternalPrefs> prefs = new HashMap<String, ExternalPrefs>();

    public ExternalStorage(String directoryPath) {
        this.directory = new File(directoryPath);
    }

    /**
     * The preferences stored under name; mode is accepted for symmetry with
     * Context.getSharedPreferences and ignored.
     */
    public synchronized ExternalPrefs getPreferences(String name, int mode) {
        // The cache is keyed by name alone; the mode argument plays no part in it.
        ExternalPrefs p = prefs.get(name);
        File file = new File(directory, name + SUFFIX);
        // When the file is gone, a new, empty instance replaces the cached one. Until the first
        // commit creates the file, each call returns a new instance.
        if (p == null || !file.exists()) {
            p = new ExternalPrefs(file);
            prefs.put(name, p);
        }
        return p;
    }
}
