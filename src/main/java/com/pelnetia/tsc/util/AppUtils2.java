/*
 * Static helpers shared across the app, grouped around a few flows. Date and duration helpers
 * convert between second-based int timestamps, Date, Calendar and display strings. Local file
 * naming chains getStorageDirectory and getFileSuffix with an MD5 of the file URL, so
 * buildFileName, getFilePath, createFileForType, loadImage and copyFile all agree on where the
 * file for a given fileType from 1 to 7 lives. maskSensitiveWords and unmaskSensitiveWords form a
 * round trip through a JSON string. The update section runs from checkAppUpdate through a one-week
 * SharedPreferences throttle, and the update dialog's confirm listener leads to
 * handleUpdateDownload and UpdateAppService.
 */
package com.pelnetia.tsc.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.cloud.model.CloudItem;
import com.amap.api.cloud.model.LatLonPoint;
import com.amap.api.maps.model.LatLng;
import com.pelnetia.tsc.R;
import com.pelnetia.tsc.emoji.EmojiLookup;
import com.pelnetia.tsc.view.other.MyApplication;
import com.pelnetia.tsc.view.other.UpdateAppService;
import com.pelnetia.tsc.view.other.ProcessingDialog;
import com.pelnetia.tsc.view.other.DialogBuilder;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于提供一些可以被全局复用的工具方法。
 *
 */
@SuppressLint("SimpleDateFormat")
public class AppUtils2 {

	/**
	 * Log tag taken from the class's simple name; it is also prefixed to some exception messages,
	 * as in getMetaData and setCompoundDrawable.
	 */
	private static final String TAG = AppUtils2.class.getSimpleName();
	
	/**
	 * 将输入的时间(int型时间戳，单位秒)转为为指定格式的时间字符串。
	 * @param timestamp 输入的时间，int型的时间戳，单位秒
	 * @param pattern 指定输出字符串的时间格式，语法规则参考SimpleDateFormat
	 * @return 格式化后的时间字符串
	 */
	public static String formatTimestamp(int timestamp, String pattern) {
		// The cast to long comes before multiplying by 1000, because the int product overflows for
		// any timestamp above about 2,147,483 seconds; e.g. 1,500,000,000 * 1000 does not fit in
		// an int.
		Date date = new Date((long)timestamp * 1000);
		// A new formatter is built on each call and nothing is shared between callers; it formats
		// in the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	/**
	 * 将Date对象格式化为指定格式的时间字符串。
	 * @param date 输入的时间
	 * @param pattern 指定输出字符串的时间格式
	 * @return 格式化后的时间字符串
	 */
	public static String formatDate(Date date, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	/**
	 * 将输入的时间字符串转为时间戳（单位s）。
	 * @param timeString 输入的时间字符串
	 * @param pattern 时间字符串格式，语法规则参考SimpleDateFormat
	 * @return 转换成功后得到的int类型时间戳，如果为-1表示转换失败，一般是因为输入的时间字符串不符合预期的pattern
	 */
	public static int parseTimestamp(String timeString, String pattern) {
		int timestamp;
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			// Milliseconds are divided by 1000 and truncated to int, so sub-second parts are
			// dropped; a parse failure gives -1, which cannot be told apart from a real time one
			// second before the epoch.
			timestamp = (int) (sdf.parse(timeString).getTime() / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
			timestamp = -1;
		}
		return timestamp;
	}

	/**
	 * Same parsing as parseTimestamp, but the result is a GregorianCalendar in the default time
	 * zone and locale; a ParseException becomes null, so callers must null-check.
	 */
	@SuppressLint("SimpleDateFormat")
	public static GregorianCalendar parseCalendar(String timeString, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		GregorianCalendar gc;
		try {
			Date date = sdf.parse(timeString);
			gc = new GregorianCalendar();
			gc.setTime(date);
		} catch (ParseException e) {
			gc = null;
		}
		return gc;
	}

	/**
	 * 将输入的日期字符串，转换成Date对象。
	 * @param dateString
	 * @param pattern 输入的日期字符串的格式
	 * @return 转换失败时返回null
	 */
	public static Date parseDate(String dateString, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date date = null;

		try {
			// DateFormat.parse(String) reads from the start of the text and may ignore trailing
			// characters after a match; a ParseException is swallowed and date stays null.
			date = sdf.parse(dateString);
		} catch (ParseException e) {

		}

		return date;
	}

	/**
	 * 将格式为[经度,纬度]的字符串转换为LatLng对象
	 * @param latLngStr
	 * @return
	 */
	public static LatLng parseLatLng(String latLngStr) {
		String delim = ",";
		// The text before the first comma is the longitude and the rest is the latitude, so
		// "116.4,39.9" gives latitude 39.9 and longitude 116.4; with no comma, indexOf returns -1
		// and substring(0, -1) throws.
		int comma = latLngStr.indexOf(delim),
			length = latLngStr.length();
		double latitude, longitude;

		longitude = Double.valueOf(latLngStr.substring(0, comma));
		latitude = Double.valueOf(latLngStr.substring(comma + 1 , length));

		return new LatLng(latitude, longitude);
	}

	/**
	 * 将LatLonPoint对象转换为LatLng对象。
	 * @param point 坐标点
	 * @return 对应的LatLng对象
	 */
	public static LatLng toLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}

	/**
	 * 将输入的时间长度（单位秒）转换为可读字符串，如“2天3小时4分5秒”。
	 * @param second 输入的时间长度（单位秒）
	 * @return 可读字符串
	 */
	public static String formatDuration(int second) {
		// Splits the total by subtracting each larger unit first; e.g. 93784 gives 1 day, the
		// remaining 7384 gives 2 hours, and the remaining 184 gives 3 minutes and 4 seconds, so
		// "1天2小时3分4秒".
		int day = (second / (60 * 60 * 24));
        int hour = (second - day * 1 * 60 * 60  * 24) / (60 * 60);
        int minute = (second - day * 1 * 60 * 60 * 24 - hour * 1 * 60 * 60) / (60);
        int now = (second - day * 1 * 60 * 60 * 24 - hour * 1 * 60 * 60 - minute * 1 * 60) / (1);
        StringBuilder builder = new StringBuilder();

        // Zero-valued parts are left out, so 3600 yields "1小时", and 0 or any negative input yields
        // an empty string.
        if (day > 0) {
        	builder.append(day).append("天");
        }
        if (hour > 0) {
        	builder.append(hour).append("小时");
        }
        if (minute > 0) {
        	builder.append(minute).append("分");
        }
        if (now > 0) {
        	builder.append(now).append("秒");
        }

        return builder.toString();
	}

	/** 获得已格式化的相对时间字符串。
	 *   @param timestamp 时间戳
	 *   @param pattern 
	 *   @return 已格式化的相对时间字符串
	 *   <pre>
	 *  示例：
	 *  now - timestamp < 0：刚刚
	 *  now - timestamp < 1分钟：x秒前
	 *  now - timestamp < 1小时：x分钟前
	 *  now - timestamp < 1天：x小时前
	 *  now - timestamp >= 1天：按pattern格式化timestamp
	 *  </pre>
	 */
	public static String formatRelativeTime(int timestamp, String pattern) {
		// The current time is truncated to seconds before subtracting, so a timestamp from the
		// same second gives 0 and "0秒前".
		int secondsDelta =
				(int)(new Date().getTime() / 1000) - timestamp;
		String relativeTimeText;
        
		if (secondsDelta < 0) {
			Log.w(TAG, "输入的时间戳不得大于当前时间！");
			relativeTimeText = "刚刚";
		} else if (secondsDelta <= 59) {
			relativeTimeText = secondsDelta + "秒前";
		} else if (secondsDelta <= 3599) {
			relativeTimeText = (secondsDelta / 60) + "分钟前";
		} else if (secondsDelta <= (24 * 3600) - 1) {
			relativeTimeText = (secondsDelta / 3600) + "小时前";
		} else {
			relativeTimeText = formatTimestamp(timestamp, pattern);
		}

		return relativeTimeText;
	}

	/**
	 * 对原始距离值的精度做“截断”和“向0取整”处理。
	 * @param rawDistance 原始的距离值，单位为米
	 * @param precision 精度，必须是正整数
	 * @return 小于1000时原样返回；否则转为千米并截断，如果输入的是1234&precision=10，得到的是1.23
	 */
	public static double convertDistance(int rawDistance, int precision) {
		// Zero and negative precision are rejected before any scaling happens.
		if (precision <= 0) {
			throw new IllegalArgumentException("精度必须是正整数！");
		}
		// factor is precision times ten, so precision 1 keeps one decimal: 1234 becomes 1.234 × 10
		// = 12.34, truncates to 12, and gives 1.2. Values below 1000 come back as whole meters,
		// which matches the 1000 split in getDistanceUnit.
		double factor = precision * 10.0;
        /* 以1234、precision为10为例：
         * 1234 / 1000 = 1.234
         * 1.234 * 100 = 123.4
         * 123.4 向0取整= 123
         * 123 / 100.0 = 1.23*/
		return ((rawDistance < 1000) ? rawDistance : (int) (((double) rawDistance / 1000) * factor) / factor);
	}

	/**
	 * 获得当前Activity所在屏幕的显示参数。
	 * @param activity
	 * @return
	 */
	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		return dm;
	}

