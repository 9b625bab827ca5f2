/*
 * Keeps one set of key-value preferences in two copies, the app's SharedPreferences and a
 * preferences store in a directory on external storage, and keeps them in step. The constructor
 * opens both stores, compares timestamps held under reserved keys and copies the whole of one side
 * over the other. Writes are staged in lazily created editors for both stores at once and are
 * saved only by commit(), which stamps the write time and fetches the stores again. Reads use the
 * internal store first and fall back to the external one.
 */
package com.solbevia.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.veltavel.commen.text.StringUtils2;

import java.io.File;
import java.util.Map;

public class SolbeViaPrefs {
    /**
     * Reserved key for the time of the last commit when preferInternal is off. The put and remove
     * methods reject it, and the constructor compares its value in the two stores to pick which
     * side wins.
     */
    private static final String timestampKey = "t";
    /**
     * Second timestamp, compared instead of "t" when preferInternal is set. The constructor writes
     * it, but unlike "t" the put methods do not reject it.
     */
    private static final String secondTimestampKey = "t2";
    private String prefsName = "";
    private String directoryName = "";
    private boolean preferExternal = false;
    /**
     * Both flags are set only in the constructor, from the storage state at that moment. A mounted
     * writable card sets both flags, and a read-only one sets only externalMounted.
     */
    private boolean externalMounted = false;
    /**
     * initEditors creates an external editor only when this is true, so a card that was read-only
     * at construction gets no put or remove changes through it.
     */
    private boolean externalWritable = false;
    private SharedPreferences internalPrefs = null;
    private ExternalPrefs externalStore = null;
    /**
     * Editors are created at most once and then kept. put, remove and clear only stage changes in
     * them until commit() is called.
     */
    private SharedPreferences.Editor internalEditor = null;
    private ExternalPrefs.ExternalEditor externalEditor = null;
    private Context context = null;
    private ExternalStorage externalStorage = null;
    private boolean preferInternal = false;

