/*
 * Drives third-party login and logout through ShareSDK for Sina Weibo and QZone, as one shared
 * instance taken from the holder class. init must run first, since login and logout throw until a
 * context is stored. login asks the platform for the user's profile with this object as its action
 * listener; the SDK callbacks post a code (1 success, 2 error, 3 cancel) to a Handler, and
 * handleMessage turns it into an AccountInfo or a LoginListener call.
 */
package com.pelnetia.tsc.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.pelnetia.tsc.view.other.AccountInfo;

import java.util.HashMap;

public class ShareLoginManager implements Handler.Callback, PlatformActionListener {
    private static String TAG = ShareLoginManager.class.getSimpleName(); // LOG TAG名称

    private Context context; // 应用程序上下文对象

    private Handler handler; // 异步线程的回调

    /**
     * logoutAll visits platforms in this order, and each name must also be accepted by getPlatform
     * and getPlatformDisplayName, or logoutAll throws.
     */
    private static String[] PLATFORM_NAMES = { SinaWeibo.NAME, QZone.NAME }; // 三方登陆平台名称

    private LoginListener listener; // 三方登陆的结果回调监听器

    /** 构造函数 */
    ShareLoginManager() {}

    /** SingleTon模式，获得 ShareLoginManager 单一实例 */
    public static ShareLoginManager getInstance() {
        // The holder's static field is created when that class first loads, so every call returns
        // the same object.
        return ShareLoginManagerHolder.INSTANCE;
    }

    /** 获得三方登录平台的名称 */
    public static String getPlatformDisplayName(final String platformName) {
        // 判断传入的参数
        if (TextUtils.isEmpty(platformName)) {
            throw new IllegalArgumentException("获取三方平台名称时，错误的三方登录平台名称！");
        }
        String displayName = "";
        // Empty or unknown names throw instead of giving a default, so the empty initial value is
        // never returned.
        if (SinaWeibo.NAME.equals(platformName)) { // 新浪平台
            displayName = "新浪微博";
        } else if (QZone.NAME.equals(platformName)) { // QQ平台
            displayName = "QQ";
        } else {
            throw new IllegalArgumentException("获取三方平台名称时，暂不支持的三方登陆平台名称！");
        }
        return displayName;
    }

    /** 获得三方登陆类型 */
    public static int getPlatformType(final String loginSource) {
        // 判断获得三方登陆类型
        int type = -1;
        // Unlike getPlatformDisplayName, bad input only logs and returns -1; e.g. QZone gives 1
        // and SinaWeibo gives 2.
        if (TextUtils.isEmpty(loginSource)) {
            Log.e(TAG, "获得三方登录类型时，输入的三方平台名称为空！");
        } else {
            if (QZone.NAME.equals(loginSource)) {
                type = 1;
            } else if (SinaWeibo.NAME.equals(loginSource)) {
                type = 2;
            } else {
                Log.e(TAG, "获得三方登录类型时，输入了暂不支持的三方平台名称！");
            }
        }
        return type;
    }

    /** 判断是否已初始化 */
    private boolean isInitialized() {
        return this.context != null;
    }

    /** 获得三方平台的实例 */
    private Platform getPlatform(final String platformName) {
        // 判断传入的参数
        if (TextUtils.isEmpty(platformName)) {
            throw new IllegalArgumentException("获取三方平台实例时，错误的三方登录平台名称！");
        }
        // 获得三方平台的实例
        Platform platform;
        if (SinaWeibo.NAME.equals(platformName)) { // 新浪平台
            platform = ShareSDK.getPlatform(this.context, SinaWeibo.NAME);
        } else if (QZone.NAME.equals(platformName)) { // QQ平台
            platform = ShareSDK.getPlatform(this.context, QZone.NAME);
        } else {
            throw new IllegalArgumentException("获取三方平台实例时，暂不支持的三方登陆平台名称！");
        }
        if (platform == null) { // 用户没有获得正确的平台实例
            throw new IllegalStateException("三方平台实例为null！请检查是否获得了正确的三方平台实例！");
        }
        return platform;
    }

    /** 初始化 ShareSDK */
    public ShareLoginManager init(final Context context) {
        // 初始化 ShareSDK
        if (this.context == null) {
            // Only the first call stores the context and initializes the SDK; later calls keep the
            // first context, and each call returns this for chaining.
            this.context = context;
            ShareSDK.initSDK(context);
        }
        return this;
    }

