/*
 * Reads and writes category rows through a DatabaseManager set with setManager, opening the
 * database for each call and closing it afterwards, as the audio file DAO does. Row id 1 is the
 * default category, which getNonDefault leaves out.
 */
package com.galrerix.recmix.model.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galrerix.recmix.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryDao implements Dao {
	
	private final String[]	columns	= { "_id", "name" };
	private DatabaseManager	manager;
	
	@Override
	public List<Category> getAll() {
		
		final List<Category> categories = new ArrayList<Category>();
		
		manager.openReadable();
		
		// Sorting by id puts the default category created with the schema first.
		final Cursor cursor = manager.getDatabase().query("category", columns, null, null, null, null, "_id ASC");
		
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					final Category category = new Category();
					category.setId(cursor.getInt(cursor.getColumnIndex("_id")));
					category.setName(cursor.getString(cursor.getColumnIndex("name")));
					categories.add(category);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		
		manager.close();
		
		return categories;
		
	}
	
	public void setManager(DatabaseManager _manager) {
		manager = _manager;
	}
	
	/**
	 * Updates the category in database
	 * 
	 * @param category
	 */
	public boolean updateCategory(Category category) {
		
		manager.openWritable();
		
		final SQLiteDatabase database = manager.getDatabase();
		final ContentValues values = new ContentValues();
		values.put("name", category.getName());
		// Only the name is updated; returns false when no row has this id.
		final int rows = database.update("category", values, "_id = " + String.valueOf(category.getId()), null);
		
		manager.close();
		
		return rows != 0;
		
	}
	
	@Override
	public boolean delete(Object o) {
		return deleteCategory((Category) o);
	}
	
	/**
	 * Get all non-default categories
	 * 
	 * @return
	 * 		all non-default categories
	 */
	public List<Category> getNonDefault() {
		
		final List<Category> categories = new ArrayList<Category>();
		
		manager.openReadable();
		
		// Excludes id 1, the 'Not Categorized' row seeded when the table is created. With no ORDER
		// BY, the row order is left to SQLite.
		final Cursor cursor = manager.getDatabase().query("category", columns, "_id != 1", null, null, null, null);
		
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					final Category category = new Category();
					category.setId(cursor.getInt(cursor.getColumnIndex("_id")));
					category.setName(cursor.getString(cursor.getColumnIndex("name")));
					categories.add(category);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		
		manager.close();
		
		return categories;
		
	}
	
	/**
	 * Inserts new category into database
	 * 
	 * @param category
	 * 		category for insertion
	 */
	public boolean insertCategory(Category category) {
		
		boolean result = false;
		
		// A null argument returns false and the database is not opened.
		if (category != null) {
			
			manager.openWritable();
			
			final SQLiteDatabase database = manager.getDatabase();
			final ContentValues values = new ContentValues();
			values.put("name", category.getName());
			final long rowId = database.insert("category", null, values);
			
			manager.close();
			
			// A result of -1 marks a failed insert; on success the new row id is copied into the
			// category so later updates and deletes can find it.
			if (rowId != -1) {
				category.setId(rowId);
				result = true;
			}
			
		}
		
		return result;
		
	}
	
	@Override
	public boolean insert(Object o) {
		return insertCategory((Category) o);
	}
	
	/**
	 * Delete category from database
	 * 
	 * @param category
	 */
	public boolean deleteCategory(Category category) {
		
		manager.openWritable();
		
		// The helper turns foreign keys on for writable connections, and audio_file references
		// category with ON DELETE CASCADE, so this also deletes every audio file in the category.
		final int rows = manager.getDatabase().delete("category", "_id = " + String.valueOf(category.getId()), null);
		
		manager.close();
		
		return rows != 0;
		
	}
	
}
