/*
 * Callback that hands a tapped picker entry's model item to its listener.
 */
package com.galsarel.newcityrunner.interfaces;

public interface ClickListenercolor<T> {
    void onItemClick(T item);
}
