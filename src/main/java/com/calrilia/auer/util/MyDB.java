/*
 * Keeps app state in the SQLite file "9898.db": a main table of key/value text rows plus tables
 * that cache JSON strings per page number, search pattern or app spec number. Integer KEY_*
 * constants are written as decimal text into the key column. The static putValue and getValue
 * build a fresh helper for every call, and each instance method opens the database, does its work
 * and closes it again, so callers hold no connection between calls. Only cursors from getCursor
 * are left for the caller to close.
 */
package com.calrilia.auer.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyDB extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "9898.db";
    private static final String TAG = "MyDB";
	public static final String ID = "_id"; 
	
    /* Main Table */
    public static final String TABLE_MAIN = "main";
    public static final String KEY = "key";
    public static final String VALUE = "value";
    
    /* Key */
    public static final int KEY_INDEX = 0;
    /**
     * Key constants are stored as their decimal text, e.g. KEY_APP_REDIRECTED_SPEC_NO becomes
     * "12".
     */
    public static final int KEY_EVENT_TODAY =  1;
    public static final int KEY_EVENT_LIMIT = 2;
    public static final int KEY_GAME_CATEGORY = 3;
    public static final int KEY_MY_PLAYING = 4;
    public static final int KEY_MY_PLAYED = 5;
    public static final int KEY_FIRST_TIME_LAUNCH = 6;
    public static final int KEY_ON_VERIFYING_PHONE = 7;
    public static final int KEY_ON_VERIFYING_MEMBER_NO = 8;
    public static final int KEY_LAST_SEND_TIME = 9;
    public static final int KEY_NETWORK_REQUEST_RECORD = 10;
    public static final int KEY_WEB_ROADMAP = 11;
    public static final int KEY_APP_REDIRECTED_SPEC_NO = 12;
    public static final int KEY_APP_REDIRECTED_USERHASH = 13;
    public static final int KEY_APP_REDIRECTED_EVENT_NO = 14;
    public static final int KEY_GCM_REGID =15;
    public static final int KEY_GCM_LAST_REG_APP_VERSION = 16;
    public static final int KEY_MY_ID = 97;
    public static final int KEY_MY_NICKNAME = 98;
    public static final int KEY_COOKIE = 99;
	
    /* Editor Choice */
    public static final String TABLE_EDITOR_CHOICE = "editor_choice";

    /* Detail of same TYPE(same as same KEY in main table) */
    public static final String TABLE_GAMES_IN_CATEGORY = "games_in_category";
    /**
     * Rows in games_in_category are keyed by the search pattern text, one JSON result per pattern.
     */
    public static final String SEARCH_PATTERN = "pattern";
    public static final String SEARCH_RESULT_JSON_STRING = "json_string";

    /*Editor's choice*/
    public static final String EC_PAGE_NO = "page_no";
    public static final String EC_JSON_STRING = "json_string";


    /* App Detail */
    public static final String TABLE_APP_DETAIL = "app_detail";
    /**
     * Stored as INTEGER, unlike the text keys of the main table.
     */
    public static final String APP_SPEC_NO = "spec_no";
    public static final String APP_DETAIL_JSON_STRING = "json_string";
    
   
    private boolean debug=false;
    Context context = null;
    
    public MyDB(Context context) {
    	super(context, DATABASE_NAME, null, DATABASE_VERSION);
    	this.context = context;
    }
    
	/**
	 * Runs only when the database file is first created; the key column has no unique constraint,
	 * so putValue deletes before inserting to keep one row per key.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//Main Category
		db.execSQL("CREATE TABLE "+TABLE_MAIN+" ("+
				ID+" INTEGER primary key autoincrement,"
				+KEY+" TEXT,"+VALUE+" TEXT"
				+")");
		//Editor's Choice
		db.execSQL("CREATE TABLE "+TABLE_EDITOR_CHOICE+" ("
				+EC_PAGE_NO+" INTEGER primary key,"
				+EC_JSON_STRING+" TEXT"
				+")");
		//APP Detail
		db.execSQL("CREATE TABLE "+TABLE_APP_DETAIL+" ("+
				ID+" INTEGER primary key autoincrement,"+
				APP_SPEC_NO+" INTEGER,"+
		        APP_DETAIL_JSON_STRING+" TEXT"+
		         ")");		
		//Search Pattern
		db.execSQL("CREATE TABLE "+TABLE_GAMES_IN_CATEGORY+" ("+
				SEARCH_PATTERN+" TEXT primary key,"+
				SEARCH_RESULT_JSON_STRING+" TEXT"+
		         ")");
		init_TABLE(db);
	}

	private void init_TABLE(SQLiteDatabase db){
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The caller must close the returned cursor; the database stays open here.
	 */
	public Cursor getCursor(String sql){
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(sql, null);
	}
	
	/**
	 * Returns the new row id, or -1 when the insert fails or throws; the database is closed either
	 * way.
	 */
	private long insertMainTable(ContentValues para){
 		SQLiteDatabase db = this.getReadableDatabase();
		long ret=-1;
		try {	
			ret = db.insert(TABLE_MAIN, null, para);
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.close();
		return ret;
	}
	public void exeSQL(String sql){
		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL(sql);
		db.close();
	}
	
	/**
	 * Replaces a key's row in two separate steps, e.g. putValue(ctx, 12, "abc") deletes rows whose
	 * key is "12", then inserts ("12", "abc"). If the delete throws, the insert is skipped and the
	 * error is only printed.
	 */
	public static void putValue(Context context,int key,String value ){
		MyDB mydb = new MyDB(context);
		try{
			mydb.exeSQL("DELETE FROM "+TABLE_MAIN+" WHERE "+KEY+" = "+Integer.toString(key));
			ContentValues para = new ContentValues();
			para.put(KEY, Integer.toString(key));
			para.put(VALUE, value);
			mydb.insertMainTable(para);
		}catch(Exception e ){
			e.printStackTrace();
		}
		mydb.close();
	}

	
	/**
	 * Logs each row of the main table under TAG, one line a row with its key and value.
	 */
	public static void listValue(Context context){
		MyDB mydb = new MyDB(context);
		Cursor cursor=null;
		try {
			cursor = mydb.getCursor("SELECT * From " + TABLE_MAIN);
			while (cursor.moveToNext()) {
				Log.d(TAG, cursor.getString(cursor.getColumnIndex(KEY)) + " = "
						+ cursor.getString(cursor.getColumnIndex(VALUE)));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		if(cursor!=null)cursor.close();
		mydb.close();
	}
	
	/**
	 * Returns "" when the key has no row or the query fails, and null if a null value was stored.
	 */
	public static String getValue(Context context,int key){
		MyDB mydb = new MyDB(context);
		String value = "";
		Cursor cursor=null;
		try {
			cursor = mydb.getCursor("SELECT * From " + TABLE_MAIN + " WHERE "
					+ KEY + " = " + "'" + Integer.toString(key) + "'");
			if (cursor.getCount() > 0) {
				// With several rows for one key, the last row the cursor returns wins.
				cursor.moveToLast();
				value = cursor.getString(cursor.getColumnIndex(VALUE));
				cursor.close();
			} else {
				if (cursor != null)
					cursor.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
			if(cursor!=null)cursor.close();
			value="";
		}
		mydb.close();
		return value;
	}

	
	/**
	 * Delete all rows in a given table. The table itself is kept.
	 * */
	public void deleteTable(String table_name) {
		// Unlike deleteAllRowsInTable, this reports nothing about how many rows went.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(table_name, null, null);
		db.close();
	}

	/**Delete one row in a given table*/
	public boolean deleteRowInTable(String table_name,String whereClause, int whereArgs) {

		// The int is turned into text for the bound argument, e.g. 5 becomes "5".
		return deleteRowInTable(table_name, whereClause,String.valueOf(whereArgs));
	}

	public boolean deleteRowInTable(String table_name,String whereClause, String whereArgs) {

		SQLiteDatabase db = this.getWritableDatabase();
		// whereClause is a column name with "= ?" appended, e.g. APP_SPEC_NO and "5" delete rows
		// where spec_no = 5; true means at least one row was removed.
		boolean returnValue = db.delete(table_name, whereClause+"= ?", new String[] { whereArgs }) > 0;
		db.close();
		return returnValue;
	}

	/**Delete all rows in a given table*/
	public boolean deleteAllRowsInTable(String table_name) {
		// Returns false when the table was already empty.
		SQLiteDatabase db = this.getWritableDatabase();
		boolean returnValue = db.delete(table_name, null, null) > 0;
		db.close();
		return returnValue;
	}

}
