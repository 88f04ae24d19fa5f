/*
 * Creates and versions the SQLite schema for categories and audio files. SQLiteOpenHelper calls
 * onCreate for a new database, onUpgrade when the stored version is lower than the one passed
 * here, and onOpen on every open.
 */
package com.galrerix.recmix.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class DatabaseOpenHelper extends SQLiteOpenHelper {
	
	public DatabaseOpenHelper(final Context context) {
		
		super(context, "com.trilobytse.recmix.db", null, 1);
		
	}
	
	@Override
	public final void onCreate(final SQLiteDatabase database) {
		
		// All three statements commit together, so a failure leaves no half-built schema.
		database.beginTransaction();
		
		try {
			
			database.execSQL("CREATE TABLE category ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT"
					+ ", name TEXT NOT NULL"
					+ ");");
			
			database.execSQL("CREATE TABLE audio_file (" +
					"_id INTEGER PRIMARY KEY AUTOINCREMENT"
					+ ", path TEXT NOT NULL"
					+ ", name TEXT NOT NULL"
					+ ", length INTEGER DEFAULT 0 NOT NULL"
					+ ", looping INTEGER DEFAULT 0 NOT NULL"
					+ ", volume REAL DEFAULT 1.0 NOT NULL"
					+ ", timestamp INTEGER DEFAULT 0 NOT NULL"
					+ ", _category_id INTEGER NOT NULL"
					+ ", FOREIGN KEY (_category_id) REFERENCES category (_id) ON DELETE CASCADE"
					+ ");");
			
			// Seeds the default category; as the first row of a new AUTOINCREMENT table it gets id
			// 1, which CategoryDao.getNonDefault excludes.
			database.execSQL("INSERT INTO category (name) VALUES ('Not Categorized');");
			
			database.setTransactionSuccessful();
			
		} finally {
			
			database.endTransaction();
			
		}
		
	}
	
	@Override
	public final void onOpen(final SQLiteDatabase database) {
		
		super.onOpen(database);
		if (!database.isReadOnly())
			database.execSQL("PRAGMA foreign_keys=ON;");
		
	}
	
	@Override
	public final void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
		
		Log.w("DBAdapter", "Upgrading database from version " + oldVersion + " to " + newVersion);
		
		// An upgrade discards all stored rows: the referencing table is dropped first, then both
		// are rebuilt from scratch.
		database.execSQL("DROP TABLE IF EXISTS audio_file");
		database.execSQL("DROP TABLE IF EXISTS category");
		onCreate(database);
		
	}
	
}
