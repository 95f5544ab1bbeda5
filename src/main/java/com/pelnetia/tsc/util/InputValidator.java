package com.pelnetia.tsc.util;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.MyApplication;

import java.util.Date;
import java.util.regex.Pattern;

/**
 * <p>
 * <strong>功能是：</strong>输入验证类
 * </p>
 */
public class InputValidator {

	/**
	 * 判断是否是一或二。
	 * @param n 所要验证的值
	 * @return true表示是一或二；false表示不是。
	 */
	public static boolean isOneOrTwo(int n)
	{
		return n == 1 || n == 2;
	}
	
	/**
	 * 判断是否是正值。
	 * @param n 所要验证的值
	 * @return true表示是；false表示不是。
	 */
	public static boolean isPositive(int n)
	{
		return n > 0;
	}
	
	/**
	 * 判断是否是正整数。
	 * @param n 所要验证的值
	 * @return true表示是；false表示不是。
	 */
	public static boolean isPositiveInteger(String n)
	{
		return Pattern.matches("[1-9]\\d*", n);
	}
	
	/**
	 * 判断是否是负整数。
	 * @param n 所要验证的值
	 * @return true表示是；false表示不是。
	 */
	public static boolean isNegativeInteger(String n)
	{
		return Pattern.matches("-(\\d)+", n);
	}
	
	/**
	 * 判断是否是有效的tagName。
	 * @param tagName 所要验证的值
	 * @return true表示是；false表示不是。
	 */
	public static boolean isValidName(String tagName)
	{
		return Pattern.matches("([\u4e00-\u9fa5]|[A-Z]|[a-z]|[0-9]|[()（）]){1,60}", tagName);
	}
	
	/**
	 * 判断是否是有效的标签名。
	 * @param label 所要验证的值
	 * @return true表示是；false表示不是。
	 */
	public static boolean isValidLabel(String label)
	{
		return Pattern.matches("([\u4e00-\u9fa5]|[A-Z]|[a-z]|[0-9]|[()（）]){1,60}", label);
	}
	
	/**
	 * 判断是否是有效的描述。
	 * @param description 所要验证的值
	 * @return true表示是；false表示不是。
	 */
	public static boolean isValidDescription(String description)
	{
		// Length is counted after trimming, so whitespace-only input is rejected; null input
		// throws.
		int len = description.trim().length();
		return len != 0 && len <= 120;
	}
	
	/**
	 * 判断是否是有效的备注。
	 * @param remark 所要验证的值
	 * @return true表示是；false表示不是。
	 */
	public static boolean isValidRemark(String remark)
	{
		int len = remark.trim().length();
		return len != 0 && len <= 120;
	}
	
	/**
	 * 判断是否是有效的内容。
	 * @param content 所要验证的值
	 * @return true表示是；false表示不是。
	 */
	public static boolean isValidContent(String content)
	{
		int len = content.trim().length();
		return len != 0 && len <= 120;
	}
	
	/**
	 * 判断是否是有效的CategoryIds。
	 * @param ids 所要验证的值
	 * @return true表示是；false表示不是。
	 */
	public static boolean isValidCategoryIds(String ids)
	{
		// Accepts only comma-separated digits 1 to 9 ending in a digit, e.g. "1,3,5"; 0 and
		// multi-digit ids fail, and a repeated id such as "2,2" is rejected.
		return Pattern.matches("([1-9,])*([1-9]){1}", ids)? AppUtils2.hasDuplicate(AppUtils2.splitString(",", ids)) ? false : true : false;
	}
	
	/**
	 * 判断是否是有效的文本。
	 * @param text 所要验证的值
	 * @return true表示是；false表示不是。
	 */
	public static boolean isValidText(String text)
	{
		int len = text.trim().length();
		return len != 0 && len <= 120;
	}
	
	/**
	 * 判断是否非空。
	 * @param val 所要验证的值
	 * @return true表示非空；false表示空。
	 */
	public static boolean isNotBlank(String val)
	{
		// Trims before the empty check, so null input throws rather than returning false;
		// isNonNullNotBlank handles null.
		return !TextUtils.isEmpty(val.trim());
	}
	
	public static boolean isNotBlankString(String s)
	{
		return !TextUtils.isEmpty(s.trim());
	}
	
	public static boolean isPositiveNumber(String s)
	{
		// The \d+ check rejects signs and inner spaces, while isPositiveInteger also rejects
		// leading zeros, e.g. "05" fails.
		return TextUtils.isEmpty(s) ? false : Pattern.matches("\\d+", s.trim()) ? isPositiveInteger(s) : false;
	}

