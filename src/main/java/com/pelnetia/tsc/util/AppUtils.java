/*
 * Static helpers shared by the app's screens: toasts, a status-bar notification with sound,
 * vibration and lights, inline error hints, soft-keyboard toggling, and routing at launch by login
 * state and role. Several helpers hand their work to sibling classes: routeByLogin starts
 * LastLoginTask, checkGuideNetwork starts GuideStatusTask, finishAfterDelay runs DelayedFinishTask
 * on a new thread, and loadImageAsync posts an ImageLoadTask to the view. showNotification and
 * routeByLogin read the same private preferences file, which holds the notify switch, the login
 * key, the role and the first-open flag.
 */
package com.pelnetia.tsc.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.push.PrefsUtils;
import com.pelnetia.tsc.view.acti.CustomerMainActivity;
import com.pelnetia.tsc.view.acti.CustomerWantBuyCActivity;
import com.pelnetia.tsc.view.acti.GuideFirstReplyCActivity;
import com.pelnetia.tsc.view.acti.GuideLimitSellCActivity;
import com.pelnetia.tsc.view.acti.GuideMainActivity;
import com.pelnetia.tsc.view.acti.LoginActivity;
import com.pelnetia.tsc.view.acti.Register2Activity;
import com.pelnetia.tsc.view.acti.StoryActivity;
import com.pelnetia.tsc.view.other.ProcessingDialog;
import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

import java.util.List;
import java.util.concurrent.Executors;

public class AppUtils {

	/**
	 * Used as the log tag by DelayedFinishTask, GuideStatusTask and LastLoginTask as well as here.
	 */
	public static final String LOG_TAG = AppUtils.class.getSimpleName();

