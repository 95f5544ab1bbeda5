/*
 * Serializable bundle of paging values, a keyword and an id.
 */
package com.pelnetia.tsc.view.other;

import java.io.Serializable;

public class SerializableInfo implements Serializable {
    public int page;
    public int size;
    public String keyword;
    public int id;

}
