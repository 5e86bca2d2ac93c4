/*
 * Holds the SQLite store for drafts through a private open helper. deleteNote opens the database,
 * deletes one group's rows and closes it again. Version 1 creates the table with an index on
 * groupId, and a higher version drops and rebuilds the table.
 */
package com.cynenia.businessService.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of goods drafts (SQLite table note, rows grouped by groupId).
 */
public class NoteDao {
    private static final String DB_NAME = "note.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "note";

    private final NoteHelper helper;

    public NoteDao(Context context) {
        // The application context keeps the helper from holding on to an activity.
        helper = new NoteHelper(context.getApplicationContext());
    }

    /**
     * Deletes every draft row of the group; returns how many went.
     */
    public int deleteNote(int groupId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // Returns 0 when the group has no rows.
            return db.delete(TABLE, "groupId = ?", new String[]{String.valueOf(groupId)});
        } finally {
            // Closed in finally, so the handle is released even when the delete throws.
            db.close();
        }
    }

    private static class NoteHelper extends SQLiteOpenHelper {

        NoteHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "groupId INTEGER NOT NULL, content TEXT)");
            db.execSQL("CREATE INDEX note_group ON " + TABLE + " (groupId)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Raising DB_VERSION discards every saved draft, since the table is dropped before it
            // is recreated.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