	/**
	 * 显示Toast提示信息
	 * 
	 * @param context
	 *            上下文
	 * @param msg
	 *            String类型信息
	 */
	public static void showToast(Context context, String msg) {
		// Uses LENGTH_LONG, so it shows the same toast as showToastLong.
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示Toast提示信息
	 * 
	 * @param context
	 *            上下文
	 * @param resId
	 *            资源中的字符串
	 */
	public static void showToastById(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示Toast（长时间提示信息）
	 * 
	 * @param context
	 *            上下文
	 * @param msg
	 *            String类型信息
	 */
	public static void showToastLong(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示Toast（长时间提示信息）
	 * 
	 * @param context
	 *            上下文
	 * @param resId
	 *            资源中的字符串
	 */
	public static void showToastByIdLong(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示Toast提示信息
	 * 
	 * @param context
	 *            上下文
	 * @param msg
	 *            短消息
	 */
	public static void showToastShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示Toast提示信息
	 * 
	 * @param context
	 *            上下文
	 * @param resId
	 *            资源中的字符串
	 */
	public static void showToastByIdShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示带标题的通知
	 * 
	 * @param context
	 *            上下文区域
	 * @param title
	 *            标题
	 * @param msg
	 *            信息
	 * @param intentToActivity
	 *            当点击通知时将会打开的Activity界面
	 * @param forceNotify
	 *            是否强制打开通知
	 */
	public static void showNotification(Context context, String title,
			String msg, Intent intentToActivity, Boolean forceNotify) {
		// 读取“有新消息是否提示？”配置项
		SharedPreferences pref = context.getSharedPreferences(
				"com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
		// A null Boolean would throw a NullPointerException when unboxed in the check below, so
		// null is treated as not forced.
		if (forceNotify == null)
			forceNotify = false;
		// The preference defaults to true, so a notification is shown unless the user has stored
		// false; a forced call skips the preference entirely.
		if (!forceNotify && !pref.getBoolean("com.pelnetia.tsc.IS_NOTIFY_MSG", true)) {
			// 如果用户按要求不提示，那就滚粗
			return;
		}
		// 使用通知管理器发通知
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The builder only sets the title, text and icon; sound, vibration and lights are written
		// straight onto the built Notification's fields afterwards.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentTitle(title).setContentText(msg);
		builder.setSmallIcon(R.drawable.ic_app_logo);
		Notification notification = builder.build();
		// 设置通知音效
		Uri soundUri = Uri.parse("android.resource://" + context.getPackageName()
				+ "/" + R.raw.msg);
		notification.sound = soundUri;
		// 设置通知振动
		long[] vibrates = { 0, 200, 50, 100, 50, 100 };
		// Pattern read as off/on pairs in milliseconds: wait 0, vibrate 200, pause 50, vibrate
		// 100, pause 50, vibrate 100, for 500 ms in total.
		notification.vibrate = vibrates;
		// 设置通知灯光
		notification.ledARGB = Color.YELLOW;
		// The LED blinks 300 ms on and 1000 ms off; these values only take effect because
		// FLAG_SHOW_LIGHTS is set on the next lines.
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		// 点击通知后打开指定界面，并自动清除该通知
		PendingIntent intent = PendingIntent.getActivity(context,
				(int) System.currentTimeMillis(), intentToActivity,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = intent;
		// The PendingIntent request code and the notification id are both (int)
		// System.currentTimeMillis(), the low 32 bits of the clock. Calls made in different
		// milliseconds therefore get different ids, and a new notification is added next to
		// earlier ones instead of replacing them.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// 调用通知管理器的notify()方法发出通知
		notificationManager.notify((int) System.currentTimeMillis(),
				notification);
	}

	/**
	 * 显示错误提示
	 * 
	 * @param view
	 *            错误信息视图
	 * @param context
	 *            上下文
	 * @param strId
	 *            错误信息字符串
	 */
	public static void showErrorHint(TextView view, Context context, int strId) {
		// TextView.setError with an icon needs the drawable's bounds already set, so they are set
		// to its intrinsic size; without this the icon would have no size. The same message is
		// then also shown as a long toast.
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.ic_err);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		view.setError(
				context.getResources().getString(strId),
				drawable);
		Toast.makeText(context,
				context.getResources().getString(strId),
				Toast.LENGTH_LONG).show();
	}

	/**
	 * 初始化并依据登录情况进行路由
	 */
	public static void routeByLogin(Activity curr, SharedPreferences pref,
			List<String> tags) {
		// A null pref falls back to the same preferences file that showNotification reads.
		if (pref == null)
			pref = curr.getSharedPreferences("com.pelnetia.tsc.FILE_KEY",
					Context.MODE_PRIVATE);
		// A missing login key reads as "" and a missing role reads as 0.
		String loginKey = pref.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		int role = pref.getInt("com.pelnetia.tsc.USER_ROLE", 0);
		// 未登入的情况
		if (TextUtils.isEmpty(loginKey)) {
			Intent loginIntent = new Intent(curr, LoginActivity.class);
			curr.startActivity(loginIntent);
			curr.finish();
			return;
		}
		// Role 1 leads to the customer home and role 2 to the guide home. Any other value,
		// including the default 0, means a logged-in user without a role and goes to
		// Register2Activity. Every branch finishes curr, so Back does not return to it.
		if (role == 1 || role == 2) {
			// 已选定角色的情况
			// 启动推送服务
			PrefsUtils.bindPush(curr, role, tags, true);
			// 更新最近登录时间
			updateLastLogin(curr, pref);
			// 正常导入主页
			Intent mainIntent;
			if (role == 1) {
				mainIntent = new Intent(curr, CustomerMainActivity.class);
			} else {
				mainIntent = new Intent(curr, GuideMainActivity.class);
			}
			curr.startActivity(mainIntent);
			// 首次打开时展示故事页
			if (!pref.getBoolean("com.pelnetia.tsc.HAS_APP_BEEN_OPENED_BEFORE",
					false)) {
				// The flag is committed synchronously before StoryActivity starts, so the story
				// page appears only on the first routed launch. Because it is started after the
				// home screen, it opens on top of it.
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("com.pelnetia.tsc.HAS_APP_BEEN_OPENED_BEFORE",
						true);
				editor.commit();
				Intent intent = new Intent(curr, StoryActivity.class);
				intent.putExtra("com.pelnetia.tsc.AEKI_STORY_VERSION", 1);
				curr.startActivity(intent);
			}
			// 关闭当前父级Activity
			curr.finish();
		} else {
			// 未选定角色的情况
			Intent registerIntent = new Intent(curr, Register2Activity.class);
			curr.startActivity(registerIntent);
			curr.finish();
		}
	}

	/**
	 * 等待一段时间后关闭对话框和当前Activity
	 */
	public static void finishAfterDelay(final Activity curr,
			final ProcessingDialog pd) {
		// Returns at once; the dialog and activity are closed about one second later by the new
		// thread.
		Thread thread = new Thread(new DelayedFinishTask(pd, curr));
		thread.start();
	}

	/**
	 * 切换软键盘的显示状态
	 * 
	 * @param context
	 *            上下文
	 */
	public static void toggleKeyboard(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With HIDE_NOT_ALWAYS, a hidden keyboard is shown and a shown one is hidden.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private static void updateLastLogin(Activity curr, SharedPreferences pref) {
		// Each call creates a new cached thread pool just for this one task and passes it an empty
		// argument array; the task reads its inputs from pref.
		new LastLoginTask(pref).executeOnExecutorCompat(
				Executors.newCachedThreadPool(), new String[0]);
	}

	/**
	 * 检查导购状态的异步任务（仅被CustomerWantBuyCActivity、GuideFirstReplyCActivity、GuideLimitSellCActivity调用）
	 * 
	 * @param fromActivity
	 *            来源Activity的类名
	 * @param userId
	 *            用户ID
	 * @param loginKey
	 *            登录密钥
	 * @param guideId
	 *            导购ID（需要询问Ta的状态）
	 * @param context
	 *            上下文 （使用本语句的class.this）
	 */
	public static void checkGuideNetwork(Context context, int userId,
			String loginKey, int guideId, String fromActivity) {
		// TextUtils.equals(null, name) is false, so a null or unlisted fromActivity throws before
		// any network check. This guarantees that GuideStatusTask always matches one of its three
		// message branches.
		if (!TextUtils.equals(fromActivity,
				CustomerWantBuyCActivity.class.getSimpleName())
				&& !TextUtils.equals(fromActivity,
						GuideFirstReplyCActivity.class.getSimpleName())
				&& !TextUtils.equals(fromActivity,
						GuideLimitSellCActivity.class.getSimpleName())) {
			throw new IllegalArgumentException("联网检查导购状态时，指定的使用场景超出范围！");
		}
		// When no network is reported, no task starts and the caller gets no signal.
		if (NetworkUtil.checkNetwork(context)) {
			GuideStatusTask asyncTask = new GuideStatusTask(userId, loginKey,
					guideId, fromActivity, context);
			asyncTask.execute(new Void[0]);
		}
	}

	/**
	 * 为视图设置图片
	 * 
	 * @param view
	 *            要加载图片的视图
	 * @param data
	 *            要加载图片数据
	 * @param isPublic
	 *            图片不存在时是否使用默认图片代替
	 * @param listener
	 *            加载成功时的回调接口（回调为空时则不使用回调接口）
	 */
	public static void loadImageAsync(Context context, String data,
			ImageView view, boolean isPublic, SimpleKeyboardListener listener) {
		// The path is resolved on the caller's thread; only the decoding and drawing are deferred.
		String path = AppUtils2.getFilePath(2,
				TscDbAccess.getUserPicUrl(context, data));
		// Posting to the view runs the task on the UI thread after the current work, so it reads
		// the view's size at that later point.
		view.post(new ImageLoadTask(view, path, listener, isPublic, context));
	}

}
