/*
 * Public-field holder for one message: sender, text, creation time, and int read and favorite
 * flags.
 */
package com.pelnetia.tsc.view.other;

public class Message2 {
    public int userId;
    public int type;
    public int id;
    public int senderId;
    public String senderName;
    public String senderPicUrl;
    public String info;
    public int createTime;
    public int isReaded;
    public int isFavorited;
}
