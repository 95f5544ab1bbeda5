/*
 * Stand-in for Baidu's PushManager (a push service that can't be had here). Binding and the tag
 * calls are answered at once on this device: the answer is broadcast to the app's own package with
 * ACTION_RECEIVE and turned into onBind/onUnbind/onSetTags/onDelTags/onListTags by the app's
 * FrontiaPushMessageReceiver. The binding and the tags are kept in SharedPreferences.
 * pushMessage delivers a pass-through message (ACTION_MESSAGE, then onMessage) while bound; a
 * notification click is delivered by broadcasting ACTION_NOTIFICATION_CLICK with EXTRA_TITLE,
 * EXTRA_DESCRIPTION and EXTRA_CUSTOM_CONTENT.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PushManager {
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    public static final String EXTRA_METHOD = "method";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_SUCCESS_TAGS = "success_tags";
    public static final String EXTRA_FAIL_TAGS = "fail_tags";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    public static final String METHOD_BIND = "bind";
    public static final String METHOD_UNBIND = "unbind";
    public static final String METHOD_SET_TAGS = "set_tags";
    public static final String METHOD_DEL_TAGS = "del_tags";
    public static final String METHOD_LIST_TAGS = "list_tags";

    private static final String PREFS = "com.baidu.android.pushservice.stand_in";

    /**
     * No server is contacted, unlike Baidu's push service: the user and channel ids are made
     * locally on the first call, kept in preferences and reused, loginType is ignored, and apiKey
     * is echoed back as the app id.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = prefs(context);
        String userId = prefs.getString("user_id", null);
        String channelId = prefs.getString("channel_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            channelId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
        }
        prefs.edit().putString("user_id", userId).putString("channel_id", channelId)
                .putBoolean("bound", true).commit();
        send(context, answer(METHOD_BIND).putExtra(EXTRA_APP_ID, apiKey)
                .putExtra(EXTRA_USER_ID, userId).putExtra(EXTRA_CHANNEL_ID, channelId));
    }

    public static void stopWork(Context context) {
        prefs(context).edit().putBoolean("bound", false).commit();
        send(context, answer(METHOD_UNBIND));
    }

    public static void listTags(Context context) {
        send(context, answer(METHOD_LIST_TAGS).putStringArrayListExtra(EXTRA_SUCCESS_TAGS,
                new ArrayList<String>(tags(context))));
    }

    public static void setTags(Context context, List<String> tags) {
        Set<String> kept = tags(context);
        kept.addAll(tags);
        prefs(context).edit().putStringSet("tags", kept).commit();
        // Every requested tag is reported as set and none as failed, unlike the real service,
        // which can list tags in fail_tags.
        send(context, answer(METHOD_SET_TAGS).putStringArrayListExtra(EXTRA_SUCCESS_TAGS, new ArrayList<String>(tags))
                .putStringArrayListExtra(EXTRA_FAIL_TAGS, new ArrayList<String>()));
    }

    public static void delTags(Context context, List<String> tags) {
        Set<String> kept = tags(context);
        kept.removeAll(tags);
        prefs(context).edit().putStringSet("tags", kept).commit();
        send(context, answer(METHOD_DEL_TAGS).putStringArrayListExtra(EXTRA_SUCCESS_TAGS, new ArrayList<String>(tags))
                .putStringArrayListExtra(EXTRA_FAIL_TAGS, new ArrayList<String>()));
    }

    /**
     * Pushes a pass-through message to this device, as the push server would; delivered only while
     * bound (between startWork and stopWork). Returns whether it was sent.
     */
    public static boolean pushMessage(Context context, String message, String customContent) {
        if (!prefs(context).getBoolean("bound", false)) {
            return false;
        }
        send(context, new Intent(ACTION_MESSAGE).putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_CUSTOM_CONTENT, customContent));
        return true;
    }

    private static Intent answer(String method) {
        // The error code is always 0 here, so every bind, unbind and tag call reports success,
        // unlike the real service, which can report failures.
        return new Intent(ACTION_RECEIVE).putExtra(EXTRA_METHOD, method).putExtra(EXTRA_ERROR_CODE, 0)
                .putExtra(EXTRA_REQUEST_ID, UUID.randomUUID().toString());
    }

    private static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }

    private static Set<String> tags(Context context) {
        return new HashSet<String>(prefs(context).getStringSet("tags", new HashSet<String>()));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
