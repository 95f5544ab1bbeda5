/*
 * Stand-in for ShareSDK (a third-party sign-in service that can't be had here). No sign-in service
 * is reached: the account a platform signs in with is the one set for it by setAccount (tests or the
 * README's start set it); a platform with no account set reports an error.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    /** platform name -> {user id, user name, icon URL, token} */
    static final Map<String, String[]> ACCOUNTS = new HashMap<String, String[]>();

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(context, name);
    }

    /** Sets the account the named platform signs in with; a null userId takes it away. */
    public static void setAccount(String platformName, String userId, String userName, String userIcon,
            String token) {
        if (userId == null) {
            ACCOUNTS.remove(platformName);
        } else {
            ACCOUNTS.put(platformName, new String[] { userId, userName, userIcon, token });
        }
    }
}