	/**
	 * Reads the dialog's title TextView through reflection: the private field mAlert holds a
	 * controller object, and that object's private field mTitleView holds the title view. Any
	 * failure, such as a field that cannot be found, is printed and yields null, so callers must
	 * null-check.
	 */
	public static TextView getAlertTitleView(AlertDialog dialog) {
		Field mAlert;
		Field mTitleView;
		TextView tvTitle = null;

		try {
			mAlert = AlertDialog.class.getDeclaredField("mAlert");
			mAlert.setAccessible(true);
			Object mAlertController = mAlert.get(dialog);
			mTitleView = mAlertController.getClass().getDeclaredField("mTitleView");
			mTitleView.setAccessible(true);
			tvTitle = (TextView) mTitleView.get(mAlertController);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tvTitle;
	}

	/**
	 * 通过反射修改Dialog的mShowing字段，设为false可阻止点击按钮后对话框自动关闭。
	 * @param dialog 目标对话框
	 * @param showing 要设置的mShowing值
	 */
	public static void setDialogShowing(AlertDialog dialog, boolean showing) {
		try {
			// The field is looked up on the superclass of the dialog's runtime class, which for a
			// plain AlertDialog is Dialog; any reflection failure is caught and only logged, and
			// the dialog is left unchanged.
			Field mShowing = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			mShowing.setAccessible(true);
			mShowing.set(dialog, showing);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "阻止AlertDialog点击按钮后的关闭事件时，发生异常！");
		}
	}

	/**
	 * 在指定类型文件的存放目录下创建一个新文件。
	 * @param fileType 文件类型
	 * @param fileName 文件名，为空时使用当前时间加该类型的后缀作为文件名
	 * @param overwrite true表示先删除已存在的同名文件
	 * @return 新创建的文件；如果目录或文件创建失败（包括同名文件已存在且未覆盖），则返回null
	 */
	public static File createFileForType(int fileType, String fileName, boolean overwrite) {
		File newFile = null;
		String parentDirectory = getStorageDirectory(fileType);
		String suffix = getFileSuffix(fileType);
		// An empty or null name becomes a timestamp with one-second resolution plus the type's
		// suffix, so two calls in the same second produce the same name, and the second returns
		// null unless overwrite is true.
		if (TextUtils.isEmpty(fileName)) {
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String nowTime = df.format(new Date());
			fileName = nowTime + suffix;
		}

		File fileParent = new File(parentDirectory);

		// mkdirs runs only when the directory is missing; if it fails, nothing is created and null
		// is returned.
		if (!fileParent.exists() && !fileParent.mkdirs()) {
			Log.e(TAG, "创建文件时，建立目录失败！目标目录：" + fileParent.getPath());
		} else {
			try {
				File fileTarget = new File(parentDirectory + File.separator + fileName);

				if (overwrite) {
					// The delete result is ignored; if deletion fails, createNewFile below returns
					// false and the method returns null.
					fileTarget.delete();
				}

				// createNewFile returns false when the name already exists, which is how an
				// existing file without overwrite ends in null.
				if (fileTarget.createNewFile()) {
					newFile = fileTarget;
				} else {
					Log.e(TAG, "创建文件时，建立文件失败！");
				}
			} catch (IOException e) {
				e.printStackTrace();
				Log.e(TAG, "创建文件时发生异常！");
			}
		}

		return newFile;
	}

