/*
 * Public-field holder for one notice linked to a business notice by bizNoticeId, with sender
 * details and content.
 */
package com.pelnetia.tsc.view.other;

public class NoticeInfo {
    public int id;
    public int bizNoticeId;
    public int bizNoticeType;
    public int pid;
    public int fromUserId;
    public String fromUserName;
    public String fromUserPicUrl;
    public int fromUserRole;
    public String content;
    public int createTime;
}
