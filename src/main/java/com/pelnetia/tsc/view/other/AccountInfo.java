/*
 * Holds one account's type, id, name, nickname, icon, email and token as mutable fields, with
 * getters and setters and a toString that renders every field.
 */
package com.pelnetia.tsc.view.other;

import android.text.TextUtils;

public class AccountInfo {
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private int type;

    private String id;

    private String name;

    private String nickName;

    private String icon;

    private String email;

    private String token;

    /**
     * Each null or empty string field is replaced with "" and that value is written back into the
     * field, so after one call getId() and the other getters return "" rather than null. type is
     * an int and prints as its number, for example "[Type: 0, Id:, ...".
     */
    @Override
    public String toString() {
        if (TextUtils.isEmpty(id)) {
            id = "";
        }
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        if (TextUtils.isEmpty(nickName)) {
            nickName = "";
        }
        if (TextUtils.isEmpty(icon)) {
            icon = "";
        }
        if (TextUtils.isEmpty(email)) {
            email = "";
        }
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        return "[Type: " + type + ", Id:"
                + id
                + ", Name: "
                + name
                + ", NickName:"
                + nickName
                + ", Icon:" + icon + ", email: "
                + email + ", token:"
                + token
                + "]";
    }
}
