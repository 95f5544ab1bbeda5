/*
 * Posts the locally stored goods-class and city data versions, with the user's id and login key,
 * to the server, then applies the reply on the result side. loadInitData reads the versions and
 * the max selectable count from the sys-config store into the activity and returns the raw
 * response, or null on failure. handleInitData parses a reply with code 1. When the server's
 * values call for it, it starts separate saves for goods classes, the max selectable count and
 * cities, then updates guide and user preferences and loads the ad image. After each handled
 * outcome, including errors and an empty reply, it sets initDataLoaded and calls goNext.
 */
package com.pelnetia.tsc.view.acti;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.GoodsClassItem;
import com.pelnetia.tsc.view.other.GoodsItem;

/**
 * 主动获取APP启动时初始信息的异步类。
 */
class WelcomeInitTask extends CompatAsyncTask {
    /**
     * This is the welcome activity whose fields this task reads and fills; WelcomeAdListener also
     * reaches the activity through this field.
     */
    final WelcomeActivity activity;

    WelcomeInitTask(WelcomeActivity act) {
        this.activity = act;
    }

    /**
     * 从服务器获得APP启动时的APP初始数据。
     * @return 返回json格式，包括启动广告图的url等。
     */
    protected String loadInitData(Void... params) {
        // 读取sqlite中记录的商品分类、城市数据的版本号及最大可选择商品分类数目
        Map<String, String> gotMap = TscDbAccess.getSysConfigs(activity.activity, new String[]{
                "DB_VERSION_GOODS_CLASS",
                "MAX_SELECTABLE_GOODS_CLASS",
                "DB_VERSION_CITY"});
        // Each of the three keys must hold a decimal integer string. A missing value or other text
        // makes Integer.valueOf throw here, before any request is made; SaveMaxSelectableTask
        // writes its count in this form.
        activity.goodsClassDbVersion = Integer.valueOf(gotMap.get("DB_VERSION_GOODS_CLASS"));
        activity.maxSelectableCount = Integer.valueOf(gotMap.get("MAX_SELECTABLE_GOODS_CLASS"));
        activity.cityDbVersion = Integer.valueOf(gotMap.get("DB_VERSION_CITY"));

        // The request body carries four fields: both local versions, the user id and the login
        // key.
        JSONObject json = new JSONObject();
        try {
            // 上传商品分类数据库的版本号给服务器。
            json.put("db_version_goods_class", activity.goodsClassDbVersion);
            // 同上，城市信息也要上传版本号。
            json.put("db_version_city", activity.cityDbVersion);
            // 附上用户编号。
            json.put("user_id", activity.userId);
            json.put("login_key", activity.loginKey);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w(WelcomeActivity.TAG,
                    "\u4eceserver\u83b7\u53d6appInitData\u65f6\uff0c\u62fc\u88c5\u8bf7\u6c42JSON\u5931\u8d25\uff01");
            // A null return makes handleInitData take its empty-result branch, so the app still
            // moves on.
            return null;
        }
        String ret = null;
        try {
            // On IOException the trace is printed and ret stays null, which handleInitData treats
            // like an empty reply.
            ret = HttpHelper.postRequest("https://api-server.example/api/get/appInitData", json.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 当异步任务从服务器获得APP启动时的信息后，对其进行解析和后续处理。
     * @param result 返回的json String
     */
    protected void handleInitData(String result) {
        super.onPostExecute(result);
        // The error markers are compared before any parsing; each one only logs a warning and
        // falls through to the final flag and goNext call.
        if (TextUtils.equals(result, "com.pelnetia.tscerr_async_task_json")) {
            Log.w(WelcomeActivity.TAG,
                    "\u4eceserver\u83b7\u5f97APP\u521d\u59cb\u6570\u636e\u65f6\uff0cJSON\u89e3\u6790\u5931\u8d25\uff01");
        } else if (TextUtils.equals(result, "com.pelnetia.tscerr_async_task_web")) {
            Log.w(WelcomeActivity.TAG,
                    "\u4eceserver\u83b7\u5f97APP\u521d\u59cb\u6570\u636e\u65f6\uff0c\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff01");
        } else if (TextUtils.isEmpty(result)) {
            Log.w(WelcomeActivity.TAG,
                    "\u4eceserver\u83b7\u5f97APP\u521d\u59cb\u6570\u636e\u65f6\uff0c\u670d\u52a1\u5668\u65e0\u8fd4\u56de\uff01");
        } else {
            try {
                JSONObject json = new JSONObject(result);
                // code and msg are read with throwing getters, so msg must be present even on
                // success; a missing field jumps to the JSONException handler below.
                int code = json.getInt("code");
                String msg = json.getString("msg");
                // Only code 1 applies any data; every other code just logs msg.
                if (code == 1) {
                    JSONObject content = json.getJSONObject("content");
                    // 获得新的数据库版本号
                    activity.newGoodsClassDbVersion = content.getInt("db_version_goods_class");
                    activity.newMaxSelectableCount = content.getInt("max_selectable_goods_class_num");
                    activity.newCityDbVersion = content.getInt("db_version_city");
                    // 获得启动广告图的url
                    activity.welcomeAdPicUrl = content.optString("welcome_ad_pic_url", "");
                    // 看是否需要更新数据库
                    if (activity.goodsClassDbVersion < activity.newGoodsClassDbVersion) {
                        Log.d(WelcomeActivity.TAG,
                                "\u83b7\u5f97server\u5546\u54c1\u5206\u7c7b\u6210\u529f\uff0c\u6839\u636e\u7248\u672c\u53f7\u5224\u65ad\u9700\u8981\u66f4\u65b0\u5546\u54c1\u5206\u7c7b[\u65e7\u7248\u672c\u53f7:"
                                + activity.goodsClassDbVersion + ",\u65b0\u7248\u672c\u53f7:"
                                + activity.newGoodsClassDbVersion + "]\u3002\u6b63\u5728\u66f4\u65b0...");
                        JSONArray array = content.getJSONArray("goods_class_list");
                        ArrayList<GoodsClassItem> listToSave = new ArrayList<GoodsClassItem>();
                        // Every element needs all five fields. One missing field throws before
                        // startSaveGoodsClasses, so no part of the list is saved.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject one = array.getJSONObject(i);
                            GoodsClassItem item = new GoodsClassItem();
                            item.id = one.getInt("id");
                            item.name = one.getString("name");
                            item.seq = one.getInt("seq");
                            item.status = one.getInt("status");
                            item.pid = one.getInt("pid");
                            listToSave.add(item);
                        }
                        // 由独立的异步任务执行数据库存储。
                        WelcomeActivity.startSaveGoodsClasses(activity, listToSave);
                    } else {
                        Log.d(WelcomeActivity.TAG,
                                "\u83b7\u5f97server\u5546\u54c1\u5206\u7c7b\u6210\u529f\uff0c\u4f46\u6839\u636e\u7248\u672c\u53f7\u5224\u65ad\u65e0\u9700\u66f4\u65b0\u5546\u54c1\u5206\u7c7b[\u65e7\u7248\u672c\u53f7:"
                                + activity.goodsClassDbVersion + ",\u65b0\u7248\u672c\u53f7:"
                                + activity.newGoodsClassDbVersion + "]\u3002");
                    }
                    // 看是否需要更新最大可选择商品分类数目
                    if (activity.maxSelectableCount != activity.newMaxSelectableCount) {
                        Log.d(WelcomeActivity.TAG,
                                "\u83b7\u5f97server\u5546\u54c1\u5206\u7c7b\u6700\u5927\u53ef\u9009\u62e9\u6570\u91cf\u6210\u529f\uff0c\u6839\u636e\u65b0\u65e7\u503c\u5224\u65ad\uff0c\u9700\u8981\u66f4\u65b0\u5141\u8bb8\u9009\u62e9\u5546\u54c1\u5206\u7c7b\u6570\u91cf\u7684\u6700\u5927\u503c[\u65e7:"
                                + activity.maxSelectableCount + ",\u65b0:" + activity.newMaxSelectableCount
                                + "]\u3002\u6b63\u5728\u66f4\u65b0...");
                        WelcomeActivity.startSaveMaxSelectable(activity, activity.newMaxSelectableCount);
                    } else {
                        Log.d(WelcomeActivity.TAG,
                                "\u83b7\u5f97server\u5546\u54c1\u5206\u7c7b\u6700\u5927\u53ef\u9009\u62e9\u6570\u91cf\u6210\u529f\uff0c\u4f46\u6839\u636e\u65b0\u65e7\u503c\u5224\u65ad\uff0c\u65e0\u9700\u8981\u66f4\u65b0\u5141\u8bb8\u9009\u62e9\u5546\u54c1\u5206\u7c7b\u6570\u91cf\u7684\u6700\u5927\u503c[\u65e7:"
                                + activity.maxSelectableCount + ",\u65b0:" + activity.newMaxSelectableCount
                                + "]\u3002");
                    }
                    // 看是否需要更新城市信息
                    if (activity.cityDbVersion < activity.newCityDbVersion) {
                        Log.d(WelcomeActivity.TAG,
                                "\u83b7\u5f97server\u57ce\u5e02\u4fe1\u606f\u6210\u529f\uff0c\u6839\u636e\u7248\u672c\u53f7\u5224\u65ad\u9700\u8981\u66f4\u65b0\u57ce\u5e02\u4fe1\u606f[\u65e7\u7248\u672c\u53f7:"
                                + activity.cityDbVersion + ",\u65b0\u7248\u672c\u53f7:"
                                + activity.newCityDbVersion + "]\u3002\u6b63\u5728\u66f4\u65b0...");
                        JSONArray array = content.getJSONArray("city_list");
                        ArrayList<GoodsItem> cities = new ArrayList<GoodsItem>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject one = array.getJSONObject(i);
                            GoodsItem item = new GoodsItem();
                            item.id = one.getInt("id");
                            item.name = one.getString("name");
                            item.seq = one.getInt("seq");
                            item.status = one.getInt("status");
                            // pic_url is required for every city, unlike the optional top-level
                            // fields.
                            item.picUrl = one.getString("pic_url");
                            cities.add(item);
                        }
                        // SaveCityTask writes this list under activity.newCityDbVersion.
                        activity.startSaveCities(cities);
                    } else {
                        Log.d(WelcomeActivity.TAG,
                                "\u83b7\u5f97server\u57ce\u5e02\u4fe1\u606f\u6210\u529f\uff0c\u4f46\u6839\u636e\u7248\u672c\u53f7\u5224\u65ad\u65e0\u9700\u66f4\u65b0\u5546\u54c1\u5206\u7c7b[\u65e7\u7248\u672c\u53f7:"
                                + activity.cityDbVersion + ",\u65b0\u7248\u672c\u53f7:"
                                + activity.newCityDbVersion + "]\u3002");
                    }
                    // 如果有主动下发的导购所在店铺的经营商品分类ids，则保存在SP文件中
                    // 首先看SP文件中是否有这些信息，及SP文件中的导购所在店铺的经营商品分类ids与新下发的是否有不同。
                    final String oldIds = activity.prefs.getString("com.pelnetia.tsc.GUIDE_GOODS_CLASS_IDS", "");
                    final String newIds = content.optString("guide_goods_class_ids", "");
                    final String oldGuideShopName = activity.prefs.getString("com.pelnetia.tsc.GUIDE_SHOP_NAME", "");
                    final String newGuideShopName = content.optString("guide_shop_name", "");
                    final int oldIsManager = activity.prefs.getInt("com.pelnetia.tsc.GUIDE_IS_MANAGER", 0);
                    // guide_is_manager and email_valid default to -1 when absent, so a sent 0 can
                    // be told apart from no value; city_id uses 0 as its absent marker instead.
                    final int newIsManager = content.optInt("guide_is_manager", -1);
                    final int oldCityId = activity.prefs.getInt("com.pelnetia.tsc.USER_CITY_ID", 0);
                    final int newCityId = content.optInt("city_id", 0);
                    final int oldEmailValid = activity.prefs.getInt("com.pelnetia.tsc.USER_EMAIL_VALID", 0);
                    final int newEmailValid = content.optInt("email_valid", -1);
                    // All preference changes go through this one editor and reach the file
                    // together at the commit below. Nothing is written if no condition holds,
                    // though commit still runs.
                    SharedPreferences.Editor editor = activity.prefs.edit();
                    // 只要新的城市id不为0，且与旧的城市id不同，就做覆盖！
                    if (newCityId != 0 && newCityId != oldCityId) {
                        editor.putInt("com.pelnetia.tsc.USER_CITY_ID", newCityId);
                        Log.d(WelcomeActivity.TAG,
                                "\u83b7\u5f97server\u7528\u6237\u57ce\u5e02id[\u65e7\uff1a" + oldCityId + "\uff0c\u65b0\uff1a"
                                + newCityId
                                + "]\u6210\u529f\uff0c\u5e76\u51c6\u5907\u66f4\u65b0\u81f3SP\u6587\u4ef6\u3002");
                    }
                    // 只有当新的ids不为empty的情况下，才进行判断。
                    if (!TextUtils.isEmpty(newIds) && !TextUtils.equals(newIds, oldIds)) {
                        editor.putString("com.pelnetia.tsc.GUIDE_GOODS_CLASS_IDS", newIds);
                        Log.d(WelcomeActivity.TAG,
                                "\u83b7\u5f97server\u5bfc\u8d2d\u6240\u5728\u5e97\u94fa\u7ecf\u8425\u5546\u54c1\u5206\u7c7bids[\u65e7\uff1a"
                                + oldIds + "\uff0c\u65b0\uff1a" + newIds
                                + "]\u6210\u529f\uff0c\u5e76\u51c6\u5907\u66f4\u65b0\u81f3SP\u6587\u4ef6\u3002");
                    }
                    if (!TextUtils.isEmpty(newGuideShopName)
                            && !TextUtils.equals(newGuideShopName, oldGuideShopName)) {
                        editor.putString("com.pelnetia.tsc.GUIDE_SHOP_NAME", newGuideShopName);
                        Log.d(WelcomeActivity.TAG,
                                "\u83b7\u5f97server\u5bfc\u8d2d\u6240\u5728\u5e97\u94fa\u540d\u79f0[\u65e7\uff1a"
                                + oldGuideShopName + "\uff0c\u65b0\uff1a" + newGuideShopName
                                + "]\u6210\u529f\uff0c\u5e76\u51c6\u5907\u66f4\u65b0\u81f3SP\u6587\u4ef6\u3002");
                    }
                    // 只有当新值不为-1且与旧值不同时，才进行保存。
                    if (newIsManager != -1 && newIsManager != oldIsManager) {
                        editor.putInt("com.pelnetia.tsc.GUIDE_IS_MANAGER", newIsManager);
                        Log.d(WelcomeActivity.TAG,
                                "\u83b7\u5f97server\u5bfc\u8d2d\u8eab\u4efd\u662f\u5426\u4e3a\u5e97\u957f[\u65e7\uff1a"
                                + oldIsManager + "\uff0c\u65b0\uff1a" + newIsManager
                                + "]\u6210\u529f\uff0c\u5e76\u51c6\u5907\u66f4\u65b0\u81f3SP\u6587\u4ef6\u3002");
                    }
                    // 只有当新值不为-1且与旧值不同时，才进行保存。
                    if (newEmailValid != -1 && newEmailValid != oldEmailValid) {
                        editor.putInt("com.pelnetia.tsc.USER_EMAIL_VALID", newEmailValid);
                        Log.d(WelcomeActivity.TAG,
                                "\u83b7\u5f97server\u7528\u6237\u90ae\u7bb1\u662f\u5426\u5df2\u901a\u8fc7\u9a8c\u8bc1[\u65e7\uff1a"
                                + oldEmailValid + "\uff0c\u65b0\uff1a" + newEmailValid
                                + "]\u6210\u529f\uff0c\u5e76\u51c6\u5907\u66f4\u65b0\u81f3SP\u6587\u4ef6\u3002");
                    }
                    // commit writes the batch synchronously before the ad image is requested.
                    editor.commit();

                    // 最后，如果有广告图就显示之。
                    if (!TextUtils.isEmpty(activity.welcomeAdPicUrl)) {
                        Log.d(WelcomeActivity.TAG,
                                "\u6709\u5e7f\u544a\u56fe\u7247\uff0c\u5e76\u51c6\u5907\u663e\u793a...");
                        // The listener lets the keyboard show and hide callbacks update
                        // activity.keyboardShown.
                        BitmapUtils.setImage(activity.welcomeAdImage, null, 6,
                                activity.welcomeAdPicUrl, activity.activity, null, null,
                                new WelcomeAdListener(this));
                    }
                } else {
                    // No activity fields or preferences change for a non-1 code; the local
                    // versions read in loadInitData stay as they were.
                    Log.w(WelcomeActivity.TAG,
                            "\u4eceserver\u83b7\u5f97APP\u521d\u59cb\u6570\u636e\u65f6\uff0c\u670d\u52a1\u5668\u8fd4\u56de\u8fd4\u56de\u9519\u8bef\uff01\u9519\u8bef\u4fe1\u606f\uff1a"
                            + msg);
                }
            } catch (JSONException e) {
                // A malformed reply or missing required field lands here, and execution still
                // reaches the flag and goNext below.
                e.printStackTrace();
                Log.w(WelcomeActivity.TAG,
                        "\u4eceserver\u83b7\u5f97APP\u521d\u59cb\u6570\u636e\u65f6\uff0c\u670d\u52a1\u5668\u8fd4\u56de\u65e0\u6cd5\u89e3\u6790\uff01");
            }
        }
        // initDataLoaded is set on every path through this method before goNext. DelayedReadyTask
        // likewise sets ready before its own goNext call, so goNext is reached from both tasks,
        // each after setting its own flag.
        activity.initDataLoaded = true;
        activity.goNext();
    }

    @Override
    protected Object doInBackground(Object... parms) {
        // Casts the untyped arguments and returns the raw response string or null.
        return loadInitData((Void[]) parms);
    }

    @Override
    protected void onPostExecute(Object s) {
        // Casts the background result back to String; a null reply is passed on as null.
        handleInitData((String) s);
    }
}
