/*
 * A single callback that the host calls on back instead of its default.
 */
package com.garritec.listeners;

/**
 * Implemented by a fragment that handles the host activity's back action itself; the host calls
 * goBack() instead of closing.
 */
public interface GoBackInterface {

    void goBack();
}
