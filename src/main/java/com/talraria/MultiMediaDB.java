package com.talraria;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Wrapper over one SQLite table of file names. open() must run before any other method, because
 * mDb is only assigned there.
 */
public class MultiMediaDB {


    private static final String TAG = "Multimedia DB ";

    /**
     * Database creation sql statement
     */
    private static final String CREATE_MUTLIMEDIA_TABLE = " CREATE TABLE if not exists MultiMediaTable("
            + "_id integer PRIMARY KEY autoincrement,"
            + "file_name TEXT "
            + ")";

    public static final String KEY_ID = "_id";

    public static final String FILE_NAME = "file_name";

    /**
     * Database variables
     */
    private static final String DATABASE_NAME = "MultiMediaDB.db";
    private static final String MUTLIMEDIA_TABLE = "MultiMediaTable";
    private static final int DATABASE_VERSION = 1;


    private final Context mCtx;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL(CREATE_MUTLIMEDIA_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Raising DATABASE_VERSION drops the table, so every stored file name is lost before
            // onCreate recreates it empty.
            db.execSQL("DROP TABLE IF EXISTS " + MUTLIMEDIA_TABLE);
            onCreate(db);
        }
    }

    public MultiMediaDB(Context ctx) {
        this.mCtx = ctx;
    }

    private DatabaseHelper mDbHelper;
    public SQLiteDatabase mDb;

    /**
     * Open the multimedia database. If it cannot be opened, try to create a new
     * instance of the database. If it cannot be created, throw an exception to
     * signal the failure
     *
     * @return this (self reference, allowing this to be chained in an
     * initialization call)
     * @throws SQLException if the database could be neither opened or created
     */
    public MultiMediaDB open() throws SQLException {
        mDbHelper = new DatabaseHelper(mCtx);
        // The first call creates the database file and runs onCreate. It runs onUpgrade instead
        // when the stored version is lower than DATABASE_VERSION.
        mDb = mDbHelper.getWritableDatabase();

        return this;
    }

    public void close() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    public SQLiteDatabase getDbName(Context ctx) {
        return mDb;
    }

    /**
     * Delete all stored file names
     */
    public boolean deleteAllCandidates() {
        int doneDelete = 0;
        // A null where clause deletes every row. The result is based on the deleted count, so an
        // already empty table returns false.
        doneDelete = mDb.delete(MUTLIMEDIA_TABLE, null, null);
        Log.i(TAG, Integer.toString(doneDelete));
        return doneDelete > 0;
    }

    public void deleteSingleRow(int row_id) {
        // The id is passed as a bound argument. An id with no matching row deletes nothing.
        mDb.delete(MUTLIMEDIA_TABLE, KEY_ID + " = ?", new String[]{String.valueOf(row_id)});
    }

    /**
     * Return a Cursor over all file names in the database
     *
     * @return Cursor over all file names
     */
    public Cursor getAllVideoURL(String fileName) {
        return mDb.rawQuery(" SELECT  " + FILE_NAME + "  FROM " + MUTLIMEDIA_TABLE, null);
    }

    public Cursor getAllPhotURL(String fileName) {
        return mDb.rawQuery(" SELECT  " + FILE_NAME + "  FROM " + MUTLIMEDIA_TABLE, null);
    }

    public boolean isFileAvailable(String mFileName) {

        String selectQuery = "SELECT " + FILE_NAME + " FROM " + MUTLIMEDIA_TABLE + " WHERE " + FILE_NAME + " = ?";

        // String.valueOf turns a null name into the text "null", and that text is what gets
        // matched.
        Cursor c = mDb.rawQuery(selectQuery, new String[]{String.valueOf(mFileName)});
        try {
            if (c.getCount() != 0) {
                return true;
            }
            return false;
        } finally {
            c.close();
        }
    }

    /**
     * Store a new file name.
     */

    public long insertFileName(String mFileName) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(FILE_NAME, mFileName);

        // Returns the new row id, or -1 if the insert fails. The table has no unique constraint,
        // so the same name can be stored more than once.
        return mDb.insert(MUTLIMEDIA_TABLE, null, initialValues);
    }


}
