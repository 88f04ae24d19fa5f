/*
 * Mutable category record whose equality and hashing follow the same id-and-name rule as
 * AudioFile.
 */
package com.galrerix.recmix.model;

public final class Category {
	private String	name;
	private long	id;
	
	public long getId() {
		return id;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	@Override
	public boolean equals(Object c) {
		
		boolean eq = false;
		
		if (c != null) {
			if (c == this)
				eq = true;
			else if (c.getClass().equals(this.getClass())) {
				final Category cc = (Category) c;
				// Matches only the exact class, with an equal id and names that are both null or
				// equal.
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
		
		fieldHash = (int) (id ^ (id >>> 32));
		hash = hash * 31 + fieldHash;
		fieldHash = name == null ? 0 : name.hashCode();
		hash = hash * 31 + fieldHash;
		
		return hash;
		
	}
	
	@Override
	public String toString() {
		// Returns the bare name, so a category with no name set yields null.
		return name;
	}
	
}
