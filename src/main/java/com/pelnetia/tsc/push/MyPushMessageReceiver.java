/*
 * Handles the push SDK's callbacks and keeps shared preferences, the local message database and
 * the business server in step with them. onBind stores the channel and user ids and starts
 * BindSyncTask. When a rebind flag is set, onBind also starts a chain: listTags leads to
 * onListTags, which deletes existing tags so that onDelTags can set the tags stored as a string in
 * preferences, and onSetTags ends the chain with a log. onMessage routes pass-through JSON by its
 * "mt" type into notifications, database rows or a forced logout. onNotificationClicked opens a
 * screen named in the custom content, and onUnbind blanks the stored push settings.
 */
package com.pelnetia.tsc.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.acti.CustomerWantBuyRActivity;
import com.pelnetia.tsc.view.acti.GuideFirstReplyRActivity;
import com.pelnetia.tsc.view.acti.ListQAActivity;
import com.pelnetia.tsc.view.acti.ReplyQAActivity;
import com.pelnetia.tsc.view.acti.ShopSpaceActivity;
import com.pelnetia.tsc.view.acti.TopActivity;

import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
    /**
     * Shared log tag; BindSyncTask also logs under it.
     */
    public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

    /**
     * 调用PushManager.startWork后，sdk将对push服务器发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。 如果您需要用单播推送，需要把这里获取的channel
     * id和user id上传到应用server中，再调用server接口用channel id和user id给单个手机或者用户推送。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appId     应用id（AppId）
     * @param userId    应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appId,
                       String userId, String channelId, String requestId) {
        if (errorCode == 0)// 绑定成功
        {
            Log.d(TAG, "百度云推服务已成功绑定");

            PrefsUtils.saveBindState(context, true);

            // 记录userid、channelId
            SharedPreferences sp = PrefsUtils.getPrefs(context);
            // The ids must be committed before startSyncBind, because BindSyncTask reads them back
            // from preferences on its worker thread instead of receiving them as arguments.
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("com.pelnetia.tsc.bae_sp_user_id", userId);
            editor.putString("com.pelnetia.tsc.bae_sp_channel_id", channelId);
            editor.commit();

            // 将百度云推绑定成功后的信息同步至业务服务器
            startSyncBind(context);

            // 查看是否需要在本次登录后为设备重新绑定别名
            boolean needRebindTag = sp.getBoolean("com.pelnetia.tsc.bae_sp_need_rebind_tag_on_device", false);
            // The flag is a one-shot marker: it is removed and committed before listTags is
            // called, so a later bind skips the tag chain unless the flag is set again.
            if (needRebindTag) {
                Log.d(TAG, "使用该设备重新登录，需要重新在该设备上绑定tag...");
                editor.remove("com.pelnetia.tsc.bae_sp_need_rebind_tag_on_device");
                editor.commit();

                // 调用 listTags 开始绑定别名（自动清除已绑定的别名）
                PushManager.listTags(context);
            } else {
                Log.d(TAG, "没有使用该设备重新登录，百度云推绑定工作到此结束！");
            }
        } else {
            Log.e(TAG, "百度云推服务绑定失败！错误码: " + errorCode);
        }
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
        // The chain continues to setTags only on success; a failure here leaves the old tags in
        // place and sets no new ones.
        if (errorCode == 0) {
            Log.d(TAG, "删除百度云推tag列表成功！删除成功的tag: " + AppUtils2.joinList(",", successTags)
                    + "；删除失败的tag: " + AppUtils2.joinList(",", failTags));

            // 删除旧tag后，绑定 sp 中记录的新tag
            String nowTagStr = PrefsUtils.getPrefs(context).getString("com.pelnetia.tsc.bae_sp_now_tag_str", "");
            // An empty stored tag string ends the chain here, so after the delete the device is
            // left with no tags.
            if (!TextUtils.isEmpty(nowTagStr)) {
                PushManager.setTags(context, PrefsUtils.splitTags(nowTagStr));
            }
        } else {
            Log.e(TAG, "删除百度云推tag列表失败！可能导致无法绑定新tag！");
        }
    }

    /**
     * 列举百度云推上该设备已经绑定的tag列表后调用此方法
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        // 如果要取消的是“获得该设备上所有已经绑定的tag”，那么仅输出返回的tags，不再调用setTags进行重新绑定
        SharedPreferences sp = PrefsUtils.getPrefs(context);
        // Testing mode takes priority over errorCode. When the flag is set, the result is only
        // logged, even on failure, and the flag is removed, so the next listTags goes back to the
        // normal delete-then-set path.
        boolean isTestingListTagsTask = sp.getBoolean("com.pelnetia.tsc.bae_sp_is_testing_list_tags", false);
        if (isTestingListTagsTask) {
            Log.d(TAG, "设置了获得该设备上所有已经绑定的tag，BAE服务器已返回，请在Console中查看。后续流程将不再运行setTags()");
            StringBuilder logStr = new StringBuilder();
            // tags may be null, in which case an empty line is logged.
            if (tags != null) {
                for (String tag : tags) {
                    logStr.append(tag + " | ");
                }
            }
            Log.d(TAG, "该设备上绑定的tag有：" + logStr.toString());

            // 取消该设置
            SharedPreferences.Editor editor = sp.edit();
            editor.remove("com.pelnetia.tsc.bae_sp_is_testing_list_tags");
            editor.commit();
        } else {
            if (errorCode == 0) {
                // A non-empty list is deleted first, and setTags then runs from onDelTags, so new
                // tags are never set while the old ones are still registered.
                if (tags != null && tags.size() > 0) {// 删除tag列表
                    Log.d(TAG, "已获得本设备已在百度云推上绑定的全部tag列表: " + AppUtils2.joinList(",", tags));
                    PushManager.delTags(context, tags);
                } else {// 绑定新tag
                    Log.d(TAG, "已获得本设备已在百度云推上绑定的全部tag列表，但tag列表为空");

                    // 尝试从 sp 中取出现在需要在该设备上绑定的别名
                    String nowTagStr = PrefsUtils.getPrefs(context).getString("com.pelnetia.tsc.bae_sp_now_tag_str", "");
                    if (!TextUtils.isEmpty(nowTagStr)) {
                        List<String> newTags = PrefsUtils.splitTags(nowTagStr);

                        PushManager.setTags(context, newTags);
                    }
                }
            } else if (errorCode == 30608) {
                // Error 30608 is handled the same way as an empty list: the stored tags are set
                // directly with no delete step.
                Log.d(TAG, "该设备还未曾在百度云推上绑定过任何tag，直接开始绑定新tag");

                // 尝试从 sp 中取出现在需要在该设备上绑定的别名
                String nowTagStr = PrefsUtils.getPrefs(context).getString("com.pelnetia.tsc.bae_sp_now_tag_str", "");
                if (!TextUtils.isEmpty(nowTagStr)) {
                    List<String> newTags = PrefsUtils.splitTags(nowTagStr);

                    PushManager.setTags(context, newTags);
                }
            } else {
                // Any other error stops the chain, so old tags are not removed and new ones are
                // not set.
                Log.e(TAG, "获得本设备在百度云推上已绑定的tag列表失败！可能导致无法删除旧tag、无法绑定新tag！errorCode:" + errorCode);
            }
        }
    }

    /**
     * @param context   BroadcastReceiver的执行Context
     * @param message   透传消息内容
     * @param customContentString   自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        Log.d(TAG, "接收到“0-消息（透传）”[message: " + message + ", customContentString="
                + customContentString + "]");

        SharedPreferences sp = PrefsUtils.getPrefs(context);
        int userId = sp.getInt("com.pelnetia.tsc.USER_ID", 0);
        // A stored user id of 0, which is also the default when none is stored, is treated as
        // logged out, so every message type is ignored, forced logout included.
        if (userId == 0) {
            Log.d(TAG, "用户已退出登录，忽略此条消息（透传）！");
            return;
        }
        try {
            JSONObject messageJson = new JSONObject(message);
            // Each known type reads all its fields before acting, so a missing or wrongly typed
            // field throws JSONException into the catch at the end and drops the whole message
            // before any notification or save.
            int messageType = messageJson.getInt("mt");
            switch (messageType) {
                case 1: {
                    String title = messageJson.getString("t");
                    int bizId = messageJson.getInt("biz_id");
                    int siteId = messageJson.getInt("si");
                    String senderName = messageJson.getString("sn");
                    String productName = messageJson.getString("spu");
                    String messageInfo = messageJson.getString("info");
                    int createTime = messageJson.getInt("ct");

                    // 检查app db，如果存在同样的未读消息，就不再重复存储db，并且不提示，否则就提示，并且存储db
                    Object messageItem = TscDbAccess.getMessage(context, userId, 1, bizId);
                    if (messageItem == null) {// 未查询到未读的同类型消息
                        String content = senderName + "：" + messageInfo;
                        // Only the notification text, sender plus info, is shortened by the
                        // helper; the database receives the separate, unshortened fields.
                        String notificationContent = AppUtils2.
                                truncateWithEllipsis(content, 13, true, false);

                        // 在通知栏显示
                        Intent notifyIntent = new Intent(context, CustomerWantBuyRActivity.class);
                        notifyIntent.putExtra("com.pelnetia.tsc.AEKI_WANT_BUY_ID", bizId);
                        // Starting an activity from a non-activity context needs
                        // FLAG_ACTIVITY_NEW_TASK; every intent in this class sets it.
                        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppUtils.showNotification(context, title, notificationContent, notifyIntent, null);

                        // 存储app db
                        TscDbAccess.insertMessage(context, userId, 1, bizId,
                                siteId, senderName, productName, messageInfo, createTime,
                                0, 0);
                    } else {
                        Log.d(TAG, "收到顾客求购消息，但是APP_DB中已经存在同样的未读消息，不再进行通知栏提示，也不再重复存储APP_DB！");
                    }
                    break;
                }
                case 2: {
                    String title = messageJson.getString("t");
                    int bizId = messageJson.getInt("biz_id");
                    int siteId = messageJson.getInt("si");
                    String senderName = messageJson.getString("sn");
                    String productName = messageJson.getString("spu");
                    String messageInfo = messageJson.getString("info");
                    int createTime = messageJson.getInt("ct");

                    // Type 2 always notifies and saves, even when the same bizId has arrived
                    // before, and the save runs in a background SaveMessageTask.
                    String content = senderName + "：" + messageInfo;
                    String notificationContent = AppUtils2.
                            truncateWithEllipsis(content, 13, true, false);

                    // 在通知栏显示
                    Intent notifyIntent = new Intent(context, GuideFirstReplyRActivity.class);
                    notifyIntent.putExtra("com.pelnetia.tsc.AEKI_FIRST_REPLY_ID", bizId);
                    notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils.showNotification(context, title, notificationContent, notifyIntent, null);

                    // 存储app db（没有未读判断机制）
                    startSaveMessage(context, userId, 2, bizId,
                            siteId, senderName, productName, messageInfo, createTime,
                            0, 0);
                    break;
                }
                case 3: {
                    String title = messageJson.getString("t");
                    int bizType = messageJson.getInt("biz_type");
                    int qaId = messageJson.getInt("qa_id");
                    int siteId = messageJson.getInt("si");
                    String senderName = messageJson.getString("sn");
                    String productName = messageJson.getString("spu");
                    String messageInfo = messageJson.getString("info");
                    int createTime = messageJson.getInt("ct");

                    // Types 3 and 4 differ only in the sender prefix and the stored type codes;
                    // both open ReplyQAActivity with the qa id.
                    String content = "顾客" + senderName + "：" + messageInfo;
                    String notificationContent = AppUtils2.
                            truncateWithEllipsis(content, 13, true, false);

                    // 在通知栏显示
                    Intent notifyIntent = new Intent(context, ReplyQAActivity.class);
                    notifyIntent.putExtra("com.pelnetia.tsc.AEKI_QA_ID", qaId);
                    notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils.showNotification(context, title, notificationContent, notifyIntent, null);

                    // 存储app db（没有未读判断机制）
                    if (bizType == 2) {
                        // biz_type 2 is stored as type 11 and any other value as 12; type 4 uses
                        // 21 and 22 the same way. The qa id goes into the bizId slot.
                        startSaveMessage(context, userId, 11, qaId,
                                siteId, senderName, productName, messageInfo, createTime,
                                0, 0);
                    } else {
                        startSaveMessage(context, userId, 12, qaId,
                                siteId, senderName, productName, messageInfo, createTime,
                                0, 0);
                    }
                    break;
                }
                case 4: {
                    String title = messageJson.getString("t");
                    int bizType = messageJson.getInt("biz_type");
                    int qaId = messageJson.getInt("qa_id");
                    int siteId = messageJson.getInt("si");
                    String senderName = messageJson.getString("sn");
                    String productName = messageJson.getString("spu");
                    String messageInfo = messageJson.getString("info");
                    int createTime = messageJson.getInt("ct");

                    String content = "导购" + senderName + "：" + messageInfo;
                    String notificationContent = AppUtils2.
                            truncateWithEllipsis(content, 13, true, false);

                    // 在通知栏显示
                    Intent notifyIntent = new Intent(context, ReplyQAActivity.class);
                    notifyIntent.putExtra("com.pelnetia.tsc.AEKI_QA_ID", qaId);
                    notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils.showNotification(context, title, notificationContent, notifyIntent, null);

                    // 存储app db（没有未读判断机制）
                    if (bizType == 2) {
                        startSaveMessage(context, userId, 21, qaId,
                                siteId, senderName, productName, messageInfo, createTime,
                                0, 0);
                    } else {
                        startSaveMessage(context, userId, 22, qaId,
                                siteId, senderName, productName, messageInfo, createTime,
                                0, 0);
                    }
                    break;
                }
                case 5: {
                    // Type 5 only shows a notification that opens a shop page; nothing is stored.
                    String title = messageJson.getString("t");
                    String content = messageJson.getString("c");
                    int shopId = messageJson.getInt("shop_id");
                    String shopName = messageJson.getString("shop_name");
                    int shopManagerId = messageJson.getInt("shop_manager_id");

                    // 在通知栏显示
                    Intent notifyIntent = new Intent(context, ShopSpaceActivity.class);
                    notifyIntent.putExtra("com.pelnetia.tsc.AEKI_SHOP_ID", shopId);
                    notifyIntent.putExtra("com.pelnetia.tsc.AEKI_SHOP_NAME", shopName);
                    notifyIntent.putExtra("com.pelnetia.tsc.AEKI_MANAGER_ID", shopManagerId);
                    notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils.showNotification(context, title, content, notifyIntent, null);
                    break;
                }
                case 10: {// 检测到是否异地登陆
                    int whoIsLogining = messageJson.getInt("who_is_logining");
                    int lastLoginTime = messageJson.getInt("last_login_time");

                    // The -1 defaults mean that a device with no recorded login treats any
                    // incoming time of -1 or more as not older.
                    int whoIsLoginingOnDevice = sp.getInt("com.pelnetia.tsc.bae_sp_who_is_logining", -1);
                    int lastLoginTimeOnDevice = sp.getInt("com.pelnetia.tsc.bae_sp_last_login_time", -1);

                    // Logout needs a different user id and a login time no older than the stored
                    // one. Example: with who=5 and time=100 stored, an incoming who=7, time=120
                    // forces logout, while who=5, time=120 or who=7, time=90 does not.
                    if (whoIsLogining != whoIsLoginingOnDevice && lastLoginTime >= lastLoginTimeOnDevice) {
                        Log.w(TAG, "您已在另一台设备上登录，被迫下线！[whoIsLoginingOnDevice:" + whoIsLoginingOnDevice +
                                ", whoIsLogining:" + whoIsLogining +
                                ", lastLoginTimeOnDevice:" + lastLoginTimeOnDevice + ", lastLoginTime:" + lastLoginTime + "]");

                        // 停止百度云推
                        PushManager.stopWork(context);

                        // 记录下当前登录者的用户名
                        String userNameOrEmail = sp.getString("com.pelnetia.tsc.USER_NAME_OR_EMAIL", "");

                        // 清除sp中所有数据
                        SharedPreferences.Editor editor = sp.edit();
                        // At commit, SharedPreferences.Editor applies clear() before any puts,
                        // whatever the call order. The puts below therefore survive while
                        // everything else, USER_ID included, is erased, and later messages are
                        // then ignored by the user id check above.
                        editor.clear();

                        // 调起TopActivity，并标记为强制退出登录
                        Intent forceLogoutIntent = new Intent(context, TopActivity.class);
                        // CLEAR_TOP removes activities above TopActivity in its task. The
                        // preferences are committed before startActivity, so TopActivity can read
                        // the force-logout flag and ACTION 2.
                        forceLogoutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        forceLogoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        editor.putBoolean("com.pelnetia.tsc.IS_FORCE_LOGOUT", true);
                        editor.putString("com.pelnetia.tsc.USER_NAME_OR_EMAIL", userNameOrEmail);
                        editor.putInt("com.pelnetia.tsc.ACTION", 2);
                        editor.commit();
                        context.startActivity(forceLogoutIntent);
                    } else {
                        Log.d(TAG, "同一台设备，无需退出登录");
                    }
                    break;
                }
                default: {// 不是已知的消息类型
                    // Unknown types are only logged; nothing is shown or stored.
                    Log.w(TAG, "server返回了不支持的自定义消息类型，APP端无法解析！可能导致后续逻辑无法处理！");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "解析0-消息（透传）时失败！服务器可能并没有返回指定格式的JSON字符串！");
        }
    }

    /**
     * 接收通知点击的函数。
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContent) {
        // Empty custom content means a click opens nothing from here.
        if (!TextUtils.isEmpty(customContent)) {// 自定义内容
            try {
                JSONObject customJson = new JSONObject(customContent);
                // getString throws when "action" is absent, which leads to the system-error toast;
                // an action naming none of the three activities is ignored. Matching uses each
                // activity's simple class name, so renaming one of those classes changes the value
                // the server must send.
                String action = customJson.getString("action");
                if (!TextUtils.isEmpty(action)) {
                    if (TextUtils.equals(action, CustomerWantBuyRActivity.class.getSimpleName())) {
                        int bizId = customJson.getInt("biz_id");

                        Intent intent = new Intent(context, CustomerWantBuyRActivity.class);
                        intent.putExtra("com.pelnetia.tsc.AEKI_WANT_BUY_ID", bizId);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (TextUtils.equals(action, GuideFirstReplyRActivity.class.getSimpleName())) {
                        int bizId = customJson.getInt("biz_id");

                        Intent intent = new Intent(context, GuideFirstReplyRActivity.class);
                        intent.putExtra("com.pelnetia.tsc.AEKI_FIRST_REPLY_ID", bizId);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (TextUtils.equals(action, ListQAActivity.class.getSimpleName())) {
                        int bizId = customJson.getInt("biz_id");

                        Intent intent = new Intent(context, ListQAActivity.class);
                        intent.putExtra("com.pelnetia.tsc.AEKI_BIZ_NOTICE_ID", bizId);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
                // 无法解析自定义内容
                AppUtils.showToastById(context, R.string.err_system);
            }
        }
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
        // Last step of the tag chain; it only logs, so failed tags are not retried.
        if (errorCode == 0) {
            Log.d(TAG, "绑定百度云推tag列表成功！绑定成功的tag: " + AppUtils2.joinList(",", successTags)
                    + "；绑定失败的tag: " + AppUtils2.joinList(",", failTags));
            Log.d(TAG, "百度云推绑定工作（开启监听器、列出tag、删除旧tag、绑定新tag）全部完毕！");
        } else {
            Log.e(TAG, "绑定百度云推tag列表失败！错误码: " + errorCode);
        }
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        if (errorCode == 0) {
            Log.d(TAG, "百度云推解绑成功");
            Log.d(TAG, "开始清理sp中关于百度云推的设置...");

            SharedPreferences sp = PrefsUtils.getPrefs(context);
            SharedPreferences.Editor editor = sp.edit();

            // Values are overwritten rather than removed. After this, onListTags and onDelTags
            // find no stored tag string and set no tags.
            editor.putString("com.pelnetia.tsc.bae_sp_user_id", "");
            editor.putString("com.pelnetia.tsc.bae_sp_channel_id", "");
            editor.putString("com.pelnetia.tsc.bae_sp_now_tag_str", "");
            editor.putString("com.pelnetia.tsc.bae_sp_bind_flag", "");

            // 清除日志相关数据
            editor.putString("com.pelnetia.tsc.bae_sp_log_text", "");

            editor.commit();

            Log.d(TAG, "sp中关于百度云推的设置清理完毕");
        } else {
            Log.e(TAG, "百度云推解绑失败！错误码: " + errorCode);
        }
    }

    /**
     * Wraps the fields in a SaveMessageTask. The last three arguments become the task's extra1 to
     * extra3, in the order createTime, isHasRead, isHasReply.
     */
    private void startSaveMessage(Context context, int userId, int messageType,
                                  int bizId, int siteId, String senderName, String productName,
                                  String messageInfo, int createTime, int isHasRead, int isHasReply) {
        // 存储app db（没有未读判断机制）
        SaveMessageTask saveMessageTask = new SaveMessageTask(this, context, userId, messageType,
                bizId, siteId, senderName, productName, messageInfo, createTime,
                isHasRead, isHasReply);
        // Each call creates a new cached thread pool for its task.
        saveMessageTask.executeOnExecutorCompat(
                Executors.newCachedThreadPool(), new Void[0]);
    }

    /**
     * Uses plain execute(), unlike startSaveMessage. The task reads the push ids from preferences,
     * so onBind commits them before calling this.
     */
    private void startSyncBind(Context context) {
        BindSyncTask bindSyncTask = new BindSyncTask(this, context);
        bindSyncTask.execute();
    }

}
