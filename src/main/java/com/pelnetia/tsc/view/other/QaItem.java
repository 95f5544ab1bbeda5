/*
 * Public-field holder for one item on a business notice: sender, content, time, pid and
 * parentFromUserId.
 */
package com.pelnetia.tsc.view.other;

public class QaItem {
    public int id;
    public int bizNoticeId;
    public int pid;
    public int fromUserId;
    public String fromUserName;
    public String fromUserPicUrl;
    public int fromUserRole;
    public String content;
    public int createTime;
    public int parentFromUserId;
}
