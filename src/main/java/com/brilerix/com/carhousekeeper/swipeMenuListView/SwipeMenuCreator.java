/*
 * Callback that fills an empty SwipeMenu with items, called each time a row is built.
 */
package com.brilerix.com.carhousekeeper.swipeMenuListView;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