	/**
	 * 返回指定类型文件的存放目录的绝对路径，如果传入的参数错误，则返回null。
	 * @param fileType 文件类型
	 * @return 例如没有SD卡时，fileType为4返回"[应用files目录]/.Pictures/chat"
	 */
	public static String getStorageDirectory(int fileType) {
		String parentDirectory = "";
		// The base directory depends on whether external storage is mounted at call time, so one
		// fileType can map to different directories between calls.
		boolean isSDCardExist = isExternalStorageMounted();

		if (isSDCardExist) {
			//存在SD卡：[sd卡路径]/com.pelnetia.tsc
			parentDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/" + "com.pelnetia.tsc";
		} else {
			//不存在SD卡：应用的files目录
			parentDirectory = MyApplication.appContext.getFilesDir().getPath();
		}

		// Types 1 to 6 are image subdirectories under ".Pictures" and 7 is "apk"; callers such as
		// getFilePath and createFileForType expect one of these values.
		switch (fileType) {
			case 1:
				// 临时存放目录
				parentDirectory += "/" + ".Pictures" + "/" + "temp";
				break;
			case 2:
				parentDirectory += "/" + ".Pictures" + "/" + "face";
				break;
			case 3:
				parentDirectory += "/" + ".Pictures" + "/" + "pic";
				break;
			case 4:
				parentDirectory += "/" + ".Pictures" + "/" + "chat";
				break;
			case 5:
				parentDirectory += "/" + ".Pictures" + "/" + "cover";
				break;
			case 6:
				parentDirectory += "/" + ".Pictures" + "/" + "sys";
				break;
			case 7:
				parentDirectory += "/" + "apk";
				break;
			default:
				parentDirectory = null;
				Log.e(TAG, "获得文件路径时，fileType参数值错误！");
		}

		return parentDirectory;
	}

	/**
	 * 根据文件类型和文件URL获得本地文件系统上的图片完整的文件路径。
	 * @param fileType 文件类型
	 * @param fileUrl 已进行URL Encode的文件URL，将作为创建本地文件的标识符，必须保证本地图片的唯一性
	 * @return 指向"fileUrl"的图片在本地文件系统的完整路径
	 */
	public static String getFilePath(int fileType, String fileUrl) {
		String filePath;

		if (!TextUtils.isEmpty(fileUrl)) {
			// The full path is the type's directory plus the MD5-based name, so the same URL and
			// type map to the same file; an empty URL gives "" instead of a path.
			filePath = getStorageDirectory(fileType) + "/" + buildFileName(fileType, fileUrl);
		} else {
			Log.e(TAG, "文件url转换为文件path时，fileUrl为空！");
			filePath = "";
		}

		return filePath;
	}

	/**
	 * 根据文件类型和文件URL获得本地文件系统上的文件名称，它们是一一对应的，并返回文件名字符串（不包含路径）。
	 * @param fileType 文件类型
	 * @param fileUrl 已进行URL Encode的文件URL，将作为创建本地文件的标识符，必须保证本地图片的唯一性
	 * @return 指向"fileUrl"的文件在本地文件系统的文件名称
	 */
	public static String buildFileName(int fileType, String fileUrl) {
		String fileName = "";

		if (!TextUtils.isEmpty(fileUrl)) {
			// The name is the 32-character lowercase hex MD5 of the URL, so it holds no path
			// separators and differs for different URLs.
			fileName = md5(fileUrl);
			String suffix = getFileSuffix(fileType);

			// MD5 output holds only hex digits, so its tail never equals a suffix that starts with
			// "."; the suffix is therefore appended in every case, e.g. hash + ".jpg". The
			// fileType must be a known type, because getFileSuffix returns null otherwise.
			if (fileName.length() > suffix.length()) {
				String ext = fileName.substring(fileName.length() - suffix.length(), fileName.length());
				// 如果原md5字符串后缀不能匹配，则在尾部添加后缀
				if (!ext.equalsIgnoreCase(suffix)) {
					fileName += suffix;
				}
			} else {
				fileName += suffix;
			}
		} else {
			Log.e(TAG, "文件url转换为文件name时，fileUrl为空！");
		}

		return fileName;
	}

	/**
	 * 获得文件uri对应的本地文件路径。
	 * @param context
	 * @param uri 文件uri
	 * @return 本地文件路径
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		ContentResolver cr = context.getContentResolver();
		// All columns of the URI are queried; a null cursor is turned into
		// Resources.NotFoundException.
		Cursor cursor = cr.query(uri, null, null, null, null);

		if (null == cursor) {
			throw new Resources.NotFoundException("Uri对应的资源未找到！");
		}

		String imagePath;
		try {
			// Only the first row's DATA column is read, and the cursor is closed in finally even
			// if reading throws.
			cursor.moveToFirst();
			int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			imagePath = cursor.getString(index);
		} finally {
			cursor.close();
		}

		return imagePath;
	}

	/**
	 * 读取application上的meta-data的数据。
	 * @param context 用于获取ApplicationInfo对象
	 * @param key 要获取的元素名称
	 * @return
	 */
	public static String getMetaData(Context context, String key) {
		ApplicationInfo ai;
		try {
			// GET_META_DATA is needed for ApplicationInfo.metaData to be filled. A
			// NameNotFoundException for the app's own package is rethrown as
			// IllegalArgumentException, with the key in the message.
			ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return ai.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			throw new IllegalArgumentException(TAG + "获得application上的meta-data时，无法找到名称为[key:" + key
					+ "]的元素！");
		}
	}

	/**
	 * 获取CloudItem的自定义字段的值。
	 * @param ci CloudItem类实例对象
	 * @param key 自定义字段key值
	 * @return 自定义字段的value值，不存在时返回null
	 */
	public static String getCustomField(CloudItem ci, String key) {
		// A linear scan of the custom-field map for an exact, case-sensitive key match; the first
		// match is returned, and a missing key gives null.
		Map<String, String> customFields = ci.getCustomfield();
		Set<Entry<String, String>> entrySet = customFields.entrySet();
		String k, customField;

		for (Entry<String, String> entry : entrySet) {
			k = entry.getKey();
			customField = entry.getValue();

			if (TextUtils.equals(k, key)) {
				return customField;
			}
		}

		return null;
	}
	
	/**
	 * 对原始字符串进行截取，并基于Unicode码位计数。
	 * @param text 将要被截取的原始字符串
	 * @param endIndex 截取的长度，以Unicode码位为单位
	 * @return 由原字符串前endIndex个码位组成的字符串
	 */
	public static String substringByCodePoints(String text, int endIndex) {
        final char[] sequence = text.toCharArray();
        final int charCount = sequence.length;
        
        //已计数的码位数
        int codePointLength = 0;
        int charLength;

        // The loop body is empty. The header advances charLength by one or two chars per code
        // point, so a surrogate pair is never split, and the pre-increment stops the loop after
        // endIndex code points. E.g. "a" plus one supplementary character plus "b", with endIndex
        // 2, stops at charLength 3 and keeps the whole pair.
        for (charLength = 0; charLength < charCount && ++codePointLength <= endIndex; 
        		charLength += Character.charCount(Character.codePointAt(sequence, charLength)));

        char charArray[] = new char[charLength];
        
        // Copies the first charLength chars; an endIndex of 0 or less gives "", and one beyond the
        // code point count returns the whole text.
        for (int i = 0; i < charLength; charArray[i] = sequence[i], i++);

        return String.valueOf(charArray);
    }

