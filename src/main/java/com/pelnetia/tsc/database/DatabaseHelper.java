/*
 * Builds and seeds the app's local SQLite schema through Android's SQLiteOpenHelper. A static
 * initializer fills a shared list of DDL statements: eight tables, then one index on the message
 * table. onCreate runs that list in order and then inserts fixed rows for cities, top-level goods
 * classes and three config keys. onUpgrade drops every table and the index, then calls onCreate
 * again, so a version bump discards all stored rows instead of migrating them. The framework calls
 * onCreate when the database file is new and onUpgrade when the stored version is lower than the
 * one passed to the constructor.
 */
package com.pelnetia.tsc.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Log tag shared by every Log.d call here; it resolves to "DatabaseHelper".
	 */
	private static final String	tag				= DatabaseHelper.class.getSimpleName();
	/**
	 * Raw-typed list, so each element has to be cast back to String when it is read in onCreate.
	 * Its order is significant, because a statement may depend on a table created by an earlier
	 * one.
	 */
	private static final List	createStatements	= new ArrayList();
	/**
	 * Runs once when the class loads and is the only place that adds to the list, so the list
	 * holds each statement exactly once. tsc_city, tsc_goods_class and tsc_sys_config key on a
	 * single column. tsc_rl_max_readed_qa keys on (user_id, biz_notice_id), and tsc_msg keys on
	 * (user_id, msg_id, type). tsc_user, tsc_biz_notice and tsc_rl_biz_notice_pic declare no
	 * primary key, so SQLite accepts duplicate _id values in them.
	 */
	static
	{
		// city 表
		createStatements.add("CREATE TABLE IF NOT EXISTS `tsc_city` ( `_id` INT PRIMARY KEY ,"
				+ " `name` VARCHAR(20) NOT NULL DEFAULT '', `pic_url` VARCHAR(100) NOT NULL DEFAULT '',"
				+ " `seq` SMALLINT NOT NULL DEFAULT 0, `status` SMALLINT NOT NULL DEFAULT 0)");
		// 商品分类表
		createStatements.add("CREATE TABLE IF NOT EXISTS `tsc_goods_class` ( "
				+ " `id` INT PRIMARY KEY , `name` VARCHAR(20) NOT NULL DEFAULT '',"
				+ " `seq` SMALLINT NOT NULL DEFAULT 0, `status` SMALLINT NOT NULL DEFAULT 0,"
				+ " `pid` INT NOT NULL DEFAULT 0)");
		// 用户表
		createStatements.add("CREATE TABLE IF NOT EXISTS `tsc_user` ( `_id` INT NOT NULL DEFAULT 0,"
				+ "`name` VARCHAR(20) NOT NULL DEFAULT '', `pic_url` VARCHAR(100) NOT NULL DEFAULT '',"
				+ "`email` VARCHAR(40) NOT NULL DEFAULT '' )");
		// 业务公告表
		createStatements.add("CREATE  TABLE IF NOT EXISTS `tsc_biz_notice` ( "
				+ " `_id` INT NOT NULL DEFAULT 0 , "
				+ " `type` SMALLINT NOT NULL DEFAULT 0 , "
				+ "`city_id` INT NOT NULL DEFAULT 0, "
				+ "`customer_id` INT NOT NULL DEFAULT 0 , "
				+ " `guide_id` INT NOT NULL DEFAULT 0 , "
				+ " `goods_class_ids` VARCHAR(60) NOT NULL DEFAULT '' , "
				+ " `info` VARCHAR(120) NOT NULL DEFAULT '' , "
				+ " `min_price` DECIMAL(10,2) NOT NULL DEFAULT 0 , "
				+ " `max_price` DECIMAL(10,2) NOT NULL DEFAULT 0 , "
				+ " `status` SMALLINT NOT NULL DEFAULT 1 , "
				+ " `reply_count` INT NOT NULL DEFAULT 0 , "
				+ " `deal_code` VARCHAR(60) NOT NULL DEFAULT '' , "
				+ " `create_time` INT NOT NULL DEFAULT 0 , "
				+ " `begin_time` INT NOT NULL DEFAULT 0 , "
				+ " `end_time` INT NOT NULL DEFAULT 0 , "
				+ " `pid` INT NOT NULL DEFAULT 0 ,"
				+ "`scope` SMALLINT NOT NULL DEFAULT 1 )");
		// 业务公告-图片表
		createStatements.add("CREATE  TABLE IF NOT EXISTS `tsc_rl_biz_notice_pic` ("
				+ "`_id` INT NOT NULL DEFAULT 0," + "\t`type` SMALLINT NOT NULL DEFAULT 0 ,"
				+ "`biz_notice_id` INT NOT NULL DEFAULT 0 ," + "`pic_url` VARCHAR(100) NOT NULL DEFAULT '' ,"
				+ "`seq` SMALLINT NOT NULL DEFAULT 1 )");
		// sysconfig
		createStatements.add("CREATE TABLE IF NOT EXISTS `tsc_sys_config` "
				+ "(`key` VARCHAR(60) PRIMARY KEY, `value` VARCHAR(60) NOT NULL DEFAULT '')");
		// 用户已读到的最大qa表
		createStatements.add("CREATE TABLE IF NOT EXISTS `tsc_rl_max_readed_qa` "
				+ "(`user_id` INTEGER, `biz_notice_id` INTEGER, `max_qa_id` INT NOT NULL DEFAULT 0, "
				+ "PRIMARY KEY(`user_id`, `biz_notice_id`))");
		// 消息表
		createStatements.add("CREATE  TABLE IF NOT EXISTS `tsc_msg` ("
				+ "`user_id` INT NOT NULL," + "  `type` SMALLINT NOT NULL ," + " `msg_id` INT NOT NULL , "
				+ " `sender_id` INT NOT NULL DEFAULT 0 , "
				+ " `sender_name` VARCHAR(20) NOT NULL DEFAULT '' , "
				+ " `sender_pic_url` VARCHAR(100) NOT NULL DEFAULT '' , "
				+ " `info` VARCHAR(120) NOT NULL DEFAULT '' , " + " `create_time` INT NOT NULL DEFAULT 0 ,"
				+ "`is_readed` SMALLINT NOT NULL DEFAULT 0, `is_favorited` SMALLINT NOT NULL DEFAULT 0, "
				+ " PRIMARY KEY (`user_id`, `msg_id`, `type`) )");
		// Must stay after the tsc_msg statement, because creating an index on a table that does
		// not exist yet fails. It has no IF NOT EXISTS, so it only succeeds on a schema where this
		// index is absent. onUpgrade provides that by dropping tsc_msg first.
		createStatements.add("CREATE INDEX `idx_user_id_type` " + "ON `tsc_msg` (`user_id` ASC, `type` ASC) ");

	}

	/**
	 * Passes straight through to SQLiteOpenHelper. Comparing version with the version stored in
	 * the database file is what decides whether onCreate or onUpgrade runs on first open.
	 */
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	/**
	 * SQLiteOpenHelper runs this inside a transaction. If any statement throws, the tables and
	 * seed rows created so far are rolled back, and the database is not marked with the new
	 * version.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Executes the DDL in list order and logs each statement after it succeeds.
		for (int i = 0; i < createStatements.size(); i++)
		{
			db.execSQL((String) createStatements.get(i));
			Log.d(tag, "SQLite已创建数据表：" + (String) createStatements.get(i));
		}

		// Seeds 35 cities with _id equal to seq (1 to 35) and status 1. Because _id is the primary
		// key, these inserts would fail on a table that already holds those ids. They are only
		// reached on an empty schema: a fresh file, or after onUpgrade's drops. The double-quoted
		// values are read by SQLite as string literals, since they match no column name.
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (1,\"北京\",1,1,\"http://static.example/city_bei_jing.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (2,\"上海\",2,1,\"http://static.example/city_shang_hai.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (3,\"天津\",3,1,\"http://static.example/city_tian_jin.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (4,\"石家庄\",4,1,\"http://static.example/city_shi_jia_zhuang.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (5,\"太原\",5,1,\"http://static.example/city_tai_yuan.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (6,\"呼和浩特\",6,1,\"http://static.example/city_hu_he_hao_te.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (7,\"沈阳\",7,1,\"http://static.example/city_shen_yang.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (8,\"长春\",8,1,\"http://static.example/city_chang_chun.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (9,\"哈尔滨\",9,1,\"http://static.example/city_ha_er_bin.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (10,\"南京\",10,1,\"http://static.example/city_nan_jing.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (11,\"杭州\",11,1,\"http://static.example/city_hang_zhou.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (12,\"合肥\",12,1,\"http://static.example/city_he_fei.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (13,\"福州\",13,1,\"http://static.example/city_fu_zhou.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (14,\"厦门\",14,1,\"http://static.example/city_xia_men.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (15,\"南昌\",15,1,\"http://static.example/city_nan_chang.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (16,\"济南\",16,1,\"http://static.example/city_ji_nan.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (17,\"郑州\",17,1,\"http://static.example/city_zheng_zhou.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (18,\"武汉\",18,1,\"http://static.example/city_wu_han.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (19,\"长沙\",19,1,\"http://static.example/city_chang_sha.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (20,\"广州\",20,1,\"http://static.example/city_guang_zhou.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (21,\"南宁\",21,1,\"http://static.example/city_nan_ning.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (22,\"三亚\",22,1,\"http://static.example/city_san_ya.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (23,\"重庆\",23,1,\"http://static.example/city_chong_qing.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (24,\"成都\",24,1,\"http://static.example/city_cheng_du.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (25,\"贵阳\",25,1,\"http://static.example/city_gui_yang.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (26,\"昆明\",26,1,\"http://static.example/city_kun_ming.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (27,\"拉萨\",27,1,\"http://static.example/city_la_sa.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (28,\"西安\",28,1,\"http://static.example/city_xi_an.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (29,\"兰州\",29,1,\"http://static.example/city_lan_zhou.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (30,\"西宁\",30,1,\"http://static.example/city_xi_ning.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (31,\"银川\",31,1,\"http://static.example/city_yin_chuan.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (32,\"乌鲁木齐\",32,1,\"http://static.example/city_wu_lu_mu_qi.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (33,\"香港\",33,1,\"http://static.example/city_xiang_gang.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (34,\"澳门\",34,1,\"http://static.example/city_ao_men.jpg\")");
		db.execSQL("INSERT INTO tsc_city (_id,name,seq,status,pic_url) VALUES (35,\"台北\",35,1,\"http://static.example/city_tai_bei.jpg\")");

		// Seeds eleven goods classes. All have pid 0, which places them at the top level, and each
		// id equals its seq. As with the cities, a repeated id here would violate the primary key.
		db.execSQL("INSERT INTO `tsc_goods_class` (id,name,seq,status,pid) VALUES (1,\"女装/女鞋/女包\",1,1,0)");
		db.execSQL("INSERT INTO `tsc_goods_class` (id,name,seq,status,pid) VALUES (2,\"男装/男鞋/男包\",2,1,0)");
		db.execSQL("INSERT INTO `tsc_goods_class` (id,name,seq,status,pid) VALUES (3,\"婴幼儿用品\",3,1,0)");
		db.execSQL("INSERT INTO `tsc_goods_class` (id,name,seq,status,pid) VALUES (4,\"化妆品\",4,1,0)");
		db.execSQL("INSERT INTO `tsc_goods_class` (id,name,seq,status,pid) VALUES (5,\"家装家具\",5,1,0)");
		db.execSQL("INSERT INTO `tsc_goods_class` (id,name,seq,status,pid) VALUES (6,\"家电\",6,1,0)");
		db.execSQL("INSERT INTO `tsc_goods_class` (id,name,seq,status,pid) VALUES (7,\"首饰\",7,1,0)");
		db.execSQL("INSERT INTO `tsc_goods_class` (id,name,seq,status,pid) VALUES (8,\"钟表\",8,1,0)");
		db.execSQL("INSERT INTO `tsc_goods_class` (id,name,seq,status,pid) VALUES (9,\"眼镜\",9,1,0)");
		db.execSQL("INSERT INTO `tsc_goods_class` (id,name,seq,status,pid) VALUES (10,\"汽车\",10,1,0)");
		db.execSQL("INSERT INTO `tsc_goods_class` (id,name,seq,status,pid) VALUES (11,\"食品/小吃店\",11,1,0)");

		// The value column has text affinity, so the integer 1 is stored as the text "1". Any code
		// reading these keys gets a string back. The key column is the primary key, so inserting
		// an existing key throws.
		db.execSQL("INSERT INTO `tsc_sys_config` (key,value) VALUES(\"DB_VERSION_GOODS_CLASS\",1)");
		db.execSQL("INSERT INTO `tsc_sys_config` (key,value) VALUES(\"MAX_SELECTABLE_GOODS_CLASS\",1)");
		db.execSQL("INSERT INTO `tsc_sys_config` (key,value) VALUES(\"DB_VERSION_CITY\",1)");

		Log.d(tag, "SQLite已完成数据初始化");
	}

	/**
	 * Ignores oldVersion and newVersion. Every upgrade, for example from 1 to 2 or from 1 to 5,
	 * takes the same path: user, notice, message and read-marker rows are deleted along with the
	 * seed data.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.d(tag, "经SQLite版本判断，需要更新APP_DB，开始更新...");

		// Drops use IF EXISTS, so the upgrade still succeeds when an older schema never had one of
		// these tables.
		db.execSQL("DROP TABLE IF EXISTS `tsc_city`");
		db.execSQL("DROP TABLE IF EXISTS `tsc_goods_class`");
		db.execSQL("DROP TABLE IF EXISTS `tsc_user`");
		db.execSQL("DROP TABLE IF EXISTS `tsc_biz_notice`");
		db.execSQL("DROP TABLE IF EXISTS `tsc_rl_biz_notice_pic`");
		db.execSQL("DROP TABLE IF EXISTS `tsc_sys_config`");
		db.execSQL("DROP TABLE IF EXISTS `tsc_rl_max_readed_qa`");
		db.execSQL("DROP TABLE IF EXISTS `tsc_msg`");
		// Dropping tsc_msg already removes its index in SQLite, so this usually finds nothing. IF
		// EXISTS keeps it from failing in that case.
		db.execSQL("DROP INDEX IF EXISTS `idx_user_id_type`");
		// Has to run after the drops: its CREATE INDEX has no IF NOT EXISTS, and its seed inserts
		// would hit existing primary keys. It runs in the same framework transaction, so a failure
		// here also undoes the drops.
		onCreate(db);
		Log.d(tag, "经SQLite版本判断，需要更新APP_DB，更新已完成");
	}
}
