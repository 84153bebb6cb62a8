/*
 * Callback interface with one method, onExit, taking no arguments and returning nothing.
 */
package com.selmenix.color.flashlight.customevent;

public interface DialogExitListener {
    void onExit();
}
