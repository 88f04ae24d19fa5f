package com.galrerix.recmix.model.db;

import java.util.List;

/**
 * Common interface for the table DAOs. Implementations cast the argument to their own model type
 * and throw ClassCastException for any other type.
 */
public interface Dao {
	/**
	 * Create new entry in data source
	 * 
	 * @param o
	 * 		entry
	 * @return
	 * 		true on successful insertion
	 */
	boolean insert(Object o);
	
	/**
	 * Read all entries from a data source
	 * 
	 * @return
	 * 		all entries
	 */
	List getAll();
	
	/**
	 * Delete existing entry from a data source
	 * 
	 * @param o
	 * 		entry
	 * @return
	 * 		true on successful deletion
	 */
	boolean delete(Object o);
	
}
