/*
 * Stand-in for ShareSDK's QQ (QZone) platform: the app names it by NAME.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
