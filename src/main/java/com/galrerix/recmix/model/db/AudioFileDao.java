/*
 * Reads and writes audio_file rows through a DatabaseManager, which must be supplied with
 * setManager before any other call. Each query opens the database, copies every cursor row into a
 * new AudioFile and closes it again. Each write opens it writable, runs one statement keyed by the
 * row id and then closes it. The Object-typed insert and delete cast and forward to the typed
 * methods.
 */
package com.galrerix.recmix.model.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galrerix.recmix.model.AudioFile;

import java.util.ArrayList;
import java.util.List;

public class AudioFileDao implements Dao {
	
	/**
	 * Both queries use this projection, and each column is read by name, so the order here does
	 * not matter.
	 */
	private final String[]	columns	= { "_id", "path", "name", "length", "looping", "volume", "timestamp", "_category_id" };
	private DatabaseManager	manager;
	
	@Override
	public List<AudioFile> getAll() {
		
		final List<AudioFile> files = new ArrayList<AudioFile>();
		
		manager.openReadable();
		
		final Cursor cursor = manager.getDatabase().query("audio_file", columns, null, null, null, null, "timestamp DESC");
		
		// A null cursor or one with no rows leaves the list empty, so callers get an empty list,
		// not null.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					final AudioFile audioFile = new AudioFile();
					audioFile.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					audioFile.setPath(cursor.getString(cursor.getColumnIndex("path")));
					audioFile.setName(cursor.getString(cursor.getColumnIndex("name")));
					audioFile.setLength(cursor.getInt(cursor.getColumnIndex("length")));
					// Any positive stored value counts as looping, which matches the schema
					// default of 0.
					audioFile.setLooping(cursor.getInt(cursor.getColumnIndex("looping")) > 0);
					audioFile.setVolume(cursor.getFloat(cursor.getColumnIndex("volume")));
					audioFile.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
					audioFile.setCategoryId(cursor.getLong(cursor.getColumnIndex("_category_id")));
					files.add(audioFile);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		
		// Closes the helper, so the handle from getDatabase cannot be used until the next open.
		manager.close();
		
		return files;
		
	}
	
	/**
	 * Gets all audio files with the given category id
	 * 
	 * @param _categoryId
	 * 		category id of music files
	 * @return
	 * 		music files with the given category
	 */
	public List<AudioFile> getByCategory(long _categoryId) {
		
		final List<AudioFile> audioFiles = new ArrayList<AudioFile>();
		
		manager.openReadable();
		
		// Uses the same row mapping as getAll but keeps only one category id; an id with no rows
		// gives an empty list.
		final Cursor cursor = manager.getDatabase().query("audio_file", columns, "_category_id=" + _categoryId, null, null, null, "timestamp DESC");
		
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					final AudioFile audioFile = new AudioFile();
					audioFile.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					audioFile.setPath(cursor.getString(cursor.getColumnIndex("path")));
					audioFile.setName(cursor.getString(cursor.getColumnIndex("name")));
					audioFile.setLength(cursor.getInt(cursor.getColumnIndex("length")));
					audioFile.setLooping((cursor.getInt(cursor.getColumnIndex("looping")) > 0));
					audioFile.setVolume(cursor.getFloat(cursor.getColumnIndex("volume")));
					audioFile.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
					audioFile.setCategoryId(cursor.getLong(cursor.getColumnIndex("_category_id")));
					audioFiles.add(audioFile);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		
		manager.close();
		
		return audioFiles;
		
	}
	
	public void setManager(DatabaseManager _manager) {
		manager = _manager;
	}
	
	/**
	 * Updates the name, looping, volume and category of audio file entry in database
	 * 
	 * @param audioFile
	 */
	public boolean updateFile(AudioFile audioFile) {
		
		manager.openWritable();
		
		final SQLiteDatabase database = manager.getDatabase();
		final ContentValues values = new ContentValues();
		values.put("name", audioFile.getName());
		values.put("looping", audioFile.isLooping());
		values.put("volume", audioFile.getVolume());
		values.put("_category_id", audioFile.getCategoryId());
		// Path, length and timestamp are left untouched. Returns true when a row with this id
		// changed and false when the id matches nothing.
		final int rows = database.update("audio_file", values, "_id = " + String.valueOf(audioFile.getId()), null);
		
		manager.close();
		
		return rows != 0;
		
	}
	
	@Override
	public boolean delete(Object o) {
		// Casts without a check, so an object that is not an AudioFile throws ClassCastException.
		return deleteFile((AudioFile) o);
	}
	
	/**
	 * Inserts new audio file into database
	 * 
	 * @param audioFile
	 */
	public boolean insertFile(AudioFile audioFile) {
		
		boolean result = false;
		
		// A null argument returns false without opening the database.
		if (audioFile != null) {
			
			manager.openWritable();
			
			final SQLiteDatabase database = manager.getDatabase();
			final ContentValues values = new ContentValues();
			values.put("path", audioFile.getPath());
			values.put("name", audioFile.getName());
			values.put("length", audioFile.getLength());
			values.put("looping", audioFile.isLooping());
			values.put("volume", audioFile.getVolume());
			values.put("timestamp", audioFile.getTimestamp());
			values.put("_category_id", audioFile.getCategoryId());
			final long rowId = database.insert("audio_file", null, values);
			
			manager.close();
			
			// SQLiteDatabase.insert returns -1 on failure, so the id is written back only for a
			// real row.
			if (rowId != -1) {
				audioFile.setId(rowId);
				result = true;
			}
			
		}
		
		return result;
		
	}
	
	@Override
	public boolean insert(Object o) {
		return insertFile((AudioFile) o);
	}
	
	/**
	 * Deletes audio file entry from database
	 * 
	 * @param audioFile
	 */
	public boolean deleteFile(AudioFile audioFile) {
		
		manager.openWritable();
		
		// Deletes by id alone; the name and other fields of the argument are ignored.
		final int rows = manager.getDatabase().delete("audio_file", "_id = " + String.valueOf(audioFile.getId()), null);
		
		manager.close();
		
		return rows != 0;
		
	}
	
}
