/*
 * A callback for a note row: list position and the note's code string.
 */
package com.brilerix.com.carhousekeeper.listener;

public interface NoteLikeListener {
    void getPosition(int position, String noteCode);
}
