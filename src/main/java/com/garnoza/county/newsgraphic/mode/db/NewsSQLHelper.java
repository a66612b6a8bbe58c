/*
 * Creates and upgrades the SQLite schema that NewsDao reads and writes: a single news table with
 * an autoincrement key and text columns for the article id, read flag, scroll offset and read
 * time.
 */
package com.garnoza.county.newsgraphic.mode.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NewsSQLHelper extends SQLiteOpenHelper {
    private final static String TAG = NewsSQLHelper.class.getSimpleName();
    public static final int DB_VERSION = 5;
    public static final String NEWS_DATABASE_NAME = " news.db";

    public static final String NEWS_TABLE_NAME = "news";


    private final String createNews = "CREATE TABLE IF NOT EXISTS " + NEWS_TABLE_NAME +
            " (ID INTEGER PRIMARY KEY AUTOINCREMENT, NEWS_ID text, READ_STATUS text, READ_SCHEDULE text,READ_TIME text" +
            ");";


    public NewsSQLHelper(Context context, String name, int version) {
        // The version argument is ignored; DB_VERSION alone decides when onUpgrade runs.
        super(context, name, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL(createNews);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases older than version 5 lack READ_TIME, so it is added here. Fresh installs get
        // the column from createNews and never run this step.
        if (oldVersion < 5) {
            db.beginTransaction();
            try {
                db.execSQL("ALTER TABLE " + NEWS_TABLE_NAME + " ADD COLUMN " + "READ_TIME text");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}
