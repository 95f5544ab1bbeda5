/*
 * Stand-in for ShareSDK's Sina Weibo platform: the app names it by NAME.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
