package com.galrerix.recmix.listener;

import com.galrerix.recmix.model.Category;

/**
 * Callback to be invoked when a model has changed.
 */
public interface ModelListener {

    /**
     * Called when an item has been added to a model.
     *
     * @param category The {@link Category} that was added
     */
    void onModelAdded(Category category);

    /**
     * Called when an item has been removed from a model.
     *
     * @param category The {@link Category} that was removed
     */
    void onModelRemoved(Category category);

    /**
     * Called when an item has been moved in a model.
     *
     * @param src The {@link Category} that was moved from
     * @param dest The {@link Category} that was moved to
     */
    void onModelMoved(Category src, Category dest);
}
