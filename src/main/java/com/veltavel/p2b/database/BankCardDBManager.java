package com.veltavel.p2b.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Card-number prefix to bank-name lookup over bankcard.db, an SQLite file shipped in assets (made
 * by bankcard.sql beside it). openDatabase copies it into the app's database folder on first use
 * and opens the copy read-only.
 */
public class BankCardDBManager {
    /** Asset and database file name. */
    public static final String DB_NAME = "bankcard.db";
    /** Table of card-number prefixes (bin) and the banks that issue them (bankname). */
    private static final String T_BANK_BIN = "bank_bin";

    private final Context context;
    private SQLiteDatabase database;

    public BankCardDBManager(Context context) {
        this.context = context;
    }

    /**
     * Must run before findBankName. On a failed copy the database stays null and every lookup
     * answers "N".
     */
    public void openDatabase() {
        File dbFile = context.getDatabasePath(DB_NAME);
        try {
            // Copied only when missing, so the copy is made once per install.
            if (!dbFile.exists()) {
                // The database folder may not exist yet on a fresh install, and FileOutputStream
                // cannot create the missing folders itself.
                dbFile.getParentFile().mkdirs();
                InputStream is = context.getAssets().open(DB_NAME);
                OutputStream os = new FileOutputStream(dbFile);
                byte[] buffer = new byte[8192];
                int count;
                // read gives -1 at the end of the asset, which ends the loop; the copy moves 8 KB
                // at a time.
                while ((count = is.read(buffer)) > 0) {
                    os.write(buffer, 0, count);
                }
                os.close();
                is.close();
            }
            // Read-only, since lookups never write to the copy.
            database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (IOException e) {
            Log.e("BankCardDBManager", "cannot copy " + DB_NAME, e);
            // Removes a partly written copy so the next openDatabase copies the asset again
            // instead of opening a truncated file.
            dbFile.delete();
        }
    }

    /**
     * The bank whose cards start with exactly this prefix, or "N" when no row has it.
     */
    public String findBankName(String bin) {
        if (database == null) {
            return "N";
        }
        // The prefix is bound as an argument, so it is matched as a whole string and never read as
        // SQL.
        Cursor cursor = database.query(T_BANK_BIN, new String[]{"bankname"}, "bin=?",
                new String[]{bin}, null, null, null);
        try {
            // When several rows share a prefix, only the first one returned is used.
            return cursor.moveToFirst() ? cursor.getString(0) : "N";
        } finally {
            cursor.close();
        }
    }
}
