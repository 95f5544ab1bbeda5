package com.pelnetia.tsc.view.other;

public class GoodsClassItem {
    public int id;
    public int parentId;
    public String name;
    public int level;
    public int count;
}
