/*
 * Defines the app's local SQLite schema through Android's SQLiteOpenHelper. The framework calls
 * onCreate when the database file is first created, and onUpgrade when the stored version is lower
 * than DATABASE_VERSION. Both callbacks end by running the same four table builders in the same
 * order: vehicleMode, SHOP_INFO, ORDER_INFO and MESSAGE_INFO. onUpgrade drops those four tables
 * first, so an upgrade discards their rows instead of migrating them. Every builder assembles its
 * CREATE TABLE text by string concatenation and hands it to execSQL.
 */
package com.selmeria.zaltadex.dal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * SQLite helper for the local "ixvovia.db" file; onCreate builds the schema once and onUpgrade
 * rebuilds it whenever DATABASE_VERSION rises.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public static final byte[] _writeLock = new byte[0];
	public static final String DATABASE_NAME = "ixvovia.db";
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open of an existing
	 * database, which here wipes and recreates the four tables.
	 */
	public static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		// A null cursor factory makes SQLite use its default cursors, and the file is not opened
		// until a readable or writable database is first requested.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each builder issues a plain CREATE TABLE without IF NOT EXISTS, so these calls only
		// succeed on a fresh file and would throw against an existing table.
		CreateVehicleMode(db);
		CreateShopInfo(db);
		CreateOrderInfo(db);
		CreateMessageInfo(db);
	}

	
	/**
	 * onUpgrade drops tables by these names, so each name it uses must match the table its builder
	 * creates.
	 */
	public static final String DB_VEHICLEMODE_TABLE = "vehicleMode";
	public static final String DB_forumModule_TABLE = "forumModule";
    public static final String DB_SHOP_INFO_TABLE = "SHOP_INFO";
    public static final String DB_ORDER_INFO = "ORDER_INFO";
    public static final String DB_MESSAGE_INFO = "MESSAGE_INFO";
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The drops must come before the CREATE calls below, because those statements fail if the
		// table already exists; IF EXISTS keeps a drop from failing when a table is absent.
		db.execSQL("DROP TABLE IF EXISTS " + DB_VEHICLEMODE_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + DB_SHOP_INFO_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + DB_ORDER_INFO);
		db.execSQL("DROP TABLE IF EXISTS " + DB_MESSAGE_INFO);
		// oldVersion and newVersion are ignored, so every version step takes this same path and
		// the recreated tables start empty.
		CreateVehicleMode(db);
		CreateShopInfo(db);
		CreateOrderInfo(db);
		CreateMessageInfo(db);
	}

	private void CreateForumModule(SQLiteDatabase db) {
		String CREATE_TABLE = "CREATE TABLE " + DB_forumModule_TABLE + " (id "
				+ "integer PRIMARY KEY," + "fid integer," + "name varchar(60)"
				+ ")";
		db.execSQL(CREATE_TABLE);
	}

	private void CreateForumSubModule(SQLiteDatabase db) {
		String CREATE_TABLE = "CREATE TABLE " + "forumSubModule" + " (id "
				+ "integer PRIMARY KEY," + "k_fid integer," + "fid integer,"
				+ "name varchar(60)," + "displayorder integer" + ")";
		db.execSQL(CREATE_TABLE);
	}

	private void CreateInvitation(SQLiteDatabase db) {
		String CREATE_TABLE = "CREATE TABLE " + "Invitation" + " (id "
				+ "integer PRIMARY KEY," + "post_id integer,"
				+ "user_icon_url varchar(100)," + "user_name varchar(20),"
				+ "post_timestamp integer," + "post_type_name varchar(20),"
				+ "new_replies integer," + "post_title varchar(20),"
				+ "post_type varchar(20)" + ")";
		db.execSQL(CREATE_TABLE);
	}

	private void CreateCollection(SQLiteDatabase db) {
		String CREATE_TABLE = "CREATE TABLE " + "Collection" + " (id "
				+ "integer PRIMARY KEY," + "post_id integer,"
				+ "user_icon_url varchar(100)," + "user_name varchar(20),"
				+ "post_timestamp integer," + "post_type_name varchar(20),"
				+ "new_replies integer," + "post_title varchar(20),"
				+ "post_type varchar(20)" + ")";
		db.execSQL(CREATE_TABLE);
	}

	private void CreateMessage(SQLiteDatabase db) {
		String CREATE_TABLE = "CREATE TABLE " + "message" + " (id "
				+ "integer PRIMARY KEY," + "user_id integer,"
				+ "user_icon_url varchar(100)," + "user_name varchar(20)" + ")";
		db.execSQL(CREATE_TABLE);
	}

	private void CreatePersonalLetter(SQLiteDatabase db) {
		String CREATE_TABLE = "CREATE TABLE " + "PersonalLetter" + " (id "
				+ "integer PRIMARY KEY," + "user_id integer,"
				+ "message_value varchar(100)," + "message_timestamp integer"
				+ ")";
		db.execSQL(CREATE_TABLE);
	}

	private void CreateNotice(SQLiteDatabase db) {
		String CREATE_TABLE = "CREATE TABLE " + "NoticeFragment" + " (id "
				+ "integer PRIMARY KEY," + "user_id integer,"
				+ "user_icon_url varchar(100)," + "user_name varchar(20),"
				+ "tips_value varchar(100)," + "tips_timestamp integer,"
				+ "tips_type integer," + "tips_url varchar(100)" + ")";
		db.execSQL(CREATE_TABLE);
	}

	private void CreateArticle(SQLiteDatabase db) {
		String CREATE_TABLE = "CREATE TABLE " + "article" + " (id "
				+ "integer PRIMARY KEY," + "article_id integer,"
				+ "article_logo_url varchar(100)," + "article_title varchar(20),"
				+ "article_summary varchar(2000)," + "article_timestamp integer"
				+ ")";
		db.execSQL(CREATE_TABLE);
	}

	private void CreatePreferential(SQLiteDatabase db) {
		String CREATE_TABLE = "CREATE TABLE " + "Preferential" + " (id "
				+ "integer PRIMARY KEY," + "preferential_id integer,"
				+ "preferential_title varchar(20),"
				+ "post_preferential_user varchar(20),"
				+ "post_preferential_timestamp integer,"
				+ "preferential_remain_time varchar(20),"
				+ "preferential_remain_time_tip integer" + ")";
		db.execSQL(CREATE_TABLE);
	}

	private void CreateExperience(SQLiteDatabase db) {
		String CREATE_TABLE = "CREATE TABLE " + "Experience" + " (id "
				+ "integer PRIMARY KEY," + "article_id integer,"
				+ "article_logo_url varchar(100)," + "article_title varchar(20),"
				+ "article_summary varchar(2000)," + "article_timestamp integer,"
				+ "article_of_sub_module varchar(20)" + ")";
		db.execSQL(CREATE_TABLE);
	}

	private void CreateVehicleMode(SQLiteDatabase db) {
		// As in the other builders, 'id integer PRIMARY KEY' makes id an alias for SQLite's rowid,
		// so an insert that omits id is given one automatically.
		String CREATE_TABLE = "CREATE TABLE " + DB_VEHICLEMODE_TABLE + " (id "
				+ "integer PRIMARY KEY," + "vehicleModelSeq integer,"
				+ "vehicleModelName varchar(60)," + "approvedSeats integer,"
				+ "price integer," + "maxMileage integer" + ")";
		db.execSQL(CREATE_TABLE);
		Log.i("ShopInfo", "创建车型表创建");
	}

    private void CreateShopInfo(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE";
        CREATE_TABLE += " " + DB_SHOP_INFO_TABLE;
        // shopSeq is NOT NULL but not declared a key, so SQLite accepts several rows with the same
        // shopSeq.
        CREATE_TABLE += " (shopSeq INTEGER not null,";
        // SQLite accepts VARCHAR2(n) as a type name; because it contains CHAR the column gets TEXT
        // affinity, and the length is not enforced.
        CREATE_TABLE += " shopName VARCHAR2(64),";
        CREATE_TABLE += " address VARCHAR2(128),";
        CREATE_TABLE += " areaCode VARCHAR2(64),";
        // These INTEGER-affinity columns keep a fractional value such as 3.5 as REAL, and convert
        // only values that are whole numbers to integers.
        CREATE_TABLE += " latitude INTEGER,";
        CREATE_TABLE += " longitude INTEGER,";
        CREATE_TABLE += " shopPicUrl VARCHAR2(64),";
        CREATE_TABLE += " stackCnt INTEGER,";
        CREATE_TABLE += " allowStackCnt INTEGER,";
        CREATE_TABLE += " allowVehileCnt INTEGER,";
        CREATE_TABLE += " shopDesc VARCHAR2(256),";
        CREATE_TABLE += " forPublic INTEGER,";
        // Every appended piece starts with a space and this last one closes the column list, so
        // the pieces must stay in this order to form valid SQL.
        CREATE_TABLE += " updatedTime VARCHAR2(64))";
        db.execSQL(CREATE_TABLE);
        Log.i("ShopInfo", "创建门店列表成功");
    }

	private void CreateOrderInfo(SQLiteDatabase db) {
		String CREATE_TABLE = "CREATE TABLE";
		CREATE_TABLE += " " + DB_ORDER_INFO;
		// orderSeq is a text column made unique by the table-level primary key at the end; since
		// it is not an INTEGER PRIMARY KEY, it does not alias the rowid.
		CREATE_TABLE += " (orderSeq varchar(30) NOT NULL,";
		CREATE_TABLE += " authId varchar(20),";
		CREATE_TABLE += " vin varchar(20),";
		CREATE_TABLE += " vehicleNo varchar(20),";
		CREATE_TABLE += " vehicleModelSeq integer,";
		CREATE_TABLE += " vehicleModelName varchar(20),";
		CREATE_TABLE += " pickupdatetime varchar(14),";
		CREATE_TABLE += " returndatetime varchar(14),";
		CREATE_TABLE += " pickupStoreSeq varchar(20),";
		CREATE_TABLE += " returnStoreSeq varchar(20),";
		CREATE_TABLE += " pickupStoreName varchar(100), ";
		CREATE_TABLE += " returnStoreName varchar(100), ";
		CREATE_TABLE += " amount integer, ";
		CREATE_TABLE += " exemptionAmount integer, ";
		CREATE_TABLE += " paymentStatus integer, ";
		CREATE_TABLE += " mileage integer, ";
		CREATE_TABLE += " orderTime varchar(14), ";
		CREATE_TABLE += " internalNo varchar(15), ";
		CREATE_TABLE += " orgId varchar(50), ";

		CREATE_TABLE += " illegalSeq varchar(100), ";
		CREATE_TABLE += " createdUser varchar(50), ";
		CREATE_TABLE += " costTime integer, ";
		CREATE_TABLE += " illegalStatus varchar(100), ";
		CREATE_TABLE += " billTime integer, ";
		CREATE_TABLE += " payWay integer, ";

		// This closing piece adds the primary-key constraint and the final parenthesis; the
		// trailing commas on all the earlier pieces rely on it coming last.
		CREATE_TABLE += " updatedTime varchar(17)," +
				" primary key(orderSeq))";
		db.execSQL(CREATE_TABLE);

		Log.i("ORDER_INFO", "创建订单列表成功");
	}

	//我的消息
    private void CreateMessageInfo(SQLiteDatabase db) {
        StringBuffer sqlBuffer = new StringBuffer();
        // The table name is written literally rather than through DB_MESSAGE_INFO, while onUpgrade
        // drops it by the constant, so the two strings must stay equal.
        sqlBuffer.append(" CREATE TABLE MESSAGE_INFO");
        sqlBuffer.append(" ( ");
        sqlBuffer.append(" id integer PRIMARY KEY,");
        sqlBuffer.append(" messageContent VARCHAR2(2048),");
        sqlBuffer.append(" userName VARCHAR2(50),");
        sqlBuffer.append(" messageTime VARCHAR2(17),");
        sqlBuffer.append(" messageType integer,");
        sqlBuffer.append(" messageTitle VARCHAR2(512),");
        // isRead has no trailing comma because it is the last column before the closing
        // parenthesis.
        sqlBuffer.append(" isRead integer");
        sqlBuffer.append(" )");
        db.execSQL(sqlBuffer.toString());
        Log.i("MESSAGE_INFO", "创建我的消息列表成功");
    }

}
