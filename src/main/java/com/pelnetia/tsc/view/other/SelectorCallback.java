/*
 * Callback contract with one primary and one secondary action hook.
 */
package com.pelnetia.tsc.view.other;

public interface SelectorCallback {
    void onPrimaryAction();
    void onSecondaryAction();
}
