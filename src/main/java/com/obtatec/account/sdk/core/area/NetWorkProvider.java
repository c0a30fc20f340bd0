/*
 * Copies a bundled city.db out of the raw resources into the app's files directory, opens it once,
 * and serves province, city, network and metadata rows through one shared instance. The
 * constructor copies the file before opening it, because opening a missing file would create an
 * empty database. Network import needs a set call order: deleteNetworks fills the province
 * name-to-id map, each insertRowOfXMLToDB call reads that map and records its city in a second
 * map, and insertCitiesToDB() then writes one citys row per recorded city. Query and write methods
 * do nothing when the database is not open.
 */
package com.obtatec.account.sdk.core.area;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetWorkProvider {
	private volatile static NetWorkProvider sProvider;
	private Context mContext;
	private SQLiteDatabase mDb;
	/**
	 * Province name (hanzi) to proviceid, filled by deleteNetworks and read by insertRowOfXMLToDB;
	 * an unknown name yields null, which ends up as the text "null" in the city entry.
	 */
	private HashMap<String, String> mProviceMap;
	/**
	 * City name to "longPinyin-shortPinyin-proviceid"; a repeated city overwrites the earlier
	 * entry, so the last network seen for a city decides its row.
	 */
	private HashMap<String, String> mCityMap;

	/**
	 * Only the first caller's context is used; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static NetWorkProvider getInstance(Context context) {
		if (sProvider == null) {
			sProvider = new NetWorkProvider(context);
		}
		return sProvider;
	}

	private NetWorkProvider(Context context) {
		mContext = context.getApplicationContext();
		mProviceMap = new HashMap<String, String>();
		mCityMap = new HashMap<String, String>();
		copyDBFiles(mContext);
		getDB();
	}

	/**
	 * Opens the database only while mDb is null, so later calls reuse the same handle.
	 */
	private SQLiteDatabase getDB() {
		File db_file = mContext.getFileStreamPath("city.db");
		LogUtil.d("xxxx = " + db_file.getPath());
		if (mDb == null) {
			mDb = SQLiteDatabase.openOrCreateDatabase(db_file, null);
		}
		return mDb;
	}

	/**
	 * Reads columns 1 to 4 of every provices row by position, so the table's column order must
	 * match. The result is empty when the database is closed or the query fails.
	 */
	public synchronized ArrayList<Map<String,String>> queryprovices() {
		ArrayList<Map<String,String>> items = new ArrayList<Map<String,String>>();
		String[] selectionArgs = null;
		if(mDb != null) {
			Cursor cursor = mDb.query("provices", null, null,
					selectionArgs, null, null, null);
			try {
				cursor.moveToFirst();
				while(!cursor.isAfterLast()) {
					Map<String,String> item = new HashMap<String,String>();
					item.put("proviceid", cursor.getString(1));
					item.put("hanzi", cursor.getString(2));
					item.put("pinyin", cursor.getString(3));
					item.put("shortpinyin", cursor.getString(4));
					items.add(item);
					cursor.moveToNext();
				}
			}catch(Exception e) {
				LogUtil.e(e);
			}finally{
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return items;
	}
	
	/**
	 * Unlike queryprovices, this returns null when the database is not open and an empty list when
	 * nothing matches; proviceid is read from column 6 of citys.
	 */
	public synchronized ArrayList<Map<String,String>> queryCityByProviceId(String proviceId) {
		ArrayList<Map<String,String>> items = null;
		if(mDb != null) {
			items = new ArrayList<Map<String,String>>();
			String selection = "proviceid=?";
			String[] selectionArgs = new String[] { proviceId };
			Cursor cursor = mDb.query("citys", null, selection,
					selectionArgs, null, null, null);
			try {
				cursor.moveToFirst();
				while(!cursor.isAfterLast()) {
					Map<String,String> item = new HashMap<String,String>();
					item.put("proviceid", cursor.getString(6));
					item.put("hanzi", cursor.getString(2));
					item.put("pinyin", cursor.getString(3));
					item.put("shortpinyin", cursor.getString(4));
					items.add(item);
					cursor.moveToNext();
				}
			}catch(Exception e) {
				LogUtil.e(e);
			}finally{
				if (cursor != null) {
					cursor.close();
				}
			}
		
		}	
		return items;
	}
	
	/**
	 * Clears networks and citys, then rebuilds mProviceMap from provices so the insertRowOfXMLToDB
	 * calls that follow can turn province names into ids.
	 */
	public void deleteNetworks() {
		if (mDb != null) {
			LogUtil.d("deleteNetworks !");
			mDb.delete("networks", null, null);
			mDb.delete("citys", null, null);
			String[] columns = { "hanzi",
			 					"proviceid"};
			Cursor cursor = mDb.query("provices", columns, null, null,
									  null, null, null);
			if(cursor != null) {
				cursor.moveToFirst();
				while(!cursor.isAfterLast()) {
					mProviceMap.put(cursor.getString(0), cursor.getString(1));
					cursor.moveToNext();
				}
				cursor.close();
			}
		}
	}

	public synchronized void deleteCitys() {
		if (mDb != null) {
			mDb.delete("citys", null, null);
		}
	}

	/**
	 * Example: long pin "beijing", short pin "bj" and a province that maps to "1" give
	 * "beijing-bj-1" in mCityMap, which insertCitiesToDB() later splits on "-".
	 */
	public void insertRowOfXMLToDB(NetWork newNetWork) {
		if (mDb != null) {
			String city = newNetWork.getCity();
			String result = newNetWork.getLong_pin() + "-" + newNetWork.getShort_pin() 
							+ "-" +  mProviceMap.get(newNetWork.getProvice());
			mCityMap.put(city, result);
			ContentValues newRow = new ContentValues();
			// 赋值
			newRow.put("poi_name", newNetWork.getName());
			newRow.put("provice", newNetWork.getProvice());
			newRow.put("city", newNetWork.getCity());
			newRow.put("town", "empty");
			newRow.put("poi_address", newNetWork.getAddr());
			newRow.put("phone", newNetWork.getNum());

			// 插入新行
			this.mDb.insert("networks", null, newRow);
		}
	}
	/**
	 * Each entry is split on "-" and positions 0 to 2 are used, so a pinyin value that contains
	 * "-" would move the province id to the wrong slot. One ContentValues object is reused and
	 * cleared after each insert.
	 */
	public void insertCitiesToDB() {
		if(mDb != null) {
			LogUtil.d("insertCitiesToDB !");
			ContentValues newRow = new ContentValues();
			for(Map.Entry<String, String> entry : mCityMap.entrySet()) {
				String city = entry.getKey();
				String detailInfo = entry.getValue();
				String[] details = detailInfo.split("-");
				newRow.put("hanzi", city);
				newRow.put("pinyin" , details[0]);
				newRow.put("shortpinyin" , details[1]);
				newRow.put("proviceid" , details[2]);
				this.mDb.insert("citys", null, newRow);
				newRow.clear();
			}
		}
	}
	/**
	 * All rows go in one transaction. If any insert throws, setTransactionSuccessful is never
	 * reached, and endTransaction discards every row from this call.
	 */
	public synchronized void insertCitiesToDB(List<ICityInfo> data) {
		if(mDb != null) {
			ContentValues newRow = new ContentValues();
			try {
			    mDb.beginTransaction(); // 手动设置开始事务
				for(ICityInfo city: data) {
					newRow.put("hanzi", city.getName());
					newRow.put("pinyin" , city.getPinYin());
					newRow.put("shortpinyin" , city.getShortPinYin());
					newRow.put("proviceid" , city.getPid());
					this.mDb.insert("citys", null, newRow);
					newRow.clear();
				}
				mDb.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
				LogUtil.d("insert city infos to db successful!");
			  }catch(Exception e) {
				  LogUtil.d("insert city infos to db fail!");
				  e.printStackTrace();
			  }finally {
				  mDb.endTransaction(); // 处理完成
		      }
			
		}
	}
	/**
	 * Returns 0 when the database is closed or no row has version_key "version".
	 */
	public int getVersion() {
		int version = 0;
		if (mDb != null) {
			LogUtil.d("get version");
			String[] columns = { "version_value" };
			String selection = "version_key" + " = ?";
			String[] selectionArgs = { "version" };
			Cursor cursor = mDb.query("version", columns,
					selection, selectionArgs, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					version = cursor.getInt(0);
					LogUtil.d("db version=" + version);
				}
				cursor.close();
			}
		}
		return version;
	}
	
	/**
	 * Only updates an existing "version" row; if that row is missing, nothing is written.
	 */
	public void updateVersion(int version) {
		if (mDb != null) {
			LogUtil.d("update version");
			ContentValues cv = new ContentValues();
			cv.put("version_value", version);
			String whereClause = "version_key" + " = ?";
			String[] whereArgs = { "version"   };
			mDb.update("version", cv, whereClause, whereArgs);
		}
	}
	
	/**
	 * Returns an empty string when the database is closed or no row has data_key "time".
	 */
	public String getDataTime() {
		String time = "";
		if(mDb != null) {
			LogUtil.d("get time");
			String[] columns = {"data_time"};
			String selection = "data_key" + " = ?";
			String[] selectionArgs = {"time"};
			Cursor cursor = mDb.query("data_time", columns, selection,
									selectionArgs, null, null, null);
			if(cursor != null) {
				if(cursor.moveToFirst()) {
					time = cursor.getString(0);
				}
				cursor.close();
			}
		}
		return time;
	}
	
	public void updateDataTime(String time) {
		if (mDb != null) {
			LogUtil.d("update time");
			ContentValues cv = new ContentValues();
			cv.put("data_time", time);
			String whereClause = "data_key" + " = ?";
			String[] whereArgs = { "time" };
			mDb.update("data_time", cv, whereClause, whereArgs);
		}
	}
	
	// 当第一次启动软件时，从raw资源复制city.db到files目录下
	private synchronized void copyDBFiles(Context context) {
		// Takes the path from the context; this has to be the same file that
		// openFileOutput and getFileStreamPath use.
		File file = context.getFileStreamPath("city.db");
		// The copy flag lives in preferences, so deleting the file or clearing the flag each
		// causes a fresh copy on the next construction.
		SharedPreferences sp = mContext.getSharedPreferences(
				"customer_helper_pref", Context.MODE_PRIVATE);
		boolean haveCopyedb = sp.getBoolean("have_copyed_db", false);
		// 如果file存在且haveCopyedb != true,就覆盖file
		LogUtil.d("haveCopyedb=" + haveCopyedb);
		// Copies when the file is missing or the flag is unset. A file left by an interrupted copy
		// is therefore overwritten, because the flag is still false.
		if (!file.exists() || !haveCopyedb) {
			FileOutputStream fos = null;
			InputStream is = null;
			try {
				LogUtil.d("file city.db exists!!!");
				fos = mContext.openFileOutput("city.db",
						Context.MODE_PRIVATE);
				is = mContext.getResources().openRawResource(
						ResourceUtil.getRawId("city"));
				byte[] buffer = new byte[10240];
				int count;
				// Copies in 10240-byte chunks until read returns a count of zero or less.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				// The flag is set only after the whole copy succeeds; after an exception it stays
				// false, so the next construction tries again.
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("have_copyed_db", true);
				editor.commit();
				LogUtil.d("copy city.db successful!!!");
			} catch (FileNotFoundException e) {
				LogUtil.e("FileNotFoundException e");
			} catch (IOException e) {
				LogUtil.e("IOException e");
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}

}
