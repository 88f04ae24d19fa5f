/*
 * Mutable record of one audio entry in the audio_file table. The DAO fills it field by field from
 * a cursor row, and a successful insert writes the generated row id back into it. Equality and
 * hashing use only the id and name, so entries that differ in path, volume, looping or category
 * still compare equal.
 */
package com.galrerix.recmix.model;

public final class AudioFile {
	private String	path, name;
	private long	id, length, categoryId, timestamp;
	private float	volume;
	private boolean	looping;
	
	public AudioFile() {
	}
	
	public long getId() {
		return id;
	}
	
	public void setVolume(float volume) {
		this.volume = volume;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public void setLooping(boolean b) {
		looping = b;
	}
	
	public String getPath() {
		return path;
	}
	
	public void setLength(long length) {
		this.length = length;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public long getLength() {
		return length;
	}
	
	public void setCategoryId(long id) {
		this.categoryId = id;
	}
	
	public boolean isLooping() {
		return looping;
	}
	
	public float getVolume() {
		return volume;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public long getCategoryId() {
		return categoryId;
	}
	
	@Override
	public boolean equals(Object c) {
		
		boolean eq = false;
		
		if (c != null) {
			if (c == this)
				eq = true;
			else if (c.getClass().equals(this.getClass())) {
				final AudioFile cc = (AudioFile) c;
				// Equal only to an object of exactly this class with the same id and a name that
				// is null on both sides or equal by String.equals.
				if (this.id == cc.id && (this.name == cc.name || (this.name != null && this.name.equals(cc.name))))
					eq = true;
			}
		}
		
		return eq;
		
	}
	
	/**
	 * Hash code over id and name
	 * 
	 * @return
	 * 		hash code
	 */
	@Override
	public int hashCode() {
		
		int hash = 7, fieldHash;
		
		// Folds the 64-bit id into 32 bits by XOR of its high and low halves. For id 5 and a null
		// name the result is (7*31+5)*31+0 = 6882.
		fieldHash = (int) (id ^ (id >>> 32));
		hash = hash * 31 + fieldHash;
		fieldHash = name == null ? 0 : name.hashCode();
		hash = hash * 31 + fieldHash;
		
		return hash;
		
	}
	
}
