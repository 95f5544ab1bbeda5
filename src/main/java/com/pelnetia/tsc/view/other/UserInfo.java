/*
 * Public-field holder for one user account: profile, login key, city, shop, mall, and int counters
 * and flags, set directly without checks.
 */
package com.pelnetia.tsc.view.other;

public class UserInfo {
    public int id;
    /**
     * A bare int; the tests use 1 for a customer and 2 for a guide.
     */
    public int role;
    public String name;
    public String picUrl;
    public String coverUrl;
    public String userEmail;
    public String loginKey;
    public String phone;
    public int cityId;
    public String cityName;
    public int score;
    public int shopId;
    public String shopName;
    public String shopPicUrl;
    public String shopLogoUrl;
    public int shopManagerId;
    public int mallId;
    public String mallName;
    public String mallPicUrl;
    public String goodsClassIds;
    public int emailValid;
    public int lastLoginTime;
    public int guideStatus;
    public int guideIsManager;
    public int achievementCount;
    public int ranking;
}
