/*
 * Mutable holder pairing a checked flag with text and hint strings.
 */
package com.pelnetia.tsc.view.other;

public class CheckedTextHolder {
    public boolean checked;
    public String text;
    public String hint;

    /**
     * Starts unchecked, with empty rather than null strings.
     */
    public CheckedTextHolder() {
        checked = false;
        text = "";
        hint = "";
    }
}