    /** 第三方登陆的注销 */
    public void logout(final String platformName) {
        // 判断是否初始化
        if (!this.isInitialized()) {
            throw new IllegalStateException("在使用前，请先确保调用了initSDK()！");
        }

        // 注销授权
        final Platform platform = this.getPlatform(platformName);
        // The display name comes from the name stored in the platform database, so it must be a
        // supported one or getPlatformDisplayName throws.
        final PlatformDb platformDB = platform.getDb();
        final String platformDisplayName = getPlatformDisplayName(platformDB.getPlatformNname());
        final String userId = platformDB.getUserId();
        // An empty user ID means nothing is authorized, so removeAccount is skipped.
        if (TextUtils.isEmpty(userId)) {
            Log.d(TAG, "三方平台[" + platformDisplayName + "]上并没有可以注销的用户");
        } else {
            platform.removeAccount();
            Log.d(TAG, "三方平台[" + platformDisplayName + "]上的用户[" + userId + "]已经注销");
        }
    }

    /** 第三方登陆的授权 */
    public void login(final String platformName, final LoginListener listener) {
        // 判断是否初始化
        if (!this.isInitialized()) {
            throw new IllegalStateException("在使用前，请先确保调用了initSDK()！");
        }

        // Both fields are replaced on each call, so a login started before an earlier one finishes
        // sends the earlier result to the new listener.
        this.listener = listener;
        // Handler(Callback) binds to the calling thread's Looper, so login must run on a thread
        // with a Looper, usually the UI thread, where handleMessage then runs.
        this.handler = new Handler(this);

        // 获得三方平台的实例并授权，在回调中，处理授权
        final Platform platform = this.getPlatform(platformName);
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        // showUser(null) requests the current user's profile, so results come back as
        // ACTION_USER_INFOR, the only action the three callbacks forward.
        platform.showUser(null);
    }

    /** 注销所有的授权 */
    public void logoutAll() {
        for (final String name : PLATFORM_NAMES) {
            this.logout(name);
        }
    }

    // 三方登陆成功、失败等，通过回调到UI界面
    @Override
    public boolean handleMessage(final Message msg) {
        // Codes match those posted by the callbacks below: 1 carries a two-element array of
        // platform and user info, 2 and 3 carry nothing.
        switch (msg.what) {
            case 1: // 三方登陆成功
                // 反馈三方登陆的客户端信息
                final Object[] res = (Object[]) msg.obj;
                // Account fields come from the platform's stored data; the type goes through
                // getPlatformType, e.g. QZone gives 1.
                if (res.length == 2) {
                    // 三方登陆的回调处理
                    final Platform platform = (Platform) res[0];
                    final HashMap<String, Object> userInfo = (HashMap<String, Object>) res[1];
                    final AccountInfo account = new AccountInfo();
                    final PlatformDb platformDB = platform.getDb();
                    // 用户 ID
                    account.setId(platformDB.getUserId());
                    // 用户名
                    account.setName(platformDB.getUserName());
                    // 头像
                    account.setIcon(platformDB.getUserIcon());
                    // token
                    account.setToken(platformDB.getToken());
                    // 第三方登录类型
                    account.setType(getPlatformType(platformDB.getPlatformNname()));
                    Log.d(TAG, "三方登录成功！相关信息：" + account.toString());
                    if (listener != null) {
                        listener.onSuccess(account);
                    }
                } else {
                    throw new IllegalArgumentException("三方登录成功，但通过消息队列处理授权成功的回调中，解析参数错误！");
                }
                break;
            case 2: // 三方登陆错误
                if (listener != null) {
                    listener.onError();
                }
                break;
            case 3: // 三方登陆取消
                Log.d(TAG, "");
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
        return false;
    }

    @Override
    // 三方登陆取消
    public void onCancel(final Platform platform, final int action) {
        // 处理授权取消
        if (action == Platform.ACTION_USER_INFOR) {
            // Cancels of other actions are dropped, so only the profile request reaches the
            // listener.
            this.handler.sendEmptyMessage(3);
        }
    }

    @Override
    // 三方登陆成功
    public void onComplete(final Platform platform, final int action,
            final HashMap<String, Object> res) {
        // 处理授权成功
        if (action == Platform.ACTION_USER_INFOR) {
            // The platform and the raw result are packed into a two-element array that
            // handleMessage checks by length before casting.
            final Message msg = new Message();
            msg.what = 1;
            msg.obj = new Object[] { platform, res };
            this.handler.sendMessage(msg);
        }
    }

    @Override
    // 三方登陆错误
    public void onError(final Platform platform, final int action, final Throwable t) {
        // 处理授权失败
        if (action == Platform.ACTION_USER_INFOR) {
            // Errors of every action are printed, but only the profile request notifies the
            // listener.
            this.handler.sendEmptyMessage(2);
        }
        t.printStackTrace();
    }
}