	/**
	 * 从text的开头截取指定长度的文本，一般用于摘要显示。
	 * @param text 原始文本，会先去掉首尾空白
	 * @param maxLength 表示要截取的最大长度，小于1时按1处理
	 * @param showEllipsis 是否在截取后的文本后面加上“...”
	 * @param forceShowEllipsis 
	 *        true：text长度等于maxLength时也加上“...”；
	 *        false：只有text长度大于maxLength时才加上“...”
	 * @return 已格式化的文本。
	 */
	public static String truncateWithEllipsis(String text, int maxLength, boolean showEllipsis, boolean forceShowEllipsis) {
		final String REMIND = "...";
		String resultText;

		// Trimming runs first, so leading and trailing whitespace never count toward maxLength; a
		// null text throws here.
		resultText = text.trim();

		int length = resultText.length();
		// Length is counted in UTF-16 chars here, unlike substringByCodePoints, so the cut can
		// fall between the two halves of a surrogate pair.
		maxLength = (maxLength <= 0) ? 1 : maxLength;

		// Texts shorter than maxLength come back trimmed but uncut; e.g. with maxLength 4 and
		// showEllipsis, "abcdef" gives "abcd...", while "abcd" stays "abcd" unless
		// forceShowEllipsis is true.
		if (length >= maxLength) {
			resultText = resultText.substring(0, maxLength);

			if (showEllipsis) {
				if (length > maxLength) {
					resultText += REMIND;
				} else if (forceShowEllipsis) {
					resultText += REMIND;
				}
			}
		}

		return resultText;
	}
	
