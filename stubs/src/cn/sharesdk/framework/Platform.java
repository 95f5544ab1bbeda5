/*
 * Stand-in for ShareSDK's Platform (a third-party sign-in service that can't be had here): showUser
 * authorizes with the account set for this platform in ShareSDK.setAccount, keeps it in the
 * platform's PlatformDb and reports to the PlatformActionListener.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 1;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.name = name;
        this.db = new PlatformDb(context, name);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Single sign-on through the platform's own app; there is none here, so nothing changes. */
    public void SSOSetting(boolean disabled) {
    }

    /** Fetches the user's info (the signed-in user's when account is null), authorizing first. */
    public void showUser(String account) {
        String[] user = ShareSDK.ACCOUNTS.get(name);
        if (user == null) {
            if (listener != null) {
                listener.onError(this, ACTION_USER_INFOR, new IllegalStateException("no account set for " + name));
            }
            return;
        }
        db.save(user[0], user[1], user[2], user[3]);
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("id", user[0]);
        res.put("nickname", user[1]);
        res.put("icon", user[2]);
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }

    public void removeAccount() {
        db.save(null, null, null, null);
    }

    public PlatformDb getDb() {
        return db;
    }
}
