/*
 * Keeps a user's shopping cart items and an index of locally cached bitmap files in SQLite, opened
 * through one shared DatabaseHelper. Each public method takes the lock on the static synckey, gets
 * a database from the helper, runs its query or write, and closes the database before the lock is
 * released, so no two calls here touch the database at once. Cache rows map an md5 string to a
 * local file path and a last-used time in whole seconds. Reading or saving a path refreshes that
 * time, and the full listing is ordered by it. getInstance builds one manager and hands the same
 * object back afterwards.
 */
package norvilia.android.tsou.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.sylavik.bean.CartItem;

import java.util.ArrayList;
import java.util.List;

import norvilia.android.tsou.datacache.CacheFIleInfo;

/**
 * 应用程序数据库管理器
 */
public class DatabaseManager {
	
	private static final String TAG = "DatabaseManager";

	private static DatabaseManager mInstance = null;
 
	/**
	 * A zero-length array used only as a lock object; being static, it is shared by every method,
	 * so reads and writes in this class never overlap.
	 */
	private static byte[] synckey = new byte[0];

	private Context mContext;
	/**
	 * Each method opens its own database through this helper and closes it before returning.
	 */
	private DatabaseHelper mOpenHelper;
 
	
	private DatabaseManager(Context context) {
		mContext = context;
		mOpenHelper = new DatabaseHelper(mContext);
	}

