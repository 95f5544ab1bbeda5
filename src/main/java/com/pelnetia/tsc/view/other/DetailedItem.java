/*
 * Plain record of an entry's id, name, status, type, phone and address.
 */
package com.pelnetia.tsc.view.other;

public class DetailedItem {
    public int id;
    public String name;
    public int status;
    public int type;
    public String phone;
    public String address;
}
