/*
 * Plain data holder for one business notice, with public fields for its customer and guide,
 * prices, times, counts, flags, shop and image URLs, all set and read directly. Being
 * Serializable, it can be put into an Intent or Bundle as an extra.
 */
package com.pelnetia.tsc.view.other;

import java.io.Serializable;

public class BizNotice implements Serializable {
    /**
     * This id is what LimitSellItemClickListener passes to GuideLimitSellRActivity.
     */
    public int id;
    public int type;
    public int customerId;
    public int guideId;
    public int cityId;
    /**
     * Kept as a string, unlike the int ids around it.
     */
    public String goodsClassId;
    public int status;
    public int createTime;
    public int replyCount;
    public int minPrice;
    public int maxPrice;
    public String info;
    public int waitingTime;
    public int buyingTime;
    public int initialBuyingTime;
    public int scope;
    public int isFavorited;
    public String firstPicUrl;
    public String guideName;
    public String shopLogoUrl;
    public String customerPicUrl;
    public String customerName;
    public String bizInfo;
    public int dealTime;
    public int rateNum;
    public String goodsClassIds;
    public int beginTime;
    public int endTime;
    public String guideGoodsClassIds;
    public String guidePicUrl;
    public String shopName;
    public String dealCode;
    public String guideContact;
    public int pid;
    public int bizId;
    public String rateContent;
    public int shopId;
    public int shopManagerId;
    public int mallId;
    public int isInBlacklist;
    public int wantBuyStatus;
    public int maxQaId;
}
