/*
 * Stand-in for ShareSDK's PlatformDb: the authorization a platform keeps on the device, in
 * SharedPreferences.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
    private final String platformName;
    private final SharedPreferences prefs;

    PlatformDb(Context context, String platformName) {
        this.platformName = platformName;
        this.prefs = context.getSharedPreferences("cn.sharesdk.stand_in." + platformName, Context.MODE_PRIVATE);
    }

    void save(String userId, String userName, String userIcon, String token) {
        prefs.edit().putString("userId", userId).putString("userName", userName).putString("userIcon", userIcon)
                .putString("token", token).commit();
    }

    public String getUserId() {
        return prefs.getString("userId", null);
    }

    public String getUserName() {
        return prefs.getString("userName", null);
    }

    public String getUserIcon() {
        return prefs.getString("userIcon", null);
    }

    public String getToken() {
        return prefs.getString("token", null);
    }

    public String getPlatformNname() {
        return platformName;
    }
}
