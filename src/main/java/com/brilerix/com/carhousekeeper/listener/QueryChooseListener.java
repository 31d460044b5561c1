/*
 * A callback reporting only the chosen list position.
 */
package com.brilerix.com.carhousekeeper.listener;

public interface QueryChooseListener {
    void getPosition(int position);
}
