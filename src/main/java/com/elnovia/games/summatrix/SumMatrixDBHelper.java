/*
 * SQLite helper for a single name and value settings table at schema version 1. onCreate builds
 * the table with the name as primary key and seeds default rows. onUpgrade drops the table and
 * rebuilds it, so stored values go back to their defaults. loadGameSetting, updateGameSetting and
 * createGameSettings each open the database, run one statement and close it again.
 */
package com.elnovia.games.summatrix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SumMatrixDBHelper extends SQLiteOpenHelper {
    static final String dbName="SumMatrixDB";
    static final String gameSettingsTable = "GAME_SETTINGS";
    static final String settingName = "SETTING_NAME";
    static final String settingValue = "SETTING_VALUE";

    public SumMatrixDBHelper(Context context) {
        super(context, dbName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTable = "CREATE TABLE " + gameSettingsTable + " (" + settingName + " TEXT PRIMARY KEY, " + settingValue + " TEXT" + ")";
        db.execSQL(createTable);
        pregenerateGameSettings(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + gameSettingsTable);
        onCreate(db);
    }

    void pregenerateGameSettings(SQLiteDatabase db) {
        // One ContentValues object is reused; both keys are overwritten before each insert, so
        // each call adds a separate row.
        ContentValues values = new ContentValues();
        values.put(settingName, "SOUND");
        values.put(settingValue, "ON");
        db.insert(gameSettingsTable, settingName, values);

        values.put(settingName, "LANGUAGE");
        values.put(settingValue, "eng");
        db.insert(gameSettingsTable, settingName, values);

        values.put(settingName, "MUSIC");
        values.put(settingValue, "ON");
        db.insert(gameSettingsTable, settingName, values);

        values.put(settingName, "LEVEL");
        values.put(settingValue, "0");
        db.insert(gameSettingsTable, settingName, values);
    }

    public String loadGameSetting(String name) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The name is bound as a ? argument, not joined into the SQL text.
        Cursor cursor = db.rawQuery("SELECT " + settingValue + " FROM " + gameSettingsTable + " WHERE " + settingName + "=?", new String[]{name});

        String value = null;
        // When no row matches, null is returned, which Settings treats as a missing setting and
        // replaces with a default.
        if(cursor.getCount() == 0) {
            Log.w("SumMatrixDBHelper", name+" setting not found!!!");
        } else {
            cursor.moveToFirst();
            value = cursor.getString(cursor.getColumnIndexOrThrow(settingValue));
        }

        cursor.close();
        db.close();

        return value;
    }

    public void updateGameSetting(String name, String value) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(settingValue, value);
        // An update with no matching row changes nothing and adds no row.
        db.update(gameSettingsTable, values, settingName+"=?", new String[]{name});
        db.close();
    }

    void createGameSettings(String name, String value) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(settingName, name);
        values.put(settingValue, value);
        // Because the name is the primary key, inserting a name that already exists fails;
        // SQLiteDatabase.insert reports this by returning -1 instead of throwing, and the existing
        // row is kept.
        db.insert(gameSettingsTable, settingName, values);
        db.close();

    }
}
