package com.pelnetia.tsc.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.pelnetia.tsc.database.DatabaseHelper;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.GoodsClassItem;
import com.pelnetia.tsc.view.other.GoodsItem;
import com.pelnetia.tsc.view.other.Message2;
import com.pelnetia.tsc.view.other.SerializableInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every method is static and opens and closes its own handle, so callers never hold a connection
 * between calls and the order of calls does not matter to this class.
 */
public class TscDbAccess {

	/**
	 * Tag for the progress, warning and error lines logged by the save methods.
	 */
	private static final String tag = TscDbAccess.class.getSimpleName();

	public static int countUnreadMsg(Context context, int userId, String type, int isReaded) {
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Counts messages for one user. A type list narrows by type, and an isReaded of -1 means
		// read state is not filtered. Both the cursor and the database are closed.
		String query = "SELECT COUNT(*) AS unread_msg_num FROM tsc_msg WHERE user_id = " + userId;
		if (!TextUtils.isEmpty(type)) {
			// toIntList rebuilds the list from parsed integers, for example " 1, 3" becomes "1,3",
			// so only digits and commas reach the IN clause. A non-numeric part throws
			// NumberFormatException before the query runs.
			query += " AND type IN (" + toIntList(type) + ")";
		}
		if (isReaded != -1) {
			query += " AND is_readed = " + isReaded;
		}
		Cursor cursor = db.rawQuery(query, null);
		int result = 0;
		// COUNT(*) yields one row even when nothing matches, so the result is that row's value.
		// The guard keeps 0 if no row comes back.
		if (cursor.moveToNext()) {
			result = cursor.getInt(0); 
		}
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * One string is matched against both name and email, so the picture can be found with either
	 * login form. String.valueOf turns a null name into the text "null". Only the first matching
	 * row is read. A stored empty URL is reported as null, like a missing user. The finally block
	 * closes cursor and database on both return paths.
	 */
	public static String getUserPicUrl(Context context, String userName) {
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String query = "SELECT pic_url FROM tsc_user WHERE name = ? or email = ?";
		String arg = String.valueOf(userName);
		Cursor cursor = db.rawQuery(query, new String[] {arg, arg});
		String picUrl = null;
		try {
			if (cursor.moveToNext()) {
				picUrl = cursor.getString(0); 
				if (!TextUtils.isEmpty(picUrl)) {
					return picUrl;
				}
			}
			return null;
		} finally {
			cursor.close();
			db.close();
		}
	}
	/**
	 * 获得未同步到服务器的记录列表
	 * @param targetId customerId/guideId
	 * @param bizType 业务类型
	 */
	public static ArrayList getUnsyncBizNotices(Context context, int targetId, int bizType, int offset, int itemCount) {
		// Unsynced records are the rows of this type with _id below -100, which keeps out the -100
		// draft slot. Type 1 is owned through customer_id and types 2 to 4 through guide_id. Any
		// other type throws after the database is opened. "LIMIT offset, itemCount" skips offset
		// rows and returns at most itemCount: offset 20 and itemCount 10 gives rows 21 to 30.
		// countUnsyncBizNotices applies the same filter without the limit, which gives the total
		// for paging.
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String query = "SELECT * FROM tsc_biz_notice WHERE type = " + bizType + " AND _id < -100";
		switch (bizType) {
			case 1:
				query += " AND customer_id = " + targetId;
				break;
			case 2:
			case 3:
			case 4:
				query += " AND guide_id = " + targetId;
				break;
			default:
				throw new IllegalArgumentException("获得未同步记录列表时，bizType错误！");
		}
		query += " LIMIT " + offset + ", " + itemCount;
		Cursor cursor = db.rawQuery(query, null);
		ArrayList bizNotices = new ArrayList(); 
		while (cursor.moveToNext()) {
			// Columns are read by index from SELECT *, so indexes 0 to 16 must follow
			// tsc_biz_notice's declared column order. getBizNoticeDetail repeats this mapping, and
			// the two must change together.
			BizNotice bizNotice = new BizNotice();
			bizNotice.id = cursor.getInt(0);
			bizNotice.type = cursor.getInt(1);
			bizNotice.cityId = cursor.getInt(2);
			bizNotice.customerId = cursor.getInt(3);
			bizNotice.guideId = cursor.getInt(4);
			bizNotice.goodsClassIds = cursor.getString(5);
			bizNotice.info = cursor.getString(6);
			bizNotice.minPrice = cursor.getInt(7);
			bizNotice.maxPrice = cursor.getInt(8);
			bizNotice.status = cursor.getInt(9);
			bizNotice.replyCount = cursor.getInt(10);
			bizNotice.dealCode = cursor.getString(11);
			bizNotice.createTime = cursor.getInt(12);
			bizNotice.beginTime = cursor.getInt(13);
			bizNotice.endTime = cursor.getInt(14);
			bizNotice.pid = cursor.getInt(15);
			bizNotice.scope = cursor.getInt(16);
			bizNotices.add(bizNotice);
		}
		cursor.close();
		db.close();
		return bizNotices;
	}

	/**
	 * 获得商品分类列表
	 * @param pid 父级别id
	 * @param ids 限定的分类id列表，可为空
	 */
	public static ArrayList getGoodsClasses(Context context, int pid, String ids) {
		// Returns the active (status 1) child classes of pid, ordered by seq ascending. A
		// non-empty ids list further restricts them to those class ids. An empty list is returned
		// when nothing matches.
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String selection = "status = ?";		// 有效的
		selection += " AND pid = ?";
		if (!TextUtils.isEmpty(ids)) {
			selection += " AND id IN(" + toIntList(ids) + ")";
		}
		// status and pid are bound as the two arguments, in the order their placeholders appear.
		// For example, pid 0 and ids "5,9" select "status = 1 AND pid = 0 AND id IN(5,9)". Passing
		// null columns means SELECT *, which the index-based reads below depend on.
		Cursor cursor = db.query("tsc_goods_class", null, selection, new String[] {"1", String.valueOf(pid)}, null, null, "seq ASC");

		try {
			ArrayList goodsClasses = new ArrayList();
			while(cursor.moveToNext()) {
				GoodsClassItem goodsClass = new GoodsClassItem();
				goodsClass.id = cursor.getInt(0);
				goodsClass.name = cursor.getString(1);
				goodsClass.seq = cursor.getInt(2);
				goodsClass.status = cursor.getInt(3);
				goodsClass.pid = cursor.getInt(4);
				goodsClasses.add(goodsClass);
			}
			return goodsClasses;
		} finally {
			cursor.close();
			db.close();
		}
	}

	/**
	 * @param isFavorited -1表示不限制收藏状态
	 */
	public static ArrayList queryMessages(Context context, int userId, String type, int lastMsgId, String senderName, String createDate, int isReaded, int isFavorited) {
		// Returns at most 15 of a user's messages, newest msg_id first. The filters are optional,
		// and each is added only when its argument is set. Paging is keyset based: pass the
		// smallest msg_id of the previous page as lastMsgId to get the next older 15. A lastMsgId
		// of 0 or less starts from the newest. isReaded and isFavorited use -1 for "any".
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String query = "SELECT * FROM tsc_msg WHERE user_id = " + userId;
		String[] args = null;
		if (!TextUtils.isEmpty(type)) {
			query += " AND type IN (" + toIntList(type) + ")";
		}
		if (lastMsgId > 0) {
			query += " AND msg_id < " + lastMsgId;
		}
		if (!TextUtils.isEmpty(senderName)) {
			query += " AND sender_name LIKE ?";
			// The sender filter is the only placeholder in the query, so args is either null or
			// exactly this one value. The surrounding % signs make it a substring match, so "li"
			// matches any sender name containing "li".
			args = new String[] {"%" + senderName + "%"};
		}
		if (!TextUtils.isEmpty(createDate)) {
			// The yyyyMMdd date becomes a start value ts. The upper bound is one less than the
			// start of the following day, so the two inclusive comparisons cover exactly that one
			// day on AppUtils2's time scale.
			int ts = AppUtils2.parseTimestamp(createDate, "yyyyMMdd");
			int nextDay = AppUtils2.nextDayTimestamp(ts) - 1;
			query += " AND create_time >= " + ts;
			query += " AND create_time <= " + nextDay;
		}
		if (isReaded != -1) {
			query += " AND is_readed = " + isReaded;
		}
		if (isFavorited != -1) {
			query += " AND is_favorited = " + isFavorited;
		}
		query += " ORDER BY msg_id DESC";

		// The page size is fixed at 15 and always starts at offset 0; further pages come only from
		// lastMsgId.
		query += " LIMIT 0, 15";
		Cursor cursor = db.rawQuery(query, args);

		ArrayList msgs = new ArrayList();
		while(cursor.moveToNext())
		{
			Message2 msg = new Message2();
			// Fields are read by column index from SELECT *, while getMessage reads the same table
			// by column name. A change to tsc_msg's column order affects only this mapping.
			msg.userId = cursor.getInt(0);
			msg.type = cursor.getInt(1);
			msg.id = cursor.getInt(2);
			msg.senderId = cursor.getInt(3);
			msg.senderName = cursor.getString(4);
			msg.senderPicUrl = cursor.getString(5);
			msg.info = cursor.getString(6);
			msg.createTime = cursor.getInt(7);
			msg.isReaded = cursor.getInt(8);
			msg.isFavorited = cursor.getInt(9);
			msgs.add(msg);
		}
		cursor.close();
		db.close();
		return msgs;
	}

	public static Map getDraftBizNotice(Context context, int bizType) {
		// Each type keeps one draft in the reserved _id -100, so the draft comes back in the same
		// map shape and with the same type check as any detail lookup.
		return getBizNoticeDetail(context, bizType, -100);
	}
	/**
	 * for bizNotice:
	 * 		key="entry" type=BizNotice
	 * for pics:
	 * 		key="picList" type=List<SerializableInfo>
	 */
	public static Map getBizNoticeDetail(Context context, int bizType, int bizNoticeId) {
		// The type is validated before the database opens. The result always has "picList", which
		// may be an empty list. It has "entry" only when the notice row exists, so callers must
		// allow for its absence, for example for a type with no draft saved.
		if (bizType != 1 
				&& bizType != 2
				&& bizType != 3 
				&& bizType != 4) {
			throw new IllegalArgumentException("错误的bizType！");
		}

		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Ids are unique only within a type, so the row is selected by both type and _id.
		String query = "SELECT * FROM tsc_biz_notice WHERE type = " + bizType + " AND _id = " + bizNoticeId;
		Cursor cursor = db.rawQuery(query, null);
		Map result = new HashMap();
		if (cursor.moveToNext()) {
			BizNotice bizNotice = new BizNotice();
			bizNotice.id = cursor.getInt(0);
			bizNotice.type = cursor.getInt(1);
			bizNotice.cityId = cursor.getInt(2);
			bizNotice.customerId = cursor.getInt(3);
			bizNotice.guideId = cursor.getInt(4);
			bizNotice.goodsClassIds = cursor.getString(5);
			bizNotice.info = cursor.getString(6);
			bizNotice.minPrice = cursor.getInt(7);
			bizNotice.maxPrice = cursor.getInt(8);
			bizNotice.status = cursor.getInt(9);
			bizNotice.replyCount = cursor.getInt(10);
			bizNotice.dealCode = cursor.getString(11);
			bizNotice.createTime = cursor.getInt(12);
			bizNotice.beginTime = cursor.getInt(13);
			bizNotice.endTime = cursor.getInt(14);
			bizNotice.pid = cursor.getInt(15);
			bizNotice.scope = cursor.getInt(16);
			result.put("entry", bizNotice);
		}
		query = "SELECT * FROM tsc_rl_biz_notice_pic WHERE type = " + bizType + " AND biz_notice_id = " + bizNoticeId;
		// The first cursor is closed before the variable is reassigned, so it is released before
		// the picture query opens a new one.
		cursor.close();
		cursor = db.rawQuery(query, null);
		List pics = new ArrayList();
		while (cursor.moveToNext()) {
			SerializableInfo serializableInfo = new SerializableInfo();
			// Reused fields as elsewhere: id holds type, page biz_notice_id, size seq, keyword pic_url.
			serializableInfo.id = cursor.getInt(1);
			serializableInfo.page = cursor.getInt(2);
			serializableInfo.size = cursor.getInt(4);
			serializableInfo.keyword = cursor.getString(3);
			pics.add(serializableInfo);
		}
		// picList is put even when empty, unlike "entry".
		result.put("picList", pics);
		cursor.close();
		db.close();
		return result;
	}

	public static Map getSysConfigs(Context context, String[] keys) {
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// One "?" is appended per key and the key array is bound as the arguments. Three keys give
		// "IN (?,?,?)". Keys with no row simply do not appear in the returned map.
		String query = "SELECT `key`, value FROM tsc_sys_config WHERE key IN (";
		for (int i = 0; i < keys.length; i++) {
			if (i == 0) query += "?";
			else query += ",?";
		}
		query += ")";
		Cursor cursor = db.rawQuery(query, keys);
		try {
			Map result = new HashMap();
			while (cursor.moveToNext()) {
				result.put(cursor.getString(0), cursor.getString(1));
			}
			return result;
		} finally {
			cursor.close();
			db.close();
		}
	}

	public static void saveGoodsClasses(Context context, int dbVersion, ArrayList goodsClasses) {
		// An empty list leaves the table and its version untouched and only logs a warning.
		if (goodsClasses.size() > 0) {
			Log.d(tag, "正在更新商品分类...");
			SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// This is a full replace: every stored class is deleted and then the given list is
			// inserted. Afterwards the table holds exactly the given classes.
			db.execSQL("DELETE FROM tsc_goods_class");
			GoodsClassItem goodsClass;
			ContentValues newVal;
			for (Iterator iargs = goodsClasses.iterator(); iargs.hasNext();) {
				// Elements must be GoodsClassItem. Any other element throws ClassCastException
				// partway through, after the table has already been cleared.
				goodsClass = (GoodsClassItem) iargs.next();
				newVal = new ContentValues();
				newVal.put("id", goodsClass.id);
				newVal.put("name", goodsClass.name);
				newVal.put("seq", goodsClass.seq);
				newVal.put("status", goodsClass.status);
				newVal.put("pid", goodsClass.pid);
				db.insert("tsc_goods_class", null, newVal);
			}
			ContentValues cv = new ContentValues();
			cv.put("value", dbVersion);
			// Records which data version the table now holds. update only changes an existing
			// DB_VERSION_GOODS_CLASS row and never creates one.
			db.update("tsc_sys_config", cv, "key = ?", new String[] {"DB_VERSION_GOODS_CLASS"});
			db.close();
			Log.d(tag, "更新商品分类完成");
		} else {
			Log.w(tag, "更新商品分类时，传入了空list！");
		}
	}

	public static void updateBizNoticePicUrl(Context context, String url, int type, int notice_id, int seq) {
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The URL is bound as a parameter, and String.valueOf stores a null URL as the text
		// "null". The row is identified by type, notice id and seq. If no row matches, nothing
		// changes.
		String sql = "UPDATE tsc_rl_biz_notice_pic SET pic_url = ?" +
											" WHERE type = " + type + " AND biz_notice_id = " + notice_id + " AND seq = " + seq;
		try {
			db.execSQL(sql, new Object[] {String.valueOf(url)});
		} finally {
			db.close();
		}
	}

	public static void saveSysConfig(Context context, String key, String value) {
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("value", value);
		// This only updates an existing key and never inserts. A key with no row is silently left
		// absent, and a null value stores NULL.
		db.update("tsc_sys_config", cv, "key = ?", new String[] {key});
		db.close();
	}

	public static boolean saveMaxReadedQaId(Context context, int userId, int bizNoticeId, int maxQaId) {
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The number of existing rows decides the action: 0 inserts, 1 updates, and more than 1
		// logs an error and returns false without writing. getMaxReadedQaId reads the value this
		// stores.
		String query = "SELECT COUNT(*) AS num FROM tsc_rl_max_readed_qa WHERE user_id = " + userId + " and biz_notice_id = " + bizNoticeId;
		Cursor cursor = db.rawQuery(query, null);
		int rlCount = 0;
		if (cursor.moveToNext()) {
			rlCount = cursor.getInt(0);
		}
		cursor.close();
		boolean result = false;
		if (rlCount > 1) {
			Log.e(tag, "设置用户针对某条biz的最大QA Id APP_DB记录时，发现不止一条记录！应该最多只有一条！");
			db.close();
		} else if (rlCount == 1) {
			ContentValues cv = new ContentValues();
			cv.put("max_qa_id", maxQaId);
			// 保存用户对Biz_notice的QA阅读纪录
			db.update("tsc_rl_max_readed_qa", cv, "user_id = ? and biz_notice_id = ?", new String[] {String.valueOf(userId), String.valueOf(bizNoticeId)});
			db.close();
			// true means the write was attempted. The return values of update and insert are not
			// checked.
			result = true;
		} else {
			ContentValues cv = new ContentValues();
			cv.put("user_id", userId);
			cv.put("biz_notice_id", bizNoticeId);
			cv.put("max_qa_id", maxQaId);
			// 保存用户对Biz_notice的QA阅读纪录
			db.insert("tsc_rl_max_readed_qa", null, cv);
			db.close();
			result = true;
		}
		return result;
	}

	public static boolean insertMessage(Context context, int userId, int type, int msgId, int senderId, String senderName,
			String senderPicUrl, String info, int createTime, int isReaded, int isFavorited) {
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("user_id", userId);
		cv.put("type", type);
		cv.put("msg_id", msgId);
		cv.put("sender_id", senderId);
		cv.put("sender_name", senderName);
		cv.put("sender_pic_url", senderPicUrl);
		cv.put("info", info);
		cv.put("create_time", createTime);
		cv.put("is_readed", isReaded);
		cv.put("is_favorited", isFavorited);
		// insert returns the new row id, or -1 on failure. Only a successful insert notifies
		// ".../unread_msg/come", and the notification is sent after the database is closed.
		long id = db.insert("tsc_msg", null, cv);
		db.close();
		if (id != -1) {
			ContentResolver resolver = context.getContentResolver();
			resolver.notifyChange(Uri.parse("content://tsc/unread_msg/come"), null);
			return true;
		} else {
			return false;
		}
	}

	public static boolean saveUser(Context context, int id, String userName, String email, String picUrl) {
		// Ids of 0 or below are rejected before the database is opened.
		if (id <= 0) throw new IllegalArgumentException("Id必须>=0！");
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String query = "SELECT COUNT(*) AS num FROM tsc_user WHERE _id = " + id;
		Cursor cursor = db.rawQuery(query, null);
		int rlCount = 0;
		if (cursor.moveToNext()) {
			rlCount = cursor.getInt(0);
		}
		cursor.close();
		boolean result = false;
		// If more than one row has this _id, the method logs the problem and returns false without
		// writing.
		if (rlCount > 1) {
			Log.e(tag, "按照用户名/邮箱选择APP_DB的user表记录时，发现不止一条记录！应该最多只有一条！[Id:" + id + "]");
			db.close();
		} else {
			ContentValues cv = new ContentValues();
			cv.put("_id", id);
			// Empty fields are left out of the values, so an update keeps the stored name, email
			// or pic_url for them. For example, saving only a new picUrl changes nothing else.
			if (!TextUtils.isEmpty(userName)) cv.put("name", userName);
			if (!TextUtils.isEmpty(email)) cv.put("email", email);
			if (!TextUtils.isEmpty(picUrl)) cv.put("pic_url", picUrl);
			if (rlCount == 1) {
				db.update("tsc_user", cv, "_id = ?", new String[] {String.valueOf(id)});
			} else {
				// A new row needs both name and picUrl, and the database is closed before the
				// throw. An empty email is still allowed with only a warning, so the row may be
				// inserted without an email.
				if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(picUrl)) {
					db.close();
					throw new IllegalArgumentException("在APP_DB中未找到_id为" + id + "的记录，则需新增一条，所以name、email、picUrl都不能为空！");
				} else if (TextUtils.isEmpty(email)) {
					Log.w(tag, "向APP_DB新增一条user记录时，email为空！请确认此种情况仅为三方登录时使用，其他情况下如果email为空，则将导致用户无法正常找回密码！");
				}
				db.insert("tsc_user", null, cv);
			}
			db.close();
			result = true;
		}
		return result;
	}

