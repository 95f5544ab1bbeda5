/*
 * Mutable box around one int, so code can share and change a value by reference.
 */
package com.pelnetia.tsc.view.other;

public class IntValueHolder {
    public int value;
    public IntValueHolder(int v) {
        value = v;
    }
}
