/*
 * Keeps the push-binding state and push tags in the app's private preferences file and starts the
 * Baidu push binding. isBound reads a string flag that saveBindState writes as "ok" or "not".
 * bindPush checks that flag first. Only when the flag is not "ok" does it build the tag list, save
 * it comma-joined along with a rebind flag, and call PushManager.startWork with the API key that
 * getMetaData reads from the manifest. bindPush never writes the bind flag itself. splitTags turns
 * a comma-joined tag string back into a list.
 */
package com.pelnetia.tsc.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.pelnetia.tsc.util.AppUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Preference helpers for the push bind flag and tags. Every key lives in the private
 * "com.pelnetia.tsc.FILE_KEY" file.
 */
public class PrefsUtils {
    public static String tag = "";

    /**
     * 获取应用的SharedPreferences文件
     */
    public static SharedPreferences getPrefs(Context context) {
        // Every preference in this class goes through this one private file; CreateShopFragment
        // opens the same file name directly to read the user id and login key.
        return context.getSharedPreferences("com.pelnetia.tsc.FILE_KEY",
                context.MODE_PRIVATE);
    }

    /**
     * 获取Push相关sp文件中bind状态
     */
    public static boolean isBound(Context context) {
        String blStr = getPrefs(context).getString(
				"com.pelnetia.tsc.bae_sp_bind_flag", "");
        // The match ignores case, so a missing key (default "") and "not" both give false, while
        // "OK" would count as bound.
        return "ok".equalsIgnoreCase(blStr);
    }

    /**
     * 保存push相关sp文件的bind状态
     */
    public static void saveBindState(Context context, boolean isBound) {
        String str = isBound ? "ok" : "not";
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor et = sp.edit();
        et.putString("com.pelnetia.tsc.bae_sp_bind_flag", str);
        // commit blocks until the value is written, so a later isBound call reads the new flag.
        et.commit();
    }
    
    /**
     * 绑定百度云推服务，未绑定时先拼装tag并保存至sp文件
     */
    public static void bindPush(Context context, int userType, List<String> userTagList, boolean needLogin) {
        // When already bound, nothing is saved and startWork is not called, so userTagList and
        // needLogin are ignored.
        if (!PrefsUtils.isBound(context)) {
            Log.d("PushUtils", "百度云推未曾绑定（或者需要重新绑定），开始绑定...");
            Log.d("PushUtils", "拼装TAG，并先保存至sp文件...");
            // A null list is replaced by an empty one so the system tags can still be added and
            // saved.
            if (userTagList == null) {
                userTagList = new ArrayList<String>();
            }
            // The system tags are appended to the list the caller passed in, so that list is
            // changed too.
            userTagList.add("sys_all");
            // Only userType 2 gets "sys_guide"; every other value, including 0, gets
            // "sys_customer".
            if (userType == 2) {
                userTagList.add("sys_guide");
            } else {
                userTagList.add("sys_customer");
            }
            SharedPreferences spf = PrefsUtils.getPrefs(context);
            SharedPreferences.Editor et = spf.edit();
            et.putString("com.pelnetia.tsc.bae_sp_now_tag_str", AppUtils2.joinList(",", userTagList));
            // needLogin is saved under the rebind-tag key so later code can read it alongside the
            // saved tag string.
            et.putBoolean("com.pelnetia.tsc.bae_sp_need_rebind_tag_on_device", needLogin);
            et.commit();
            Log.d("PushUtils", "TAG拼装完成，并已保存至sp文件，等待后续进程设置tag");
            Log.d("PushUtils", "正在绑定百度云推服务...");
            // 使用manifest中配置的apikey绑定
            PushManager.startWork(context,
                    0,
                    PrefsUtils.getMetaData(context, "com.baidu.frontia.api.apikey"));
        } else {
            Log.d("PushUtils", "百度云推送已经绑定，无需重新绑定");
        }
    }
    
    /**
     * 从AndroidManifest的application meta-data中获取指定key的值
     */
    public static String getMetaData(Context context, String key) {
        // A null context or key returns null without asking PackageManager.
        if (context != null && key != null) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(
                        context.getPackageName(),
                        PackageManager.GET_META_DATA);
                // ApplicationInfo.metaData is null when the application declares no meta-data.
                Bundle bd = (ai != null) ? ai.metaData : null;
                if (bd != null) {
                    // Bundle.getString gives null when the key is absent or its value is not a
                    // String.
                    return bd.getString(key);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        // Reached for a null argument, a failed package lookup or missing meta-data.
        return null;
    }
    
    /**
     * 根据","分割字符串中的tag，并作为列表返回
     */
    public static List<String> splitTags(String tagsStr) {
    	String headStr = null;
    	// Null or empty input returns null, not an empty list.
    	if (tagsStr == null || tagsStr.equals("")) {
    		return null;
    	}
    	List<String> tags = new ArrayList<>();
    	// Each loop pass cuts off the part before the first comma and keeps it only if it is not
    	// empty. For example, "a,,b" gives "a", then skips "", then the tail "b" is added after
    	// the loop, so the result is [a, b]. The tail is always added, so "a," gives [a, ""].
    	int index = tagsStr.indexOf(',');
		while (index != -1) { 
			headStr = tagsStr.substring(0, index);
			if (!TextUtils.isEmpty(headStr)) {
				tags.add(headStr.toString());
			}
			tagsStr = tagsStr.substring(index+1);
			index = tagsStr.indexOf(',');
		}
		tags.add(tagsStr);
		return tags;
    }
}
