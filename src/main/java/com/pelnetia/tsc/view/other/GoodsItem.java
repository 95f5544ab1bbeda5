/*
 * Plain record of one goods entry with its name, counts, status and picture URL.
 */
package com.pelnetia.tsc.view.other;

public class GoodsItem {
    public int id;
    public int flag;
    public String name;
    public int count;
    public String remark;
    public int seq;
    public int status;
    public String picUrl;
}
