/*
 * A base listener whose keyboard-shown and keyboard-hidden hooks do nothing until overridden.
 */
package com.pelnetia.tsc.view.other;

public class SimpleKeyboardListener {
    public void onKeyboardShown() {
    }

    public void onKeyboardHidden() {
    }
}
