/*
 * Public-field holder for one shop: its ids, names and image URLs, its city and mall, and
 * goodsClassIds as one string.
 */
package com.pelnetia.tsc.view.other;

public class ShopInfo {
    public int id;
    public String name;
    public String picUrl;
    public String logoUrl;
    public int cityId;
    public String cityName;
    public String tel;
    public int mallId;
    public String mallName;
    public String mallPicUrl;
    public String goodsClassIds;
    public int guideNum;
    public int managerId;
    public String shopCode;
}