	/**
	 * Get the main DatabaseManager object 获取DatadaseManager对象
	 * 
	 * @param context
	 * @return DatabaseManager
	 */
	public static DatabaseManager getInstance(Context context) {
		// Only the first caller's context is kept; later calls get the existing manager and their
		// context argument is ignored.
		if (mInstance == null) {
			mInstance = new DatabaseManager(context);
		}
		return mInstance;
	}

 
	/**
	 * 根据用户ID，获取购物车列表
	 * @return
	 */
	public List<CartItem> getLocalUserCartItemList(Integer user_id) {
		// Stays empty when the user has no rows or the query throws; becomes null only when the
		// helper returns no database.
		List<CartItem> user_cart_item_list = new ArrayList<CartItem>();
		String [] columns = {DatabaseHelper.CART_ITEM_ID,DatabaseHelper.CART_USER_ID,DatabaseHelper.CART_GOOD_ID,DatabaseHelper.CART_GOOD_NAME,DatabaseHelper.CART_GOOD_PRICE
				,DatabaseHelper.CART_GOOD_WEIGHT,DatabaseHelper.CART_GOOD_IMAGE,DatabaseHelper.CART_GOOD_COUNT,DatabaseHelper.CART_CREATEDATE};
		
		StringBuffer whereBuffer = new StringBuffer();
		// The id is quoted as text, so user 7 gives the clause user_id = '7', and a null id
		// becomes the text null.
		whereBuffer.append(DatabaseHelper.CART_USER_ID).append(" = ").append("'").append(user_id + "")
				   .append("'");;

		// 基于类级的同步
		synchronized (synckey) {
			Cursor cursor = null;
			
			SQLiteDatabase db = mOpenHelper.getReadableDatabase();
			
			if (db == null) {
				user_cart_item_list = null;
			} else {
				try {
					// 按加入购物车时间排序
					String orderBy = DatabaseHelper.CART_CREATEDATE;
					// With no direction given, rows come back in ascending order of the stored
					// create date value.
					cursor = db.query(DatabaseHelper.USER_CART_ITEM_TABLE_NAME, columns, whereBuffer.toString(),
							null, null, null, orderBy);
				} catch (SQLException e) {
					// On failure the cursor stays null, so the method skips the loop and returns
					// the empty list.
					Log.e(TAG, "getFiles " + e.toString());
				}

				if (cursor != null
						&& cursor.getCount() > 0) {
					cursor.moveToFirst();
					try {
						// Each column is looked up by name, so the order of the columns array does
						// not matter here.
						while (!cursor.isAfterLast()) {
							CartItem item = new CartItem();
							item.setSeq_id(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.CART_ITEM_ID)));
							item.setUser_id(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.CART_USER_ID)));
							item.setGood_id(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.CART_GOOD_ID)));
							item.setGood_name(cursor.getString(cursor.getColumnIndex(DatabaseHelper.CART_GOOD_NAME)));
							item.setGood_price(cursor.getFloat(cursor.getColumnIndex(DatabaseHelper.CART_GOOD_PRICE)));
							item.setGood_weight(cursor.getFloat(cursor.getColumnIndex(DatabaseHelper.CART_GOOD_WEIGHT)));
							item.setGood_image(cursor.getString(cursor.getColumnIndex(DatabaseHelper.CART_GOOD_IMAGE)));
							item.setCount(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.CART_GOOD_COUNT)));
							item.setCreateDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.CART_CREATEDATE)));

							user_cart_item_list.add(item);
							cursor.moveToNext();
						}
					} catch (Exception e) {
						// An error partway through keeps the items already read; the cursor is
						// still closed below.
						Log.e(TAG, "getFiles " + e.toString());
					}
					cursor.close();
				} else if (cursor != null) {
					cursor.close();
				}
				
				// Closing here means the next call reopens the database through the helper.
				db.close();
				
				Log.e(TAG, "user_cart_item_list.size="+user_cart_item_list.size());
				
			}
			return user_cart_item_list;
		}
	}
	
	/**
	 * 添加一项商品到购物车
	 */
	public void AddOneCartItem(Integer user_id,Integer good_id,
			String good_name,Float good_price,Float good_weight,String good_image,Integer count,String createDate) {
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.CART_USER_ID, user_id);
		values.put(DatabaseHelper.CART_GOOD_ID, good_id);
		values.put(DatabaseHelper.CART_GOOD_NAME, good_name);
		// Price and weight are stored in their string form; a null price or weight throws
		// NullPointerException before the lock is taken.
		values.put(DatabaseHelper.CART_GOOD_PRICE, good_price.toString());
		values.put(DatabaseHelper.CART_GOOD_WEIGHT, good_weight.toString());
		values.put(DatabaseHelper.CART_GOOD_IMAGE, good_image);
		values.put(DatabaseHelper.CART_GOOD_COUNT, count);
		values.put(DatabaseHelper.CART_CREATEDATE, createDate);
		synchronized (synckey) {
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			// The item id column is passed as the null-column hack, which SQLite only uses for an
			// empty row; these values always hold eight keys.
			db.insert(DatabaseHelper.USER_CART_ITEM_TABLE_NAME, DatabaseHelper.CART_ITEM_ID, values);
			db.close();
			
			Log.e(TAG, "插入一条数据成功啦");
		}	
	}
	
	/**
	 * 根据购物车项id，更新某一项的数量
	 */
	public void UpdateCartItem(Integer cart_id,final Integer count) {
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.CART_GOOD_COUNT, count);
		synchronized (synckey) {
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			// The id is bound as text; if no row has that id, nothing changes and no error is
			// reported.
			db.update(DatabaseHelper.USER_CART_ITEM_TABLE_NAME, values, DatabaseHelper.CART_ITEM_ID + "=?", new
					String[]{cart_id+""});
			db.close();
		}
	}
	
	/**
	 * 根据购物车项id,从购物车中，删除一项
	 */
	public void deleteOneItemByItemId(Integer cart_item_id) {
		synchronized (synckey) {
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			// Removes the row whose item id matches; an unknown id deletes nothing.
			db.delete(DatabaseHelper.USER_CART_ITEM_TABLE_NAME, DatabaseHelper.CART_ITEM_ID + "=?", new String[]{cart_item_id + ""});
			db.close();
		}
	}
	
	/**
	 * 获取本地存储的图片 路径
	 * @param md5
	 * @return
	 */
	public String getBitmapLocal(String md5) {
		String headPath = null;
		
		boolean hasRecord = false;
		String [] columns = {DatabaseHelper.FIELD_BITMAP_LOCAL_PATH};
		
		StringBuffer whereBuffer = new StringBuffer();
		whereBuffer.append(DatabaseHelper.FIELD_BITMAP_MD5).append(" = ?");
		// String.valueOf turns a null md5 into the text null rather than throwing.
		String[] whereArgs = new String[]{String.valueOf(md5)};

		synchronized (synckey) {
			SQLiteDatabase db = mOpenHelper.getReadableDatabase();
			
			try {
				Cursor cursor = db.query(DatabaseHelper.TABLE_BITMAP_CACHE, columns, whereBuffer.toString(),
						whereArgs, null, null, null);
	
				if (cursor != null
						&& cursor.getCount() > 0) {
					
					cursor.getColumnCount();
					cursor.getColumnName(0);
					cursor.moveToFirst();
					// Column 0 is the local path, the only column requested; if several rows share
					// the md5, the first one is used.
					headPath = cursor.getString(0);
					hasRecord = true;
				}
				
				if(cursor != null) {
					cursor.close();
				}
			} catch (SQLException e) {
				Log.e(TAG, "getFolderFileCount" + e.toString());
			}
			
			// 更新使用时间
			if(hasRecord) {
				int updateTime = getCurrentIntTime();
				
				ContentValues cv = new ContentValues();
				cv.put(DatabaseHelper.FIELD_BITMAP_RECENTLY_USED_TIME, updateTime);

				db.update(DatabaseHelper.TABLE_BITMAP_CACHE, cv, whereBuffer.toString(), whereArgs);
			}
			
			db.close();
			
			// Null when no record exists or the query threw.
			return headPath;
		}
	}
	
	/**
	 * 删除某个本地存储的图片配置信息
	 * @param fileMd5
	 */
	public void deleteCacheBitmap(String fileMd5) {
		Log.e(TAG, "deleteCacheBitmap fileMd5 = "+fileMd5);
		
		StringBuffer whereBuffer = new StringBuffer();
		whereBuffer.append(DatabaseHelper.FIELD_BITMAP_MD5).append(" = ?");
		String[] whereArgs = new String[]{String.valueOf(fileMd5)};

		synchronized (synckey) {
			SQLiteDatabase db = mOpenHelper.getReadableDatabase();
			
			try {
				db.delete(DatabaseHelper.TABLE_BITMAP_CACHE, whereBuffer.toString(), whereArgs);

			} catch (SQLException e) {
				Log.e(TAG, "deleteCacheBitmap" + e.toString());
			}
			
			db.close();
		}
	}
	
	/**
	 * 获取所有的 缓存文件信息
	 * @return
	 */
	public List<CacheFIleInfo> getAllChacheBitmap() {
		List<CacheFIleInfo> fileInfos = new ArrayList<CacheFIleInfo>();
		String [] columns = {DatabaseHelper.FIELD_BITMAP_LOCAL_PATH,DatabaseHelper.FIELD_BITMAP_MD5,DatabaseHelper.FIELD_BITMAP_RECENTLY_USED_TIME};
		

		// 基于类级的同步
		synchronized (synckey) {
			Cursor cursor = null;
			
			SQLiteDatabase db = mOpenHelper.getReadableDatabase();
			
			if (db == null) {
				fileInfos = null;
			} else {
				try {
					// 按最近使用时间排序
					String orderBy = DatabaseHelper.FIELD_BITMAP_RECENTLY_USED_TIME;
					// Ascending last-used time puts the least recently used files first.
					cursor = db.query(DatabaseHelper.TABLE_BITMAP_CACHE, columns, null,
							null, null, null, orderBy);
				} catch (SQLException e) {
					Log.e(TAG, "getFiles " + e.toString());
				}

				if (cursor != null
						&& cursor.getCount() > 0) {
					cursor.moveToFirst();
					try {
						while (!cursor.isAfterLast()) {
							CacheFIleInfo cacheFIleInfo = new CacheFIleInfo();
							// Indices 0, 1 and 2 follow the order of the columns array above;
							// reordering that array changes which field gets which value.
							cacheFIleInfo.path = cursor.getString(0);
							cacheFIleInfo.md5 = cursor.getString(1);
							cacheFIleInfo.usedTime = cursor.getInt(2);

							fileInfos.add(cacheFIleInfo);
							cursor.moveToNext();
						}
					} catch (Exception e) {
						Log.e(TAG, "getFiles " + e.toString());
						// Returns the entries read so far.
						return fileInfos;
					}
					cursor.close();
				} else if (cursor != null) {
					cursor.close();
				}
				
				db.close();
				
			}
			return fileInfos;
		}
	}
	
	/**
	 * 记录 缓存文件。
	 * md5		md5
	 * filePath	文件路径
	 */
	public void saveCacheBitmap(String md5,String filePath) {
		boolean hasRecord = false;
		String [] columns = {DatabaseHelper.FIELD_BITMAP_LOCAL_PATH};
		
		StringBuffer whereBuffer = new StringBuffer();
		whereBuffer.append(DatabaseHelper.FIELD_BITMAP_MD5).append(" = ?");
		String[] whereArgs = new String[]{String.valueOf(md5)};

		synchronized (synckey) {
			SQLiteDatabase db = mOpenHelper.getReadableDatabase();
			
			try {
				Cursor cursor = db.query(DatabaseHelper.TABLE_BITMAP_CACHE, columns, whereBuffer.toString(),
						whereArgs, null, null, null);
	
				if (cursor != null
						&& cursor.getCount() > 0) {
					
					cursor.getColumnCount();
					cursor.getColumnName(0);
					cursor.moveToFirst();
					hasRecord = true;
				}
				
				if(cursor != null) {
					cursor.close();
				}
			} catch (SQLException e) {
				Log.e(TAG, "getFolderFileCount" + e.toString());
			}
			
			// One timestamp is taken so the update or insert below records the same second.
			int updateTime = getCurrentIntTime();
			// Works as an upsert: an existing md5 gets its path and time replaced, and a new md5
			// gets a fresh row.
			if(hasRecord) {
				ContentValues cv = new ContentValues();
				cv.put(DatabaseHelper.FIELD_BITMAP_LOCAL_PATH, filePath);
				cv.put(DatabaseHelper.FIELD_BITMAP_RECENTLY_USED_TIME, updateTime);
				
				db.update(DatabaseHelper.TABLE_BITMAP_CACHE, cv, whereBuffer.toString(), whereArgs);
			} else {
				ContentValues cv = new ContentValues();
				cv.put(DatabaseHelper.FIELD_BITMAP_MD5, md5);
				cv.put(DatabaseHelper.FIELD_BITMAP_LOCAL_PATH, filePath);
				cv.put(DatabaseHelper.FIELD_BITMAP_RECENTLY_USED_TIME, updateTime);

				db.insert(DatabaseHelper.TABLE_BITMAP_CACHE, null,cv);
			}
			
			db.close();
		}
	}
	
	/**
	 * 更新最后使用时间
	 * md5		md5
	 */
	public void updateCacheBitmapUseTime(String md5) {
		boolean hasRecord = false;
		String [] columns = {DatabaseHelper.FIELD_BITMAP_LOCAL_PATH};
		
		StringBuffer whereBuffer = new StringBuffer();
		whereBuffer.append(DatabaseHelper.FIELD_BITMAP_MD5).append(" = ?");
		String[] whereArgs = new String[]{String.valueOf(md5)};

		synchronized (synckey) {
			SQLiteDatabase db = mOpenHelper.getReadableDatabase();
			
			try {
				Cursor cursor = db.query(DatabaseHelper.TABLE_BITMAP_CACHE, columns, whereBuffer.toString(),
						whereArgs, null, null, null);
	
				if (cursor != null
						&& cursor.getCount() > 0) {
					
					cursor.getColumnCount();
					cursor.getColumnName(0);
					cursor.moveToFirst();
					hasRecord = true;
				}
				
				if(cursor != null) {
					cursor.close();
				}
			} catch (SQLException e) {
				Log.e(TAG, "getFolderFileCount" + e.toString());
			}
			
			// Unlike saveCacheBitmap, a missing md5 leads to no write at all.
			int updateTime = getCurrentIntTime();
			if(hasRecord) {
				ContentValues cv = new ContentValues();
				cv.put(DatabaseHelper.FIELD_BITMAP_RECENTLY_USED_TIME, updateTime);
				
				db.update(DatabaseHelper.TABLE_BITMAP_CACHE, cv, whereBuffer.toString(), whereArgs);
			} 
			
			db.close();
		}
	}
 
	/**
	 * 获取当前系统时间（秒）
	 * @return
	 */
	private int getCurrentIntTime() {
		// Milliseconds are divided down to whole seconds, so 1,700,000,000,123 ms becomes
		// 1,700,000,000.
		int currentTime = (int) (System.currentTimeMillis() / 1000);
		return currentTime;
	}
	
	private int getIntFromBoolean(boolean bValue) {
		return bValue ? 1 : 0;
	}
	
	private boolean getBooleanFromInt(int iValue) {
		// Any positive value reads as true; zero and negative values read as false.
		return iValue > 0 ? true : false;
	}
	
	
	/**
	 * 根据用户ID，删除购物车中所有商品
	 */
	public void deleteAllCartListByUserId(int user_id) {
		synchronized (synckey) {
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			// Removes every cart row belonging to the user, whatever goods they hold.
			db.delete(DatabaseHelper.USER_CART_ITEM_TABLE_NAME, DatabaseHelper.CART_USER_ID+ "=?"  , new String[]{user_id + ""});
			db.close();
		}
		
	}
	
	/**
	 * 判断某个用户买的某件商品在购物车中是否不存在
	 * @param user_id
	 * @param good_id
	 * @return 购物车中没有该商品时返回true
	 */
	public boolean panduanCartItemIsExist(int user_id,int good_id) {
		// True means the item is absent: a count of 0 leaves it true, and any count such as 2 sets
		// it false.
		boolean result = true;
		int local_count = 0;
		synchronized (synckey) {
			SQLiteDatabase db = mOpenHelper.getReadableDatabase();
			// The table and column names are written out in the SQL text rather than taken from
			// DatabaseHelper constants.
			Cursor cursor = db.rawQuery("select count(seq_id) from user_cart_item_info where user_id=? and good_id=?", 
					new String [] {user_id + "",good_id + ""});
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// The result column is named after the expression text itself, so the lookup uses
				// that exact string.
				local_count =cursor.getInt(cursor.getColumnIndex("count(seq_id)"));
				
				Log.e(TAG, "local_count="+local_count);
				
				cursor.close();
				db.close();
			}
			if(local_count != 0) {
				result = false;
			} 
			return result;
		}
	}
	
	/**
	 * 根据用户ID和商品ID，查询出这个购物车信息实体
	 * @param user_id
	 * @param good_id
	 * @return
	 */
	public CartItem FindCartItemByUserIdAndGoodId(int user_id,int good_id) {
		CartItem	findCartItem = null;
		synchronized (synckey) {
			SQLiteDatabase db = mOpenHelper.getReadableDatabase();
			// Only seq_id and count are selected, so the returned item has just those two fields
			// set.
			Cursor cursor = db.rawQuery("select seq_id,count from user_cart_item_info where user_id=? and good_id=?", 
					new String [] {user_id + "",good_id + ""});
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// When several rows match, the first one is used.
				if(!cursor.isAfterLast()) {
					findCartItem =  new CartItem();
					
					findCartItem.setSeq_id(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.CART_ITEM_ID)));
					findCartItem.setCount(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.CART_GOOD_COUNT)));
				}
				
			}
			cursor.close();
			db.close();
			// Null when the user has no cart row for that good.
			return findCartItem;
		}
	}
}