	/**
	 * 将text中能在lookup中查到的字符替换成"*"（基本平面字符）或者"**"（补充平面字符），
	 * 同时记录被替换字符的下标和码位，一起以json编码返回。
	 * @param text 需要遮蔽的文本
	 * @param lookup Emoji查询对象，为null时使用默认实例
	 * @return json字符串，"s"为替换后的文本，"l"为被替换字符的列表（"i"为下标，"u"为码位）
	 */
	public static String maskSensitiveWords(String text, EmojiLookup lookup) {
		// A null lookup falls back to the shared EmojiLookup instance; a code point counts as a
		// match when getResourceId returns anything other than 0.
		lookup = (lookup == null) ? EmojiLookup.getInstance() : lookup;
		StringBuilder sb = new StringBuilder();
		char[] chars = text.toCharArray();
		SparseIntArray sia = new SparseIntArray();
		int cp;

		// The loop walks by code point, but i stays a UTF-16 index into the original text. A
		// supplementary match becomes two characters and a basic-plane match becomes one, so the
		// masked string keeps the original char length and each recorded index still points at the
		// same position.
		for (int i = 0, cps = chars.length; i < cps; i += Character.charCount(cp)) {
			cp = Character.codePointAt(chars, i);

			if (lookup.getResourceId(cp) != 0) {
				// SparseIntArray keeps its keys sorted, so "l" comes out in ascending index order;
				// e.g. "a" plus U+1F600 gives s "a**" and l [{"i":1,"u":128512}].
				sia.put(i, cp);

				if (cp >= 0x1_0000) {
					sb.append("**");
				} else {
					sb.append("*");
				}
			} else {
				sb.append(text.substring(i, i + Character.charCount(cp)));
			}
		}

		JSONObject json = new JSONObject();

		try {
			json.put("s", sb.toString());
			JSONArray jArray = new JSONArray();

			for (int i = 0, length = sia.size(); i < length; i++) {
				JSONObject  jObj = new JSONObject();
				int index = sia.keyAt(i);

				jObj.put("i", index);
				jObj.put("u", sia.get(index));
				jArray.put(jObj);
			}

			json.put("l", jArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}
	
	/**
	 * 将maskSensitiveWords生成的json字符串还原为原始文本。
	 * @param jStr maskSensitiveWords生成的json字符串
	 * @param lookup Emoji查询对象
	 * @return 还原后的文本，解析失败时返回""
	 */
	public static String unmaskSensitiveWords(String jStr, EmojiLookup lookup) {
		String str = "";

		try {
			// Relies on maskSensitiveWords keeping "s" at the original char length, so each index
			// is overwritten in place; a supplementary code point fills index and index + 1 with
			// its surrogate pair.
			JSONObject jo = new JSONObject(jStr);
			str = jo.getString("s");
			JSONArray arr = jo.getJSONArray("l");
			char[] chars = str.toCharArray();

			for (int i = 0, length = arr.length(); i < length; i++) {
				JSONObject jobj = arr.getJSONObject(i);
				int index = jobj.getInt("i");
				int cp = jobj.getInt("u");
				char[] cChars = Character.toChars(cp);

				if (cp >= 0x1_0000) {
					chars[index] = cChars[0];
					chars[index + 1] = cChars[1];
				} else {
					chars[index] = cChars[0];
				}
			}

			str = String.valueOf(chars);
		} catch (JSONException e) {
			e.printStackTrace();
			str = "";
		}

		return str;
	}

	/**
	 * 将原始字符串文本转换成代码点数组。
	 * @param string
	 * @return
	 */
	public static int[] toCodePoints(String string) {
		char[] chars = string.toCharArray();
		// codePointCount sizes the array exactly. The empty-bodied loop stores each code point
		// while advancing i by its char count and index by one; e.g. "a" plus one supplementary
		// character gives two elements from three chars.
		int length = chars.length,
			codeCount = Character.codePointCount(chars, 0, length),
			index = 0,
			codePoints[] = new int[codeCount];

		for (int i = 0; i < length; i += Character.charCount(codePoints[index] = Character.codePointAt(chars, i)), index++);

		return codePoints;
	}

	/**
	 * 将字符集合的每个字符串用连接符连接起来，并返回连接好的字符串。
	 * @param delim 用于连接字符集合每个字符串的连接符
	 * @param list 字符串集合
	 * @return 用连接符连接后的字符串
	 */
	public static String joinList(String delim, List list) {
		StringBuilder sb = new StringBuilder();
		// Elements are rendered with String.valueOf, so null elements appear as "null"; the
		// delimiter goes only between elements, and an empty list gives "".
		int size = list.size();

		for (int i = 0; i < size; i++) {
			sb.append(String.valueOf(list.get(i)));

			if (i != size - 1) {
				sb.append(delim);
			}
		}

		return sb.toString();
	}
	
	/**
	 * 根据传入的日期的数字组成部分（1-31，1-12之类），组装成指定的日期格式字符串并返回。
	 * @param year
	 * @param month 从1到12
	 * @param day 从1到31
	 * @param pattern 指定的日期字符串格式
	 * @return 指定的日期格式字符串
	 */
	public static String formatCalendarDate(int year, int month, int day, String pattern) {
		// The month is shifted to the calendar's zero-based month; the lenient default calendar
		// normalises out-of-range values, so month 13 rolls into January of the next year.
		GregorianCalendar gc = new GregorianCalendar(year, month - 1, day);
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		
		return sdf.format(gc.getTime());
	}

	/**
	 * 以center为中心，计算向左、右、上、下各偏移radius距离后的4个坐标点。
	 * @param center 地球上的坐标点
	 * @param radius 到中心点的距离（单位米）
	 * @return 键为边的位置("TOP"/"BOTTOM"/"LEFT"/"RIGHT")，值为对应的坐标点
	 */
	public static Map getBoundingBox(LatLonPoint center, double radius) {
		// 地球半径。
		double r = 6378137;

		// 计算经度方向的偏移度数
		double dLng = 2 * Math.asin(
						radius / 2
						/ (r * Math.cos(center.getLatitude() * Math.PI / 180))
		);
		// The longitude offset is 2·asin(radius / (2·r·cos(latitude))) in radians, converted to
		// degrees here. At the equator a 1000 m radius gives about 0.00898°. The offset grows as
		// cos(latitude) shrinks toward the poles, where the asin argument can exceed 1 and the
		// result is NaN.
		dLng = dLng * 180 / Math.PI;

		// 计算纬度方向的偏移度数
		double dLat = 360 * radius / (6359752.3 * 2 * Math.PI);

		// The latitude offset uses a fixed circumference, so it does not depend on position: 1000
		// m gives about 0.00901°. Each point moves along one axis only, so the four points are the
		// midpoints of the box's edges.
		LatLonPoint leftPoint = new LatLonPoint(center.getLatitude(), center.getLongitude() - dLng);
		LatLonPoint rightPoint = new LatLonPoint(center.getLatitude(), center.getLongitude() + dLng);
		LatLonPoint topPoint = new LatLonPoint(center.getLatitude() + dLat, center.getLongitude());
		LatLonPoint bottom = new LatLonPoint(center.getLatitude() - dLat, center.getLongitude());

		// A raw HashMap keyed by "LEFT", "RIGHT", "TOP" and "BOTTOM"; callers must cast the values
		// back to LatLonPoint.
		Map m = new HashMap();
		m.put("LEFT", leftPoint);
		m.put("RIGHT", rightPoint);
		m.put("TOP", topPoint);
		m.put("BOTTOM", bottom);

		return m;
	}

	/**
	 * 打开拨号界面并填入指定号码。
	 * @param context 上下文对象
	 * @param phoneNumber 电话号码
	 */
	public static void dial(Context context, CharSequence phoneNumber) {
		if (TextUtils.isEmpty(phoneNumber)) {
			throw new IllegalArgumentException("电话号码不能为空！");
		}

		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		Uri uri = Uri.parse("tel:" + phoneNumber);
		context.startActivity(new Intent(Intent.ACTION_DIAL, uri));
	}

	/**
	 * 将文本复制到剪贴板。
	 * @param context 上下文对象
	 * @param text 文本
	 */
	public static void copyToClipboard(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// A null label is passed to newPlainText, and the clip replaces the current primary clip.
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/**
	 * 设置View的宽高，传入-1表示保持原值。
	 * @param view 目标View
	 * @param width 宽
	 * @param height 高
	 */
	public static void setViewSize(View view, int width, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// -1 is also the value of ViewGroup.LayoutParams.MATCH_PARENT, so passing MATCH_PARENT
		// keeps the old size; other values, including WRAP_CONTENT (-2), are applied as given.
		// setLayoutParams triggers a new layout.
		lp.width = (width == -1) ? lp.width : width;
		lp.height = (height == -1) ? lp.height : height;
		view.setLayoutParams(lp);
	}

	/**
	 * 设置EditText某一侧的Drawable，其余三侧保持不变。
	 * @param et 目标EditText
	 * @param drawable 要设置的Drawable，可为null
	 * @param whichOne 0：左，1：上，2：右，3：下
	 */
	public static void setCompoundDrawable(EditText et, Drawable drawable, int whichOne) {
		if (drawable != null) {
			// setCompoundDrawables uses the drawable's existing bounds, so they are set to its
			// minimum size before it is attached.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		}

		// getCompoundDrawables returns left, top, right and bottom in that order, so the three
		// sides not chosen by whichOne are passed back unchanged.
		Drawable[] drawables = et.getCompoundDrawables();

		switch (whichOne) {
			case 0:
				et.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
				break;
			case 1:
				et.setCompoundDrawables(drawables[0], drawable, drawables[2], drawables[3]);
				break;
			case 2:
				et.setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3]);
				break;
			case 3:
				et.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawable);
				break;
			default:
				throw new IllegalArgumentException(TAG + "错误的whichOne！");
		}
	}

	/**
	 * 从path指向的图片生成缩略图并设置给ImageView。
	 * @return true表示设置成功，false表示图片不存在或已损坏
	 */
	public static boolean loadImageFromPath(ImageView iv, String path, int width, int height) {
		boolean isSuccess = false;

		// The view is touched only when canDecodePath accepts the path; on false, the previous
		// image stays in place.
		if (BitmapUtils.canDecodePath(path)) {
			iv.setImageBitmap(BitmapUtils.getThumbnailBySize(path, width, height));
			isSuccess = true;

		} else {
			Log.e(TAG, "设置iv时，path指向的图片不存在，或者已损坏！");
		}

		return isSuccess;
	}

	/**
	 * 通过已知的文件类型和文件URL，用本地已缓存的图片设置ImageView的显示图片。
	 * @param iv 将要设置的ImageView
	 * @param fileType 图片的文件类型
	 * @param fileUrl 已进行URL Encode的文件URL，用于创建本地文件的唯一标识符
	 * @param width 生成后的图片的宽
	 * @param height 生成的图片的高
	 * @return true表示设置成功，false表示设置失败
	 */
	public static boolean loadImage(ImageView iv, int fileType, String fileUrl, int width, int height) {
		boolean isSuccess = false;

		if (TextUtils.isEmpty(fileUrl)) {
			Log.e(TAG, "设置iv时，url为空！");
		} else {
			// Looks up the local copy at the path derived from the URL's MD5 name; nothing is
			// downloaded here, so a file that is not yet stored makes this return false.
			String path = AppUtils2.getFilePath(fileType, fileUrl);

			if (loadImageFromPath(iv, path, width, height)) {
				isSuccess = true;
			}
		}

		return isSuccess;
	}

	/**
	 * Decides whether a touch falls on the end drawable, index 2 of getCompoundDrawables. The
	 * threshold is the view's right edge minus the drawable width minus twice the right padding,
	 * compared with the event's raw x; e.g. right 600, width 48 and padding 10 give 532, so a raw
	 * x of 532 or more counts. With no end drawable the result is false.
	 */
	public static boolean isDrawableEndClicked(TextView text, MotionEvent event) {
		boolean clicked = false;

		if (text.getCompoundDrawables()[2] != null) {
			int left = text.getRight()
					- text.getCompoundDrawables()[2].getBounds().width()
					- text.getPaddingRight() * 2;

			if (event.getRawX() >= left) {
				clicked = true;
			}
		}

		return clicked;
	}

	/**
	 * 判断输入的url是否为一个网络上请求的URL，而不是本地的URL。
	 * @param url 原始URL
	 * @return true表示是HTTP类型的网络URL，false表示原始URL并非是一个HTTP类型的网络URL，可能是一个本地URL
	 */
	public static boolean isHttpUrl(String url) {
		// Leading whitespace is trimmed and the prefix match is case-sensitive, so both http and
		// https URLs match, an upper-case scheme does not, and a null url throws.
		return url.trim().startsWith("http");
	}

	/**
	 * Copies a file to the local path derived for a fileType and URL. params must be, in order, an
	 * Integer fileType (2 or 4 only), a String oldPath, a Boolean overwrite and a String URL.
	 * Failures are reported by throwing IllegalArgumentException or RuntimeException, never by a
	 * return value.
	 */
	public static void copyFile(Object... params) {
		int fileType;
		String oldPath, newPath = "";
		boolean overwrite;

		if (!(params[0] instanceof Integer) || !(params[1] instanceof String) || !(params[2] instanceof Boolean)) {
			throw new IllegalArgumentException("前3个参数依次为：int fileType, String oldPath, boolean overwrite！");
		}

		fileType = (int) params[0];
		oldPath = (String) params[1];
		overwrite = (boolean) params[2];

		if (fileType != 4 && fileType != 2) {
			throw new IllegalArgumentException("错误的文件类型！");
		} else if (!new File(oldPath).exists()) {
			throw new IllegalArgumentException("拷贝文件时，原文件不存在！");
		}

		switch (fileType) {
			case 2:
			case 4:
				// With only three params, reading params[3] throws ArrayIndexOutOfBoundsException
				// before this message can be used.
				if (!(params[3] instanceof String)) {
					throw new IllegalArgumentException("当fileType为IMG_CHAT/IMG_FACE时，第4个参数必须为picUrl！");
				}
				String fileUrl = (String) params[3];
				newPath = getFilePath(fileType, fileUrl);

				if (TextUtils.isEmpty(newPath)) {
					throw new IllegalArgumentException("当fileType为IMG_CHAT/IMG_FACE时，根据fileUrl计算filePath失败！");
				}
				break;
		}

		// Copying a file onto itself is refused before the target is deleted, which would
		// otherwise destroy the source when overwrite is true.
		if (TextUtils.equals(oldPath, newPath)) {
			throw new RuntimeException("拷贝文件时，原文件路径和目标文件路径完全一致，均为["
					+ oldPath	+ "]！");
		}

		File fnew = new File(newPath);
		// With overwrite, the old target is deleted first; without it, an existing target aborts
		// the copy, so an existing file is never replaced when overwrite is false.
		if (overwrite) {
			fnew.delete();
		} else if (fnew.exists()) {
			throw new RuntimeException("拷贝文件时，目标文件[" + newPath
					+ "]已存在，且指定overwrite为false！");
		}

		File fnewdir = fnew.getParentFile();

		//目录不存在时，创建
		if (!fnewdir.exists()) {
			// getParentFile is non-null here because getFilePath joins a directory and a name with
			// "/".
			if (!fnewdir.mkdirs()) {
				throw new RuntimeException("创建目标文件[" + newPath + "]所在的目录不存在，创建此目录时失败！");
			}
		}
		//程序到这来说明目标文件不存在或者允许覆盖

		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(oldPath);
			fos = new FileOutputStream(newPath);
			// Copies in 1 KB chunks, writing only the len bytes each read returned; the finally
			// block closes both streams again, which covers an exception thrown mid-copy.
			byte[] buf = new byte[1024];
			int len;

			while ((len = fis.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}

			fis.close();
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			// The IOException is printed and rethrown as a RuntimeException naming the target; a
			// partly written target file stays on disk.
			throw new RuntimeException("写入目标文件[" + newPath + "]失败！");
		} finally {
			closeQuietly(fis);
			closeQuietly(fos);
		}

		Log.d(TAG, "拷贝文件成功。原文件[" + oldPath + "]，新文件["	+ newPath + "]");
	}

	/**
     * 检查当前设备的外部存储（如 SD 卡）是否已挂载。
     * @return 如果外部存储已挂载，则返回 true；否则返回 false。
     */
    public static boolean isExternalStorageMounted() {
    	// Only MEDIA_MOUNTED counts; read-only media report a different state and return false.
    	return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

    /**
     * 检查当前设备是否具有摄像头硬件。
     * @param context 应用上下文对象
     * @return 如果设备具有摄像头硬件，则返回 true；否则返回 false。
     */
    public static boolean hasCamera(Context context) {
    	// FEATURE_CAMERA refers to a camera facing away from the screen, so a device with only a
    	// front camera returns false.
    	return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * 检查指定的 Intent 是否能够被设备上的应用程序处理。
     * @param context 应用上下文对象
     * @param intent 要检查的 Intent 对象
     * @return 如果 Intent 能够被设备上的应用程序处理，则返回 true；否则返回 false。
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
    	// resolveActivity returns null when no activity can handle the intent; checking before
    	// startActivity avoids ActivityNotFoundException.
    	return intent.resolveActivity(context.getPackageManager()) != null;
    }

	/**
	 * 判断s1中的每个元素是否都在s2中出现。
	 * @param s1 原始数据数组1
	 * @param s2 原始数据数组2
	 * @return true表示s1的元素都包含在s2中，false表示不是
	 */
	public static boolean containsAll(Object[] s1, Object[] s2) {
		// Each o1 is the equals receiver, so a null in s1 throws; an empty s1 returns true. Cost
		// grows as s1.length × s2.length.
		for (Object o1 : s1) {
			boolean isContained = false;

			for (Object o2 : s2) {
				if (o1.equals(o2)) {
					isContained = true;
					break;
				}
			}

			if (!isContained) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 按照指定的分隔符分割指定的字符串，如果"str"为空字符串，则返回长度为0的数组。
	 * @param separator 分隔符
	 * @param str 将要分割的字符串
	 * @return 已分割的字符串组成的数组，顺序和索引位置保持与"str"原始字符串一致
	 */
	public static String[] splitString(String separator, String str) {
		String[] results;

		if (TextUtils.isEmpty(str)) {
			results = new String[0];
		} else {
			// separator is a regular expression for String.split, so "." or "|" must be escaped,
			// and trailing empty strings are dropped: "a,b,," split on "," gives two elements.
			results = str.split(separator);
		}

		return results;
	}
    
	/**
	 * 生成指定范围的随机整数。
	 * @param min 起始值（包含）
	 * @param max 范围的大小，结果在[min, min + max)之间
	 * @return 在指定范围内的随机整数
	 */
	public static int randomInt(int min, int max) {
		// Math.random is in [0, 1), so randomInt(5, 3) returns 5, 6 or 7.
		return (int) (Math.random() * max) + min;
	}

	/**
	 * 判断数组中是否具有重复的元素。
	 * @param array 指定的数组
	 * @return 如果具有重复的元素则返回 true，否则返回 false
	 */
	public static boolean hasDuplicate(Object[] array) {
		boolean hasDuplicate = false;

		if (array.length < 2) {
			return hasDuplicate;
		}

		// Each pair i < j is compared once, and the loops stop at the first equal pair; a null
		// element anywhere but the last position throws as the equals receiver.
		for (int i = 0; i <= array.length - 2; i++) {
			Object nextSrc = array[i];

			for (int j = i + 1; j <= array.length - 1; j++) {
				if (nextSrc.equals(array[j])) {
					hasDuplicate = true;
					break;
				}
			}

			if (hasDuplicate) {
				break;
			}
		}

		return hasDuplicate;
	}

	/**
	 * 计算指定时间戳的下一天的时间戳
	 * @param timestamp 时间戳，单位秒
	 * @return 下一天的时间戳，单位秒
	 */
	public static int nextDayTimestamp(int timestamp) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTimeInMillis((long) timestamp * 1000);
		// Adds one calendar day in the default time zone rather than 86400 seconds, so across a
		// daylight-saving change the step is 23 or 25 hours.
		gc.add(Calendar.DAY_OF_MONTH, 1);

		return (int)(gc.getTimeInMillis() / 1000);
	}

	/**
     * 生成字符串的 MD5 摘要。
     * @param text 将要计算摘要的字符串
     * @return 32位十六进制的MD5字符串，失败时返回""
     */
    public static String md5(String text){
        try {
        	String result = "";
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that encoding.
            md5.update(text.getBytes());
            byte[] bytes = md5.digest();
            StringBuffer strBuffer = new StringBuffer("");

            for (int i = 0; i < bytes.length; i++) {
                // Java bytes are signed; adding 256 maps −128..−1 to 128..255, and values below 16
                // get a leading "0", so each byte becomes two hex digits: −1 becomes "ff" and 5
                // becomes "05".
                int tempInt = bytes[i];

                if(tempInt<0){
                    tempInt += 256;
                }

                if(tempInt<16){
                    strBuffer.append("0");
                }

                strBuffer.append(Integer.toHexString(tempInt));
            }

            result = strBuffer.toString();

            return result;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

	/**
	 * 获得当前的APP版本号。
	 * @param context 应用上下文对象
	 * @return APP的版本号
	 */
	public static int getVersionCode(Context context) {
		int currentVersionCode = 0;

		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// On lookup failure the result stays 0, so any offered versionCode above 0 counts as
			// newer in showUpdateDialog.
			currentVersionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {}

		return currentVersionCode;
	}

	/**
	 * Maps fileType to the extension used by createFileForType and buildFileName: 1 to 6 share
	 * ".jpg", 7 is ".apk", and anything else logs an error and returns null.
	 */
	public static String getFileSuffix(int fileType) {
		String fileSuffix;

		switch (fileType) {
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 1:
				fileSuffix = ".jpg";
				break;
			case 7:
				fileSuffix = ".apk";
				break;
			default:
				fileSuffix = null;
				Log.e(TAG, "获得文件后缀时，fileType参数值错误！");
		}

		return fileSuffix;
	}

	/**
	 * 显示APP最新版本信息，并提示下载。
	 * @param apkUrl apk下载地址
	 * @param versionCode 最新版本的版本号
	 * @param versionName 版本名称
	 * @param updateNote 更新内容
	 * @param apkSize apk文件的大小，单位字节
	 * @param context 应用上下文对象
	 */
	static void showUpdateDialog(final String apkUrl, int versionCode, String versionName, String updateNote,
								 int apkSize, Context context) {
		int currentVersionCode = AppUtils2.getVersionCode(context);

		//有新版本时，显示更新提示。
		if (versionCode > currentVersionCode) {

			// Bytes become MB by dividing by 1024 twice and are shown with two decimals; e.g.
			// 5,242,880 bytes gives "5.00".
			float size = Float.valueOf(String.valueOf(apkSize)) / 1024 / 1024;
			DecimalFormat df3 = new DecimalFormat("##0.00");
			String sizeStr = df3.format(size);
			// The two-character sequence backslash-n in updateNote is turned into CRLF line
			// breaks; a null updateNote throws here.
			String message = "更新至：" + versionName + "版本\r\n"
					+ "大小：" + sizeStr + "MB\r\n"
					+ updateNote.replace("\\n", "\r\n");
			// The confirm label sits in the negative-button slot and cancel in the positive one,
			// so confirm is wired to UpdateDownloadListener; the message TextView is fetched from
			// the shown dialog to set its text size.
			TextView tv = (TextView) new AlertDialog.Builder(context)
					.setIcon(R.drawable.ic_app_logo)
					.setTitle("确认更新？")
					.setMessage(message)
					.setNegativeButton(R.string.btn_confirm,
							new UpdateDownloadListener(context, apkUrl))						
					.setPositiveButton(R.string.btn_cancel,
							new DismissOnClickListener())
					.show()
					.findViewById(android.R.id.message);
			tv.setTextSize(15);
		} else {
			TextView tv = (TextView) new AlertDialog.Builder(context)
					.setIcon(R.drawable.ic_app_logo)
					.setTitle(R.string.title_remind)
					.setMessage(R.string.content_no_need_update)
					.setNegativeButton(R.string.btn_confirm,
							new ConfirmDismissListener())
					.show()
					.findViewById(android.R.id.message);
			tv.setTextSize(15);
		}
	}

	// ------------------------------------------------------
	// APP更新相关
	// ------------------------------------------------------
	/**
	 * 检查更新。无网络时只提示错误。
	 * @param context 应用上下文对象
	 * @param hasConfirmDialog 检查过程中是否显示检测中的进度对话框
	 * @param ignoreTime true表示不检测上次检测的时间（一周以内），false表示检测
	 */
	public static void checkAppUpdate(Context context, boolean hasConfirmDialog, boolean ignoreTime) {
		// context must be an Activity because of this cast; network type 0 shows a toast and
		// returns without touching the stored check time.
		int networkType = NetworkUtil.getNetworkType((Activity) context);

		if (networkType == 0) {
			AppUtils.showToastById(context, R.string.err_network_unavailable);

			return;
		}

		final String FILE_KEY_MS_CHECKING_APPUPDATE =
				"com.pelnetia.tsc.LAST_TIME_MS_WHEN_CHECKING_APP_UPDATE";
		SharedPreferences sp = context.getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
		Calendar cal = Calendar.getInstance();
		final long currentTimeMS = cal.getTimeInMillis();
		// Holds seven days in milliseconds, 604,800,000, which still fits in an int.
		final long DAY_TIME_MS = 1000 * 60 * 60 * 24 * 7;
		// The default of 0 means a first-ever check always passes the interval test.
		long lastCheckingTimeMS = sp.getLong(FILE_KEY_MS_CHECKING_APPUPDATE, 0L);
		final int USER_ID = sp.getInt("com.pelnetia.tsc.USER_ID", 0);
		final String LOGIN_KEY = sp.getString("com.pelnetia.tsc.LOGIN_KEY", "");

		// The check time is saved with commit before the task starts, so even a failed request
		// blocks further checks made with ignoreTime false for a week.
		if (ignoreTime || currentTimeMS - lastCheckingTimeMS >= DAY_TIME_MS) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong(FILE_KEY_MS_CHECKING_APPUPDATE, currentTimeMS);
			editor.commit();
			// The progress dialog is always created and passed to VersionCheckTask, but it is
			// shown only when hasConfirmDialog is true.
			ProcessingDialog uploadDialog = new DialogBuilder(context).setProcessing(true)
					.setProcessingMessage(context.getResources().getString(R.string.content_version_detecting))
					.create();

			if (hasConfirmDialog) {
				uploadDialog.show();
			}

			// A new cached thread pool is created for each check; the stored user id and login key
			// go to the task along with an empty parameter array.
			new VersionCheckTask(USER_ID, LOGIN_KEY, uploadDialog, context)
					.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Integer[0]);
		}
	}

	/**
	 * 处理APP版本的更新下载，在按钮点击事件中调用，针对不同的连接类型做出相应的处理。
	 * @param context 上下文,用于返回Dialog消息提示
	 * @param apkUrl apk下载地址
	 */
	private static void handleUpdateDownload(Context context, String apkUrl) {
			// Network type 0 shows a toast, types 1 and 3 start UpdateAppService at once with the
			// APK URL as an extra, and type 2 first asks for confirmation in a second dialog; any
			// other value does nothing.
			int networkType = NetworkUtil.getNetworkType((Activity) context);
			switch (networkType) {
				case 0:
					AppUtils.showToastById(context, R.string.err_network_unavailable);
					break;
				case 3:
				case 1:
					Intent intent = new Intent(context, UpdateAppService.class);
					intent.putExtra("com.pelnetia.tsc.AEKI_APK_GET_URL", apkUrl);
					context.startService(intent);
					break;
				case 2:
					TextView tv = (TextView) new AlertDialog.Builder(context)
							.setIcon(R.drawable.ic_app_logo).setTitle("确认更新？")
							.setMessage(R.string.content_update_network_mobile_confirm)
							.setNegativeButton(R.string.btn_confirm,
									new MobileDownloadConfirmListener(context, apkUrl))
							.setPositiveButton(R.string.btn_cancel,
									new CloseDismissListener()).show()
							.findViewById(android.R.id.message);
					tv.setTextSize(15);
					break;
			}
	}

	/**
	 * 判断外部存储是否已挂载。
	 * @return 有无SD卡。
	 */
	public static boolean isExternalStorageAvailable() {
		// The same check as isExternalStorageMounted, with the comparison written the other way
		// round.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Ignores null and prints rather than rethrows an IOException, so it can run in finally blocks
	 * on resources that may never have opened.
	 */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除字符串中的BOM字符（U+FEFF）。
	 * @return 删除BOM字符后的字符串，输入为null时返回null
	 */
	public static String removeBom(String content) {
		// U+FEFF has no special meaning as a regex, so every occurrence in the string is removed,
		// not only a leading one.
		return content != null ? content.replaceAll("\uFEFF", "") : null;
	}

	/**
	 * 用于获得距离的单位，米或者千米。
	 * @param distance 距离值
	 * @return
	 */
	public static String getDistanceUnit(int distance) {
		String unitName;

		// The 1000 threshold matches convertDistance, so a value and its unit agree; e.g. 999
		// gives "米" and 1000 gives "千米".
		if (distance < 1000) {
			unitName = "米";
		} else {
			unitName = "千米";
		}

		return unitName;
	}

	// -----------------------------------------------------------------
	// 其它类
	// -----------------------------------------------------------------
	
	// ------------------------------------------------------
	// Dialog点击监听器
	// ------------------------------------------------------
	/**
	 * 此类用于监听检测更新对话框的"确定"按钮，在用户点击"确定"后按网络类型处理下载。
	 */
	private static class UpdateDownloadListener implements DialogInterface.OnClickListener {
		/**
		 * The download URL captured when the dialog is built and handed on when confirm is
		 * clicked.
		 */
		private String apkUrl;
		/**
		 * Used both for the network check and for starting the service; handleUpdateDownload casts
		 * it to Activity.
		 */
		private Context context;

		UpdateDownloadListener(Context context, String apkUrl) {
			this.context = context;
			this.apkUrl = apkUrl;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Download handling runs before this dialog is dismissed; for network type 2 it opens
			// a second confirmation dialog on the same context.
			handleUpdateDownload(context, apkUrl);
			dialog.dismiss();
		}
	}

	/**
	 * 此类用于移动网络下更新下载确认对话框"确定"按钮的监听器，启动下载服务。
	 */
	private static class MobileDownloadConfirmListener implements DialogInterface.OnClickListener {
		private String apkUrl;
		private Context context;

		MobileDownloadConfirmListener(Context context, String apkUrl) {
			this.context = context;
			this.apkUrl = apkUrl;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Starts UpdateAppService with the APK URL under the same extra key as
			// handleUpdateDownload; no network check is repeated here.
			Intent intent = new Intent(context, UpdateAppService.class);
			intent.putExtra("com.pelnetia.tsc.AEKI_APK_GET_URL", apkUrl);
			context.startService(intent);
			dialog.dismiss();
		}
	}

	/**
	 * 此类用于检测更新对话框的"取消"按钮的监听器。
	 */
	private static class DismissOnClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only dismisses the dialog; no download starts and no state changes.
			dialog.dismiss();
		}
		
	}
	
	/**
	 * 此类用于无需更新提示对话框的"确定"按钮的监听器。
	 */
	private static class ConfirmDismissListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
		
	}
	
	/**
	 * 此类用于移动网络下更新下载确认对话框"取消"按钮的监听器。
	 */
	private static class CloseDismissListener implements DialogInterface.OnClickListener  {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
}