	public static boolean isValidRange(String st, String et)
	{
		boolean flag = true;
		
		// Either bound may be empty. Each bound given must be a positive integer, and when both
		// are given the start must not exceed the end, e.g. ("3","10") passes and ("10","3")
		// fails.
		flag = !((TextUtils.isEmpty(st) ? true : Pattern.matches("\\d+", st.trim())) && (TextUtils.isEmpty(et) ? true : Pattern.matches("\\d+", et.trim())) && (TextUtils.isEmpty(st) ? true : isPositiveInteger(st)) && (TextUtils.isEmpty(et) ? true : isPositiveInteger(et)) && (TextUtils.isEmpty(st) ? true : TextUtils.isEmpty(et) ? true : Integer.valueOf(st.trim()) <= Integer.valueOf(et.trim()))) ? false : true;
		
		return flag;
	}
	
	//检查开始结束时间的合法性
		public static boolean checkTimeRange(Date bt, Date et, StringBuilder msg)
		{
			boolean flag = true;
			
			if(null == bt)
			{
				flag = false;
				
				// On a null date the message is appended without clearing msg, and a null msg
				// throws NullPointerException here instead of IllegalArgumentException.
				msg.append(MyApplication.appContext.getString(R.string.err_bt_et_empty_bt));
			}
			else if(null == et)
			{
				flag = false;
				
				msg.append(MyApplication.appContext.getString(R.string.err_bt_et_empty_et));
			}
			else
			{
				// Times are cut to whole seconds in an int, which fits Unix seconds only up to
				// 2^31-1.
				int bt1 = (int)(bt.getTime()/1000);
				int et1 = (int)(et.getTime()/1000);
				
				final int curTimeInUnixTimestamp = (int)(new Date().getTime()/1000);
				
				// msg is cleared only on this path, so its old text survives the null-date
				// branches above.
				if(null != msg)
					msg.delete(0, msg.length());
				else
					throw new IllegalArgumentException("检查开始结束时间时，msg不能为null！");
				
				// The start may be at most 31 days ahead of now. The end must then fall between 24
				// hours and 7 days after the start, e.g. start+86400 passes and start+3600 fails.
				if(bt1 > curTimeInUnixTimestamp + 31 * 24 * 3600)
				{
					flag = false;
					
					msg.append(MyApplication.appContext.getString(R.string.err_bt_et_bt_too_late));
				}
				else if(et1 < bt1 + 24 * 3600)
				{
					flag = false;
					msg.append(MyApplication.appContext.getString(R.string.err_bt_et_et_should_late_than_st_24h));
				}
				else if(et1 > bt1 + 7 * 24 *3600)
				{
					flag = false;
					msg.append(MyApplication.appContext.getString(R.string.err_bt_et_et_too_late));
				}
			}
			return flag;
		}
		
	/**
	 * 验证str是否为非空字符串
	 * @param str 所要验证的值
	 * @return true表示非空；false表示空。
	 */
	public static boolean isNonNullNotBlank(String str)
	{
		return null != str && !TextUtils.isEmpty(str.trim());
	}
	
	/**
	 * 判断是否为非空
	 * @param str 所要验证的值
	 * @return true表示非空；false表示空。
	 */
	public static boolean isNotEmpty(String str)
	{
		return !TextUtils.isEmpty(str);
	}
	
	/**
	 * 判断是否是有效的电话号码。
	 * @param phone 所要验证的值
	 * @return true表示是；false表示不是。
	 */
	public static boolean isValidPhone(String phone)
	{
		return Pattern.matches("\\d{7}|\\d{8}|\\d{11}|\\d{12}", phone.trim());
	}
	
	/**
	 * 判断是否是有效的email。
	 * @param email 所要验证的值
	 * @return true表示是；false表示不是。
	 */
	public static boolean isValidEmail(String email)
	{
		// The 40-character limit is checked before the regex; null input throws.
		return email.length() > 40 ? false : Pattern.matches("^\\w+([-\\.]\\w+)*@\\w+([-\\.]\\w+)*\\.\\w+([-\\.]\\w+)*$", email);
	}
	
	/**
	 * 判断是否是有效的用户名。
	 * @param username 所要验证的值
	 * @return true表示是；false表示不是。
	 */
	public static boolean isValidUsername(String username)
	{
		return Pattern.matches("([\u4e00-\u9fa5]|[A-Z]|[a-z]|[0-9]|_){1,20}", username);
	}
	
	/**
	 * 判断是否是有效的密码。
	 * @param pswd 所要验证的值
	 * @return true表示是；false表示不是。
	 */
	public static boolean isValidPassword(String pswd)
	{
		return Pattern.matches("([A-Z]|[a-z]|[0-9]|~|!|@|#|\\$|%|\\^|&|\\*|\\.|_){6,20}", pswd);
	}
}
