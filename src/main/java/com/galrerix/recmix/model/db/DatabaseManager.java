/*
 * Holds one open helper and the most recently opened database handle. DAOs call openReadable or
 * openWritable, fetch the handle with getDatabase, and release it with close.
 */
package com.galrerix.recmix.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseManager {
	
	private SQLiteDatabase	database;
	private DatabaseOpenHelper helper;
	
	public DatabaseManager(Context context) {
		helper = new DatabaseOpenHelper(context);
	}
	
	public DatabaseManager openReadable() {
		database = helper.getReadableDatabase();
		return this;
	}
	
	public DatabaseManager openWritable() {
		database = helper.getWritableDatabase();
		return this;
	}
	
	public SQLiteDatabase getDatabase() {
		return database;
	}
	
	public void close() {
		helper.close();
	}
	
}
