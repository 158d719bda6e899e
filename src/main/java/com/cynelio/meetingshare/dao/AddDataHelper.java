/*
 * Opens the ticket-options database under the name and version from AddDataContants and creates
 * the options table when the file is first made.
 */
package com.cynelio.meetingshare.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class AddDataHelper extends SQLiteOpenHelper {
    AddDataHelper(Context context) {
        super(context, AddDataContants.DB_NAME, null, AddDataContants.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist.
        db.execSQL(AddDataContants.DB_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }



}