    /**
     * With a null context internalPrefs stays null, internalTime is 0 and the external setup below
     * is skipped as well, so every read then returns its default.
     */
    public SolbeViaPrefs(Context context, String directoryName, String prefsName, boolean preferExternal, boolean preferInternal) {
        this.preferExternal = preferExternal;
        this.preferInternal = preferInternal;
        this.prefsName = prefsName;
        this.directoryName = directoryName;
        this.context = context;
        long internalTime;
        if (context != null) {
            // Mode 0 is Context.MODE_PRIVATE. A missing "t" reads as 0, which is below any stored
            // timestamp.
            this.internalPrefs = context.getSharedPreferences(prefsName, 0);
            internalTime = this.internalPrefs.getLong(timestampKey, 0L);
        } else {
            internalTime = 0L;
        }
        String externalStorageState = Environment.getExternalStorageState();
        if (!StringUtils2.isEmpty(externalStorageState)) {
            if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
                this.externalWritable = true;
                this.externalMounted = true;
            } else if (externalStorageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                this.externalMounted = true;
                this.externalWritable = false;
            } else {
                this.externalWritable = false;
                this.externalMounted = false;
            }
        } else {
            this.externalWritable = false;
            this.externalMounted = false;
        }
        long externalTime = 0L;
        // externalWritable is only ever true together with externalMounted, so this amounts to
        // checking for mounted storage plus a context and a non-empty directory name.
        if ((this.externalMounted || this.externalWritable) && context != null && !StringUtils2.isEmpty(directoryName)) {
            this.externalStorage = createExternalStorage(directoryName);
            ExternalStorage storage = this.externalStorage;
            if (storage != null) {
                try {
                    this.externalStore = storage.getPreferences(prefsName, 0);
                    externalTime = this.externalStore.getLong(timestampKey, 0L);
                    // a failure while syncing keeps the timestamps read so far
                    try {
                        // With preferInternal off, the store with the larger "t" is copied over
                        // the other, and a tie copies internal out. Example: internal t=500 and
                        // external t=300 gives copyToExternal, after which both hold t=500,
                        // because the copy includes the timestamp key.
                        if (!preferInternal) {
                            if (internalTime > externalTime) {
                                copyToExternal(this.internalPrefs, this.externalStore);
                                // Each store is fetched again after a copy so later reads see the
                                // committed contents.
                                this.externalStore = this.externalStorage.getPreferences(prefsName, 0);
                            } else if (internalTime < externalTime) {
                                copyFromExternal(this.externalStore, this.internalPrefs);
                                this.internalPrefs = context.getSharedPreferences(prefsName, 0);
                            } else if (internalTime == externalTime) {
                                copyToExternal(this.internalPrefs, this.externalStore);
                                this.externalStore = this.externalStorage.getPreferences(prefsName, 0);
                            }
                        } else {
                            // From here the locals hold "t2" values, and the stamping check below
                            // uses them. When one side has no t2 (it reads 0) and the other has
                            // one, the side with it is copied over the empty side, and a tie
                            // copies internal out.
                            internalTime = this.internalPrefs.getLong(secondTimestampKey, 0L);
                            externalTime = this.externalStore.getLong(secondTimestampKey, 0L);
                            if (internalTime < externalTime && internalTime > 0) {
                                copyToExternal(this.internalPrefs, this.externalStore);
                                this.externalStore = this.externalStorage.getPreferences(prefsName, 0);
                            } else if (internalTime > externalTime && externalTime > 0) {
                                copyFromExternal(this.externalStore, this.internalPrefs);
                                this.internalPrefs = context.getSharedPreferences(prefsName, 0);
                            } else if (internalTime == 0 && externalTime > 0) {
                                copyFromExternal(this.externalStore, this.internalPrefs);
                                this.internalPrefs = context.getSharedPreferences(prefsName, 0);
                            } else if (externalTime == 0 && internalTime > 0) {
                                copyToExternal(this.internalPrefs, this.externalStore);
                                this.externalStore = this.externalStorage.getPreferences(prefsName, 0);
                            } else if (internalTime == externalTime) {
                                copyToExternal(this.internalPrefs, this.externalStore);
                                this.externalStore = this.externalStorage.getPreferences(prefsName, 0);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                } catch (Exception ignored) {
                    // A failure to open or read the external store counts as an external time of
                    // 0, so the check below always passes.
                    externalTime = 0L;
                }
            }
        }
        // Runs when the timestamps last read differ, or when both are 0, as on a first run with no
        // card. The locals are not read again after a copy, so a sync that just made the stores
        // equal still leads here whenever the values read before it differed.
        if (internalTime != externalTime || (internalTime == 0 && externalTime == 0)) {
            long currentTimeMillis = System.currentTimeMillis();
            // With preferInternal set, t2 is written only when neither side had one, so an
            // existing t2 is left as it is.
            if (!this.preferInternal || (this.preferInternal && internalTime == 0 && externalTime == 0)) {
                if (this.internalPrefs != null) {
                    SharedPreferences.Editor editor = this.internalPrefs.edit();
                    editor.putLong(secondTimestampKey, currentTimeMillis);
                    editor.commit();
                }
                try {
                    if (this.externalStore != null) {
                        ExternalPrefs.ExternalEditor storeEditor = this.externalStore.edit();
                        storeEditor.putLong(secondTimestampKey, currentTimeMillis);
                        storeEditor.commit();
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Replaces the whole external store with the internal contents. clear runs first, then each
     * String, Integer, Long, Float or Boolean entry is copied, the two timestamp keys included.
     * Values of any other type are dropped, and nothing happens when either side is null.
     */
    private void copyToExternal(SharedPreferences sharedPreferences, ExternalPrefs externalPrefs) {
        if (sharedPreferences != null && externalPrefs != null) {
            ExternalPrefs.ExternalEditor editor = externalPrefs.edit();
            if (editor != null) {
                editor.clear();
                for (Map.Entry entry : sharedPreferences.getAll().entrySet()) {
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        editor.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        editor.putInt(key, ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        editor.putLong(key, ((Long) value).longValue());
                    } else if (value instanceof Float) {
                        editor.putFloat(key, ((Float) value).floatValue());
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(key, ((Boolean) value).booleanValue());
                    }
                }
                editor.commit();
            }
        }
    }

    /**
     * Works like copyToExternal in the other direction, with the same clear-then-copy order and
     * the same type rules.
     */
    private void copyFromExternal(ExternalPrefs externalPrefs, SharedPreferences sharedPreferences) {
        if (externalPrefs != null && sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit != null) {
                edit.clear();
                for (Map.Entry entry : externalPrefs.getAll().entrySet()) {
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        edit.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        edit.putInt(key, ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        edit.putLong(key, ((Long) value).longValue());
                    } else if (value instanceof Float) {
                        edit.putFloat(key, ((Float) value).floatValue());
                    } else if (value instanceof Boolean) {
                        edit.putBoolean(key, ((Boolean) value).booleanValue());
                    }
                }
                edit.commit();
            }
        }
    }

    /**
     * Returns false when there is no external store. As a side effect, a store that reports not
     * ready triggers a full commit(), which saves every pending edit. The read methods call this
     * and ignore the result.
     */
    private boolean isExternalReady() {
        ExternalPrefs externalPrefs = this.externalStore;
        if (externalPrefs != null) {
            boolean ready = externalPrefs.isReady();
            if (!ready) {
                commit();
            }
            return ready;
        }
        return false;
    }

    /**
     * The trailing readiness check can commit pending edits before a new change is staged.
     */
    private void initEditors() {
        if (this.internalEditor == null && this.internalPrefs != null) {
            this.internalEditor = this.internalPrefs.edit();
        }
        if (this.externalWritable && this.externalEditor == null && this.externalStore != null) {
            this.externalEditor = this.externalStore.edit();
        }
        isExternalReady();
    }

    /**
     * Also stores the new object in externalStorage. Returns null when there is no external
     * storage root.
     */
    private ExternalStorage createExternalStorage(String directoryName) {
        File externalDir = getExternalDir(directoryName);
        if (externalDir != null) {
            this.externalStorage = new ExternalStorage(externalDir.getAbsolutePath());
            return this.externalStorage;
        }
        return null;
    }

    private File getExternalDir(String directoryName) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if (externalStorageDirectory != null) {
            // The path is root, separator, then directoryName; for example root /mnt/x and "app"
            // give /mnt/x/app. The result of mkdirs is not checked, so the File is returned even
            // if the directory could not be created.
            File file = new File(String.format("%s%s%s", new Object[]{externalStorageDirectory.getAbsolutePath(), File.separator, directoryName}));
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
        return null;
    }

    /**
     * Fetches the cached store objects again without touching staged editor changes. The internal
     * store is fetched only if one was opened before. The external store is fetched when storage
     * is mounted writable, or mounted read-only with a store already open.
     */
    public void reload() {
        if (this.internalPrefs != null && this.context != null) {
            this.internalPrefs = this.context.getSharedPreferences(this.prefsName, 0);
        }
        String externalStorageState = Environment.getExternalStorageState();
        if (!StringUtils2.isEmpty(externalStorageState) && (externalStorageState.equals(Environment.MEDIA_MOUNTED) || (externalStorageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY) && this.externalStore != null))) {
            try {
                if (this.externalStorage != null) {
                    this.externalStore = this.externalStorage.getPreferences(this.prefsName, 0);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Empty keys and "t" are ignored. The change is staged in each editor that exists and takes
     * effect only on commit().
     */
    public void remove(String key) {
        if (!StringUtils2.isEmpty(key) && !key.equals(timestampKey)) {
            initEditors();
            if (this.internalEditor != null) {
                this.internalEditor.remove(key);
            }
            if (this.externalEditor != null) {
                this.externalEditor.remove(key);
            }
        }
    }

    public void putFloat(String key, float value) {
        if (!StringUtils2.isEmpty(key) && !key.equals(timestampKey)) {
            initEditors();
            if (this.internalEditor != null) {
                this.internalEditor.putFloat(key, value);
            }
            if (this.externalEditor != null) {
                this.externalEditor.putFloat(key, value);
            }
        }
    }

    /**
     * The same staging rules as remove apply to every put method: the value goes to each store
     * that has an editor.
     */
    public void putInt(String key, int value) {
        if (!StringUtils2.isEmpty(key) && !key.equals(timestampKey)) {
            initEditors();
            if (this.internalEditor != null) {
                this.internalEditor.putInt(key, value);
            }
            if (this.externalEditor != null) {
                this.externalEditor.putInt(key, value);
            }
        }
    }

    public void putLong(String key, long value) {
        if (!StringUtils2.isEmpty(key) && !key.equals(timestampKey)) {
            initEditors();
            if (this.internalEditor != null) {
                this.internalEditor.putLong(key, value);
            }
            if (this.externalEditor != null) {
                this.externalEditor.putLong(key, value);
            }
        }
    }

    public void putString(String key, String value) {
        if (!StringUtils2.isEmpty(key) && !key.equals(timestampKey)) {
            initEditors();
            if (this.internalEditor != null) {
                this.internalEditor.putString(key, value);
            }
            if (this.externalEditor != null) {
                this.externalEditor.putString(key, value);
            }
        }
    }

    public void putBoolean(String key, boolean value) {
        if (!StringUtils2.isEmpty(key) && !key.equals(timestampKey)) {
            initEditors();
            if (this.internalEditor != null) {
                this.internalEditor.putBoolean(key, value);
            }
            if (this.externalEditor != null) {
                this.externalEditor.putBoolean(key, value);
            }
        }
    }

    /**
     * Unlike the other getters, this one falls back to external even when the internal store
     * exists. An empty internal value, whether missing or "", makes it return the external value.
     * Example: internal lacks the key and external has "abc", so the result is "abc"; if neither
     * has it, the result is "".
     */
    public String getString(String key) {
        isExternalReady();
        if (this.internalPrefs != null) {
            String value = this.internalPrefs.getString(key, "");
            if (!StringUtils2.isEmpty(value)) {
                return value;
            }
        }
        if (this.externalStore != null) {
            return this.externalStore.getString(key, "");
        }
        return "";
    }

    /**
     * Stages a clear of both stores plus a fresh "t"; nothing is saved until commit().
     */
    public void clear() {
        initEditors();
        long currentTimeMillis = System.currentTimeMillis();
        if (this.internalEditor != null) {
            this.internalEditor.clear();
            this.internalEditor.putLong(timestampKey, currentTimeMillis);
        }
        if (this.externalEditor != null) {
            this.externalEditor.clear();
            this.externalEditor.putLong(timestampKey, currentTimeMillis);
        }
    }

    /**
     * External is read only when internalPrefs is null, which happens when the object was built
     * without a context. Missing keys give 0.
     */
    public long getLong(String key) {
        isExternalReady();
        if (this.internalPrefs != null) {
            return this.internalPrefs.getLong(key, 0L);
        }
        return this.externalStore != null ? this.externalStore.getLong(key, 0L) : 0L;
    }

    /**
     * Returns null when neither store is open. The map also holds the timestamp keys.
     */
    public Map<String, ?> getAll() {
        isExternalReady();
        if (this.internalPrefs != null) {
            return this.internalPrefs.getAll();
        }
        return this.externalStore != null ? this.externalStore.getAll() : null;
    }

    public int getInt(String key) {
        isExternalReady();
        if (this.internalPrefs != null) {
            return this.internalPrefs.getInt(key, 0);
        }
        return this.externalStore != null ? this.externalStore.getInt(key, 0) : 0;
    }

    /**
     * Returns false only when an editor commit fails, and counts a missing internal editor as
     * success. The internal side is committed first, stamped with "t" unless preferInternal is
     * set, and then the external side.
     */
    public boolean commit() {
        boolean success;
        long currentTimeMillis = System.currentTimeMillis();
        if (this.internalEditor != null) {
            if (!this.preferInternal && this.internalPrefs != null) {
                this.internalEditor.putLong(timestampKey, currentTimeMillis);
            }
            success = this.internalEditor.commit();
        } else {
            success = true;
        }
        // Fetched again so later reads see the values just committed.
        if (this.internalPrefs != null && this.context != null) {
            this.internalPrefs = this.context.getSharedPreferences(this.prefsName, 0);
        }
        String externalStorageState = Environment.getExternalStorageState();
        if (!StringUtils2.isEmpty(externalStorageState)) {
            if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
                if (this.externalStore == null) {
                    // storage became available after construction: create it and sync once
                    ExternalStorage storage = createExternalStorage(this.directoryName);
                    if (storage != null) {
                        this.externalStore = storage.getPreferences(this.prefsName, 0);
                        // Without preferInternal, the internal contents just committed overwrite
                        // the new external store. With it, the external contents overwrite
                        // internal. Changes staged before the store existed never reached an
                        // external editor, because initEditors had no store to open one on.
                        if (!this.preferInternal) {
                            copyToExternal(this.internalPrefs, this.externalStore);
                        } else {
                            copyFromExternal(this.externalStore, this.internalPrefs);
                        }
                        this.externalEditor = this.externalStore.edit();
                    }
                } else if (this.externalEditor != null && !this.externalEditor.commit()) {
                    success = false;
                }
            }
            // The same conditions as reload decide whether the external store is fetched again.
            if (externalStorageState.equals(Environment.MEDIA_MOUNTED) || (externalStorageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY) && this.externalStore != null)) {
                try {
                    if (this.externalStorage != null) {
                        this.externalStore = this.externalStorage.getPreferences(this.prefsName, 0);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return success;
    }

    /**
     * Uses the internal store whenever it exists, like getLong, with a default of 0.0f.
     */
    public float getFloat(String key) {
        isExternalReady();
        if (this.internalPrefs != null) {
            return this.internalPrefs.getFloat(key, 0.0f);
        }
        return this.externalStore != null ? this.externalStore.getFloat(key, 0.0f) : 0.0f;
    }

    /**
     * Uses the internal store whenever it exists, with a default of false.
     */
    public boolean getBoolean(String key) {
        isExternalReady();
        if (this.internalPrefs != null) {
            return this.internalPrefs.getBoolean(key, false);
        }
        return this.externalStore != null ? this.externalStore.getBoolean(key, false) : false;
    }
}
