/*
 * Opens the app's local SQLite database and, when the file is first created, builds a bitmap cache
 * table keyed by MD5 text and a shopping-cart table with an autoincrement row id. The public
 * constants name these tables and columns for queries elsewhere. The keyword constants carry their
 * own surrounding spaces so they can be concatenated between terms.
 */
package norvilia.android.tsou.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.example.zszpw_5.bean.AdvDataShare;

/**
 * Creates the local image-cache table and shopping-cart table in the "LorbeRel" database.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
	private static final String TAG = "DatabaseHelper";

	/**
	 * SQLiteOpenHelper compares this number with the version stored in the database; raising it
	 * makes onUpgrade run, and onUpgrade leaves the existing tables as they are.
	 */
	private static final int DB_VERSION = 1;

	/**
	 * The spaces let these be concatenated directly, e.g. a column, SQL_KEY_AND, another column.
	 */
	public static String SQL_KEY_OR = " or ";
	public static String SQL_KEY_AND = " and ";
	public static String SQL_KEY_LIKE = " like ";
	public static String SQL_KEY_EQUAL = "=";
	public static String SQL_KEY_NOT_LIKE = " not like ";

	public static String TABLE_BITMAP_CACHE = "bitmpacache";
	public static String FIELD_BITMAP_MD5 = "bitmap_md5";
	public static String FIELD_BITMAP_RECENTLY_USED_TIME = "bitmap_recently_user_time";
	public static String FIELD_BITMAP_LOCAL_PATH = "bitmap_local_path";

	public static String USER_CART_ITEM_TABLE_NAME = "user_cart_item_info";
	public static String CART_ITEM_ID = "seq_id";
	public static String CART_USER_ID = "user_id";
	public static String CART_GOOD_ID = "good_id";
	public static String CART_GOOD_NAME = "good_name";
	public static String CART_GOOD_PRICE = "good_price";
	public static String CART_GOOD_WEIGHT = "good_weight";
	public static String CART_GOOD_IMAGE = "good_image";
	public static String CART_GOOD_COUNT = "count";
	public static String CART_CREATEDATE = "createDate";

	public DatabaseHelper(Context context)
	{
		// The null cursor factory makes queries use the default cursor.
		super(context, "LorbeRel", null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		Log.e(TAG, "sql oncreate执行");
		// SQLiteOpenHelper calls onCreate only when the database file does not exist yet, so this
		// flag marks that the database was just created.
		AdvDataShare.FirstTimeYouStart = true;
		String sql1 = "CREATE TABLE " + TABLE_BITMAP_CACHE + "(" + FIELD_BITMAP_MD5 + " text primary key, "
				+ FIELD_BITMAP_RECENTLY_USED_TIME + " interger, " + FIELD_BITMAP_LOCAL_PATH + " text not null);";
		// Only the cart statement has "if not exists"; the cache statement throws if its table is
		// already present.
		String sql2 = "CREATE TABLE if not exists " + USER_CART_ITEM_TABLE_NAME + "(" + CART_ITEM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ CART_USER_ID + " INTEGER, " + CART_GOOD_ID + " INTEGER," + CART_GOOD_NAME + " TEXT," + CART_GOOD_PRICE + " TEXT," + CART_GOOD_WEIGHT
				+ " TEXT," + CART_GOOD_IMAGE + " TEXT," + CART_GOOD_COUNT + " INTEGER," + CART_CREATEDATE + " TEXT);";
		// Both statements share one try block, so if the first one throws, the cart table is not
		// created and the error is only logged, not rethrown.
		try
		{
			db.execSQL(sql1);
			db.execSQL(sql2);

			Log.e(TAG, "建表成功");
		}
		catch (SQLException ex)
		{
			Log.e(TAG, "onCreate " + TABLE_BITMAP_CACHE + "Error" + ex.toString());
			Log.e(TAG, "onCreate " + USER_CART_ITEM_TABLE_NAME + "Error" + ex.toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}
}
