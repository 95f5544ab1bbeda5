/*
 * Plain pairing of a numeric id with a name.
 */
package com.pelnetia.tsc.view.other;

public class SimpleIdNameItem {
    public int    id;
    public String name;
}