	/**
	 * 获得下一个未同步biz_notice可用的（负）id值
	 */
	public static int getMinUnsyncBizNoticeId(Context context, int type) {
		// Hands out ids downward, per type, below the reserved -100. With existing ids -101 and
		// -103 the result is -104. With no unsynced rows MIN yields NULL, and that value falls to
		// the else branch, which gives -101. Nothing is reserved, so two calls made before an
		// insert return the same id.
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int minId = 0;
		String query = "SELECT MIN(_id) FROM tsc_biz_notice WHERE type = " + type + " AND _id < -100";
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToNext()) {
			minId = cursor.getInt(0);
		}
		if (minId < -100) {
			minId = minId - 1;
			cursor.close();
			db.close();
		} else {
			cursor.close();
			db.close();
			minId = -101;
		}
		return minId;
	}


	public static int countUnsyncBizNotices(Context context, int targetId, int bizType) {
		// This count uses the same filter as getUnsyncBizNotices, without the limit, and so gives
		// the total row count for its pages. An unsupported type throws.
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int count = 0;
		String query = "SELECT COUNT(*) AS num FROM tsc_biz_notice WHERE type = " + bizType + " AND _id < -100";
		switch (bizType) {
			case 1:
				query += " AND customer_id = " + targetId;
				break;
			case 2:
			case 3:
			case 4:
				query += " AND guide_id = " + targetId;
				break;
			default:
				throw new IllegalArgumentException("获得未同步记录数时，bizType错误！");
		}
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToNext()) {
			count = cursor.getInt(0); 
		}
		cursor.close();
		db.close();
		return count;
	}

	public static Message2 getMessage(Context context, int userId, int type, int msgId) {
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String query = "SELECT * FROM tsc_msg WHERE user_id = " + userId + " AND type = " + type + " AND msg_id = " + msgId;
		Cursor cursor = db.rawQuery(query, null);
		Message2 msg = null;
		if (cursor.moveToNext()) {
			msg = new Message2();
			// Columns are looked up by name, so this mapping does not depend on column order.
			// Returns null when no message matches all of userId, type and msgId.
			msg.userId = cursor.getInt(cursor.getColumnIndex("user_id"));
			msg.type = cursor.getInt(cursor.getColumnIndex("type"));
			msg.id = cursor.getInt(cursor.getColumnIndex("msg_id"));
			msg.senderId = cursor.getInt(cursor.getColumnIndex("sender_id"));
			msg.senderName = cursor.getString(cursor.getColumnIndex("sender_name"));
			msg.senderPicUrl = cursor.getString(cursor.getColumnIndex("sender_pic_url"));
			msg.info = cursor.getString(cursor.getColumnIndex("info"));
			msg.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));
			msg.isReaded = cursor.getInt(cursor.getColumnIndex("is_readed"));
			msg.isFavorited = cursor.getInt(cursor.getColumnIndex("is_favorited"));
		}
		cursor.close();
		db.close();
		return msg;
	}

	public static String getSysConfig(Context context, String key) {
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("tsc_sys_config", new String[] {"value"}, "key = ?", new String[] {key}, null, null, null);
		try {
			// A missing key returns "", so a missing key and an empty value look the same to
			// callers. A stored NULL is returned as null.
			String value = "";
			if (cursor.moveToNext()) {
				value = cursor.getString(0); 
			}
			return value;
		} finally {
			cursor.close();
			db.close();
		}
	}

	public static void saveCities(Context context, int dbVersion, ArrayList cities) {
		// Replaces the city table by the same rule as saveGoodsClasses: an empty list changes
		// nothing, every other call clears all rows before inserting. It then records the version
		// under DB_VERSION_CITY. Elements must be GoodsItem.
		if (cities.size() > 0) {
			Log.d(tag, "正在更新城市信息...");
			SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.execSQL("DELETE FROM tsc_city");
			GoodsItem item = null;
			ContentValues newVal;
			for (Iterator iargs = cities.iterator(); iargs.hasNext();) {
				item = (GoodsItem) iargs.next();
				newVal = new ContentValues();
				newVal.put("_id", item.id);
				newVal.put("name", item.name);
				newVal.put("seq", item.seq);
				newVal.put("status", item.status);
				newVal.put("pic_url", item.picUrl);
				db.insert("tsc_city", null, newVal);
			}
			ContentValues cv = new ContentValues();
			cv.put("value", dbVersion);
			db.update("tsc_sys_config", cv, "key = ?", new String[] {"DB_VERSION_CITY"});
			db.close();
			Log.d(tag, "更新城市信息完成");
		} else {
			Log.w(tag, "更新城市信息时，传入了空list！");
		}
	}

	public static GoodsItem getCityByName(Context context, String name) {
		GoodsItem cityItem = null;
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// This is a prefix match over active cities, and the lowest seq wins. For example, if "Sh"
		// matches both "Shanghai" and "Shenzhen", the one with the smaller seq is returned. % or _
		// in name act as LIKE wildcards, and a null name becomes the pattern "null%".
		String query = "SELECT _id, name FROM tsc_city WHERE name LIKE ? AND status = 1 ORDER BY seq ASC";
		try {
			Cursor cursor = db.rawQuery(query, new String[] {name + "%"});
			// 永远只取第一条记录
			if (cursor.moveToNext()) {
				cityItem = new GoodsItem();
				cityItem.id = cursor.getInt(0);
				cityItem.name = cursor.getString(1);
				cursor.close();
				return cityItem;
			}
			cursor.close();
			return null;
		} finally {
			db.close();
		}
	}

	public static String getUserPicUrlById(Context context, int userId) {
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String selection = "_id = ?";
		// The lookup is by _id, and a stored empty URL is reported as null, as in getUserPicUrl.
		Cursor cursor = db.query("tsc_user", new String[] {"pic_url"}, selection, new String[] {String.valueOf(userId)}, null, null, null);
		try {
			String picUrl = null;
			if (cursor.moveToNext()) {
				picUrl = cursor.getString(0);
				if (!TextUtils.isEmpty(picUrl)) {
					return picUrl;
				}
			}
			return null;
		} finally {
			cursor.close();
			db.close();
		}
	}

	public static void deleteBizNotice(Context context, int bizNoticeId, int bizType) {
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sqlDelete = "DELETE FROM tsc_biz_notice WHERE type = " + bizType + " AND _id = " + bizNoticeId;
		db.execSQL(sqlDelete);
		// Pictures are deleted by type and notice id, because notice ids can repeat across types.
		sqlDelete = "DELETE FROM tsc_rl_biz_notice_pic WHERE type = " + bizType + " AND biz_notice_id = " + bizNoticeId;
		db.execSQL(sqlDelete);
		db.close();
		String updateUri = null;
		// Each supported type has its own notification URI, and observers of that URI are told
		// after both deletes. The type is only checked here, after the deletes, so an unsupported
		// type throws before any notification is sent.
		switch (bizType) {
			case 1:
				updateUri = "content://tsc/unsync_want_buy/deleted";
				break;
			case 2:
				updateUri = "content://tsc/unsync_first_reply/deleted";
				break;
			case 3:
				updateUri = "content://tsc/unsync_limit_sell/deleted";
				break;
			case 4:
				updateUri = "content://tsc/unsync_biz_template/deleted";
				break;
			default:
				throw new IllegalArgumentException("在APP_DB中删除biz及其所属的pic时，不支持的type！需要来添加代码！");
		}
		ContentResolver resolver = context.getContentResolver();
		resolver.notifyChange(Uri.parse(updateUri), null);
	}

	public static int getMaxReadedQaId(Context context, int userId, int bizNoticeId) {
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String table = "tsc_rl_max_readed_qa";
		String[] columns = new String[] {"max_qa_id"};
		String selection = "user_id = ? and biz_notice_id = ?";
		Cursor cursor = db.query(table, columns, selection, new String[] {String.valueOf(userId), String.valueOf(bizNoticeId)}, null, null, null);
		try {
			if (cursor.moveToNext()) {
				// The value is read as text and parsed. A missing row or an empty value gives 0,
				// and non-numeric text throws NumberFormatException.
				String max_qa_id = cursor.getString(0);
				if (!TextUtils.isEmpty(max_qa_id)) {
					return Integer.valueOf(max_qa_id);
				}
			}
			return 0;
		} finally {
			cursor.close();
			db.close();
		}
	}

	public static ArrayList getGoodsClassesByIds(Context context, String ids) {
		// With pid fixed at 0, only active top-level classes among ids are returned. Listed ids
		// that have a parent are left out.
		return getGoodsClasses(context, 0, ids);
	}

	public static void deleteDraftBizNotice(Context context, int bizType) {
		// Clears only the reserved -100 draft of the given type, together with its pictures.
		// Unsynced records below -100 are kept.
		if (bizType != 1 
				&& bizType != 2
				&& bizType != 3 
				&& bizType != 4) {
			throw new IllegalArgumentException("错误的bizType！");
		}
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sqlDelete = "DELETE FROM tsc_biz_notice WHERE type = " + bizType + " AND _id = -100";
		db.execSQL(sqlDelete);
		sqlDelete = "DELETE FROM tsc_rl_biz_notice_pic WHERE type = " + bizType + " AND biz_notice_id = -100";
		try {
			db.execSQL(sqlDelete);
		} finally {
			db.close();
		}
	}

	public static GoodsItem getCityById(Context context, int id) {
		GoodsItem cityItem = null;
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Only an active city matches. Returns null both when the id does not exist and when the
		// city is inactive.
		String query = "SELECT _id, name FROM tsc_city WHERE _id =" + id + " AND status = 1 ORDER BY seq ASC";
		try {
			Cursor cursor = db.rawQuery(query, null);
			// 永远只取第一条记录
			if (cursor.moveToNext()) {
				cityItem = new GoodsItem();
				cityItem.id = cursor.getInt(0);
				cityItem.name = cursor.getString(1);
				cursor.close();
				return cityItem;
			}
			cursor.close();
			return null;
		} finally {
			db.close();
		}
	}

	public static String getGoodsClassAncestorIds(Context context, String ids) {
		if (!TextUtils.isEmpty(ids)) {
			SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// The two LEFT JOINs climb at most two levels. A3 is the class itself, A2 its parent
			// and A1 its grandparent, and a level that does not exist comes back as NULL.
			String query = "SELECT A1.id AS ppid, A2.id AS pid, A3.id AS id FROM tsc_goods_class AS A3" +
		    " LEFT JOIN tsc_goods_class AS A2 ON (A2.id = A3.pid)" +
		    " LEFT JOIN tsc_goods_class AS A1 ON (A1.id = A2.pid)" +
		    " WHERE A3.id IN (" + toIntList(ids) + ")";
			Cursor cursor = db.rawQuery(query, null);
			List classIds = new ArrayList();
			int classId = 0;
			int ppid = 0;
			int finalId = 0;
			// For each matched id the class, its parent and its grandparent are appended in that
			// order. If 30's parent is 12 and 12's parent is 1, then "30" yields 30, 12, 1. Shared
			// ancestors are not de-duplicated: "30,31" under 12 yields 30, 12, 1, 31, 12, 1.
			while(cursor.moveToNext()) {
				finalId = cursor.getInt(2);
		    try {
		    	classId = cursor.getInt(1);
			  } catch (Exception e) {
			   	e.printStackTrace();
			  }
		    try {
		    	ppid = cursor.getInt(0);
			  } catch (Exception e) {
			   	e.printStackTrace();
			  }
		    classIds.add(finalId);
		    // A zero value is taken as "no such level" and is not added.
		    if (classId != 0) classIds.add(classId);
		    if (ppid != 0) classIds.add(ppid);
			}
			cursor.close();
			db.close();
			return AppUtils2.joinList(",", classIds);
		} else {
			return "";
		}
	}

	public static void setMsgFavorited(Context context, int msgId, int isFavorited) {
		if (isFavorited != 1 && isFavorited != 0) throw new IllegalArgumentException("isFavorited只能为1或者0！");
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// This updates every row with this msg_id, for any user or type, and then notifies
		// ".../unread_msg/updated".
		String sql = "UPDATE tsc_msg SET is_favorited = " + isFavorited + " WHERE msg_id = " + msgId;
		db.execSQL(sql);
		db.close();
		ContentResolver resolver = context.getContentResolver();
		resolver.notifyChange(Uri.parse("content://tsc/unread_msg/updated"), null);
	}

	public static GoodsClassItem getGoodsClass(Context context, int id) {
		GoodsClassItem result = null;
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Matches the class by id whatever its status. Returns null when absent.
		String query = "SELECT * FROM tsc_goods_class WHERE id = " + id;
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToNext()) {
			result = new GoodsClassItem();
			result.id = cursor.getInt(0);
			result.name = cursor.getString(1);
			result.seq = cursor.getInt(2);
			result.status = cursor.getInt(3);
			result.pid = cursor.getInt(4);
			cursor.close();
			db.close();
			return result;
		} else {
			cursor.close();
			db.close();
			return null;
		}
	}

	/**
	 * @return int[][] [i][0]一级分类，[i][1]二级分类，[i][2]三级分类
	 */
	public static int[][] getGoodsClassIdPaths(Context context, String ids) {
		// Each id gets its own query. The path is left-aligned so that index 0 is always the top
		// level. If 30's parent is 12 and 12's parent is 1, then 30 gives [1,12,30], 12 gives
		// [1,12,0] and 1 gives [1,0,0]. An unknown id gives [0,0,0]. Each part is parsed with
		// Integer.valueOf, so non-numeric text throws. Ancestors above the grandparent are
		// dropped. Null is returned for empty ids.
		if (!TextUtils.isEmpty(ids)) {
			String[] verifiedIds = AppUtils2.splitString(",", ids);
			int[][] paths = new int[verifiedIds.length][3];
			SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String query;
			Cursor cursor;
			int ppid;
			int pid;
			int id;
			for (int i = 0, temp_length = verifiedIds.length; i < temp_length; i++) {
				query = "SELECT A1.id AS ppid, A2.id AS pid, A3.id AS id FROM tsc_goods_class AS A3" +
								    " LEFT JOIN tsc_goods_class AS A2 ON (A2.id = A3.pid)" +
								    " LEFT JOIN tsc_goods_class AS A1 ON (A1.id = A2.pid)" +
								    " WHERE A3.id = " + Integer.valueOf(verifiedIds[i]);
				cursor = db.rawQuery(query, null);
				ppid = 0;
				pid = 0;
				id = 0;
				if (cursor.moveToNext()) {
					id = cursor.getInt(2);
					try {
						pid = cursor.getInt(1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						ppid = cursor.getInt(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				cursor.close();
				// No parent means the class is itself a top-level class. No grandparent means it
				// is second level. Otherwise it is third level.
				if (pid == 0) {
					paths[i][0] = id;
					paths[i][1] = 0;
					paths[i][2] = 0;
				} else if (ppid == 0) {
					paths[i][0] = pid;
					paths[i][1] = id;
					paths[i][2] = 0;
				} else {
					paths[i][0] = ppid;
					paths[i][1] = pid;
					paths[i][2] = id;
				}
			}
			db.close();
			return paths;
		}
		return null;
	}

	/**
	 * 删除关于userId的所有msg
	 */
	public static void deleteMsgsByUser(Context context, int userId) {
		// Removes every message of the user, of any type, and then notifies
		// ".../unread_msg/deleted".
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "DELETE FROM tsc_msg WHERE user_id = " + userId;
		db.execSQL(sql);
		db.close();
		ContentResolver resolver = context.getContentResolver();
		resolver.notifyChange(Uri.parse("content://tsc/unread_msg/deleted"), null);
	}

	/**
	 * @return GoodsClassItem[][] 第一:ids里的项  第二:0=>一级分类 1=>二级分类 2=>三级分类
	 */
	public static GoodsClassItem[][] getGoodsClassPaths(Context context, String ids) {
		// Builds the same left-aligned paths as getGoodsClassIdPaths, but fills whole
		// GoodsClassItem objects from one joined row. Columns 3 to 6 belong to the grandparent, 7
		// to 10 to the parent and 11 to 14 to the class itself. Missing levels are null. An
		// unknown id yields a class with id 0 at index 0.
		if (!TextUtils.isEmpty(ids)) {
			String[] verifiedIds = AppUtils2.splitString(",", ids);
			GoodsClassItem[][] paths = new GoodsClassItem[verifiedIds.length][3];
			SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			int id;
			int pid;
			int ppid;
			String query;
			Cursor cursor;
			GoodsClassItem self;
			GoodsClassItem parent;
			GoodsClassItem grandParent;
			for (int i = 0, temp_length = verifiedIds.length; i < temp_length; i++) {
				query = "SELECT A1.id AS ppid, A2.id AS pid, A3.id AS id, " +
				" A1.name, A1.seq, A1.status, A1.pid, " +
				" A2.name, A2.seq, A2.status, A2.pid, " +
				" A3.name, A3.seq, A3.status, A3.pid " +
		    " FROM tsc_goods_class AS A3" +
		    " LEFT JOIN tsc_goods_class AS A2 ON (A2.id = A3.pid)" +
		    " LEFT JOIN tsc_goods_class AS A1 ON (A1.id = A2.pid)" +
		    " WHERE A3.id = " + Integer.valueOf(verifiedIds[i]);
				cursor = db.rawQuery(query, null);
				id = 0;
				pid = 0;
				ppid = 0;
				if (cursor.moveToNext()) {
					id = cursor.getInt(2);
			    try {
			    	pid = cursor.getInt(1);
				  } catch (Exception e) {
				   	e.printStackTrace();
				  }
			    try {
			    	ppid = cursor.getInt(0);
				  } catch (Exception e) {
				   	e.printStackTrace();
				  }
				}
				// These fields are read only when a row was found, so an id that is not found
				// leaves them at their defaults.
				self = new GoodsClassItem();
				self.id = id;
				if (cursor.getCount() > 0) {
					self.name = cursor.getString(11);
					self.seq = cursor.getInt(12);
					self.status = cursor.getInt(13);
					self.pid = cursor.getInt(14);
				}
				parent = null;
				// Parent and grandparent columns are read from the same current row. Because of
				// this, the cursor is closed only after all three objects are filled.
				if (pid != 0) {
					parent = new GoodsClassItem();
					parent.id = pid;
					parent.name = cursor.getString(7);
					parent.seq = cursor.getInt(8);
					parent.status = cursor.getInt(9);
					parent.pid = cursor.getInt(10);
				}
				grandParent = null;
				if (ppid != 0) {
					grandParent = new GoodsClassItem();
					grandParent.id = ppid;
					grandParent.name = cursor.getString(3);
					grandParent.seq = cursor.getInt(4);
					grandParent.status = cursor.getInt(5);
					grandParent.pid = cursor.getInt(6);
				}
				cursor.close();
				if (pid == 0) {
					paths[i][0] = self;
					paths[i][1] = null;
					paths[i][2] = null;
				} else if (ppid == 0) {
					paths[i][0] = parent;
					paths[i][1] = self;
					paths[i][2] = null;
				} else {
					paths[i][0] = grandParent;
					paths[i][1] = parent;
					paths[i][2] = self;
				}
			}
			db.close();
			return paths;
		}
		return null;
	}

	public static void deleteMsg(Context context, int msgId) {
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "DELETE FROM tsc_msg WHERE msg_id = " + msgId;
		// Deletes by msg_id alone, across all users and types, and then notifies
		// ".../unread_msg/deleted".
		db.execSQL(sql);
		db.close();
		ContentResolver resolver = context.getContentResolver();
		resolver.notifyChange(Uri.parse("content://tsc/unread_msg/deleted"), null);
	}

	/**
	 * Splits on commas, trims and parses each part, and rejoins the numbers with commas. " 4, 7
	 * ,9" becomes "4,7,9". Trailing empty parts are dropped by split, so "4,7," gives "4,7". An
	 * inner empty or non-numeric part, as in "4,,7", throws NumberFormatException.
	 */
	private static String toIntList(String list) {
		StringBuilder sb = new StringBuilder();
		for (String part : list.split(",")) {
			if (sb.length() > 0) sb.append(',');
			sb.append(Integer.parseInt(part.trim()));
		}
		return sb.toString();
	}

	public static void markMsgRead(Context context, int msgId) {
		SQLiteOpenHelper dbHelper = new DatabaseHelper(context, "tsc.db", null, 1);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Marks every row with this msg_id as read, for any user, and then notifies
		// ".../unread_msg/updated" so that unread counts can be refreshed.
		String sql = "UPDATE tsc_msg SET is_readed = 1 WHERE msg_id = " + msgId;
		db.execSQL(sql);
		db.close();
		ContentResolver resolver = context.getContentResolver();
		resolver.notifyChange(Uri.parse("content://tsc/unread_msg/updated"), null);
	}
}
