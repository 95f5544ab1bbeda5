/*
 * Plain holder of name, code, address, phone and remark strings.
 */
package com.pelnetia.tsc.view.other;

public class TextInfoBean {
    public String name;
    public String code;
    public String address;
    public String phone;
    public String remark;
}
