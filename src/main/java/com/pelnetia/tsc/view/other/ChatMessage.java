/*
 * Mutable holder for one chat message with public fields; sending and sendFailed start false until
 * set.
 */
package com.pelnetia.tsc.view.other;

public class ChatMessage {
    public int keyId;
    public int type;
    public int userId;
    public int userRole;
    public int time;
    public String content;
    public String userPicUrl;
    public String localPicPath;
    public boolean sending;
    public boolean sendFailed;
    public int tempChatId;
    public int peerId;
    public int chatId;
    public String extra;
}
