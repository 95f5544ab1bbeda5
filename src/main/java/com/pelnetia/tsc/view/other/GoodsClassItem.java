/*
 * Plain record of a goods class entry, read by the selector's adapter and spinner listeners.
 */
package com.pelnetia.tsc.view.other;

public class GoodsClassItem {
    public int id;
    public int pid;
    public String name;
    public int level;
    public int count;
    public int seq;
    public int status;
}
